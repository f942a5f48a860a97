package callbacks;

import screens.SearchFragment;
import tv.vivo.player.activities.MoviePlayerActivity;

/**
 * Picks from a search overlay. Kind 20: MoviePlayerActivity's search; a clicked movie closes the
 * search and plays, with next and previous going through the results.
 */
public final class SearchCallback implements ItemListener {
    public final int kind;
    public final MoviePlayerActivity activity;
    public final SearchFragment fragment;

    public SearchCallback(int kind, MoviePlayerActivity activity, SearchFragment fragment) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (!isClick)
            return;
        fragment.dismiss();
        activity.movies = fragment.movies;
        activity.searchKey = fragment.query;
        activity.moviePosition = position;
        activity.playMovie(position);
    }
}
