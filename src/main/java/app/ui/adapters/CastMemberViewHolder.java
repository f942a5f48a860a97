/*
 * Holds one cast row's name text and remote image view, found once by their ids in the row layout
 * when the holder is created.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import tv.vivo.player.components.RemoteImageView;

/**
 * One cast member: photo and name.
 */
public final class CastMemberViewHolder extends c1_2 {

    public final TextView nameView;
    public final RemoteImageView imageView;

    public CastMemberViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.cast_name);
        imageView = itemView.findViewById(R.id.cast_image);
    }
}
