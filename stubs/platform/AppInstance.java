// Stand-in for FirebaseApp: the app whose installation id is kept.
package platform;

import android.content.Context;

public final class AppInstance {
    public final Context applicationContext;

    public AppInstance(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    /** FirebaseApp fails here once deleted; this one is never deleted. */
    public void ensureValid() {
    }
}
