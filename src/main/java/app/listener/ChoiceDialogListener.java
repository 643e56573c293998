package app.listener;

import app.ui.ChoiceDialogFragment;
import norvetec.engelboss.ui.ExpenseActivity;

import java.io.Serializable;

/**
 * Serializable so an instance can be placed in a dialog argument Bundle.
 */
public final class ChoiceDialogListener implements ChoiceDialogFragment.OptionListener, Serializable {

    // Not saved with the arguments: ChoiceDialogFragment hands in the activity that hosts it.
    public transient ExpenseActivity activity;

    public ChoiceDialogListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int which) {
        // which: zero based
        activity.showPaymentMethod(which + 1);
    }
}
