package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One row of cards. Every screen turns looping off (leanback's own behaviour), so loop is only recorded.
 */
public class HorizontalGridView extends androidx.leanback.widget.HorizontalGridView {
    public boolean loop;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
