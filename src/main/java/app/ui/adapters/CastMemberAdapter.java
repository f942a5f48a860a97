/*
 * Binds cast rows for a movie. Each holder gets the member's name, the profile path for its image,
 * and a focus and a click listener of kind 1 that carry this adapter, the member and the position.
 * items stays null, and the count stays zero, until a list of CastModel is assigned.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import callbacks.ItemListener;
import com.xciptvproplayer.R;

import java.util.List;

import tv.vivo.player.models.CastModel;
import views.ViewInflater;

/**
 * Lists the cast (CastModel rows) of a movie. Items are handed in later, when the credits arrive.
 */
public final class CastMemberAdapter extends androidx.recyclerview.widget.f0_2 {

    public final Context context;
    public final ItemListener clickPresenter;
    /**
     * This is null until assigned, and binding casts each item to CastModel.
     */
    public List items;

    public CastMemberAdapter(Context context, ItemListener clickPresenter) {
        this.context = context;
        this.clickPresenter = clickPresenter;
    }

    @Override
    public final int a() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void f(c1_2 viewHolder, int position) {
        CastMemberViewHolder holder = (CastMemberViewHolder) viewHolder;
        CastModel cast = (CastModel) items.get(position);
        holder.nameView.setText(cast.getName());
        // The profile path is handed to the image view unchanged.
        holder.imageView.setAttributes(cast.getProfile_path());
        // Kind 1 in both listeners selects their CastMemberAdapter branches.
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, holder, cast, position, 1));
        // New listeners are made on each bind, so a reused row reports its current member and
        // position.
        holder.a.setOnClickListener(new ItemClickListener(this, cast, position, 1));
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new CastMemberViewHolder(ViewInflater.inflate(parent, R.layout.item_cast, parent, false));
    }
}
