/*
 * Narrows the tag summary screen to one payment method. It reuses the tag screen's pager, toolbar
 * and menu, but swaps in its own layout, title and page fragments. The current tag is matched
 * against localized payment-method names to pick a method number, and a background task loads
 * expenses for that number. A tag matching no method sends the user back to the book screen
 * instead.
 */
package norvetec.engelboss.ui.payment;

import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.SecondaryDispatchRunnable;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.tag.TagActivity;

import app.expense.MonthlyExpenseFragment;
import paymentsummary.PaymentMethodTask;
import app.expense.summary.TagExpenseFragment;
import app.expense.WeeklyExpenseFragment;

import app.book.BookFragment;

public class PaymentActivity extends TagActivity {
    public static final int DEFAULT_CODE2 = 0;

    @Override
    public final void setContentView(int layoutResID) {
        // The layout argument is ignored, so the call in TagActivity.onCreate, which asks for the
        // tag layout, still shows the payment layout.
        super.setContentView(R.layout.activity_payment);
    }

    @Override
    public final void setToolbarTitle(int titleResId) {
        // Whatever title the base onCreate requests, the payment-method string is set instead.
        // TagActivity.onCreate later replaces it with the tag once one is known.
        super.setToolbarTitle(R.string.payment_method);
    }

    @Override
    public final boolean openPayment(final String paymentMethod) {
        // The screen finishes only when the base call reports success, so it stays in place if
        // nothing was opened.
        if (super.openPayment(paymentMethod)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public final BookFragment createPageFragment(final int position) {
        // Position 1 is the weekly page and 2 the monthly page. Any other position, including 0,
        // gets the tag summary page.
        switch (position) {
            case 1: return new WeeklyExpenseFragment();
            case 2: return new MonthlyExpenseFragment();
            default: return new TagExpenseFragment();
        }
    }


    @Override
    public final void loadExpenses() {
        int method;
        // The tag is compared with localized strings, so the match follows the current locale. For
        // example, a tag equal to the credit-card string gives method 2.
        if (currentTag.equals(getString(R.string.cash))) {
            method = 1;
        } else if (currentTag.equals(getString(R.string.credit_card))) {
            method = 2;
        } else if (currentTag.equals(getString(R.string.electronic_money))) {
            method = 3;
        } else if (currentTag.equals(getString(R.string.cryptocurrency))) {
            method = 4;
        } else {
            // Any other tag starts no load: the overridden onBackPressed opens the book screen
            // instead.
            onBackPressed();
            return;
        }
        // The UI step is queued before the worker thread starts, and the task runs off the UI
        // thread with the chosen method.
        runOnUiThread(new SecondaryDispatchRunnable(this, 11));
        (new Thread(new PaymentMethodTask(this, method))).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The export item calls reloadData; every other item falls through to the superclass.
        if (id == R.id.action_export) {
            reloadData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
