/*
 * Keeps budget rows in the budgets table and a few budget settings in the default shared
 * preferences. Constructing the object stores the time the settings were first created, but only
 * once. insertBudget adds a row whose three timestamps all share one value, inside a transaction.
 * findLatestBudget returns the newest matching row as a map keyed by column name. The database
 * comes from the shared ExpenseDatabase helper, and the activity context comes from the base
 * class.
 */
package app.db;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import norvetec.engelboss.R;

import java.util.HashMap;

/** Access to the budgets table. */
public final class BudgetDao extends BaseDao {

  /** Columns read from the budgets table. */
  public static final String COLUMNS[] = {
    "_id",
    "date",
    "money",
    "period",
    "created_at",
    "updated_at",
    "saved_at",
  };

  public BudgetDao(FragmentActivity c)
  {
    super(c);

    // Record when the settings were first created
    String key = c.getString(R.string.shared_preferences_key_settings_created_at);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
    long createdAt = preferences.getLong(key, 0);
    // A stored value of 0 means no time has been recorded yet, so any nonzero value is kept and
    // the first creation time is never overwritten.
    if (0 != createdAt) {
      return;
    }

    long t = System.currentTimeMillis();
    String k = context.getString(R.string.shared_preferences_key_settings_created_at);
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
    // apply() writes the preference in the background, so this call does not block the
    // constructor.
    p.edit().putLong(k, t).apply();
  }

  public final void insertBudget(long date, double money, int period)
  {
    // One timestamp fills created_at, updated_at and saved_at, so all three are equal on a new
    // row.
    long now = System.currentTimeMillis();
    SQLiteDatabase db = ExpenseDatabase.getInstance(context).getWritableDatabase();
    db.beginTransaction();

    try {
      String sql
        = "INSERT INTO budgets (date,money,period,created_at,updated_at,saved_at)"
        + " values (?, ?, ?, ?, ?, ?);";

      SQLiteStatement stmt = db.compileStatement(sql);
      stmt.bindLong(1, date);
      stmt.bindDouble(2, money);
      stmt.bindLong(3, period);
      stmt.bindLong(4, now);
      stmt.bindLong(5, now);
      stmt.bindLong(6, now);

      stmt.executeInsert();
      stmt.close();
      // The transaction is marked successful only after executeInsert returns. If any earlier step
      // throws, the catch prints the trace and endTransaction rolls the insert back. The caller
      // gets no error and no row id.
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // endTransaction runs in finally, so every beginTransaction is closed whether the insert
      // committed or failed.
      db.endTransaction();
    }
  }

  /**
   * Latest budget of the given period dated on or before the given date; an empty map when there is none.
   */
  public final HashMap findLatestBudget(int period, long date)
  {
    String selection = "period = ? AND date <= ?";
    String selectionArgs[] = { String.valueOf(period), String.valueOf(date) };

    SQLiteDatabase db = ExpenseDatabase.getInstance(context).getReadableDatabase();
    // Sorting by date DESC, then _id DESC, with a limit of "1" keeps only the newest row. When
    // dates tie, the higher _id wins. Example: for rows (date 100, id 1), (date 100, id 3) and
    // (date 50, id 4), a query with date 120 returns id 3.
    Cursor cursor = db.query(
        "budgets",
        COLUMNS,
        selection,
        selectionArgs,
        null,
        null,
        "date DESC, _id DESC",
        "1"
    );

    // Stays empty when no row matches, so callers must check for keys instead of expecting null.
    HashMap budget = new HashMap();

    if (0 < cursor.getCount() && cursor.moveToFirst())
    {
      int idIndex = cursor.getColumnIndexOrThrow("_id");
      long id = cursor.getLong(idIndex);

      int dateIndex = cursor.getColumnIndexOrThrow("date");
      long dateValue = cursor.getLong(dateIndex);

      int moneyIndex = cursor.getColumnIndexOrThrow("money");
      double money = cursor.getDouble(moneyIndex);

      int periodIndex = cursor.getColumnIndexOrThrow("period");
      int p = cursor.getInt(periodIndex);

      int createdAtIndex = cursor.getColumnIndexOrThrow("created_at");
      long createdAt = cursor.getLong(createdAtIndex);

      int updatedAtIndex = cursor.getColumnIndexOrThrow("updated_at");
      long updatedAt = cursor.getLong(updatedAtIndex);

      int savedAtIndex = cursor.getColumnIndexOrThrow("saved_at");
      long savedAt = cursor.getLong(savedAtIndex);

      // Values are boxed as Long, Double and Integer ("period"), and readers must cast to those
      // types.
      budget.put("_id", id);
      budget.put("date", dateValue);
      budget.put("money", money);
      budget.put("period", p);
      budget.put("created_at", createdAt);
      budget.put("updated_at", updatedAt);
      budget.put("saved_at", savedAt);
    }

    cursor.close();

    return budget;
  }

  public final double getDailyBudget()
  {
    String key = context.getString(R.string.shared_preferences_key_budget_daily);
    // The daily budget is read through getDoubleSetting with the activity context and this
    // preference key.
    return getDoubleSetting(context, key);
  }
}
