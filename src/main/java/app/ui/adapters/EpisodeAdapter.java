/*
 * Feeds EpisodeModel rows from items into item_picker_episode views. Each bind passes the episode
 * to EpisodeViewHolder.bind, together with whether its position equals selectedPosition. It then
 * sets a click listener that carries the episode and its position.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import callbacks.ItemListener;
import com.xciptvproplayer.R;

import java.util.List;

import tv.vivo.player.models.EpisodeModel;
import views.ViewInflater;

/**
 * Episode rows in a RecyclerView (click kind 5); the row at selectedPosition is marked.
 */
public final class EpisodeAdapter extends f0_2 {

    public final ItemListener clickPresenter;
    public List items;
    /**
     * Compared by position only. Changing it marks nothing by itself; a row shows the new state
     * only when it is bound again.
     */
    public int selectedPosition;

    public EpisodeAdapter(List items, int selectedPosition, ItemListener clickPresenter) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.clickPresenter = clickPresenter;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new EpisodeViewHolder(ViewInflater.inflate(parent, R.layout.item_picker_episode, parent, false));
    }

    @Override
    public final void f(c1_2 viewHolder, int position) {
        // The cast requires every element of items to be an EpisodeModel.
        EpisodeModel episode = (EpisodeModel) items.get(position);
        ((EpisodeViewHolder) viewHolder).bind(episode, position == selectedPosition);
        viewHolder.a.setOnClickListener(new ItemClickListener(this, episode, position, 5));
    }

    @Override
    public final int a() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
