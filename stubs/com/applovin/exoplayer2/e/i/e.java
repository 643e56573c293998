// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): one format's container readers; with no player there are none.
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.Extractor;

public final class e {
    public static Extractor[] b() {
        return new Extractor[0];
    }
}
