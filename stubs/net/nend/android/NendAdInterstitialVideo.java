// Stands in for the Nend SDK's interstitial video ad: its load failure passes on as a failed promise.
package net.nend.android;

import net.nend.android.q.Promises;

public class NendAdInterstitialVideo {
    public static Object g(Throwable throwable) {
        return Promises.rejected(throwable);
    }
}
