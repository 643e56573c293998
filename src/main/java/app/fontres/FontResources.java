/*
 * Loads font resources through ResourcesCompat. getFont blocks until the typeface is ready, while
 * loadFont either reads the cache only or starts a load whose outcome reaches a FontCallback
 * subclass. FontCallback adds a one-argument failure report on top of
 * ResourcesCompat.FontCallback.
 */
package app.fontres;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Font resources through ResourcesCompat. */
public final class FontResources {

    /**
     * Throws Resources.NotFoundException when id names no font resource.
     */
    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        return ResourcesCompat.getFont(context, id);
    }

    /**
     * A cached-only look-up returns the font already loaded, else null. Otherwise the font loads
     * with the normal style and the result goes to fontCallback on the main thread, and null is
     * returned.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback fontCallback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) throws Resources.NotFoundException {
        if (isCachedOnly) {
            return ResourcesCompat.getCachedFont(context, id);
        }
        ResourcesCompat.getFont(context, id, fontCallback, null);
        return null;
    }

    public abstract static class FontCallback extends ResourcesCompat.FontCallback {
        /** Reports the failure on the main thread. */
        public final void callbackFailAsync(int reason) {
            callbackFailAsync(reason, null);
        }
    }
}
