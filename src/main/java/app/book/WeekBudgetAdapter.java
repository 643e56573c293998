/*
 * Turns a tap on a week row's budget flag into a short toast that names the seven-day budget,
 * formatted by the page registered under key 1.
 */
package app.book;

import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import app.listener.BookAdapter;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

/** Adapter of the weeks page: a tap on a week's budget flag tells the seven-day budget it was held against. */
public abstract class WeekBudgetAdapter extends BookAdapter {

    public WeekBudgetAdapter(Context context) {
        super(context);
    }

    /**
     * Only the two flag items are handled; any other item returns false.
     */
    public final boolean onWeekBudgetClick(MenuItem item, BookActivity activity, double budget) {
        final int id = item.getItemId();
        if (id != R.id.action_budget_achieved && id != R.id.action_budget_over) {
            return false;
        }
        // Key 1 is the key under which WeeklyExpenseFragment registers itself in pageFragments.
        final String money = activity.getPageFragment(1).formatCurrency(budget);
        activity.showMessage(Toast.LENGTH_SHORT, activity.getString(R.string.book_budget_of_seven_days, money));
        return true;
    }
}
