package player;

import com.google.android.exoplayer2.Player;

/** The play/pause switch of a player: on while it plays or is about to. */
public final class ToggleControl {
    public final Player player;

    public ToggleControl(Player player) {
        this.player = player;
    }

    public final boolean isOn() {
        return player.getPlayWhenReady();
    }

    public final void setOn(boolean on) {
        player.setPlayWhenReady(on);
    }
}
