// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a media container reader.
package com.applovin.exoplayer2.e;

public interface Extractor {
}
