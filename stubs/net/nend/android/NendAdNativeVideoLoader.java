// Stands in for the Nend SDK's native video loader: a failed load is logged.
package net.nend.android;

import android.util.Log;

public class NendAdNativeVideoLoader {
    public static void c(String spot, Throwable throwable) {
        Log.w("nend", spot, throwable);
    }
}
