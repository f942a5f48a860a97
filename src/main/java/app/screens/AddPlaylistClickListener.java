/*
 * Reads the add-playlist form, builds the final playlist URL for the chosen mode, validates it,
 * and sends the result to the server as a JSON request. The owning AddPlaylistFragment supplies
 * the inputs, the mode flag and the playlist being edited. When that playlist has a list id the
 * request edits it, otherwise it adds a new one. The callback's target must be a PlayListActivity,
 * whose app info gives the MAC address and whose progress bar is shown while the request runs;
 * responses go to PlaylistRequestCallback.
 */
package app.screens;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;
import listeners.FragmentCallback;
import listeners.PlaylistRequestCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;
import utils.AppUtils;

/**
 * Handles the add-playlist form. Action 0 runs dismiss, 1 validates and sends, 2 selects M3U mode, and
 * any other value selects Xtream mode.
 */
public final class AddPlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final AddPlaylistFragment fragment;

    public AddPlaylistClickListener(AddPlaylistFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = action;
        AddPlaylistFragment owner = fragment;
        switch(currentAction){
            case 0:
                int closeIndex = AddPlaylistFragment.DEFAULT_INDEX;
                owner.dismiss();
                return;
            case 1:
                // Values are read as typed, with no trimming, so surrounding spaces reach
                // validation and the request.
                String name = owner.nameInput.getText().toString();
                String url = owner.urlInput.getText().toString();
                String username = owner.usernameInput.getText().toString();
                String password = owner.passwordInput.getText().toString();
                String playlistUrl;
                if(!owner.m3uMode){
                    // Xtream login: build the M3U download URL from server and encoded credentials
                    StringBuilder builder = new StringBuilder();

                    // Example: with username "a b" and password "p", server URL U becomes
                    // U/get.php?username=a%20b&password=p&type=m3u_plus&output=ts; Uri.encode
                    // keeps spaces or "&" in credentials from breaking the query.
                    builder.append(url);
                    builder.append("/get.php?username=");
                    builder.append(Uri.encode(username));
                    builder.append("&password=");
                    builder.append(Uri.encode(password));
                    builder.append("&type=m3u_plus&output=ts");
                    playlistUrl = builder.toString();
                }else{
                    playlistUrl = url;
                }
                boolean validUrl;
                // The pattern checks the raw url field, not playlistUrl, so in Xtream mode the
                // server address is what gets validated.
                if(!url.isEmpty()){
                    String[] stringTable = AppUtils.VALUES;
                    validation: {
                        Matcher matcher = Pattern.compile("^(https?://)?((([a-z\\d]([a-z\\d-]*[a-z\\d])*)\\.)+[a-z]{2,}|((\\d{1,3}\\.){3}\\d{1,3}))(\\:\\d+)?(\\/[-a-z\\d%_.~+]*)*(\\?[;&a-z\\d%_.~+=-]*)?(\\#[-a-z\\d_]*)?$", 2).matcher(url);
                        // validUrl ends true only when the pattern matches and name is not empty;
                        // e.g. a matching url with an empty name falls through to false.
                        if(matcher.matches()){
                            validUrl = true;
                            if(!name.isEmpty()){
                                break validation;
                            }
                        }
                        validUrl = false;
                    }
                }else{
                    validUrl = false;
                }
                boolean hasCredentials;
                hasCredentials = !username.isEmpty() && !password.isEmpty();
                // M3U mode needs only a valid url and name. Xtream mode also needs both username
                // and password. Otherwise a toast shows and dismiss is not run.
                if(owner.m3uMode && validUrl || validUrl && hasCredentials){
                    FragmentCallback callback = owner.callback;
                    if(callback != null){
                        MediaType contentType = null;
                        String listId;
                        // No playlist, or a playlist whose list id is null, means a new playlist
                        // is added; a non-null id means an edit.
                        listIdLookup:{
                            AppInfoModel.UrlModel playlist = owner.playlist;
                            if(playlist != null){
                                listId = playlist.getListId();
                                break listIdLookup;
                            }

                            listId = null;
                        }
                        // Throws ClassCastException if the callback's target is not a
                        // PlayListActivity.
                        PlayListActivity activity = (PlayListActivity)callback.target;
                        int position = PlayListActivity.DEFAULT_POSITION;
                        activity.getClass();
                        RequestBody requestContent;
                        if(listId == null){
                            JSONObject body = new JSONObject();
                            // A failed put is swallowed, so the request still goes out with that
                            // key missing.
                            try{
                                body.put("mac_address", activity.appInfo.getMacAddress());
                                body.put("playlist_name", name);
                                body.put("url", playlistUrl);
                            }
                            catch(Exception ignored){
                            }
                            activity.progressBar.setVisibility(View.VISIBLE);
                            // The add request passes 0 to PlaylistRequestCallback; the edit
                            // request below passes position + 1, which is 1.
                            position = 0;
                            try{
                                // If parsing fails, a null content type goes to
                                // RequestBody.create.
                                contentType = MediaType.get("application/json");
                            }
                            catch(IllegalArgumentException ignored){
                                contentType = null;
                            }
                            requestContent = RequestBody.create(contentType, body.toString());
                            ApiClient.getService("https://api.player.example/").addPlaylist(requestContent).enqueue(new PlaylistRequestCallback(activity, position));
                        }else{
                            // Same body as the add request plus playlist_id taken from the edited
                            // playlist.
                            JSONObject body = new JSONObject();
                            try{
                                body.put("mac_address", activity.appInfo.getMacAddress());
                                body.put("playlist_id", listId);
                                body.put("playlist_name", name);
                                body.put("url", playlistUrl);
                            }
                            catch(Exception ignored){
                            }
                            activity.progressBar.setVisibility(View.VISIBLE);
                            position = 0;
                            try{
                                contentType = MediaType.get("application/json");
                            }
                            catch(IllegalArgumentException ignored){
                                contentType = null;
                            }
                            requestContent = RequestBody.create(contentType, body.toString());
                            ApiClient.getService("https://api.player.example/").editPlaylist(requestContent).enqueue(new PlaylistRequestCallback(activity, position + 1));
                        }
                    }
                    // dismiss runs whether or not a request was sent, including when callback is null.
                    owner.dismiss();
                }else{
                    // The dialog stays open so the fields can be corrected and saved again.
                    Toast.makeText(owner.getContext(), "Incorrect values", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                int m3uIndex = AddPlaylistFragment.DEFAULT_INDEX;
                // Mode switches only update the fragment; the inputs keep what was typed.
                owner.setM3uMode(true);
                return;
            default:
                int xtreamIndex = AddPlaylistFragment.DEFAULT_INDEX;
                owner.setM3uMode(false);
        }
    }
}
