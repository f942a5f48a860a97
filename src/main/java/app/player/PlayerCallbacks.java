package app.player;

/**
 * Callback from a player overlay to the screen that shows it (the overlays' requestManager). Each
 * screen overrides the actions its overlays offer; the others do nothing.
 */
public interface PlayerCallbacks {
    // Movie / catch-up overlays (PlayerPhoneControlClickListener) and TV live overlay.
    /** Close button: leave the player. */
    default void N() {}
    /** Favourite button. */
    default void R() {}
    /** Search button. */
    default void X() {}
    // Movie / catch-up overlay base buttons (BasePlayerActivity implements these).
    default void playNext() {}
    default void playPrevious() {}
    default void showInfoDialog() {}

    // TV live overlay (TvControlClickListener).
    /** EPG button. */
    default void P() {}
    /** Movies button. */
    default void T() {}
    /** Series button. */
    default void Y() {}
    /** Subtitle button. */
    default void Z() {}
    /** Audio button. */
    default void M() {}
    /** Resolution button. */
    default void W() {}

    // Phone live overlay (PlayerOptionsClickListener).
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
