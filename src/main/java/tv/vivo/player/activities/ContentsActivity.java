/*
 * Hosts one of three content screens (live channels, movies or series) in a single fragment
 * container and routes remote-control keys to whichever one is selected. onCreate builds the
 * navigation controller and the shared ContentsHost, then calls selectMenu with the menu id from
 * the intent. selectMenu records the id, stops live playback when leaving the live screen, creates
 * a fresh fragment and swaps it in through showFragment. dispatchKeyEvent hands every event to the
 * navigation controller first. It then switches on selectedMenu and reads that fragment's focus
 * and position fields to move focus or trigger actions, passing unhandled events to the base
 * class.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.ContentsHost;

import com.xciptvproplayer.R;

import listeners.FragmentCallback;

import app.ui.adapters.CatchupMovieAdapter;
import app.ui.adapters.SeriesAdapter;

import base.BaseSearchActivity;

import dialogs.OptionsDialog;

import navigation.ContentsType;
import navigation.NavigationController;

import series.LiveFragment;
import series.MovieFragment;
import series.MovieSortListener;
import series.PlayerController;
import series.SeriesFragment;
import series.SeriesDialogListener;

import utils.AppUtils;

import player.ToggleControl;

public class ContentsActivity extends BaseSearchActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Each of the three fragment fields holds the instance most recently created by selectMenu for
     * that menu. A new instance replaces it on every switch back, and dispatchKeyEvent reads only
     * the one matching selectedMenu.
     */
    public LiveFragment liveFragment;
    public MovieFragment movieFragment;
    public SeriesFragment seriesFragment;
    /**
     * Created once in onCreate and handed to every fragment selectMenu creates, so it has to exist
     * before the first selectMenu call.
     */
    public ContentsHost contentsHost;

    /**
     * View id of the current menu item. Because it starts at 0, which no generated view id equals,
     * the first selectMenu call never takes its early return.
     */
    public int selectedMenu = DEFAULT_VALUE;
    /**
     * Assigned in onCreate and called unconditionally by dispatchKeyEvent, so it has to be set
     * before any key event is dispatched.
     */
    public NavigationController navigationController;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every event, key-ups included, reaches the navigation controller before the switch
        // below, whatever the switch decides.
        navigationController.handleKeyEvent(keyEvent);

        // Starts true so that any branch that does not clear it consumes the event. Branches that
        // clear it fall through to the base class at the end.
        boolean isHandled = true;

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (selectedMenu) {
                case R.id.menu_live:
                    LiveFragment liveFragment = this.liveFragment;

                    // While the live player controls are shown, keys drive playback. Any key not
                    // matched below leaves isHandled true and is consumed, so the volume keys are
                    // the only ones passed on from this block.
                    if (liveFragment.controlsVisible) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            int keyCode = keyEvent.getKeyCode();

                            // Back hides the control panel and returns focus to the channel list
                            // instead of leaving the screen.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                liveFragment.setPanelVisible(false);
                                liveFragment.channelList.requestFocus();

                            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                                    keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

                                // Toggle between playing and paused
                                PlayerController play = liveFragment.playerController;
                                // Both the controller and its toggle are null-checked. If either
                                // is missing, the key is still consumed but nothing happens.
                                if (play != null) {

                                    ToggleControl t = play.toggle;
                                    if (t != null) {
                                        boolean z = t.isOn();
                                        liveFragment.playerController.toggle.setOn(!z);
                                    }
                                }

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                                    keyCode == KeyEvent.KEYCODE_CHANNEL_UP ||
                                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                    keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                                // Up, right, channel-up and media-next step forward through the
                                // channels. Down, left and channel-down step back.
                                liveFragment.nextChannel();

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                                    keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN ||
                                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                liveFragment.previousChannel();

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                                liveFragment.onEnterPressed();

                            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                                    keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                                isHandled = false;
                            }
                        }

                    } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        int keyCode = keyEvent.getKeyCode();
                        // Back stops live playback when a controller exists and then still passes
                        // the event on, so the base class performs its normal back handling
                        // afterwards.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (liveFragment.playerController != null) {
                                liveFragment.playerController.stopPlayback();
                            }
                            isHandled = false;

                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // Because && binds tighter than ||, this reads: the channel list is
                            // focused at position 0, or the order button is focused, or the
                            // category title is focused. For example, with the list focused at
                            // position 3 the event is passed on for normal focus movement.
                            if (liveFragment.channelList.hasFocus() && liveFragment.channelPosition == 0 ||
                            liveFragment.orderByButton.hasFocus() || liveFragment.categoryTitle.hasFocus()) {
                                liveFragment.detailView.requestFocus();
                            } else {
                                isHandled = false;
                            }

                        } else if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                            // Red reloads the current category and blue toggles favorites. Both
                            // then pass the event on rather than consuming it.
                            liveFragment.refreshCategory(liveFragment.categoryPosition);
                            isHandled = false;

                        } else if (keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
                            liveFragment.toggleFavorites();
                            isHandled = false;

                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // Left from the channel list opens the sidebar and from the order
                            // button switches panel. From the channel grid it moves focus to the
                            // side menu through the activity held by the fragment's host.
                            if (liveFragment.channelList.hasFocus()) {
                                liveFragment.openSidebar(true);
                            } else if (liveFragment.orderByButton.hasFocus()) {
                                liveFragment.switchPanel();
                            } else if (liveFragment.channelGrid.hasFocus()) {
                                ((ContentsActivity) liveFragment.host.activity)
                                        .navigationController.focusMenu(true);
                            } else {
                                isHandled = false;
                            }

                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Right from the channel list moves to the order button, and from the
                            // grid switches to the other panel.
                            if (liveFragment.channelList.hasFocus()) {
                                liveFragment.orderByButton.requestFocus();
                            } else if (liveFragment.channelGrid.hasFocus()) {
                                liveFragment.switchPanel();
                            } else {
                                isHandled = false;
                            }

                        } else {
                            isHandled = false;
                        }
                    } else {
                        isHandled = false;
                    }
                    break;

                case R.id.menu_movie:
                    MovieFragment movieFragment = this.movieFragment;

                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        int keyCode = keyEvent.getKeyCode();

                        // Red opens the options dialog with a MovieSortListener bound to this
                        // fragment, and the event is consumed.
                        if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                            OptionsDialog dialog = new OptionsDialog(movieFragment.context, 1);
                            dialog.listener = new MovieSortListener(movieFragment);
                            dialog.show();
                        } else {
                            // Edge checks treat moviePosition as an index in a grid of columnCount
                            // columns. With 5 columns, positions 0 to 4 form the top row; position
                            // 9 is on the right edge because (9+1)%5 is 0; position 10 is on the
                            // left edge because 10%5 is 0.
                            int columnCount = movieFragment.columnCount;

                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && movieFragment.movieGrid.hasFocus() &&
                                    movieFragment.moviePosition < columnCount) {
                                movieFragment.orderByButton.requestFocus();

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && movieFragment.movieGrid.hasFocus() &&
                                    (movieFragment.moviePosition + 1) % columnCount == 0) {
                                movieFragment.detailView.requestFocus();

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && movieFragment.movieGrid.hasFocus() &&
                                    movieFragment.moviePosition % columnCount == 0) {
                                // At the grid's left edge, focus returns to the category list: the
                                // adapter marks the current category and the list selects it. This
                                // check comes before the category-list check below, so a grid at
                                // its left edge never jumps straight to the side menu.
                                movieFragment.categoryAdapter.selectPosition(
                                        movieFragment.categoryPosition, true);

                                movieFragment.categoryList.setSelectedPosition(movieFragment.categoryPosition);


                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && movieFragment.categoryList.hasFocus()) {
                                // Left from the category list moves on to the side menu, reaching
                                // the activity through the fragment's adapterHelper.
                                ContentsActivity fragmentCallback = (ContentsActivity) movieFragment.adapterHelper.activity;
                                fragmentCallback.navigationController.focusMenu(true);

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && movieFragment.orderByButton.hasFocus()) {
                                // Move the grid selection to the current movie and redraw old and new items
                                CatchupMovieAdapter movieAdapter = movieFragment.movieAdapter;
                                int moviePosition = movieFragment.moviePosition;
                                // The old position is read before being overwritten so both rows
                                // can be redrawn. A value of -1 means no row was selected, and
                                // then only the new row is refreshed.
                                int previousPosition = movieAdapter.selectedPosition;
                                movieAdapter.selectedPosition = moviePosition;
                                movieAdapter.pendingFocus = true;
                                if (previousPosition != -1) {
                                    movieAdapter.notifyItemChanged(previousPosition);
                                }
                                movieAdapter.notifyItemChanged(movieAdapter.selectedPosition);

                            } else {
                                isHandled = false;
                            }
                        }
                    } else {
                        isHandled = false;
                    }
                    break;

                // The series screen uses the same key rules as the movie screen, applied to the
                // series fragment's own fields.
                case R.id.menu_series:
                    SeriesFragment seriesFragment = this.seriesFragment;

                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        int keyCode = keyEvent.getKeyCode();

                        if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                            // The options dialog gets a different integer argument than on the
                            // movie screen, and a SeriesDialogListener instead of the sort
                            // listener.
                            OptionsDialog dialog = new OptionsDialog(seriesFragment.context, 2);
                            dialog.listener = new SeriesDialogListener(seriesFragment);
                            dialog.show();
                        } else {
                            int columnCount = seriesFragment.columnCount;

                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && seriesFragment.movieGrid.hasFocus() &&
                                    seriesFragment.moviePosition < columnCount) {
                                seriesFragment.orderByButton.requestFocus();

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && seriesFragment.movieGrid.hasFocus() &&
                                    (seriesFragment.moviePosition + 1) % columnCount == 0) {
                                seriesFragment.detailView.requestFocus();

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && seriesFragment.movieGrid.hasFocus() &&
                                    seriesFragment.moviePosition % columnCount == 0) {

                                seriesFragment.categoryAdapter.selectPosition(
                                        seriesFragment.categoryPosition, true);

                                seriesFragment.categoryList.setSelectedPosition(seriesFragment.categoryPosition);

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && seriesFragment.categoryList.hasFocus()) {
                                ContentsActivity fragmentCallback = (ContentsActivity) seriesFragment.adapterHelper.activity;
                                fragmentCallback.navigationController.focusMenu(true);

                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && seriesFragment.orderByButton.hasFocus()) {
                                // Move the grid selection to the current series and redraw old and new items
                                SeriesAdapter seriesAdapter = seriesFragment.movieAdapter;
                                int seriesPosition = seriesFragment.moviePosition;
                                int previousPosition = seriesAdapter.selectedPosition;
                                seriesAdapter.selectedPosition = seriesPosition;
                                seriesAdapter.pendingFocus = true;
                                if (previousPosition != -1) {
                                    seriesAdapter.notifyItemChanged(previousPosition);
                                }
                                seriesAdapter.notifyItemChanged(seriesAdapter.selectedPosition);

                            } else {
                                isHandled = false;
                            }
                        }
                    } else {
                        isHandled = false;
                    }
                    break;

                // With no recognised menu selected, keys go straight to the base class.
                default:

                    isHandled = false;
            }
        } else {
            isHandled = false;
        }

        // Only unhandled events reach the base class; handled ones return true here.
        if (!isHandled) {
            return super.dispatchKeyEvent(keyEvent);
        }
        return isHandled;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);
        applyTheme();

        loadBackground();
        setupMenu();
        findViewById(R.id.btn_back).setOnClickListener(this);

        // The controller is built for the live content type and attached before any menu is
        // selected, so it is ready for the first key event.
        ContentsType contentsType = ContentsType.LIVE;
        FragmentCallback callback = new FragmentCallback(28, this);
        NavigationController controller = new NavigationController();
        controller.contentsType = contentsType;
        controller.callback = callback;
        navigationController = controller;
        attachNavigation(controller);

        contentsHost = new ContentsHost(22, this);

        // Without a selected_menu extra the live screen opens. Since selectedMenu is still 0, this
        // call always creates a fragment.
        selectMenu(getIntent().getIntExtra("selected_menu", R.id.menu_live));
    }

    /**
     * Replaces whatever fragment is in the contents container. commit schedules the change rather
     * than applying it at once, and committing after the activity state is saved throws
     * IllegalStateException.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.contents_fragment, fragment, null);
        transaction.commit();
    }

    public final void selectMenu(int menu) {
        // Reselecting the current menu returns early, keeping the shown fragment and any live
        // playback.
        if (selectedMenu == menu) {
            return;
        }

        this.selectedMenu = menu;
        LiveFragment liveFragment = this.liveFragment;
        if (liveFragment != null) {
            // Playback is stopped only when switching to another menu and a controller exists. The
            // old liveFragment reference stays in the field until a new live fragment replaces it.
            if (menu != R.id.menu_live && liveFragment.playerController != null) {
                liveFragment.playerController.stopPlayback();
            }
        }
        // Any id other than movie or series falls back to a new live fragment. Each fragment
        // receives contentsHost before it is shown.
        if (menu != R.id.menu_movie) {
            if (menu != R.id.menu_series) {
                LiveFragment fragment2 = new LiveFragment();
                fragment2.host = this.contentsHost;
                this.liveFragment = fragment2;
                showFragment(fragment2);

            } else {
                SeriesFragment fragment3 = new SeriesFragment();
                fragment3.adapterHelper = this.contentsHost;
                this.seriesFragment = fragment3;
                showFragment(fragment3);
            }

        } else {
            MovieFragment fragment4 = new MovieFragment();
            fragment4.adapterHelper = this.contentsHost;
            this.movieFragment = fragment4;
            showFragment(fragment4);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the activity, the three menu items switch screens through selectMenu, and
        // clicks on other views are ignored.
        int viewId = v.getId();

        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.menu_live || viewId == R.id.menu_movie || viewId == R.id.menu_series) {
            selectMenu(viewId);
        }
    }
}
