// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): one format's container readers; with no player there are none.
package com.applovin.exoplayer2.e.c;

import com.applovin.exoplayer2.e.Extractor;

public final class b_2 {
    public static Extractor[] e() {
        return new Extractor[0];
    }
}
