/*
 * Binds a list of CatchUpEpg entries to plain text rows inflated from item_text_option. On each
 * bind, the row gets new click and focus listener objects that carry this adapter, the programme
 * and its position. The items field is public and can be replaced by callers.
 */
package catchup;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import com.xciptvproplayer.R;

import java.util.List;

import app.ui.adapters.ItemClickListener;
import app.ui.adapters.ItemFocusListener;
import callbacks.ItemListener;
import tv.vivo.player.models.CatchUpEpg;
import views.ViewInflater;

/**
 * Lists one day's catch-up programmes (start time and title); a click goes through ItemClickListener
 * kind 9, focus (ItemFocusListener kind 13) tells the listener with isClick false.
 */
public final class CatchUpEpgAdapter extends f0_2 {

    public final Context context;
    public final ItemListener listener;
    public List items;

    public CatchUpEpgAdapter(Context context, List items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        // Each row view is inflated without being attached to parent, and it is wrapped in an
        // empty anonymous holder.
        return new c1_2(ViewInflater.inflate(parent, R.layout.item_text_option, parent, false)) { };
    }

    @Override
    public final void f(c1_2 holder, final int position) {
        // The list is untyped, so every entry must be a CatchUpEpg or this cast throws
        // ClassCastException.
        final CatchUpEpg epg = (CatchUpEpg) items.get(position);
        ((TextView) holder.a).setText(epg.getProgramStartInfo());
        // Listeners are created again on every bind, so a recycled view drops the item and
        // position of its previous row.
        holder.a.setOnClickListener(new ItemClickListener(this, epg, position, 9));
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, holder, epg, position, 13));
    }

    @Override
    public final int a() {
        // A null list counts as empty, so the adapter can exist before any programmes are loaded.
        return items == null ? 0 : items.size();
    }
}
