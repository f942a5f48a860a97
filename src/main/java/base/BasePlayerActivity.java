package base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.player.PlayerCallbacks;
import utils.AppUtils;

/**
 * Player screen: sets the player layout, plays mediaItems on ExoPlayer and answers the control
 * overlays. A tap or a key (other than Back, volume and media keys) shows the controls.
 */
public class BasePlayerActivity extends BaseActivity implements PlayerCallbacks, Player.Listener, View.OnClickListener {
    public StyledPlayerView playerView;
    public RootContainer rootContainer;
    public Player player;
    public DefaultTrackSelector trackSelector;
    public List mediaItems = new ArrayList<>();
    public String streamUrl;
    public String searchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        AppUtils.setupActivity(this);
        rootContainer = findViewById(R.id.root_container);
        rootContainer.setOnClickListener(this);
        playerView = findViewById(R.id.player_view);
        playerView.setUseController(false);
    }

    /** Plays items on a new player, starting at getMovieTime(); the one playing is released first. */
    public void playMediaItems(List items) {
        saveWatchProgress();
        trackSelector = new DefaultTrackSelector(this);
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.addListener(this);
        playerView.setPlayer(player);
        player.setMediaItems(items, 0, getMovieTime());
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Where the current item resumes, in ms. */
    public long getMovieTime() {
        return 0;
    }

    /** Releases the player; the movie player also saves its progress. */
    public void saveWatchProgress() {
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    public void showControls() {
    }

    @Override
    public void showSearch() {
    }

    @Override
    public void dismissControls() {
        finish();
    }

    @Override
    public void onClick(View view) {
        showControls();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                playNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                playPrevious();
                break;
            case KeyEvent.KEYCODE_INFO:
                showInfoDialog();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (player != null)
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                break;
            default:
                showControls();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Leaving the screen saves progress and releases the player.
        saveWatchProgress();
        super.onDestroy();
    }
}
