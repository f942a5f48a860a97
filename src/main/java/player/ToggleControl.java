package player;

import playback.VideoPlayer;

/** The play/pause switch of a player: on while it plays or is about to. */
public final class ToggleControl {
    public final VideoPlayer player;

    public ToggleControl(VideoPlayer player) {
        this.player = player;
    }

    public final boolean isOn() {
        return player.getPlayWhenReady();
    }

    public final void setOn(boolean on) {
        player.setPlayWhenReady(on);
    }
}
