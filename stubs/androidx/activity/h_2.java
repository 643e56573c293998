// Stands in for a dialog of the activity library under the short name that SecondaryDispatchRunnable case 0 calls (most likely ComponentDialog, whose back-press fallback b is): b runs the dialog's own back handling.
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public class h_2 extends Dialog {
    public h_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The platform's back handling of the dialog: it is cancelled when it is cancelable. */
    public static void b(h_2 dialog) {
        dialog.onBackPressed();
    }
}
