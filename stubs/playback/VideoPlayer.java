// Stands in for the app's player type (R8 name for ExoPlayer): a real ExoPlayer behind ExoPlayer's ForwardingPlayer.
package playback;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ForwardingPlayer;

public class VideoPlayer extends ForwardingPlayer {
    public VideoPlayer(ExoPlayer exoPlayer) {
        super(exoPlayer);
    }

    public void setPlaying(boolean playing) {
        setPlayWhenReady(playing);
    }
}
