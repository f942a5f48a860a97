package callbacks;

import android.app.Activity;

/**
 * Hands the content fragments their host screen (kind 22: ContentsActivity).
 */
public final class ContentsHost {

    public final int kind;
    public final Activity activity;

    public ContentsHost(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
