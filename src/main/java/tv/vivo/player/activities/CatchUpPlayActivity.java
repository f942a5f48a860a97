/*
 * Plays the catch-up programs of the channel stored in prefs, building on BasePlayerActivity.
 * onCreate loads the program list from prefs.getCatchUpEpgList and starts at the item_pos extra,
 * which defaults to 0. playItem turns one program into a one-item playlist and hands it to
 * playMediaItems. playNext and playPrevious move position with wrap-around, and showControls
 * toggles a TV or phone control fragment. saveWatchProgress stores nothing here; it only releases
 * the player, which also happens when playback ends.
 */
package tv.vivo.player.activities;

import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;

import base.BasePlayerActivity;

import dialogs.EpgInfoDialog;

import app.screens.PlayerPhoneControlFragment;
import app.screens.PlayerTvControlFragment;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;

import utils.AppUtils;

public class CatchUpPlayActivity extends BasePlayerActivity {

    public List epgItems;
    public int position = 0;
    public SelectedChannel selectedChannel;
    public PlayerTvControlFragment tvControlFragment;
    public PlayerPhoneControlFragment phoneControlFragment;
    public CatchUpEpg catchUpEpg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedChannel = prefs.getSelectedChannel();
        this.position = getIntent().getIntExtra("item_pos", 0);
        List list = prefs.getCatchUpEpgList();
        this.epgItems = list;
        // An item_pos outside the stored list makes get throw IndexOutOfBoundsException before
        // anything plays.
        this.catchUpEpg = (CatchUpEpg) list.get(this.position);
        playItem(this.position);
    }

    // Builds the media item for the catch-up program at the given index and starts playback
    public final void playItem(int i) {
        CatchUpEpg catchUpEpg = (CatchUpEpg) this.epgItems.get(i);
        this.catchUpEpg = catchUpEpg;
        // CatchUpEpg.getUrl builds the stream address from the server URL, the credentials and the
        // channel's stream id.
        String url = catchUpEpg.getUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), this.selectedChannel.getStream_id());
        streamUrl = url;
        // A new list replaces the previous playlist, so the player only ever holds the current
        // program.
        mediaItems = new ArrayList<>();
        // inferContentType guesses the stream type from the URI, for example ".m3u8" as HLS.
        // getAdaptiveMimeTypeForContentType maps that type to its MIME type and returns null for
        // other types, which leaves format detection to ExoPlayer.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(Uri.parse(streamUrl));
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        // Every item gets the fixed title text "title", not the program's name.
        metadataBuilder.setTitle("title");
        builder.setMediaMetadata(metadataBuilder.build());
        builder.setMimeType(mimeType);
        mediaItems.add(builder.build());
        playMediaItems(mediaItems);
    }

    @Override
    public final void saveWatchProgress() {
        Player currentPlayer = player;
        // The null check makes a second call a no-op. Nulling player and trackSelector drops the
        // released instances so they are not reused.
        if (currentPlayer != null) {
            currentPlayer.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public final void showControls() {
        if (AppUtils.isTv(this)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag("fragment_catch_up_video_player_tv_control");
            // The fragment acts as a toggle: if one with this tag is already attached, it is
            // removed and nothing new is shown.
            if (existing != null) {
                transaction.remove(existing);
                transaction.commit();
                return;
            }
            String channelName = this.selectedChannel.getChannel_name();
            PlayerTvControlFragment fragment = new PlayerTvControlFragment();
            fragment.title = channelName;
            fragment.requestManager = this;
            // The fragment gets the current player reference, which is null if playback already
            // ended and released it.
            fragment.player = player;
            this.tvControlFragment = fragment;
            fragment.show(fragmentManager, "fragment_catch_up_video_player_tv_control");
            return;
        }
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
        Fragment existing2 = fragmentManager2.findFragmentByTag("fragment_catch_up_video_player_phone_control");
        // The phone fragment uses the same toggle under its own tag.
        if (existing2 != null) {
            transaction2.remove(existing2);
            transaction2.commit();
            return;
        }
        String channelName2 = this.selectedChannel.getChannel_name();
        PlayerPhoneControlFragment fragment2 = new PlayerPhoneControlFragment();
        fragment2.title = channelName2;
        fragment2.requestManager = this;
        fragment2.player = player;
        this.phoneControlFragment = fragment2;
        fragment2.show(fragmentManager2, "fragment_catch_up_video_player_phone_control");
    }

    @Override
    public final void playNext() {
        int i = this.position;
        // For example, with 5 programs, position 2 goes to 3 and position 4 wraps to 0.
        this.position = i < this.epgItems.size() - 1 ? i + 1 : 0;
        playItem(this.position);
    }

    @Override
    public final void playPrevious() {
        int i = this.position;
        // For example, with 5 programs, position 0 becomes 5 and then 4, the last item; position 3
        // simply becomes 2.
        if (i <= 0) {
            i = this.epgItems.size();
        }
        int i2 = i - 1;
        this.position = i2;
        playItem(i2);
    }

    @Override
    public final void showInfoDialog() {
        // The info dialog shows the channel together with the program that is currently playing.
        new EpgInfoDialog(this, this.selectedChannel, this.catchUpEpg).show();
    }

    @Override
    public final void dismissControls() {
        // Either control fragment may exist, and both are closed before the activity finishes.
        if (phoneControlFragment != null) {
            phoneControlFragment.dismiss();
        }
        if (tvControlFragment != null) {
            tvControlFragment.dismiss();
        }
        finish();
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        super.onPlaybackStateChanged(i);
        // At the end the player is released. onResume is called on the video surface only when it is a
        // GLSurfaceView.
        if (i == Player.STATE_ENDED) {
            saveWatchProgress();
            // getVideoSurfaceView may return another view type or null, and the instanceof check
            // skips both.
            View view = playerView.getVideoSurfaceView();
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
    }
}
