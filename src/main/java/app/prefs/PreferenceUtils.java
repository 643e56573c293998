/*
 * Reads the app's default shared preferences, with keys given as string resource ids. It also
 * exposes two Material styleable arrays used when reading text appearance styles.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class PreferenceUtils {
    /** The attributes of a text appearance style, in the order TextAppearance reads them. */
    public static final int[] TEXT_APPEARANCE_ATTRS = com.google.android.material.R.styleable.TextAppearance;
    /** android:letterSpacing first. */
    public static final int[] LETTER_SPACING_ATTRS = com.google.android.material.R.styleable.MaterialTextAppearance;

    /** The app's settings, the ones the settings screen writes. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The setting whose key is the string resource keyResId. */
    public static boolean getBoolean(Context context, int keyResId, boolean defaultValue) {
        // The key string is resolved from resources on every call, and defaultValue comes back
        // when the key is absent.
        return getPreferences(context).getBoolean(context.getString(keyResId), defaultValue);
    }
}
