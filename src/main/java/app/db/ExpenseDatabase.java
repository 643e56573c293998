package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLiteOpenHelper for the expense book database. */
public final class ExpenseDatabase extends SQLiteOpenHelper {
  // shared instance
  public static ExpenseDatabase instance;
  // current schema version
  private final static int VERSION = 3;

  /**
   * Raising VERSION makes SQLiteOpenHelper call onUpgrade on an existing database; a new database
   * gets only onCreate.
   */
  public ExpenseDatabase(Context c)
  {
    // database file name and version
    super(c, "FoodExpenseBook.db", null, VERSION);
  }

  /**
   * Returns the shared helper, creating it on first use.
   */
  public static synchronized ExpenseDatabase getInstance(Context c)
  {
    // Synchronized so two threads cannot create two helpers; the helper is built from the first
    // context's application context, which outlives any activity, and later contexts are ignored.
    if (null == instance)
    {
      instance = new ExpenseDatabase(c.getApplicationContext());
    }

    return instance;
  }

  // creates all tables
  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    // expense table
    String sql = "CREATE TABLE expense ("
      + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
      + "money REAL,"
      + "date INTEGER,"
      + "note TEXT,"
      + "payment INTEGER,"
      + "created_at INTEGER,"
      + "updated_at INTEGER,"
      + "saved_at INTEGER"
      + " )";
    // onUpgrade never runs on a new database, so onCreate must build the full current schema;
    // every column or table added in onUpgrade has to appear here too.
    db.execSQL(sql);
    // tags table
    sql = "CREATE TABLE tags ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "expense_id INTEGER,"
        + "tag TEXT,"
        + "created_at INTEGER,"
        + "updated_at INTEGER,"
        + "saved_at INTEGER"
        + " )";
    db.execSQL(sql);
      // budgets table
    sql = "CREATE TABLE budgets ("
          + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
          + "date INTEGER,"
          + "money REAL,"
          + "period INTEGER,"
          + "created_at INTEGER,"
          + "updated_at INTEGER,"
          + "saved_at INTEGER"
          + " )";
    db.execSQL(sql);

  }

  /** Applies every schema step between the old and the new version. */
  // version 2 adds the budgets table and the payment column of expense
  // version 3 adds the tags table
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // budgets table and payment column
    if (2 <= newVersion && 2 > oldVersion)
    {
        // create budgets table
        String sql = "CREATE TABLE budgets ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "date INTEGER,"
            + "money REAL,"
            + "period INTEGER,"
            + "created_at INTEGER,"
            + "updated_at INTEGER,"
            + "saved_at INTEGER"
            + " )";
        // Each step runs when the span from oldVersion to newVersion crosses its version, so 1 to
        // 3 runs both steps in order and 2 to 3 runs only the tags step.
        db.execSQL(sql);
        sql = "ALTER TABLE expense"
                + " ADD payment INTEGER";
        // No default is given, so expense rows from before version 2 hold NULL in payment.
        db.execSQL(sql);
    }
      // tags table
      if (3 <= newVersion && 3 > oldVersion)
      {
          // create tags table
          String sql = "CREATE TABLE tags ("
                  + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                  + "expense_id INTEGER,"
                  + "tag TEXT,"
                  + "created_at INTEGER,"
                  + "updated_at INTEGER,"
                  + "saved_at INTEGER"
                  + " )";
          // Must match the tags schema in onCreate so upgraded and new databases agree.
          db.execSQL(sql);
      }
  }
}
