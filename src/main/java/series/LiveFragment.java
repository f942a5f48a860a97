/*
 * Runs the live TV screen: a category list, the channels of the picked category, and a preview
 * player whose stream, programme lines and full-screen overlay follow the playing channel. Focus
 * and clicks in the two lists arrive through onItemSelected and onChannelSelected. playChannel
 * then sets channel, starts the stream, clears and re-requests the short EPG, and refreshes an
 * open overlay. The overlay gets this fragment as requestManager, and its buttons come back
 * through the PlayerCallbacks methods at the end. The ExoPlayer is built in onCreateView and
 * released in onDestroyView.
 */
package series;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.player.PlayerCallbacks;
import app.realm.RealmQueries;
import app.screens.LivePlayerPhoneFragment;
import app.screens.LivePlayerTvControlFragment;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.ChannelAdapter;
import callbacks.ContentsHost;
import callbacks.ItemListener;
import io.realm.x0_2;
import listeners.FragmentCallback;
import navigation.NavigationController;
import presenters.ChannelPresenter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import storage.ModelProvider;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import utils.AppUtils;

/**
 * Live TV: the category sidebar (channelGrid), the channels of the chosen category (channelList)
 * and a preview player (detailView) that goes full screen with the live overlay on top.
 */
public class LiveFragment extends Fragment implements ItemListener, ChannelPresenter, PlayerCallbacks, View.OnClickListener {
    /**
     * This is the order changeAspectRatio cycles through, and resizeMode indexes it.
     */
    public static final int[] RESIZE_MODES = {AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};

