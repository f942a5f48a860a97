// Stands in for ExoPlayer's Util content-type helpers: hands on to com.google.android.exoplayer2.util.Util.
package media;

import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

public final class UriUtils {
    public static int inferContentType(Uri uri) {
        return Util.inferContentType(uri);
    }

    public static String getMimeTypeForContentType(int contentType) {
        return Util.getAdaptiveMimeTypeForContentType(contentType);
    }
}
