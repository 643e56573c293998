/*
 * Delivers one synchronous activity result for a registry. run() maps the request code to a key
 * through rcToKey, then either calls the callback stored under keyToCallback or keeps the value in
 * parsedPendingResults for a later registration. It reads and changes the registry's maps without
 * any lock, so it acts on whatever they hold at the moment it runs.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

// Hands a result to its registered callback, or keeps it until one is registered.
public final class ResultDelivery
implements Runnable {
    public final ComponentResultRegistry registry;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult result;

    public ResultDelivery(ComponentResultRegistry registry, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }

    /**
     * Results for a request code with no key are dropped. A callback gets the value only if its
     * key could be removed from launchedKeys, so each entry there delivers once; with no callback the
     * value is kept in parsedPendingResults.
     */
    @Override
    public final void run() {
        Object value = this.result.getValue();
        String key = registry.rcToKey.get(requestCode);
        if (key != null) {
            ResultRegistry.CallbackAndContract holder = registry.keyToCallback.get(key);
            if (holder != null) {
                ActivityResultCallback callback = holder.callback;
                if (callback != null) {
                    // A key missing from launchedKeys, because it was never launched or has
                    // already been delivered, gets nothing. The return then drops the value
                    // instead of storing it.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(value);
                    }
                    return;
                }
            }
            // The raw pending result is removed so that the key keeps only the parsed value, and
            // put() replaces any value stored earlier for the same key.
            registry.pendingResults.remove(key);
            registry.parsedPendingResults.put(key, value);
        }
    }
}
