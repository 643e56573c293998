// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): the DRM session event dispatcher.
package com.applovin.exoplayer2.d;

public final class g_2 {
    public static class a_2 {
        public void c() {
        }
    }
}
