/*
 * Robolectric tests that start HomeActivity against a Realm seeded in setUp with two movies and
 * two series. They drive its rows, navigation menu, back key and Contact us screen through clicks,
 * focus requests and key events, then check the activities and fragments it opens. Every test
 * builds a fresh activity with start(), which idles the main looper so queued loading has run
 * before the first assertion. The focus() and key() helpers idle the looper again after each
 * interaction. Checks that wait on answers arriving later poll with StandIns.idleUntil, and Glide
 * is torn down after each test.
 */
package tv.vivo.player.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.realm.RealmQueries;
import app.screens.EpisodeListFragment;
import app.screens.ContactUsFragment;
import storage.ModelProvider;
import support.StandIns;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/** Home's rows, the navigation menu, exit and Contact us. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Settings store over the application context; tests write the M3u flag or sort order here
     * before start() so HomeActivity reads them on creation, and the Contact us check reads the
     * MAC address back from it.
     */
    private ModelProvider prefs;

    /**
     * Seeds the same catalogue for every test; the added timestamps and release dates decide the
     * newest-first order, so Action Hero (1700001300 > 1700001100) and New Show (2022 > 2019) head
     * their rows.
     */
    @Before
    public void setUp() {
        // Runs before the Realm is opened and seeded and before any activity is built.
        StandIns.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        prefs = new ModelProvider(context);
        // Ids and names as the stand-in panel lists them; "Action Hero" was added last.
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.asList(
                movie("11", "Fast Road", "1700001100"), movie("13", "Action Hero", "1700001300"),
                series("Old Show", "2019-01-01"), series("New Show", "2022-01-01"))));
    }

    /**
     * Glide.tearDown releases Glide's process-wide instance so the next test starts with a fresh
     * image loader.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void rowsShowNewestFirstAndFocusedMovieGetsPanelDescription() {
        HomeActivity home = start();
        // Both seeded movies are listed, so nothing is filtered out before any focus change.
        assertEquals(2, home.movieList.getAdapter().getItemCount());
        assertEquals("Action Hero", ((MovieModel) home.movies.p(0)).getName());
        assertEquals("New Show", ((SeriesModel) home.series.p(0)).getName());
        // Before any focus request, the title already shows the first movie of the row.
        assertEquals("Action Hero", home.titleText.getText().toString());

        // Focus moves on before the first answer: only the focused movie's description shows.
        focus(home.movieList, 1);
        // The index follows the focused adapter position; row 1 is Fast Road because Action Hero
        // is newer.
        assertEquals(1, home.movieIndex);
        assertEquals("Fast Road", home.titleText.getText().toString());
        // idleUntil returns whether the condition came true, so the assertTrue fails if the
        // description never arrives.
        assertTrue(StandIns.idleUntil(() -> "A driver races across the country."
                .contentEquals(home.descriptionText.getText())));

        // With newest-first order, row 1 of the series list is the older show.
        focus(home.seriesList, 1);
        assertEquals(1, home.seriesIndex);
        assertEquals("Old Show", home.selectedSeries.getName());
    }

    @Test
    public void offlinePlaylistShowsOnlyTheName() {
        // Set before start() so the activity sees an M3u playlist from its first frame.
        prefs.setM3u(true);
        HomeActivity home = start();
        // Idles the looper for half a second of wall time so any description request has time to
        // land; the result is ignored because only the passing of time matters.
        long end = System.currentTimeMillis() + 500;
        StandIns.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("Action Hero", home.titleText.getText().toString());
        // The description must still be empty after that wait, proving nothing was filled in for
        // this playlist type.
        assertEquals("", home.descriptionText.getText().toString());
    }

    @Test
    public void watchButtonAndMovieClickOpenThatMovieWhateverTheOrder() {
        // commit() writes synchronously, so the order is in place before start() reads it; under
        // A-Z, Action Hero sorts ahead of Fast Road.
        prefs.preferences.edit().putInt("sort_order", 2).commit(); // name A-Z
        HomeActivity home = start();
        assertEquals(View.VISIBLE, home.watchButton.getVisibility());
        home.watchButton.performClick();
        // info() opens MovieInfoActivity from the captured intent, so this checks which movie the
        // extras resolve to, not the extras themselves.
        assertEquals("Action Hero", info(shadowOf(home).getNextStartedActivity()));
        row(home.movieList, 1).performClick();
        assertEquals("Fast Road", info(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void seriesClickShowsItsEpisodes() {
        HomeActivity home = start();
        row(home.seriesList, 0).performClick();
        // The episode list fragment is added later, so the test polls for its tag before casting.
        assertTrue(StandIns.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("fragment_episode_list") != null));
        EpisodeListFragment picker = (EpisodeListFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_episode_list");
        assertEquals("New Show", picker.title);
        // Expects two episodes for the picked series.
        assertEquals(2, picker.episodes.size());
    }

    @Test
    public void menuPickOpensItsScreen() {
        HomeActivity home = start();
        RecyclerView menu = home.navigationController.menuList;
        // The menu has nine rows; rows 0, 2, 5, 7 and 8 are exercised here and in
        // contactUsShowsIdsAndOpensLink.
        assertEquals(9, menu.getAdapter().getItemCount());

        row(menu, 2).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the click just made.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.id.menu_movie, intent.getIntExtra("selected_menu", 0));

        row(menu, 5).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The favourites row opens search with the is_favorites flag set rather than opening a
        // separate screen.
        assertTrue(intent.getBooleanExtra("is_favorites", false));

        row(menu, 7).performClick();
        assertEquals(PlayListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Home's own row stays on Home.
        row(menu, 0).performClick();
        // null here proves the Home row started nothing new, since earlier intents were already
        // consumed.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backAsksToExit() {
        HomeActivity home = start();
        // A single down event is enough: dispatchKeyEvent returns true, meaning Home handled back
        // itself instead of finishing.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void contactUsShowsIdsAndOpensLink() {
        HomeActivity home = start();
        // Row 8 adds the contact_us fragment through a transaction, which runs only once the
        // looper is idled.
        row(home.navigationController.menuList, 8).performClick();
        shadowOf(getMainLooper()).idle();
        ContactUsFragment contact = (ContactUsFragment) home.getSupportFragmentManager().findFragmentByTag("contact_us");
        View view = contact.getView();
        assertEquals("+1 555 0100", ((TextView) view.findViewById(R.id.str_whatsapp)).getText().toString());
        assertEquals("@player_support", ((TextView) view.findViewById(R.id.str_telegram)).getText().toString());
        // The MAC shown must match the one the settings store holds.
        assertEquals(prefs.getAppInfo().getMacAddress(), ((TextView) view.findViewById(R.id.txt_mac_address)).getText().toString());

        contact.telegramButton.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The Telegram button starts an ACTION_VIEW intent with the handle appended to the t.me
        // address.
        assertEquals("https://t.me/player_support", intent.getDataString());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvHidesWatchAndLeftFromFirstMovieOpensMenu() {
        HomeActivity home = start();
        assertEquals(View.GONE, home.watchButton.getVisibility());
        focus(home.movieList, 0);
        key(home, KeyEvent.KEYCODE_DPAD_LEFT);
        RecyclerView menu = home.navigationController.menuList;
        assertTrue(menu.hasFocus());
        assertTrue(row(menu, 0).hasFocus());
        // pendingFocus is set when Left carries focus into the menu and cleared when Right leaves
        // it.
        assertTrue(home.navigationController.adapter.pendingFocus);

        // Down twice to Movies (Robolectric moves no focus on D-pad keys), then Center picks it.
        focus(menu, 2);
        key(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(R.id.menu_movie, intent.getIntExtra("selected_menu", 0));

        // Right leaves the menu, folding its names.
        key(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(home.navigationController.adapter.pendingFocus);
    }

    /**
     * setup() runs the activity through create, start and resume; idling afterwards lets posted
     * loading and list layout finish.
     */
    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static String info(Intent intent) {
        // Builds and sets up a full MovieInfoActivity for the intent and returns the name it
        // displays.
        return Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get().nameText.getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * must have idled the looper after the list filled.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void focus(RecyclerView list, int position) {
        // Asserting the focus request makes a test fail at the focus step rather than at a later,
        // less clear check.
        assertTrue(row(list, position).requestFocus());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sends both the down and up events of the key so handlers acting on either phase run, then
     * idles so their posted work completes.
     */
    private static void key(HomeActivity home, int keyCode) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets only the fields these tests read; added is compared as the newest-first key.
     */
    private static MovieModel movie(String id, String name, String added) {
        MovieModel movie = new MovieModel();
        movie.stream_id = id;
        movie.name = name;
        movie.added = added;
        return movie;
    }

    private static SeriesModel series(String name, String releaseDate) {
        SeriesModel series = new SeriesModel();
        series.name = name;
        series.releaseDate = releaseDate;
        // Both series share this id.
        series.series_id = "21";
        return series;
    }
}
