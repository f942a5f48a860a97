/*
 * Holds a movie row's title, rating, poster and favourite icon, found by id once. MovieListAdapter
 * fills them in f, and ItemFocusListener kind 7 toggles the title's selected and activated state.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import tv.vivo.player.components.RemoteImageView;

public final class MovieViewHolder extends c1_2 {

    public final TextView nameView;
    public final TextView ratingView;
    public final RemoteImageView imageView;
    public final ImageView favoriteIconView;

    public MovieViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.movie_name);
        ratingView = itemView.findViewById(R.id.txt_rating);
        imageView = itemView.findViewById(R.id.movie_image);
        favoriteIconView = itemView.findViewById(R.id.image_fav);
    }
}
