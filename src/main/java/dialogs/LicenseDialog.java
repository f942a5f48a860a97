/*
 * A dialog that back presses and outside taps cannot cancel, so it is left only through Reload or
 * Exit. Both buttons close it and forward the pressed view to listener, which decides what
 * follows. The button labels are read from the stored word models each time the dialog is created.
 */
package dialogs;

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
 * Shown when the device could not be registered (kind 3). Reload and Exit close it and go to
 * listener with their view. Their labels come from wordModels.
 */
public class LicenseDialog extends Dialog implements View.OnClickListener {
    public final int kind;
    /**
     * Set after construction; while it is null, a press only closes the dialog.
     */
    public View.OnClickListener listener;

    public LicenseDialog(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_license);
        setCancelable(false);
        WordModels wordModels = new ModelProvider(getContext()).getWordModels();
        ((TextView) findViewById(R.id.btn_reload)).setText(wordModels.getReload_portal());
        ((TextView) findViewById(R.id.btn_exit)).setText(wordModels.getExit());
        findViewById(R.id.btn_reload).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        // Reload takes the first focus, so a D-pad user lands on retrying rather than exiting.
        findViewById(R.id.btn_reload).requestFocus();
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            // The listener tells the buttons apart by view id, so btn_reload and btn_exit are the
            // contract between the two.
            listener.onClick(view);
        }
    }
}
