/*
 * Serves item_picker_episode rows to a ListView. getView inflates a row only when no reusable view
 * is passed in, and stores an EpisodeViewHolder as that view's tag. It rebinds that holder for
 * every position. selectedPosition is fixed at construction, so moving the mark takes a new
 * adapter.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xciptvproplayer.R;

import java.util.List;

import tv.vivo.player.models.EpisodeModel;

/**
 * Episode rows of the picker's ListView; the row at selectedPosition is marked.
 */
public final class EpisodeListAdapter extends BaseAdapter {

    public final Context context;
    public final List episodes;
    public final int selectedPosition;

    public EpisodeListAdapter(Context context, List episodes, int selectedPosition) {
        this.context = context;
        this.episodes = episodes;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picker_episode, parent, false);
            // The ListView itself takes focus and clicks, not its rows
            convertView.setFocusable(false);
            // The tag keeps the holder with its view, so a reused row skips the findViewById
            // lookups.
            convertView.setTag(new EpisodeViewHolder(convertView));
        }
        ((EpisodeViewHolder) convertView.getTag()).bind((EpisodeModel) episodes.get(position), position == selectedPosition);
        return convertView;
    }
}
