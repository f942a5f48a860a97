/*
 * Builds a side menu of nine rows, each pairing a name from the stored word list with an icon, and
 * reports clicks as menu ids. MENU_IDS, ICONS and the names array share one row order, so a row's
 * position maps straight back to its id. A hosting screen sets callback, forwards its keys to
 * handleKeyEvent and calls focusMenu to move the focus in and out. Callbacks use openScreen to
 * turn an id into the matching screen.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xciptvproplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.screens.ContactUsFragment;
import app.ui.adapters.OptionListAdapter;
import presenters.ItemPresenter;
import storage.ModelProvider;
import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.MenuItemModel;
import tv.vivo.player.models.WordModels;

/**
 * Side menu that a screen attaches over its content. It shows icons only; while it holds the focus
 * (focusMenu(true)) the names show too. A clicked row goes to callback.
 */
public class NavigationController extends Fragment implements ItemPresenter {
    /**
     * This is the row order of the menu; ICONS and the names in onCreateView must list their
     * entries in this same order and count.
     */
    public static final int[] MENU_IDS = {R.id.menu_home, R.id.menu_live, R.id.menu_movie, R.id.menu_series,
            R.id.menu_search, R.id.menu_favorites, R.id.menu_catchup, R.id.menu_playlist, R.id.menu_contact};
    public static final int[] ICONS = {R.drawable.ic_menu_home, R.drawable.ic_menu_live, R.drawable.ic_menu_movie,
            R.drawable.ic_menu_series, R.drawable.ic_menu_search, R.drawable.ic_menu_favorites,
            R.drawable.ic_menu_catchup, R.drawable.ic_menu_playlist, R.drawable.ic_menu_contact};

    /**
     * The row chosen when the menu takes the focus; it stays HOME unless the screen sets it.
     */
    public ContentsType contentsType = ContentsType.HOME;
    public MenuCallback callback;
    public RecyclerView menuList;
    public OptionListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);
        // Row labels are read from the provider's WordModels in MENU_IDS order.
        WordModels words = new ModelProvider(requireContext()).getWordModels();
        String[] names = {words.getHome(), words.getLive_tv(), words.getMovies(), words.getSeries(), words.getSearch(),
                words.getFavorites(), words.getCatch_up(), words.getChange_playlist(), words.getContact_us()};
        List<MenuItemModel> items = new ArrayList<>();
        for (int i = 0; i < MENU_IDS.length; i++) {
            items.add(new MenuItemModel(names[i], ICONS[i]));
        }
        adapter = new OptionListAdapter(requireContext(), this, 0);
        adapter.items = items;
        menuList = root.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(requireContext()));
        menuList.setAdapter(adapter);
        return root;
    }

    /** Clicks open the row's screen through callback; focus changes need nothing here. */
    @Override
    public void onItemSelected(Object item, int position, boolean isClick) {
        // Without a callback, clicks do nothing. Position maps back through MENU_IDS, so row 2
        // sends R.id.menu_movie.
        if (isClick && callback != null) {
            callback.onMenuSelected(requireActivity(), MENU_IDS[position]);
        }
    }

    /** Sees every key of the screen; Right leaves the menu, folding it back to icons. */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only a Right key press (ACTION_DOWN) while a menu row holds the focus is consumed;
        // anything else returns false, so the screen handles it.
        if (menuList == null || !menuList.hasFocus() || keyEvent.getAction() != KeyEvent.ACTION_DOWN
                || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        focusMenu(false);
        return true;
    }

    /** true unfolds the names and focuses the row of contentsType; false folds them. */
    public void focusMenu(boolean focus) {
        if (adapter == null) {
            return;
        }
        adapter.pendingFocus = focus;
        // Rebinds the rows in place, so the focused row keeps the focus.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        if (focus) {
            // Searches MENU_IDS for the screen's row: HOME stops at 0, LIVE at 1 and PLAYLIST at
            // 7. Every ContentsType id is in MENU_IDS, so the loop ends.
            int position = 0;
            while (MENU_IDS[position] != contentsType.menuId) {
                position++;
            }
            // If the row is not laid out, null comes back and the list itself takes the focus.
            View row = menuList.getLayoutManager().findViewByPosition(position);
            (row != null ? row : menuList).requestFocus();
        }
    }

    /** Starts the screen a menu id names; Contact us opens as a dialog over the activity. */
    public static void openScreen(Activity activity, int menuId) {
        Intent intent;
        switch (menuId) {
            case R.id.menu_home:
                // CLEAR_TOP together with SINGLE_TOP brings back a running Home and closes the
                // screens above it instead of stacking a new one.
                intent = new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.menu_live:
            case R.id.menu_movie:
            case R.id.menu_series:
                // The three content ids share one screen, and selected_menu tells it which tab to
                // show.
                intent = new Intent(activity, ContentsActivity.class).putExtra("selected_menu", menuId);
                break;
            case R.id.menu_search:
            case R.id.menu_favorites:
                // Search and Favorites share SearchActivity; is_favorites is true only for the
                // Favorites row.
                intent = new Intent(activity, SearchActivity.class).putExtra("is_favorites", menuId == R.id.menu_favorites);
                break;
            case R.id.menu_catchup:
                intent = new Intent(activity, CatchUpActivity.class);
                break;
            case R.id.menu_playlist:
                intent = new Intent(activity, PlayListActivity.class);
                break;
            // Every other id, menu_contact among MENU_IDS, shows the dialog and returns without
            // starting an activity, so the activity has to be a FragmentActivity.
            default:
                new ContactUsFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "contact_us");
                return;
        }
        activity.startActivity(intent);
    }
}
