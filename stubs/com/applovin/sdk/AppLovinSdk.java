// Stands in for the AppLovin SDK: there is no ad service to start here; it keeps the context it was started with.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    /** The context the SDK was last started with. */
    public static Context startedWith;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        startedWith = context;
    }
}
