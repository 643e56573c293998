// Stands in for Room's InvalidationTracker (Room is not served here), which DispatchRunnable case 4 resets: whether it is initialized, and its ObservedTableTracker's trigger flags.
package sync;

public class StateTracker {
    public boolean initialized;
    public final Flags flags;

    public StateTracker(int tableCount) {
        this.flags = new Flags(tableCount);
    }

    /** One trigger flag per observed table; changed asks for the triggers to be synced again. */
    public static final class Flags {
        public final boolean[] values;
        public boolean changed;

        /**
         * Room's ObservedTableTracker also counts observers per table; this stub keeps only the
         * flags.
         */
        public Flags(int tableCount) {
            this.values = new boolean[tableCount];
        }
    }
}
