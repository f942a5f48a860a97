package app.screens;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the activation dialog: Back is consumed, so the licence screen only closes
 * through its own buttons.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
