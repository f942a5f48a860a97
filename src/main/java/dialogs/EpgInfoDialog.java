/*
 * Shows a dialog without a title, filled once in onCreate from the SelectedChannel and CatchUpEpg
 * given to the constructor. Nothing is refreshed after that.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.xciptvproplayer.R;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;

/**
 * The catch-up player's info dialog: the channel, the programme's title, start and description.
 */
public class EpgInfoDialog extends Dialog {
    /**
     * Both models are read only in onCreate and are dereferenced there, so they must be non-null
     * before show is called.
     */
    public final SelectedChannel channel;
    public final CatchUpEpg epg;

    public EpgInfoDialog(Context context, SelectedChannel channel, CatchUpEpg epg) {
        super(context);
        this.channel = channel;
        this.epg = epg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be dropped before setContentView, because Android rejects window
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_epg_info);
        ((TextView) findViewById(R.id.channel_name)).setText(channel.getChannel_name());
        ((TextView) findViewById(R.id.txt_title)).setText(epg.getTitle());
        ((TextView) findViewById(R.id.txt_time)).setText(epg.getStart() + " - " + epg.getEnd());
        ((TextView) findViewById(R.id.txt_description)).setText(epg.getDescription());
    }
}
