package app.screens;

import android.view.View;

import com.xciptvproplayer.R;

import app.timer.CountdownTimer;

// Handles clicks on the phone player controls; action identifies the clicked button.
public final class PlayerPhoneControlClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerPhoneControlFragment fragment;

    public PlayerPhoneControlClickListener(final PlayerPhoneControlFragment playerPhoneTest, final int action) {
        this.action = action;
        this.fragment = playerPhoneTest;
    }

    @Override
    public final void onClick(final View view) {
        // Codes follow PlayerPhoneControlFragment.initViews: 0 close, 1 background, 2 favourite.
        // Code 3 (search) and any other value take the default.
        final int action = this.action;
        final PlayerPhoneControlFragment playerPhoneTest = this.fragment;
        switch (action) {
            case 0: {
                int flag = PlayerPhoneControlFragment.DEFAULT_FLAG;
                // Both the pending runnable and the timer are stopped before dismissControls(), so neither runs
                // after this point.
                playerPhoneTest.handler.removeCallbacks(playerPhoneTest.pendingRunnable);
                playerPhoneTest.subscriptions.cancel();
                playerPhoneTest.requestManager.dismissControls();
                return;
            }
            case 1: {
                int flag = PlayerPhoneControlFragment.DEFAULT_FLAG;
                playerPhoneTest.dismiss();
                return;
            }
            case 2: {
                int flag = PlayerPhoneControlFragment.DEFAULT_FLAG;
                playerPhoneTest.requestManager.toggleFavorite();
                final CountdownTimer timer = playerPhoneTest.subscriptions;
                // Setting remaining back to duration restarts the countdown from its full length
                // on each favourite tap.
                timer.remaining = timer.duration;
                // The flag flips locally, and the icon follows the new value.
                playerPhoneTest.isFavorite ^= true;
                int imageResource = (playerPhoneTest.isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
                playerPhoneTest.favoriteButton.setImageResource(imageResource);
                return;
            }
            default: {
                int flag = PlayerPhoneControlFragment.DEFAULT_FLAG;
                playerPhoneTest.requestManager.showSearch();
                return;
            }
        }
    }
}
