/*
 * Checks RealmQueries under Robolectric against a small store that fillStore writes before each
 * test. The store holds four movies, one category id present in both the vod and live tables, and
 * two channels, one of them a favourite. Each test runs a query and compares the row names that
 * names() collects. The expected lists pin down sort order, search matching, the favourite filter,
 * the extra leading category rows and the clearing done by runRealmTask.
 */
package app.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.x0_2;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;

@RunWith(RobolectricTestRunner.class)
public class RealmQueriesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an unsaved movie row; stream_id is "m" plus num, so movie(2, ...) gets "m2".
     */
    private static MovieModel movie(int num, String name, String added, String category, boolean favorite) {
        MovieModel m = new MovieModel();
        m.num = num;
        m.name = name;
        m.stream_id = "m" + num;
        m.added = added;
        m.category_id = category;
        m.is_favorite = favorite;
        return m;
    }

    /**
     * Maps each row to its name; any row that is not a MovieModel is cast to CategoryModel, so a
     * query returning another model fails here with ClassCastException.
     */
    private static List<String> names(x0_2 rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) names.add(row instanceof MovieModel ? ((MovieModel) row).name : ((CategoryModel) row).name);
        return names;
    }

    @Before
    public void fillStore() {
        EPGChannel fav = new EPGChannel();
        fav.name = "News";
        fav.is_favorite = true;
        EPGChannel other = new EPGChannel();
        other.name = "Sport";
        // Movies 1 to 3 share category "5" with mixed-case names and different "added" values, and
        // movie 4 sits alone in "6". The id "5" is used in both category tables, so a query must
        // keep the tables apart.
        List<Object> rows = Arrays.asList(
                movie(1, "Beta", "900", "5", false),
                movie(2, "alpha", "10000", "5", true),
                movie(3, "Gamma Man", "80", "5", false),
                movie(4, "Delta", "5000", "6", true),
                new CategoryModel("vod_category", "5", "Drama", false),
                new CategoryModel("live_category", "5", "Kids", false),
                fav, other);
        // Inserts the whole mixed list of models through the realm passed to the lambda.
        RealmQueries.openRealm(context).M(realm -> realm.insert(rows));
    }

    @Test
    public void moviesOfACategory_followTheSortOrderAndSearchText() {
        // Order 0 returns Beta, alpha, Gamma Man, the order of num 1, 2, 3; empty search text
        // filters nothing.
        assertEquals(Arrays.asList("Beta", "alpha", "Gamma Man"), names(RealmQueries.queryMoviesByCategory(context, "5", "", 0)));
        // "added" timestamps compare as numbers, names ignore case
        assertEquals(Arrays.asList("alpha", "Beta", "Gamma Man"), names(RealmQueries.queryMoviesByCategory(context, "5", "", 1)));
        // Order 2 sorts by name ignoring case, and a null search text is accepted like an empty
        // one.
        assertEquals(Arrays.asList("alpha", "Beta", "Gamma Man"), names(RealmQueries.queryMoviesByCategory(context, "5", null, 2)));
        // Order 3 is the reverse of order 2: Gamma Man, Beta, alpha.
        assertEquals(Arrays.asList("Gamma Man", "Beta", "alpha"), names(RealmQueries.queryMoviesByCategory(context, "5", "", 3)));
        // Search text matches ignoring case: "MAN" finds only "Gamma Man".
        assertEquals(Arrays.asList("Gamma Man"), names(RealmQueries.queryMoviesByCategory(context, "5", "MAN", 0)));
    }

    @Test
    public void favourites_keepOnlyFavouriteRows() {
        // Category id "3000" yields only the favourites, taken from both categories "5" and "6";
        // with order 3, Delta comes before alpha.
        assertEquals(Arrays.asList("Delta", "alpha"), names(RealmQueries.queryMoviesByCategory(context, "3000", "", 3)));
        // Of the favourites alpha and Delta, only alpha contains "al" ignoring case.
        assertEquals(Arrays.asList("alpha"), names(RealmQueries.queryFavoriteMovies(context, "AL", "added")));
        // Only the channel with is_favorite set, News, is expected; Sport is left out.
        x0_2 channels = RealmQueries.queryFavoriteChannels(context, "", "added", 2);
        assertEquals(1, channels.x());
        assertEquals("News", ((EPGChannel) channels.p(0)).getName());
    }

    @Test
    public void categories_startWithAllAndFavouritesThenTheirOwnTable() {
        // With empty search text, two leading rows, All and Favorites, come before the table's own
        // Drama; the live Kids row with the same id "5" is not included.
        assertEquals(Arrays.asList("All", "Favorites", "Drama"), names(RealmQueries.queryCategories(context, "vod_category", "")));
        // Non-empty search text drops the two leading rows and matches "dra" against Drama
        // ignoring case.
        assertEquals(Arrays.asList("Drama"), names(RealmQueries.queryCategories(context, "vod_category", "dra")));
        // The live query lists only the live table's Kids, with no leading rows.
        assertEquals(Arrays.asList("Kids"), names(RealmQueries.queryLiveCategories(context, "")));
        // Id "2000" is answered with a custom category even though no row with that id was
        // inserted.
        assertTrue(RealmQueries.findCategory(context, "vod_category", "2000").getIsCustomCategory());
        // Id "5" resolves within vod_category only, giving Drama rather than the live Kids.
        assertEquals("Drama", RealmQueries.findCategory(context, "vod_category", "5").getName());
        // An id that matches no row, "9", returns null.
        assertNull(RealmQueries.findCategory(context, "vod_category", "9"));
    }

    @Test
    public void runRealmTask_clearsTheLoadedPlaylist() {
        // After runRealmTask both the movie and the live channel queries are expected to find no
        // rows, although fillStore inserted four movies and two channels.
        RealmQueries.runRealmTask(context);
        assertEquals(0, RealmQueries.queryMovies(context, "", "added").x());
        assertEquals(0, RealmQueries.queryLiveChannels(context, "", "2000", 0).x());
    }
}
