// Stand-in: OkHttp's MediaType.get under the name the first commit uses.
package httpcommon;

import http.ContentType;
import okhttp3.MediaType;

public final class ContentTypes {
    /** Throws IllegalArgumentException for a malformed type, as MediaType.get does. */
    public static ContentType parse(String value) {
        return new ContentType(MediaType.get(value));
    }
}
