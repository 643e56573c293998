/*
 * Merges newly set arguments with existing ones; existing values overwrite the new bundle's values
 * for the same keys.
 */
package app.ui;

import android.app.DialogFragment;
import android.os.Bundle;

public class ArgsPreservingDialogFragment extends DialogFragment {
    @Override
    public final void setArguments(Bundle bundle) {
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        super.setArguments(bundle);
    }
}
