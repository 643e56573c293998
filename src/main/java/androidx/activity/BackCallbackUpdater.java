/*
 * A Consumer bound to one OnBackPressedDispatcher at construction; accept() takes any object,
 * reads the dispatcher into a local and returns without changing it or acting on the argument.
 */
package androidx.activity;

import androidx.core.util.Consumer;

public final class BackCallbackUpdater
implements Consumer {
    public final OnBackPressedDispatcher dispatcher;

    @Override
    public final void accept(Object enabled) {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        // The passed value is ignored. From Android 13 on (BuildCompat.isAtLeastT()) this
        // called the dispatcher's updateBackInvokedCallbackState(), which activity 1.8 keeps
        // private: its dispatcher updates the back-invoked callback itself whenever its
        // callbacks change.
    }

    public BackCallbackUpdater(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
