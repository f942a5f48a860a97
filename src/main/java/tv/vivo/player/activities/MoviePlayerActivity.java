/*
 * Plays stored movies one at a time through the inherited player, stepping by index through a list
 * read from the local Realm store. onCreate builds either a one-item list from a passed URL or a
 * category's list, filtered by an optional search key and ordered by the app's sort order, then
 * calls playMovie. playNext, playPrevious and the end-of-playback handler all go through
 * playMovie, which first calls saveWatchProgress to record or reset the outgoing movie's progress
 * and release the player. TV devices and phones get different control overlays, each toggled on
 * and off by its fragment tag.
 */
package tv.vivo.player.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;

import base.BasePlayerActivity;
import base.FavoriteTransaction;
import base.RootContainer;
import callbacks.SearchCallback;
import common.ResetProgressTransaction;
import common.SaveProgressTransaction;
import dialogs.MovieInfoDialog;
import storage.ModelProvider;
import app.realm.RealmQueries;
import app.screens.PlayerPhoneControlFragment;
import app.screens.PlayerTvControlFragment;
import screens.SearchFragment;
import utils.AppUtils;

import io.realm.x0_2;

import java.util.ArrayList;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;

public class MoviePlayerActivity extends BasePlayerActivity {

    public PlayerPhoneControlFragment phoneControls;
    public PlayerTvControlFragment tvControls;
    /**
     * Stays null when the activity is opened with a direct URL, which makes saveWatchProgress skip
     * writing progress.
     */
    public CategoryModel category;
    public String categoryId;
    public MovieModel movie;
    public int moviePosition;

    public x0_2 movies;


    @Override
    public final long getMovieTime() {
        return movie.getTime();
    }

    @Override
    public final void playNext() {
        // Wraps forward: with movies.x() of 5, position 4 becomes 0, and any lower position adds
        // one.
        moviePosition = moviePosition < movies.x() - 1 ? moviePosition + 1 : 0;
        playMovie(moviePosition);
    }

    @Override
    public final void playPrevious() {
        // Wraps backward: position 0 (or below) becomes movies.x() - 1, e.g. 4 for a list of 5;
        // position 3 becomes 2.
        moviePosition = (moviePosition <= 0 ? movies.x() : moviePosition) - 1;
        playMovie(moviePosition);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        super.onPlaybackStateChanged(playbackState);
        // The movie ended (Back leaves the screen through onKeyDown).
        if (playbackState == Player.STATE_ENDED) {
            saveWatchProgress();
            // Unlike playNext this does not wrap: on the last entry the index stays the same and
            // that entry is passed to playMovie again.
            moviePosition = moviePosition < movies.x() - 1 ? moviePosition + 1 : moviePosition;
            playMovie(moviePosition);
        }
    }

    @Override
    public final void dismissControls() {
        if (phoneControls != null)
            phoneControls.dismiss();
        if (tvControls != null)
            tvControls.dismiss();

        finish();
    }

    @Override
    public final void saveWatchProgress() {
        // A second call after the player has been released returns here without touching storage.
        if (player == null)
            return;

        if ((movie != null) && (category != null)) {
            boolean isAdult;
            // Adult titles never get progress stored. For a normal category its own name decides;
            // for a custom category the movie's own category_id is looked up in vod_category
            // instead, and a missing entry counts as not adult.
            if (!category.getIsCustomCategory()) {
                isAdult = AppUtils.isAdultCategory(category.getName());
            } else {
                CategoryModel movieCategory = RealmQueries.findCategory(MoviePlayerActivity.this, "vod_category", movie.getCategory_id());
                isAdult = movieCategory != null && AppUtils.isAdultCategory(movieCategory.getName());
            }

            // Progress is kept only when the position is more than 5000 ms from both the start and
            // the end; closer to either end the stored progress is reset to 0 instead.
            if (!isAdult)
                if ((player.getCurrentPosition() > 5000) && (player.getCurrentPosition() + 5000 < player.getDuration())) {
                    // Whole percent watched: at 60000 of 600000 ms, 60000 * 100 / 600000 = 10; the
                    // multiply is done on long before the cast to int.
                    int time = (int) ((player.getCurrentPosition() * 100) / player.getDuration());
                    String streamId = movie.getStream_id();
                    long position = player.getCurrentPosition();
                    (RealmQueries.realm = RealmQueries.openRealm(this)).M(new SaveProgressTransaction(time, position, this, streamId));
                } else {
                    String streamId = movie.getStream_id();
                    (RealmQueries.realm = RealmQueries.openRealm(this)).M(new ResetProgressTransaction(0, this, streamId));
                }
        }

        // Runs whether or not progress was written, so every caller ends with no player; playMovie
        // relies on this, saving the old movie before it loads the next.
        player.release();
        player = null;
        trackSelector = null;
    }

