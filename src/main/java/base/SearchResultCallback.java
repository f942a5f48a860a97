package base;

import android.content.Intent;

import app.realm.RealmQueries;
import app.screens.EpisodeListFragment;
import callbacks.ItemListener;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.SeriesModel;
import utils.AppUtils;

/**
 * SearchActivity's result rows. Kind 0 movies: a click opens the movie's info. Kind 1 series: a
 * click shows its episodes in the picker, as the Series screen does.
 */
public final class SearchResultCallback implements ItemListener {

    public final SearchActivity activity;
    public final int kind;

    public SearchResultCallback(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (!isClick) {
            return;
        }
        if (kind == 0) {
            // The info screen re-queries its list from category, key and sort order: send the
            // movie's place in that list.
            String category = activity.searchType;
            Intent intent = new Intent(activity, MovieInfoActivity.class);
            intent.putExtra("category_id", category);
            intent.putExtra("key", activity.query);
            intent.putExtra("position", RealmQueries.queryMoviesByCategory(activity, category, activity.query,
                    AppUtils.getSortOrder(activity)).indexOf(item));
            activity.startActivity(intent);
        } else {
            EpisodeListFragment.showEpisodes(activity, (SeriesModel) item);
        }
    }
}
