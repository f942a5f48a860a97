package base;

import android.widget.Toast;

import com.xciptvproplayer.R;

import toasts.ToastUtils;
import tv.vivo.player.SplashActivity;

/**
 * Runs on the splash screen's UI thread. Kind 0: the playlist failed to load, so the user is told
 * to check its URL.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ToastUtils.errorToast(activity, activity.getString(R.string.pls_check_your_url), Toast.LENGTH_SHORT).show();
        }
    }
}
