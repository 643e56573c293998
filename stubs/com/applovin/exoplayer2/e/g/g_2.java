// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): one format's container readers; with no player there are none.
package com.applovin.exoplayer2.e.g;

import com.applovin.exoplayer2.e.Extractor;

public final class g_2 {
    public static Extractor[] g() {
        return new Extractor[0];
    }
}
