/*
 * Robolectric tests for MoviePlayerActivity, opened with a category id and a position. setUp seeds
 * two VOD categories and three movies whose MovieModel objects are kept in fields, and tests
 * assert on those objects' time, progress and favourite flags after acting on the player. start()
 * stores the controller so key() and leave() act on the current activity and tearDown destroys
 * whatever is still running. stopAt swaps the real player for one frozen at a chosen position of a
 * 120 s item, so watch progress can be checked without real playback.
 */
package tv.vivo.player.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException;
import com.xciptvproplayer.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.realm.RealmQueries;
import app.screens.PlayerPhoneControlFragment;
import app.screens.PlayerTvControlFragment;
import screens.SearchFragment;
import support.StandIns;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;

/** The movie player: panel URLs, steps, watch progress, overlays, search and info. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest {
    /**
     * Base URL from StandIns.loggedIn(); expected streams are this plus
     * "/movie/demo/demo/<stream_id>.mp4".
     */
    private String server;
    private ActivityController<MoviePlayerActivity> controller;
    /**
     * Fast Road and Action Hero are in Action ("4"); Night Film is in Adult Movies ("1").
     */
    private final MovieModel fast = movie("11", "Fast Road", "4"), hero = movie("13", "Action Hero", "4"),
            night = movie("14", "Night Film", "1");

    @Before
    public void setUp() {
        server = StandIns.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.asList(
                new CategoryModel("vod_category", "4", "Action", false),
                new CategoryModel("vod_category", "1", "Adult Movies", false), fast, hero, night)));
    }

    @After
    public void tearDown() {
        // Destroying the activity releases its player between tests.
        if (controller != null)
            controller.pause().stop().destroy();
        Glide.tearDown();
    }

    @Test
    public void playsPanelUrl_stepsWrap_endPlaysNext_backLeaves() {
        // Position 1 in category "4" is Action Hero (stream 13), so Fast Road sits at position 0.
        MoviePlayerActivity a = start("4", 1);
        assertEquals(server + "/movie/demo/demo/13.mp4", playing(a));
        a.playNext();
        // Next from the last movie wraps to the first, stream 11.
        assertEquals(server + "/movie/demo/demo/11.mp4", playing(a));
        a.playPrevious();
        assertEquals(server + "/movie/demo/demo/13.mp4", playing(a));
        a.playNext();
        a.onPlaybackStateChanged(Player.STATE_ENDED);
        // A STATE_ENDED report plays the next movie, here 11 to 13.
        assertEquals(server + "/movie/demo/demo/13.mp4", playing(a));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
        // Back finishes without changing the current item.
        assertEquals(server + "/movie/demo/demo/13.mp4", playing(a));
    }

    @Test
    public void progressSavedMidway_resetNearTheEnds_adultUntouched_andResumes() {
        MoviePlayerActivity a = start("4", 0);
        stopAt(a, 30000);
        a.playNext();
        // Stopping at 30000 ms of the 120 s item gives 30000 / 120000 = 25 percent, with the time
        // kept in ms.
        assertEquals(25, fast.progress);
        assertEquals(30000, fast.time);
        hero.time = 50000;
        // 118000 ms is 2 s from the end, so leaving clears Action Hero's saved time and progress.
        stopAt(a, 118000);
        leave();
        assertEquals(0, hero.time);
        assertEquals(0, hero.progress);

        // Reopening Fast Road seeks to its saved 30000 ms.
        assertEquals(30000, start("4", 0).player.getCurrentPosition());
        leave();
        night.time = 50000;
        stopAt(start("1", 0), 2000);
        leave();
        // Night Film is in the adult category, so its preset time survives the stop at 2000 ms.
        assertEquals(50000, night.time);
    }

    @Test
    public void phoneOverlay_favouriteSearchAndClose_infoKey() {
        MoviePlayerActivity a = start("4", 0);
        // Tapping the root shows the phone control fragment, which is added by a transaction and
        // so needs the idle below.
        a.rootContainer.performClick();
        shadowOf(getMainLooper()).idle();
        PlayerPhoneControlFragment controls = (PlayerPhoneControlFragment) a.getSupportFragmentManager()
                .findFragmentByTag("fragment_movies_video_player_phone_control");
        controls.rootView.findViewById(R.id.btn_favorite).performClick();
        assertTrue(fast.is_favorite);

        controls.rootView.findViewById(R.id.btn_search).performClick();
        shadowOf(getMainLooper()).idle();
        SearchFragment search = (SearchFragment) a.getSupportFragmentManager().findFragmentByTag("fragment_search");
        ((EditText) search.getView().findViewById(R.id.search_input)).setText("hero");
        // Typing "hero" matches exactly one movie.
        assertEquals(1, search.adapter.a());
        // Picking a search result switches playback to that movie.
        search.callback.onItemSelected(search.movies.p(0), 0, true);
        assertEquals(server + "/movie/demo/demo/13.mp4", playing(a));

        key(KeyEvent.KEYCODE_INFO);
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.txt_name);
        assertEquals("Action Hero", name.getText().toString());
        TextView added = ShadowDialog.getLatestDialog().findViewById(R.id.txt_date_added);
        // The added date appears as yyyy-MM-dd followed by a space.
        assertTrue(added.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d "));

        controls.rootView.findViewById(R.id.btn_close).performClick();
        // The overlay's close button finishes the player activity.
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvOverlay_shownByKey_nextButtonPlaysNext() {
        MoviePlayerActivity a = start("4", 0);
        // On TV, Center shows the TV control fragment.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerTvControlFragment controls = (PlayerTvControlFragment) a.getSupportFragmentManager()
                .findFragmentByTag("fragment_movies_video_player_tv_control");
        controls.rootView.findViewById(R.id.btn_next).performClick();
        // Next from position 0 plays Action Hero.
        assertEquals(server + "/movie/demo/demo/13.mp4", playing(a));
    }

    @Test
    public void positionOutOfRangePlaysNothing() {
        // Position 5 is past the two movies of category "4", so no player is created and no media
        // items are queued.
        MoviePlayerActivity a = start("4", 5);
        assertNull(a.player);
        assertTrue(a.mediaItems.isEmpty());
    }

    @Test
    public void aMovieThePanelNoLongerListsAnswers404() {
        // Inserted after setUp, so Gone takes position 2 in category "4".
        RealmQueries.openRealm(RuntimeEnvironment.getApplication()).M(realm -> realm.insert(Collections.singletonList(movie("15", "Gone", "4"))));
        MoviePlayerActivity a = start("4", 2);
        assertEquals(server + "/movie/demo/demo/15.mp4", playing(a));
        assertTrue(StandIns.idleUntil(() -> a.player.getPlayerError() != null));
        // The player error's cause carries the HTTP status the request got back.
        assertEquals(404, ((InvalidResponseCodeException) a.player.getPlayerError().getCause()).responseCode);
    }

    private MoviePlayerActivity start(String categoryId, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviePlayerActivity.class)
                .putExtra("key", "").putExtra("movie_pos", position).putExtra("category_id", categoryId);
        controller = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup();
        return controller.get();
    }

    private void leave() {
        // Back first so the activity runs its own leaving path, then the lifecycle is driven to
        // destroyed.
        key(KeyEvent.KEYCODE_BACK);
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the same activity twice.
        controller = null;
    }

    private void key(int keyCode) {
        // Sends both the down and up events, then idles so posted work such as dialogs and
        // fragment transactions completes.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(getMainLooper()).idle();
    }

    private static String playing(MoviePlayerActivity a) {
        return a.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Puts a player stopped at position (ms) of a 120 s movie in place of the real one. */
    private static void stopAt(MoviePlayerActivity a, long position) {
        // The real player is released before being replaced so it does not keep running alongside
        // the substitute.
        a.player.release();
        a.player = new SimpleBasePlayer(Looper.getMainLooper()) {
            @Override
            protected State getState() {
                // The playlist holds one item of 120_000_000 µs, which is 120 s; position is in
                // ms, so 30000 reads as a quarter of the way through.
                return new State.Builder().setContentPositionMs(position).setPlaylist(Collections.singletonList(
                        new MediaItemData.Builder("m").setDurationUs(120_000_000L).build())).build();
            }
        };
    }

    private static MovieModel movie(String id, String name, String categoryId) {
        MovieModel movie = new MovieModel();
        movie.stream_id = id;
        movie.name = name;
        movie.category_id = categoryId;
        movie.extension = "mp4";
        // Builds added from the id, e.g. "1700011" for id 11.
        movie.added = "17000" + id;
        return movie;
    }
}
