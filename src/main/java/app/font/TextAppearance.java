/*
 * Reads a text appearance style once into fields and later applies its font, size, colors, shadow
 * and letter spacing to a TextPaint. The typeface is resolved lazily and cached in font, with
 * fontLoaded marking that a load attempt has finished, whether it succeeded or failed.
 * updateDrawState and updateMeasureState either resolve the font resource synchronously or apply a
 * fallback typeface at once. In the second case they also start fetchFontAsync, whose
 * TextAppearanceCallback reapplies the real font when it arrives.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import app.callback.FontLoadCallback;
import app.fontres.FontResources;
import app.prefs.PreferenceUtils;

import com.google.android.material.R;

public final class TextAppearance {
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final int textStyle;
    public final int fontFamilyIndex;
    public final int fontFamilyResId;
    /**
     * Once true, getFont returns the cached font without reloading, and fetchFontAsync answers at
     * once.
     */
    public boolean fontLoaded = false;
    public float textSize;
    public ColorStateList textColor;
    public Typeface font;

    public TextAppearance(Context context, int styleResId) {
        // Every index below is a position in TEXT_APPEARANCE_ATTRS, material's TextAppearance
        // styleable, named by its attribute.
        TypedArray attributes = context.obtainStyledAttributes(styleResId, PreferenceUtils.TEXT_APPEARANCE_ATTRS);

        textSize = attributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        textColor = TypedArrayColors.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColor);

        TypedArrayColors.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorHint);
        TypedArrayColors.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorLink);

        textStyle = attributes.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // The default 1 means sans serif; updateTypeface maps 2 to serif, 3 to monospace and any
        // other value to the default typeface.
        fontFamilyIndex = attributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // the font family is read from app:fontFamily when set, otherwise from android:fontFamily
        int fontFamilyAttr = attributes.hasValue(R.styleable.TextAppearance_fontFamily)
                ? R.styleable.TextAppearance_fontFamily
                : R.styleable.TextAppearance_android_fontFamily;

        // This is 0 when the family is not a resource reference; fetchFontAsync then treats the
        // font as loaded and keeps the fallback.
        fontFamilyResId = attributes.getResourceId(fontFamilyAttr, 0);
        fontFamily = attributes.getString(fontFamilyAttr);

        attributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor = TypedArrayColors.getColorStateList(context, attributes, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        shadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        shadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        attributes.recycle();
        TypedArray letterSpacingAttributes = context.obtainStyledAttributes(styleResId, PreferenceUtils.LETTER_SPACING_ATTRS);
        // hasValue tells an unset spacing apart from an explicit 0, so applyFontToPaint leaves the
        // paint's spacing alone when the style sets none.
        hasLetterSpacing = letterSpacingAttributes.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing = letterSpacingAttributes.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0f);
        letterSpacingAttributes.recycle();
    }

    /**
     * Fills font only when it is empty: first from the family name, then from the generic family
     * index, both restyled with textStyle.
     */
    public final void updateTypeface() {
        if (font == null && fontFamily != null) {
            font = Typeface.create(fontFamily, textStyle);
        }
        if (font == null) {
            int i = fontFamilyIndex;
            if (i != 1) {
                font = i != 2 ? i != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE : Typeface.SERIF;
            } else {
                font = Typeface.SANS_SERIF;
            }
            font = Typeface.create(font, textStyle);
        }
    }

    /**
     * Any loading exception is swallowed and the fallback from updateTypeface is used. fontLoaded
     * is set either way, so later calls return the same result.
     */
    public final Typeface getFont(Context context) {
        if (fontLoaded) {
            return font;
        }

        if (!context.isRestricted()) {
            try {
                Typeface typeface = FontResources.getFont(context, fontFamilyResId);
                font = typeface;
                if (typeface != null) font = Typeface.create(typeface, textStyle);
            } catch (Exception ignored) {
            }
        }
        updateTypeface();
        fontLoaded = true;
        return font;
    }

    public final void fetchFontAsync(Context context, FontLoadCallback c) {
        if (isFontResourceAvailable(context)) getFont(context);
        else updateTypeface();

        int resourceId = fontFamilyResId;
        // With no resource id there is nothing to fetch, so the fallback counts as the final font.
        if (resourceId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            // Passing true tells the caller the font arrived without waiting.
            c.onFontRetrieved(font, true);
            return;
        }

        try {
            FontResources.FontCallback fontCallback = new FontResources.FontCallback() {
                @Override
                public final void onFontRetrieved(Typeface typeface) {
                    // The fetched typeface is restyled with textStyle before callers see it.
                    font = Typeface.create(typeface, textStyle);
                    fontLoaded = true;
                    c.onFontRetrieved(font, false);
                }

                @Override
                public final void onFontRetrievalFailed(int i) {
                    fontLoaded = true;
                    c.onFontRetrievalFailed(i);
                }
            };
            if (context.isRestricted()) {
                // A restricted context reports failure code -4 instead of loading.
                fontCallback.callbackFailAsync(-4);
            } else {
                FontResources.loadFont(context, resourceId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            // fontLoaded is set on every failure path so no later call retries.
            fontLoaded = true;
            c.onFontRetrievalFailed(1);
        } catch (Exception unused2) {
            fontLoaded = true;
            c.onFontRetrievalFailed(-3);
        }
    }

    public final boolean isFontResourceAvailable(Context context) {
        Typeface resolveResult = null;
        // No callback is passed here. A non-null result means the font resolved without waiting,
        // which sends callers down the synchronous getFont path.
        if (fontFamilyResId != 0 && !context.isRestricted()) resolveResult = FontResources.loadFont(context, fontFamilyResId, new TypedValue(), 0, null, false, true);
        return resolveResult != null;
    }

    public final void updateDrawState(Context context, TextPaint textPaint, FontLoadCallback c) {
        updateMeasureState(context, textPaint, c);
        ColorStateList colorStateList = textColor;
        // The color is picked for the paint's current drawableState, falling back to the list's
        // default, or to black when there is no color list.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
        ColorStateList colorStateList2 = shadowColor;
        // Without a shadow color, 0 (fully transparent) is used.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    public final void updateMeasureState(Context context, TextPaint textPaint, FontLoadCallback c) {
        if (isFontResourceAvailable(context)) {
            applyFontToPaint(context, textPaint, getFont(context));
        } else {
            // The paint gets the fallback typeface now so text can be measured. The async fetch
            // then reapplies the real font through TextAppearanceCallback.
            updateTypeface();
            applyFontToPaint(context, textPaint, font);
            fetchFontAsync(context, new TextAppearanceCallback(this, context, textPaint, c));
        }
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A null result means no system weight adjustment applies, and the given typeface is kept.
        Typeface weightAdjusted = FontWeightCompat.createWeightAdjustedTypeface(context.getResources().getConfiguration(), typeface);
        if (weightAdjusted != null) typeface = weightAdjusted;
        textPaint.setTypeface(typeface);
        // Style bits that are requested but missing from the typeface are faked. For example,
        // textStyle BOLD_ITALIC (3) on a bold-only typeface (1) leaves 2, so the text is skewed by
        // -0.25 without fake bold.
        int missingStyle = textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((missingStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((missingStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
