/*
 * Holds the views of a movie row that also shows progress: title, rating, poster, favourite icon
 * and a progress bar, each found by id once at construction. ItemFocusListener kind 8 toggles its
 * title and passes it to CatchupMovieAdapter.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import tv.vivo.player.components.RemoteImageView;

public final class MovieProgressViewHolder extends c1_2 {

    public final TextView nameView;
    public final TextView ratingView;
    public final RemoteImageView imageView;
    public final ImageView favoriteIconView;
    public final ProgressBar progressBar;

    public MovieProgressViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.movie_name);
        ratingView = itemView.findViewById(R.id.txt_rating);
        imageView = itemView.findViewById(R.id.movie_image);
        favoriteIconView = itemView.findViewById(R.id.image_fav);

        progressBar = itemView.findViewById(R.id.progress_bar);
    }
}
