/*
 * Shows a series' episodes in a full-screen list dialog; the static showEpisodes fetches those
 * episodes from the panel before opening the dialog. showEpisodes checks the playlist type first
 * and calls getSeriesInfo with the stored server and credentials. It then flattens the response's
 * per-season arrays into one list and hands it to a new picker. The picker binds the list to
 * EpisodeListAdapter with the selected row marked, and forwards overlay and row clicks to
 * listeners built with action 7.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import storage.ModelProvider;
import toasts.ToastUtils;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeriesModel;

import app.ui.adapters.EpisodeListAdapter;
import handlers.IndexedItemClickListener;
import lists.ItemAdapter;
import shared.IndexedClickListener;

/**
 * Episode picker. title, episodes and selectedPosition must be set before the view is created,
 * since onCreateView reads them once.
 */
public class EpisodeListFragment extends DialogFragment {

    public String title;
    public static final int DEFAULT_INDEX = 0;
    public List episodes;
    /**
     * Highlighted and scrolled to on creation; showEpisodes leaves it at 0, the first episode.
     */
    public int selectedPosition = 0;
    public ItemAdapter unusedAdapter;
    public ListView listView;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_phone_episode_list, viewGroup);
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        rootView.findViewById(R.id.overlay).setOnClickListener(new IndexedClickListener(7, this));
        listView = (ListView) rootView.findViewById(R.id.list);
        EpisodeListAdapter episodeAdapter = new EpisodeListAdapter(getContext(), episodes, selectedPosition);
        listView.setAdapter(episodeAdapter);
        listView.setOnItemClickListener(new IndexedItemClickListener(this, 7));
        // Scrolls so the selected row is visible; with the default 0 the list stays at the top.
        listView.smoothScrollToPosition(selectedPosition);
        return rootView;
    }

    /**
     * Asks the panel for the series' episodes (every season, in its order) and shows them in a new picker.
     * An M3U playlist has no panel: its entry's own stream plays, as a picked episode does.
     */
    public static void showEpisodes(FragmentActivity activity, SeriesModel series) {
        ModelProvider provider = new ModelProvider(activity);
        // For M3U, series.url is passed as the stream url with the series name as title, and no
        // request is made.
        if (provider.isM3uPlaylist()) {
            activity.startActivity(new Intent(activity, MoviePlayerActivity.class)
                    .putExtra("url", series.url).putExtra("title", series.getName()));
            return;
        }
        ApiClient.getService(provider.getServerUrl())
                .getSeriesInfo(provider.getUsername(), provider.getPassword(), series.getSeries_id())
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        JsonElement body = response.body();
                        // No picker appears when the activity is finishing, the body is empty or
                        // not an object, or "episodes" is missing or not an object.
                        if (activity.isFinishing() || body == null || !body.isJsonObject()
                                || !(body.getAsJsonObject().get("episodes") instanceof JsonObject)) {
                            return;
                        }
                        List<EpisodeModel> list = new ArrayList<>();
                        // Each entry is one season whose value is an array of episode objects,
                        // appended season by season into one list; e.g. season "1" with 3 episodes
                        // and season "2" with 2 give 5 items.
                        for (Map.Entry<String, JsonElement> season : body.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                            for (JsonElement episode : season.getValue().getAsJsonArray()) {
                                list.add(new Gson().fromJson(episode, EpisodeModel.class));
                            }
                        }
                        EpisodeListFragment picker = new EpisodeListFragment();
                        picker.title = series.getName();
                        picker.episodes = list;
                        picker.show(activity.getSupportFragmentManager(), "fragment_episode_list");
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // Like onResponse, does nothing once the activity is finishing.
                        if (!activity.isFinishing()) {
                            // String.valueOf turns a null message into the text "null" rather than
                            // throwing.
                            ToastUtils.errorToast(activity, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
