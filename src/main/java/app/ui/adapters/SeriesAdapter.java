/*
 * Binds series cells of a grid from seriesList into item_grid views, showing the name, the
 * formatted rating and the cover. Each bind attaches new focus and click listeners for that cell's
 * position. To restore focus, a caller sets selectedPosition and pendingFocus. The first bind that
 * reaches that position clears the flag and posts a FragmentAction for the cell.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import app.actions.FragmentAction;
import callbacks.ItemListener;
import com.xciptvproplayer.R;

import io.realm.x0_2;

import tv.vivo.player.models.SeriesModel;
import utils.AppUtils;
import views.ViewInflater;

/**
 * Series grid cells (focus kind 9, click kind 10). The cell at selectedPosition takes focus once
 * when pendingFocus is set.
 */
public final class SeriesAdapter extends f0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    public x0_2 seriesList;
    /**
     * -1 matches no position, so no cell takes focus until a caller sets a real index.
     */
    public int selectedPosition = -1;
    /**
     * One-shot flag. It is cleared by the first bind at selectedPosition, so later rebinds of that
     * cell do not pull focus back.
     */
    public boolean pendingFocus = false;

    public SeriesAdapter(Context context, x0_2 seriesList, ItemListener clickPresenter) {
        this.context = context;
        this.seriesList = seriesList;
        this.clickPresenter = clickPresenter;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new SeriesViewHolder(ViewInflater.inflate(parent, R.layout.item_grid, parent, false));
    }

    @Override
    public final void f(c1_2 viewHolder, int position) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        SeriesModel model = (SeriesModel) seriesList.p(position);
        holder.nameView.setText(model.getName());
        if (AppUtils.isMarqueeEnabled(context)) {
            // A TextView marquee scrolls only while the view is selected, so this starts the
            // scrolling when the setting allows it.
            holder.nameView.setSelected(true);
        }
        // String.valueOf turns the number into text before formatting, e.g. 4.5 becomes "4.5".
        holder.ratingView.setText(AppUtils.formatRating(String.valueOf(model.getRating_5based())));
        holder.imageView.setAttributes(model.getCover());

        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, position, holder, model));
        holder.a.setOnClickListener(new ItemClickListener(this, model, position, 10));
        if (pendingFocus && position == selectedPosition) {
            // The flag is cleared before posting, so a rebind that happens before the posted
            // action runs cannot post a second one.
            pendingFocus = false;
            // After the layout pass, once the row is attached again
            holder.a.post(new FragmentAction(16, holder.a));
        }
    }

    @Override
    public final int a() {
        return seriesList == null ? 0 : seriesList.x();
    }
}
