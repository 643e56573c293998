// Stands in for Play Billing's internal helper: logging, the buy-intent extras and reading a service answer.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import h2.f_2;

public final class zzb {
    private zzb() {
    }

    public static void zzo(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzp(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /** The extras of a buy intent. */
    public static Bundle zzf(f_2 params, boolean extraParams, boolean p, boolean q, String libraryVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        return bundle;
    }

    /** The response code of an answer: 6 (error) without one, 0 when it holds no code. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            Log.w(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A code stored as a Long reads as 0 here, whereas Play Billing's helper also accepts a
        // Long code.
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String zzk(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
