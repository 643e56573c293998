/*
 * Checks budget saving in two rounds that share one database and one set of preferences. First,
 * budgets seeded into the default shared preferences load into the inputs and are saved unchanged;
 * that reports no change and leaves the saved-at time unwritten. Then the screen is started from
 * the book's menu with the book's own intent, the monthly budget is changed and saved, and the
 * result goes back to the book, which reloads. The test then checks the result extras, the stored
 * preference and the budget history.
 */
package norvetec.engelboss.ui;

import static norvetec.engelboss.BookPages.idleUntil;
import static norvetec.engelboss.BookPages.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.db.BudgetDao;
import app.db.ExpenseDatabase;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** The budget screen, opened from the book, shows the stored budgets and saves the changed ones with a history row. */
@RunWith(RobolectricTestRunner.class)
public class BudgetActivityTest {

  @Test
  public void saveStoresOnlyTheChangedBudgetWithItsHistoryRowAndReportsIt() throws InterruptedException {
    Context context = RuntimeEnvironment.getApplication();
    // Dropping the singleton makes the activities open a fresh database for this test.
    ExpenseDatabase.instance = null;
    // commit writes synchronously, so both budgets are stored before the activity reads them
    // during setup.
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit().putString(context.getString(R.string.shared_preferences_key_budget_daily), "30.0")
        .putString(context.getString(R.string.shared_preferences_key_budget_seven_days), "45.5").commit();

    BudgetActivity unchanged = Robolectric.buildActivity(BudgetActivity.class).setup().get();
    // The stored "30.0" shows as "30" while "45.5" keeps its fraction, and a key with no value
    // shows an empty field.
    assertEquals("30", unchanged.editBudgetDaily.getText().toString());
    assertEquals("45.5", unchanged.editBudgetSevenDays.getText().toString());
    assertEquals("", unchanged.editBudgetMonthly.getText().toString());
    unchanged.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    assertFalse(shadowOf(unchanged).getResultIntent().getBooleanExtra("norvetec.intent.extra.CHANGE", true));
    // 0 is the default passed to getLong, so this shows that the unchanged save wrote no saved-at
    // time.
    assertEquals(0L, preferences.getLong(context.getString(R.string.shared_preferences_key_settings_saved_at), 0));

    // from the book's budget menu; the book reloads on the result
    ActivityController<BookActivity> book = Robolectric.buildActivity(BookActivity.class).setup();
    // Waiting for page 2 shows that the book's first load has finished before its menu is used.
    idleUntil(300, () -> book.get().getPageFragment(2) != null);
    shadowOf(book.get()).clickMenuItem(R.id.action_budget);
    ShadowActivity.IntentForResult started = shadowOf(book.get()).getNextStartedActivityForResult();
    assertEquals(8194, started.requestCode);
    assertEquals(BudgetActivity.class.getName(), started.intent.getComponent().getClassName());
    BudgetActivity activity = Robolectric.buildActivity(BudgetActivity.class, started.intent).setup().get();
    activity.editBudgetMonthly.setText("900.5");
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    Intent result = shadowOf(activity).getResultIntent();
    // The expense is stored after the save but before the result arrives, so finding it in entries
    // proves that the result made the book reload.
    store(5, System.currentTimeMillis(), 1, "");
    // The result is delivered between pause and resume, in the same order as a real return from a
    // started activity.
    book.pause();
    shadowOf(book.get()).receiveResult(started.intent, Activity.RESULT_OK, result);
    book.resume();
    idleUntil(300, () -> book.get().entries.size() == 1);
    assertEquals(1, book.get().entries.size());
    assertTrue(result.getBooleanExtra("norvetec.intent.extra.CHANGE", false));
    assertTrue(result.getBooleanExtra("norvetec.intent.extra.CHANGE_BUDGET_MONTH", false));
    assertFalse(result.getBooleanExtra("norvetec.intent.extra.CHANGE_BUDGET_DAILY", true));
    assertEquals("900.5", preferences.getString(context.getString(R.string.shared_preferences_key_budget_monthly), null));
    assertTrue(0L < activity.getSettings().getSavedAt());
    BudgetDao budgets = activity.getSettings();
    // The new monthly value is found under kind 2, while kind 0 has no row at all, so only the
    // changed budget got a history row.
    assertEquals(900.5, (double) budgets.findLatestBudget(2, System.currentTimeMillis()).get("money"), 0);
    assertTrue(budgets.findLatestBudget(0, System.currentTimeMillis()).isEmpty());
  }
}
