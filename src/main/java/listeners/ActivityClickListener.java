package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import utils.AppUtils;

/**
 * Screen buttons. Kind 4 (playlists) opens the website, 5 (search) goes back, 6 (yes to the exit
 * question, BaseActivity) leaves the app.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getWebsiteUrl(activity))));
        } else if (kind == 6) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }
}
