package series;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import api.ApiClient;
import app.screens.EpisodeListFragment;
import callbacks.ItemListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import storage.ModelProvider;
import toasts.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Rows of the content fragments. Kinds: 0 series categories, 1 series grid (SeriesFragment);
 * 2 movie categories, 3 movie grid (MovieFragment). Only clicks act: focus in the grid is tracked
 * by GridSelectionListener. A series click asks the panel for its episodes and shows the picker.
 */
public final class SeriesItemListener implements ItemListener, Callback<JsonElement> {

    public final BaseFragment fragment;
    public final int kind;
    // Name of the series whose episodes were asked for last
    public String title;

    public SeriesItemListener(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        if (!isClick) {
            return;
        }
        switch (kind) {
            case 0:
                SeriesFragment seriesFragment = (SeriesFragment) fragment;
                seriesFragment.categoryPosition = position;
                seriesFragment.categoryAdapter.selectPosition(position, false);
                seriesFragment.selectCategoryOrder();
                break;
            case 1:
                SeriesModel series = (SeriesModel) item;
                title = series.getName();
                ModelProvider provider = ((SeriesFragment) fragment).prefs;
                ApiClient.getService(provider.getServerUrl())
                        .getSeriesInfo(provider.getUsername(), provider.getPassword(), series.getSeries_id())
                        .enqueue(this);
                break;
            case 2:
                MovieFragment movieFragment = (MovieFragment) fragment;
                movieFragment.categoryPosition = position;
                movieFragment.categoryAdapter.selectPosition(position, false);
                movieFragment.selectCategoryOrder();
                break;
            default:
                // MovieInfoActivity finds the movie again by category, search text and position
                MovieFragment movies = (MovieFragment) fragment;
                Intent intent = new Intent(movies.context, MovieInfoActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("category_id", movies.currentCategory.getId());
                intent.putExtra("key", movies.searchQuery);
                movies.startActivity(intent);
                break;
        }
    }

    /** get_series_info: every season's episodes, in the panel's order, go to the picker. */
    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        JsonElement body = response.body();
        if (!fragment.isAdded() || body == null || !body.isJsonObject()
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
        picker.T(fragment.getParentFragmentManager(), "fragment_episode_list");
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        if (fragment.isAdded()) {
            ToastUtils.errorToast(fragment.j(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
