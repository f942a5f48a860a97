package utils;

import api.ApiClient;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.realm.RealmQueries;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import storage.ModelProvider;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/** Static helpers shared by the screens: device, settings, URLs and formatting. */
public final class AppUtils {
    /** Read by callers and never used. */
    public static final String[] VALUES = new String[0];

    private static final String WEBSITE_URL = "https://player-service.example/";
    /** Names of the sort orders 0-3. */
    public static final String[] SORT_TITLES = {"Default", "Recently Added", "A-Z", "Z-A"};

    private static SharedPreferences prefs(Context context) {
        return new ModelProvider(context).preferences;
    }

    /** The device's id: ANDROID_ID, or an id made once and kept in the settings. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isEmpty(id)) {
            SharedPreferences preferences = prefs(context);
            id = preferences.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                preferences.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static boolean isTv(Context context) {
        int type = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return type == Configuration.UI_MODE_TYPE_TELEVISION
                || (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /** Full screen, kept on, without system bars. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** True when url is not the stored playlist or its data was loaded more than a day ago. */
    public static boolean needsRefresh(Context context, String url) {
        SharedPreferences preferences = prefs(context);
        return !url.equals(preferences.getString("playlist_url", null))
                || System.currentTimeMillis() - preferences.getLong("last_loaded_time", 0L) > 24L * 3600 * 1000;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isValidIndex(int size, int position) {
        return position >= 0 && position < size;
    }

    /** Movie and series order: 0 as loaded, 1 newest first, 2 name A-Z, 3 name Z-A. */
    public static int getSortOrder(Context context) {
        return prefs(context).getInt("sort_order", 0);
    }

    /** Channel order, with the same values as getSortOrder. */
    public static int getChannelSortOrder(Context context) {
        return prefs(context).getInt("channel_sort_order", 0);
    }

    /** Title of the current order: kind 0 channels, else movies and series. */
    public static CharSequence getSortTitle(Context context, int kind) {
        int order = kind == 0 ? getChannelSortOrder(context) : getSortOrder(context);
        return SORT_TITLES[isValidIndex(SORT_TITLES.length, order) ? order : 0];
    }

    /** server/type/user/pass/id.ext of the current panel, the credentials encoded. */
    public static String getStreamUrl(Context context, String type, String streamId, String extension) {
        ModelProvider provider = new ModelProvider(context);
        return provider.getServerUrl() + "/" + type + "/" + Uri.encode(provider.getUsername()) + "/" + Uri.encode(provider.getPassword())
                + "/" + streamId + "." + extension;
    }

    /** URL of a QR image encoding text. */
    public static String getQrCodeUrl(String text) {
        try {
            return ApiClient.resolve("https://api.player-service.example/") + "qr?data=" + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getWebsiteUrl(Context context) {
        return WEBSITE_URL;
    }

    /** The website page where this device's playlists are managed. */
    public static String getPlaylistLink(Context context) {
        AppInfoModel appInfo = new ModelProvider(context).getAppInfo();
        return WEBSITE_URL + "mylist?mac=" + (appInfo == null ? "" : appInfo.getMacAddress());
    }

    /** Links to the website stay hidden while the app is in review. */
    public static boolean shouldHideLinks(Context context) {
        return prefs(context).getBoolean("is_in_review", false);
    }

    public static boolean shouldHideIcons(Context context) {
        return prefs(context).getBoolean("hide_icons", false);
    }

    /** On a phone, names scroll at once; on a TV the focused row's name scrolls. */
    public static boolean isMarqueeEnabled(Context context) {
        return !isTv(context);
    }

    /** One decimal ("4.5"); text that is not a number stays as it is. */
    public static String formatRating(String rating) {
        try {
            return String.format(Locale.US, "%.1f", Double.parseDouble(rating));
        } catch (Exception e) {
            return rating;
        }
    }

    /** Parses value with pattern; an epoch-seconds value is read as such; anything else is the epoch. */
    public static Date parseDate(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (Exception e) {
            try {
                return new Date(Long.parseLong(value.trim()) * 1000L);
            } catch (Exception e2) {
                return new Date(0L);
            }
        }
    }

    /**
     * A movie's added time as its date. The added time is shifted by XtreamPlayerAPP.serverTimeOffset
     * milliseconds before only the date is shown. An offset of 3,600,000 moves 23:30 onto the next day.
     * The pattern's trailing space is kept in the text.
     */
    public static String formatAddedDate(String added) {
        long dateMillis = parseDate("yyyy-MM-dd HH:mm:ss", added).getTime();
        return new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault()).format(new Date(dateMillis + XtreamPlayerAPP.serverTimeOffset));
    }

    public static void openYoutube(Context context, String idOrUrl) {
        if (isEmpty(idOrUrl)) {
            return;
        }
        String url = idOrUrl.startsWith("http") ? idOrUrl : "https://www.youtube.com/watch?v=" + idOrUrl;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isAdultCategory(String name) {
        String text = name == null ? "" : name.toLowerCase(Locale.ROOT);
        return text.contains("adult") || text.contains("xxx") || text.contains("18+");
    }

    /** Number of stored items of the category's kind in that category (all, favourites or one panel category). */
    public static int getCategoryCount(CategoryModel category) {
        String type = category.getType();
        Class<?> items = "live_category".equals(type) ? EPGChannel.class
                : "series_category".equals(type) ? SeriesModel.class : MovieModel.class;
        RealmQuery<?> query = Realm.getDefaultInstance().S(items);
        if (RealmQueries.FAVORITES.equals(category.getId())) {
            query.equalTo("is_favorite", true);
        } else if (!RealmQueries.ALL.equals(category.getId())) {
            query.equalTo("category_id", category.getId());
        }
        return query.d().size();
    }
}
