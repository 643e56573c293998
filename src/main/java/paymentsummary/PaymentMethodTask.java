/*
 * Runs off the main thread: selects the expenses whose payment column equals the method code,
 * passed as a bound argument, then posts a PairRunnable so totals and lists refresh on the UI
 * thread.
 */
package paymentsummary;

import java.util.ArrayList;

import norvetec.engelboss.ui.payment.PaymentActivity;
import sync.PairRunnable;

/** Loads the expenses paid with one payment method, off the main thread, for the payment page. */
public final class PaymentMethodTask implements Runnable {

    public final PaymentActivity activity;
    public final int method;

    public PaymentMethodTask(PaymentActivity activity, int method) {
        this.activity = activity;
        this.method = method;
    }

    @Override
    public final void run() {
        final ArrayList expenses = activity.getExpenseDao().queryExpenses("payment = ?", new String[]{String.valueOf(method)});
        activity.runOnUiThread(new PairRunnable(5, activity, expenses));
    }
}
