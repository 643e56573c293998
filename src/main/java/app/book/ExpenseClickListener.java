/*
 * Opens one expense when its view is clicked by handing the id captured at construction to the
 * activity's openExpense.
 */
package app.book;

import android.view.View;

import androidx.annotation.NonNull;

public final class ExpenseClickListener implements View.OnClickListener {

    public final SummaryActivity activity;
    public final long expenseId;

    public ExpenseClickListener(@NonNull final SummaryActivity activity, final long expenseId) {
        this.activity = activity;
        this.expenseId = expenseId;
     }

    @Override
    public final void onClick(@NonNull final View view) {
        activity.openExpense(expenseId);
    }

}
