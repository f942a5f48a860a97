// Stand-in: ContextCompat under the short name the first commit uses.
package z;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class c_2 {
    /** checkSelfPermission: 0 when granted. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
