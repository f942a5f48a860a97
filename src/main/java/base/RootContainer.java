package base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of the player layout, holding the player view; a tap on it shows the controls.
 */
public class RootContainer extends FrameLayout {
    public RootContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
