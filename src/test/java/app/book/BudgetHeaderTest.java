/*
 * Starts BookActivity over a freshly reset database holding three expenses and two monthly budget
 * rows, then binds header and row views from pages 0 (today), 1 (weeks) and 2 (months) to check
 * the budget text, colours and over/achieved flags. Budgets come from two places: rows in the
 * budgets table, and preference settings whose saved-at time decides which past periods they apply
 * to. Each test writes its preferences after the activity has loaded and then binds rows again, so
 * the values asserted are the ones read at bind time. Type 1 binds a page's header and type 0 its
 * period rows.
 */
package app.book;

import static norvetec.engelboss.BookPages.awaitLoad;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.startOfToday;
import static norvetec.engelboss.BookPages.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.db.ExpenseDatabase;
import norvetec.engelboss.BookPages;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

/** Budgets on the book's headers and on the week and month rows. */
@RunWith(RobolectricTestRunner.class)
public class BudgetHeaderTest {
  /**
   * One application context serves both the database singleton and the default preferences, so
   * reads and writes in a test see the same state.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Start of the current day, as computed by startOfToday.
   */
  private long today;
  /**
   * The 10th of the previous month; also used as a settings saved-at time, which decides which
   * months and weeks a setting covers.
   */
  private long lastMonth;
  private BookActivity activity;

  /**
   * Writes a budget row straight into the table; here period 2 is the monthly period, as the setup
   * comment and findLatestBudget(2, ...) show.
   */
  private void storeBudget(double money, long date, int period) {
    ContentValues values = new ContentValues();
    values.put("money", money);
    values.put("date", date);
    values.put("period", period);
    ExpenseDatabase.getInstance(context).getWritableDatabase().insert("budgets", null, values);
  }

