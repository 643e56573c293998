/*
 * An empty click listener; merely being set is what makes the view consume the tap.
 */
package base;

import android.view.View;

/** Swallows the clicks on the progress frame, so the screen under it takes none while it shows. */
public final class ProgressClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
