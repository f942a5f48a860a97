/*
 * Shows the catch-up programme guide for the channel stored in prefs: a header with logo, number
 * and name, a date list and a program list. Both list adapters start empty. The guide is requested
 * from the server with the stored username, password and the channel's stream id, and EpgCallback
 * index 0 receives the reply. Date and program clicks go through EpgClickListener with indexes 0
 * and 1. selectedDatePosition and selectedEpgPosition start at -1, and dispatchKeyEvent reads them
 * to send the up key to the back button.
 */
package tv.vivo.player.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapters.TextOptionAdapter;

import api.ApiClient;

import base.BaseSearchActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.xciptvproplayer.R;

import common.EpgCallback;
import common.EpgClickListener;

import catchup.CatchUpEpgAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.SelectedChannel;

import utils.AppUtils;

public class CatchUpEpgActivity extends BaseSearchActivity implements View.OnClickListener {

    public static final int W = 0;
    public ImageView channelImage;
    public TextView channelNameText;
    public LiveVerticalGridView epgList;
    public LiveVerticalGridView dateList;
    public GifImageView progressBar;
    public SelectedChannel selectedChannel;
    public ImageView backButton;
    public CatchUpEpgAdapter epgAdapter;
    public TextOptionAdapter dateAdapter;
    public int selectedDatePosition = -1;
    public int selectedEpgPosition = -1;
    public List epgProgram;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat weekdayFormat;
    public ArrayList programsByDate;
    public List pnDatas;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up_programs);
        AppUtils.setupActivity(this);
        // The formats give the short month name with the day of the month, and the full weekday
        // name, both in the device's default locale.
        this.dateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
        this.weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        applyTheme();
        loadBackground();
        this.channelImage = (ImageView) findViewById(R.id.channel_image);
        this.channelNameText = (TextView) findViewById(R.id.channel_name);
        this.dateList = (LiveVerticalGridView) findViewById(R.id.date_list);
        this.epgList = (LiveVerticalGridView) findViewById(R.id.epg_list);
        // The progress indicator stays hidden until the request is about to be sent.
        GifImageView gifImageView = (GifImageView) findViewById(R.id.progress_bar);
        this.progressBar = gifImageView;
        gifImageView.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.btn_back);
        this.backButton = imageView;
        imageView.setOnClickListener(this);
        SelectedChannel channel = prefs.getSelectedChannel();
        this.selectedChannel = channel;
        // The header shows the channel number, a space and the channel name.
        this.channelNameText.setText(channel.getChannel_num() + " " + this.selectedChannel.getChannel_name());
        this.channelNameText.setSelected(true);
        try {
            // Glide shows the launcher icon while the logo loads and if loading fails. The catch
            // covers exceptions thrown while the request is built, and it falls back to loading
            // the icon directly.
            RequestBuilder<Drawable> request = Glide.with(this).load(this.selectedChannel.getLogo()).placeholder(R.mipmap.ic_launcher);
            request.error(R.mipmap.ic_launcher).into(this.channelImage);
        } catch (Exception e) {
            Glide.with(this).load(R.mipmap.ic_launcher).into(this.channelImage);
        }
        TextOptionAdapter adapter = new TextOptionAdapter(this, new ArrayList(), new EpgClickListener(this, 0), 0);
        this.dateAdapter = adapter;
        this.dateList.setAdapter(adapter);
        this.dateList.setLoop(false);
        this.dateList.setPreserveFocusAfterLayout(true);
        this.dateList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() { });
        // Off TV, a one-column GridLayoutManager turns the date list into a plain vertical list.
        if (!AppUtils.isTv(this)) {
            this.dateList.setLayoutManager(new GridLayoutManager(this, 1));
        }
        CatchUpEpgAdapter programAdapter = new CatchUpEpgAdapter(this, new ArrayList(), new EpgClickListener(this, 1));
        this.epgAdapter = programAdapter;
        this.epgList.setAdapter(programAdapter);
        this.epgList.setLoop(false);
        this.epgList.setPreserveFocusAfterLayout(true);
        if (!AppUtils.isTv(this)) {
            this.epgList.setLayoutManager(new GridLayoutManager(this, 1));
            // On phones the status bar line is sized to the system status bar height
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.main_lay);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
            // guideline then starts at 0 pixels.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            constraintSet.getConstraint(R.id.status_bar_line).layout.guideBegin = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
            // In ConstraintSet, -1 means unset, so clearing guideEnd and guidePercent leaves
            // guideBegin as the only thing placing the guideline.
            constraintSet.getConstraint(R.id.status_bar_line).layout.guideEnd = -1;
            constraintSet.getConstraint(R.id.status_bar_line).layout.guidePercent = -1.0f;
            // applyTo writes the edited constraints back onto the layout. Without it the clone
            // changes nothing.
            constraintSet.applyTo(constraintLayout);
        }
        this.epgList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() { });
        // The progress indicator is shown just before the request.
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            // Only exceptions thrown while building or enqueueing the request land in the catch.
            // Failures of the request itself reach EpgCallback.
            ApiClient.getService(prefs.getServerUrl()).getCatchUpEpg(prefs.getUsername(), prefs.getPassword(), this.selectedChannel.getStream_id()).enqueue(new EpgCallback(this, 0));
        } catch (Exception e2) {
            Toast.makeText(this, "No EPG", Toast.LENGTH_SHORT).show();
            this.progressBar.setVisibility(View.GONE);
            // When the request cannot be made, pnDatas gets an empty list. The back button is made
            // focusable and focused so the screen still has a focus target with no guide loaded.
            this.pnDatas = new ArrayList();
            this.backButton.setFocusable(true);
            this.backButton.requestFocus();
        }
    }

    // Pressing up from the first item of either list moves focus to the back button
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Focus moves to the back button on a DPAD_UP key-down in two cases: the date list has
        // focus at position 0, or the program list has focus at position 0. Both positions start
        // at -1, so neither case matches until they are set elsewhere.
        if (!(keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || (!this.dateList.hasFocus() || this.selectedDatePosition != 0) && (!this.epgList.hasFocus() || this.selectedEpgPosition != 0))) {
            this.backButton.requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(View view) {
        // The back button finishes the activity.
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
