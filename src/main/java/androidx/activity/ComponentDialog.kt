/*
 * Gives a Dialog its own lifecycle and routes back presses through an OnBackPressedDispatcher. The
 * registry is created on demand by the lifecycle getter or by any lifecycle callback. onStop ends
 * it with ON_DESTROY and drops it, so the next show starts a fresh one. Back presses go to the
 * dispatcher, whose fallback runs Dialog's own back handling.
 */
package androidx.activity

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentDialog(context: Context, themeResId: Int) :
        Dialog(context, themeResId), LifecycleOwner, OnBackPressedDispatcherOwner {

    /**
     * Null until first needed and again after onStop; every reader recreates and stores it when it
     * finds null.
     */
    var lifecycleRegistry: LifecycleRegistry? = null

    val backPressedDispatcher = OnBackPressedDispatcher {
        // Falls back to the dialog's default back handling.
        super@ComponentDialog.onBackPressed()
    }

    final override val lifecycle: Lifecycle
        get() {
            // Copying into a local lets the null check smart-cast, which a mutable property does
            // not allow.
            var rlifecycleRegistry = lifecycleRegistry
            if (rlifecycleRegistry == null) {
                rlifecycleRegistry = LifecycleRegistry(this)
                lifecycleRegistry = rlifecycleRegistry
            }
            return rlifecycleRegistry
        }

    final override val onBackPressedDispatcher: OnBackPressedDispatcher
        get() = backPressedDispatcher

    /**
     * Final, so subclasses change back behaviour by adding callbacks to the dispatcher rather than
     * overriding.
     */
    final override fun onBackPressed() {
        backPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the dispatcher is also tied to the platform back-invoked dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backPressedDispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher)
        }

        val rLifecycleRegistry =
                lifecycleRegistry ?: LifecycleRegistry(this).also { lifecycleRegistry = it }
        rLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Jumping straight to ON_RESUME still delivers the intermediate events, because
     * LifecycleRegistry moves observers through each state in order.
     */
    override fun onStart() {
        super.onStart()
        (lifecycleRegistry ?: LifecycleRegistry(this).also { lifecycleRegistry = it })
                .handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        (lifecycleRegistry ?: LifecycleRegistry(this).also { lifecycleRegistry = it })
                .handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // A destroyed registry cannot move back to CREATED, so clearing it lets the next onCreate
        // start from a new INITIALIZED one.
        lifecycleRegistry = null
        super.onStop()
    }
}
