package handlers;

import android.app.Activity;

import com.xciptvproplayer.R;

import navigation.MenuCallback;
import navigation.NavigationController;

/**
 * Navigation menu callback of the Playlists screen (kind 14): any row but Playlists opens its screen.
 */
public class NavigationCallback implements MenuCallback {
    public final int kind;

    public NavigationCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMenuSelected(Activity activity, int menuId) {
        if (kind == 14 && menuId != R.id.menu_playlist) {
            NavigationController.openScreen(activity, menuId);
        }
    }
}
