/*
 * Drives either a side menu (kind 0) or a settings list (any other kind) from a caller-set items
 * list; g chooses the row layout and f binds it. Each row gets an ItemClickListener and an
 * ItemFocusListener that both report to clickPresenter: menu rows use kind 6 for both, and
 * settings rows use 12 for clicks and 11 for focus. pendingFocus means different things per kind.
 * The menu shows or hides every name when rows are bound, while the settings list requests focus
 * on row 0 once.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import callbacks.ItemListener;
import com.xciptvproplayer.R;

import java.util.List;

import presenters.ItemPresenter;
import tv.vivo.player.models.MenuItemModel;
import tv.vivo.player.models.SettingItemModel;
import utils.AppUtils;
import views.ViewInflater;

public final class OptionListAdapter extends androidx.recyclerview.widget.f0_2 {

    public final int kind;
    public final Context context;
    public final ItemListener clickPresenter;

    /**
     * Left null by the constructor until a caller assigns it; while it is null, a() reports 0
     * rows, so f is not reached.
     */
    public List items;
    // Menu list: shows the item names; settings list: focuses the first item once
    public boolean pendingFocus = false;

    public OptionListAdapter(Context context, ItemPresenter clickPresenter, int kind) {
        this.kind = kind;
        this.context = context;
        this.clickPresenter = clickPresenter;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        switch (kind) {
            case 0:
                return new MenuItemViewHolder(ViewInflater.inflate(parent, R.layout.menu_list_item, parent, false));
            default:
                return new SettingItemViewHolder(ViewInflater.inflate(parent, R.layout.item_setting_item, parent, false));
        }
    }

    @Override
    public final void f(final c1_2 viewHolder, final int position) {
        switch (kind) {
            case 0:
                MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
                final MenuItemModel model = (MenuItemModel) items.get(position);
                String menuItemName = model.getName();

                holder.nameView.setText(menuItemName);
                if (AppUtils.isMarqueeEnabled(context)) {
                    holder.nameView.setSelected(true);
                }
                holder.iconView.setImageResource(model.getIcon());
                // Names show only while pendingFocus is true, and since only f reads it, a change
                // takes effect only when rows are bound again.
                holder.nameView.setVisibility(pendingFocus ? View.VISIBLE : View.GONE);

                viewHolder.a.setOnClickListener(new ItemClickListener(this, model, position, 6));
                viewHolder.a.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, model, position, 6));
                break;

            default:
                SettingItemViewHolder holder2 = (SettingItemViewHolder) viewHolder;
                final SettingItemModel settingItemModel = (SettingItemModel) items.get(position);
                String settingItemName = settingItemModel.getName();
                holder2.nameView.setText(settingItemName);
                if (AppUtils.isMarqueeEnabled(context)) {
                    holder2.nameView.setSelected(true);
                }
                holder2.iconView.setImageResource(settingItemModel.getIcon());

                holder2.a.setOnClickListener(new ItemClickListener(this, settingItemModel, position, 12));
                holder2.a.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, settingItemModel, position, 11));

                // Clearing pendingFocus before requestFocus limits the request to the first bind
                // of row 0; later binds of row 0 leave focus alone.
                if (pendingFocus && position == 0) {
                    pendingFocus = false;
                    viewHolder.a.requestFocus();
                }
                break;
        }

    }

    @Override
    public final int a() {
        switch (kind) {
            case 0:
                // Both layouts count items the same way, and null gives 0.
                return items != null ? items.size() : 0;
            default:
                return items != null ? items.size() : 0;
        }
    }
}
