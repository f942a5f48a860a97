package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The favourite toggle; its selected state shows whether the item is a favourite.
 */
public class HeartButton extends Button {

    public HeartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
