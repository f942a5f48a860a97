package app.player;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.screens.LivePlayerTvControlFragment;

/**
 * Key handler of a player overlay dialog; kind 1 serves the TV live overlay: each key press
 * restarts its countdown, Down or Enter on the drop-down arrow opens the action row, Back hides
 * the overlay. Kind 2 (BasePlayerControlFragment): any key event restarts the countdown.
 */
public final class ControlKeyListener implements DialogInterface.OnKeyListener {
    public final Object target;
    public final int kind;

    public ControlKeyListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (kind == 2) {
            BasePlayerControlFragment controls = (BasePlayerControlFragment) target;
            controls.subscriptions.remaining = controls.subscriptions.duration;
            return false;
        }
        LivePlayerTvControlFragment overlay = (LivePlayerTvControlFragment) target;
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        overlay.subscriptions.remaining = overlay.subscriptions.duration;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overlay.dismiss();
            return true;
        }
        if (overlay.dropDownImage.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            overlay.bottomActionsLayout.setVisibility(View.VISIBLE);
            overlay.epgButton.requestFocus();
            return true;
        }
        return false;
    }
}
