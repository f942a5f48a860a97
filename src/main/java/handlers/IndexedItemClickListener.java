/*
 * Starts playback of an episode picked in the episode picker. The clicked row's position selects
 * the episode from the picker's list, its series stream URL and short title go to the movie player
 * as extras, and the picker is dismissed.
 */
package handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.screens.EpisodeListFragment;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.EpisodeModel;
import utils.AppUtils;

/**
 * Kind 7: a picked episode plays in the movie player (its stream URL and title as extras), and
 * the picker closes.
 */
public final class IndexedItemClickListener implements AdapterView.OnItemClickListener {

    public final Object target;
    public final int kind;

    public IndexedItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The target is expected to be the picker, and position must index its episodes list in
        // the same order the rows show.
        EpisodeListFragment picker = (EpisodeListFragment) target;
        EpisodeModel episode = (EpisodeModel) picker.episodes.get(position);
        Context context = picker.getContext();
        Intent intent = new Intent(context, MoviePlayerActivity.class);
        intent.putExtra("url", AppUtils.getStreamUrl(context, "series", episode.getId(), episode.getExtension()));
        intent.putExtra("title", episode.getShortTitle());
        context.startActivity(intent);
        picker.dismiss();
    }
}
