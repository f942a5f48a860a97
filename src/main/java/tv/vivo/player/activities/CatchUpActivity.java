/*
 * Lists the live categories for catch-up in a two-column grid with a search box above it. onCreate
 * queries the categories through RealmQueries with the current searchText and wraps them in a
 * CategoryAdapter. Clicks go through ItemClickListener index 1, and typing goes through
 * SearchTextWatcher index 0, both bound to this activity. dispatchKeyEvent reads selectedPosition
 * to decide when the up key leaves the grid.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapters.CategoryAdapter;

import base.BaseSearchActivity;

import com.xciptvproplayer.R;

import app.ui.adapters.ItemClickListener;
import listeners.SearchTextWatcher;

import app.realm.RealmQueries;

import io.realm.x0_2;

import tv.vivo.player.apps.LiveVerticalGridView;

import utils.AppUtils;

public class CatchUpActivity extends BaseSearchActivity implements View.OnClickListener {

    public static final int N = 0;
    public LiveVerticalGridView gridView;
    public CategoryAdapter adapter;
    public TextView titleText;
    public EditText searchInput;
    public String searchText = "";
    public int selectedPosition = 0;
    public x0_2 categories;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        AppUtils.setupActivity(this);
        applyTheme();
        loadBackground();
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        this.titleText = textView;
        textView.setText(wordModels.getCatch_up());
        this.titleText.setSelected(true);
        this.gridView = (LiveVerticalGridView) findViewById(R.id.list);
        // searchText is still empty here, so this is the unfiltered query the screen opens with.
        this.categories = RealmQueries.queryLiveCategories(this, this.searchText);
        CategoryAdapter programAdapter = new CategoryAdapter(this, this.categories, new ItemClickListener(this, 1));
        this.adapter = programAdapter;
        this.gridView.setAdapter(programAdapter);
        // TV uses the grid's own setNumColumns(2). Other devices swap in a two-span
        // GridLayoutManager, with a fixed size because item changes do not resize the grid itself.
        if (AppUtils.isTv(this)) {
            this.gridView.setNumColumns(2);
        } else {
            this.gridView.setLayoutManager(new GridLayoutManager(this, 2));
            this.gridView.setHasFixedSize(true);
        }
        this.gridView.setLoop(false);
        this.gridView.setPreserveFocusAfterLayout(true);
        x0_2 results = this.categories;
        // The first category is selected only when the query returned at least one result, so an
        // empty or null result is never asked to select position 0.
        if (results != null && !results.isEmpty()) {
            this.adapter.selectPosition(0, true);
        }
        EditText editText = (EditText) findViewById(R.id.search_input);
        this.searchInput = editText;
        editText.setHint(wordModels.getSearch());
        this.searchInput.addTextChangedListener(new SearchTextWatcher(0, this));
    }

    // Pressing up from the first row moves focus to the search input
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // In a two-column grid, positions 0 and 1 form the first row, so selectedPosition < 2
        // marks it. For example, position 1 sends focus to the search box, while position 2 passes
        // the key to normal handling. Any key that is not a key-down of DPAD_UP also goes to
        // super.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || !this.gridView.hasFocus() || this.selectedPosition >= 2) {
            return super.dispatchKeyEvent(keyEvent);
        }
        this.searchInput.requestFocus();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is wired to this listener, and it closes the screen.
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
