/*
 * Binds series rows from the series collection into item_series_horizontal_child views, showing
 * the name and cover. Each row gets new focus and click listeners for its position.
 * onItemFocusChanged handles the focus step. It scales the row, and when the row gains focus it
 * reports that series to clickPresenter as a selection, passing false rather than true.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import callbacks.ItemListener;
import com.xciptvproplayer.R;

import io.realm.w0_2;
import io.realm.x0_2;

import tv.vivo.player.models.SeriesModel;
import utils.AppUtils;
import views.ViewInflater;

/**
 * Lists SeriesModel rows from series, the series twin of MovieListAdapter.
 */
public final class SeriesProgressAdapter extends w0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    /**
     * The same collection is handed to the superclass in the constructor; both the element lookup
     * and the count use this field.
     */
    public x0_2 series;

    public SeriesProgressAdapter(Context context, x0_2 series, ItemListener clickPresenter) {
        super(series);
        this.context = context;
        this.clickPresenter = clickPresenter;
        this.series = series;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new SeriesProgressViewHolder(ViewInflater.inflate(parent, R.layout.item_series_horizontal_child, parent, false));
    }

    @Override
    public final void f(final c1_2 viewHolder, final int position) {
        SeriesProgressViewHolder holder = (SeriesProgressViewHolder) viewHolder;
        // The cast assumes every element of series is a SeriesModel; any other element throws
        // ClassCastException.
        SeriesModel model = (SeriesModel) series.p(position);
        holder.nameView.setText(model.getName());
        if (AppUtils.isMarqueeEnabled(context)) {
            holder.nameView.setSelected(true);
        }
        holder.imageView.setAttributes(model.getCover());
        // Focus uses kind 10 and click kind 11, the SeriesProgressAdapter branches.
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, model, position, 10));
        holder.a.setOnClickListener(new ItemClickListener(this, model, position, 11));
    }

    /** Focused rows grow to 1.06 and tell the presenter. */
    public final void onItemFocusChanged(SeriesProgressViewHolder holder, int position, boolean hasFocus, SeriesModel item) {
        // Example: a focused row 200 px wide draws 212 px wide (1.06 × 200), and losing focus
        // restores 1.0. Scaling changes only how the view is drawn, not its layout size, so
        // neighbouring rows do not move.
        float scale = hasFocus ? 1.06f : 1.0f;
        holder.a.setScaleX(scale);
        holder.a.setScaleY(scale);
        if (hasFocus) {
            // Only gaining focus reports anything; losing focus just resets the scale. The third
            // argument is false, which distinguishes this from a click.
            clickPresenter.onItemSelected(item, position, false);
        }
    }

    @Override
    public final int a() {
        // A null collection counts as empty.
        return series == null ? 0 : series.x();
    }
}
