/*
 * Robolectric tests for MovieInfoActivity and CastMoviesActivity. setUp seeds three movies in
 * categories "4" and "5". open() builds any screen from an intent after pointing the intent at
 * that class, which lets intents captured from getNextStartedActivity be replayed; info() opens
 * movie info for a category and position. Tests wait with StandIns.idleUntil for details, cast
 * lists and images that arrive later, then follow each started intent into the next screen to
 * check what it shows.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.realm.RealmQueries;
import app.ui.adapters.CastMemberViewHolder;
import storage.ModelProvider;
import support.StandIns;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.MovieModel;

/** Movie info, its cast and a cast member's movies against the panel and TMDB-style stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {
    private Context context;

    @Before
    public void setUp() {
        StandIns.loggedIn();
        context = RuntimeEnvironment.getApplication();
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.asList(
                movie("11", "Fast Road", 1), movie("12", "Big Laugh", 2), movie("13", "Action Hero", 3))));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * num drives both added and the category: num 2 gives added "1700001120" and category "5",
     * while nums 1 and 3 go to "4".
     */
    private static MovieModel movie(String id, String name, int num) {
        MovieModel m = new MovieModel();
        m.stream_id = id;
        m.name = name;
        m.num = num;
        m.added = "17000011" + num + "0";
        m.category_id = num == 2 ? "5" : "4";
        m.extension = "mp4";
        return m;
    }

    private static <T> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already on the intent, so a captured intent opens the
        // requested screen.
        return (T) Robolectric.buildActivity((Class) screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static MovieInfoActivity info(String category, int position) {
        // position indexes the movie list of the given category.
        return open(MovieInfoActivity.class, new Intent().putExtra("category_id", category).putExtra("key", "").putExtra("position", position));
    }

    private static void click(RecyclerView list, int position) {
        // Waits until the row is laid out; the result is ignored, so a row that never appears
        // fails as a null pointer on the next line.
        StandIns.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void showsDetailsPanelInfoAndCast() {
        // Category "2000" spans all three seeded movies, and position 0 is Fast Road.
        MovieInfoActivity mi = info("2000", 0); // as loaded: Fast Road, Big Laugh, Action Hero
        assertEquals("Fast Road", mi.nameText.getText().toString());
        assertTrue(StandIns.idleUntil(() -> mi.castAdapter.a() == 2));
        assertEquals("A driver races across the country.", mi.descriptionText.getText().toString());
        // Release date, genre and runtime are joined with single spaces.
        assertEquals("2019-06-01 Action 01:40:00", mi.infoText.getText().toString());
        assertEquals(View.VISIBLE, mi.trailerButton.getVisibility());
        assertNotNull(mi.movie.getBackDropUrl());
        assertEquals("Ann Lee", ((CastModel) mi.castAdapter.items.get(0)).getName());
        StandIns.idleUntil(() -> mi.castList.findViewHolderForAdapterPosition(0) != null);
        ImageView photo = ((CastMemberViewHolder) mi.castList.findViewHolderForAdapterPosition(0)).imageView.image;
        // A drawable not created from a resource id (-1) means the loaded photo replaced the
        // placeholder.
        assertTrue(StandIns.idleUntil(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() == -1)); // not the placeholder
        mi.trailerButton.performClick();
        assertTrue(shadowOf(mi).getNextStartedActivity().getDataString().endsWith("dQw4w9WgXcQ"));
    }

    @Test
    public void noTrailerKeepsTheButtonHidden() {
        // Category "5" holds only Big Laugh, whose details carry no trailer.
        MovieInfoActivity mi = info("5", 0);
        assertTrue(StandIns.idleUntil(() -> "A comedian's worst week.".contentEquals(mi.descriptionText.getText())));
        assertEquals(View.GONE, mi.trailerButton.getVisibility());
    }

    @Test
    public void favouriteIsKeptInTheStore() {
        MovieInfoActivity mi = info("4", 0);
        mi.favoriteButton.performClick();
        assertTrue(mi.favoriteButton.isSelected());
        // The first favourite found in the store must be the movie on screen; a second click
        // empties the list.
        assertEquals(mi.movie, RealmQueries.queryFavoriteMovies(context, "", "added").p(0));
        mi.favoriteButton.performClick();
        assertEquals(0, RealmQueries.queryFavoriteMovies(context, "", "added").x());
    }

    @Test
    public void watchPlaysTheSameMovieUnderTheChosenOrder() {
        new ModelProvider(context).preferences.edit().putInt("sort_order", 3).commit(); // name Z-A
        // Under Z-A, category "4" reads Fast Road then Action Hero, so position 1 is Action Hero.
        MovieInfoActivity mi = info("4", 1);
        assertEquals("Action Hero", mi.movie.getName());
        mi.watchButton.performClick();
        Intent intent = shadowOf(mi).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("movie_pos", -1));
        MoviePlayerActivity player = open(MoviePlayerActivity.class, intent);
        // The player resolves movie_pos within the same sorted list, so it lands on the movie that
        // info showed.
        assertEquals(mi.movie, player.movies.p(player.moviePosition));
    }

    @Test
    public void castMemberListsTheirMoviesWhichFindAndTrailerAct() {
        MovieInfoActivity mi = info("4", 1); // Action Hero
        assertTrue(StandIns.idleUntil(() -> mi.castAdapter.a() == 2));
        click(mi.castList, 0);
        Intent intent = shadowOf(mi).getNextStartedActivity();
        assertEquals("904", intent.getStringExtra("cast_id")); // Action Hero's cast, not Fast Road's

        CastMoviesActivity cast = open(CastMoviesActivity.class, intent);
        assertTrue(StandIns.idleUntil(() -> cast.adapter.a() == 2));
        // The progress bar is hidden once the cast member's movies have loaded.
        assertEquals(View.GONE, cast.progressBar.getVisibility());
        assertEquals("Action Hero", cast.nameText.getText().toString());
        cast.findMovieButton.performClick();
        intent = shadowOf(cast).getNextStartedActivity();
        // Find movie on a title that is in the playlist opens its info screen.
        assertEquals("Action Hero", open(MovieInfoActivity.class, intent).movie.getName());

        click(cast.moviesList, 1); // "Old Town" is not in the playlist: search opens with its title
        assertEquals("A quiet town wakes up.", cast.descriptionText.getText().toString());
        cast.findMovieButton.performClick();
        intent = shadowOf(cast).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Old Town", intent.getStringExtra("key"));
        cast.watchTrailerButton.performClick();
        // The trailer link carries the URL-encoded title, with the space as %20.
        assertTrue(shadowOf(cast).getNextStartedActivity().getDataString().contains("Old%20Town"));
    }
}
