package app.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down on the main looper and runs its action when it reaches zero. Setting
 * remaining back to duration restarts the count.
 */
public class CountdownTimer implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int duration;
    public int remaining;
    public Runnable action;

    public CountdownTimer(int seconds) {
        this.duration = seconds;
        this.remaining = seconds;
    }

    public final void start(Runnable action) {
        cancel();
        this.action = action;
        this.remaining = duration;
        handler.postDelayed(this, 1000);
    }

    public final void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (--remaining > 0) {
            handler.postDelayed(this, 1000);
        } else if (action != null) {
            action.run();
        }
    }
}
