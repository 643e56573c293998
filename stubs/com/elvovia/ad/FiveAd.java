// Stands in for the Five ad SDK: there is no ad service to start here; it keeps the context it was started with.
package com.elvovia.ad;

import android.content.Context;

public final class FiveAd {
    /** The context the SDK was last started with. */
    public static Context startedWith;

    private FiveAd() {
    }

    public static void initialize(Context context, FiveAdConfig config) {
        startedWith = context;
    }
}
