// Stand-in for the crash reporter's user metadata (not served here): the user id and the worker that saves it.
package androidx.appcompat.widget;

import i.g_2;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class d3_2 {
    /** The user id; marked while it is not yet saved. */
    public final Object x = new AtomicMarkableReference<String>(null, false);
    public final Object s = new g_2();
}
