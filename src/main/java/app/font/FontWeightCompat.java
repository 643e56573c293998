package app.font;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.activity.Formats;

public final class FontWeightCompat {
    public static Typeface createWeightAdjustedTypeface(Configuration configuration, Typeface typeface) {
        // Applies only on Android 12 or later with a set, non-zero adjustment; Integer.MAX_VALUE
        // marks it undefined. Null tells the caller to keep the original.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment != 2147483647 && configuration.fontWeightAdjustment != 0 && typeface != null) {
            // For example, weight 400 with adjustment 300 asks for 700, bounded by 1 and 1000.
            int i = Formats.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000);
            boolean isItalic = typeface.isItalic();
            return Typeface.create(typeface, i, isItalic);
        }
        return null;
    }
}
