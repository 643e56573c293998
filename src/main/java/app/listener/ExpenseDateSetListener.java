/*
 * Writes a date picked in the dialog back into ExpenseActivity. The Calendar shared with
 * ExpenseClickListener gets the new year, month and day, its millisecond value becomes
 * activity.date, and dateText shows it through Formats.formatDate.
 */
package app.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.activity.Formats;

import norvetec.engelboss.ui.ExpenseActivity;

import java.util.Calendar;

public final class ExpenseDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ExpenseActivity activity;
    public final Calendar calendar;

    public ExpenseDateSetListener(ExpenseActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero based like Calendar.MONTH, so the value is stored unchanged.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        activity.date = calendar.getTime().getTime();
        activity.dateText.setText(Formats.formatDate(Long.valueOf(activity.date), true, true));
    }
}
