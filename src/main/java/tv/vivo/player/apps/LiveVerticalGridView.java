package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

/**
 * Leanback vertical grid whose D-pad focus may wrap from one end to the other (setLoop).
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

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        // Looping: leaving past the last row goes to the first, and before the first to the last
        if (loop && count > 0 && (next == null || next == focused || findContainingItemView(next) == null)) {
            int position = getSelectedPosition();
            if (direction == FOCUS_DOWN && position == count - 1) {
                setSelectedPosition(0);
                return focused;
            } else if (direction == FOCUS_UP && position == 0) {
                setSelectedPosition(count - 1);
                return focused;
            }
        }
        return next;
    }
}
