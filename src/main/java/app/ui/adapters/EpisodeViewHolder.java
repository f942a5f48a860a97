package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.EpisodeModel;

/**
 * An item_picker_episode row, in the RecyclerView adapters and in EpisodeListAdapter's ListView.
 */
public final class EpisodeViewHolder extends c1_2 {

    public final TextView nameView;
    public final RemoteImageView imageView;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.movie_name);
        imageView = itemView.findViewById(R.id.movie_image);
    }

    /** Shows the episode's title and picture, marked when selected. */
    public final void bind(EpisodeModel episode, boolean selected) {
        nameView.setText(episode.getShortTitle());
        imageView.setAttributes(episode.getEpisodeInfoModel() != null ? episode.getEpisodeInfoModel().getMovie_image() : null);
        a.setSelected(selected);
    }
}
