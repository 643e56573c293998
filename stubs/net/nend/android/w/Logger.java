// Stands in for the Nend SDK's error logger.
package net.nend.android.w;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(ResponseCode code, Throwable throwable) {
        Log.e("nend", code.name(), throwable);
    }
}
