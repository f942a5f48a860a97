/*
 * Shows the playlist URLs saved in the app info as a selectable grid, next to the device's MAC
 * address, device key, expiry date and either a QR code (TV) or a website button (other devices).
 * Picking an entry opens an action dialog for it, and the add button opens an add dialog with no
 * entry; each dialog is removed instead when it is already showing. restartWithPlaylist stores the
 * chosen index, zeroes last_loaded_time and restarts from the splash screen in a fresh task, and
 * onCreate reads that index back to preselect the grid.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xciptvproplayer.R;

import adapters.PlaylistAdapter;
import listeners.FragmentCallback;
import app.ui.listeners.PlaylistItemActionHandler;
import base.BaseActivity;
import handlers.NavigationCallback;
import listeners.ActivityClickListener;
import storage.ModelProvider;
import navigation.ContentsType;
import navigation.NavigationController;
import app.screens.AddPlaylistFragment;
import app.screens.PlaylistActionFragment;
import toasts.ToastUtils;
import utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

public class PlayListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;

    public NavigationController navigationController;
    public AppInfoModel appInfo;
    public ModelProvider preferences;

    public AppCompatButton websiteButton;
    public GridView playlistGrid;
    public RelativeLayout progressBar;
    public ImageView addPlaylistButton;

    public List urlList;
    public PlaylistAdapter playlistAdapter;
    /**
     * Used only to parse the stored expiry date, which must be in yyyy-MM-dd form for it to be
     * shown.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public final boolean dispatchKeyEvent(KeyEvent e) {
        // Every key event reaches the navigation controller first, before the Back and D-pad
        // handling here.
        navigationController.handleKeyEvent(e);

        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back is always consumed: with show_exit_dlg set it opens the exit dialog,
                // otherwise it closes this screen.
                if (getIntent().getBooleanExtra("show_exit_dlg", false)) {
                    showExitDialog();
                } else {
                    finish();
                }

                return true;

            } else if (e.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left from the grid moves focus to the side menu, but the event still continues
                // to the default dispatch below.
                if (playlistGrid.hasFocus()) {
                    navigationController.focusMenu(true);
                }
            }
        }

        return super.dispatchKeyEvent(e);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        AppUtils.setupActivity(this);
        preferences = new ModelProvider(this);
        appInfo = preferences.getAppInfo();
        setupLanguage();

        ContentsType contentsType = ContentsType.PLAYLIST;
        NavigationCallback navigationCallback = new NavigationCallback(14);
        navigationController = new NavigationController();
        navigationController.contentsType = contentsType;
        navigationController.callback = navigationCallback;
        attachNavigation(navigationController);

        playlistGrid = findViewById(R.id.play_list);
        urlList = appInfo.getUrlList();

        playlistAdapter = new PlaylistAdapter(this, urlList);
        playlistGrid.setAdapter(playlistAdapter);
        playlistGrid.setOnItemClickListener(this);

        int lastPos = 0;
        // A stored value of another type makes getInt throw; the grid then starts at 0.
        try {
            lastPos = preferences.preferences.getInt("last_playlist_position", 0);
        } catch (Exception ignored) {
        }
        // The adapter marks selectedPosition as selected, and the grid is scrolled so that entry
        // is visible.
        playlistAdapter.selectedPosition = lastPos;
        playlistAdapter.notifyDataSetChanged();

        playlistGrid.setSelection(lastPos);
        playlistGrid.smoothScrollToPosition(lastPos);

        ((TextView) findViewById(R.id.txt_title)).setText(wordModels.getChange_playlist());
        ((TextView) findViewById(R.id.txt_qr_description)).setText(wordModels.getTo_add_manage());
        ((TextView) findViewById(R.id.str_mac_address)).setText(wordModels.getMac_address());
        ((TextView) findViewById(R.id.str_device_key)).setText(wordModels.getDevice_key());
        ((TextView) findViewById(R.id.txt_mac_address)).setText(preferences.getAppInfo().getMacAddress());
        ((TextView) findViewById(R.id.txt_device_key)).setText(appInfo.getDevice_key());

        websiteButton = findViewById(R.id.btn_open_website);
        websiteButton.setOnClickListener(new ActivityClickListener(4, this));

        try {
            // The expiry text is set only when the date parses and passes the year test; a null or
            // malformed date throws and the view keeps its layout text.
            if (dateFormat.parse(appInfo.getExpiredDate()).getYear() < 540)
                ((TextView) findViewById(R.id.txt_expire)).setText(appInfo.getExpiredDate());
        } catch (Exception ignored) {
        }

        addPlaylistButton = findViewById(R.id.add_playlist);
        addPlaylistButton.setOnClickListener(this);
        addPlaylistButton.setFocusable(false);

        progressBar = findViewById(R.id.progress_bar);
        ImageView qrView = findViewById(R.id.qr_code_imageview);
        // Loads the image from AppUtils.getQrCodeUrl for the playlist link, with the bundled image
        // as placeholder and error image; if building the request throws, the bundled image is
        // loaded directly.
        try {
            Glide.with(this)
                    .load(AppUtils.getQrCodeUrl(AppUtils.getPlaylistLink(this)))
                    .placeholder(R.drawable.playlist_code)
                    .error(R.drawable.playlist_code)
                    .into(qrView);
        } catch (Exception e) {
            Glide.with(this)
                    .load(R.drawable.playlist_code)
                    .into(qrView);
        }

        // TV devices get the QR code and no button; other devices keep the button and hide the
        // code with INVISIBLE, which still reserves its space.
        if (AppUtils.isTv(this)) {
            websiteButton.setVisibility(View.GONE);
        } else {
            qrView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clamps an index past the end to the first entry: with 3 URLs, position 5 becomes 0.
        if ((appInfo.getUrlList().size() - 1) < position)
            position = 0;

        AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) appInfo.getUrlList().get(position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Keep this tag identical to the one passed to show below. The existing-fragment branch keys
        // on it.
        Fragment prev = fm.findFragmentByTag("fragment_action_playlist");

        // Tapping while the action dialog is showing removes it instead of opening a second one.
        if (prev != null) {
            transaction.remove(prev);
            transaction.commit();
        } else {
            PlaylistItemActionHandler callback = new PlaylistItemActionHandler(this, position, urlModel);
            PlaylistActionFragment frag = new PlaylistActionFragment();
            frag.urlModel = urlModel;
            frag.playlistItem = callback;
            frag.show(fm, "fragment_action_playlist");
        }
    }

    @Override
    public final void onLoadResult(boolean success) {
        // Hides the loading overlay whatever the outcome, then shows a success toast or an error
        // toast asking to check the URL.
        progressBar.setVisibility(View.GONE);
        Toast toast;
        if (success) {
            progressBar.setVisibility(View.GONE);
            toast = ToastUtils.successToast(this);
        } else {
            toast = ToastUtils.errorToast(this, getString(R.string.pls_check_your_url), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Called with null from the add button; the given entry, if any, is handed to the dialog as
     * its playlist. A second call while the dialog is open removes it.
     */
    public final void showAddPlaylistDialog(AppInfoModel.UrlModel urlModel) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_add_playlist");

        if (prev != null) {
            transaction.remove(prev);
            transaction.commit();
        } else {
            FragmentCallback callback = new FragmentCallback(29, this);
            AddPlaylistFragment frag = new AddPlaylistFragment();
            frag.playlist = urlModel;
            frag.callback = callback;
            frag.show(fm, "fragment_add_playlist");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_playlist)
            showAddPlaylistDialog(null);
    }

    /**
     * The saved position is read back by onCreate as the preselected entry, and last_loaded_time
     * is reset to 0 before the app restarts.
     */
    public static void restartWithPlaylist(PlayListActivity activity, int position) {
        SharedPreferences.Editor editor = activity.preferences.preferences.edit();
        editor.putInt("last_playlist_position", position);
        editor.apply();
        SharedPreferences.Editor timeEditor = activity.preferences.preferences.edit();
        timeEditor.putLong("last_loaded_time", 0L);
        timeEditor.apply();
        timeEditor.commit();
        // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so the app starts
        // again from SplashActivity with nothing to go back to.
        activity.startActivity(new Intent(activity, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
