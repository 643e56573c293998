// Stands in for Material's RadialViewGroup (not public) under the short name that DispatchRunnable case 11 calls: a lays its children out on the circle again.
package com.google.android.material.timepicker;

import android.content.Context;

public class a_2 extends RadialViewGroup {
    public a_2(Context context) {
        super(context);
    }

    public final void a() {
        updateLayoutParams();
    }
}
