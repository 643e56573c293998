// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): the default of ExtractorsFactory.createExtractors(uri, headers).
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public final class b0_2 {
    public static Extractor[] a(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
