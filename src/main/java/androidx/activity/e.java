package androidx.activity;

import contract.ResultContract;

// Hands a result to its registered callback, or keeps it until one is registered.
public final class e
implements Runnable {
    public final ComponentActivity$b d;
    public final int b;
    public final ResultContract.Result c;

    public e(ComponentActivity$b registry, int requestCode, ResultContract.Result result) {
        this.d = registry;
        this.b = requestCode;
        this.c = result;
    }

    /**
     * Results for a request code with no key are dropped. A callback gets the value only if its
     * key could be removed from e, so each entry there delivers once; with no callback the value
     * is kept in g.
     */
    @Override
    public final void run() {
        androidx.activity.result.f_2 registry = this.d;
        int requestCode = this.b;
        Object value = this.c.value;
        String key = (String) registry.b.get(requestCode);
        if (key != null) {
            androidx.activity.result.f_2.a_2 holder = (androidx.activity.result.f_2.a_2) registry.f.get(key);
            if (holder != null) {
                androidx.activity.result.b_2 callback = holder.a;
                if (callback != null) {
                    if (registry.e.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            registry.h.remove(key);
            registry.g.put(key, value);
        }
    }
}
