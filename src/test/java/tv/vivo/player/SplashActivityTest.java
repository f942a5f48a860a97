/*
 * Drives SplashActivity under Robolectric against the servers that StandIns starts. It first goes
 * through registration, where an unpaid device gets the activation fragment, and then past it with
 * load(), which saves a playlist position and calls loadPlaylist directly. After each load, next()
 * waits for the activity the splash starts. The tests then check the stored preferences and Realm
 * rows for Xtream and M3U playlists, the quick restart path, the fallbacks to PlayListActivity and
 * the URL-decoding of credentials. Glide is torn down after every test.
 */
package tv.vivo.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.realm.RealmQueries;
import app.screens.ActivationFragment;
import io.realm.Realm;
import storage.ModelProvider;
import support.StandIns;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/** Registration and the licence screen, and loading a playlist behind it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final android.content.Context context = RuntimeEnvironment.getApplication();
    /**
     * Uses the same application context as the activities, so values a test writes here are seen
     * by SplashActivity.
     */
    private final ModelProvider prefs = new ModelProvider(context);

    @Before
    public void setUp() {
        // Starts the servers only on the first call, but sets the iptv.standin property again
        // before every test.
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Resets Glide's process-wide state so images from one test do not carry into the next.
        Glide.tearDown();
    }

    @Test
    public void unpaidDeviceGetsActivationScreenWithServiceIds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper until the activation fragment exists and has also created its view,
        // since the fragment can be found before its view is made.
        assertTrue(StandIns.idleUntil(() -> fragment(splash) != null && fragment(splash).getView() != null));
        // The expected ids come from the same app info the registration service answers for this
        // device id.
        AppInfoModel answered = StandIns.appInfo();
        View view = fragment(splash).getView();
        assertEquals(answered.getMacAddress(), text(view, R.id.txt_mac));
        assertEquals(answered.getDevice_key(), text(view, R.id.txt_device));
        assertEquals(answered.getMacAddress(), splash.txtMacAddress.getText().toString());

        // The trial has ended: the last button exits, nothing is loaded.
        view.findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void xtreamLoginFillsStoreAndOpensHome() {
        // Position 0 is loaded as a panel playlist (isM3uPlaylist stays false), filling
        // categories, channels, movies and series.
        SplashActivity splash = load(0, StandIns.appInfo());
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals("demo", prefs.getUsername());
        assertFalse(prefs.isM3uPlaylist());
        assertEquals("Adult Live", RealmQueries.findCategory(context, "live_category", "1").getName());
        assertFalse(rows(EPGChannel.class).isEmpty());
        assertEquals("Fast Road", ((MovieModel) RealmQueries.queryMoviesByCategory(context, "4", "Fast", 0).p(0)).getName());
        assertFalse(rows(SeriesModel.class).isEmpty());
        // Panel and test share this machine's clock, so the offset stored under
        // "sever_time_offset" is expected within 5000 of zero and equal to
        // XtreamPlayerAPP.serverTimeOffset.
        long offset = prefs.preferences.getLong("sever_time_offset", -1L);
        assertTrue(Math.abs(offset) < 5000);
        assertEquals(offset, XtreamPlayerAPP.serverTimeOffset);

        // Loaded moments ago: a second start skips the panel and opens Home at once.
        XtreamPlayerAPP.serverTimeOffset = 12345L;
        splash.loadPlaylist(StandIns.appInfo());
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(offset, XtreamPlayerAPP.serverTimeOffset);
    }

    @Test
    public void m3uFillsStoreAndOpensHome() {
        // Position 1 is an M3U playlist, whose channel and movie rows are parsed from the list
        // itself.
        SplashActivity splash = load(1, StandIns.appInfo());
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(prefs.isM3uPlaylist());
        EPGChannel channel = (EPGChannel) rows(EPGChannel.class).get(0);
        assertEquals("World News", channel.getName());
        // For M3U rows the category id is the group name, "News", and vod categories are likewise
        // found by name, "Action".
        assertEquals("News", channel.getCategory_id());
        assertTrue(channel.getUrl().endsWith("/live/demo/demo/1.ts"));
        MovieModel movie = (MovieModel) rows(MovieModel.class).get(0);
        assertEquals("11", movie.getStream_id());
        assertEquals("mp4", movie.getExtension());
        assertNotNull(RealmQueries.findCategory(context, "vod_category", "Action"));

        // No panel: a series picked on Home plays the M3U's own entry.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idles so HomeActivity's lists are bound before a view holder is looked up.
        shadowOf(getMainLooper()).idle();
        home.seriesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The url extra is the first stored series row's own url field, which lies under
        // /series/demo/demo/.
        assertEquals(((SeriesModel) home.series.p(0)).url, play.getStringExtra("url"));
        assertTrue(play.getStringExtra("url").contains("/series/demo/demo/"));
    }

    @Test
    public void noPlaylistOrUrlWithoutPasswordEndsOnPlaylists() {
        AppInfoModel appInfo = StandIns.appInfo();
        // An empty urlList leaves nothing to load, so the splash goes to PlayListActivity.
        appInfo.urlList = new ArrayList<>();
        assertEquals(PlayListActivity.class.getName(), next(load(0, appInfo)).getComponent().getClassName());
        AppInfoModel.UrlModel broken = new AppInfoModel.UrlModel();
        // A URL with no username or password query; after it the splash is expected to open
        // PlayListActivity with show_exit_dlg set to true.
        broken.url = "http://localhost:1/playlist/demo";
        appInfo.urlList = new ArrayList<>(Collections.singletonList(broken));
        SplashActivity splash = load(0, appInfo);
        Intent intent = next(splash);
        assertEquals(PlayListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_exit_dlg", false));
    }

    @Test
    public void encodedCredentialsAreReadDecoded() {
        AppInfoModel appInfo = StandIns.appInfo();
        // Query values are percent-decoded: %26 becomes &, %23 becomes # and %3D becomes =, so
        // "a%23b%3D" reads as "a#b=".
        appInfo.urlList.get(0).url = "http://localhost:1/get.php?username=d%26m&password=a%23b%3D&type=m3u_plus";
        SplashActivity splash = load(0, appInfo);
        assertEquals("d&m", splash.userName);
        assertEquals("a#b=", splash.password);
    }

    /** Behind the licence check: loads the playlist at position as a paid start would. */
    private SplashActivity load(int position, AppInfoModel appInfo) {
        // The position must be saved before loadPlaylist runs, so that it picks that entry of
        // urlList.
        prefs.preferences.edit().putInt("last_playlist_position", position).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Called directly with the given app info, so the unpaid, trial-ended answer from
        // registration does not block loading.
        splash.loadPlaylist(appInfo);
        return splash;
    }

    private static Intent next(SplashActivity splash) {
        // Peeks first so that waiting does not consume the intent, then takes it so a later call
        // sees only newer starts; fails if nothing starts within about five seconds.
        assertTrue(StandIns.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * The tests use this list to check that a model class was stored and to read its first entry.
     */
    private static java.util.List<?> rows(Class<?> type) {
        return Realm.getDefaultInstance().S(type).d();
    }

    private static ActivationFragment fragment(SplashActivity splash) {
        // Null until SplashActivity adds a fragment under the tag "fragment_activation".
        return (ActivationFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_activation");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
