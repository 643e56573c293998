/*
 * Tests the book's three pages against four expenses placed relative to now: one minute past
 * midnight today, midday yesterday, two days before that, and the 10th of last month. setUp
 * computes these times on one calendar in sequence, stores them out of date order, starts the book
 * and waits until all four entries are loaded and page 2 exists. The tests read bound rows from
 * each page's adapter, with view type 1 as the header and type 0 as the rows. They check totals,
 * week and month grouping, the scroll reset on tab reselect, and reloading after an editor result.
 */
package norvetec.engelboss.ui.book;

import static norvetec.engelboss.BookPages.await;
import static norvetec.engelboss.BookPages.awaitLoad;
import static norvetec.engelboss.BookPages.middayOfTheDayBefore;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.rows;
import static norvetec.engelboss.BookPages.startOfToday;
import static norvetec.engelboss.BookPages.store;
import static norvetec.engelboss.BookPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.book.BookFragment;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.ExpenseActivity;

/** The book with expenses of today, yesterday, earlier this week and last month. */
@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {
  private long today;
  private long yesterday;
  private long earlier;
  private long lastMonth;
  private ActivityController<BookActivity> controller;
  private BookActivity activity;

  private static int month(long date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(date);
    // Year times 12 plus the zero-based month gives one number per month, so two dates compare
    // equal only within the same month.
    return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
  }

  @Before
  public void setUp() throws InterruptedException {
    resetDatabase();
    Calendar calendar = Calendar.getInstance();
    today = startOfToday(calendar);
    yesterday = middayOfTheDayBefore(calendar);
    // Two more days back from yesterday's midday gives midday three days before today.
    calendar.add(Calendar.DATE, -2);
    earlier = calendar.getTimeInMillis();
    // Restarting from today puts lastMonth on the 10th of the previous month at one minute past
    // midnight.
    calendar.setTimeInMillis(today);
    calendar.set(Calendar.DAY_OF_MONTH, 10);
    calendar.add(Calendar.MONTH, -1);
    lastMonth = calendar.getTimeInMillis();
    store(7, earlier, 1, "");
    store(100, lastMonth, 1, "");
    store(30, today, 1, "");
    // The expenses are stored out of date order, so the list's newest-first order has to come from
    // sorting, not from insertion.
    store(20, yesterday, 1, "");
    controller = Robolectric.buildActivity(BookActivity.class).setup();
    activity = controller.get();
    // Four entries plus a fragment at position 2 show that the load has finished for every page.
    awaitLoad(activity, 4, 2);
  }

  @Test
  public void bookShowsTabsListWeeksAndMonths() {
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    String[] titles = activity.getResources().getStringArray(R.array.tab_titles);
    assertEquals(3, tabs.getTabCount());
    for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

    // the list: today's total, the change from yesterday, the expenses newest first
    BookFragment list = activity.getPageFragment(0);
    assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
    View header = rows(list, 1).get(0);
    assertEquals("$30.00", text(header, R.id.item_expense_header_money));
    // The ratio cell shows the change from yesterday: 30 today minus 20 yesterday is $10.00.
    assertEquals("$10.00", text(header, R.id.item_expense_header_ratio));
    List<String> money = new ArrayList<>();
    for (View row : rows(list, 0)) money.add(text(row, R.id.item_expense_money));
    assertEquals(Arrays.asList("$30.00", "$20.00", "$7.00", "$100.00"), money);

    // the weeks: this week in the header, then one row per earlier week back to last month's
    BookFragment weeks = activity.getPageFragment(1);
    // This week's header is 30 + 20 + 7 = $57.00, so the 100 from last month falls outside the
    // current week.
    assertEquals("$57.00", text(rows(weeks, 1).get(0), R.id.item_expense_header_money));
    Calendar calendar = Calendar.getInstance();
    // One minute before today's time is midnight, and six days before that is taken as the start
    // of this week.
    calendar.setTimeInMillis(today - 60000);
    calendar.add(Calendar.DATE, -6);
    long weekStart = calendar.getTimeInMillis();
    // 604800000 ms is seven days, and adding 604799999 before dividing rounds up, giving the
    // number of week rows that reach back to lastMonth.
    long weeksBack = (weekStart - lastMonth + 604799999L) / 604800000L;
    List<View> weekRows = rows(weeks, 0);
    assertEquals(weeksBack, weekRows.size());
    for (int i = 0; i < weekRows.size(); i++) {
      // Only the last, oldest week row holds the 100; the weeks in between show $0.00.
      assertEquals(i == weekRows.size() - 1 ? "$100.00" : "$0.00", text(weekRows.get(i), R.id.item_expense_money));
    }

    // the months: this month in the header, last month in its one row
    double thisMonth = 0;
    double previous = 0;
    for (long[] expense : new long[][] {{30, today}, {20, yesterday}, {7, earlier}, {100, lastMonth}}) {
      // The totals are computed rather than fixed because near the start of a month yesterday and
      // earlier can fall in the previous month.
      if (month(expense[1]) == month(today)) thisMonth += expense[0]; else previous += expense[0];
    }
    BookFragment months = activity.getPageFragment(2);
    assertEquals(String.format("$%.2f", thisMonth), text(rows(months, 1).get(0), R.id.item_expense_header_money));
    List<View> monthRows = rows(months, 0);
    assertEquals(1, monthRows.size());
    assertEquals(String.format("$%.2f", previous), text(monthRows.get(0), R.id.item_expense_money));
  }

  @Test
  public void reselectingTheTabScrollsItsListToTheTop() {
    RecyclerView list = activity.getPageFragment(0).recyclerView;
    // The list is scrolled to its last item first so that the reset is visible.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    ShadowLooper.idleMainLooper();
    LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
    assertNotEquals(0, layout.findFirstVisibleItemPosition());

    ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
    // Two seconds of looper time let the scroll back to the top finish before the check.
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals(0, layout.findFirstVisibleItemPosition());
  }

  @Test
  public void resumeReloadsOnlyAfterAReportedChange() throws InterruptedException {
    store(5, today, 1, "");
    controller.pause().resume();
    // The condition is never true, so all 30 rounds run, which gives a reload time to happen if
    // resume alone had started one.
    await(30, () -> false);
    assertEquals(4, activity.entries.size());

    activity.findViewById(R.id.fab).performClick();
    Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(ExpenseActivity.class.getName(), editor.getComponent().getClassName());
    controller.pause();
    // Only a result whose change extra is true leads to a reload.
    shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("norvetec.intent.extra.CHANGE", true));
    controller.resume();
    await(() -> activity.entries.size() == 5);
    assertEquals(5, activity.entries.size());
    // 35 is 30 + 5, the two expenses stored at today's time.
    assertEquals(35, activity.currentWeekTotal, 0);
  }
}
