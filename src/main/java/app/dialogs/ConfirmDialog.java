/*
 * A two-button question dialog. Kind 1 asks about deleting a playlist, and any other kind asks
 * about exiting. The Yes label is read from ModelProvider's word models each time the dialog is
 * created. Both buttons close the dialog, and only Yes then runs listener, which the caller sets.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xciptvproplayer.R;

import storage.ModelProvider;
import tv.vivo.player.models.WordModels;

/**
 * Yes/No question. Kind 0 asks to exit the app, 1 to delete a playlist; Yes bears the Exit or
 * Delete label of wordModels. Yes closes the dialog and runs listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public final int kind;
    /**
     * Can stay null, and then Yes only closes the dialog.
     */
    public View.OnClickListener listener;

    public ConfirmDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.txt_message)).setText(kind == 1 ? "Delete this playlist?" : "Do you want to exit?");
        WordModels wordModels = new ModelProvider(getContext()).getWordModels();
        ((TextView) findViewById(R.id.btn_yes)).setText(kind == 1 ? wordModels.getStr_delete() : wordModels.getExit());
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        // No starts with focus, so an immediate select press answers No.
        findViewById(R.id.btn_no).requestFocus();
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first for both buttons, so the listener runs with the dialog already
        // closed.
        dismiss();
        // Compares against btn_yes, so a click from any other view only closes.
        if (view.getId() == R.id.btn_yes && listener != null) {
            listener.onClick(view);
        }
    }
}
