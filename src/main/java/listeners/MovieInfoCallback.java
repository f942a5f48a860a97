/*
 * Handles the movie info screen's two network answers by parsing the JSON body and writing the
 * result onto the activity. The result is either the VOD info, shown through applyMovieInfo, or
 * the cast list, given to the cast row's adapter.
 */
package listeners;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.MovieInfoResponse;

/**
 * MovieInfoActivity's answers. Kind 0: the panel's VOD info, shown by applyMovieInfo. Kind 1: the
 * TMDB-style credits, whose "cast" fills the cast row.
 */
public final class MovieInfoCallback implements Callback<JsonElement> {

    public final MovieInfoActivity activity;
    public final int kind;

    public MovieInfoCallback(MovieInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        JsonElement body = response.body();
        // A missing body, or one that is not a JSON object (for example an array or JSON null),
        // leaves the screen unchanged.
        if (body == null || !body.isJsonObject()) {
            return;
        }
        if (kind == 0) {
            activity.response = new Gson().fromJson(body, MovieInfoResponse.class);
            if (activity.response.getInfo() != null) {
                MovieInfoActivity.applyMovieInfo(activity);
            }
        } else {
            // Any kind other than 0 lands here, and the parsed cast array replaces the adapter's
            // items as a whole.
            activity.castAdapter.items = new Gson().fromJson(body.getAsJsonObject().get("cast"),
                    new TypeToken<List<CastModel>>() { }.getType());
            activity.castAdapter.c();
        }
    }

    /**
     * A failed request leaves the info and the cast row as they were.
     */
    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
    }
}
