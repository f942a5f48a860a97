/*
 * Supplies playlist rows to a list widget. Each AppInfoModel.UrlModel entry shows its name and its
 * URL, and the URL is hidden when the entry is protected. A row is inflated only when the widget
 * passes in none to reuse, so getView sets every field on every call and overwrites values left
 * from an earlier entry.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xciptvproplayer.R;

import java.util.List;

import tv.vivo.player.models.AppInfoModel;

/**
 * Rows of the playlists grid: each entry's name and URL, the selectedPosition row highlighted.
 * A protected entry hides its URL.
 */
public class PlaylistAdapter extends BaseAdapter {
    public final Context context;
    /**
     * A raw list, read as AppInfoModel.UrlModel items, because getView casts each item to that
     * type.
     */
    public List urlList;
    public int selectedPosition = 0;

    public PlaylistAdapter(Context context, List urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before a list is assigned.
        return urlList == null ? 0 : urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        }
        AppInfoModel.UrlModel item = (AppInfoModel.UrlModel) urlList.get(position);
        ((TextView) view.findViewById(R.id.txt_name)).setText(item.getName());
        TextView urlText = view.findViewById(R.id.txt_url);
        urlText.setText(item.getUrl());
        // GONE means a protected entry's URL takes no space in the row, and it is reset to VISIBLE
        // for the next entry that uses this view.
        urlText.setVisibility(item.getIsProtect() ? View.GONE : View.VISIBLE);
        // This is set on every bind, so a reused view loses the mark it had for another position.
        // The default of 0 marks the first row.
        view.setSelected(position == selectedPosition);
        return view;
    }
}
