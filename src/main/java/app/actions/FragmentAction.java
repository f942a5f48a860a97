package app.actions;

import app.screens.LivePlayerPhoneFragment;
import app.screens.LivePlayerTvControlFragment;

/**
 * Runs when an overlay's countdown ends; the kind picks the overlay: 14 hides the phone live
 * overlay, 15 the TV live overlay (allowing state loss: the count may end after the screen stopped).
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
                ((LivePlayerPhoneFragment) target).P(true, false);
                break;
            default:
                ((LivePlayerTvControlFragment) target).P(true, false);
                break;
        }
    }
}
