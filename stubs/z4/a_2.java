// Stand-in for Firebase's event types; a_3 is the EventHandler.
package z4;

public final class a_2 {
    /** EventHandler: handles one event. */
    public interface a_3 {
        void e(b_2 event);
    }
}
