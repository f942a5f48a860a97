/*
 * Opens the movies of a cast member clicked in the movie info screen's cast row, passing the
 * member's id as an extra.
 */
package listeners;

import android.content.Intent;

import callbacks.ItemListener;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.CastModel;

/**
 * Listener of MovieInfoActivity's cast row. Kind 2: a clicked cast member opens their movies.
 */
public final class CastClickListener implements ItemListener {

    public final MovieInfoActivity activity;
    public final int kind;

    public CastClickListener(MovieInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        // Focus moves arrive with isClick false and are ignored.
        if (isClick) {
            Intent intent = new Intent(activity, CastMoviesActivity.class);
            // The id is sent as a String under cast_id.
            intent.putExtra("cast_id", String.valueOf(((CastModel) item).getId()));
            activity.startActivity(intent);
        }
    }
}
