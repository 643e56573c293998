// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): the DRM session reference that holds nothing.
package com.applovin.exoplayer2.d;

public final class e0_2 {
    public static void a() {
    }
}
