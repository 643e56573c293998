/*
 * Declares a hook that runs a Producer and returns whatever it yields.
 */
package app.callback;

public interface Invoker {
    <T> T invoke(Producer<T> producer);

    interface Producer<T> {
        T call();
    }
}
