// Stands in for the ExoPlayer copy inside the AppLovin SDK (no media plays here): a value that can be read back from a Bundle.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    interface Creator {
        Bundleable fromBundle(Bundle bundle);
    }
}
