/*
 * Home screen with two horizontal rows, movies ordered on their added field and series on
 * releaseDate, both queried from Realm, plus a detail area for the selected movie. onCreate runs
 * both queries, fills the detail area from the first movie and gives each row an adapter with its
 * own HomeListListener. openMovieInfo opens the info screen at the matching position of a category
 * list. dispatchKeyEvent turns Back into an exit dialog and turns Left on a row's first item into
 * a jump to the side menu.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xciptvproplayer.R;

import app.realm.RealmQueries;

import app.ui.adapters.MovieListAdapter;
import app.ui.adapters.SeriesProgressAdapter;

import handlers.ContentCallback;

import listeners.HomeListListener;
import listeners.HomeMovieCallback;

import base.BaseActivity;

import io.realm.RealmQuery;
import io.realm.x0_2;

import navigation.ContentsType;
import navigation.NavigationController;

import actions.HomeClickListener;

import storage.ModelProvider;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.components.WatchButton;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

import api.ApiClient;

import utils.AppUtils;

import toasts.ToastUtils;

public class HomeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public WatchButton watchButton;
    public HorizontalGridView movieList;
    public x0_2 movies;
    public x0_2 series;
    public HorizontalGridView seriesList;
    public TextView titleText;
    public TextView descriptionText;

    public ImageView moviePoster;
    public MovieModel selectedMovie;
    public SeriesModel selectedSeries;

    public NavigationController navigationController;
    /**
     * Both indexes start at -1. onCreate sets movieIndex to 0 only when movies.x() is positive and
     * leaves seriesIndex unchanged.
     */
    public int movieIndex = -1;
    public int seriesIndex = -1;

    /**
     * The info screen rebuilds the list for category "2000" with an empty key and the user's sort
     * order, then picks the movie by index. These three arguments must match what
     * MovieInfoActivity queries, or the passed position points at another movie. The position is
     * found with indexOf on that list.
     */
    public final void openMovieInfo(int movieId) {
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("key", "");
        intent.putExtra("position", RealmQueries.queryMoviesByCategory(this, "2000", "", AppUtils.getSortOrder(this))
                .indexOf(movies.p(movieId)));
        intent.putExtra("category_id", "2000");
        startActivity(intent);
    }

    public final void showMovie(MovieModel movie) {
        titleText.setText(movie.getName());
        // The previous description is cleared at once. While offline no request is made, so it
        // stays empty.
        descriptionText.setText("");
        if (!prefs.isOffline()) {
            ModelProvider serverProvider = this.prefs;
            // The VOD info request runs asynchronously, and its reply goes to a HomeMovieCallback
            // bound to this movie.
            ApiClient.getService(serverProvider.getServerUrl()).getVodInfo(
                    serverProvider.getUsername(), serverProvider.getPassword(), movie.getStream_id()
            ).enqueue(new HomeMovieCallback(this, movie, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        applyTheme();

        moviePoster = findViewById(R.id.movie_image);
        titleText = findViewById(R.id.txt_title);
        descriptionText = findViewById(R.id.txt_description);

        watchButton = findViewById(R.id.btn_watch);
        watchButton.setOnClickListener(new HomeClickListener(3, this));
        if (AppUtils.isTv(this)) {
            watchButton.setVisibility(View.GONE);
        }

        ContentsType contentsType = ContentsType.HOME;
        ContentCallback callback = new ContentCallback(13);
        NavigationController controller = new NavigationController();
        controller.contentsType = contentsType;
        controller.callback = callback;
        navigationController = controller;
        attachNavigation(controller);

        // Newest movies and series first
        RealmQuery movieQuery = (RealmQueries.realm = RealmQueries.openRealm(this)).S(MovieModel.class);
        movieQuery.i("added", 2);
        movieQuery.h();
        movies = movieQuery.d();
        RealmQuery seriesQuery = (RealmQueries.realm = RealmQueries.openRealm(this)).S(SeriesModel.class);
        seriesQuery.i("releaseDate", 2);
        seriesQuery.h();
        series = seriesQuery.d();

        movieList = findViewById(R.id.movies_list);
        // Only non-TV devices get an explicit one-row horizontal GridLayoutManager; on TV the grid
        // view keeps its own configuration.
        if (!AppUtils.isTv(this)) {
            GridLayoutManager manager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
            movieList.setLayoutManager(manager);
        }
        // The detail area is filled from item 0 only when movies.x() is positive; otherwise
        // movieIndex stays -1 and nothing is shown.
        if (movies.x() > 0) {
            movieIndex = 0;
            selectedMovie = (MovieModel) movies.p(0);
            showMovie(selectedMovie);
        }
        MovieListAdapter adapter = new MovieListAdapter(this, movies, new HomeListListener(this, 0));
        movieList.setAdapter(adapter);
        movieList.setLoop(false);
        // The movie row takes the initial focus; the series row is built below without any initial
        // selection.
        movieList.requestFocus();

        seriesList = findViewById(R.id.series_list);
        if (!AppUtils.isTv(this)) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
            seriesList.setLayoutManager(layoutManager);
        }
        SeriesProgressAdapter adapter2 = new SeriesProgressAdapter(this, series, new HomeListListener(this, 1));
        seriesList.setAdapter(adapter2);
        seriesList.setLoop(false);
    }

    @Override
    public final void onLoadResult(boolean b) {
        Toast toast;
        // A true result shows the success toast; false shows an error toast asking the user to
        // check the URL.
        if (b) {
            toast = ToastUtils.successToast(this);
        } else {
            Typeface typeface = ToastUtils.typeface;
            toast = ToastUtils.errorToast(this, getString(R.string.pls_check_your_url), 0);
        }
        toast.show();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every event reaches the navigation controller before the checks below.
        navigationController.handleKeyEvent(keyEvent);

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();

            // Back is consumed to show the exit dialog instead of reaching the base class.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left on index 0 of the focused row moves focus to the side menu, but the
                    // event still continues to the base class below.
                    if ((movieList.hasFocus() && movieIndex == 0) ||
                            (seriesList.hasFocus() && seriesIndex == 0)) {
                        this.navigationController.focusMenu(true);
                    }
                }
            } else {
                showExitDialog();
                return true;
            }
        }

        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
