// Stands in for Material's end icon button (com.google.android.material.internal.CheckableImageButton), whose check state b_2 case 9 sets.
package dropdown;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;

public class CheckableIcon extends CheckableImageButton {
    public CheckableIcon(Context context) {
        super(context);
    }
}
