package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

/** A 0-100 bar that sets the brightness of the window it is given. */
public class BrightnessSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public Window window;

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(this);
    }

    public final void setWindow(Window window) {
        this.window = window;
        float level = window.getAttributes().screenBrightness;
        // A negative level means the system brightness; the bar then starts half way.
        setProgress(level < 0 ? 50 : Math.round(level * 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (window != null && fromUser) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = Math.max(progress, 1) / 100f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
