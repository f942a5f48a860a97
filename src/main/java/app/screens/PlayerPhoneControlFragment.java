/*
 * Phone control dialog built on BasePlayerControlFragment. onCreateView inflates the layout, gives
 * the brightness bar the activity window and calls initViews, which runs the base binding, hides
 * the top, middle and bottom bars and wires four buttons to PlayerPhoneControlClickListener.
 * onViewCreated runs the base setup, then animates the bars in and sets the favourite icon from
 * isFavorite, which callers set before showing since it defaults to false.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xciptvproplayer.R;

import app.player.BasePlayerControlFragment;
import tv.vivo.player.components.BrightnessSeekBar;

public class PlayerPhoneControlFragment extends BasePlayerControlFragment {
    public static final int DEFAULT_FLAG;

    public LinearLayout topLayout;
    public LinearLayout middleActionsLayout;
    public LinearLayout bottomLayout;
    public ImageView favoriteButton;
    public boolean isFavorite = false;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_down_start);
        topLayout.startAnimation(anim);

        topLayout.setVisibility(View.VISIBLE);

        Animation anim1 = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in_start);
        this.middleActionsLayout.startAnimation(anim1);
        this.middleActionsLayout.setVisibility(View.VISIBLE);

        Animation anim2 = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_up_start);
        this.bottomLayout.startAnimation(anim2);
        this.bottomLayout.setVisibility(View.VISIBLE);

        int resId = (this.isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite);
        this.favoriteButton.setImageResource(resId);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate so the untitled full-screen translucent style is in place before the
        // dialog is built.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView has to be assigned before initViews, which finds every view through it.
        rootView = layoutInflater.inflate(R.layout.fragment_player_phone_control, viewGroup);
        BrightnessSeekBar brightnessSeekBar = rootView.findViewById(R.id.brightnessBar);
        // The bar adjusts the hosting activity's window, so the fragment must already be attached.
        brightnessSeekBar.setWindow(this.getActivity().getWindow());
        this.initViews();
        return rootView;
    }

    @Override
    public final void initViews() {
        // Base binding runs first, then this class binds its own views.
        super.initViews();
        this.topLayout = rootView.findViewById(R.id.top_lay);
        // Each bar starts GONE and becomes visible only when onViewCreated animates it in.
        this.topLayout.setVisibility(View.GONE);
        this.middleActionsLayout = rootView.findViewById(R.id.middle_actions_layout);
        this.middleActionsLayout.setVisibility(View.GONE);
        this.bottomLayout = rootView.findViewById(R.id.bottom_lay);
        this.bottomLayout.setVisibility(View.GONE);
        // Codes must match PlayerPhoneControlClickListener.onClick: 0 removes the pending
        // runnable, cancels the timer and asks the request manager to dismiss, 1 dismisses
        // directly, 2 toggles the favourite, 3 opens search.
        rootView.findViewById(R.id.btn_close).setOnClickListener(new PlayerPhoneControlClickListener(this, 0));
        rootView.findViewById(R.id.player_background).setOnClickListener(new PlayerPhoneControlClickListener(this, 1));
        this.favoriteButton = rootView.findViewById(R.id.btn_favorite);
        this.favoriteButton.setOnClickListener(new PlayerPhoneControlClickListener(this, 2));
        rootView.findViewById(R.id.btn_search).setOnClickListener(new PlayerPhoneControlClickListener(this, 3));
    }
}
