/*
 * Parses the cast array of a credits answer into CastMovieModel entries and puts them in the
 * activity's adapter, with row 0 selected and marked for focus. It then runs the adapter's click
 * presenter on that row as a non-click, so the detail area shows it. On either answer the progress
 * bar is hidden first.
 */
package common;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.models.CastMovieModel;

/**
 * Kind 0: a person's TMDB-style movie credits fill CastMoviesActivity's list; the first movie is
 * shown in the detail area and gets the focus.
 */
public final class MovieCreditsCallback implements Callback<JsonElement> {

    public final CastMoviesActivity activity;
    public final int kind;

    public MovieCreditsCallback(CastMoviesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        activity.progressBar.setVisibility(View.GONE);
        JsonElement body = response.body();
        // A missing body, or one without a cast array, leaves the earlier list untouched.
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("cast")) {
            return;
        }
        List<CastMovieModel> movies = new Gson().fromJson(body.getAsJsonObject().get("cast"),
                new TypeToken<List<CastMovieModel>>() { }.getType());
        activity.adapter.items = movies;
        // The selection is reset together with the new list, so a position from an earlier, longer
        // list does not carry over.
        activity.adapter.selectedPosition = 0;
        activity.adapter.pendingFocus = true;
        activity.adapter.c();
        // An empty cast list skips this step, which would otherwise fail on get(0).
        if (!movies.isEmpty()) {
            activity.adapter.clickPresenter.onItemSelected(movies.get(0), 0, false);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
