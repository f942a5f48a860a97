package common;

import io.realm.Realm;

import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.MovieModel;

/**
 * Realm write that stores how far the movie with the given stream id was watched: the percentage
 * for the progress bar and the position it resumes from.
 */
public final class SaveProgressTransaction implements Realm.Transaction {

    public final int percent;
    public final long position;
    public final MoviePlayerActivity activity;
    public final String streamId;

    public SaveProgressTransaction(int percent, long position, MoviePlayerActivity activity, String streamId) {
        this.percent = percent;
        this.position = position;
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void execute(Realm realm) {
        MovieModel movie = realm.S(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        if (movie != null) {
            movie.progress = percent;
            movie.time = position;
        }
    }
}
