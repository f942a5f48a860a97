// Stands in for ExoPlayer's MediaMetadata built from a builder: holds the real MediaMetadata.
package playback;

public class MediaMetadata {
    public final com.google.android.exoplayer2.MediaMetadata metadata;

    public MediaMetadata(MediaMetadataBuilder builder) {
        metadata = new com.google.android.exoplayer2.MediaMetadata.Builder().setTitle(builder.title).build();
    }
}
