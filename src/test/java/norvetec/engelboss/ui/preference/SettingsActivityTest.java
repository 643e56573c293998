/*
 * Checks the settings screen reached from BookActivity's menu and how its list choices come back
 * to the book. The book starts over one stored expense of 1234.5. openSettings takes the intent
 * the book started for a result, close finishes the settings and hands their result to the paused
 * book, and awaitEntries waits for the book's reload. Currency, week start and dark theme live in
 * the default shared preferences, which the book's formatting and week totals read on each call,
 * so some tests write them directly instead of using the screen.
 */
package norvetec.engelboss.ui.preference;

import static norvetec.engelboss.BookPages.idleUntil;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.rows;
import static norvetec.engelboss.BookPages.store;
import static norvetec.engelboss.BookPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.book.BookFragment;
import app.theme.ThemeApplication;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;
import preference.SettingsFragment;

/** The settings opened from the book: currency, weeks, dark theme; a change reloads the book. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
  private ActivityController<BookActivity> controller;
  private BookActivity book;

  /**
   * Polls through idleUntil until the book holds count entries and its page 1 fragment exists. It
   * then asserts the count, so a timeout fails here with both numbers shown.
   */
  private void awaitEntries(int count) throws InterruptedException {
    idleUntil(300, () -> book.entries.size() == count && book.getPageFragment(1) != null);
    assertEquals(count, book.entries.size());
  }

  /** Opens the settings from the book's menu, as the book starts them. */
  private ActivityController<SettingsActivity> openSettings() {
    // The book must start the settings for a result with request code 8193. SettingsActivity is
    // then rebuilt from that very intent, so it sees the same extras.
    shadowOf(book).clickMenuItem(R.id.action_settings);
    ShadowActivity.IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
    assertEquals(8193, started.requestCode);
    assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
    return Robolectric.buildActivity(SettingsActivity.class, started.intent).setup();
  }

  /** Picks a value in a list setting the way its dialog does. */
  private static void choose(SettingsActivity settings, int key, String value) {
    PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.main);
    ListPreference preference = fragment.findPreference(settings.getString(key));
    // The value is stored only when the change listener accepts it, as a real list dialog does, so
    // the listener's effects, such as applying the night mode, run here too.
    if (preference.callChangeListener(value)) preference.setValue(value);
  }

  /** Closes the settings and hands their result to the book, which then resumes. */
  private void close(ActivityController<SettingsActivity> settings) {
    // The result intent is read after finish(), so the book receives whatever the settings had set
    // by then.
    settings.get().finish();
    Intent result = shadowOf(settings.get()).getResultIntent();
    // Pausing before receiveResult and resuming after follows the order Android uses when a
    // started activity returns, so the book handles the result before it resumes.
    controller.pause();
    shadowOf(book).receiveResult(new Intent(book, SettingsActivity.class), Activity.RESULT_OK, result);
    controller.resume();
  }

  private static String headerText(BookFragment page, int id) {
    // The first row in rows(page, 1) is the page header; id picks one of its text views.
    return text(rows(page, 1).get(0), id);
  }

  @Before
  public void setUp() throws InterruptedException {
    resetDatabase();
    // One expense of 1234.5 stamped now, so the current period of every page holds it.
    store(1234.5, System.currentTimeMillis(), 1, "");
    controller = Robolectric.buildActivity(BookActivity.class).setup();
    book = controller.get();
    awaitEntries(1);
  }

  @After
  public void tearDown() {
    // setDefaultNightMode is static and outlives the activity, so the dark theme test would
    // otherwise change the mode for the tests that follow.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  @Test
  public void currencyChosenInSettingsReloadsTheBookWithItsSymbol() throws InterruptedException {
    // A first round trip with no change: the expense stored meanwhile must not show up, because
    // nothing changed to make the book reload.
    ActivityController<SettingsActivity> settings = openSettings();
    assertTrue(settings.get().getSupportFragmentManager().findFragmentById(R.id.main) instanceof SettingsFragment);
    store(5, System.currentTimeMillis(), 1, "");
    close(settings);
    ShadowLooper.idleMainLooper();
    assertEquals(1, book.entries.size());

    settings = openSettings();
    // Choosing yen stores "yen", and closing now reloads the book with both expenses: 1234.5 + 5 =
    // 1239.5 shows as ¥1,239, the half dropped rather than rounded up.
    choose(settings.get(), R.string.key_currency, context.getString(R.string.settings_currency_value_yen));
    assertEquals("yen", preferences.getString(context.getString(R.string.key_currency), null));
    close(settings);
    awaitEntries(2);
    assertEquals("¥1,239", headerText(book.getPageFragment(0), R.id.item_expense_header_money));
  }

  @Test
  public void currencySymbolAndDecimalsFollowTheSetting() {
    // The values array and the expected strings pair up by index; the length check keeps an added
    // currency from going untested.
    String[] values = context.getResources().getStringArray(R.array.settings_currency_values);
    String[] expected = {"$1,234.50", "€1,234.50", "£1,234.50", "¥1,234", "₩1,234", "₹1,234", "₡1,234", "₱1,234", "₫1,234", "K1,234"};
    assertEquals(expected.length, values.length);
    BookFragment page = book.getPageFragment(0);
    for (int i = 0; i < values.length; i++) {
      // formatCurrency reads the stored currency on each call, so one page renders every symbol
      // without a reload. Dollar, euro and pound keep two decimals; the others show whole units,
      // with 1234.5 cut to 1,234.
      preferences.edit().putString(context.getString(R.string.key_currency), values[i]).commit();
      assertEquals(values[i], expected[i], page.formatCurrency(1234.5));
    }
    // Whole and small amounts still get two decimals: 1234 becomes €1,234.00 and 0.1 becomes
    // €0.10.
    preferences.edit().putString(context.getString(R.string.key_currency), "euro").commit();
    assertEquals("€1,234.00", page.formatCurrency(1234));
    assertEquals("€0.10", page.formatCurrency(0.1));
  }

  @Test
  public void weeksRollOrStartOnTheChosenDayAndTheWeeksPageFollows() throws InterruptedException {
    Calendar today = Calendar.getInstance();
    BookFragment weeks = book.getPageFragment(1);
    List<Map<String, Object>> data = new ArrayList<>(book.entries);
    // Day 0 selects the rolling seven-day window. Days 1 to 7 are Calendar day-of-week numbers,
    // with Sunday as 1, for a week that starts on that day.
    for (int day = 0; day <= 7; day++) {
      String method = day == 0 ? context.getString(R.string.settings_weekly_calculation_method_value_rolling) : String.valueOf(day);
      preferences.edit().putString(context.getString(R.string.shared_preferences_key_settings_weekly_calculation_method), method).commit();
      // Totals are recomputed from a copy of the entries taken before the loop, so every pass
      // starts from the same data.
      book.calculateTotals(data);
      Calendar start = Calendar.getInstance();
      start.setTimeInMillis((long) book.weekGroups.get(0).get("date_start"));
      long end = (long) book.weekGroups.get(0).get("date_end");
      // A rolling window starts six days back, on the weekday after today. With today a Wednesday
      // (4), 4 % 7 + 1 = 5, Thursday; a Saturday (7) wraps to 7 % 7 + 1 = 1, Sunday.
      assertEquals(method, day == 0 ? today.get(Calendar.DAY_OF_WEEK) % 7 + 1 : day, start.get(Calendar.DAY_OF_WEEK));
      // Hour and minute are never negative, so a zero sum means the window starts at midnight.
      assertEquals(0, start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE));
      assertTrue(method, start.getTimeInMillis() <= today.getTimeInMillis() && today.getTimeInMillis() <= end);
      // The end is one millisecond short of seven days (604800000 ms) after the start. The
      // one-hour tolerance allows for a daylight-saving change inside the week.
      assertEquals(start.getTimeInMillis() + 604800000L - 1, end, 3600000L);
      assertEquals(1234.5, (double) book.weekGroups.get(0).get("money"), 0);
      // The header labels switch with the method: rolling uses the last-seven-days wording, and a
      // fixed start day uses the this-week wording.
      assertEquals(context.getString(day == 0 ? R.string.last_seven_days : R.string.this_week),
          headerText(weeks, R.id.item_expense_header_period));
      assertEquals(context.getString(day == 0 ? R.string.seven_days_over_seven_days_changes : R.string.week_over_week_changes),
          headerText(weeks, R.id.item_expense_header_ratio_label));
    }
    // Checked once after the loop, when the last method was 7, Saturday.
    assertEquals(context.getString(R.string.up_to_now), headerText(weeks, R.id.item_expense_header_period_remarks));
  }

  @Test
  public void darkThemeIsStoredAsTextAndAppliedAtStart() {
    String key = context.getString(R.string.key_dark_theme);
    // the first start stored the default
    assertEquals("-1", preferences.getString(key, null));
    // The stored "-1" is the value of AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, and the start
    // applied that mode.
    assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

    ActivityController<SettingsActivity> settings = openSettings();
    PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.main);
    assertTrue(fragment.findPreference(key).isVisible());
    // Only the dark theme list is offered; the night mode preference stays hidden.
    assertFalse(fragment.findPreference(context.getString(R.string.key_night_mode)).isVisible());
    // The stored text "2" matches MODE_NIGHT_YES, and choosing it applies the mode at once,
    // without a restart.
    choose(settings.get(), R.string.key_dark_theme, "2");
    assertEquals("2", preferences.getString(key, null));
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

    // Forcing another mode and rerunning the application's onCreate shows that the stored text,
    // not the current mode, decides the theme at start.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    ((ThemeApplication) context).onCreate();
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
  }
}
