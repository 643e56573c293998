package app.book;

import android.view.View;

import androidx.annotation.NonNull;

import norvetec.engelboss.ui.book.BookActivity;

/**
 * Opens one expense. A new instance is set on every bind, so a recycled row opens the expense it
 * now shows.
 */
public final class ExpenseClickListener implements View.OnClickListener {

    public final BookActivity activity;
    public final long expenseId;

    public ExpenseClickListener(@NonNull final BookActivity activity, final long expenseId) {
        this.activity = activity;
        this.expenseId = expenseId;
     }

    @Override
    public final void onClick(@NonNull final View view) {
        activity.openExpense(expenseId);
    }

}
