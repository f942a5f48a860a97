// Stand-in: OkHttp's RequestBody.create under the name the first commit uses; hands on to the real body.
package http;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class RequestContent extends RequestBody {
    private final RequestBody body;

    private RequestContent(RequestBody body) {
        this.body = body;
    }

    public static RequestContent create(ContentType contentType, String content) {
        return new RequestContent(RequestBody.create(contentType == null ? null : contentType.mediaType, content));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
