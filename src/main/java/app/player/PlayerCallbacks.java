package app.player;

/**
 * Callback from a player overlay to the screen that shows it (the overlays' requestManager). Each
 * screen overrides the actions its overlays offer; the others do nothing.
 */
public interface PlayerCallbacks {
    // Movie / catch-up overlays (PlayerPhoneControlClickListener) and TV live overlay.
    /** Close button: leave the player. */
    default void dismissControls() {}
    /** Search button. */
    default void showSearch() {}
    // Movie / catch-up overlay base buttons (BasePlayerActivity implements these).
    default void playNext() {}
    default void playPrevious() {}
    default void showInfoDialog() {}

    // TV live overlay (TvControlClickListener).
    /** Movies button. */
    default void openMovies() {}
    /** Series button. */
    default void openSeries() {}

    // Phone live overlay (PlayerOptionsClickListener); the TV live overlay and, for the favourite button, the
    // movie / catch-up overlays too.
    default void onOptionsClosed() {}
    default void selectAudioTrack() {}
    default void selectSubtitle() {}
    default void playPreviousChannel() {}
    default void toggleFavorite() {}
    default void playNextChannel() {}
    default void showProgramGuide() {}
    default void changeAspectRatio() {}
    default void showChannelList() {}
}
