// Stands in for androidx.activity.result.ActivityResultRegistry with the fields that ResultDelivery reads: keys, callbacks and results of launched requests.
package androidx.activity.result;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultRegistry {
    /** Request code to key. */
    public final Map<Integer, String> rcToKey = new HashMap<>();
    /** Keys launched and not yet answered. */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** Key to its callback. */
    public final Map<String, CallbackAndContract> keyToCallback = new HashMap<>();
    /** Results kept for keys that have no callback yet. */
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    /** Results as they came, not yet parsed. */
    public final Bundle pendingResults = new Bundle();

    /** The callback registered for a key. */
    public static final class CallbackAndContract {
        public final ActivityResultCallback callback;

        public CallbackAndContract(ActivityResultCallback callback) {
            this.callback = callback;
        }
    }
}
