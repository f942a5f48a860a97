/*
 * Builds toasts without showing them, so callers must call show(); errorToast passes the message
 * and duration through unchanged.
 */
package toasts;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

/** The app's toasts. */
public final class ToastUtils {
    public static Typeface typeface = Typeface.DEFAULT_BOLD;

    public static Toast successToast(Context context) {
        return Toast.makeText(context, "Success", Toast.LENGTH_SHORT);
    }

    public static Toast errorToast(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
