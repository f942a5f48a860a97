/*
 * Full-screen translucent dialog of live-channel controls for phones. onCreateView inflates the
 * layout, binds the views, gives each button a PlayerOptionsClickListener with its own code, hides
 * the top, middle and bottom bars, and reads the player for the resolution text and play state.
 * onViewCreated then animates the bars in, fills in the channel name, logo, favourite icon and
 * programme texts, and starts the countdown timer that onDestroyView cancels. The public fields
 * channel, programs and player are read only while the view is being created, so callers set them
 * before the dialog is shown.
 */
package app.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.Player;
import com.xciptvproplayer.R;

import java.util.List;

import app.actions.FragmentAction;
import app.timer.CountdownTimer;
import tv.vivo.player.components.BrightnessSeekBar;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.EPGChannel;

public class LivePlayerPhoneFragment extends DialogFragment {
    public static final int DEFAULT_FLAG;

    public View rootView;
    public LinearLayout topLayout, bottomLayout, middleActionsLayout;
    public ImageView playButton, favoriteButton, channelLogo;
    public TextView channelNameView, currentProgramText, nextProgramText, mediaResolutionText;
    public EPGChannel channel;
    /**
     * Final, so one timer instance serves every view this fragment creates; each new view starts
     * it again in onViewCreated.
     */
    public final CountdownTimer subscriptions = new CountdownTimer(3);
    /**
     * Copied from the channel in onViewCreated; with a null channel it keeps its previous value,
     * which still picks the favourite icon.
     */
    public boolean isFavorite = false;
    public List programs;
    public Player player;
    public app.player.PlayerCallbacks requestManager;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The three bars were set GONE in onCreateView, and each is shown here together with its entry
        // animation. This needs the views bound by onCreateView.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_start);
        topLayout.startAnimation(anim);
        topLayout.setVisibility(View.VISIBLE);

        Animation anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_start);
        middleActionsLayout.startAnimation(anim1);
        middleActionsLayout.setVisibility(View.VISIBLE);

        Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_start);
        bottomLayout.startAnimation(anim2);
        bottomLayout.setVisibility(View.VISIBLE);

        if (channel != null) {
            isFavorite = channel.is_favorite();
            // Number, a dot and two spaces, then the name: channel 12 named News gives "12.
            // News".
            String txt = channel.getNum() + ".  " + channel.getName();

            channelNameView.setText(txt);
            RequestBuilder<Drawable> requestBuilder;
            // A non-empty icon URL is loaded with the launcher icon as the error fallback; a null
            // or empty one loads the launcher icon directly.
            if (channel.getStream_icon() != null && !channel.getStream_icon().isEmpty()) {
                requestBuilder = Glide.with(this).load(channel.getStream_icon()).error(R.mipmap.ic_launcher);
            } else {
                requestBuilder = Glide.with(this).load(R.mipmap.ic_launcher);
            }
            requestBuilder.into(channelLogo);
        }

        // ic_heart marks a favourite and ic_favorite a non-favourite; this runs even when there is
        // no channel.
        int favIcon = (Boolean.valueOf(this.isFavorite).booleanValue() ? R.drawable.ic_heart : R.drawable.ic_favorite);
        favoriteButton.setImageResource(favIcon);
        // Reads the programs field, so it must be assigned before the view is created for any
        // programme text to appear.
        this.showPrograms(programs);

        subscriptions.start(new FragmentAction(14, this));
    }

    /**
     * Shows the first two entries as current and next, and every entry must be a CatchUpEpg. Null
     * or empty clears both texts, while a single entry leaves the next text as it was. The text
     * views are not null-checked, so onCreateView must have run first.
     */
    public final void showPrograms(final List list) {
        if (list == null || list.size() <= 0) {
            currentProgramText.setText("");
            nextProgramText.setText("");
        } else {
            CatchUpEpg epg = (CatchUpEpg) list.get(0);
            currentProgramText.setText(epg.getProgramStartInfo());

            if (list.size() > 1) {
                epg = (CatchUpEpg) list.get(1);
                nextProgramText.setText(epg.getProgramStartInfo());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate; the
        // theme makes the dialog full screen, translucent and untitled.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The two-argument inflate attaches the layout to a non-null container and returns the
        // container; with a null container it returns the inflated layout itself.
        rootView = layoutInflater.inflate(R.layout.fragment_live_player_phone_control, viewGroup);
        final BrightnessSeekBar brightnessBar = rootView.findViewById(R.id.brightnessBar);
        // The bar is handed the hosting activity's window, so this needs the fragment attached to
        // an activity.
        brightnessBar.setWindow(this.getActivity().getWindow());
        // Each button below gets its own code; what a code does is decided by
        // PlayerOptionsClickListener.
        rootView.findViewById(R.id.btn_close).setOnClickListener(new PlayerOptionsClickListener(this, 0));
        rootView.findViewById(R.id.player_background).setOnClickListener(new PlayerOptionsClickListener(this, 2));
        rootView.findViewById(R.id.btn_next).setOnClickListener(new PlayerOptionsClickListener(this, 3));
        rootView.findViewById(R.id.btn_previous).setOnClickListener(new PlayerOptionsClickListener(this, 4));
        channelLogo = rootView.findViewById(R.id.channel_logo);
        channelNameView = rootView.findViewById(R.id.channel_name);
        // Selecting these text views lets marquee-ellipsized text scroll.
        channelNameView.setSelected(true);
        currentProgramText = rootView.findViewById(R.id.txt_current_pro);
        currentProgramText.setSelected(true);
        nextProgramText = rootView.findViewById(R.id.txt_next_pro);
        nextProgramText.setSelected(true);

        mediaResolutionText = rootView.findViewById(R.id.media_resolution);
        // Set only with a player whose video width is non-zero, so 1920 by 1080 gives "1920x1080";
        // otherwise the text is not set here.
        if(this.player != null && this.player.getVideoSize().width != 0) {
            String resolution = this.player.getVideoSize().width + "x" + this.player.getVideoSize().height;
            mediaResolutionText.setText(resolution);
        }
        topLayout = rootView.findViewById(R.id.top_lay);
        // Hidden here so they first appear with the animations in onViewCreated.
        topLayout.setVisibility(View.GONE);
        middleActionsLayout = rootView.findViewById(R.id.middle_actions_layout);
        middleActionsLayout.setVisibility(View.GONE);
        bottomLayout = rootView.findViewById(R.id.bottom_lay);
        bottomLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_epg).setOnClickListener(new PlayerOptionsClickListener(this, 5));
        favoriteButton = rootView.findViewById(R.id.btn_favorite);
        favoriteButton.setOnClickListener(new PlayerOptionsClickListener(this, 6));
        rootView.findViewById(R.id.btn_search).setOnClickListener(new PlayerOptionsClickListener(this, 7));
        rootView.findViewById(R.id.btn_subtitle).setOnClickListener(new PlayerOptionsClickListener(this, 8));
        rootView.findViewById(R.id.btn_audio).setOnClickListener(new PlayerOptionsClickListener(this, 9));
        rootView.findViewById(R.id.btn_resolution).setOnClickListener(new PlayerOptionsClickListener(this, 10));

        playButton = rootView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(new PlayerOptionsClickListener(this, 1));
        if (this.player != null) {
            // Activated exactly when the player is not playing, so the button state tracks
            // playback; with no player it stays as inflated.
            playButton.setActivated(!this.player.isPlaying());
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Stops the timer started in onViewCreated before the base teardown runs.
        this.subscriptions.cancel();
        super.onDestroyView();
    }

}
