/*
 * Reads colors and drawables from styled attribute arrays, and tells whether the configured font
 * scale is large.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import app.color.ColorUtils;
import app.drawable.DrawableUtils;

public final class TypedArrayColors
{
    public static boolean isFontScaleLarge(Context ctx) {
        // Large means a font scale of 1.3 or more, so 1.3 counts and 1.25 does not.
        return ctx.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * A resource reference is resolved through ColorUtils first. When the attribute holds no
     * reference, or that lookup gives null, the array's own color state list is returned, which is
     * null for an unset attribute.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ColorUtils.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return typedArray.getColorStateList(index);
    }

    /**
     * Same order as getColorStateList, read from a TintTypedArray instead of a TypedArray.
     */
    public static ColorStateList getColorStateListFromWidget(Context context, TintTypedArray styledAttributes, int index) {
        if (styledAttributes.hasValue(index)) {
            int resourceId = styledAttributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ColorUtils.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return styledAttributes.getColorStateList(index);
    }

    /**
     * Drawables follow the same order: references are resolved through DrawableUtils before
     * falling back to the array's own getDrawable.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = DrawableUtils.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return typedArray.getDrawable(index);
    }
}
