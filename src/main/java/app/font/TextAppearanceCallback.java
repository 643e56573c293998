/*
 * Relays font results from TextAppearance.fetchFontAsync to another FontLoadCallback. A retrieved
 * typeface is first applied to the paint this callback was built with, so the paint is already
 * updated when the outer callback runs.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.callback.FontLoadCallback;

public final class TextAppearanceCallback extends FontLoadCallback {
    public final FontLoadCallback callback;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance appearance;

    public TextAppearanceCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontLoadCallback c) {
        appearance = textAppearance;
        this.context = context;
        paint = textPaint;
        callback = c;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        // Failures only pass through; the paint keeps the fallback typeface applied earlier.
        callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        appearance.applyFontToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
