// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a video color info reader; with no player there is nothing to read.
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.Bundleable;

public final class b_2 {
    public static Bundleable b(Bundle bundle) {
        return null;
    }
}
