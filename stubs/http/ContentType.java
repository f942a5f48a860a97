// Stand-in: OkHttp's MediaType under the name the first commit uses; wraps the real one.
package http;

import java.util.regex.Pattern;
import okhttp3.MediaType;

public final class ContentType {
    /** type/subtype */
    public static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
