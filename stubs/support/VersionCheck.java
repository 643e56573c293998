// Stands in for androidx.core.os.BuildCompat.isAtLeastT: true from Android 13 (API 33) on.
package support;

import android.os.Build;

public final class VersionCheck {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
