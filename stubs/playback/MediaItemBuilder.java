// Stands in for ExoPlayer's MediaItem.Builder as the app calls it (public fields, build()).
package playback;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

public class MediaItemBuilder {
    public Uri uri;
    public MediaMetadata mediaMetadata;
    public String mimeType;

    public MediaItem build() {
        MediaItem.Builder builder = new MediaItem.Builder().setUri(uri).setMimeType(mimeType);
        if (mediaMetadata != null)
            builder.setMediaMetadata(mediaMetadata.metadata);
        return builder.build();
    }
}
