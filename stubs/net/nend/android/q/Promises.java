// Stands in for the Nend SDK's promise factory: settled promises, and tasks run on an executor.
package net.nend.android.q;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Promises {
    private Promises() {
    }

    public static <T> Promise<T> resolved(T value) {
        Promise<T> promise = new Promise<>(null);
        promise.settle(value, null, false);
        return promise;
    }

    public static <T> Promise<T> rejected(Throwable error) {
        Promise<T> promise = new Promise<>(null);
        promise.settle(null, error, true);
        return promise;
    }

    /** Runs the task on the executor; the promise settles with its result or its failure. */
    public static <T> Promise<T> async(Executor executor, Callable<T> task) {
        Promise<T> promise = new Promise<>(null);
        executor.execute(() -> {
            try {
                promise.settle(task.call(), null, false);
            } catch (Throwable throwable) {
                promise.settle(null, throwable, true);
            }
        });
        return promise;
    }
}
