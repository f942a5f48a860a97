/*
 * Holds the name text and cover image of an item_series_horizontal_child row. They are found once
 * by id, so SeriesProgressAdapter binds rows without further lookups.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import tv.vivo.player.components.RemoteImageView;

/**
 * Row holder for SeriesProgressAdapter.
 */
public final class SeriesProgressViewHolder extends c1_2 {

    public final TextView nameView;
    public final RemoteImageView imageView;

    public SeriesProgressViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.movie_name);
        imageView = itemView.findViewById(R.id.movie_image);
    }
}
