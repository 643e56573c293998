/*
 * Forwards each toolbar item click, together with the activity and budget fixed at construction,
 * to one of the adapter's budget handlers and returns that handler's boolean unchanged.
 */
package app.book;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.listener.BookAdapter;
import norvetec.engelboss.ui.book.BookActivity;

/**
 * Routes a toolbar click to the adapter's budget handler. Type 0 expects MonthBudgetAdapter and any
 * other type WeekBudgetAdapter; a mismatch throws ClassCastException.
 */
public final class BudgetMenuClickListener implements Toolbar.OnMenuItemClickListener {

    public final int type;
    public final BookAdapter adapter;
    public final BookActivity activity;
    /**
     * All four fields are final, so one listener always serves the same adapter, activity and
     * budget.
     */
    public final double budget;

    public BudgetMenuClickListener(@NonNull final BookAdapter adapter,
                                   @NonNull final BookActivity activity,
                                   final double budget,
                                   final int type) {
        this.type = type;
        this.adapter = adapter;
        this.activity = activity;
        this.budget = budget;
    }

    @Override
    public final boolean onMenuItemClick(@NonNull final MenuItem item) {
        boolean results;
        // Only type 0 selects the month handler; every other value, negatives included, goes to
        // the week handler.
        switch (type) {
            case 0:
                results = ((MonthBudgetAdapter) adapter).onMonthBudgetClick(item, activity, budget);
                break;
            default:
                results = ((WeekBudgetAdapter) adapter).onWeekBudgetClick(item, activity, budget);
        }
        return results;
    }
}
