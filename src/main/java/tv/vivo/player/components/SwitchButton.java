package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * One option of a two-way switch (the add-playlist form's M3U / Xtream); its selected state shows
 * the chosen one.
 */
public class SwitchButton extends AppCompatButton {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
