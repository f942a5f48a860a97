// Stands in for ExoPlayer's MediaMetadata.Builder as the app calls it (a public title field).
package playback;

public class MediaMetadataBuilder {
    public CharSequence title;
}
