// Stands in for Material's end icon button (com.google.android.material.internal.CheckableImageButton), whose check state DispatchRunnable case 9 sets.
package dropdown;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;

public class CheckableIcon extends CheckableImageButton {
    public CheckableIcon(Context context) {
        super(context);
    }
}
