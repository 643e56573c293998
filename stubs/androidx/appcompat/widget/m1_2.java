// Stands in for appcompat's TooltipCompatHandler (not public) under the short name that DispatchRunnable and SecondaryDispatchRunnable call: c shows the anchor's tooltip, a hides it, through appcompat's TooltipPopup.
package androidx.appcompat.widget;

import android.view.View;

public final class m1_2 {
    private final View anchor;
    private final CharSequence tooltipText;
    private final TooltipPopup popup;

    public m1_2(View anchor, CharSequence tooltipText) {
        this.anchor = anchor;
        this.tooltipText = tooltipText;
        this.popup = new TooltipPopup(anchor.getContext());
    }

    /** Shows the tooltip at the anchor's centre. */
    public void c(boolean fromTouch) {
        // Always the centre here, whereas appcompat's handler uses the last hover point after
        // hovering.
        popup.show(anchor, anchor.getWidth() / 2, anchor.getHeight() / 2, fromTouch, tooltipText);
    }

    public void a() {
        popup.hide();
    }
}
