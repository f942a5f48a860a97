// Stand-in for the crash reporter's tasks (not served here). Kind 0: save the user id, which clears its mark.
package b7;

import androidx.appcompat.widget.d3_2;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class o_2 implements Callable<Object> {
    private final int kind;
    private final Object target;

    public o_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            @SuppressWarnings("unchecked")
            AtomicMarkableReference<Object> userId = (AtomicMarkableReference<Object>) ((d3_2) target).x;
            synchronized (userId) {
                userId.attemptMark(userId.getReference(), false);
            }
        }
        return null;
    }
}
