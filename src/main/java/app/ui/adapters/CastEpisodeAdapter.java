/*
 * Backs two horizontal lists with one adapter: kind 0, set by the first constructor, shows cast
 * movies with title, rating and poster; kind 1, set by the second, shows episodes with short title
 * and still image. f binds each row and attaches an ItemFocusListener and an ItemClickListener
 * that carry the row's position, its model and a kind number (0 and 0 for movies, 3 and 4 for
 * episodes). Those listeners call back into clickPresenter. selectedPosition is shared with them:
 * a movie click writes it, and binding reads it to restore focus once or to mark the selected
 * episode.
 */
package app.ui.adapters;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import callbacks.ItemListener;
import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.List;

import presenters.ItemPresenter;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.EpisodeModel;
import utils.AppUtils;
import views.ViewInflater;

/**
 * The constructor used fixes kind, so every switch below sends 0 to cast movies and any other
 * value to episodes.
 */
public final class CastEpisodeAdapter extends androidx.recyclerview.widget.f0_2 {

    // 0: cast movies, 1: episodes
    public final int kind;

    public final Context context;
    public final ItemListener clickPresenter;
    /**
     * Kind 0 expects CastMovieModel entries and kind 1 EpisodeModel entries, because f casts each
     * entry to that type; an entry of the other type throws ClassCastException when its row is
     * bound.
     */
    public List items;
    /**
     * For movies, the row that takes focus while pendingFocus is true, updated by a movie click;
     * for episodes, the row drawn selected, set by the second constructor.
     */
    public int selectedPosition = 0;
    // Boolean focus request for the cast list; a String for the episode list
    public Object pendingFocus = false;

    /**
     * Cast-movie form: kind 0, with pendingFocus false and selectedPosition 0, so no row requests
     * focus until a caller sets pendingFocus to true.
     */
    public CastEpisodeAdapter(Context context, ArrayList list, ItemPresenter clickPresenter) {
        this.kind = 0;
        this.context = context;
        this.clickPresenter = clickPresenter;
        this.items = list;
    }



    @Override
    public final int a() {
        int i = this.kind;

        switch (i){
            case 0:
                // Both kinds count the same list, and a null list gives 0 rows.
                return this.items != null ? this.items.size() : 0;
            default:
                return this.items != null ? this.items.size() : 0;
        }

    }


    @Override
    public final void f(final c1_2 viewHolder, final int position) {
        int i = this.kind;

        switch (i){
            case 0:
                CastViewHolder holder = (CastViewHolder) viewHolder;
                final CastMovieModel model = (CastMovieModel) this.items.get(position);
                String name = model.get_Title();
                String rating = String.valueOf(model.getRating_5based());
                // The rating is turned into text first and then passed through formatRating, the
                // same path the cast screen's detail panel uses.
                rating = AppUtils.formatRating(rating);
                holder.nameView.setText(name);
                // With the marquee setting on, the title is marked selected at bind time;
                // otherwise it becomes selected only while the row has focus, through focus kind
                // 0.
                if (AppUtils.isMarqueeEnabled(this.context)) {
                    holder.nameView.setSelected(true);
                }
                holder.ratingView.setText(rating);
                holder.imageView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView.setAttributes(model.getPoster_path());

                // Focus kind 0 notifies clickPresenter with isClick false and scales a to 1.06 on
                // gain and back to 1 on loss.
                ItemFocusListener listener = new ItemFocusListener(this, holder, model, position, 0);
                holder.a.setOnFocusChangeListener(listener);
                // pendingFocus is cleared before requestFocus, so the request fires at most once
                // even if this row is bound again; the Boolean cast holds because only the episode
                // constructor stores a String.
                if ((Boolean) this.pendingFocus && position == this.selectedPosition) {
                    this.pendingFocus = Boolean.FALSE;
                    viewHolder.a.requestFocus();
                }

                // Click kind 0 stores this position in selectedPosition before notifying
                // clickPresenter with isClick true.
                holder.a.setOnClickListener(new ItemClickListener(position, 0, this, model));
                return;
            default:
                EpisodeViewHolder episodeHolder = (EpisodeViewHolder) viewHolder;
                final EpisodeModel episode = (EpisodeModel) this.items.get(position);
                String episodeName = episode.getShortTitle();

                episodeHolder.nameView.setText(episodeName);
                if (AppUtils.isMarqueeEnabled(this.context)) {
                    episodeHolder.nameView.setSelected(true);
                }
                // An episode without an info model passes null to setAttributes instead of failing
                // here.
                String img = episode.getEpisodeInfoModel() != null ? episode.getEpisodeInfoModel().getMovie_image() : null;

                episodeHolder.imageView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                episodeHolder.imageView.setAttributes(img);

                // Focus kind 3 only toggles the title's selected state and notifies clickPresenter
                // on gain; it does not scale the row.
                episodeHolder.a.setOnFocusChangeListener(new ItemFocusListener(this, episodeHolder, episode, position, 3));
                // Only the row at selectedPosition is drawn selected; click kind 4 notifies the
                // presenter without changing selectedPosition.
                episodeHolder.a.setSelected(position == this.selectedPosition);

                episodeHolder.a.setOnClickListener(new ItemClickListener(this, episode, position, 4));
                return;

        }

    }


    @Override
    public final c1_2 g(RecyclerView parent) {
        int i = this.kind;

        switch (i){
            case 0:
                // Each kind inflates its own layout, so the holder type created here must match
                // the cast made in f for the same kind.
                return new CastViewHolder(ViewInflater.inflate(parent, R.layout.item_cast_movie_horizontal_child, parent, false));
            default:
                return new EpisodeViewHolder(ViewInflater.inflate(parent, R.layout.item_picker_episode, parent, false));
        }

    }




    /**
     * Episode form: kind 1, with selectedPosition naming the row drawn selected and the category
     * id stored in pendingFocus.
     */
    public CastEpisodeAdapter(androidx.fragment.app.FragmentActivity activity, String categoryId, int selectedPosition, List list, ItemPresenter episodeClickListener) {
        this.kind = 1;
        this.context = activity;
        this.pendingFocus = categoryId;
        this.selectedPosition = selectedPosition;
        this.clickPresenter = episodeClickListener;
        this.items = list;
    }

}
