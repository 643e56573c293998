// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a set of event flags.
package com.applovin.exoplayer2.l;

public final class m_2 {
}
