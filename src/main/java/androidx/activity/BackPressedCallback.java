/*
 * Holds the shared state of a back-press handler: subclasses supply handleOnBackPressed(), while
 * the enabled flag, the consumer told of enabled changes and the list of Cancellables are public
 * fields set and read from outside.
 */
package androidx.activity;

import androidx.core.util.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BackPressedCallback {
    public Consumer<Boolean> enabledChangedCallback;
    /**
     * Copy-on-write, so the list may change while it is being iterated.
     */
    public CopyOnWriteArrayList<Cancellable> cancellables = new CopyOnWriteArrayList<>();
    /**
     * Starts false, so a new callback stays disabled until something sets enabled.
     */
    public boolean enabled = false;

    public abstract void handleOnBackPressed();
}
