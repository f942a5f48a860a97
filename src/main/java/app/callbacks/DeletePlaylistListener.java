/*
 * Deletes one playlist once the user has confirmed. It reads the entry at position from the
 * activity's appInfo and builds a JSON body with the device MAC and that entry's list id. Then it
 * closes the dialog, shows the progress bar and enqueues the delete call. PlaylistRequestCallback
 * kind 2 handles the reply.
 */
package app.callbacks;

import android.view.View;

import org.json.JSONObject;

import api.ApiClient;
import app.dialogs.ConfirmDialog;
import listeners.PlaylistRequestCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * Yes of the delete question: asks the service to delete the playlist at position; the answer
 * refreshes the list.
 */
public final class DeletePlaylistListener implements View.OnClickListener {
    public final PlayListActivity activity;
    public final int position;
    public final ConfirmDialog dialog;

    public DeletePlaylistListener(PlayListActivity activity, int position, ConfirmDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The entry is looked up only now, at the click, so position must still index the same
        // entry in getUrlList that the dialog was opened for.
        AppInfoModel.UrlModel playlist = (AppInfoModel.UrlModel) activity.appInfo.getUrlList().get(position);
        JSONObject body = new JSONObject();
        // A failed put is swallowed, so the request still goes out without that field.
        try {
            body.put("mac_address", activity.appInfo.getMacAddress());
            body.put("playlist_id", playlist.getListId());
        } catch (Exception ignored) {
        }
        dialog.dismiss();
        // The progress bar is shown before the call is enqueued, which leaves it to the callback
        // to hide it again.
        activity.progressBar.setVisibility(View.VISIBLE);
        RequestBody requestContent = RequestBody.create(MediaType.get("application/json"), body.toString());
        // enqueue returns at once, and the reply arrives later on the callback.
        ApiClient.getService("https://api.player.example/").deletePlaylist(requestContent).enqueue(new PlaylistRequestCallback(activity, 2));
    }
}
