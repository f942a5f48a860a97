package base;

import io.realm.Realm;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.MovieModel;

/**
 * Realm write that flips the favourite flag of the movie with the given stream id. Kind 2 serves
 * MovieInfoActivity's heart button.
 */
public final class FavoriteTransaction implements Realm.Transaction {

    public final int kind;
    public final MovieInfoActivity activity;
    public final String streamId;

    public FavoriteTransaction(int kind, MovieInfoActivity activity, String streamId) {
        this.kind = kind;
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void execute(Realm realm) {
        MovieModel movie = realm.S(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        if (movie != null) {
            movie.is_favorite = !movie.is_favorite;
        }
    }
}
