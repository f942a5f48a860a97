/*
 * A yes/no gate that holds a one-method Listener and calls it only when the OK button is pressed,
 * after the dialog has closed itself.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.xciptvproplayer.R;

/**
 * Asks before a locked (adult) category opens; Open tells the listener, Cancel only closes.
 */
public final class CategoryLockDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        /**
         * No argument is passed, so the caller has to keep track of which category it asked about.
         */
        void onUnlocked();
    }

    public final Listener listener;

    public CategoryLockDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_category_lock);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss first, so a listener that opens another screen starts with this
        // dialog already gone.
        dismiss();
        if (view.getId() == R.id.btn_ok) {
            listener.onUnlocked();
        }
    }
}
