// Stands in for AdMob's MobileAds: there is no ad service to start here; it keeps the context it was started with.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** The context the SDK was last started with. */
    public static Context startedWith;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        startedWith = context;
    }
}
