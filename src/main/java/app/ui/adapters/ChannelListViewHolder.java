/*
 * Holds the four views of an item_channel tile. They are looked up once in the constructor, so
 * each bind reuses them without another findViewById.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

/** One channel tile of a horizontal channel list. */
public final class ChannelListViewHolder extends c1_2 {

    public final TextView numberView;
    public final TextView nameView;
    public final ImageView logoView;
    public final ImageView favoriteIconView;

    public ChannelListViewHolder(View itemView) {
        super(itemView);
        numberView = itemView.findViewById(R.id.channel_number);
        nameView = itemView.findViewById(R.id.channel_name);
        logoView = itemView.findViewById(R.id.channel_logo);
        // findViewById returns null when the inflated layout has no view with that id, so a layout
        // lacking image_fav leaves this field null.
        favoriteIconView = itemView.findViewById(R.id.image_fav);
    }
}
