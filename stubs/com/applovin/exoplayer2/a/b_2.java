// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): an analytics listener.
package com.applovin.exoplayer2.a;

public interface b_2 {
}
