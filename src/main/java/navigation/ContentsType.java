package navigation;

import com.xciptvproplayer.R;

/**
 * The screen that shows the navigation menu; its row is the one the menu focuses first.
 */
public enum ContentsType {
    HOME(R.id.menu_home),
    LIVE(R.id.menu_live),
    PLAYLIST(R.id.menu_playlist);

    public final int menuId;

    ContentsType(int menuId) {
        this.menuId = menuId;
    }
}
