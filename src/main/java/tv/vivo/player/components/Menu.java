package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab naming one kind of content (live, movies, series); its selected state marks the current one.
 */
public class Menu extends TextView {

    public Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
