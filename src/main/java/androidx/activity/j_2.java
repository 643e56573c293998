package androidx.activity;

import function.ValueListener;

import support.VersionCheck;

public final class j_2
implements ValueListener {
    public final OnBackPressedDispatcher a;

    @Override
    public final void accept(Object enabled) {
        OnBackPressedDispatcher dispatcher = this.a;
        // The passed value is ignored, and dispatcher.c() runs only when
        // VersionCheck.isSupported() is true.
        if (VersionCheck.isSupported()) {
            dispatcher.c();
        }
    }

    public j_2(OnBackPressedDispatcher dispatcher) {
        this.a = dispatcher;
    }
}
