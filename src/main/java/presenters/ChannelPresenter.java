package presenters;

import tv.vivo.player.models.EPGChannel;

/**
 * Told when a channel row is selected.
 */
public interface ChannelPresenter {
    void onChannelSelected(EPGChannel channel, int position, boolean isClick, boolean isLongClick);
}
