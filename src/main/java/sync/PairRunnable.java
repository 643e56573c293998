/*
 * On the UI thread, feeds the expenses that a background query loaded into the activity's totals,
 * then refreshes every page fragment's list and runs the completion step. The lists refresh only
 * after the totals have changed.
 */
package sync;

import java.util.List;

import app.book.BookFragment;
import app.book.SummaryActivity;
import base.CompletionRunnable;

/** Hands the expenses loaded off the main thread to their summary screen, on the UI thread. */
public final class PairRunnable implements Runnable {

    public final int type;
    public final SummaryActivity activity;
    public final List expenses;

    public PairRunnable(int type, SummaryActivity activity, List expenses) {
        this.type = type;
        this.activity = activity;
        this.expenses = expenses;
    }

    @Override
    public final void run() {
        activity.calculateTotals(expenses);
        for (BookFragment fragment : activity.pageFragments.values()) {
            fragment.refreshAdapter();
        }
        new CompletionRunnable(activity).run();
    }
}
