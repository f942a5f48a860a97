// Stand-in: ActivityCompat under the short name the first commit uses.
package c3;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

public final class e0_2 {
    /** requestPermissions; the answer comes back in onRequestPermissionsResult. */
    public static void s(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
