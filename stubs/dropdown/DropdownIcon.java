// Stands in for Material's DropdownMenuEndIconDelegate (not public): the dropdown text field whose end icon DispatchRunnable case 10 checks while the popup shows.
package dropdown;

import android.widget.AutoCompleteTextView;

public class DropdownIcon {
    public final AutoCompleteTextView textView;
    private final CheckableIcon icon;
    /** Whether the popup was showing when last looked at. */
    public boolean popupShowing;

    public DropdownIcon(AutoCompleteTextView textView, CheckableIcon icon) {
        this.textView = textView;
        this.icon = icon;
    }

    public void setIconChecked(boolean checked) {
        icon.setChecked(checked);
    }
}
