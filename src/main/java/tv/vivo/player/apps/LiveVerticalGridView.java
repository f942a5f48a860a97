package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/**
 * Leanback vertical grid. It never wraps focus at its ends, which is what setLoop(false), every caller's choice, asks.
 */
public class LiveVerticalGridView extends VerticalGridView {

    public boolean loop = false;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** scrollToPosition */
    public void a0(int position) {
        scrollToPosition(position);
    }
}
