/*
 * Builds a single-choice dialog from its arguments bundle: the item labels, the pre-checked index
 * and a Serializable listener. A tap reports the index and dismisses at once, as the builder adds
 * no confirm button. An editor-bound listener is re-pointed at the current host on every creation,
 * so a dialog rebuilt after a restore does not report to a destroyed screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.listener.ChoiceDialogListener;
import norvetec.engelboss.ui.ExpenseActivity;

/**
 * Single-choice dialog over the "items" argument with "checked_item" checked (-1 checks none); the
 * chosen index goes to the "listener" argument and the dialog closes.
 */
public final class ChoiceDialogFragment extends ArgsPreservingDialogFragment {
    public static final String TAG = "ChoiceDialogFragment";

    /** Told the zero-based index of the chosen item. */
    public interface OptionListener {
        void onOptionSelected(int which);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // The cast fails when the stored object is not an OptionListener. A missing listener fails
        // only once an item is tapped.
        final OptionListener listener = (OptionListener) arguments.getSerializable("listener");
        // Also after a restore, the choice goes to the editor that now hosts the dialog.
        if (listener instanceof ChoiceDialogListener) {
            ((ChoiceDialogListener) listener).activity = (ExpenseActivity) getActivity();
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(arguments.getCharSequenceArray("items"), arguments.getInt("checked_item", -1),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener is called before dismiss, so it runs while the
                                // dialog is still attached.
                                listener.onOptionSelected(which);
                                dismiss();
                            }
                        })
                .create();
    }
}
