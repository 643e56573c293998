// Stands in for the Nend SDK's native ad loader; with no ad server it has nothing to tell the callback.
package net.nend.android.l;

import net.nend.android.NendAdNativeClient;

public final class a_2 {
    public static void d(NendAdNativeClient.Callback callback) {
    }
}
