// Stand-in for datatransport's SQLiteEventStore: a_2 is its row-reading function.
package y2;

public final class n_2 {
    /** Function: reads a result from a cursor or a failure. */
    public interface a_2<T, U> {
        U apply(T input);
    }
}
