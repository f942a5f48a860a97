/*
 * Turns clicks on the activation dialog's three buttons into actions, keyed by the number each
 * listener is built with in ActivationFragment. 0 opens the website, 1 reports reload, and any
 * other value reports exit or continue. Every path reads state from the fragment it holds, so a
 * listener only works while that fragment exists.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.xciptvproplayer.R;

import listeners.FragmentCallback;
import utils.AppUtils;

public final class ActivationClickListener implements View.OnClickListener {
    public final int action;
    public final ActivationFragment fragment;

    public ActivationClickListener(ActivationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = action;
        ActivationFragment owner = fragment;
        switch(currentAction){
            case 0:
                int defaultIndex = ActivationFragment.DEFAULT_INDEX;
                // Opens the website URL with an ACTION_VIEW intent; the dialog stays open on this
                // path.
                owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getWebsiteUrl(owner.getContext()))));
                return;
            case 1:
                FragmentCallback reloadCallback = owner.callback;
                if(reloadCallback != null){
                    reloadCallback.onAction(R.id.btn_reload);
                }
                // When a callback is set, it is told before dismiss runs. dismiss runs even when there is no
                // callback.
                owner.dismiss();
                return;
            default:
                // appInfo is read below, so this relies on onCreateView having set it before any
                // click.
                FragmentCallback closeCallback = owner.callback;
                if(closeCallback != null){
                    // Reports exit once the trial has ended, otherwise 1 to continue
                    closeCallback.onAction(owner.appInfo.getIs_trialEnded() ? R.id.btn_exit : 1);
                }
                owner.dismiss();
        }
    }
}
