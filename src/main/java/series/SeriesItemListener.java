package series;

import android.content.Intent;

import app.screens.EpisodeListFragment;
import callbacks.ItemListener;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.SeriesModel;

/**
 * Rows of the content fragments. Kinds: 0 series categories, 1 series grid (SeriesFragment);
 * 2 movie categories, 3 movie grid (MovieFragment). Only clicks act: focus in the grid is tracked
 * by GridSelectionListener. A series click shows its episodes in the picker.
 */
public final class SeriesItemListener implements ItemListener {

    public final BaseFragment fragment;
    public final int kind;

    public SeriesItemListener(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (!isClick) {
            return;
        }
        switch (kind) {
            case 0:
                SeriesFragment seriesFragment = (SeriesFragment) fragment;
                seriesFragment.categoryPosition = position;
                seriesFragment.categoryAdapter.selectPosition(position, false);
                seriesFragment.selectCategoryOrder();
                break;
            case 1:
                EpisodeListFragment.showEpisodes(fragment.requireActivity(), (SeriesModel) item);
                break;
            case 2:
                MovieFragment movieFragment = (MovieFragment) fragment;
                movieFragment.categoryPosition = position;
                movieFragment.categoryAdapter.selectPosition(position, false);
                movieFragment.selectCategoryOrder();
                break;
            default:
                // MovieInfoActivity finds the movie again by category, search text and position
                MovieFragment movies = (MovieFragment) fragment;
                Intent intent = new Intent(movies.context, MovieInfoActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("category_id", movies.currentCategory.getId());
                intent.putExtra("key", movies.searchQuery);
                movies.startActivity(intent);
                break;
        }
    }
}
