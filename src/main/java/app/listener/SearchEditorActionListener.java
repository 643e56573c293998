/*
 * Turns the Done key of a text field into a tag: non-empty text goes to
 * ExpenseActivity.addTagChip, while empty text moves focus down as a Next key would. Any other
 * action returns false, so the default editor handling still runs.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import norvetec.engelboss.ui.ExpenseActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ExpenseActivity activity;

    public SearchEditorActionListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean processed = false;
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            String text = textView.getText().toString();
            if (!text.isEmpty()) {
                activity.addTagChip(text);
            } else {
                // 空文字時はIME_ACTION_NEXTと同等になる
                View focusView = textView.focusSearch(View.FOCUS_DOWN);
                // focusSearch can find no view below, and focus then stays where it is.
                if (null != focusView) focusView.requestFocus();
            }
            processed = true;
        }

        return processed;
    }
}
