// Stand-in for Firebase's LibraryVersionComponent, which holds the VersionExtractor type.
package g5;

import android.content.Context;

public final class f_2 {
    /** VersionExtractor: reads a version from the app's context. */
    public interface a_2 {
        String d(Context context);
    }
}
