// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): the analytics collector; with no player its events go nowhere.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.m_2;

public class a_2 {
    public static void b0(a_2 collector) {
    }

    public static void i0(b_2 listener, m_2 flags) {
    }
}
