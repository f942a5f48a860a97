package common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.realm.RealmQueries;
import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.CastMovieModel;
import utils.AppUtils;

/**
 * CastMoviesActivity's buttons: 0 back, 1 find the shown movie in the playlist, 2 watch its
 * trailer.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final CastMoviesActivity activity;
    public final int kind;

    public ButtonClickListener(CastMoviesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CastMovieModel movie = activity.castMovieModel;
        if (kind == 0) {
            activity.finish();
        } else if (movie == null) {
            return;
        } else if (kind == 1) {
            // Among all movies named like it (the list MovieInfoActivity queries for "2000" and
            // this key), the first; with none, the search screen opens with the title.
            String title = movie.get_Title();
            Intent intent;
            if (RealmQueries.queryMoviesByCategory(activity, RealmQueries.ALL, title, AppUtils.getSortOrder(activity)).x() > 0) {
                intent = new Intent(activity, MovieInfoActivity.class);
                intent.putExtra("category_id", RealmQueries.ALL);
                intent.putExtra("position", 0);
            } else {
                intent = new Intent(activity, SearchActivity.class);
            }
            intent.putExtra("key", title);
            activity.startActivity(intent);
        } else {
            // TMDB-style credits carry no trailer id: YouTube's search for the title's trailer.
            AppUtils.openYoutube(activity, "https://www.youtube.com/results?search_query="
                    + Uri.encode(movie.get_Title() + " trailer"));
        }
    }
}
