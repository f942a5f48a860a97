package base;

import io.realm.Realm;

import tv.vivo.player.models.MovieModel;

/**
 * Realm write that stores a backdrop URL on the movie with the given stream id. Kind 0 is the only
 * caller (MovieInfoActivity.applyMovieInfo).
 */
public final class BackdropTransaction implements Realm.Transaction {

    public final int kind;
    public final String streamId;
    public final String url;

    public BackdropTransaction(int kind, String streamId, String url) {
        this.kind = kind;
        this.streamId = streamId;
        this.url = url;
    }

    @Override
    public void execute(Realm realm) {
        MovieModel movie = realm.S(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        if (movie != null) {
            movie.backDropUrl = url;
        }
    }
}
