// Stands in for androidx.activity.result.ActivityResultRegistry under the short names e.java reads: keys, callbacks and results of launched requests.
package androidx.activity.result;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class f_2 {
    /** Request code to key. */
    public final Map<Integer, String> b = new HashMap<>();
    /** Keys launched and not yet answered. */
    public final ArrayList<String> e = new ArrayList<>();
    /** Key to its callback. */
    public final Map<String, a_2> f = new HashMap<>();
    /** Results kept for keys that have no callback yet. */
    public final Map<String, Object> g = new HashMap<>();
    /** Results as they came, not yet parsed. */
    public final Bundle h = new Bundle();

    /** The callback registered for a key. */
    public static final class a_2 {
        public final b_2 a;

        public a_2(b_2 callback) {
            this.a = callback;
        }
    }
}
