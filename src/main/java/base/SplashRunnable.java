package base;

import android.widget.Toast;

import com.xciptvproplayer.R;

import java.util.List;

import api.ApiService;
import toasts.ToastUtils;
import tv.vivo.player.apps.XtreamPlayerAPP;

/**
 * Runs for the splash screen. Kind 0 (UI thread): the playlist failed to load, so the user is told
 * to check its URL. The playlist load (values as captured): 1 reads the Xtream panel (user, pass,
 * service) and 2 the M3U list (url) off the UI thread; back on it, 3 reports a failure, 4 stores
 * the panel's rows (rows, user, pass, offset) and 5 the M3U rows (rows, url).
 */
public final class SplashRunnable implements Runnable {
    public final BaseActivity activity;
    public final int kind;
    public final Object[] values;

    public SplashRunnable(BaseActivity activity, int kind, Object... values) {
        this.activity = activity;
        this.kind = kind;
        this.values = values;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ToastUtils.errorToast(activity, activity.getString(R.string.pls_check_your_url), Toast.LENGTH_SHORT).show();
        } else if (kind == 1) {
            activity.readXtream((String) values[0], (String) values[1], (ApiService) values[2]);
        } else if (kind == 2) {
            activity.readM3u((String) values[0]);
        } else if (kind == 3) {
            activity.openNextScreen(false);
        } else if (kind == 4) {
            long offset = (Long) values[3];
            activity.storeRows((List) values[0]);
            activity.prefs.putString("username", (String) values[1]);
            activity.prefs.putString("password", (String) values[2]);
            activity.prefs.preferences.edit().putLong("sever_time_offset", offset).apply();
            XtreamPlayerAPP.serverTimeOffset = offset;
            activity.openNextScreen(true);
        } else {
            activity.storeRows((List) values[0]);
            activity.prefs.setPlaylistUrl((String) values[1]);
            activity.openNextScreen(true);
        }
    }
}
