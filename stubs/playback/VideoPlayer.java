// Stands in for the app's player type (R8 name for ExoPlayer): a ForwardingPlayer over the real ExoPlayer.
package playback;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;

public class VideoPlayer extends ForwardingPlayer {
    public VideoPlayer(Player player) {
        super(player);
    }

    public void setPlaying(boolean playing) {
        setPlayWhenReady(playing);
    }
}
