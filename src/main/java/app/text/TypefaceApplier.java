/*
 * Implements TypefaceCallback.Owner and holds only the TextHelper given at construction.
 */
package app.text;

import app.font.TypefaceCallback;

/** Where a TypefaceCallback puts the font it hears of. */
public final class TypefaceApplier implements TypefaceCallback.Owner {
    public final TextHelper textHelper;

    public TypefaceApplier(TextHelper textHelper) {
        this.textHelper = textHelper;
    }
}
