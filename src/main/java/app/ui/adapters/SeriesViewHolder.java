/*
 * Holds the name, rating and cover views of an item_grid cell. They are looked up by id once in
 * the constructor, so every SeriesAdapter bind reuses them.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import tv.vivo.player.components.RemoteImageView;

public final class SeriesViewHolder extends c1_2 {

    public final TextView nameView;
    public final TextView ratingView;
    public final RemoteImageView imageView;

    public SeriesViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.movie_name);
        ratingView = itemView.findViewById(R.id.txt_rating);
        imageView = itemView.findViewById(R.id.movie_image);
    }
}
