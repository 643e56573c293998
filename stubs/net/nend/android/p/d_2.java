// Stands in for the Nend SDK's video ad loader: a loaded ad passes on as a settled promise.
package net.nend.android.p;

import net.nend.android.i.b_2;
import net.nend.android.q.Promises;

public final class d_2 {
    public static Object e(b_2 ad) {
        return Promises.resolved(ad);
    }
}
