/*
 * Fills a dialog without a title once in onCreate from the given MovieModel. It shows the name as
 * it is, the five-based rating turned into text, and the added date passed through
 * AppUtils.formatAddedDate.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.xciptvproplayer.R;

import tv.vivo.player.models.MovieModel;
import utils.AppUtils;

/**
 * The player's info dialog: the playing movie's name, rating and date added.
 */
public class MovieInfoDialog extends Dialog {
    /**
     * Read only when the dialog is created, so later changes to this movie are not shown.
     */
    public final MovieModel movie;

    public MovieInfoDialog(Context context, MovieModel movie) {
        super(context);
        this.movie = movie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_movie_info);
        ((TextView) findViewById(R.id.txt_name)).setText(movie.getName());
        ((TextView) findViewById(R.id.txt_rating)).setText(String.valueOf(movie.getRating_5based()));
        ((TextView) findViewById(R.id.txt_date_added)).setText(AppUtils.formatAddedDate(movie.getAdded()));
    }
}
