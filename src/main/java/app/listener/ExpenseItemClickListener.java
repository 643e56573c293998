/*
 * Adds the tapped suggestion as a tag chip on ExpenseActivity; the adapter item at the clicked
 * position is cast to String, so the adapter must hold strings.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import norvetec.engelboss.ui.ExpenseActivity;

public final class ExpenseItemClickListener implements AdapterView.OnItemClickListener {

    public final norvetec.engelboss.ui.ExpenseActivity activity;

    public ExpenseItemClickListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.addTagChip((String) adapterView.getItemAtPosition(position));
    }
}
