/*
 * Clears input focus in a view's window and asks the input method manager to hide the soft
 * keyboard tied to that view's window token.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public final class KeyboardUtils {
    public static void hideKeyboard(FragmentActivity activity, View view) {
        View findFocus = view.getRootView().findFocus();
        // Focus is cleared from whichever view holds it in the root hierarchy; only when none does
        // is the given view cleared.
        if (findFocus != null) {
            findFocus.clearFocus();
        } else {
            view.clearFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is returned, the keyboard is left as it is.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
