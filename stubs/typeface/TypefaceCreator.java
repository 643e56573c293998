// Stands in for androidx.core.graphics.TypefaceCompat's typeface builder, handing on to TypefaceCompat.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fonts.FontResult;

public class TypefaceCreator {
    public static final TypefaceCreator impl = new TypefaceCreator();

    /** A typeface of the given style from fonts a provider returned. */
    public Typeface create(Context context, FontResult[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
