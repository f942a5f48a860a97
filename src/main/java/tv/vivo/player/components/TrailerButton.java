package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Opens the trailer; the layout keeps it hidden until a trailer is known.
 */
public class TrailerButton extends Button {

    public TrailerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
