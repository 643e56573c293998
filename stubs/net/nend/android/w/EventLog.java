// Stands in for the Nend SDK's event log.
package net.nend.android.w;

import android.util.Log;

public final class EventLog {
    private EventLog() {
    }

    public static void log(String event, Object value) {
        Log.d("nend", event + ": " + value);
    }
}
