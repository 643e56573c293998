package app.callback2;

/**
 * Implementations decide how the producer runs; invoke returns whatever call produces.
 */
public interface Invoker {
    <T> T invoke(Producer<T> producer);

    interface Producer<T> {
        T call();
    }
}
