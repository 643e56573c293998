// Stands in for the Nend SDK's ad loader: an ad served directly is ready as it came; no mediation network is
// here to load one; cached files are deleted from the ad's directory.
package net.nend.android.p;

import android.content.Context;

import java.io.File;

import net.nend.android.b.AdException;
import net.nend.android.i.AdData;
import net.nend.android.q.Promise;
import net.nend.android.q.Promises;

public final class AdLoader {
    public static final Cleaner cleaner = new Cleaner();

    public <V extends AdData> Promise<V> loadDirect(V ad, Context context) {
        return Promises.resolved(ad);
    }

    public <V extends AdData> Promise<V> loadMediation(V ad, Context context) {
        return Promises.rejected(new AdException(404, "No mediation network " + ad.mediationName));
    }

    public void deleteDirectory(String path) {
        new File(path).delete();
    }

    public static final class Cleaner {
        /** Deletes the files cached for the ad. */
        public void delete(AdData ad) {
            File[] files = new File(ad.cacheDirectoryPath).listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }
}
