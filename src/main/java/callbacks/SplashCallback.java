/*
 * Connects the Retrofit registration call with the dialog shown when it fails. A usable body is
 * stored on the activity before onAppReady runs, and any other outcome opens the license dialog,
 * whose button presses come back to onClick here.
 */
package callbacks;

import android.view.View;

import com.xciptvproplayer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The registration answer: app info goes to SplashActivity.onAppReady, a failure shows the
 * LicenseDialog. As that dialog's listener, Reload registers again and Exit leaves.
 */
public final class SplashCallback implements Callback<AppInfoModel>, View.OnClickListener {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
        // A successful status with a null body also counts as failure, so onAppReady never runs
        // with appInfo unset.
        if (response.isSuccessful() && response.body() != null) {
            activity.appInfo = response.body();
            SplashActivity.onAppReady(activity);
        } else {
            SplashActivity.showLicenseDialog(activity);
        }
    }

    @Override
    public final void onFailure(Call<AppInfoModel> call, Throwable t) {
        SplashActivity.showLicenseDialog(activity);
    }

    @Override
    public final void onClick(View view) {
        // Every view other than the reload button ends the activity, so any further button wired
        // to this listener exits.
        if (view.getId() == R.id.btn_reload) {
            activity.registerDevice();
        } else {
            activity.finish();
        }
    }
}
