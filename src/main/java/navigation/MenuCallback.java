package navigation;

import android.app.Activity;

/**
 * Told when a row of the navigation menu is clicked; menuId is one of the R.id.menu_* ids.
 */
public interface MenuCallback {
    void onMenuSelected(Activity activity, int menuId);
}
