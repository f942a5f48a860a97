/*
 * Drives PlayListActivity under Robolectric with the playlists StandIns serves, checking the
 * listing, the selected row, the device key, the phone and television layouts, and the add, edit,
 * delete and connect flows. setUp writes the shared preferences before the activity is built, so
 * each test starts from the same app info with row 1 selected. Saves and deletes finish
 * asynchronously, so tests poll with StandIns.idleUntil and then compare the adapter, the stored
 * app info and the latest toast.
 */
package tv.vivo.player.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.screens.AddPlaylistFragment;
import app.screens.PlaylistActionFragment;
import storage.ModelProvider;
import support.StandIns;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

/** The playlists screen against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {
    private ModelProvider prefs;
    private PlayListActivity screen;
    /**
     * Number of playlists StandIns serves; grid sizes are checked against it, e.g. add expects
     * count + 1 and delete count - 1.
     */
    private int count;

    @Before
    public void setUp() {
        StandIns.start();
        prefs = new ModelProvider(RuntimeEnvironment.getApplication());
        AppInfoModel appInfo = StandIns.appInfo();
        count = appInfo.getUrlList().size();
        // Stored before the activity is built so it starts from this app info; later checks read
        // the saved copy back through prefs.getAppInfo().
        prefs.putString("app_info", prefs.gson.toJson(appInfo));
        // A non-zero position lets the first test see that the stored selection, not row 0, is
        // restored.
        prefs.preferences.edit().putInt("last_playlist_position", 1).apply();
        screen = Robolectric.buildActivity(PlayListActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Glide keeps one process-wide instance; tearing it down stops image loads of one test
        // from reaching the next.
        Glide.tearDown();
    }

    @Test
    public void listsPlaylistsAndDeviceIds() {
        assertEquals(count, screen.playlistGrid.getAdapter().getCount());
        assertEquals(1, screen.playlistAdapter.selectedPosition);
        View row = screen.playlistAdapter.getView(1, null, screen.playlistGrid);
        assertEquals(screen.appInfo.getUrlList().get(1).getName(), text(row, R.id.txt_name));
        // The stored position 1 is both the adapter's selection and the selected state of that
        // row's view.
        assertTrue(row.isSelected());
        assertEquals(screen.appInfo.getDevice_key(), text(screen.getWindow().getDecorView(), R.id.txt_device_key));

        // Phone: the website button opens the site.
        screen.websiteButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /**
     * The television qualifier runs this test in TV UI mode, where the activity hides the website
     * button and shows the QR code.
     */
    @Test
    @Config(qualifiers = "television")
    public void tvShowsQrCodeInsteadOfWebsiteButton() {
        assertEquals(View.GONE, screen.websiteButton.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qr_code_imageview).getVisibility());
    }

    @Test
    public void connectRestartsWithChosenPlaylist() {
        action(0).connectButton.performClick();
        // Connecting stores the chosen row as the last position and resets the load time to 0,
        // older than the one-day window AppUtilsTest checks through needsRefresh.
        assertEquals(0, prefs.preferences.getInt("last_playlist_position", -1));
        assertEquals(0L, prefs.preferences.getLong("last_loaded_time", -1L));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK starts the splash screen in a new task, dropping this screen
        // from the back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void addSendsM3uPlaylist() {
        screen.addPlaylistButton.performClick();
        AddPlaylistFragment form = form();
        form.nameInput.setText("Sports");
        form.urlInput.setText("http://example.com/sports.m3u");
        form.saveButton.performClick();
        // Saving is asynchronous, so the test polls until the grid has one more row; the new entry
        // is appended at index count.
        assertTrue(StandIns.idleUntil(() -> screen.playlistAdapter.getCount() == count + 1));
        AppInfoModel.UrlModel added = prefs.getAppInfo().getUrlList().get(count);
        assertEquals("Sports", added.getName());
        assertEquals("http://example.com/sports.m3u", added.getUrl());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editSendsXtreamLoginForTheEntry() {
        action(0).editButton.performClick();
        AddPlaylistFragment form = form();
        assertEquals(screen.appInfo.getUrlList().get(0).getName(), form.nameInput.getText().toString());
        form.nameInput.setText("Renamed");
        form.xtreamSwitch.performClick();
        form.urlInput.setText("http://panel.example.com:8080");
        form.usernameInput.setText("u1");
        form.passwordInput.setText("p&1#");
        form.saveButton.performClick();
        assertTrue(StandIns.idleUntil(() -> "Renamed".equals(screen.appInfo.getUrlList().get(0).getName())));
        // In Xtream mode the URL becomes server/get.php with the login as query parameters; & and
        // # in the password are percent-encoded as %26 and %23 so they stay part of the value.
        assertEquals("http://panel.example.com:8080/get.php?username=u1&password=p%261%23&type=m3u_plus&output=ts",
                prefs.getAppInfo().getUrlList().get(0).getUrl());
        // The row count is unchanged, so an edit replaces entry 0 rather than adding one.
        assertEquals(count, screen.playlistAdapter.getCount());
    }

    @Test
    public void deleteAsksThenRemovesTheEntry() {
        String kept = screen.appInfo.getUrlList().get(0).getName();
        action(1).deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(StandIns.idleUntil(() -> screen.playlistAdapter.getCount() == count - 1));
        // Entry 0 keeps its name, so the row removed was position 1.
        assertEquals(kept, prefs.getAppInfo().getUrlList().get(0).getName());
    }

    @Test
    public void formRejectsBadUrlAndEmptyNameWithoutSending() {
        screen.addPlaylistButton.performClick();
        AddPlaylistFragment form = form();
        form.nameInput.setText("Bad");
        form.urlInput.setText("not a url");
        form.saveButton.performClick();
        assertEquals("Incorrect values", ShadowToast.getTextOfLatestToast());
        form.nameInput.setText("");
        form.urlInput.setText("http://example.com/list.m3u");
        form.saveButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(form.isAdded());
        // The list StandIns holds still has count entries, so neither bad form reached it.
        assertEquals(count, StandIns.appInfo().getUrlList().size());
    }

    private PlaylistActionFragment action(int position) {
        // Calls the grid listener directly with a null view and the position as id, as a row click
        // would, then idles so the action fragment's transaction commits before the lookup by tag.
        screen.onItemClick(screen.playlistGrid, null, position, position);
        shadowOf(getMainLooper()).idle();
        return (PlaylistActionFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_action_playlist");
    }

    private AddPlaylistFragment form() {
        // Idling lets the pending fragment transaction commit; without it findFragmentByTag gives
        // null.
        shadowOf(getMainLooper()).idle();
        return (AddPlaylistFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_add_playlist");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
