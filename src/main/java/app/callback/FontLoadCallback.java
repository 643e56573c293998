/*
 * Callbacks a font loader calls with the loaded typeface and whether it resolved synchronously, or
 * with a failure reason.
 */
package app.callback;

import android.graphics.Typeface;

/**
 * Hears how a font load ended: the font, and whether it was settled at once, or the reason it
 * failed.
 */
public abstract class FontLoadCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontRetrievalFailed(int reason);
}
