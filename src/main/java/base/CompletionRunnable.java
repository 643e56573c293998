/*
 * A Runnable that hides a screen's progress frame by setting it GONE. A screen without that frame
 * is left as it is, since the lookup then returns null.
 */
package base;

import android.app.Activity;
import android.view.View;

import norvetec.engelboss.R;

/** Hides the progress frame of a screen once its work is done. */
public final class CompletionRunnable implements Runnable {

    public final Activity activity;

    public CompletionRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final View frame = activity.findViewById(R.id.progress_bar_frame);
        if (frame != null) {
            frame.setVisibility(View.GONE);
        }
    }
}
