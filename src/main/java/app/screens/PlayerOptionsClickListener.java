/*
 * Maps taps on the live player's option buttons to actions on the owning LivePlayerPhoneFragment,
 * chosen by the number each listener is built with. Most actions call a method on the fragment's
 * requestManager. Some also dismiss the options or change the fragment's own player, play button
 * or favorite state.
 */
package app.screens;

import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.xciptvproplayer.R;


/**
 * Handles player option buttons: 0 runs dismiss then onOptionsClosed, 1 toggles play, 2 runs dismiss, 9 audio
 * track, 8 subtitle, 4 previous, 6 favorite, 3 next, 5 guide, 10 aspect ratio, and any other value
 * the channel list.
 */
public final class PlayerOptionsClickListener implements View.OnClickListener {
    public final int action;
    public final LivePlayerPhoneFragment fragment;

    public PlayerOptionsClickListener(LivePlayerPhoneFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = action;
        LivePlayerPhoneFragment owner = fragment;
        switch(currentAction){
            case 0:
                int closeFlag = LivePlayerPhoneFragment.DEFAULT_FLAG;
                // The options close before onOptionsClosed runs, so the manager is told after they
                // are already dismissed.
                owner.dismiss();
                owner.requestManager.onOptionsClosed();
                return;
            case 1:
                Player controller = owner.player;
                if(controller != null){
                    // Reads the state before toggling; e.g. while playing, the button is marked
                    // activated and playWhenReady becomes false, pausing playback. A null player
                    // makes the tap do nothing.
                    Boolean playing = controller.isPlaying();
                    owner.playButton.setActivated(playing);
                    owner.player.setPlayWhenReady(!playing.booleanValue());
                }
                return;
            case 2:
                int dismissFlag = LivePlayerPhoneFragment.DEFAULT_FLAG;
                owner.dismiss();
                return;
            case 9:
                // Track selection is requested before dismiss runs; the subtitle case below keeps the
                // same order.
                owner.requestManager.selectAudioTrack();
                owner.dismiss();
                return;
            case 8:
                owner.requestManager.selectSubtitle();
                owner.dismiss();
                return;
            case 4:
                // Previous, next, guide and aspect ratio only forward to requestManager and leave
                // the options open.
                owner.requestManager.playPreviousChannel();
                return;
            case 6:
                owner.requestManager.toggleFavorite();
                // isFavorite must be non-null, as it is unboxed here; the local flag flips without
                // reading back from requestManager.
                Boolean wasFavorite = owner.isFavorite;
                boolean favorite = wasFavorite.booleanValue() ^ true;
                owner.isFavorite = Boolean.valueOf(favorite);
                ImageView favoriteView = owner.favoriteButton;
                int iconRes;
                // A new favorite shows ic_heart; removing it shows ic_favorite.
                if(favorite){
                    iconRes = R.drawable.ic_heart;
                }else{
                    iconRes = R.drawable.ic_favorite;
                }
                favoriteView.setImageResource(iconRes);
                return;
            case 3:
                owner.requestManager.playNextChannel();
                return;
            case 5:
                owner.requestManager.showProgramGuide();
                return;
            case 10:
                owner.requestManager.changeAspectRatio();
                return;
            default:
                owner.requestManager.showChannelList();
        }
    }
}
