/*
 * Exercises TagActivity and PaymentActivity, the filtered book pages opened from a row of
 * BookActivity. setUp stores three expenses: 10 today tagged food and lunch, 5 yesterday tagged
 * food, and 7 on an earlier day tagged travel. A chip or a payment icon starts a page with the tag
 * or method in the intent, and open rebuilds the page from that intent and waits for its load. The
 * CHANGE extra travels on the intents between the pages and the book, and a page with nothing to
 * show sends the user back to the book.
 */
package norvetec.engelboss.ui.tag;

import static norvetec.engelboss.BookPages.await;
import static norvetec.engelboss.BookPages.awaitLoad;
import static norvetec.engelboss.BookPages.middayOfTheDayBefore;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.rows;
import static norvetec.engelboss.BookPages.startOfToday;
import static norvetec.engelboss.BookPages.store;
import static norvetec.engelboss.BookPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.book.SummaryActivity;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.ExpenseActivity;
import norvetec.engelboss.ui.book.BookActivity;
import norvetec.engelboss.ui.payment.PaymentActivity;

/** The pages of one tag and of one payment method, opened from a row of the book. */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {
  /**
   * Extra key set to true on the editor's result to make a page reload; the pages also put it on
   * the intents they start.
   */
  static final String CHANGE = "norvetec.intent.extra.CHANGE";

  /**
   * Finds a row's chip by its visible text. When no chip matches, the AssertionError names the tag
   * and the test fails there.
   */
  static View chip(View row, String tag) {
    ViewGroup chips = row.findViewById(R.id.item_expense_chip_group);
    for (int i = 0; i < chips.getChildCount(); i++) {
      if (tag.equals(((TextView) chips.getChildAt(i)).getText().toString())) return chips.getChildAt(i);
    }
    throw new AssertionError("no chip " + tag);
  }

  /** A page started by the intent, once its three pages and its expenses are in. */
  static <T extends SummaryActivity> ActivityController<T> open(Class<T> type, Intent intent, int count)
      throws InterruptedException {
    // setup() only starts the load; awaitLoad then waits on the activity for the expected entry
    // count.
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    awaitLoad(controller.get(), count, 2);
    return controller;
  }

  private long today;
  private long yesterday;
  private BookActivity book;

  @Before
  public void setUp() throws InterruptedException {
    resetDatabase();
    Calendar calendar = Calendar.getInstance();
    today = startOfToday(calendar);
    yesterday = middayOfTheDayBefore(calendar);
    calendar.add(Calendar.DATE, -2);
    // The third argument is 1 for today's expense and 2 for the other two, and the payment page
    // test relies on that split.
    store(10, today, 1, "", "food", "lunch");
    store(5, yesterday, 2, "", "food");
    store(7, calendar.getTimeInMillis(), 2, "", "travel");
    book = Robolectric.buildActivity(BookActivity.class).setup().get();
    awaitLoad(book, 3, 0);
  }

  @Test
  public void tagChipOpensThePageOfThatTag() throws InterruptedException {
    // Row 0 of the book's first page is today's expense, the one carrying both the food and the
    // lunch chips.
    chip(rows(book.getPageFragment(0), 0).get(0), "food").performClick();
    Intent intent = shadowOf(book).getNextStartedActivity();
    assertEquals(TagActivity.class.getName(), intent.getComponent().getClassName());
    ActivityController<TagActivity> controller = open(TagActivity.class, intent, 2);
    TagActivity page = controller.get();
    assertEquals("food", page.getTitle().toString());
    assertEquals(View.GONE, page.findViewById(R.id.progress_bar_frame).getVisibility());

    // the list: today's total against yesterday's, then the two expenses tagged food
    View header = rows(page.getPageFragment(0), 1).get(0);
    // Today's food total is 10, with yesterday's 5 shown as the comparison value.
    assertEquals("$10.00", text(header, R.id.item_expense_header_money));
    assertEquals("$5.00", text(header, R.id.item_expense_header_ratio));
    List<View> list = rows(page.getPageFragment(0), 0);
    assertEquals(2, list.size());
    // Rows run newest first, so the second row is yesterday's 5.
    assertEquals("$5.00", text(list.get(1), R.id.item_expense_money));
    // the week and the month
    assertEquals("$15.00", text(rows(page.getPageFragment(1), 1).get(0), R.id.item_expense_header_money));
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(yesterday);
    // Yesterday and today share a month unless yesterday is its month's last day, such as the 31st
    // of a 31-day month. Then the month page holds only today's 10; otherwise it holds 10 + 5 =
    // 15.
    boolean sameMonth = calendar.get(Calendar.DAY_OF_MONTH) != calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    assertEquals(sameMonth ? "$15.00" : "$10.00", text(rows(page.getPageFragment(2), 1).get(0), R.id.item_expense_header_money));

    // a row opens the editor; an edit reported from there reloads the page on resume
    list.get(0).performClick();
    // The row starts the ExpenseActivity editor for a result.
    Intent editor = shadowOf(page).getNextStartedActivityForResult().intent;
    assertEquals(ExpenseActivity.class.getName(), editor.getComponent().getClassName());
    // A food expense of 3 for today is stored as if the editor had saved it. The RESULT_OK
    // carrying CHANGE = true, delivered between pause and resume, makes the page load it.
    store(3, today, 3, "", "food");
    controller.pause();
    shadowOf(page).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra(CHANGE, true));
    controller.resume();
    // The reload is asynchronous, so the test waits for the third entry before reading the week
    // total.
    await(() -> page.entries.size() == 3);
    assertEquals(13, page.currentWeekTotal, 0);

    // another chip opens that tag's page and closes this one
    chip(rows(page.getPageFragment(0), 0).get(1), "lunch").performClick();
    // After the reload the lunch chip sits on row 1. The started page gets the tag and CHANGE, and
    // the current page finishes.
    intent = shadowOf(page).getNextStartedActivity();
    assertEquals(TagActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("lunch", intent.getStringExtra("norvetec.intent.extra.TAG"));
    assertTrue(intent.getBooleanExtra(CHANGE, false));
    assertTrue(page.isFinishing());
  }

  @Test
  public void paymentIconOpensThePageOfThatMethod() throws InterruptedException {
    // Row 1 of the book is yesterday's expense, and its toolbar menu holds the payment icons.
    Toolbar icons = rows(book.getPageFragment(0), 0).get(1).findViewById(R.id.toolbar);
    icons.getMenu().performIdentifierAction(R.id.action_credit_card, 0);
    Intent intent = shadowOf(book).getNextStartedActivity();
    assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
    PaymentActivity page = open(PaymentActivity.class, intent, 2).get();
    assertEquals(book.getString(R.string.credit_card), page.getTitle().toString());
    List<String> money = new ArrayList<>();
    for (View row : rows(page.getPageFragment(0), 0)) money.add(text(row, R.id.item_expense_money));
    // The credit card page lists the two expenses stored with 2, newest first, and its week page
    // totals 5 + 7 = 12.
    assertEquals(Arrays.asList("$5.00", "$7.00"), money);
    assertEquals("$12.00", text(rows(page.getPageFragment(1), 1).get(0), R.id.item_expense_header_money));
  }

  /** A tag that no expense carries, no tag, or an unknown method: back to the book with the CHANGE flag, from the UI thread. */
  @Test
  public void aPageWithNothingToShowLeavesForTheBook() throws InterruptedException {
    // Records whether any activity start happens off the main looper; returning null from the
    // monitor lets each start go ahead normally.
    AtomicBoolean offMainThread = new AtomicBoolean();
    InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
      @Override
      public Instrumentation.ActivityResult onStartActivity(Intent intent) {
        if (Looper.myLooper() != Looper.getMainLooper()) offMainThread.set(true);
        return null;
      }
    });
    // "none" matches no stored tag, null sends no tag extra at all, and "gift card" is not a
    // method the pages know.
    assertLeaves(TagActivity.class, "none");
    assertLeaves(TagActivity.class, null);
    assertLeaves(PaymentActivity.class, "gift card");
    assertFalse(offMainThread.get());
  }

  private <T extends TagActivity> void assertLeaves(Class<T> type, String tag) throws InterruptedException {
    Intent intent = new Intent(book, type).putExtra(CHANGE, true);
    if (tag != null) intent.putExtra("norvetec.intent.extra.TAG", tag);
    // The page leaves only after its load, so the test waits until the page has started an
    // activity.
    T page = Robolectric.buildActivity(type, intent).setup().get();
    await(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent back = shadowOf(page).getNextStartedActivity();
    assertEquals(BookActivity.class.getName(), back.getComponent().getClassName());
    assertTrue(back.getBooleanExtra(CHANGE, false));
    // CLEAR_TOP returns to the existing book instead of stacking a new one on top.
    assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertEquals(0, page.entries.size());
  }
}
