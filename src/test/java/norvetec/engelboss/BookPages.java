/*
 * Shared helpers for the book and editor tests. resetDatabase drops the singleton so that the next
 * getInstance call opens a fresh database; store uses that call and writes an expense row and its
 * tag rows with plain inserts. The waiting helpers pump the Robolectric main looper in 10 ms steps
 * until a condition holds, which lets background loads deliver their results. rows binds an
 * adapter's items into new view holders so tests can read the texts a page would show.
 */
package norvetec.engelboss;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.book.BookFragment;
import app.book.SummaryActivity;
import app.db.ExpenseDatabase;

/** What the tests of the book and its pages share: a fresh database, stored expenses, waiting for a load, bound rows. */
public final class BookPages {
  private BookPages() {}

  /** Closes and forgets the database, so the next use opens a new, empty one. */
  public static void resetDatabase() {
    // Closing first releases the open handle; setting the field to null is what makes getInstance
    // build a new one.
    if (ExpenseDatabase.instance != null) ExpenseDatabase.instance.close();
    ExpenseDatabase.instance = null;
  }

  /** Moves the calendar to one minute past midnight today; returns that time. */
  public static long startOfToday(Calendar calendar) {
    // Only the hour and minute change; the day, seconds and milliseconds keep the calendar's
    // current values.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 1);
    return calendar.getTimeInMillis();
  }

  /** Moves the calendar to midday of the day before; returns that time. */
  public static long middayOfTheDayBefore(Calendar calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 12);
    // Both steps act on the caller's calendar, which keeps moving from here: BookActivityTest
    // steps it back two more days for its next time.
    calendar.add(Calendar.DATE, -1);
    return calendar.getTimeInMillis();
  }

  /** Stores an expense with its tags; returns its id. */
  public static long store(double money, long date, int payment, String note, String... tags) {
    SQLiteDatabase db = ExpenseDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("money", money);
    values.put("date", date);
    values.put("payment", payment);
    values.put("note", note);
    // insert returns the new row id, and every tag row refers to it; tags are inserted as given,
    // so a repeated tag gets its own row.
    long id = db.insert("expense", null, values);
    for (String tag : tags) {
      ContentValues row = new ContentValues();
      row.put("expense_id", id);
      row.put("tag", tag);
      db.insert("tags", null, row);
    }
    return id;
  }

  /** Runs the main looper until done holds, at most the given number of tries 10 ms apart. */
  public static void idleUntil(int tries, BooleanSupplier done) throws InterruptedException {
    // The condition is checked before each round, so one that already holds costs no idling at
    // all.
    for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
  }

  /** Runs the main looper until done holds, at most the given number of tries, then once more. */
  public static void await(int tries, BooleanSupplier done) throws InterruptedException {
    idleUntil(tries, done);
    // This last idle runs whatever is still queued, both after the condition turned true and after
    // the tries ran out, and it does not check the condition again.
    ShadowLooper.idleMainLooper();
  }

  /** Runs the main looper until done holds, at most 300 tries, then once more. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    await(300, done);
  }

  /** Waits for the page's background load: its count of expenses, and its fragment at the given position. */
  public static void awaitLoad(SummaryActivity page, int count, int position) throws InterruptedException {
    await(() -> page.entries.size() == count && page.getPageFragment(position) != null);
  }

  /** The rows of a page that have the given view type, as its adapter binds them. */
  public static List<View> rows(BookFragment page, int type) {
    RecyclerView list = page.recyclerView;
    RecyclerView.Adapter adapter = list.getAdapter();
    List<View> rows = new ArrayList<>();
    // Each matching position gets its own new holder instead of a recycled one, so every returned
    // row is a separate view bound to its own item.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      if (adapter.getItemViewType(i) != type) continue;
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
      adapter.bindViewHolder(holder, i);
      rows.add(holder.itemView);
    }
    return rows;
  }

  /** The text of the row's text view with the given id. */
  public static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }
}
