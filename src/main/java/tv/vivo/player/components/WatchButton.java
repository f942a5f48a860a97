package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Opens the movie for watching; its label is the screen's word for it.
 */
public class WatchButton extends Button {

    public WatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setName(String name) {
        setText(name);
    }
}