  /**
   * The key argument is a string resource id resolved to the real preference key; commit finishes
   * writing before it returns, so the next bind reads the new value.
   */
  private void set(int key, String value) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), value).commit();
  }

  /** Binds the rows of a page of the given view type. */
  private static List<View> rows(int page, BookActivity activity, int type) {
    // Binds at call time, so calling it again after a settings change shows the new state.
    return BookPages.rows(activity.getPageFragment(page), type);
  }

  private static TextView text(View row, int id) {
    return row.findViewById(id);
  }

  /** "over", "achieved" or "" for a row's budget flag, then its amount. */
  private static String flag(View row) {
    // Over is checked before achieved, so if both items were visible the result would be "over".
    // With neither visible the result starts with a space, e.g. " $50.00".
    Menu menu = ((Toolbar) row.findViewById(R.id.toolbar)).getMenu();
    String state = menu.findItem(R.id.action_budget_over).isVisible() ? "over"
        : menu.findItem(R.id.action_budget_achieved).isVisible() ? "achieved" : "";
    return state + " " + text(row, R.id.item_expense_money).getText();
  }

  @Before
  public void setUp() throws InterruptedException {
    resetDatabase();
    Calendar calendar = Calendar.getInstance();
    today = startOfToday(calendar);
    // The day is set to the 10th before going back a month because the 10th exists in every month;
    // from 31 March this gives 10 February, and the next step gives 10 January.
    calendar.set(Calendar.DAY_OF_MONTH, 10);
    calendar.add(Calendar.MONTH, -1);
    lastMonth = calendar.getTimeInMillis();
    calendar.add(Calendar.MONTH, -1);
    long twoMonthsAgo = calendar.getTimeInMillis();
    // Three expenses: 30 today, 100 last month and 50 two months ago, one in each month page.
    store(30, today, 1, "");
    store(100, lastMonth, 1, "");
    store(50, twoMonthsAgo, 1, "");
    // monthly budgets: 80 from two months ago, 200 from now on
    storeBudget(80, twoMonthsAgo, 2);
    // Dated now, the 200 budget is in force only from the current month, so both earlier months
    // are still judged against 80.
    storeBudget(200, System.currentTimeMillis(), 2);
    activity = Robolectric.buildActivity(BookActivity.class).setup().get();
    // Loading has to finish before any page fragment is bound.
    awaitLoad(activity, 3, 2);
  }

  @Test
  public void headersAndRowsShowTheBudgetsAndAFlagTellsItsBudget() {
    set(R.string.shared_preferences_key_budget_daily, "0.5");
    set(R.string.shared_preferences_key_budget_seven_days, "60.0");
    set(R.string.shared_preferences_key_budget_monthly, "200.0");
    // Saved one day (86400000 ms) before lastMonth, so the seven-day setting covers last month's
    // expense week but not the week two months ago.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putLong(context.getString(R.string.shared_preferences_key_settings_saved_at), lastMonth - 86400000L).commit();
    int red = activity.getColor(R.color.red);

    // today: 30 spent of 0.5
    TextView left = text(rows(0, activity, 1).get(0), R.id.item_expense_header_budget_value);
    // 0.5 budget minus 30 spent gives -29.50, shown in red.
    assertEquals("-$29.50", left.getText().toString());
    assertEquals(red, left.getCurrentTextColor());

    // this month: 30 spent, daily average above 0.5, 170 left of 200
    View header = rows(2, activity, 1).get(0);
    assertEquals("$30.00", text(header, R.id.item_expense_header_money).getText().toString());
    // Only today's 30 falls in this month, so the average is 30 divided by the day of the month;
    // on the 15th that is 2.00, above the 0.5 daily budget, so red.
    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    TextView average = text(header, R.id.item_expense_header_average_value);
    assertEquals(activity.getPageFragment(2).formatCurrency(30d / day), average.getText().toString());
    assertEquals(red, average.getCurrentTextColor());
    // 200 monthly budget minus 30 spent is 170 left.
    assertEquals("$170.00", text(header, R.id.item_expense_header_budget_value).getText().toString());

    // months against the budget in force at their end (80), not the later 200
    List<View> months = rows(2, activity, 0);
    // Last month spent 100 against 80 (over); two months ago spent 50 against 80 (achieved).
    assertEquals("over $100.00", flag(months.get(0)));
    assertEquals("achieved $50.00", flag(months.get(1)));
    ((Toolbar) months.get(0).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_budget_over, 0);
    assertEquals("Monthly budget: $80.00", ShadowToast.getTextOfLatestToast());

    // weeks: no history, so the seven-day setting (60) counts from when it was saved
    List<String> weeks = new ArrayList<>();
    View over = null;
    for (View row : rows(1, activity, 0)) {
      weeks.add(flag(row));
      // flag is called a second time only to choose the row; the last over row is the one kept.
      if (flag(row).startsWith("over")) over = row;
    }
    // The newest week has nothing spent, so it is within 60. The week holding 100 is over, and the
    // week holding 50 has no flag because it ended before the setting was saved.
    assertEquals("achieved $0.00", weeks.get(0));
    assertTrue(weeks.toString(), weeks.contains("over $100.00") && weeks.contains(" $50.00"));
    ((Toolbar) over.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_budget_over, 0);
    assertEquals("Seven-day budget: $60.00", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutABudgetDashAndNoFlagsWithinItAccentAndTheSettingCountsOnlyFromItsSave() {
    // Clears the budgets table; no budget preference has been set in this test yet, so nothing
    // defines a budget.
    ExpenseDatabase.getInstance(context).getWritableDatabase().delete("budgets", null, null);
    TextView left = text(rows(0, activity, 1).get(0), R.id.item_expense_header_budget_value);
    // With no budget the amount left shows as a dash.
    assertEquals("-", left.getText().toString());
    View header = rows(2, activity, 1).get(0);
    assertEquals("-", text(header, R.id.item_expense_header_budget_value).getText().toString());
    // Without a budget the average keeps the normal text colour instead of red or accent.
    assertEquals(activity.getColor(R.color.high_emphasis_text_dark),
        text(header, R.id.item_expense_header_average_value).getCurrentTextColor());
    // No week or month row carries a flag, so each flag string starts with a space.
    for (View row : rows(1, activity, 0)) assertTrue(flag(row).startsWith(" "));
    assertEquals(" $100.00", flag(rows(2, activity, 0).get(0)));

    // within the daily budget; the monthly setting saved before last month's end applies to it only
    set(R.string.shared_preferences_key_budget_daily, "40.0");
    set(R.string.shared_preferences_key_budget_monthly, "90.0");
    // Saved on the 10th of last month, before that month ended, so the 90 monthly setting judges
    // last month; the month before ended earlier and stays unflagged.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putLong(context.getString(R.string.shared_preferences_key_settings_saved_at), lastMonth).commit();
    int accent = activity.getColor(R.color.colorAccent);
    left = text(rows(0, activity, 1).get(0), R.id.item_expense_header_budget_value);
    // 40 budget minus 30 spent leaves 10, in the accent colour.
    assertEquals("$10.00", left.getText().toString());
    assertEquals(accent, left.getCurrentTextColor());
    // The day of the month is at least 1, so the average is at most 30 and always below the daily
    // 40, hence accent.
    assertEquals(accent, text(rows(2, activity, 1).get(0), R.id.item_expense_header_average_value).getCurrentTextColor());
    List<View> months = rows(2, activity, 0);
    assertEquals("over $100.00", flag(months.get(0)));
    assertEquals(" $50.00", flag(months.get(1)));
    // With the table empty, the latest monthly budget for today is the saved 90 setting.
    assertEquals(90d, (double) activity.getSettings().findLatestBudget(2, today).get("money"), 0);
  }
}
