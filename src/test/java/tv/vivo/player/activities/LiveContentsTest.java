/*
 * Robolectric tests for live TV inside ContentsActivity, reached through its liveFragment. setUp
 * seeds two live categories and three channels. Each test starts the activity through
 * startActivity(), which keeps the ActivityController in a field so that key() can dispatch to the
 * running activity and tearDown can pause, stop and destroy it. Which channel plays is read from
 * the URI of the fragment player's current media item. Helpers idle the main looper before reading
 * rows or overlays and after clicks and keys, so fragment transactions and list layout have run
 * before assertions.
 */
package tv.vivo.player.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.xciptvproplayer.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.realm.RealmQueries;
import app.screens.LivePlayerPhoneFragment;
import app.screens.LivePlayerTvControlFragment;
import series.LiveFragment;
import support.StandIns;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;

/** Live TV in ContentsActivity: playback, channel steps, favourites, both overlays, the key rules. */
@RunWith(RobolectricTestRunner.class)
public class LiveContentsTest {
    /**
     * Base URL returned by StandIns.loggedIn(); expected stream URLs are this plus
     * "/live/demo/demo/<stream_id>.ts".
     */
    private String server;
    private Context context;
    /**
     * Stays null until a test starts the activity, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<ContentsActivity> controller;

    @Before
    public void setUp() {
        // Must run before the Realm is seeded and the activity is built, and its return value is
        // kept for the URL checks.
        server = StandIns.loggedIn();
        context = RuntimeEnvironment.getApplication();
        // As the stand-in panel lists them.
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.asList(
                new CategoryModel("live_category", "2", "News", false),
                new CategoryModel("live_category", "3", "Sports", false),
                channel(1, "World News", "2"), channel(2, "City News", "2"), channel(3, "Sports One", "3"))));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Driving the activity to destroyed ends the live fragment's playback before the next
            // test starts.
            controller.pause().stop().destroy();
        }
        Glide.tearDown();
    }

    @Test
    public void pickedChannelPlaysPanelStreamWithItsGuide_andStepsWrapAround() {
        LiveFragment live = start();
        // Category index 0 lists every channel, hence a count of 3.
        assertEquals("All (3)", live.categoryTitle.getText().toString());
        row(live.channelList, 0).performClick();
        assertEquals(server + "/live/demo/demo/1.ts", playing(live));
        // Only play-when-ready is asserted, since whether the player actually reaches the playing
        // state does not affect this check.
        assertTrue(live.playerController.player.getPlayWhenReady());
        // The name line is the channel number, a dot, two spaces and the name.
        assertEquals("1.  World News", live.channelNameText.getText().toString());
        // Current and next programme from the panel's short EPG.
        assertTrue(StandIns.idleUntil(() -> live.nextProgramText.getText().length() > 0));
        // The current programme line starts with an HH:MM time, a space, then the title.
        assertTrue(live.currentProgramText.getText().toString().matches("\\d\\d:\\d\\d .+"));

        live.nextChannel();
        assertEquals(server + "/live/demo/demo/2.ts", playing(live));
        // Steps from channel 2 go 2 to 1, then 1 wraps to the last channel, 3.
        live.previousChannel();
        live.previousChannel();
        assertEquals(server + "/live/demo/demo/3.ts", playing(live));

        // Another category lists only its channels.
        live.refreshCategory(2);
        assertEquals("News (2)", live.categoryTitle.getText().toString());
        assertEquals(2, live.channelList.getAdapter().getItemCount());
    }

    @Test
    public void blueTogglesFavouriteInTheStore_redReloadsTheCategory() {
        LiveFragment live = start();
        // Blue is pressed without clicking a channel, so it acts on the fragment's current
        // channel; the count comes from the store, not the UI.
        key(KeyEvent.KEYCODE_PROG_BLUE);
        assertEquals(1, RealmQueries.queryFavoriteChannels(context, "", "num", 1).size());
        live.refreshCategory(1);
        assertEquals("Favorites (1)", live.categoryTitle.getText().toString());

        key(KeyEvent.KEYCODE_PROG_BLUE);
        assertEquals(0, RealmQueries.queryFavoriteChannels(context, "", "num", 1).size());
        // Red rebuilds the open Favorites category from the store, so both the title count and the
        // list drop to 0.
        key(KeyEvent.KEYCODE_PROG_RED);
        assertEquals("Favorites (0)", live.categoryTitle.getText().toString());
        assertEquals(0, live.channelList.getAdapter().getItemCount());
    }

    @Test
    public void phoneOverlayButtonsReachTheirActions_andCountdownHidesIt() {
        LiveFragment live = start();
        row(live.channelList, 0).performClick();
        // The first click plays the channel; a second click on the same row goes full screen with
        // the overlay shown.
        row(live.channelList, 0).performClick();
        assertTrue(live.controlsVisible);
        LivePlayerPhoneFragment overlay = phoneOverlay(live);
        assertEquals("1.  World News", overlay.channelNameView.getText().toString());

        click(overlay.rootView, R.id.btn_next);
        assertEquals(server + "/live/demo/demo/2.ts", playing(live));
        // The overlay is fetched again after each channel step so the test acts on whatever
        // live.overlay holds at that point.
        overlay = phoneOverlay(live);
        click(overlay.rootView, R.id.btn_previous);
        assertEquals(server + "/live/demo/demo/1.ts", playing(live));
        overlay = phoneOverlay(live);
        click(overlay.rootView, R.id.btn_favorite);
        assertTrue(live.channel.is_favorite());
        assertEquals(1, RealmQueries.queryFavoriteChannels(context, "", "num", 1).size());
        // The expected state is the opposite of whatever the player was doing, so the check holds
        // whether or not playback had started.
        boolean wasPlaying = live.playerController.player.isPlaying();
        click(overlay.rootView, R.id.btn_play);
        assertEquals(!wasPlaying, live.playerController.player.getPlayWhenReady());
        click(overlay.rootView, R.id.btn_resolution);
        // One press of the resolution button leaves resizeMode at 1.
        assertEquals(1, live.resizeMode);
        click(overlay.rootView, R.id.btn_epg);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        click(overlay.rootView, R.id.btn_close);
        assertFalse(live.controlsVisible);
        // Close both leaves full screen and removes the overlay fragment.
        assertFalse(overlay.isAdded());

        // Tapping the picture full screen shows the overlay; it hides after its 3 s countdown.
        live.detailView.performClick();
        overlay = phoneOverlay(live);
        // Four seconds of looper time is past the three-second countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(overlay.isAdded());
        // The countdown only removes the overlay; the fragment stays in full screen.
        assertTrue(live.controlsVisible);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvOverlayButtonsReachTheirActions_andCountdownHidesIt() {
        // The activity is kept so the menu switch can be checked on it later.
        ContentsActivity activity = startActivity();
        LiveFragment live = activity.liveFragment;
        row(live.channelList, 1).performClick();
        live.detailView.performClick();
        LivePlayerTvControlFragment overlay = tvOverlay(live);
        assertEquals("2.  City News", overlay.channelNameView.getText().toString());
        // On TV, the bottom action row starts hidden and is revealed by Down from the drop-down
        // image.
        assertEquals(View.GONE, overlay.bottomActionsLayout.getVisibility());
        overlay.dropDownImage.requestFocus();
        // Sent to the overlay's dialog, since that dialog receives the keys while the overlay is
        // showing.
        overlay.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.VISIBLE, overlay.bottomActionsLayout.getVisibility());

        overlay.favoriteButton.performClick();
        assertTrue(overlay.isFavorite);
        assertEquals(1, RealmQueries.queryFavoriteChannels(context, "", "num", 1).size());
        overlay.resolutionButton.performClick();
        assertEquals(1, live.resizeMode);
        overlay.epgButton.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The same three-second countdown applies to the TV overlay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(overlay.isAdded());

        live.onEnterPressed();
        overlay = tvOverlay(live);
        overlay.moviesButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.menu_movie, activity.selectedMenu);
        // Leaving for Movies stops the live player, which reports STATE_IDLE.
        assertEquals(Player.STATE_IDLE, live.playerController.player.getPlaybackState());
    }

    @Test
    @Config(qualifiers = "television")
    public void keyRulesMoveFocusAndDriveTheFullScreenPlayer() {
        LiveFragment live = start();
        row(live.channelList, 0).performClick();
        live.channelList.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(live.channelGrid.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(live.channelList.hasFocus());
        // Up from the channel list moves focus to the picture.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(live.detailView.hasFocus());

        live.detailView.performClick();
        assertTrue(live.controlsVisible);
        key(KeyEvent.KEYCODE_DPAD_UP);
        // In full screen, Up steps to the next channel and CHANNEL_DOWN back to the previous one.
        assertEquals(server + "/live/demo/demo/2.ts", playing(live));
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals(server + "/live/demo/demo/1.ts", playing(live));
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(live.playerController.player.getPlayWhenReady());
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(live.controlsVisible);
        // The first Back only leaves full screen and returns focus to the list.
        assertTrue(live.channelList.hasFocus());
        // Back outside full screen stops playback and goes on to the default handling.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(Player.STATE_IDLE, live.playerController.player.getPlaybackState());
        // key() sends only the down event; this up event lets the default back handling finish the
        // activity.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
    }

    private LiveFragment start() {
        return startActivity().liveFragment;
    }

    private ContentsActivity startActivity() {
        // Storing the controller lets key() and tearDown reach this activity.
        controller = Robolectric.buildActivity(ContentsActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private void key(int keyCode) {
        // Dispatches only ACTION_DOWN, so handlers that act on key up see nothing from this
        // helper.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out the requested row.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String playing(LiveFragment live) {
        // Throws if nothing has been set on the player, so call only after a channel was picked.
        return live.playerController.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static LivePlayerPhoneFragment phoneOverlay(LiveFragment live) {
        shadowOf(getMainLooper()).idle();
        // Asserts the overlay is attached; the cast then fails if the fragment shows the TV
        // overlay instead of the phone one.
        assertTrue(live.overlay.isAdded());
        return (LivePlayerPhoneFragment) live.overlay;
    }

    private static LivePlayerTvControlFragment tvOverlay(LiveFragment live) {
        shadowOf(getMainLooper()).idle();
        assertTrue(live.overlay.isAdded());
        // Same as phoneOverlay, but for the TV overlay flavour.
        return (LivePlayerTvControlFragment) live.overlay;
    }

    private static EPGChannel channel(int num, String name, String categoryId) {
        EPGChannel channel = new EPGChannel();
        channel.num = num;
        channel.name = name;
        channel.stream_id = String.valueOf(num);
        channel.category_id = categoryId;
        // Stream id equals the channel number, and added grows with it, e.g. channel 3 gets
        // 1700000300.
        channel.added = String.valueOf(1700000000 + num * 100);
        return channel;
    }
}
