// Stands in for the Five ad SDK: there is no ad service to start here.
package com.elvovia.ad;

import android.content.Context;

public final class FiveAd {
    private FiveAd() {
    }

    public static void initialize(Context context, FiveAdConfig config) {
    }
}
