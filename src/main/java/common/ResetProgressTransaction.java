package common;

import io.realm.Realm;

import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.MovieModel;

/**
 * Realm write that clears the watch progress of the movie with the given stream id. Kind 0 serves
 * MoviePlayerActivity (stopped near the start or the end).
 */
public final class ResetProgressTransaction implements Realm.Transaction {

    public final int kind;
    public final MoviePlayerActivity activity;
    public final String streamId;

    public ResetProgressTransaction(int kind, MoviePlayerActivity activity, String streamId) {
        this.kind = kind;
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void execute(Realm realm) {
        MovieModel movie = realm.S(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        if (movie != null) {
            movie.progress = 0;
            movie.time = 0;
        }
    }
}
