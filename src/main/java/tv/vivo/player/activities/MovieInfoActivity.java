/*
 * Detail screen for one movie. onCreate rebuilds the same list the caller used from the intent's
 * key, position and category extras, picks the movie at that position, and fills the name, rating,
 * date, poster and favorite state. When online it also shows the stored backdrop and requests VOD
 * info. applyMovieInfo, which reads response, fills the description and trailer button, saves the
 * backdrop and requests cast credits. Button clicks start playback, open the trailer, toggle the
 * favorite through a Realm transaction or close the screen.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xciptvproplayer.R;

import app.realm.RealmQueries;

import app.ui.adapters.CastMemberAdapter;

import strings.StringHelper;

import com.bumptech.glide.Glide;

import listeners.CastClickListener;
import listeners.MovieInfoCallback;

import base.BackdropTransaction;
import base.FavoriteTransaction;

import io.realm.x0_2;

import base.BaseSearchActivity;

import storage.ModelProvider;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.components.HeartButton;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.components.TrailerButton;
import tv.vivo.player.components.WatchButton;
import tv.vivo.player.models.MovieInfo;
import tv.vivo.player.models.MovieInfoResponse;
import tv.vivo.player.models.MovieModel;

import api.ApiClient;

import utils.AppUtils;

public class MovieInfoActivity extends BaseSearchActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public RemoteImageView posterView;
    public WatchButton watchButton;
    public TrailerButton trailerButton;
    public HeartButton favoriteButton;
    public TextView nameText;
    public TextView infoText;
    public TextView descriptionText;
    public TextView ratingText;
    public TextView dateAddedText;
    public TextView castLabel;
    public RatingBar ratingBar;
    public ImageView backgroundView;

    /**
     * Set first from the movie model in onCreate and possibly replaced by applyMovieInfo;
     * updateBackdrop reads only this field.
     */
    public String backdropUrl;
    public String categoryId;
    public String streamId;

    public MovieModel movie;
    public x0_2 movies;
    public MovieInfoResponse response;

    /**
     * Index into movies, read from the position extra and forwarded to the player as movie_pos.
     */
    public int moviePosition = DEFAULT_VALUE;
    public String key = "";

    public CastMemberAdapter castAdapter;
    public HorizontalGridView castList;

    /**
     * Requires response and movie to be non-null before the call.
     */
    public static void applyMovieInfo(MovieInfoActivity activity) {
        MovieInfo info = activity.response.getInfo();

        // A non-null backdrop path is saved against the movie's stream id in a Realm transaction.
        // A null path still replaces the earlier backdropUrl, so updateBackdrop then falls back to
        // the default background.
        activity.backdropUrl = activity.response.getInfo().getBackDropPath();
        if (activity.backdropUrl != null) {
            String streamId = activity.movie.getStream_id();
            String url = activity.backdropUrl;
            (RealmQueries.realm = RealmQueries.openRealm(activity)).M(new BackdropTransaction(
                    0, streamId, url)
            );
        }

        activity.updateBackdrop();

        activity.descriptionText.setText(info.getDescription());
        // Release date, genre and duration are joined with single spaces; by Java string
        // concatenation a null part appears as the text null.
        activity.infoText.setText(info.getReleasedate() + " " + info.getGenre() + " " + info.getDuration());

        // The trailer button is only made visible when the trailer value is non-null and
        // non-empty; nowhere in this class is it hidden again.
        if (activity.response.getInfo().getYoutube_trailer() != null
                && !activity.response.getInfo().getYoutube_trailer().isEmpty()) {
            activity.trailerButton.setVisibility(View.VISIBLE);
        }

        // The credits path is built from the movie's tmdb id, and the reply goes to a separate
        // MovieInfoCallback created with argument 1.
        String path = StringHelper.concat("movie/", info.getTmdb_id(), "/credits?api_key=YOUR_TMDB_API_KEY");
        ApiClient.getService("https://api.themoviedb.org/3/").getTmdbData(path).enqueue(
                new MovieInfoCallback(activity, 1)
        );
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_watch) {
            // The player receives the same key and category as this screen, but the position
            // travels under movie_pos rather than position.
            Intent intent = new Intent(this, MoviePlayerActivity.class);
            intent.putExtra("key", key);

            intent.putExtra("movie_pos", moviePosition);
            intent.putExtra("category_id", categoryId);
            startActivity(intent);

        } else if (viewId == R.id.btn_trailer) {

            // If no info response has arrived yet, null is passed to openYoutube.
            String youtubeUrl = null;

            if (response != null) {
                youtubeUrl = response.getInfo().getYoutube_trailer();
            }

            AppUtils.openYoutube(this, youtubeUrl);

        } else if (viewId == R.id.btn_favorite && movie != null) {
            // The button shows the opposite of the model's current flag. The FavoriteTransaction
            // then receives this activity and the stream id.
            favoriteButton.setSelected(!movie.isIs_favorite());

            String streamId = movie.getStream_id();
            (RealmQueries.realm = RealmQueries.openRealm(this)).M(new FavoriteTransaction(
                    2, this, streamId)
            );
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vod_info);
        applyTheme();

        posterView = findViewById(R.id.image_movie);

        ImageView closeButton = findViewById(R.id.btn_back);
        closeButton.setOnClickListener(this);

        backgroundView = findViewById(R.id.theme_background);

        this.watchButton = findViewById(R.id.btn_watch);
        this.watchButton.setName(this.wordModels.getPlay());
        this.watchButton.setOnClickListener(this);
        // The watch button takes the initial focus.
        this.watchButton.requestFocus();

        trailerButton = findViewById(R.id.btn_trailer);
        trailerButton.setOnClickListener(this);

        this.favoriteButton = findViewById(R.id.btn_favorite);
        this.favoriteButton.setOnClickListener(this);

        this.nameText = findViewById(R.id.txt_name);

        TextView dateAddedLabel = findViewById(R.id.label_date_added);
        dateAddedLabel.setText(this.wordModels.getDate_added());

        this.infoText = findViewById(R.id.txt_info);
        this.dateAddedText = findViewById(R.id.txt_date_added);
        this.descriptionText = findViewById(R.id.txt_description);

        this.ratingBar = findViewById(R.id.rating_bar);
        this.ratingText = findViewById(R.id.txt_rating);

        castLabel = findViewById(R.id.label_cast);
        castLabel.setText(this.wordModels.getCast());

        castList = findViewById(R.id.cast_list);
        castList.setLoop(false);
        if (!AppUtils.isTv(this)) {
            castList.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
            castList.setLayoutManager(gridLayoutManager);
        }
        castList.setPreserveFocusAfterLayout(true);

        loadBackground();

        key = this.getIntent().getStringExtra("key");
        moviePosition = this.getIntent().getIntExtra("position", 0);
        categoryId = this.getIntent().getStringExtra("category_id");
        if (AppUtils.isEmpty(categoryId)) {
            ModelProvider provider = this.prefs;

            // Fall back to the category stored for the current profile
            String categoryId = null;
            try {
                // The preference key is vod_category_pos followed by ModelProvider.keySuffix. Any
                // exception while reading leaves categoryId null.
                String prefKey = "vod_category_pos" + ModelProvider.keySuffix;
                categoryId = provider.preferences.getString(prefKey, null);
            } catch (Exception ignored) {
            }
            this.categoryId = categoryId;
        }

        key = this.getIntent().getStringExtra("key");
        // This query must use the same category, key and sort order as the caller, or
        // moviePosition points at a different movie; HomeActivity, for example, passes category
        // 2000 and an empty key.
        movies = RealmQueries.queryMoviesByCategory(this, categoryId, key, AppUtils.getSortOrder(this));

        castAdapter = new CastMemberAdapter(this, new CastClickListener(this, 2));
        castList.setAdapter(castAdapter);

        // An out-of-range position leaves every movie view at its layout default and makes no
        // network request.
        if (AppUtils.isValidIndex(movies.x(), moviePosition)) {
            movie = (MovieModel) movies.p(moviePosition);
            streamId = movie.getStream_id();

            nameText.setText(movie.getName());
            nameText.setSelected(true);
            favoriteButton.setSelected(movie.isIs_favorite());

            ratingBar.setRating(movie.getRating_5based());
            ratingText.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));

            dateAddedText.setText(AppUtils.formatAddedDate(movie.getAdded()));

            posterView.setAttributes(movie.getStream_icon());
            // Offline hides the cast label and skips both the backdrop and the info request.
            // Online shows the model's stored backdrop first, then asks the server for VOD info,
            // whose reply goes to MovieInfoCallback.
            if (this.prefs.isOffline()) {
                castLabel.setVisibility(View.GONE);
            } else {
                this.backdropUrl = movie.getBackDropUrl();
                updateBackdrop();

                Log.e("getMovieInfo", "start");

                ModelProvider provider = this.prefs;
                ApiClient.getService(provider.getServerUrl()).getVodInfo(
                        provider.getUsername(), provider.getPassword(), streamId
                ).enqueue(
                        new MovieInfoCallback(this, 0)
                );
            }
        }
    }

    /**
     * A null URL, or any exception from Glide, falls back to loadBackground instead of loading a
     * backdrop.
     */
    public final void updateBackdrop() {
        try {
            if (backdropUrl != null) {
                // Glide.with(this) ties the image load to this activity's lifecycle.
                Glide.with(this)
                        .load(backdropUrl)
                        .into(backgroundView);

            } else {
                this.loadBackground();
            }
        } catch (Exception e) {
            loadBackground();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every key event, down or up, is passed unchanged to the base class.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            keyEvent.getKeyCode();
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
