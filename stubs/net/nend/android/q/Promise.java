// Stands in for the Nend SDK's promise: a value or a failure to come. Its callbacks run on the executor it
// observes on, or, without one, on the thread that settles it.
package net.nend.android.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class Promise<T> {
    private final Executor executor;
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean settled;
    private boolean failed;
    private T value;
    private Throwable error;

    Promise(Executor executor) {
        this.executor = executor;
    }

    void settle(T value, Throwable error, boolean failed) {
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            this.value = value;
            this.error = error;
            this.failed = failed;
        }
        for (Runnable callback : waiting) {
            dispatch(callback);
        }
        waiting.clear();
    }

    private void whenSettled(Runnable callback) {
        synchronized (this) {
            if (!settled) {
                waiting.add(callback);
                return;
            }
        }
        dispatch(callback);
    }

    private void dispatch(Runnable callback) {
        if (executor == null) {
            callback.run();
        } else {
            executor.execute(callback);
        }
    }

    /** The same outcome, with the callbacks that follow run on the given executor. */
    public Promise<T> observeOn(Executor executor) {
        Promise<T> next = new Promise<>(executor);
        whenSettled(() -> next.settle(value, error, failed));
        return next;
    }

    /** The promise that the function makes of the value; a failure passes on without calling it. */
    public <R> Promise<R> then(g_2<? super T, Promise<R>> function) {
        Promise<R> next = new Promise<>(executor);
        whenSettled(() -> {
            if (failed) {
                next.settle(null, error, true);
                return;
            }
            Promise<R> made;
            try {
                made = function.a_6(value);
            } catch (Throwable throwable) {
                next.settle(null, throwable, true);
                return;
            }
            made.whenSettled(() -> next.settle(made.value, made.error, made.failed));
        });
        return next;
    }

    /** Hands the value, or the failure, to the callback once settled. */
    public void complete(b_2<? super T, ? super Throwable> callback) {
        whenSettled(() -> callback.a(value, error));
    }
}
