/*
 * Binds movies from an x0_2 collection into horizontal rows with title, rating, icon and a
 * favourite marker. The collection is handed to the w0_2 superclass and also kept in movies. f
 * reads each row with p(position), and a() counts rows with x(), giving 0 when movies is null.
 * Focus and click both use kind 7: focus toggles the title and scales the holder's a, and both
 * notify clickPresenter, with isClick false for focus and true for click.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import callbacks.ItemListener;
import com.xciptvproplayer.R;

import io.realm.w0_2;
import io.realm.x0_2;

import tv.vivo.player.models.MovieModel;
import utils.AppUtils;
import views.ViewInflater;

public final class MovieListAdapter extends w0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    public x0_2 movies;

    public MovieListAdapter(Context context, x0_2 movies, ItemListener clickPresenter) {
        super(movies);
        this.context = context;
        this.clickPresenter = clickPresenter;
        this.movies = movies;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new MovieViewHolder(ViewInflater.inflate(parent, R.layout.item_movie_horizontal_child, parent, false));
    }

    @Override
    public final void f(final c1_2 viewHolder, final int position) {
        MovieViewHolder holder = (MovieViewHolder) viewHolder;
        final MovieModel model = (MovieModel) movies.p(position);
        String name = model.getName();
        String rating = String.valueOf(model.getRating_5based());
        rating = AppUtils.formatRating(rating);

        holder.nameView.setText(name);
        if (AppUtils.isMarqueeEnabled(context)) {
            holder.nameView.setSelected(true);
        }
        holder.ratingView.setText(rating);
        holder.imageView.setAttributes(model.getStream_icon());
        // When the movie is not a favourite, the icon is set to GONE, so it takes no space, rather
        // than INVISIBLE.
        int visibility = model.isIs_favorite() ? View.VISIBLE : View.GONE;
        holder.favoriteIconView.setVisibility(visibility);

        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, model, position, 7));
        holder.a.setOnClickListener(new ItemClickListener(this, model, position, 7));
    }

    @Override
    public final int a() {
        return movies == null ? 0 : movies.x();
    }
}
