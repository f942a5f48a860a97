package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;
import tv.vivo.player.models.WordModels;

/** The app's settings: app info, current playlist, credentials and screen state, kept in SharedPreferences. */
public class ModelProvider {
    /** Suffix of per-playlist keys (e.g. "vod_category_pos" + keySuffix), from the current playlist URL. */
    public static String keySuffix = "";

    public SharedPreferences preferences;
    public Gson gson = new Gson();

    public ModelProvider(Context context) {
        preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        keySuffix = preferences.getString("key_suffix", "");
    }

    /** The device's app info as the service last answered it, or null before the first answer. */
    public AppInfoModel getAppInfo() {
        return read("app_info", AppInfoModel.class);
    }

    /** The screens' labels (the service sends none, so its defaults). */
    public WordModels getWordModels() {
        return new WordModels();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setM3u(boolean isM3u) {
        putBoolean("is_m3u", isM3u);
    }

    public boolean isM3uPlaylist() {
        return preferences.getBoolean("is_m3u", false);
    }

    /** An M3U playlist has no panel to ask for details. */
    public boolean isOffline() {
        return isM3uPlaylist();
    }

    public void setPlaylistUrl(String url) {
        keySuffix = "_" + Integer.toHexString(url.hashCode());
        preferences.edit().putString("playlist_url", url).putString("key_suffix", keySuffix).apply();
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "");
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public SelectedChannel getSelectedChannel() {
        return read("selected_channel", SelectedChannel.class);
    }

    public void setSelectedChannel(SelectedChannel channel) {
        putString("selected_channel", gson.toJson(channel));
    }

    public List<CatchUpEpg> getCatchUpEpgList() {
        List<CatchUpEpg> list = gson.fromJson(preferences.getString("catch_up_epg", "[]"),
                new TypeToken<List<CatchUpEpg>>() { }.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void setCatchUpEpgList(List<CatchUpEpg> list) {
        putString("catch_up_epg", gson.toJson(list));
    }

    private <T> T read(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}
