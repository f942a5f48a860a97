/*
 * Maps the codes set in PlayerPhoneControlFragment.initViews to their effects: 0 close, 1
 * background tap, 2 favourite and 3 search, which is also what any other code gets.
 */
package app.screens;

import android.view.View;

import com.xciptvproplayer.R;

import app.timer.CountdownTimer;

// Handles clicks on the phone player controls; action identifies the clicked button.
public final class PlayerPhoneControlClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerPhoneControlFragment fragment;

    public PlayerPhoneControlClickListener(final PlayerPhoneControlFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                // Both the pending runnable and the timer are stopped before dismissControls(), so neither runs
                // after this point.
                fragment.handler.removeCallbacks(fragment.pendingRunnable);
                fragment.subscriptions.cancel();
                fragment.requestManager.dismissControls();
                return;
            }
            case 1: {
                // A background tap only dismisses the dialog, without the callback removal and
                // timer cancel that code 0 performs.
                fragment.dismiss();
                return;
            }
            case 2: {
                fragment.requestManager.toggleFavorite();
                final CountdownTimer timer = fragment.subscriptions;
                // Resetting remaining to duration restarts the countdown from its full length.
                timer.remaining = timer.duration;
                // Flips the local flag without reading it back from the request manager: false
                // becomes true and shows ic_heart.
                fragment.isFavorite ^= true;
                int imageResource = (fragment.isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
                fragment.favoriteButton.setImageResource(imageResource);
                return;
            }
            default: {
                fragment.requestManager.showSearch();
                return;
            }
        }
    }
}
