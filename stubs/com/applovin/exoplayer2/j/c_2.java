// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a track selector's parameters; with no player there is nothing to read.
package com.applovin.exoplayer2.j;

import android.os.Bundle;

import com.applovin.exoplayer2.Bundleable;

public final class c_2 {
    public static final class e {
        public static Bundleable b(Bundle bundle) {
            return null;
        }
    }
}
