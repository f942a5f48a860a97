package app.actions;

import android.view.View;

import app.player.BasePlayerControlFragment;
import app.screens.LivePlayerPhoneFragment;
import app.screens.LivePlayerTvControlFragment;

/**
 * Runs when an overlay's countdown ends; the kind picks the overlay: 14 hides the phone live
 * overlay, 15 the TV live overlay (allowing state loss: the count may end after the screen stopped),
 * 17 a movie or catch-up overlay (BasePlayerControlFragment). Also posted: 16 focuses the target
 * view (a list row, after layout); 18 keeps that overlay's play button in step, every second.
 */
public final class FragmentAction implements Runnable {
    public final int kind;
    public final Object target;

    public FragmentAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                ((LivePlayerPhoneFragment) target).dismissAllowingStateLoss();
                break;
            case 16:
                ((View) target).requestFocus();
                break;
            case 17:
                ((BasePlayerControlFragment) target).dismissAllowingStateLoss();
                break;
            case 18:
                BasePlayerControlFragment overlay = (BasePlayerControlFragment) target;
                overlay.playButton.setActivated(overlay.player != null && !overlay.player.isPlaying());
                overlay.handler.postDelayed(overlay.pendingRunnable, 1000);
                break;
            default:
                ((LivePlayerTvControlFragment) target).dismissAllowingStateLoss();
                break;
        }
    }
}
