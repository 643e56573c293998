// Stands in for emoji2's FontRequestEmojiCompatConfig under the short name that DispatchRunnable and SecondaryDispatchRunnable use: b_2 is its FontRequestMetadataLoader, which fetches the emoji font from a font provider.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class l_2 {
    public abstract static class b_2 {
        public final Context a;
        public final FontRequest request;
        /** Guards h. */
        public final Object d = new Object();
        /** Who hears the result; null once cleaned up. */
        public f_2.h_2 h;

        public b_2(Context context, FontRequest request, f_2.h_2 callback) {
            this.a = context.getApplicationContext();
            this.request = request;
            this.h = callback;
        }

        /** Fetches the font from the provider; fails unless the provider answered. */
        public FontsContractCompat.FontInfo d() throws PackageManager.NameNotFoundException {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a, null, request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return fonts[0];
        }

        /** Drops the callback once the load has ended. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }

        /** Schedules the load (the subclass picks the thread). */
        public abstract void c();
    }
}
