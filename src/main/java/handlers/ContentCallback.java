package handlers;

import android.app.Activity;

import com.xciptvproplayer.R;

import navigation.MenuCallback;
import navigation.NavigationController;

/**
 * Navigation menu callback of the Home screen (kind 13): any row but Home opens its screen.
 */
public class ContentCallback implements MenuCallback {
    public final int kind;

    public ContentCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMenuSelected(Activity activity, int menuId) {
        if (kind == 13 && menuId != R.id.menu_home) {
            NavigationController.openScreen(activity, menuId);
        }
    }
}
