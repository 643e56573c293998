package app.font;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.os.Build;

import androidx.activity.Formats;

public final class FontWeightCompat {
    public static Typeface createWeightAdjustedTypeface(Configuration configuration, Typeface typeface) {
        // Applies only on Android 12 or later with a set, non-zero adjustment; FONT_WEIGHT_ADJUSTMENT_UNDEFINED
        // marks it unset. Null tells the caller to keep the original.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED && configuration.fontWeightAdjustment != 0 && typeface != null) {
            // For example, weight 400 with adjustment 300 asks for 700, bounded by 1 and 1000.
            int weight = Formats.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, FontStyle.FONT_WEIGHT_MIN, FontStyle.FONT_WEIGHT_MAX);
            boolean isItalic = typeface.isItalic();
            return Typeface.create(typeface, weight, isItalic);
        }
        return null;
    }
}
