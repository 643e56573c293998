package app.book;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.o_2;

/** Scroller used to move a page list back to its first item. */
public final class SummaryPagerAdapter extends o_2 {

    /**
     * Created on each tab reselection in SummaryActivity, with a set to 0.
     */
    public SummaryPagerAdapter(p_2 fm) {
        super(fm);
    }

    @Override
    public final int g() {
        return -1;
    }
}
