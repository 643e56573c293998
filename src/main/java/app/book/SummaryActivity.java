package app.book;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.install.MultiDispatcher;
import app.listener.BaseActivity;
import app.listener.BaseContext;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.ExpenseActivity;
import norvetec.engelboss.ui.payment.PaymentActivity;
import norvetec.engelboss.ui.tag.TagActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressLint("Registered")
public class SummaryActivity extends BaseActivity {

    public static final int NO_REQUEST = 0;

    /**
     * Keyed by page position, from 0 to 2.
     */
    public HashMap<Integer, BookFragment> pageFragments = new HashMap<>();

    /** Start of the day on which the activity was last started. */
    public long lastStartMillis = 0L;
    public boolean dirty = true;
    public String currentTag = "";

    // data
    public ArrayList entries = new ArrayList<>();
    public double currentWeekTotal = 0d;
    public double previousWeekTotal = 0d;
    public ArrayList<Map<String, Object>> weekGroups = new ArrayList<>();
    public ArrayList<Map<String, Object>> monthGroups = new ArrayList<>();

    // layout
    public ViewPager2 pager;

    public static void addPeriod(ArrayList container, long dateStart, long dateEnd) {
        final Map data = new HashMap<>();
        // money starts as a Double so the (double) casts in calculateTotals work. Both bounds are
        // inclusive.
        data.put("money", 0d);
        data.put("date_start", dateStart);
        data.put("date_end", dateEnd);
        container.add(data);
    }

    public final BookFragment getPageFragment(int position) {
        return this.pageFragments.get(position);
    }

