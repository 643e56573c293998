// Stands in for the Nend SDK's loaded ad: the mediation network that serves it and where its files are cached.
package net.nend.android.i;

import net.nend.android.e.AdEntity;

public class AdData implements AdEntity {
    public final String mediationName;
    public final String cacheDirectoryPath;

    protected AdData(String mediationName, String cacheDirectoryPath) {
        this.mediationName = mediationName;
        this.cacheDirectoryPath = cacheDirectoryPath;
    }
}
