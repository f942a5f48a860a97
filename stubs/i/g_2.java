// Stand-in for the crash reporter's background worker (not served here): runs each task in order on one thread.
package i;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class g_2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "crash-metadata");
        thread.setDaemon(true);
        return thread;
    });

    /** submit */
    public <T> Future<T> N(Callable<T> task) {
        return executor.submit(task);
    }
}
