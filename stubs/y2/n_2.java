// Stand-in for datatransport's SQLiteEventStore: g is its protobuf payload encoding, a_2 its row-reading function.
package y2;

public final class n_2 {
    public static final o2.b_2 g = new o2.b_2("proto");

    /** Function: reads a result from a cursor or a failure. */
    public interface a_2<T, U> {
        U apply(T input);
    }
}
