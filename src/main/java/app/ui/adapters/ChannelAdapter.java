/*
 * Binds live channel rows from a Realm result list, which is also handed to the superclass. Each
 * row is filled by bindChannel, marked selected when it sits at selectedPosition, and given kind 4
 * focus and kind 14 click listeners. selectPosition moves the mark by passing the old and new
 * positions to d. If asked, it sets pendingFocus, and the next bind of the new position then
 * requests focus directly.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import io.realm.w0_2;
import io.realm.x0_2;

import presenters.ChannelPresenter;
import tv.vivo.player.models.EPGChannel;
import views.ViewInflater;

/**
 * Lists EPGChannel rows; focus goes to ItemFocusListener kind 4, a click (ItemClickListener kind 14)
 * tells the listener with isClick true. The selected row is marked until another is selected.
 */
public final class ChannelAdapter extends w0_2 {

    public final Context context;
    public final ChannelPresenter channelListener;
    public x0_2 channels;
    /**
     * -1 means no row is marked, so the first selectPosition has no old row to pass on.
     */
    public int selectedPosition = -1;
    public boolean pendingFocus = false;

    public ChannelAdapter(Context context, x0_2 channels, ChannelPresenter channelListener) {
        super(channels);
        this.context = context;
        this.channels = channels;
        this.channelListener = channelListener;
    }

    /** Marks the row at position, and focuses it when it is bound if focus is true. */
    public final void selectPosition(int position, boolean focus) {
        // The old value is kept so both rows go to d. For example, selecting 5 after 2 passes 2,
        // then 5.
        int previous = selectedPosition;
        selectedPosition = position;
        pendingFocus = focus;
        // This is skipped while nothing is selected, because -1 is not a row.
        if (previous != -1) {
            d(previous);
        }
        d(position);
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new ChannelViewHolder(ViewInflater.inflate(parent, R.layout.item_channel, parent, false));
    }

    @Override
    public final void f(final c1_2 viewHolder, final int position) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        final EPGChannel channel = (EPGChannel) channels.p(position);
        bindChannel(context, holder.numberView, holder.nameView, holder.logoView, holder.favoriteIconView, channel);
        holder.a.setSelected(position == selectedPosition);
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, channel, position, 4));
        holder.a.setOnClickListener(new ItemClickListener(this, channel, position, 14));
        // The flag is cleared before the request, so only this one bind takes focus.
        if (pendingFocus && position == selectedPosition) {
            pendingFocus = false;
            // Focus is requested during the bind itself rather than posted to run afterwards.
            holder.a.requestFocus();
        }
    }

    @Override
    public final int a() {
        return channels == null ? 0 : channels.x();
    }

    /** Fills a channel row; shared with ChannelListAdapter. */
    static void bindChannel(Context context, TextView numberView, TextView nameView, ImageView logoView,
                            ImageView favoriteView, EPGChannel channel) {
        numberView.setText(String.valueOf(channel.getNum()));
        nameView.setText(channel.getName());
        String icon = channel.getStream_icon();
        // A null or empty icon loads the launcher icon, which is also the placeholder while
        // loading and the fallback on error. The cast gives the conditional the type Object, so
        // both branches go to the same load call.
        Glide.with(context).load(icon == null || icon.isEmpty() ? (Object) R.mipmap.ic_launcher : icon)
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(logoView);
        // This is set on every bind so a reused row does not keep another channel's mark, and GONE
        // leaves no gap.
        favoriteView.setVisibility(channel.is_favorite() ? View.VISIBLE : View.GONE);
    }
}
