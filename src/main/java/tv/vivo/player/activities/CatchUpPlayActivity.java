package tv.vivo.player.activities;

import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import common.BaseActivity;

import dialogs.EpgInfoDialog;

import app.screens.PlayerPhoneControlFragment;
import app.screens.PlayerTvControlFragment;

import java.util.ArrayList;
import java.util.List;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;

import utils.AppUtils;

import w4.g0_2;

import x2.h1_2;
import x2.i1_2;
import x2.j2_2;
import x2.t0_2;

/**
 * Plays the selected channel's catch-up programs one at a time. Next and previous wrap around the
 * stored list.
 */
public class CatchUpPlayActivity extends BaseActivity {

    public List epgItems;
    public int position = 0;
    public SelectedChannel selectedChannel;
    public PlayerTvControlFragment tvControlFragment;
    public PlayerPhoneControlFragment phoneControlFragment;
    public CatchUpEpg catchUpEpg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedChannel = preferenceHelper.getSelectedChannel();
        this.position = getIntent().getIntExtra("item_pos", 0);
        // item_pos must be a valid index into the stored catch-up list, and the list must not be
        // empty, or get throws.
        List list = preferenceHelper.getCatchUpEpgList();
        this.epgItems = list;
        this.catchUpEpg = (CatchUpEpg) list.get(this.position);
        playItem(this.position);
    }

    // Builds the media item for the catch-up program at the given index and starts playback
    public final void playItem(int i) {
        CatchUpEpg catchUpEpg = (CatchUpEpg) this.epgItems.get(i);
        this.catchUpEpg = catchUpEpg;
        String url = catchUpEpg.getUrl(preferenceHelper.getServerUrl(), preferenceHelper.getUsername(), preferenceHelper.getPassword(), this.selectedChannel.getStream_id());
        streamUrl = url;
        // Each call replaces mediaItems with a one-item list, so the player only holds the current
        // program.
        mediaItems = new ArrayList<>();
        // The MIME type is worked out from the URL before the media item is built.
        String mimeType = g0_2.p(g0_2.H(Uri.parse(url)));
        t0_2 builder = new t0_2();
        builder.b = Uri.parse(streamUrl);
        h1_2 metadataBuilder = new h1_2();
        metadataBuilder.a = "title";
        builder.j = new i1_2(metadataBuilder);
        builder.c = mimeType;
        mediaItems.add(builder.a());
        preparePlayer(mediaItems);
    }

    @Override
    public final void releasePlayer() {
        j2_2 currentPlayer = player;
        // After the first call, player is null, so repeated calls do nothing. trackSelector is
        // cleared along with it.
        if (currentPlayer != null) {
            currentPlayer.Y();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public final void showControls() {
        if (AppUtils.isTv(this)) {
            FragmentManager fragmentManager = j();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            // Creation is skipped when a fragment with this tag is already present, so this method
            // makes at most one control fragment per tag.
            Fragment existing = fragmentManager.C("fragment_catch_up_video_player_tv_control");
            if (existing != null) {
                transaction.j(existing);
                transaction.c();
                return;
            }
            String channelName = this.selectedChannel.getChannel_name();
            PlayerTvControlFragment fragment = new PlayerTvControlFragment();
            fragment.channelName = channelName;
            fragment.playerCallbacks = playerCallbacks;
            fragment.player = player;
            this.tvControlFragment = fragment;
            fragment.T(fragmentManager, "fragment_catch_up_video_player_tv_control");
            return;
        }
        FragmentManager fragmentManager2 = j();
        BackStackRecord transaction2 = new BackStackRecord(fragmentManager2);
        Fragment existing2 = fragmentManager2.C("fragment_catch_up_video_player_phone_control");
        if (existing2 != null) {
            transaction2.j(existing2);
            transaction2.c();
            return;
        }
        String channelName2 = this.selectedChannel.getChannel_name();
        PlayerPhoneControlFragment fragment2 = new PlayerPhoneControlFragment();
        fragment2.channelName = channelName2;
        fragment2.playerCallbacks = playerCallbacks;
        fragment2.player = player;
        this.phoneControlFragment = fragment2;
        fragment2.T(fragmentManager2, "fragment_catch_up_video_player_phone_control");
    }

    @Override
    public final void playNext() {
        int i = this.position;
        // Wraps forward: with 5 items, position 4 goes to 0.
        this.position = i < this.epgItems.size() - 1 ? i + 1 : 0;
        playItem(this.position);
    }

    @Override
    public final void playPrevious() {
        int i = this.position;
        // Wraps backward: at position 0 with 5 items, i becomes 5 and the new position is 4.
        if (i <= 0) {
            i = this.epgItems.size();
        }
        int i2 = i - 1;
        this.position = i2;
        playItem(i2);
    }

    @Override
    public final void showInfo() {
        new EpgInfoDialog(this, this.selectedChannel, this.catchUpEpg).show();
    }

    @Override
    public final void closePlayer() {
        // Either control fragment may exist, depending on the device type, so both are checked
        // before finishing.
        DialogFragment phoneFragment = this.phoneControlFragment;
        if (phoneFragment != null) {
            phoneFragment.P(false, false);
        }
        DialogFragment tvFragment = this.tvControlFragment;
        if (tvFragment != null) {
            tvFragment.P(false, false);
        }
        finish();
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // The base handling runs before the release below.
        super.onPlaybackStateChanged(i);
        // At state 4 the player is released. onResume is called on playerView.u only when it is a
        // GLSurfaceView.
        if (i == 4) {
            releasePlayer();
            View view = playerView.u;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
    }
}
