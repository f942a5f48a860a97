/*
 * Searches stored live channels, movies and series for the text in the search box and shows each
 * kind in its own horizontal row. Launched with is_favorites, it switches searchType to "3000" so
 * refreshResults uses the favourite-only queries, and the title reads Favorites. refreshResults
 * recomputes all three result sets, hands them to the adapters and reshapes the layout; onCreate
 * builds the adapters before its first call, since refreshResults writes into them.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xciptvproplayer.R;

import app.ui.adapters.ChannelListAdapter;
import app.ui.adapters.MovieListAdapter;
import app.ui.adapters.SeriesProgressAdapter;
import base.LiveItemCallback;
import base.SearchResultCallback;
import listeners.SearchTextWatcher;
import listeners.ActivityClickListener;
import app.realm.RealmQueries;
import base.BaseSearchActivity;
import utils.AppUtils;

import io.realm.RealmQuery;
import io.realm.x0_2;

import java.text.SimpleDateFormat;

import tv.vivo.player.components.Menu;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SeriesModel;

public class SearchActivity extends BaseSearchActivity {

    public EditText searchInput;
    public TextView titleText;
    public TextView noResultText;
    /**
     * Read once from the intent in onCreate; searchType carries the mode after that.
     */
    public boolean isFavorites = false;
    public ConstraintLayout liveLayout, moviesLayout, seriesLayout;
    public View bottomPadding, moviesTopLine, seriesTopLine;

    public HorizontalGridView liveList;
    public ChannelListAdapter liveAdapter;
    public HorizontalGridView moviesList;
    public MovieListAdapter moviesAdapter;
    public HorizontalGridView seriesList;
    public SeriesProgressAdapter seriesAdapter;

    public String searchType = "2000";
    public String query = "";
    /**
     * Unset until refreshResults runs; the adapters are first built with these still null and
     * receive the results afterward.
     */
    public x0_2 liveResults, moviesResults, seriesResults;

    public final void refreshResults() {
        // "3000" searches the favorites only
        if (!searchType.equals("3000")) {
            // Outside favourites mode the channel list comes from a query on EPGChannel built with
            // the search text and the added field; favourites mode passes the same text and field
            // to the favourite-channel helper.
            RealmQuery realmQuery = (RealmQueries.realm = RealmQueries.openRealm(this)).S(EPGChannel.class);
            realmQuery.a(query);
            realmQuery.i("added", 2);
            liveResults = realmQuery.d();
        } else {
            liveResults = RealmQueries.queryFavoriteChannels(this, query, "added", 2);
        }

        if (!searchType.equals("3000")) {
            moviesResults = RealmQueries.queryMovies(this, query, "added");
        } else {
            moviesResults = RealmQueries.queryFavoriteMovies(this, query, "added");
        }

        if (!searchType.equals("3000")) {
            // Series follow the same pattern, keyed on releaseDate instead of added.
            RealmQuery realmQuery = (RealmQueries.realm = RealmQueries.openRealm(this)).S(SeriesModel.class);
            realmQuery.a(query);
            realmQuery.i("releaseDate", 2);
            seriesResults = realmQuery.d();
        } else {
            seriesResults = RealmQueries.queryFavoriteSeries(this, query, "releaseDate", 2);
        }

        // Each adapter gets its new list before c() is called on it, and only then are the row
        // visibilities worked out from the same lists.
        liveAdapter.channels = liveResults;
        liveAdapter.c();

        moviesAdapter.movies = moviesResults;
        moviesAdapter.c();

        seriesAdapter.series = seriesResults;
        seriesAdapter.c();

        // A kind with no results hides its whole layout.
        liveLayout.setVisibility(liveResults.x() == 0 ? View.GONE : View.VISIBLE);
        moviesLayout.setVisibility(moviesResults.x() == 0 ? View.GONE : View.VISIBLE);
        seriesLayout.setVisibility(seriesResults.x() == 0 ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);

        noResultText.setVisibility((liveResults.x() == 0) && (moviesResults.x() == 0) && (seriesResults.x() == 0) ? View.VISIBLE : View.GONE);
        // The movies separator shows only when a live row sits above it, the series separator when
        // either row above it has results.
        moviesTopLine.setVisibility((liveResults.x() > 0) ? View.VISIBLE : View.GONE);
        seriesTopLine.setVisibility((liveResults.x() > 0) || (moviesResults.x() > 0) ? View.VISIBLE : View.GONE);

        // The spacer's weight counts empty rows: it starts at 2 with live results or 3 without,
        // and drops by one for each of movies and series found. With live and movies but no
        // series: 2 - 1 = 1; with nothing: 3; with all three: 0.
        int weight = liveResults.x() > 0 ? 2 : 3;
        weight = moviesResults.x() > 0 ? --weight : weight;
        weight = seriesResults.x() > 0 ? --weight : weight;
        layoutParams.weight = weight;

        // The spacer has height 0, so its size comes from the weight alone.
        bottomPadding.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            e.getKeyCode();
        }

        return super.dispatchKeyEvent(e);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        AppUtils.setupActivity(this);
        new Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        getSharedPreferences("PREF", 0);
        // searchType must change before refreshResults runs at the end of onCreate, as it selects
        // the favourite queries.
        isFavorites = getIntent().getBooleanExtra("is_favorites", false);
        if (isFavorites)
            searchType = "3000";
        setupLanguage();
        setupMenu();

        titleText = findViewById(R.id.txt_title);
        if (isFavorites)
            titleText.setText(wordModels.getFavorites());
        titleText.setSelected(true);

        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new ActivityClickListener(5, this));
        ((Menu) findViewById(R.id.menu_live)).setFocusable(false);
        ((Menu) findViewById(R.id.menu_movie)).setFocusable(false);
        ((Menu) findViewById(R.id.menu_series)).setFocusable(false);

        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(wordModels.getSearch());
        searchInput.addTextChangedListener(new SearchTextWatcher(2, this));
        searchInput.requestFocus();

        noResultText = findViewById(R.id.no_result_found);

        liveLayout = findViewById(R.id.live_lay);
        moviesLayout = findViewById(R.id.movies_lay);
        seriesLayout = findViewById(R.id.series_lay);

        bottomPadding = findViewById(R.id.bottom_padding_view);
        moviesTopLine = findViewById(R.id.movies_top_line);
        seriesTopLine = findViewById(R.id.series_top_line);

        liveList = findViewById(R.id.live_tv_list);
        liveAdapter = new ChannelListAdapter(this, liveResults, new LiveItemCallback(1, this));
        liveList.setAdapter(liveAdapter);

        // On TV the HorizontalGridView keeps its own layout manager; other devices get a one-row
        // horizontal grid instead, and the movie and series rows below do the same.
        if (!AppUtils.isTv(this)) {
            liveList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        }

        moviesList = findViewById(R.id.movies_list);

        if (!AppUtils.isTv(this)) {
            moviesList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        }

        moviesAdapter = new MovieListAdapter(this, moviesResults, new SearchResultCallback(this, 0));
        moviesList.setAdapter(moviesAdapter);

        seriesList = findViewById(R.id.series_list);

        if (!AppUtils.isTv(this)) {
            seriesList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        }

        seriesAdapter = new SeriesProgressAdapter(this, seriesResults, new SearchResultCallback(this, 1));
        seriesList.setAdapter(seriesAdapter);

        // A missing key extra becomes an empty query, which refreshResults passes to the queries
        // as is.
        query = getIntent().getStringExtra("key");
        if ((query == null) || query.isEmpty())
            query = "";

        // The box shows the incoming query, then refreshResults fills the rows for it.
        searchInput.setText(query);
        refreshResults();
    }
}
