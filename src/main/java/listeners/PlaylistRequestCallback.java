package listeners;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The service's answer to a playlist add (kind 0), edit (1) or delete (2): the device's app info
 * with its playlists. It is stored, the list is refreshed and onLoadResult shows the toast.
 */
public final class PlaylistRequestCallback implements Callback<AppInfoModel> {
    public final PlayListActivity activity;
    public final int kind;

    public PlaylistRequestCallback(PlayListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
        AppInfoModel appInfo = response.body();
        if (!response.isSuccessful() || appInfo == null) {
            activity.onLoadResult(false);
            return;
        }
        activity.preferences.putString("app_info", activity.preferences.gson.toJson(appInfo));
        activity.appInfo = appInfo;
        activity.urlList = appInfo.getUrlList();
        activity.playlistAdapter.urlList = activity.urlList;
        activity.playlistAdapter.notifyDataSetChanged();
        activity.onLoadResult(true);
    }

    @Override
    public final void onFailure(Call<AppInfoModel> call, Throwable t) {
        activity.onLoadResult(false);
    }
}
