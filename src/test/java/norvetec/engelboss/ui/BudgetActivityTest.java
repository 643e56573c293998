package norvetec.engelboss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.db.BudgetDao;
import app.db.ExpenseDatabase;

import norvetec.engelboss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** J7: the budget screen shows the stored budgets and saves the changed ones with a history row. */
@RunWith(RobolectricTestRunner.class)
public class BudgetActivityTest {

  @Test
  public void saveStoresOnlyTheChangedBudgetWithItsHistoryRowAndReportsIt() {
    Context context = RuntimeEnvironment.getApplication();
    ExpenseDatabase.instance = null;
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit().putString(context.getString(R.string.shared_preferences_key_budget_daily), "30.0").commit();

    BudgetActivity unchanged = Robolectric.buildActivity(BudgetActivity.class).setup().get();
    assertEquals("30", unchanged.editBudgetDaily.getText().toString());
    assertEquals("", unchanged.editBudgetMonthly.getText().toString());
    unchanged.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    assertFalse(shadowOf(unchanged).getResultIntent().getBooleanExtra("norvetec.intent.extra.CHANGE", true));
    assertEquals(0L, preferences.getLong(context.getString(R.string.shared_preferences_key_settings_saved_at), 0));

    BudgetActivity activity = Robolectric.buildActivity(BudgetActivity.class).setup().get();
    activity.editBudgetMonthly.setText("900.5");
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    Intent result = shadowOf(activity).getResultIntent();
    assertTrue(result.getBooleanExtra("norvetec.intent.extra.CHANGE", false));
    assertTrue(result.getBooleanExtra("norvetec.intent.extra.CHANGE_BUDGET_MONTH", false));
    assertFalse(result.getBooleanExtra("norvetec.intent.extra.CHANGE_BUDGET_DAILY", true));
    assertEquals("900.5", preferences.getString(context.getString(R.string.shared_preferences_key_budget_monthly), null));
    assertTrue(0L < activity.getSettings().getSavedAt());
    BudgetDao budgets = activity.getSettings();
    assertEquals(900.5, (double) budgets.findLatestBudget(2, System.currentTimeMillis()).get("money"), 0);
    assertTrue(budgets.findLatestBudget(0, System.currentTimeMillis()).isEmpty());
  }
}
