/*
 * Receives the result of an asynchronous font load for a TypefaceApplier and hands the typeface to
 * its TextHelper. When loading fails, it uses the typeface given at construction instead.
 */
package app.font;

import android.graphics.Typeface;

import app.callback.FontLoadCallback;
import app.text.TextHelper;
import app.text.TypefaceApplier;

public final class TypefaceCallback extends FontLoadCallback {

    public interface Owner {
    }

    public final Typeface typeface;
    public final Owner holder;
    /**
     * When true, both results are ignored and the helper is left unchanged.
     */
    public boolean cancelled;

    public TypefaceCallback(TypefaceApplier applier, Typeface typeface) {
        this.typeface = typeface;
        // Both callbacks cast holder back to TypefaceApplier, so the applier passed here is the
        // only kind of Owner they accept.
        this.holder = applier;
    }

    // On failure the fallback typeface is applied instead, unless cancelled.
    @Override
    public final void onFontRetrievalFailed(int i) {
        Typeface fallback = typeface;
        if (!cancelled) {
            TextHelper helper = ((TypefaceApplier) holder).textHelper;
            if (helper.applyTypeface(fallback)) {
                helper.refresh(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The helper refreshes only when applyTypeface reports that it took the typeface.
        if (!cancelled && ((TypefaceApplier) holder).textHelper.applyTypeface(typeface)) {
            ((TypefaceApplier) holder).textHelper.refresh(false);
        }
    }
}
