package base;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import app.realm.RealmQueries;
import app.screens.EpisodeListFragment;
import callbacks.ItemListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeriesModel;
import utils.AppUtils;

/**
 * SearchActivity's result rows. Kind 0 movies: a click opens the movie's info. Kind 1 series: a
 * click asks the panel for the episodes and shows the episode picker, as the Series screen does.
 */
public final class SearchResultCallback implements ItemListener, Callback<JsonElement> {

    public final SearchActivity activity;
    public final int kind;
    // Name of the series whose episodes were asked for last
    public String title;

    public SearchResultCallback(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (!isClick) {
            return;
        }
        if (kind == 0) {
            // The info screen re-queries its list from category, key and sort order: send the
            // movie's place in that list.
            String category = activity.searchType;
            Intent intent = new Intent(activity, MovieInfoActivity.class);
            intent.putExtra("category_id", category);
            intent.putExtra("key", activity.query);
            intent.putExtra("position", RealmQueries.queryMoviesByCategory(activity, category, activity.query,
                    AppUtils.getSortOrder(activity)).indexOf(item));
            activity.startActivity(intent);
        } else {
            SeriesModel series = (SeriesModel) item;
            title = series.getName();
            ApiClient.getService(activity.prefs.getServerUrl())
                    .getSeriesInfo(activity.prefs.getUsername(), activity.prefs.getPassword(), series.getSeries_id())
                    .enqueue(this);
        }
    }

    /** get_series_info: every season's episodes, in the panel's order, go to the picker. */
    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        JsonElement body = response.body();
        if (activity.isFinishing() || body == null || !body.isJsonObject()
                || !body.getAsJsonObject().has("episodes") || !body.getAsJsonObject().get("episodes").isJsonObject()) {
            return;
        }
        Gson gson = new Gson();
        List<EpisodeModel> episodes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> season : body.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
            for (JsonElement episode : season.getValue().getAsJsonArray()) {
                episodes.add(gson.fromJson(episode, EpisodeModel.class));
            }
        }
        EpisodeListFragment picker = new EpisodeListFragment();
        picker.title = title;
        picker.episodes = episodes;
        picker.T(activity.getSupportFragmentManager(), "fragment_episode_list");
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
    }
}
