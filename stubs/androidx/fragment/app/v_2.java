// Stand-in: FragmentActivity under the short name the first commit uses.
package androidx.fragment.app;

public class v_2 extends FragmentActivity {
}
