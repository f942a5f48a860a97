/*
 * Tests the catch-up screens in the order a user walks them. CatchUpActivity lists live
 * categories, CatchUpChannelsActivity lists one category's channels, CatchUpEpgActivity groups a
 * channel's programmes by day, and CatchUpPlayActivity plays an archive URL. setUp logs in through
 * StandIns and stores two categories plus two channels in category "2", one with three archive
 * days and one with none. Started intents captured by Robolectric are fed into the next activity,
 * and the selected channel passes between screens through ModelProvider.
 */
package tv.vivo.player.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.xciptvproplayer.R;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.realm.RealmQueries;
import storage.ModelProvider;
import support.StandIns;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SelectedChannel;

/** Catch-up: categories, channels, programmes by day and the archive player. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest {
    /**
     * Panel URL without a trailing slash, as StandIns.loggedIn returns it; archive URLs are
     * matched against it.
     */
    private String server;
    private ModelProvider prefs;
    /**
     * world has three archive days, so tv_archive is 1; city has none, so tv_archive is 0.
     */
    private final EPGChannel world = channel(1, "World News", 3), city = channel(2, "City News", 0);

    @Before
    public void setUp() {
        // Stores server_url, username and password "demo", and app_info in preferences, which the
        // screens use to build panel URLs.
        server = StandIns.loggedIn();
        Context context = RuntimeEnvironment.getApplication();
        prefs = new ModelProvider(context);
        // Only category "2" holds channels; "3" Sports exists to be found by search.
        RealmQueries.openRealm(context).M(realm -> realm.insert(Arrays.asList(
                new CategoryModel("live_category", "2", "News", false),
                new CategoryModel("live_category", "3", "Sports", false), world, city)));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void searchableCategoriesOpenChannels_aPickedChannelOpensItsProgrammes() {
        CatchUpActivity categories = Robolectric.setupActivity(CatchUpActivity.class);
        // Typing "spo" is expected to leave only Sports; clearing the text restores both, so row 0
        // is News.
        categories.searchInput.setText("spo");
        assertEquals(1, categories.adapter.a());
        categories.searchInput.setText("");
        row(categories.gridView, 0).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals("News", next.getStringExtra("title"));
        assertEquals("2", next.getStringExtra("category_id"));

        CatchUpChannelsActivity channels = Robolectric.buildActivity(CatchUpChannelsActivity.class, next).setup().get();
        assertEquals("News", channels.titleText.getText().toString());
        // Both channels are in category "2"; row 0 is World News, and clicking it stores it as the
        // selected channel.
        assertEquals(2, channels.adapter.a());
        row(channels.gridView, 0).performClick();
        assertEquals(CatchUpEpgActivity.class.getName(),
                shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
        assertEquals("World News", prefs.getSelectedChannel().getChannel_name());
    }

    @Test
    public void programmesGroupedByDay_pickPlaysArchive_stepsWrap_info() {
        CatchUpEpgActivity epg = programmes(world);
        // More than one date means the programme list has arrived and been split by day.
        assertTrue(StandIns.idleUntil(() -> epg.dateAdapter.a() > 1));
        List day = epg.epgAdapter.items;
        // Start timestamps are in seconds, so they are multiplied by 1000 for Date; the header
        // joins weekdayFormat and dateFormat with one space.
        Date first = new Date(((CatchUpEpg) day.get(0)).getStart_timestamp() * 1000);
        assertEquals(epg.weekdayFormat.format(first) + " " + epg.dateFormat.format(first), epg.dateAdapter.items.get(0));
        // Every listed programme is expected to have an archive to play.
        for (Object item : day)
            assertEquals(1, ((CatchUpEpg) item).getHas_archive());
        int last = epg.dateAdapter.a() - 1;
        // Picking the last day replaces the programme list with that day's group from
        // programsByDate.
        row(epg.dateList, last).performClick();
        assertEquals(epg.programsByDate.get(last), epg.epgAdapter.items);

        // Picking programme 0 passes item_pos 0 and stores the day's whole list for the player.
        row(epg.epgList, 0).performClick();
        Intent next = shadowOf(epg).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("item_pos", -1));
        int count = epg.epgAdapter.a();
        assertEquals(count, prefs.getCatchUpEpgList().size());

        CatchUpPlayActivity player = Robolectric.buildActivity(CatchUpPlayActivity.class, next).setup().get();
        String archive = playing(player);
        // The archive URL holds the login, then 60, then the start time as yyyy-MM-dd:HH-mm, then
        // World News's stream id 1 with .ts.
        assertTrue(archive, archive.matches(server + "/timeshift/demo/demo/60/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/1\\.ts"));
        // getUrl percent-encodes the password, so "a b" appears as a%20b.
        assertTrue(((CatchUpEpg) day.get(0)).getUrl(server, "demo", "a b", "1").contains("/timeshift/demo/a%20b/60/"));
        Player earlier = player.player;
        // From position 0, previous wraps to the last programme, count - 1.
        player.playPrevious();
        assertEquals(count - 1, player.position);
        assertEquals(Player.STATE_IDLE, earlier.getPlaybackState()); // released: one player at a time
        // Next from the last programme wraps back to 0, so the first archive URL plays again.
        player.playNext();
        assertEquals(archive, playing(player));

        player.showInfoDialog();
        TextView channelName = ShadowDialog.getLatestDialog().findViewById(R.id.channel_name);
        assertEquals("World News", channelName.getText().toString());
        // Reaching the end of playback releases the player and clears the field.
        player.onPlaybackStateChanged(Player.STATE_ENDED);
        assertNull(player.player);
    }

    @Test
    public void channelWithoutCatchUpShowsNoEpg() {
        CatchUpEpgActivity epg = programmes(city);
        // City has no archive days, so the screen toasts "No EPG", lists no dates and hides its
        // progress bar.
        assertTrue(StandIns.idleUntil(() -> "No EPG".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, epg.dateAdapter.a());
        assertEquals(View.GONE, epg.progressBar.getVisibility());
    }

    private CatchUpEpgActivity programmes(EPGChannel channel) {
        // The EPG screen reads its channel from preferences, so the channel must be saved before
        // the activity is created.
        prefs.setSelectedChannel(new SelectedChannel(channel));
        return Robolectric.setupActivity(CatchUpEpgActivity.class);
    }

    private static View row(RecyclerView list, int position) {
        // Runs pending layout so the RecyclerView has bound view holders; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String playing(CatchUpPlayActivity a) {
        return a.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static EPGChannel channel(int num, String name, int archiveDays) {
        EPGChannel channel = new EPGChannel();
        channel.num = num;
        channel.name = name;
        channel.stream_id = String.valueOf(num);
        channel.category_id = "2";
        channel.tv_archive = archiveDays > 0 ? 1 : 0;
        channel.tv_archive_duration = archiveDays;
        // added grows with num, giving 1700000001 and 1700000002.
        channel.added = String.valueOf(1700000000 + num);
        return channel;
    }
}
