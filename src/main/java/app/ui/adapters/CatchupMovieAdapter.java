/*
 * Binds movie grid cells from a Realm result list: name, rating, poster, favourite mark and watch
 * progress. Focus and click go through kind 8 listeners. A focus gain scales the cell up, records
 * selectedPosition and tells the presenter. To restore focus, a caller sets selectedPosition and
 * pendingFocus, and the next bind of that position posts a focus request and clears the flag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import app.actions.FragmentAction;
import callbacks.ItemListener;
import com.xciptvproplayer.R;

import io.realm.x0_2;

import tv.vivo.player.models.MovieModel;
import utils.AppUtils;
import views.ViewInflater;

/**
 * Movie grid cells with watch progress (kind 8 in both listeners). The cell at selectedPosition
 * takes focus once when pendingFocus is set.
 */
public final class CatchupMovieAdapter extends f0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    public x0_2 movies;
    /**
     * -1 matches no position, so no cell takes pending focus.
     */
    public int selectedPosition = -1;
    /**
     * This is cleared by the bind that posts the focus request and by any focus gain, so later
     * rebinds leave focus alone.
     */
    public boolean pendingFocus = false;

    public CatchupMovieAdapter(Context context, x0_2 movies, ItemListener clickPresenter) {
        this.context = context;
        this.movies = movies;
        this.clickPresenter = clickPresenter;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new MovieProgressViewHolder(ViewInflater.inflate(parent, R.layout.item_grid, parent, false));
    }

    @Override
    public final void f(c1_2 viewHolder, int position) {
        MovieProgressViewHolder holder = (MovieProgressViewHolder) viewHolder;
        MovieModel model = (MovieModel) movies.p(position);
        holder.nameView.setText(model.getName());
        // A TextView scrolls its marquee only while it is selected.
        if (AppUtils.isMarqueeEnabled(context)) {
            holder.nameView.setSelected(true);
        }
        // The 5-based rating is turned into a string before formatRating shapes it for display.
        holder.ratingView.setText(AppUtils.formatRating(String.valueOf(model.getRating_5based())));
        holder.imageView.setAttributes(model.getStream_icon());
        holder.favoriteIconView.setVisibility(model.isIs_favorite() ? View.VISIBLE : View.GONE);
        // Only a started movie shows its progress
        holder.progressBar.setVisibility(model.getProgress() > 0 ? View.VISIBLE : View.GONE);
        // The value is set even when the bar is hidden. For example, progress 0 hides the bar and
        // stores 0.
        holder.progressBar.setProgress(model.getProgress());

        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, holder, model, position, 8));
        holder.a.setOnClickListener(new ItemClickListener(this, model, position, 8));
        if (pendingFocus && position == selectedPosition) {
            pendingFocus = false;
            // After the layout pass, once the row is attached again
            holder.a.post(new FragmentAction(16, holder.a));
        }
    }

    /** Focused cells grow and become the selection; the presenter hears of gains only. */
    public final void onItemFocusChanged(MovieProgressViewHolder holder, int position, MovieModel model, boolean hasFocus) {
        // A focused cell grows by 6 percent, and losing focus returns it to normal size.
        float scale = hasFocus ? 1.06f : 1.0f;
        holder.a.setScaleX(scale);
        holder.a.setScaleY(scale);
        // A focus loss leaves selectedPosition as it is, so it still names the last focused cell.
        if (hasFocus) {
            pendingFocus = false;
            selectedPosition = position;
            // false here marks a focus change rather than a click.
            clickPresenter.onItemSelected(model, position, false);
        }
    }

    @Override
    public final int a() {
        // A null list counts as zero cells.
        return movies == null ? 0 : movies.x();
    }
}
