/*
 * Drives BookActivity under Robolectric against the review store that ReviewHelper keeps as one
 * JSON text in the "review" preferences. The helpers write that text directly, either as a list of
 * launch records or as raw text, then launch a fresh book and press back. Back shows a
 * non-cancelable prompt only when the last five launch records all fall within three days;
 * otherwise the book finishes. The tests cover the rolling five-record history, the yes and later
 * answers, unreadable stores, and the feedback menu, which opens the same app page.
 */
package norvetec.engelboss.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.db.ExpenseDatabase;
import norvetec.engelboss.R;
import ui.ReviewHelper;

/** The review prompt after five launches within three days; the feedback menu. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Clears ExpenseDatabase.instance before each build, then runs the book through its full start;
   * every call adds one record to the review history.
   */
  private BookActivity launch() {
    ExpenseDatabase.instance = null;
    return Robolectric.buildActivity(BookActivity.class).setup().get();
  }

  private JSONArray history() throws Exception {
    return ReviewHelper.load(context).optJSONArray("history");
  }

  /**
   * commit() writes synchronously, so the text is stored before the next launch reads it; passing
   * null removes the key altogether.
   */
  private void storeText(String text) {
    context.getSharedPreferences("review", Context.MODE_PRIVATE).edit().putString("json", text).commit();
  }

  /**
   * Builds {"history":[{"date":d}, ...]} in the order given; the first date is the one dropped
   * when a launch pushes the list past five.
   */
  private void storeRecords(long... dates) throws Exception {
    JSONArray array = new JSONArray();
    for (long date : dates) array.put(new JSONObject().put("date", date));
    storeText(new JSONObject().put("history", array).toString());
  }

  /** Presses back; returns the review dialog it shows, or null when the book leaves. */
  private static AlertDialog back(BookActivity book) {
    book.onBackPressed();
    ShadowLooper.idleMainLooper();
    DialogFragment prompt = (DialogFragment) book.getSupportFragmentManager().findFragmentByTag(ReviewHelper.ReviewDialog.TAG);
    // A prompt and a finishing book never go together: either the dialog keeps the book open or
    // back closes it.
    assertEquals(null == prompt, book.isFinishing());
    if (null == prompt) return null;
    assertFalse(prompt.isCancelable());
    return (AlertDialog) prompt.getDialog();
  }

  @Test
  public void fiveRecentLaunchesAskForAReviewOnBackAndYesOpensThePage() throws Exception {
    // Dates 1 to 5 are milliseconds after the epoch, so none is recent. The launch appends the
    // current time and drops the first record, leaving 2..5 plus now: one recent launch, so back
    // leaves.
    storeRecords(1, 2, 3, 4, 5);
    assertNull(back(launch()));
    JSONArray records = history();
    assertEquals(5, records.length());
    assertEquals(2, records.getJSONObject(0).getLong("date"));
    assertTrue(System.currentTimeMillis() - records.getJSONObject(4).getLong("date") < 60000);

    // Two more launches make three recent records, and the next makes four, still one short of
    // five.
    for (int i = 0; i < 2; i++) launch();
    assertNull(back(launch()));
    // The fifth recent launch fills the history with recent dates, so back shows the prompt and
    // the book stays.
    BookActivity book = launch();
    AlertDialog prompt = back(book);
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent page = shadowOf(book).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals(context.getString(R.string.url_engelboss), page.getDataString());
    // Yes stores review=true, and from then on back never asks again, while launches keep the
    // history at its cap of five.
    assertTrue(ReviewHelper.load(context).getBoolean("review"));
    assertNull(back(launch()));
    assertEquals(5, history().length());
  }

  @Test
  public void laterClearsTheRecordsAndAMissingOrBrokenStoreCountsAsNew() throws Exception {
    long now = System.currentTimeMillis();
    // Four records are stamped now and one is three days and a minute old. The launch drops the
    // first "now" record, so the stale one stays among the five and only four fall within three
    // days.
    storeRecords(now, now, now, now, now - 3 * 86400000L - 60000);
    BookActivity book = launch();
    assertEquals(5, history().length());
    assertNull(back(book));

    storeRecords(now, now, now, now, now);
    book = launch();
    // Later empties the history and leaves review unset, so the same book's next back closes it.
    back(book).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(history());
    assertNull(back(book));
    assertFalse(ReviewHelper.load(context).optBoolean("review"));

    // A missing key, unparsable text and fields of the wrong type are each read as an empty store,
    // so the launch starts a fresh history of one record.
    for (String text : new String[] {null, "{broken", "{\"review\":\"yes\",\"history\":7}"}) {
      storeText(text);
      launch();
      assertEquals(text, 1, history().length());
    }
  }

  @Test
  public void feedbackMenuOpensTheAppPage() {
    BookActivity book = launch();
    shadowOf(book).clickMenuItem(R.id.action_feedback);
    Intent page = shadowOf(book).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals(context.getString(R.string.url_engelboss), page.getDataString());
  }
}
