package app.book;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scroller used to move a page list back to its first item. */
public final class SummaryPagerAdapter extends LinearSmoothScroller {

    /**
     * Created on each tab reselection in SummaryActivity, with its target position set to 0.
     */
    public SummaryPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }
}
