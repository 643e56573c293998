// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): an audio attributes reader; with no player there is nothing to read.
package com.applovin.exoplayer2.b;

import android.os.Bundle;

import com.applovin.exoplayer2.Bundleable;

public final class d_2 {
    public static Bundleable b(Bundle bundle) {
        return null;
    }
}