    /**
     * Set by the hosting screen; host.activity must be a ContentsActivity for openMovies and
     * openSeries.
     */
    public ContentsHost host;
    public Context context;
    public ModelProvider prefs;
    public View rootView, panelLayout, infoLayout, detailView;
    public LiveVerticalGridView channelGrid, channelList;
    public Button orderByButton;
    public TextView categoryTitle, channelNameText, currentProgramText, nextProgramText;
    public PlayerView playerView;
    public PlayerController playerController;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    public x0_2 categories, channels;
    /**
     * channelPosition follows the last focused or played channel, which need not be the playing
     * one; resizeMode indexes RESIZE_MODES.
     */
    public int categoryPosition = 0, channelPosition = 0, resizeMode = 0;
    /** The channel that plays, and its programmes from the panel's short EPG. */
    public EPGChannel channel;
    public List programs = new ArrayList();
    /** True while the channel plays full screen. */
    public boolean controlsVisible = false;
    /**
     * The live overlay now or last shown; isAdded tells whether it is still up.
     */
    public androidx.fragment.app.DialogFragment overlay;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live, container, false);
        context = getContext();
        prefs = new ModelProvider(context);
        panelLayout = rootView.findViewById(R.id.panel_lay);
        infoLayout = rootView.findViewById(R.id.info_lay);
        channelGrid = rootView.findViewById(R.id.category_list);
        channelList = rootView.findViewById(R.id.channel_list);
        categoryTitle = rootView.findViewById(R.id.txt_category);
        orderByButton = rootView.findViewById(R.id.btn_order_by);
        orderByButton.setOnClickListener(this);
        orderByButton.setText(AppUtils.getSortTitle(context, 0));
        channelNameText = rootView.findViewById(R.id.channel_name);
        currentProgramText = rootView.findViewById(R.id.txt_current_pro);
        nextProgramText = rootView.findViewById(R.id.txt_next_pro);
        detailView = rootView.findViewById(R.id.detail_view);
        detailView.setOnClickListener(this);
        playerView = rootView.findViewById(R.id.player_view);
        playerView.setUseController(false);
        // There is one player per view, and onDestroyView releases it.
        playerController = new PlayerController(new ExoPlayer.Builder(context).build());
        playerView.setPlayer(playerController.player);

        categories = RealmQueries.queryCategories(context, "live_category", "");
        categoryAdapter = new CategoryAdapter(context, categories, this);
        channelGrid.setAdapter(categoryAdapter);
        // Starts with no channels; refreshCategory below fills it.
        channelAdapter = new ChannelAdapter(context, null, this);
        channelList.setAdapter(channelAdapter);
        // On TV both lists use a single column of the grid view; elsewhere a one-column
        // GridLayoutManager replaces its layout.
        for (LiveVerticalGridView grid : new LiveVerticalGridView[]{channelGrid, channelList}) {
            grid.setLoop(false);
            if (AppUtils.isTv(context)) {
                grid.setNumColumns(1);
            } else {
                grid.setLayoutManager(new GridLayoutManager(context, 1));
            }
        }
        // Loads the category at categoryPosition (0 on the first build), then puts the focus on
        // the channels.
        refreshCategory(categoryPosition);
        channelList.requestFocus();
        return rootView;
    }

    /** The order-by button changes the sort order; the preview goes full screen, or shows the overlay there. */
    @Override
    public void onClick(View view) {
        if (view == orderByButton) {
            changeSortOrder();
        } else if (controlsVisible) {
            onEnterPressed();
        } else if (channel != null) {
            setPanelVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super, so playback stops with the view; a new player is built if the
        // view is created again.
        playerController.player.release();
        super.onDestroyView();
    }

    /** Loads the channels of the category at position; Red reloads the current one this way. */
    public final void refreshCategory(int position) {
        // A position outside the categories leaves everything unchanged, so an empty category list
        // does nothing.
        if (!AppUtils.isValidIndex(categories.x(), position)) {
            return;
        }
        categoryPosition = position;
        CategoryModel category = (CategoryModel) categories.p(position);
        channels = RealmQueries.queryLiveChannels(context, "", category.getId(), AppUtils.getChannelSortOrder(context));
        channelAdapter.channels = channels;
        // indexOf gives -1 when the playing channel is not in this category, so no row is marked
        // and channelPosition falls back to row 0.
        channelAdapter.selectedPosition = channels.indexOf(channel);
        channelAdapter.c();
        categoryAdapter.selectPosition(position, false);
        // The title carries the channel count, for example Sports (12).
        categoryTitle.setText(category.getName() + " (" + channels.x() + ")");
        channelPosition = Math.max(channelAdapter.selectedPosition, 0);
    }

    /** The order-by button steps through the sort orders and reloads the category. */
    public final void changeSortOrder() {
        // The four orders form a ring: a saved 3 becomes 0 and 1 becomes 2. The new value is saved
        // before refreshCategory re-queries with it.
        int order = (AppUtils.getChannelSortOrder(context) + 1) % 4;
        prefs.preferences.edit().putInt("channel_sort_order", order).apply();
        orderByButton.setText(AppUtils.getSortTitle(context, 0));
        refreshCategory(categoryPosition);
    }

    /** Plays the channel at position of the current category. */
    public final void playChannel(int position) {
        // If no category is loaded yet, or the position lies outside it, nothing plays.
        if (channels == null || !AppUtils.isValidIndex(channels.x(), position)) {
            return;
        }
        channelPosition = position;
        channel = (EPGChannel) channels.p(position);
        // M3U playlists keep each channel's own URL; otherwise the URL is built from the stream id
        // as a live ts stream.
        String url = prefs.isM3uPlaylist() ? channel.getUrl()
                : AppUtils.getStreamUrl(context, "live", channel.getStream_id(), "ts");
        playerController.play(url);
        channelAdapter.selectPosition(position, false);
        channelNameText.setText(channel.getNum() + ".  " + channel.getName());
        // Old programme lines are cleared at once, so the previous channel's EPG never shows while
        // the new request runs.
        showPrograms(new ArrayList());
        loadPrograms(channel);
        // A shown overlay is rebuilt for the new channel; a hidden one stays hidden.
        if (overlay != null && overlay.isAdded()) {
            showOverlay();
        }
    }

    public final void nextChannel() {
        if (channels != null && channels.x() > 0) {
            // Wraps at the end: with 5 channels, position 4 goes to 0.
            playChannel((channelPosition + 1) % channels.x());
        }
    }

    public final void previousChannel() {
        if (channels != null && channels.x() > 0) {
            // Adding the count before the modulo keeps the result non-negative: position 0 of 5
            // gives (0 - 1 + 5) % 5 = 4.
            playChannel((channelPosition - 1 + channels.x()) % channels.x());
        }
    }

    /** Asks the panel's short EPG for the channel's current and next programmes. */
    public final void loadPrograms(final EPGChannel target) {
        // M3U playlists have no panel to ask, so their programme lines stay empty.
        if (prefs.isM3uPlaylist()) {
            return;
        }
        ApiClient.getService(prefs.getServerUrl()).getShortEpg(prefs.getUsername(), prefs.getPassword(),
                target.getStream_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                JsonElement body = response.body();
                // The answer is dropped if another channel started meanwhile (target is no longer
                // channel) or the fragment is no longer added, so late replies never overwrite the
                // current channel.
                if (target == channel && isAdded() && body != null && body.isJsonObject()
                        && body.getAsJsonObject().has("epg_listings")) {
                    showPrograms(new Gson().fromJson(body.getAsJsonObject().get("epg_listings"),
                            new TypeToken<List<CatchUpEpg>>() { }.getType()));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    public final void showPrograms(List list) {
        programs = list;
        // The first listing is the current programme and the second is the next one; fewer entries
        // blank the matching lines.
        currentProgramText.setText(list.size() > 0 ? ((CatchUpEpg) list.get(0)).getProgramStartInfo() : "");
        nextProgramText.setText(list.size() > 1 ? ((CatchUpEpg) list.get(1)).getProgramStartInfo() : "");
        // An open overlay of either kind gets the same list, so its guide matches the preview.
        if (overlay instanceof LivePlayerTvControlFragment && overlay.isAdded()) {
            ((LivePlayerTvControlFragment) overlay).programs = list;
            ((LivePlayerTvControlFragment) overlay).showPrograms(list);
        } else if (overlay instanceof LivePlayerPhoneFragment && overlay.isAdded()) {
            ((LivePlayerPhoneFragment) overlay).programs = list;
            ((LivePlayerPhoneFragment) overlay).showPrograms(list);
        }
    }

    /** Blue: flips the favourite mark of the focused channel in the store. */
    public final void toggleFavorites() {
        // Uses the focused row, channelPosition, which may differ from the playing channel.
        if (channels != null && AppUtils.isValidIndex(channels.x(), channelPosition)) {
            toggleFavorite((EPGChannel) channels.p(channelPosition));
        }
    }

    public final void toggleFavorite(final EPGChannel target) {
        // RealmQueries.realm is reassigned from openRealm before the kind-30 FragmentCallback,
        // which flips the channel's is_favorite, is handed to it.
        RealmQueries.realm = RealmQueries.openRealm(context);
        RealmQueries.realm.M(new FragmentCallback(30, target));
        channelAdapter.c();
    }

    /** Full screen (true) with the overlay, or back to the lists (false). */
    public final void setPanelVisible(boolean visible) {
        controlsVisible = visible;
        // Full screen hides both the list panel and the info panel, leaving the player.
        panelLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        infoLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            showOverlay();
        } else {
            hideOverlay();
        }
    }

    /** Enter while full screen shows the overlay again. */
    public final void onEnterPressed() {
        // Outside full screen, Enter does nothing here.
        if (controlsVisible) {
            showOverlay();
        }
    }

    /** Shows (true) and focuses the category sidebar, or hides it and focuses the channels. */
    public final void openSidebar(boolean open) {
        channelGrid.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            // Marks and scrolls to the remembered position before taking the focus, so the focus
            // lands on that row.
            categoryAdapter.selectPosition(categoryPosition, true);
            channelGrid.setSelectedPosition(categoryPosition);
            channelGrid.requestFocus();
        } else {
            channelAdapter.selectPosition(channelPosition, true);
            channelList.setSelectedPosition(channelPosition);
            channelList.requestFocus();
        }
    }

    /** Moves between the category sidebar and the channel panel. */
    public final void switchPanel() {
        // The sidebar opens unless it already holds the focus, in which case the focus goes back
        // to the channels.
        openSidebar(!channelGrid.hasFocus());
    }

    public final void showOverlay() {
        // Any shown overlay is dismissed first, so at most one is up; with no channel played yet,
        // nothing new is shown.
        hideOverlay();
        if (channel == null) {
            return;
        }
        // TV gets the remote-control overlay and other devices the phone one; both share this
        // player and call back here.
        if (AppUtils.isTv(context)) {
            LivePlayerTvControlFragment tv = new LivePlayerTvControlFragment();
            tv.channel = channel;
            tv.programs = programs;
            tv.player = playerController.player;
            tv.requestManager = this;
            overlay = tv;
        } else {
            LivePlayerPhoneFragment phone = new LivePlayerPhoneFragment();
            phone.channel = channel;
            phone.programs = programs;
            phone.player = playerController.player;
            phone.requestManager = this;
            overlay = phone;
        }
        // The child fragment manager ties the overlay to this fragment's lifetime.
        overlay.show(getChildFragmentManager(), "live_overlay");
    }

    public final void hideOverlay() {
        if (overlay != null && overlay.isAdded()) {
            // Allowing state loss lets this run after the state is saved without throwing.
            overlay.dismissAllowingStateLoss();
        }
    }

    /** Picks the next audio or text track of the stream; after the last text track subtitles go off. */
    public final void selectNextTrack(int trackType) {
        Player player = playerController.player;
        List<Tracks.Group> groups = new ArrayList<>();
        // current becomes the index, among the groups of trackType, of the selected group, or
        // stays -1 when none is selected.
        int current = -1;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == trackType) {
                if (group.isSelected()) {
                    current = groups.size();
                }
                groups.add(group);
            }
        }
        // A stream with no tracks of this type is left alone.
        if (groups.isEmpty()) {
            return;
        }
        int next = current + 1;
        // With 3 text groups and the last one selected, current is 2 and next is 3, which equals
        // the count. Text is then disabled, and the override points at group 0 for the next turn.
        // Audio with the same numbers wraps to group 0 and stays enabled.
        boolean off = next == groups.size() && trackType == C.TRACK_TYPE_TEXT;
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(trackType, off)
                .setOverrideForType(new TrackSelectionOverride(groups.get(next % groups.size()).getMediaTrackGroup(), 0))
                .build());
    }

    // Categories (CategoryAdapter): a new position or a click loads that category.
    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        // Moving onto another category loads it, and a click reloads even the current one.
        if (position != categoryPosition || isClick) {
            refreshCategory(position);
        }
        // On TV, a click hands the focus to the channel list.
        if (isClick && AppUtils.isTv(context)) {
            openSidebar(false);
        }
    }

    // Channels (ChannelAdapter): focus marks the channel, a click plays it, a click on the playing one goes full screen.
    @Override
    public void onChannelSelected(EPGChannel item, int position, boolean isClick, boolean isLongClick) {
        // Focus alone only records the position; nothing plays until a click.
        channelPosition = position;
        if (isClick) {
            // Channels are compared with the playing one by reference.
            if (item == channel) {
                setPanelVisible(true);
            } else {
                playChannel(position);
            }
        }
    }

    // The live overlays' buttons (PlayerOptionsClickListener on a phone, TvControlClickListener on TV).
    @Override
    public void onOptionsClosed() {
        showChannelList();
    }

    @Override
    public void showChannelList() {
        // Leaves full screen, then puts the focus on the channel list.
        setPanelVisible(false);
        openSidebar(false);
    }

    @Override
    public void playNextChannel() {
        nextChannel();
    }

    @Override
    public void playPreviousChannel() {
        previousChannel();
    }

    @Override
    public void toggleFavorite() {
        // The overlay's favourite button flips the playing channel, not the focused row.
        if (channel != null) {
            toggleFavorite(channel);
        }
    }

    @Override
    public void selectAudioTrack() {
        selectNextTrack(C.TRACK_TYPE_AUDIO);
    }

    @Override
    public void selectSubtitle() {
        selectNextTrack(C.TRACK_TYPE_TEXT);
    }

    /** Lists the channel's programmes in a dialog. */
    @Override
    public void showProgramGuide() {
        // Lists every programme line held in programs, which is empty for M3U playlists or before
        // the EPG answer arrives.
        String[] lines = new String[programs.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((CatchUpEpg) programs.get(i)).getProgramStartInfo();
        }
        new AlertDialog.Builder(context).setTitle(channel == null ? "" : channel.getName()).setItems(lines, null).show();
    }

    /** Steps the picture through fit, fill and zoom. */
    @Override
    public void changeAspectRatio() {
        // Goes 0 fit, 1 fill, 2 zoom, then back to 0.
        resizeMode = (resizeMode + 1) % RESIZE_MODES.length;
        playerView.setResizeMode(RESIZE_MODES[resizeMode]);
    }

    /**
     * Switches tab inside the hosting ContentsActivity instead of starting a screen.
     */
    @Override
    public void openMovies() {
        ((ContentsActivity) host.activity).selectMenu(R.id.menu_movie);
    }

    @Override
    public void openSeries() {
        ((ContentsActivity) host.activity).selectMenu(R.id.menu_series);
    }

    @Override
    public void showSearch() {
        // Search opens as its own screen through the menu's openScreen.
        NavigationController.openScreen(host.activity, R.id.menu_search);
    }
}
