package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * One row of cards. With loop on, Right on the last card goes to the first and Left on the first to the last.
 */
public class HorizontalGridView extends androidx.leanback.widget.HorizontalGridView {
    public boolean loop;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (loop && count > 1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int position = getSelectedPosition();
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && position == count - 1) {
                setSelectedPosition(0);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && position == 0) {
                setSelectedPosition(count - 1);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
