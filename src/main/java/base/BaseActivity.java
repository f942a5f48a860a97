/*
 * Base screen that keeps labels and settings from ModelProvider, adds the navigation fragment,
 * asks before exit and loads a playlist. Both loaders start a new Thread with a SplashRunnable,
 * kind 1 for an Xtream panel and kind 2 for an M3U URL. The reads post their outcome back with
 * runOnUiThread: kind 3 on any exception, and on success kind 4 (rows, credentials, clock offset)
 * or kind 5 (rows, URL). Subclasses override openNextScreen or onLoadResult to act on the result.
 */
package base;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.xciptvproplayer.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;
import api.ApiService;
import app.dialogs.ConfirmDialog;
import app.realm.RealmQueries;
import listeners.ActivityClickListener;
import listeners.FragmentCallback;
import navigation.NavigationController;
import retrofit2.Call;
import storage.ModelProvider;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.WordModels;

/**
 * Base of the screens: settings and labels, the navigation menu, the exit question, and loading a
 * playlist (Xtream panel or M3U) into the store.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Matches key="value" pairs in an #EXTINF line. Group 1 is the key (word characters and
     * hyphens); group 2 is the quoted value, which may be empty but cannot contain a quote.
     * Example: tvg-logo="a.png" gives key tvg-logo and value a.png.
     */
    private static final Pattern M3U_ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public ModelProvider prefs;
    public WordModels wordModels;
    /**
     * loadXtreamData reads userName and password when it starts, so set both before calling it.
     */
    public String userName;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new ModelProvider(this);
        // Labels are read once here; setupLanguage re-reads them the same way.
        wordModels = prefs.getWordModels();
    }

    public void setupLanguage() {
        wordModels = prefs.getWordModels();
    }

    public void applyTheme() {
        getWindow().setBackgroundDrawableResource(R.drawable.background_secondary);
    }

    /** The screen's theme_background view, when it has one, shows the app's background. */
    public void loadBackground() {
        ImageView background = findViewById(R.id.theme_background);
        if (background != null) {
            background.setImageResource(R.drawable.background_secondary);
        }
    }

    /** Adds the side menu over the screen's content. */
    public void attachNavigation(NavigationController navigation) {
        // commitNow adds the fragment synchronously, so it is attached when this returns.
        // android.R.id.content places it in the window's content frame, above the layout's views.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, navigation).commitNow();
    }

    public void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, 0);
        // The listener is set before show, so it is in place once the dialog is visible.
        dialog.listener = new ActivityClickListener(6, this);
        dialog.show();
    }

    /** Told when a playlist load ends; screens without their own next step only report it. */
    public void openNextScreen(boolean isSuccess) {
        onLoadResult(isSuccess);
    }

    /**
     * Empty here, so a load result is ignored unless a subclass overrides this.
     */
    public void onLoadResult(boolean success) {
    }

    /**
     * Loads the panel's live, movie and series categories and streams with userName/password,
     * stores the credentials and the server time offset, then opens the next screen.
     */
    public void loadXtreamData(String url) {
        // The credentials are copied to locals on the UI thread, so the worker uses the values
        // present at start even if the fields change while it runs.
        String user = userName, pass = password;
        ApiService service = ApiClient.getService(prefs.getServerUrl());
        new Thread(new SplashRunnable(this, 1, user, pass, service)).start();
    }

    /** SplashRunnable kind 1, off the UI thread. */
    void readXtream(String user, String pass, ApiService service) {
        List<Object> rows = new ArrayList<>();
        long offset;
        try {
            // The offset is panel time minus device time, in ms. Example: a timestamp_now of 1000
            // s is 1,000,000 ms; with a device clock of 999,000 ms the offset is +1,000 ms. A
            // missing server_info or timestamp_now throws, and the whole load fails.
            offset = body(service.login(user, pass)).getAsJsonObject().getAsJsonObject("server_info")
                    .get("timestamp_now").getAsLong() * 1000L - System.currentTimeMillis();
            // The three category answers share one CategoryModel class, so each is tagged with its
            // type as it is added.
            addCategories(rows, body(service.getLiveCategories(user, pass)), "live_category");
            addCategories(rows, body(service.getVodCategories(user, pass)), "vod_category");
            addCategories(rows, body(service.getSeriesCategories(user, pass)), "series_category");
            Gson gson = prefs.gson;
            // Gson maps each JSON array straight onto a model array; an answer that is not an
            // array throws and fails the load.
            Collections.addAll(rows, gson.fromJson(body(service.getLiveStreams(user, pass)), EPGChannel[].class));
            Collections.addAll(rows, gson.fromJson(body(service.getVodStreams(user, pass)), MovieModel[].class));
            Collections.addAll(rows, gson.fromJson(body(service.getSeries(user, pass)), SeriesModel[].class));
        } catch (Exception e) {
            // Any failure among the seven requests returns here, before kind 4 is posted, so rows
            // read so far never leave this method.
            runOnUiThread(new SplashRunnable(this, 3));
            return;
        }
        // Reached only after all seven calls succeed. rows holds the categories, then channels,
        // movies and series, in that order.
        runOnUiThread(new SplashRunnable(this, 4, rows, user, pass, offset));
    }

    /**
     * Loads an M3U playlist: each #EXTINF entry (tvg-logo, group-title, name) with its URL becomes
     * a movie (/movie/), a series (/series/) or a live channel, its group a category of that kind.
     */
    public void loadM3uData(String url) {
        new Thread(new SplashRunnable(this, 2, url)).start();
    }

    /** SplashRunnable kind 2, off the UI thread. */
    void readM3u(String url) {
        List<Object> rows = new ArrayList<>();
        // try-with-resources closes the Scanner, and with it the URL stream, on both success and
        // failure.
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            Map<String, CategoryModel> categories = new LinkedHashMap<>();
            // Separate running numbers per kind: index 0 is live, 1 is movie and 2 is series.
            int[] count = new int[3];
            // Holds the latest #EXTINF line until its URL line arrives; a second #EXTINF before a
            // URL replaces it.
            String info = null;
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine().trim();
                if (line.startsWith("#EXTINF")) {
                    info = line;
                } else if (info != null && !line.isEmpty() && !line.startsWith("#")) {
                    rows.add(m3uEntry(info, line, categories, count));
                    // Resetting pairs each #EXTINF with exactly one URL.
                    info = null;
                }
            }
            // Categories follow all the entries, in the order their groups were first seen, since
            // the map is a LinkedHashMap.
            rows.addAll(categories.values());
        } catch (Exception e) {
            runOnUiThread(new SplashRunnable(this, 3));
            return;
        }
        runOnUiThread(new SplashRunnable(this, 5, rows, url));
    }

    /**
     * Builds one model from an #EXTINF line and its URL. It registers the entry's group as a
     * category of its kind and numbers the entry within that kind.
     */
    private static Object m3uEntry(String info, String url, Map<String, CategoryModel> categories, int[] count) {
        Map<String, String> attributes = new LinkedHashMap<>();
        Matcher matcher = M3U_ATTRIBUTE.matcher(info);
        // With no attributes, the name search starts at the colon, so a duration such as -1 in
        // "#EXTINF:-1,News" is passed over and the name is "News".
        int end = info.indexOf(':');
        while (matcher.find()) {
            attributes.put(matcher.group(1), matcher.group(2));
            // The name's comma is searched for after the last attribute, so commas inside quoted
            // values are not taken for it. Example: tvg-logo="a,b.png",News gives the name News.
            end = matcher.end();
        }
        int comma = info.indexOf(',', end);
        // A line with no comma gives an empty name.
        String name = comma < 0 ? "" : info.substring(comma + 1).trim();
        // An entry without group-title falls under the empty group.
        String group = attributes.containsKey("group-title") ? attributes.get("group-title") : "";
        String logo = attributes.get("tvg-logo");
        // Example: .../movie/u/p/123.mkv gives file 123.mkv, id 123 and extension mkv. A file name
        // without a dot keeps the whole name as id and gets an empty extension.
        String file = url.substring(url.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        // The kind follows the URL path only. A URL containing /movie/ counts as a movie even if
        // it also contains /series/, and anything else is live.
        int kind = url.contains("/movie/") ? 1 : url.contains("/series/") ? 2 : 0;
        String type = kind == 1 ? "vod_category" : kind == 2 ? "series_category" : "live_category";
        // The key joins type and group, so one group name can be a category of several kinds.
        if (!categories.containsKey(type + group)) {
            // group is passed in both of those positions, and the entry below takes group as its
            // category_id.
            categories.put(type + group, new CategoryModel(type, group, group, false));
        }
        // Pre-increment numbers each kind from 1, so the first movie and the first live channel
        // both get 1.
        int num = ++count[kind];
        if (kind == 1) {
            MovieModel movie = new MovieModel();
            movie.num = num;
            movie.name = name;
            movie.stream_id = id;
            movie.stream_icon = logo;
            movie.category_id = group;
            movie.extension = dot < 0 ? "" : file.substring(dot + 1);
            movie.url = url;
            return movie;
        } else if (kind == 2) {
            SeriesModel series = new SeriesModel();
            series.num = num;
            series.name = name;
            series.series_id = id;
            series.cover = logo;
            series.category_id = group;
            series.url = url;
            return series;
        }
        EPGChannel channel = new EPGChannel();
        channel.num = num;
        channel.name = name;
        channel.stream_id = id;
        channel.stream_icon = logo;
        channel.category_id = group;
        channel.url = url;
        return channel;
    }

    /**
     * Runs the request synchronously on the calling worker thread. Retrofit gives a null body for
     * an error status, and throwing here sends the caller to its catch.
     */
    private static JsonElement body(Call<JsonElement> call) throws Exception {
        JsonElement body = call.execute().body();
        if (body == null) {
            throw new IllegalStateException("empty answer");
        }
        return body;
    }

    private void addCategories(List<Object> rows, JsonElement json, String type) {
        for (CategoryModel category : prefs.gson.fromJson(json, CategoryModel[].class)) {
            // The type set here replaces anything Gson filled in, marking which of the three lists
            // the category came from.
            category.type = type;
            rows.add(category);
        }
    }

    /** The loaded playlist replaces what the store held. */
    void storeRows(List<Object> rows) {
        // runRealmTask runs first; then the store is opened and handed FragmentCallback kind 32
        // with the rows.
        RealmQueries.runRealmTask(this);
        RealmQueries.openRealm(this).M(new FragmentCallback(32, rows));
    }
}
