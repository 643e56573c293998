// Stands in for lifecycle's SavedStateHandleSupport view model initializer (initializer { SavedStateHandlesVM() }) under the short name app.viewmodel reads: c makes the view model from the creation extras.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class b0_2 {
    public static final b0_2 d = new b0_2();

    public final Function1<Object, ViewModel> c = extras -> new SavedStateHandlesVM();
}
