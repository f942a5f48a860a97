package listeners;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.models.MovieInfo;
import tv.vivo.player.models.MovieInfoResponse;
import tv.vivo.player.models.MovieModel;

/**
 * Kind 0: the panel's VOD info of the movie Home shows; its description and poster fill the
 * screen if that movie is still the selected one.
 */
public class HomeMovieCallback implements Callback<JsonElement> {
    public final HomeActivity activity;
    public final MovieModel movie;
    public final int kind;

    public HomeMovieCallback(HomeActivity activity, MovieModel movie, int kind) {
        this.activity = activity;
        this.movie = movie;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        MovieInfoResponse body = new Gson().fromJson(response.body(), MovieInfoResponse.class);
        if (kind != 0 || body == null || body.getInfo() == null || activity.selectedMovie != movie
                || activity.isDestroyed()) {
            return;
        }
        MovieInfo info = body.getInfo();
        activity.descriptionText.setText(info.getDescription());
        Glide.with(activity).load(info.getMovie_image()).into(activity.moviePoster);
    }

    /** The description stays empty. */
    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
    }
}
