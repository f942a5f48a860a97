/*
 * Binds strings from items into item_text_option views, whose root view is cast straight to
 * TextView. The row at selectedPosition is shown activated. Every bind sets a click listener and a
 * focus listener for the current text and position.
 */
package app.ui.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import com.xciptvproplayer.R;

import java.util.List;

import callbacks.ItemListener;
import views.ViewInflater;

/**
 * Lists text rows (e.g. catch-up days); a click goes through ItemClickListener kind 2 and marks the
 * row, focus (ItemFocusListener kind 12) tells the presenter with isClick false.
 */
public final class TextOptionAdapter extends f0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    public List items;
    public int selectedPosition;
    public String selectedValue;

    public TextOptionAdapter(Context context, List items, ItemListener clickPresenter, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.clickPresenter = clickPresenter;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        // An empty anonymous holder is enough, because binding looks up no child views and only
        // casts holder.a to TextView.
        return new c1_2(ViewInflater.inflate(parent, R.layout.item_text_option, parent, false)) { };
    }

    @Override
    public final void f(c1_2 holder, final int position) {
        // The cast requires every element of items to be a String; any other element throws
        // ClassCastException.
        final String text = (String) items.get(position);
        ((TextView) holder.a).setText(text);
        // Setting the state on every bind clears the mark on a reused row that was marked earlier,
        // unless that row is now at selectedPosition.
        holder.a.setActivated(position == selectedPosition);
        holder.a.setOnClickListener(new ItemClickListener(this, text, position, 2));
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, holder, text, position, 12));
    }

    @Override
    public final int a() {
        return items == null ? 0 : items.size();
    }
}
