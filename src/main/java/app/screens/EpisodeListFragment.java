package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import com.xciptvproplayer.R;

import java.util.List;

import app.ui.adapters.EpisodeListAdapter;
import handlers.IndexedItemClickListener;
import lists.ItemAdapter;
import shared.IndexedClickListener;

/**
 * Episode picker. title, episodes and selectedPosition must be set before the view is created,
 * since v reads them once.
 */
public class EpisodeListFragment extends n_2 {

    public String title;
    public static final int DEFAULT_INDEX = 0;
    public List episodes;
    public int selectedPosition = 0;
    public ItemAdapter unusedAdapter;
    public ListView listView;

    @Override
    public final void F(View view, Bundle bundle) {
    }

    @Override
    public final void u(Bundle bundle) {
        super.u(bundle);
        S();
    }

    @Override
    public final View v(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_phone_episode_list, viewGroup);
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        rootView.findViewById(R.id.overlay).setOnClickListener(new IndexedClickListener(7, this));
        listView = (ListView) rootView.findViewById(R.id.list);
        EpisodeListAdapter episodeAdapter = new EpisodeListAdapter(j(), episodes, selectedPosition);
        listView.setAdapter(episodeAdapter);
        listView.setOnItemClickListener(new IndexedItemClickListener(this, 7));
        // Brings selectedPosition into view; the default 0 leaves the list at the top.
        listView.smoothScrollToPosition(selectedPosition);
        return rootView;
    }
}