    public final void setupTabs() {
        // [c] tab strip (title, animation, mode)
        final TabLayout tabLayout = this.findViewById(R.id.tab_layout);
        // [c] link these two together.
        new TabLayoutMediator(tabLayout, this.pager, new MultiDispatcher(0)).attach();

        // handle tab selection
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
                // Bolds the label first, then scrolls the current page's list.
                this.onTabSelected(tab);
                // [c] scroll the list of the current page back to its first item.
                final BookFragment selected = getPageFragment(pager.getCurrentItem());
                if (null != selected) {
                    final BaseContext context = SummaryActivity.this.context;
                    final RecyclerView list = selected.recyclerView;
                    if (null != list) {
                        final RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                        if (null != layoutManager) {
                            final SummaryPagerAdapter scroller = new SummaryPagerAdapter(context);
                            // The scroller targets position 0.
                            scroller.setTargetPosition(0);
                            layoutManager.startSmoothScroll(scroller);
                        }
                    }
                }
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // [c] make the selected tab bold.
                final LinearLayout layoutTabs = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                // The label is taken as the second child of the tab view. Another tab layout would
                // make these casts fail.
                final TextView label = (TextView) layoutTabs.getChildAt(1);
                label.setTypeface(null, Typeface.BOLD);

            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                // [c] un-bold the unselected tab label
                final LinearLayout layoutTabs = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                final TextView label = (TextView) layoutTabs.getChildAt(1);
                label.setTypeface(null, Typeface.NORMAL);
            }
        });

        // A Handler without a looper argument uses the current thread, so the task runs after this
        // method returns.
        final Handler delayer = new Handler();
        delayer.post(new androidx.activity.DispatchRunnable(tabLayout, 13));
    }

    public final void calculateTotals(List<Map<String, Object>> data) {
        // Replaces, rather than appends to, the previous entries.
        this.entries.clear();
        this.entries.addAll(data);

        final Calendar reference = Calendar.getInstance();

        // [c] set date range - today
        reference.set(Calendar.HOUR_OF_DAY, 0);
        reference.set(Calendar.MINUTE, 0);
        reference.set(Calendar.SECOND, 0);
        reference.set(Calendar.MILLISECOND, 0);
        final long tFrom = reference.getTimeInMillis();
        reference.add(Calendar.DATE, -1);
        // Yesterday runs from tYFrom to tYUntil, today from tFrom to tUntil, both ends inclusive.
        final long tYFrom = reference.getTimeInMillis();
        reference.add(Calendar.DATE, 1);
        reference.set(Calendar.HOUR_OF_DAY, 23);
        reference.set(Calendar.MINUTE, 59);
        reference.set(Calendar.SECOND, 59);
        reference.set(Calendar.MILLISECOND, 999);
        final long tUntil = reference.getTimeInMillis();
        reference.add(Calendar.DATE, -1);
        final long tYUntil = reference.getTimeInMillis();

        // calculate data...

        // [c] calculate week range ([today]/[week]/[month]).
        final String weeklyCalculationMethod = preferences.getString(
                        this.getString(R.string.shared_preferences_key_settings_weekly_calculation_method),
                this.getString(R.string.settings_weekly_calculation_method_value_rolling));
        final Calendar calendar = Calendar.getInstance();
        final int weekdayRef = calendar.get(Calendar.DAY_OF_WEEK);
        // In rolling mode the start day is the day after today, wrapping 7 to 1, so the week ends
        // today. Otherwise the preference must parse as a day-of-week number from 1 to 7, or
        // parseInt throws.
        final int iDayToSet = (this.getString(R.string.settings_weekly_calculation_method_value_rolling).equals(weeklyCalculationMethod)
                ? (weekdayRef + 1 > 7 ? 1 :weekdayRef + 1)
                : Integer.parseInt(Objects.requireNonNull(weeklyCalculationMethod)));
        // [c] set the week start.
        final int iGap = iDayToSet - weekdayRef;
        // This moves back to the latest start day on or before today. In rolling mode on a
        // Wednesday (4), the start is Thursday (5): gap 1, so go back 6 days.
        calendar.add(Calendar.DATE, iGap > 0 ? iGap - 7 : iGap);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long[] bounds = {
                calendar.getTimeInMillis(),
                // [c] end-point is set below
                0l };
        // [c] set the week end.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        // One millisecond before the next start, so the end is inclusive.
        calendar.add(Calendar.MILLISECOND, -1);
        bounds[1] = calendar.getTimeInMillis();
        long tWFrom = bounds[0];
        long tWTill = bounds[1];
        // [c] set the month start.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long tMFrom = calendar.getTimeInMillis();
        // The month window runs from the 1st at midnight to the end of today.
        long tMTill = tUntil;

        // [period.data]
        this.currentWeekTotal = 0d;
        this.previousWeekTotal = 0d;
        this.weekGroups.clear();
        addPeriod(this.weekGroups, tWFrom, tWTill);
        this.monthGroups.clear();
        addPeriod(this.monthGroups, tMFrom, tMTill);

        // calculate sums
        double amount;
        long date;
        // Each entry needs a Double "money" and a Long "date", or the casts throw.
        for (Object loop0 : this.entries) {
            final Map dataPoint = (Map) loop0;
            amount = (double) dataPoint.get("money");
            date = (long) dataPoint.get("date");
            if (tFrom <= date && tUntil >= date) {
                // currentWeekTotal sums today's entries and previousWeekTotal sums yesterday's.
                this.currentWeekTotal += amount;
            } else if (tYFrom <= date && tYUntil >= date) {
                this.previousWeekTotal += amount;
            }

            // [period.data] [week] calculate week sums
            while (tWTill >= date && tUntil >= date) {
                if (tWFrom > date || tWTill < date) {
                    // shift the timeline earlier by one calendar week, so each window starts at midnight.
                    tWTill = tWFrom - 1;
                    calendar.setTimeInMillis(tWFrom);
                    calendar.add(Calendar.DATE, -7);
                    tWFrom = calendar.getTimeInMillis();
                    addPeriod(this.weekGroups, tWFrom, tWTill);
                    continue;
                }
                // add the current amount to the current period sum.
                final Map period = (Map) this.weekGroups.get(this.weekGroups.size() - 1);
                period.put("money", (double) period.get("money") + amount);
                this.weekGroups.set(this.weekGroups.size() - 1, period);

                break;
            }

            // [period.data] [month] calculate month sums
            while (tMTill >= date) {
                if (tMFrom > date || tMTill < date) {
                    // shift the timeline earlier.
                    calendar.setTimeInMillis(tMFrom);
                    // - by reference to the current frame -
                    // set to the end of the prior frame
                    calendar.add(Calendar.MILLISECOND, -1);
                    tMTill = calendar.getTimeInMillis();
                    // set to the start of the prior frame
                    calendar.add(Calendar.MILLISECOND, +1);
                    // set the frame to the prior month
                    calendar.add(Calendar.MONTH, -1);
                    tMFrom = calendar.getTimeInMillis();
                    addPeriod(this.monthGroups, tMFrom, tMTill);
                    continue;
                }
                // add the current amount to the current period sum.
                final Map period = (Map) this.monthGroups.get(this.monthGroups.size() - 1);
                period.put("money", (double) period.get("money") + amount);
                this.monthGroups.set(this.monthGroups.size() - 1, period);

                break;
            }
        }
    }

    /**
     * Reloads the data, the loading itself runs on a background thread.
     */
    public final void reloadData() {
        // Posted to the UI thread before the background load starts.
        this.runOnUiThread(new androidx.activity.SecondaryDispatchRunnable(this, 11));

        new Thread(new androidx.activity.DispatchRunnable(this, 12)).start();
    }

    /**
     * [c] Run the ExpenseActivity for editing the selected expense.
     *
     * @param id id of the expense
     */
    public final void openExpense(long id) {
        final Intent intent = new Intent(this.context, ExpenseActivity.class);
        intent.putExtra("norvetec.intent.extra.ID", id);
        // 12290 is the request code that onActivityResult checks for this screen.
        startActivityForResult(intent, 12290);
    }

    /**
     * [c] Start the PaymentActivity for the given tag.
     *
     * @param tag Payment tag
     *
     * @return Indicates whether the selected payment dialog has been started.
     */
    public boolean openPayment(String tag) {
        // Returns false and starts nothing when tag equals currentTag. Since currentTag starts as
        // "", an empty tag opens nothing at first.
        if (this.currentTag.equals(tag)) return false;

        final Intent intent = new Intent(this.context, PaymentActivity.class);
        intent.putExtra("norvetec.intent.extra.TAG", tag);
        intent.putExtra("norvetec.intent.extra.CHANGE", dataChanged);
        startActivity(intent);

        // successfully started.
        return true;
    }

    /**
     * [c] Start the TagActivity for the given tag.
     *
     * @param tag given tag
     *
     * @return Indicates whether the selected dialog has been started.
     */
    public boolean openTag(String tag) {
        if (this.currentTag.equals(tag)) return false;

        final Intent intent = new Intent(this.context, TagActivity.class);
        intent.putExtra("norvetec.intent.extra.TAG", tag);
        intent.putExtra("norvetec.intent.extra.CHANGE", dataChanged);
        startActivity(intent);

        // successfully started.
        return true;
    }

    /**
     * Marks the data as dirty when a started activity reports a change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK result whose CHANGE extra is true marks the data dirty. Other request
        // codes are ignored.
        if (android.app.Activity.RESULT_OK != resultCode) return;

        switch (requestCode) {
        case 12289: {
            if (null != intent && intent.getBooleanExtra("norvetec.intent.extra.CHANGE", false)) {
                this.dirty = true;
                this.dataChanged = true;
            }
        } break;
        case 12290: {
            if (null != intent && intent.getBooleanExtra("norvetec.intent.extra.CHANGE", false)) {
                this.dirty = true;
                this.dataChanged = true;
            }
        } break;
        }
    }

    /**
     * Marks the data as dirty when the day has changed since the last start.
     */
    @Override
    public void onStart() {
        super.onStart();

        // [c] check on activity start if the date changed.
        final Calendar reference = Calendar.getInstance();
        reference.set(Calendar.HOUR_OF_DAY, 0);
        reference.set(Calendar.MINUTE, 0);
        reference.set(Calendar.SECOND, 0);
        reference.set(Calendar.MILLISECOND, 0);
        final long tFrom = reference.getTimeInMillis();
        // Dirty on the first start, or when local midnight has passed since the last start.
        if (0l == this.lastStartMillis || tFrom > this.lastStartMillis) {
            this.lastStartMillis = tFrom;
            this.dirty = true;
        }
    }
}
