/*
 * TV control dialog on BasePlayerControlFragment: onCreateView inflates the layout, runs the
 * shared initViews and binds the control layout, and onViewCreated runs the base setup before
 * sliding that layout up into view.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xciptvproplayer.R;

import app.player.BasePlayerControlFragment;

public class PlayerTvControlFragment extends BasePlayerControlFragment {
    public ConstraintLayout controlLayout;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The animation is started before the layout is made visible, the same order the other
        // control dialogs use.
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_up_start);
        this.controlLayout.startAnimation(anim);
        this.controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // rootView is assigned first because initViews and the lookup below both read it.
        rootView = layoutInflater.inflate(R.layout.fragment_player_tv_control, viewGroup);
        this.initViews();
        // Must be bound here because onViewCreated animates it and would throw on null.
        this.controlLayout = rootView.findViewById(R.id.control_lay);
        return rootView;
    }
}
