/*
 * Supplies the tag screen's three pager pages, asking the activity to build each fragment.
 */
package app.expense.summary;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.book.BookFragment;
import norvetec.engelboss.ui.tag.TagActivity;

public final class TagPagerAdapter extends FragmentStateAdapter {
    public final TagActivity activity;

    public TagPagerAdapter(TagActivity tagActivity, FragmentActivity p2) {
        super(p2);
        activity = tagActivity;
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final BookFragment createFragment(int i) {
        BookFragment fragment = activity.createPageFragment(i);
        // Each fragment learns its page index before the pager shows it.
        fragment.position = i;
        return fragment;
    }
}
