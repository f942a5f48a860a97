package listeners;

import app.screens.EpisodeListFragment;
import callbacks.ItemListener;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Home's rows. Kind 0 (movies): focus shows the movie, a click opens its info. Kind 1 (series):
 * focus selects the series, a click shows its episodes, as the Series screen does.
 */
public class HomeListListener implements ItemListener {
    public final HomeActivity activity;
    public final int kind;

    public HomeListListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (kind == 0) {
            activity.movieIndex = position;
            if (isClick) {
                activity.openMovieInfo(position);
            } else {
                activity.selectedMovie = (MovieModel) item;
                activity.showMovie(activity.selectedMovie);
            }
        } else {
            activity.seriesIndex = position;
            activity.selectedSeries = (SeriesModel) item;
            if (isClick) {
                EpisodeListFragment.showEpisodes(activity, activity.selectedSeries);
            }
        }
    }
}
