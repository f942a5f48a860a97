/*
 * Exercises ContentsActivity's movie and series fragments against rows that setUp writes to Realm.
 * Those rows are two vod and two series categories, five movies (two in "4", one in "1", two in
 * "5", which has no category row) and three series. Each test opens the activity on one menu with
 * start(), clicks RecyclerView rows through row(), sends remote keys through key(), and reads the
 * adapters' lists with names(). The checks cover category counts in titles, sort options and
 * direction, search, the locked category dialog, menu switching, the episode list opening
 * MoviePlayerActivity, and D-pad focus on a television configuration. tearDown destroys the
 * activity before Glide is reset.
 */
package tv.vivo.player.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import app.screens.EpisodeListFragment;
import dialogs.CategoryLockDialog;
import io.realm.x0_2;
import series.MovieFragment;
import series.SeriesFragment;
import storage.ModelProvider;
import support.StandIns;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/** Movies and series in ContentsActivity: grid, categories, sort, search, lock, keys, episodes. */
@RunWith(RobolectricTestRunner.class)
public class ContentsActivityTest {
    private String server;
    private Context context;
    /**
     * Kept so tearDown can pause, stop and destroy the activity that a test started; it stays null
     * if a test never calls start().
     */
    private ActivityController<ContentsActivity> controller;

