package listeners;

import android.app.Activity;
import android.content.Context;

import com.xciptvproplayer.R;

import java.util.List;

import app.realm.RealmQueries;
import io.realm.Realm;
import navigation.MenuCallback;
import navigation.NavigationController;
import storage.ModelProvider;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.ContentsActivity;

/**
 * Kind-numbered callback. Store transactions: 2 (series screen, target a Context) and 3 (after a
 * playlist load, target the ModelProvider) drop the saved category positions of this playlist
 * whose category the store no longer holds. 27: the activation screen's buttons (SplashActivity).
 * 28: the Contents menu (ContentsActivity). 29: the add/edit playlist form (PlayListActivity).
 * 30: flips the favourite mark of the target EPGChannel (LiveFragment). 31: clears the loaded
 * playlist (RealmQueries.runRealmTask); 32: stores the target list of rows (BaseActivity).
 */
public final class FragmentCallback implements Realm.Transaction, MenuCallback {
    private static final String[] CATEGORY_TABLES = {"live_category", "vod_category", "series_category"};

    public final int kind;
    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Realm realm) {
        if (kind == 30) {
            EPGChannel channel = (EPGChannel) target;
            channel.is_favorite = !channel.is_favorite;
            return;
        } else if (kind == 31) {
            realm.delete(CategoryModel.class);
            realm.delete(EPGChannel.class);
            realm.delete(MovieModel.class);
            realm.delete(SeriesModel.class);
            return;
        } else if (kind == 32) {
            realm.insert((List) target);
            return;
        }
        ModelProvider provider = kind == 2 ? new ModelProvider((Context) target) : (ModelProvider) target;
        for (String table : CATEGORY_TABLES) {
            String key = table + "_pos" + ModelProvider.keySuffix;
            String id = provider.preferences.getString(key, null);
            if (id != null && !RealmQueries.ALL.equals(id) && !RealmQueries.FAVORITES.equals(id)
                    && realm.S(CategoryModel.class).equalTo("type", table).equalTo("id", id).findFirst() == null) {
                provider.preferences.edit().remove(key).apply();
            }
        }
    }

    /** Activation (27): reload registers again, exit leaves, 1 (trial still running) loads the playlist. */
    public final void onAction(int id) {
        SplashActivity activity = (SplashActivity) target;
        if (id == R.id.btn_reload) {
            activity.registerDevice();
        } else if (id == R.id.btn_exit) {
            activity.finish();
        } else {
            activity.loadPlaylist(activity.appInfo);
        }
    }

    /** Contents menu (28): Live, Movies and Series switch in place, the others open their screen. */
    @Override
    public final void onMenuSelected(Activity activity, int menuId) {
        if (menuId == R.id.menu_live || menuId == R.id.menu_movie || menuId == R.id.menu_series) {
            ((ContentsActivity) target).selectMenu(menuId);
        } else {
            NavigationController.openScreen(activity, menuId);
        }
    }
}
