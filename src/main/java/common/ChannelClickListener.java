package common;

import android.content.Intent;

import presenters.ChannelPresenter;
import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SelectedChannel;

/**
 * Channel rows of the catch-up screens. Kind 0: CatchUpChannelsActivity; focus tracks the
 * selection, a click stores the channel and opens its catch-up programmes.
 */
public final class ChannelClickListener implements ChannelPresenter {
    public final int kind;
    public final CatchUpChannelsActivity activity;

    public ChannelClickListener(int kind, CatchUpChannelsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(EPGChannel channel, int position, boolean isClick, boolean isLongClick) {
        activity.selectedPosition = position;
        if (isClick) {
            activity.adapter.selectPosition(position, false);
            activity.prefs.setSelectedChannel(new SelectedChannel(channel));
            activity.startActivity(new Intent(activity, CatchUpEpgActivity.class));
        }
    }
}
