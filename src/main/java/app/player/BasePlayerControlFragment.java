package app.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.Player;
import com.xciptvproplayer.R;

import app.actions.FragmentAction;
import app.timer.CountdownTimer;
import base.RootContainer;

/**
 * Base of the movie and catch-up control overlays: title, previous / play / next / info, and a
 * countdown that hides the overlay; a click or key restarts it.
 */
public class BasePlayerControlFragment extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public String title;
    public Player player;
    public RootContainer rootContainer;
    public PlayerCallbacks requestManager;
    public ImageView playButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CountdownTimer subscriptions = new CountdownTimer(5);
    // Keeps the play button in step with the player while shown.
    public final Runnable pendingRunnable = new FragmentAction(18, this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public void initViews() {
        ((TextView) rootView.findViewById(R.id.txt_title)).setText(title);
        playButton = rootView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_previous).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        rootView.findViewById(R.id.btn_info).setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener(new ControlKeyListener(this, 2));
        subscriptions.start(new FragmentAction(17, this));
        pendingRunnable.run();
    }

    @Override
    public void onClick(View view) {
        subscriptions.remaining = subscriptions.duration;
        int id = view.getId();
        if (id == R.id.btn_play) {
            if (player != null)
                player.setPlayWhenReady(!player.isPlaying());
            return;
        }
        // The others close the overlay first: the title and player it holds are the current item's.
        dismiss();
        if (id == R.id.btn_previous) {
            requestManager.playPrevious();
        } else if (id == R.id.btn_next) {
            requestManager.playNext();
        } else {
            requestManager.showInfoDialog();
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(pendingRunnable);
        subscriptions.cancel();
        super.onDestroyView();
    }
}
