package app.screens;

import android.view.View;

import com.xciptvproplayer.R;

// Handles clicks on the TV control buttons; action identifies the clicked button.
public final class TvControlClickListener implements View.OnClickListener {
    public final int action;
    public final LivePlayerTvControlFragment fragment;

    public TvControlClickListener(final LivePlayerTvControlFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Codes follow LivePlayerTvControlFragment.onCreateView: 0 EPG, 1 movies, 2 series, 3 favourite, 4
        // search, 5 subtitle, 6 audio. Code 7 (resolution) and any other value fall to the
        // default.
        switch (action) {
            case 0: {
                fragment.requestManager.showProgramGuide();
                return;
            }
            case 1: {
                // Movies, series and search call dismiss before the request manager, and
                // the other buttons do not.
                fragment.dismiss();
                fragment.requestManager.openMovies();
                return;
            }
            case 2: {
                fragment.dismiss();
                fragment.requestManager.openSeries();
                return;
            }
            case 3: {
                fragment.requestManager.toggleFavorite();
                // The flag flips locally after the request manager call and is not re-read from
                // the channel. The icon then follows the new value.
                fragment.isFavorite ^= true;
                int image = (fragment.isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
                fragment.favoriteButton.setImage(image);
                return;
            }
            case 4: {
                fragment.dismiss();
                fragment.requestManager.showSearch();
                return;
            }
            case 5: {
                fragment.requestManager.selectSubtitle();
                return;
            }
            case 6: {
                fragment.requestManager.selectAudioTrack();
                return;
            }
            default: {
                fragment.requestManager.changeAspectRatio();
                return;
            }
        }
    }
}