    @Before
    public void setUp() {
        // Logs in as demo/demo; the returned server URL is used in the expected episode URLs.
        server = StandIns.loggedIn();
        context = RuntimeEnvironment.getApplication();
        // As the stand-in panel lists them.
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.asList(
                new CategoryModel("vod_category", "4", "Action", false),
                new CategoryModel("vod_category", "1", "Adult Movies", false),
                new CategoryModel("series_category", "6", "Drama", false),
                new CategoryModel("series_category", "1", "Adult Series", false),
                movie(1, "Fast Road", "4"), movie(2, "Action Hero", "4"), movie(3, "Night Film", "1"),
                movie(4, "Comic Day", "5"), movie(5, "Laugh More", "5"),
                series(1, "Family House", "21", "6"), series(2, "Cartoon Town", "22", "6"),
                series(3, "After Dark", "23", "1"))));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Glide.tearDown();
    }

    @Test
    public void moviesFillFromStore_categoryPickRefillsGridAndTitle_movieClickOpensInfo() {
        MovieFragment movies = start(R.id.menu_movie).movieFragment;
        // Four rows: two leading rows, then Action and Adult Movies, so row 2 is Action; the All
        // title counts all five movies, including the two whose category "5" has no row.
        assertEquals(4, movies.categoryList.getAdapter().getItemCount());
        assertEquals("All (5)", movies.categoryTitle.getText().toString());
        assertEquals(5, movies.movieGrid.getAdapter().getItemCount());

        row(movies.categoryList, 2).performClick();
        assertEquals("Action (2)", movies.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Fast Road", "Action Hero"), names(movies.movieAdapter.movies));
        // The value saved under the key vod_category_pos is the category id "4", not the row index
        // 2.
        assertEquals("4", new ModelProvider(context).preferences.getString("vod_category_pos" + ModelProvider.keySuffix, null));

        // Row 1 within Action is Action Hero; the info screen gets that position and the category
        // id.
        row(movies.movieGrid, 1).performClick();
        // The start is recorded on the application's shadow, not the activity's, so the intent is
        // read from there.
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("position", -1));
        assertEquals("4", info.getStringExtra("category_id"));
    }

    @Test
    public void allMoviesFollowTheChosenOrder() {
        MovieFragment movies = start(R.id.menu_movie).movieFragment;
        // The red key opens the sort dialog, whose options are the ListView that is the first
        // child of its content view.
        key(KeyEvent.KEYCODE_PROG_RED);
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Option 3 orders names Z to A: Night, Laugh, Fast, Comic, Action.
        options.performItemClick(null, 3, 3);
        assertEquals(Arrays.asList("Night Film", "Laugh More", "Fast Road", "Comic Day", "Action Hero"), names(movies.movieAdapter.movies));
    }

    @Test
    public void redKeySortReordersSeries_directionButtonReverses_searchFilters() {
        SeriesFragment series = start(R.id.menu_series).seriesFragment;
        // Before any sort the series appear in num order 1, 2, 3.
        assertEquals(Arrays.asList("Family House", "Cartoon Town", "After Dark"), names(series.movieAdapter.seriesList));

        key(KeyEvent.KEYCODE_PROG_RED);
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Option 2 sorts A to Z and labels orderByButton "A-Z".
        options.performItemClick(null, 2, 2);
        assertEquals("A-Z", series.orderByButton.getText().toString());
        assertEquals(Arrays.asList("After Dark", "Cartoon Town", "Family House"), names(series.movieAdapter.seriesList));

        // The direction button saves series_sort_direction as true and reverses the A-Z list.
        series.sortButton.performClick();
        assertTrue(new ModelProvider(context).preferences.getBoolean("series_sort_direction", false));
        assertEquals(Arrays.asList("Family House", "Cartoon Town", "After Dark"), names(series.movieAdapter.seriesList));

        // Search ignores case and filters the current order: "town" keeps only Cartoon Town.
        series.searchEditText.setText("town");
        assertEquals(Arrays.asList("Cartoon Town"), names(series.movieAdapter.seriesList));
    }

    @Test
    public void lockedCategoryAsksFirst_reselectingMenuKeepsFragment() {
        ContentsActivity activity = start(R.id.menu_series);
        SeriesFragment series = activity.seriesFragment;
        // Row 3 is Adult Series, after the two leading rows and Drama; picking it opens a
        // CategoryLockDialog before switching.
        row(series.categoryList, 3).performClick();
        CategoryLockDialog dialog = (CategoryLockDialog) ShadowDialog.getLatestDialog();
        // Until the dialog is confirmed the fragment still shows All (3).
        assertEquals("All (3)", series.categoryTitle.getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Adult Series (1)", series.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("After Dark"), names(series.movieAdapter.seriesList));

        // The current menu again is not rebuilt; the tabs and back are the screen's own clicks.
        activity.findViewById(R.id.menu_series).performClick();
        assertSame(series, activity.seriesFragment);
        activity.findViewById(R.id.menu_movie).performClick();
        assertEquals(R.id.menu_movie, activity.selectedMenu);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seriesClickListsPanelEpisodes_pickPlaysItInMoviePlayer() {
        ContentsActivity activity = start(R.id.menu_series);
        // Row 0 is Family House (series id "21"); its episodes are fetched, so the wait runs the
        // looper until the episode list fragment is added.
        row(activity.seriesFragment.movieGrid, 0).performClick();
        assertTrue(StandIns.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_episode_list") != null));
        // One more idle lets the fragment create its list view before the list is read.
        shadowOf(getMainLooper()).idle();
        EpisodeListFragment picker = (EpisodeListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_episode_list");
        assertEquals("Family House", picker.title);
        assertEquals(2, picker.listView.getAdapter().getCount());

        // Item 1 of the two episodes starts MoviePlayerActivity with a URL under /series/ on the
        // logged-in server.
        picker.listView.performItemClick(null, 1, 1);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server + "/series/demo/demo/2102.mp4", play.getStringExtra("url"));
        // Building the player from that intent checks that the same URL reaches its current media
        // item.
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, play).setup().get();
        assertEquals(server + "/series/demo/demo/2102.mp4",
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        player.finish();
    }

    @Test
    @Config(qualifiers = "television")
    public void tvKeysMoveFocusBetweenGridHeaderCategoriesAndMenu() {
        ContentsActivity activity = start(R.id.menu_movie);
        MovieFragment movies = activity.movieFragment;
        // Focusing a grid row records its index in moviePosition; row 4 is the last of the five
        // movies.
        row(movies.movieGrid, 4).requestFocus();
        assertEquals(4, movies.moviePosition);
        // Right from the last row moves focus to the detail view.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(movies.detailView.hasFocus());

        row(movies.movieGrid, 0).requestFocus();
        // Up from row 0 reaches the order button, down returns to the grid, left goes to the
        // categories and a second left goes to the navigation menu list.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(movies.orderByButton.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(movies.movieGrid.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(movies.categoryList.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertNotNull(activity.navigationController.menuList);
        assertTrue(activity.navigationController.menuList.hasFocus());
    }

    private ContentsActivity start(int menu) {
        Intent intent = new Intent(context, ContentsActivity.class).putExtra("selected_menu", menu);
        // setup() runs create, start and resume, and the idle afterwards lets fragments and lists
        // settle.
        controller = Robolectric.buildActivity(ContentsActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private void key(int keyCode) {
        // Only ACTION_DOWN is sent, straight to the activity's dispatchKeyEvent; the idle
        // afterwards runs posted focus changes and dialog showing.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Runs pending layout so view holders exist; otherwise the lookup can return null.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(x0_2 rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            // Rows that are not MovieModel are cast to SeriesModel, so another model type fails
            // here.
            names.add(row instanceof MovieModel ? ((MovieModel) row).name : ((SeriesModel) row).name);
        }
        return names;
    }

    private static MovieModel movie(int num, String name, String categoryId) {
        MovieModel movie = new MovieModel();
        movie.num = num;
        movie.name = name;
        // stream_id is 10 + num, so movie 1 gets "11", and added rises by 100 per num, so later
        // movies count as newer.
        movie.stream_id = String.valueOf(10 + num);
        movie.category_id = categoryId;
        movie.added = String.valueOf(1700000000 + num * 100);
        movie.extension = "mp4";
        return movie;
    }

    private static SeriesModel series(int num, String name, String id, String categoryId) {
        SeriesModel series = new SeriesModel();
        series.num = num;
        series.name = name;
        series.series_id = id;
        series.category_id = categoryId;
        return series;
    }
}
