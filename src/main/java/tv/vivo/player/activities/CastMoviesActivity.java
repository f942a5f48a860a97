/*
 * Shows the movie credits of one cast member, taken from TMDB. onCreate binds the views and labels
 * the find-movie and watch-trailer buttons from wordModels. It then enqueues a credits request for
 * the cast_id intent extra in the device language, and MovieCreditsCallback with index 0 handles
 * the reply. The credits row is a HorizontalGridView whose adapter starts with an empty list. On
 * non-TV devices the row gets a one-row horizontal GridLayoutManager; on TV the grid keeps its own
 * layout.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.CastEpisodeAdapter;
import app.ui.adapters.ItemClickListener;

import api.ApiClient;

import base.BaseSearchActivity;

import com.xciptvproplayer.R;

import common.ButtonClickListener;
import common.MovieCreditsCallback;

import java.util.ArrayList;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.VideoModel;

import utils.AppUtils;

public class CastMoviesActivity extends BaseSearchActivity {

    public static final int W = 0;
    public View overlay;
    public RemoteImageView movieImage;
    public ImageView themeBackground;
    public RelativeLayout progressBar;
    public TextView nameText;
    public TextView dateAddedText;
    public RatingBar ratingBar;
    public TextView descriptionText;
    public TextView ratingText;
    public AppCompatButton findMovieButton;
    public AppCompatButton watchTrailerButton;
    public HorizontalGridView moviesList;
    public ConstraintLayout contentLayout;
    public CastEpisodeAdapter adapter;
    public VideoModel videoModel;
    public CastMovieModel castMovieModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_movies);
        AppUtils.setupActivity(this);
        this.contentLayout = (ConstraintLayout) findViewById(R.id.content_lay);
        this.overlay = findViewById(R.id.overlay);
        this.progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
        this.movieImage = (RemoteImageView) findViewById(R.id.image_movie);
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new ButtonClickListener(this, 0));
        this.themeBackground = (ImageView) findViewById(R.id.theme_background);
        this.nameText = (TextView) findViewById(R.id.txt_name);
        this.dateAddedText = (TextView) findViewById(R.id.txt_date_added);
        this.descriptionText = (TextView) findViewById(R.id.txt_description);
        this.ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        this.ratingText = (TextView) findViewById(R.id.txt_rating);
        // Button labels come from wordModels. The ButtonClickListener index is 0 for back, 1 for
        // find movie and 2 for watch trailer.
        AppCompatButton button = (AppCompatButton) findViewById(R.id.btn_find_movie);
        this.findMovieButton = button;
        button.setText(wordModels.getFind_movie());
        this.findMovieButton.setOnClickListener(new ButtonClickListener(this, 1));
        AppCompatButton button2 = (AppCompatButton) findViewById(R.id.btn_watch_trailer);
        this.watchTrailerButton = button2;
        button2.setText(wordModels.getWatch_trailer());
        this.watchTrailerButton.setOnClickListener(new ButtonClickListener(this, 2));
        HorizontalGridView horizontalGridView = (HorizontalGridView) findViewById(R.id.movies_list);
        this.moviesList = horizontalGridView;
        // Looping is switched off so the credits row has fixed ends rather than wrapping around.
        horizontalGridView.setLoop(false);
        applyTheme();
        // The relative path is "person/" + cast_id + "/movie_credits", with the language query
        // parameter from AppUtils.getLanguage. A missing cast_id extra is a null String, which
        // string concatenation turns into the text "null" in the path.
        ApiClient.getService("https://api.themoviedb.org/3/").getTmdbData("person/" + getIntent().getStringExtra("cast_id") + "/movie_credits?api_key=YOUR_TMDB_API_KEY&language=" + AppUtils.getLanguage(this)).enqueue(new MovieCreditsCallback(this, 0));
        // The adapter starts with an empty list and is built with this activity and an
        // ItemClickListener of index 0.
        this.adapter = new CastEpisodeAdapter(this, new ArrayList(), new ItemClickListener(this, 0));
        // Phones and tablets need a layout manager: a GridLayoutManager with span 1 and horizontal
        // orientation gives a single scrolling row.
        if (!AppUtils.isTv(this)) {
            this.moviesList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        }
        // The adapter is attached only after the layout manager has been chosen for the device
        // type.
        this.moviesList.setAdapter(this.adapter);
    }
}
