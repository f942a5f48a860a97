/*
 * Full-screen translucent dialog of live-channel controls for TV, driven by keys and focus.
 * onCreateView reads localized labels through a ModelProvider, binds the views, names the
 * ControlButtons, gives each a TvControlClickListener code, and shows the video resolution if a
 * player is set. onViewCreated routes the dialog's key events to ControlKeyListener, slides the
 * bottom bar up, hides the actions row, focuses the drop-down image, draws the channel through
 * refreshChannel and starts the countdown timer. refreshChannel is public and can redraw the
 * channel header after channel or programs change, but it needs the views from onCreateView.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.Player;
import com.xciptvproplayer.R;

import java.util.List;

import app.actions.FragmentAction;
import app.player.ControlKeyListener;
import storage.ModelProvider;
import app.timer.CountdownTimer;
import tv.vivo.player.components.ControlButton;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.WordModels;

public class LivePlayerTvControlFragment extends DialogFragment {
    public static final int DEFAULT_FLAG;

    public View rootView;
    public ConstraintLayout bottomLayout, middleActionsLayout;
    public LinearLayout bottomActionsLayout;
    public ControlButton epgButton, moviesButton, seriesButton, favoriteButton, searchButton, subtitleButton, audioButton, resolutionButton;
    public ImageView channelLogo, dropDownImage;
    public TextView channelNameView, currentProgramText, nextProgramText, mediaResolutionText;
    public EPGChannel channel;
    public boolean isFavorite = false;
    /**
     * One final timer for the fragment's whole lifetime, started afresh for each new view.
     */
    public final CountdownTimer subscriptions = new CountdownTimer(3);
    public List programs;
    public Player player;
    public app.player.PlayerCallbacks requestManager;
    public ModelProvider modelProvider;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The dialog already exists by the time the view is created, so key presses on it can be
        // routed to ControlKeyListener from here.
        getDialog().setOnKeyListener(new ControlKeyListener(this, 1));

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_start);
        bottomLayout.startAnimation(anim);

        middleActionsLayout.setVisibility(View.VISIBLE);
        // The actions row starts collapsed while the middle and bottom bars are shown, and focus
        // starts on the drop-down image so key navigation begins there.
        bottomActionsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        dropDownImage.requestFocus();
        this.refreshChannel();

        // Cancelled again in onDestroyView.
        this.subscriptions.start(new FragmentAction(15, this));
    }

    /**
     * Redraws the name, logo, favourite icon and programme texts from the channel and programs
     * fields. With a null channel it does nothing, so the favourite icon and programme texts keep
     * their old values; channelNameView, channelLogo and favoriteButton are used without null
     * checks, so onCreateView must have run.
     */
    public final void refreshChannel() {
        if (this.channel != null) {
            this.isFavorite = this.channel.is_favorite();
            // Channel 7 named Sports gives "7.  Sports".
            String txt = channel.getNum() + ".  " + channel.getName();
            this.channelNameView.setText(txt);
            RequestBuilder<Drawable> requestBuilder;
            // A null or empty icon URL loads the launcher icon; otherwise the URL is loaded with
            // the launcher icon used on error.
            if (channel.getStream_icon() != null && !channel.getStream_icon().isEmpty()) {
                requestBuilder = Glide.with(this).load(channel.getStream_icon()).error(R.mipmap.ic_launcher);
            } else {
                requestBuilder = Glide.with(this).load(R.mipmap.ic_launcher);
            }
            requestBuilder.into(this.channelLogo);

            // isFavorite was just reloaded from the channel, so each redraw replaces any local
            // toggle with the channel's stored flag.
            final int resId = (this.isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
            this.favoriteButton.setImage(resId);
            this.showPrograms(this.programs);
        }
    }

    /**
     * The first entry is current and the second is next, and every entry must be a CatchUpEpg.
     * Null or empty clears both texts, and one entry leaves the next text unchanged. Each view is
     * null-checked, so a call before onCreateView binds them skips the missing views.
     */
    public final void showPrograms(final List list) {
        if (list == null || list.isEmpty()) {
            if (currentProgramText != null) {
                currentProgramText.setText("");
            }
            if (nextProgramText != null) {
                nextProgramText.setText("");
            }
        } else {
            CatchUpEpg program = (CatchUpEpg) list.get(0);
            if (currentProgramText != null) {
                currentProgramText.setText(program.getProgramStartInfo());
            }
            if (list.size() > 1 && nextProgramText != null) {
                program = (CatchUpEpg) list.get(1);
                nextProgramText.setText(program.getProgramStartInfo());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be in onCreate, before the dialog is created, for the untitled full-screen
        // translucent style to apply.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A new ModelProvider is made for each view and kept in the field; its WordModels supply
        // the button labels.
        this.modelProvider = new ModelProvider(getContext());
        WordModels words = this.modelProvider.getWordModels();

        this.rootView = layoutInflater.inflate(R.layout.fragment_live_player_tv_control, viewGroup);
        channelLogo = rootView.findViewById(R.id.channel_logo);
        channelNameView = rootView.findViewById(R.id.channel_name);
        channelNameView.setSelected(true);

        currentProgramText = rootView.findViewById(R.id.txt_current_pro);
        currentProgramText.setSelected(true);
        nextProgramText = rootView.findViewById(R.id.txt_next_pro);
        nextProgramText.setSelected(true);

        bottomLayout = rootView.findViewById(R.id.bottom_lay);
        mediaResolutionText = rootView.findViewById(R.id.media_resolution);
        // Width 1280 and height 720 give "1280x720"; with no player or a zero width the text is
        // not set.
        if(this.player != null && this.player.getVideoSize().width != 0) {
            String resolution = this.player.getVideoSize().width + "x" + this.player.getVideoSize().height;
            mediaResolutionText.setText(resolution);
        }

        bottomActionsLayout = rootView.findViewById(R.id.bottom_actions_layout);
        middleActionsLayout = rootView.findViewById(R.id.middle_actions_layout);
        dropDownImage = rootView.findViewById(R.id.image_drop_down);

        // Each code must match its case in TvControlClickListener.onClick: for instance 3 toggles
        // the favourite and redraws this fragment's favoriteButton, while 1, 2 and 4 dismiss this
        // dialog first.
        epgButton = rootView.findViewById(R.id.btn_epg);
        epgButton.setName(words.getEpg());
        epgButton.setOnClickListener(new TvControlClickListener(this, 0));
        moviesButton = rootView.findViewById(R.id.btn_movies);
        moviesButton.setName(words.getMovies());
        moviesButton.setOnClickListener(new TvControlClickListener(this, 1));

        seriesButton = rootView.findViewById(R.id.btn_series);
        seriesButton.setName(words.getSeries());
        seriesButton.setOnClickListener(new TvControlClickListener(this, 2));

        favoriteButton = rootView.findViewById(R.id.btn_favorite);
        favoriteButton.setName(words.getFavorite());
        favoriteButton.setOnClickListener(new TvControlClickListener(this, 3));

        searchButton = rootView.findViewById(R.id.btn_search);
        searchButton.setName(words.getSearch());
        searchButton.setOnClickListener(new TvControlClickListener(this, 4));

        subtitleButton = rootView.findViewById(R.id.btn_subtitle);
        subtitleButton.setName(words.getSubtitle());
        subtitleButton.setOnClickListener(new TvControlClickListener(this, 5));

        audioButton = rootView.findViewById(R.id.btn_audio);
        audioButton.setName(words.getAudio_track());
        audioButton.setOnClickListener(new TvControlClickListener(this, 6));

        resolutionButton = rootView.findViewById(R.id.btn_resolution);
        // Unlike the buttons above, the resolution button is not given a name from WordModels.
        resolutionButton.setOnClickListener(new TvControlClickListener(this, 7));

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        this.subscriptions.cancel();
        super.onDestroyView();
    }
}
