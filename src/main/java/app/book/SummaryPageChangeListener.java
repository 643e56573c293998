package app.book;

import androidx.viewpager2.widget.ViewPager2;

public final class SummaryPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final SummaryActivity activity;

    public SummaryPageChangeListener(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Unused.
    }

    @Override public final void onPageScrollStateChanged(int state) {
        // Unused.
    }

    @Override
    public final void onPageSelected(int position) {
        // [c] Update the ad.
        for (int iLoop = 0; iLoop < 3; iLoop++) {
            final BookFragment fragment = this.activity.getPageFragment(iLoop);
            // registered pages ...
            if (null == fragment) continue;

            if (position == iLoop) {
                // The active page's ad is resumed only if both adapter and adView exist. Every
                // other page is paused.
                if (null != fragment.adapter && null != fragment.adapter.adView) {
                    // this is the active page, just resume the ad.
                    fragment.adapter.adView.resume();
                }
            } else {
                // this is the inactive page, just pause the ad.
                fragment.pauseAdView();
            }
        }
    }
}
