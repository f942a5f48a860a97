/*
 * Starts the app at SplashActivity under Robolectric, waits for the activation fragment, and
 * prints the visible text of the splash window and of each showing dialog. It asserts nothing, and
 * idleUntil's result is ignored, so the dump runs even if the fragment never appears within about
 * five seconds.
 */
package tv.vivo.player;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.StandIns;

/** The README's start: runs the app from SplashActivity under Robolectric against the stand-ins; prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("Stand-in servers at " + StandIns.start());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIns.idleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("fragment_activation") != null);
        print("SplashActivity", splash.getWindow().getDecorView());
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            // Only DialogFragments own a separate dialog window; other fragments draw inside the
            // splash decor view that was already printed.
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                print(fragment.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + " shows:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, since children of an invisible or
        // gone parent are not shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their labels print too; empty text is
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
