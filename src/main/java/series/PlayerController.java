/*
 * Plays a stream through an ExoPlayer Player; the ToggleControl is built on the same player, so
 * both act on one playback.
 */
package series;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import player.ToggleControl;

/** The live screen's player: plays a stream URL, pauses through toggle, stops. */
public final class PlayerController {
    public final Player player;
    public final ToggleControl toggle;

    public PlayerController(Player player) {
        this.player = player;
        this.toggle = new ToggleControl(player);
    }

    public final void play(String url) {
        // Replaces any current item; prepare must follow before playback can start.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public final void stopPlayback() {
        player.stop();
    }
}
