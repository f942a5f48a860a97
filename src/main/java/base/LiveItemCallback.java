package base;

import android.content.Intent;

import presenters.ChannelPresenter;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.EPGChannel;
import utils.AppUtils;

/**
 * Kind 1: SearchActivity's live row; a clicked channel plays in the player (stream URL and name
 * as extras, as a picked episode does).
 */
public final class LiveItemCallback implements ChannelPresenter {

    public final int kind;
    public final SearchActivity activity;

    public LiveItemCallback(int kind, SearchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(EPGChannel channel, int position, boolean isClick, boolean isLongClick) {
        if (isClick) {
            String url = activity.prefs.isM3uPlaylist() ? channel.getUrl()
                    : AppUtils.getStreamUrl(activity, "live", channel.getStream_id(), "ts");
            Intent intent = new Intent(activity, MoviePlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", channel.getName());
            activity.startActivity(intent);
        }
    }
}
