/*
 * Checks the SQLite schema ExpenseDatabase builds, both when it upgrades a hand-made version-1
 * file and when it creates a database from scratch. The upgrade test writes the old expense table
 * and one row with plain SQLiteDatabase calls, then opens the same file through ExpenseDatabase so
 * that its upgrade runs. Afterwards it compares column lists and checks the old row is still
 * there.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The schema, new and upgraded from version 1. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseDatabaseTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static List<String> columns(SQLiteDatabase db, String table) {
    List<String> names = new ArrayList<>();
    try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
      while (c.moveToNext()) names.add(c.getString(1));
    }
    return names;
  }

  @Test
  public void versionOneDatabaseKeepsItsRowsAndGainsPaymentBudgetsAndTags() {
    // This must be the file ExpenseDatabase opens; otherwise it would create a new database and
    // the upgrade, and the old row, would never be seen.
    String path = context.getDatabasePath("FoodExpenseBook.db").getPath();
    // The databases directory may not exist yet in a fresh test environment, and
    // openOrCreateDatabase does not create parent directories.
    context.getDatabasePath("FoodExpenseBook.db").getParentFile().mkdirs();
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
    old.execSQL("CREATE TABLE expense (_id INTEGER PRIMARY KEY AUTOINCREMENT, money REAL,"
        + " date INTEGER, note TEXT, created_at INTEGER, updated_at INTEGER, saved_at INTEGER)");
    old.execSQL("INSERT INTO expense (money, date, note) VALUES (12.5, 1000, 'lunch')");
    // The stored user version is what the open helper compares with its own version to decide to
    // run the upgrade from 1.
    old.setVersion(1);
    // Closed so that ExpenseDatabase opens the file on its own.
    old.close();

    // Opening for writing runs the upgrade from version 1 up to 3.
    SQLiteDatabase db = new ExpenseDatabase(context).getWritableDatabase();
    assertEquals(3, db.getVersion());
    assertTrue(columns(db, "expense").contains("payment"));
    assertEquals(List.of("_id", "date", "money", "period", "created_at", "updated_at", "saved_at"),
        columns(db, "budgets"));
    assertEquals(List.of("_id", "expense_id", "tag", "created_at", "updated_at", "saved_at"),
        columns(db, "tags"));
    try (Cursor c = db.rawQuery("SELECT money, note, payment FROM expense", null)) {
      assertEquals(1, c.getCount());
      c.moveToFirst();
      assertEquals(12.5, c.getDouble(0), 0);
      assertEquals("lunch", c.getString(1));
      // The old row gains the new payment column with no value, so it reads as NULL.
      assertTrue(c.isNull(2));
    }
    db.close();
  }

  @Test
  public void newDatabaseGetsTheWholeVersionThreeSchema() {
    // In a fresh test environment no file exists, so this goes through creation; the expense
    // columns must match in order.
    SQLiteDatabase db = ExpenseDatabase.getInstance(context).getWritableDatabase();
    assertEquals(List.of("_id", "money", "date", "note", "payment", "created_at", "updated_at",
        "saved_at"), columns(db, "expense"));
    assertEquals(7, columns(db, "budgets").size());
    assertEquals(6, columns(db, "tags").size());
  }
}
