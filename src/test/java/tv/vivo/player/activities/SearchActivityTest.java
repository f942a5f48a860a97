/*
 * Opens SearchActivity the way the menu does, through NavigationController, and checks how a query
 * splits the stored rows into live, movie and series sections. setUp inserts two channels, two
 * movies and one series in one transaction, with one channel and one movie marked favorite, so the
 * search and favorites screens see different rows. Tests read counts from the adapters and
 * visibility from the section layouts, and pick rows to see which screen each kind of result
 * opens.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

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

import app.realm.RealmQueries;
import app.screens.EpisodeListFragment;
import io.realm.s0_2;
import navigation.NavigationController;
import support.StandIns;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/** Search and Favorites as the menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        StandIns.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        EPGChannel world = new EPGChannel(), city = new EPGChannel();
        world.name = "World News";
        world.stream_id = "1";
        city.name = "City News";
        city.is_favorite = true;
        MovieModel road = new MovieModel(), hero = new MovieModel();
        road.name = "Fast Road";
        road.added = "1";
        hero.name = "Action Hero";
        hero.added = "2";
        hero.is_favorite = true;
        SeriesModel house = new SeriesModel();
        house.name = "Family House";
        house.series_id = "21";
        // The explicit s0_2 type lets channels, movies and series share one list, so all five rows
        // go in with a single insert inside one transaction.
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.<s0_2>asList(world, city, road, hero, house)));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static SearchActivity open(int menuId) {
        // The plain activity only sends: the intent NavigationController starts from it is
        // captured and used to build SearchActivity, so the menu id alone decides between search
        // and favorites.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationController.openScreen(from, menuId);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static Intent pick(SearchActivity search, RecyclerView list) {
        // Rows bind only after layout runs, so the helper waits until position 0 has a view holder
        // before clicking it.
        StandIns.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void queryFillsMatchingRowsAndHidesTheOthers() {
        SearchActivity search = open(R.id.menu_search);
        assertEquals(2, search.liveAdapter.a());
        search.searchInput.setText("news");
        assertEquals(View.VISIBLE, search.liveLayout.getVisibility());
        // Both channel names contain news, ignoring case; no movie or series name does, so those
        // sections hide.
        assertEquals(2, search.liveAdapter.a());
        assertEquals(View.GONE, search.moviesLayout.getVisibility());
        assertEquals(View.GONE, search.seriesLayout.getVisibility());
        assertEquals(View.GONE, search.noResultText.getVisibility());
        // The padding weight follows the hidden sections: two hidden here give 2, three in
        // queryMatchingNothingShowsNoResult give 3.
        assertEquals(2f, ((LinearLayout.LayoutParams) search.bottomPadding.getLayoutParams()).weight, 0f);
    }

    @Test
    public void favoritesSearchOnlyFavourites() {
        SearchActivity search = open(R.id.menu_favorites);
        assertEquals("Favorites", search.titleText.getText().toString());
        // Only City News and Action Hero are marked favorite and Family House is not, so the
        // series section hides.
        assertEquals("City News", ((EPGChannel) search.liveResults.p(0)).getName());
        assertEquals(1, search.liveAdapter.a());
        assertEquals("Action Hero", ((MovieModel) search.moviesResults.p(0)).getName());
        assertEquals(1, search.moviesAdapter.a());
        assertEquals(View.GONE, search.seriesLayout.getVisibility());
    }

    @Test
    public void picksOpenTheirScreens() {
        SearchActivity search = open(R.id.menu_search);
        // The letter o matches World News, both movies and Family House, so every section has a
        // row to pick.
        search.searchInput.setText("o");
        Intent info = pick(search, search.moviesList);
        MovieInfoActivity mi = Robolectric.buildActivity(MovieInfoActivity.class, info).setup().get();
        assertEquals(search.moviesResults.p(0), mi.movie);

        Intent play = pick(search, search.liveList);
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        // World News is the only channel containing o, and its stream_id 1 ends the live URL
        // before .ts.
        assertTrue(play.getStringExtra("url").endsWith("/live/demo/demo/1.ts"));

        pick(search, search.seriesList);
        // A series pick opens no activity but an episode picker fragment, so the test waits for it
        // by tag.
        assertTrue(StandIns.idleUntil(() -> search.getSupportFragmentManager().findFragmentByTag("fragment_episode_list") != null));
        EpisodeListFragment picker = (EpisodeListFragment) search.getSupportFragmentManager().findFragmentByTag("fragment_episode_list");
        assertEquals("Family House", picker.title);
        assertEquals(2, picker.episodes.size());
    }

    @Test
    public void queryMatchingNothingShowsNoResult() {
        SearchActivity search = open(R.id.menu_search);
        search.searchInput.setText("zzz");
        assertEquals(View.VISIBLE, search.noResultText.getVisibility());
        assertEquals(View.GONE, search.liveLayout.getVisibility());
        assertEquals(View.GONE, search.moviesLayout.getVisibility());
        assertEquals(View.GONE, search.seriesLayout.getVisibility());
        assertEquals(3f, ((LinearLayout.LayoutParams) search.bottomPadding.getLayoutParams()).weight, 0f);
    }
}