    @Override
    public final void showControls() {
        FragmentManager fm;
        FragmentTransaction transaction;
        Fragment frag;
        String title;
        boolean isFav;
        Player _player;
        RootContainer _rooter;

        // Each branch toggles its overlay: a fragment already shown under the tag is removed,
        // otherwise a new one gets the title, player and root container and is shown. Only the
        // phone overlay receives the favourite flag.
        if (AppUtils.isTv(this)) {
            fm = getSupportFragmentManager();
            transaction = fm.beginTransaction();
            // Keep this tag identical to the one passed to show below. The existing-fragment branch
            // keys on it.
            frag = fm.findFragmentByTag("fragment_movies_video_player_tv_control");
            if (frag != null) {
                transaction.remove(frag);
                transaction.commit();
            } else {
                title = movie.getName();
                _player = player;
                _rooter = rootContainer;
                tvControls = new PlayerTvControlFragment();
                tvControls.title = title;
                tvControls.rootContainer = _rooter;
                tvControls.player = _player;
                tvControls.requestManager = this;
                tvControls.show(fm, "fragment_movies_video_player_tv_control");
            }
        } else {
            fm = getSupportFragmentManager();
            transaction = fm.beginTransaction();
            frag = fm.findFragmentByTag("fragment_movies_video_player_phone_control");
            if (frag != null) {
                transaction.remove(frag);
                transaction.commit();
            } else {
                title = movie.getName();
                isFav = movie.isIs_favorite();
                _player = player;
                _rooter = rootContainer;
                phoneControls = new PlayerPhoneControlFragment();
                phoneControls.title = title;
                phoneControls.isFavorite = isFav;
                phoneControls.rootContainer = _rooter;
                phoneControls.player = _player;
                phoneControls.requestManager = this;
                phoneControls.show(fm, "fragment_movies_video_player_phone_control");
            }
        }
    }

    @Override
    public final void showInfoDialog() {
        new MovieInfoDialog(this, movie).show();
    }

    @Override
    public final void showSearch() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_search");
        // Same toggle as the controls: an open search dialog is removed, otherwise a new one is
        // shown scoped to the current category.
        if (prev != null) {
            transaction.remove(prev);
            transaction.commit();
        } else {
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.category = category;
            searchFragment.contentType = 1;
            searchFragment.callback = new SearchCallback(20, this, searchFragment);
            searchFragment.show(fm, "fragment_search");
        }
    }

    @Override
    public final void toggleFavorite() {
        // The overlay's favourite button flips the stored movie's flag.
        (RealmQueries.realm = RealmQueries.openRealm(this)).M(new FavoriteTransaction(2, null, movie.getStream_id()));
    }

    public final void playMovie(int pos) {
        // Must run before movie is reassigned, so the outgoing movie's progress is the one saved.
        saveWatchProgress();
        mediaItems = new ArrayList<>();

        // An out-of-range pos leaves movie unchanged and plays nothing; the old player has already
        // been released above.
        if (AppUtils.isValidIndex(movies.x(), pos)) {
            movie = (MovieModel) movies.p(pos);

            boolean isM3UPlaylist = prefs.isM3uPlaylist();

            // M3U playlists, and entries without a stream id such as the direct-URL case, play the
            // movie's own URL; otherwise the URL is built from the stream id and extension.
            streamUrl = isM3UPlaylist || movie.getStream_id() == null ? movie.getUrl() : AppUtils.getStreamUrl(this, "movie", movie.getStream_id(), movie.getExtension());
            movie.getStream_icon();
            // ExoPlayer infers HLS, DASH or SmoothStreaming from the URL; any other URL yields a
            // null MIME type here.
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)));

            MediaItem.Builder mediaBuilder = new MediaItem.Builder();
            mediaBuilder.setUri(Uri.parse(streamUrl));
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            metadataBuilder.setTitle("title");
            mediaBuilder.setMediaMetadata(metadataBuilder.build());
            mediaBuilder.setMimeType(mimeType);

            mediaItems.add(mediaBuilder.build());

            playMediaItems(mediaItems);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A channel or an episode picked elsewhere comes with its own URL and plays alone.
        if (getIntent().hasExtra("url")) {
            // A bare model holding only title and URL; category stays null, so no progress is
            // saved for it.
            movie = new MovieModel();
            movie.name = getIntent().getStringExtra("title");
            movie.url = getIntent().getStringExtra("url");
            movies = new x0_2<>();
            movies.add(movie);
            playMovie(0);
            return;
        }

        moviePosition = getIntent().getIntExtra("movie_pos", 0);
        searchKey = getIntent().getStringExtra("key");

        categoryId = getIntent().getStringExtra("category_id");
        if (AppUtils.isEmpty(categoryId)) {
            // fall back to the last saved movie category
            String savedCategoryId = null;
            // getString throws if the key holds a non-string value; that case is treated like a
            // missing key and leaves categoryId null.
            try {
                savedCategoryId = prefs.preferences.getString("vod_category_pos" + ModelProvider.keySuffix, null);
            } catch (Exception ignored) {
            }
            categoryId = savedCategoryId;
        }
        category = RealmQueries.findCategory(this, "vod_category", categoryId);

        // movie_pos from the intent is used as an index into this result, so it only points at the
        // intended movie when the same category, key and sort order produced it.
        movies = RealmQueries.queryMoviesByCategory(this, categoryId, searchKey, AppUtils.getSortOrder(this));

        playMovie(moviePosition);
    }
}
