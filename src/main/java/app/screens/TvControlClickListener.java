package app.screens;

import android.view.View;

import com.xciptvproplayer.R;

// Handles clicks on the TV control buttons; action identifies the clicked button.
public final class TvControlClickListener implements View.OnClickListener {
    public final int action;
    public final LivePlayerTvControlFragment fragment;

    public TvControlClickListener(final LivePlayerTvControlFragment liveTest, final int action) {
        this.action = action;
        this.fragment = liveTest;
    }

    @Override
    public final void onClick(final View view) {
        // Codes follow LivePlayerTvControlFragment.onCreateView: 0 EPG, 1 movies, 2 series, 3 favourite, 4
        // search, 5 subtitle, 6 audio. Code 7 (resolution) and any other value fall to the
        // default.
        final int action = this.action;
        final LivePlayerTvControlFragment liveTest = this.fragment;
        switch (action) {
            case 0: {
                liveTest.requestManager.showProgramGuide();
                return;
            }
            case 1: {
                int flag = LivePlayerTvControlFragment.DEFAULT_FLAG;
                // Movies, series and search call dismiss before the request manager, and
                // the other buttons do not.
                liveTest.dismiss();
                liveTest.requestManager.openMovies();
                return;
            }
            case 2: {
                int flag = LivePlayerTvControlFragment.DEFAULT_FLAG;
                liveTest.dismiss();
                liveTest.requestManager.openSeries();
                return;
            }
            case 3: {
                liveTest.requestManager.toggleFavorite();
                // The flag flips locally after the request manager call and is not re-read from
                // the channel. The icon then follows the new value.
                liveTest.isFavorite ^= true;
                int image = (liveTest.isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
                liveTest.favoriteButton.setImage(image);
                return;
            }
            case 4: {
                int flag = LivePlayerTvControlFragment.DEFAULT_FLAG;
                liveTest.dismiss();
                liveTest.requestManager.showSearch();
                return;
            }
            case 5: {
                liveTest.requestManager.selectSubtitle();
                return;
            }
            case 6: {
                liveTest.requestManager.selectAudioTrack();
                return;
            }
            default: {
                liveTest.requestManager.changeAspectRatio();
                return;
            }
        }
    }
}
