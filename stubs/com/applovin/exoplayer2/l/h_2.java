// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a consumer of one value.
package com.applovin.exoplayer2.l;

public interface h_2 {
    void accept(Object value);
}
