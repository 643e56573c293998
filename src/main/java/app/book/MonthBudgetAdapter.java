/*
 * Turns a tap on a month row's budget flag into a short toast that names the monthly budget. The
 * budget is formatted by the page registered under Calendar.MONTH.
 */
package app.book;

import android.content.Context;
import android.view.MenuItem;
import android.widget.Toast;

import app.listener.BookAdapter;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import java.util.Calendar;

/** Adapter of the months page: a tap on a month's budget flag tells the monthly budget it was held against. */
public abstract class MonthBudgetAdapter extends BookAdapter {

    public MonthBudgetAdapter(Context context) {
        super(context);
    }

    /**
     * Only the two flag items are handled, and any other item returns false so the menu can route
     * it elsewhere. True marks the tap as consumed.
     */
    public final boolean onMonthBudgetClick(MenuItem item, BookActivity activity, double budget) {
        final int id = item.getItemId();
        if (id != R.id.action_budget_achieved && id != R.id.action_budget_over) {
            return false;
        }
        final String money = activity.getPageFragment(Calendar.MONTH).formatCurrency(budget);
        activity.showMessage(Toast.LENGTH_SHORT, activity.getString(R.string.book_budget_of_month, money));
        return true;
    }
}
