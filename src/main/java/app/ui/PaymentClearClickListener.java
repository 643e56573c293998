/*
 * A click listener that hands the clear action to the expense editor's showNoPaymentMethod.
 */
package app.ui;

import android.view.View;

import norvetec.engelboss.ui.ExpenseActivity;

/** The payment row's clear button: the expense goes back to having no payment method. */
public final class PaymentClearClickListener implements View.OnClickListener {

    public final ExpenseActivity activity;
    public final int mode;

    public PaymentClearClickListener(ExpenseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The clicked view is not consulted, so every tap resets the same editor.
     */
    @Override
    public void onClick(View v) {
        // readPaymentMethod reads the placeholder label shown here as 0.
        activity.showNoPaymentMethod();
    }
}
