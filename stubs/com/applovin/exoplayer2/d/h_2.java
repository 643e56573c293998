// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): the DRM session manager and its session reference.
package com.applovin.exoplayer2.d;

public final class h_2 {
    public interface a_2 {
        void release();
    }
}
