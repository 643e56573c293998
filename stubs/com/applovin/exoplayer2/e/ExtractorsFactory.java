// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a maker of media container readers.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map responseHeaders);
}
