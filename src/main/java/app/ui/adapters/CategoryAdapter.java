package app.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import app.actions.FragmentAction;
import callbacks.ItemListener;
import com.xciptvproplayer.R;

import io.realm.x0_2;

import tv.vivo.player.models.CategoryModel;
import views.ViewInflater;

/**
 * Category rows. The row at selectedPosition is shown selected, and takes focus once when
 * selectPosition asked for it. Focus goes to the presenter through ItemFocusListener kind 2, a
 * click (ItemClickListener kind 16) with isClick true.
 */
public final class CategoryAdapter extends f0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    public x0_2 categories;
    public int selectedPosition = -1;
    public boolean pendingFocus = false;

    public CategoryAdapter(Context context, x0_2 categories, ItemListener clickPresenter) {
        this.context = context;
        this.categories = categories;
        this.clickPresenter = clickPresenter;
    }

    public final void selectPosition(int position, boolean requestFocus) {
        selectedPosition = position;
        pendingFocus = requestFocus;
        c();
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new CategoryViewHolder(ViewInflater.inflate(parent, R.layout.item_category, parent, false));
    }

    @Override
    public final void f(c1_2 viewHolder, final int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        final CategoryModel category = (CategoryModel) categories.p(position);
        holder.nameView.setText(category.getName());
        holder.a.setSelected(position == selectedPosition);
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, holder, category, position, 2));
        holder.a.setOnClickListener(new ItemClickListener(this, category, position, 16));
        if (pendingFocus && position == selectedPosition) {
            pendingFocus = false;
            // After the layout pass, once the row is attached again
            holder.a.post(new FragmentAction(16, holder.a));
        }
    }

    @Override
    public final int a() {
        return categories == null ? 0 : categories.x();
    }
}
