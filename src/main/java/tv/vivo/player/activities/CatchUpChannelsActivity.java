/*
 * Shows the live channels of one category in a two-column grid with a search box, reusing the
 * catch-up category layout. The category_id and title extras choose the channels and the header
 * text. RealmQueries.queryLiveChannels filters by search text and category and sorts by the order
 * from AppUtils. Channel clicks go through ChannelClickListener index 0, and typing goes through
 * SearchTextWatcher index 1. The back button starts unfocusable, and the first key-down in
 * dispatchKeyEvent makes it focusable.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapters.ChannelAdapter;

import base.BaseSearchActivity;

import common.ChannelClickListener;
import listeners.SearchTextWatcher;

import app.realm.RealmQueries;

import io.realm.x0_2;

import tv.vivo.player.apps.LiveVerticalGridView;

import utils.AppUtils;

public class CatchUpChannelsActivity extends BaseSearchActivity implements View.OnClickListener {

    public static final int R = 0;
    public LiveVerticalGridView gridView;
    public String title = "";
    public String categoryId;
    public TextView titleText;
    public EditText searchInput;
    public ImageView backButton;
    public ChannelAdapter adapter;
    public x0_2 channels;
    public String searchText = "";
    public int selectedPosition = 0;
    public boolean backFocusEnabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the category screen's layout, so it finds views under the same ids.
        setContentView(com.xciptvproplayer.R.layout.activity_catch_up);
        AppUtils.setupActivity(this);
        applyTheme();
        this.title = getIntent().getStringExtra("title");
        this.categoryId = getIntent().getStringExtra("category_id");
        ImageView imageView = (ImageView) findViewById(com.xciptvproplayer.R.id.btn_back);
        this.backButton = imageView;
        imageView.setOnClickListener(this);
        // Keeping the back button unfocusable at first takes it out of the focus search until
        // dispatchKeyEvent turns focus on.
        this.backButton.setFocusable(false);
        TextView textView = (TextView) findViewById(com.xciptvproplayer.R.id.txt_title);
        this.titleText = textView;
        textView.setSelected(true);
        // A missing title extra gives null, which TextView shows as empty text.
        this.titleText.setText(this.title);
        // The channel sort order is read once, when the screen opens.
        this.channels = RealmQueries.queryLiveChannels(this, this.searchText, this.categoryId, AppUtils.getChannelSortOrder(this));
        this.gridView = (LiveVerticalGridView) findViewById(com.xciptvproplayer.R.id.list);
        ChannelAdapter channelAdapter = new ChannelAdapter(this, this.channels, new ChannelClickListener(0, this));
        this.adapter = channelAdapter;
        this.gridView.setAdapter(channelAdapter);
        this.gridView.setLoop(false);
        if (AppUtils.isTv(this)) {
            this.gridView.setNumColumns(2);
        } else {
            this.gridView.setLayoutManager(new GridLayoutManager(this, 2));
            this.gridView.setHasFixedSize(true);
        }
        this.gridView.setPreserveFocusAfterLayout(true);
        // The first channel is selected when the screen opens.
        this.adapter.selectPosition(0, true);
        EditText editText = (EditText) findViewById(com.xciptvproplayer.R.id.search_input);
        this.searchInput = editText;
        editText.setHint(wordModels.getSearch());
        this.searchInput.addTextChangedListener(new SearchTextWatcher(1, this));
        // Here the background loads after the search box is set up, at the end of onCreate.
        loadBackground();
    }

    // The back button only becomes focusable after the first key press; up from the first row focuses it
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // The backFocusEnabled flag makes the focusable switch happen only once, on the first
            // key-down of any key.
            if (!this.backFocusEnabled) {
                this.backButton.setFocusable(true);
                this.backFocusEnabled = true;
            }
            // The test is the same first-row check as on the category screen: positions 0 and 1
            // form the top row of the two-column grid. Up from those positions goes to the back
            // button instead of the search box.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && this.gridView.hasFocus() && this.selectedPosition < 2) {
                this.backButton.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered here, and a click on it finishes the
        // activity.
        if (view.getId() == com.xciptvproplayer.R.id.btn_back) {
            finish();
        }
    }
}
