/*
 * Resolves theme attributes to TypedValues, giving null, a fallback or an exception when the
 * current theme does not define them.
 */
package app.font;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {

    public static TypedValue resolveThemeValue(Context context, int themeAttrId) {
        TypedValue tv = new TypedValue();
        // References are followed to the final value, and the TypedValue is returned only when the
        // theme defines the attribute.
        boolean resolved = context.getTheme().resolveAttribute(themeAttrId, tv, true);
        return resolved ? tv : null;
    }

    public static boolean getThemeBoolean(Context context, int themeAttrId, boolean fallback) {
        TypedValue tv = resolveThemeValue(context, themeAttrId);
        // Only a boolean-typed value counts; an unset attribute or one of another type returns
        // fallback.
        return tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN ? tv.data != 0 : fallback;
    }

    public static TypedValue getRequiredThemeValue(Context context, int themeAttrId, String errorMessage) {
        TypedValue tv = resolveThemeValue(context, themeAttrId);
        if (tv == null) {
            String message =
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                            errorMessage,
                            context.getResources().getResourceName(themeAttrId));
            // The message names the caller's component, from errorMessage, and the resource name
            // of the missing attribute.
            throw new IllegalArgumentException(message);
        }
        return tv;
    }
}
