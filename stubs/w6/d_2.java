// Stand-in for the crash reporter (not served here): holds the user metadata SplashActivity sets, in memory.
package w6;

import androidx.appcompat.widget.d3_2;

public final class d_2 {
    public final Core a = new Core();

    public static final class Core {
        public final Controller f = new Controller();
    }

    public static final class Controller {
        public final d3_2 d = new d3_2();
    }
}
