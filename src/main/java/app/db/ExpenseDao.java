/*
 * Reads rows of the expense table into maps keyed by column name. queryExpenses runs a
 * caller-supplied selection ordered newest first. It walks the cursor and hands each row to
 * readExpense, which turns the current row into a map.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Access to the expense table. */
public final class ExpenseDao extends BaseDao {

  public static final String COLUMNS[] = {
      "_id",
      "money",
      "date",
      "payment",
      "note",
      "created_at",
      "updated_at",
      "saved_at"
  };

  public ExpenseDao(FragmentActivity c)
  {
    super(c);
  }

  /**
   * The cursor must already sit on a row and must include every column named in COLUMNS.
   * getColumnIndexOrThrow throws IllegalArgumentException for a missing column. Values are stored
   * as Long, Double, Integer ("payment") and String ("note").
   */
  public final Map<String,Object> readExpense(Cursor c)
  {
    int idIndex = c.getColumnIndexOrThrow("_id");
    long id = c.getLong(idIndex);
    int amountIndex = c.getColumnIndexOrThrow("money");
    double amount = c.getDouble(amountIndex);
    int dateIndex = c.getColumnIndexOrThrow("date");
    long date = c.getLong(dateIndex);
    int paymentIndex = c.getColumnIndexOrThrow("payment");
    int payment = c.getInt(paymentIndex);
    int noteIndex = c.getColumnIndexOrThrow("note");
    String note = c.getString(noteIndex);
    int createdAtIndex = c.getColumnIndexOrThrow("created_at");
    long createdAt = c.getLong(createdAtIndex);
    int updatedAtIndex = c.getColumnIndexOrThrow("updated_at");
    long updatedAt = c.getLong(updatedAtIndex);
    int savedAtIndex = c.getColumnIndexOrThrow("saved_at");
    long savedAt = c.getLong(savedAtIndex);

    Map<String,Object> expense = new HashMap<String, Object>();
    expense.put("_id", id);
    expense.put("money", amount);
    expense.put("date", date);
    expense.put("payment", payment);
    expense.put("note", note);
    expense.put("created_at", createdAt);
    expense.put("updated_at", updatedAt);
    expense.put("saved_at", savedAt);

    return expense;
  }

  /**
   * Expenses matching the given selection, newest first.
   */
  public final ArrayList queryExpenses(String whereClause, String whereArgs[])
  {
    // Rows with the same date are ordered by the higher _id first, so the later-inserted row comes
    // first.
    String order = "date DESC, _id DESC";

    SQLiteDatabase db = ExpenseDatabase.getInstance(context).getReadableDatabase();

    // The where clause and its ? arguments come from the caller unchanged. A null clause selects
    // every expense.
    Cursor cursor = db.query(
        "expense",
        COLUMNS,
        whereClause,
        whereArgs,
        null,
        null,
        order
    );

    // Stays empty when no row matches.
    ArrayList<Map<String,Object>> expenses = new ArrayList<Map<String,Object>>();

    if (0 < cursor.getCount() && cursor.moveToFirst())
    {
      for (; ; cursor.moveToNext()) {
        Map<String,Object> expense = readExpense(cursor);

        expenses.add(expense);

        // The check runs before the loop header calls moveToNext, so the loop ends on the last row
        // instead of stepping past it.
        if (cursor.isLast()) {
          break;
        }
      }
    }

    cursor.close();

    return expenses;
  }
}
