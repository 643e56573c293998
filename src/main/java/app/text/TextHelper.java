/*
 * Holds the typeface a TextView should draw with: applyTypeface records a new one and reports a
 * change, then refresh puts it on the view. The comparison is by reference, so an equal but
 * distinct Typeface object still counts as a change.
 */
package app.text;

import android.graphics.Typeface;
import android.widget.TextView;

/** Keeps the typeface a text view is to draw with and puts it on the view. */
public final class TextHelper {
    public final TextView textView;
    private Typeface typeface;

    public TextHelper(TextView textView) {
        this.textView = textView;
    }

    /** Takes the typeface; true when it differs from the one kept, so the view needs a refresh. */
    public boolean applyTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /** Puts the kept typeface on the view when the view draws another one, or always with force. */
    public void refresh(boolean force) {
        if (force || textView.getTypeface() != typeface) {
            textView.setTypeface(typeface);
        }
    }
}
