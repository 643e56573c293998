// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): an ad playback state; with no player there is nothing to read.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.Bundleable;

public final class a_2 {
    public static final class a_3 {
        public static Bundleable b(Bundle bundle) {
            return null;
        }
    }
}
