package actions;

import android.view.View;

import tv.vivo.player.activities.HomeActivity;

/**
 * Clicks on the Home screen. Kind 3: the watch button opens the info of the selected movie.
 */
public class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public HomeClickListener(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            activity.openMovieInfo(activity.movieIndex);
        }
    }
}
