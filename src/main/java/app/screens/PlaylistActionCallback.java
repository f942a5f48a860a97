package app.screens;

/**
 * The entry an action sheet acts on; PlaylistActionClickListener reads it as a
 * PlaylistItemActionHandler.
 */
public interface PlaylistActionCallback {
}
