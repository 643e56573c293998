/*
 * Opens one of two ExpenseActivity dialogs, chosen by mode: mode 0 shows a date picker preset to
 * the expense's stored date, whose result goes to ExpenseDateSetListener. Any other mode shows a
 * ChoiceDialogFragment listing activity.paymentMethods, with a ChoiceDialogListener to receive the
 * choice.
 */
package app.listener;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;

import app.ui.ChoiceDialogFragment;
import norvetec.engelboss.ui.ExpenseActivity;

import java.util.Calendar;

public final class ExpenseClickListener implements View.OnClickListener {

    public final ExpenseActivity activity;
    public final int mode;

    public ExpenseClickListener(ExpenseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Use the expense's date as the default date in the picker
                Calendar calendar = Calendar.getInstance();
                // This Calendar is shared with the listener, which overwrites only year, month and
                // day, so the time of day of the old date is kept.
                calendar.setTimeInMillis(activity.date);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity.activity,
                        new ExpenseDateSetListener(activity, calendar),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            default:
                Activity context = activity.activity;
                String[] items = activity.paymentMethods;
                // readPaymentMethod is one based and the dialog index zero based, so stored method
                // 1 checks item 0; ChoiceDialogListener adds the 1 back.
                int checkedItem = activity.readPaymentMethod() - 1;
                ChoiceDialogListener listener = new ChoiceDialogListener(activity);
                Bundle arguments = new Bundle();
                arguments.putCharSequenceArray("items", items);
                arguments.putInt("checked_item", checkedItem);
                ChoiceDialogFragment dialog = new ChoiceDialogFragment();
                Bundle listenerArguments = new Bundle();
                listenerArguments.putSerializable("listener", listener);
                dialog.setArguments(listenerArguments);
                dialog.setArguments(arguments);
                dialog.show(context.getFragmentManager(), ChoiceDialogFragment.TAG);
                break;
        }
    }
}
