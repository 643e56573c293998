package androidx.activity;

import function.ValueListener;

import support.VersionCheck;

public final class j_2
implements ValueListener {
    public final OnBackPressedDispatcher a;

    @Override
    public final void accept(Object enabled) {
        OnBackPressedDispatcher dispatcher = this.a;
        // The passed value is ignored. On supported versions (VersionCheck.isSupported()) this
        // called the dispatcher's updateBackInvokedCallbackState(), which activity 1.8 keeps
        // private: its dispatcher updates the back-invoked callback itself whenever its
        // callbacks change.
    }

    public j_2(OnBackPressedDispatcher dispatcher) {
        this.a = dispatcher;
    }
}
