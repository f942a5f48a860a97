/*
 * Binds channel tiles for a channel list. Each tile is inflated from item_channel into a
 * ChannelListViewHolder and filled by ChannelAdapter.bindChannel, then gets new focus and click
 * listeners for its position. Items and the count are read from the channels field, which the
 * constructor also hands to the superclass.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import com.xciptvproplayer.R;

import io.realm.w0_2;
import io.realm.x0_2;

import presenters.ChannelPresenter;
import tv.vivo.player.models.EPGChannel;
import views.ViewInflater;

/**
 * Lists EPGChannel tiles from channels (null counts as empty); focus goes to ItemFocusListener
 * kind 5, a click (ItemClickListener kind 15) tells the listener with isClick true.
 */
public final class ChannelListAdapter extends w0_2 {

    public final Context context;
    public final ChannelPresenter channelListener;
    /**
     * Item lookups and the count both read this field, so assigning a new collection here changes
     * what is bound and counted.
     */
    public x0_2 channels;

    public ChannelListAdapter(Context context, x0_2 channels, ChannelPresenter channelListener) {
        super(channels);
        this.context = context;
        this.channels = channels;
        this.channelListener = channelListener;
    }

    @Override
    public final c1_2 g(RecyclerView parent) {
        return new ChannelListViewHolder(ViewInflater.inflate(parent, R.layout.item_channel, parent, false));
    }

    @Override
    public final void f(final c1_2 viewHolder, final int position) {
        ChannelListViewHolder holder = (ChannelListViewHolder) viewHolder;
        // The cast assumes every element of channels is an EPGChannel; any other element throws
        // ClassCastException.
        final EPGChannel channel = (EPGChannel) channels.p(position);
        ChannelAdapter.bindChannel(context, holder.numberView, holder.nameView, holder.logoView, holder.favoriteIconView, channel);
        // Both listeners are replaced on every bind, so a recycled tile reports its current
        // channel and position rather than those it was last bound with.
        holder.a.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, channel, position, 5));
        holder.a.setOnClickListener(new ItemClickListener(this, channel, position, 15));
    }

    @Override
    public final int a() {
        return channels == null ? 0 : channels.x();
    }
}
