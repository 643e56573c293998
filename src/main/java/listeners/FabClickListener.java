/*
 * Click handler for the book's add button. It asks the summary activity to start ExpenseActivity
 * with no extras, so the editor's result returns to that activity's onActivityResult under request
 * code 12289.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import app.book.SummaryActivity;
import norvetec.engelboss.ui.ExpenseActivity;

/** The add button of the book: opens the editor for a new expense. */
public final class FabClickListener implements View.OnClickListener {

    /**
     * The activity supplies the context for the intent and also receives the editor's result.
     */
    public final SummaryActivity activity;
    public final int type;

    public FabClickListener(SummaryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Without an id the editor starts a new expense; 12289 is the request whose result marks
        // the book dirty.
        activity.startActivityForResult(new Intent(activity.context, ExpenseActivity.class), 12289);
    }
}
