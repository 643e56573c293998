/*
 * Drives the expense editor both as the book launches it and on its own, against a database reset
 * before each test. Expenses are seeded with store at one fixed date. The book is opened and
 * waited on until page 0 has an adapter, and editor takes the intent the book started, checks its
 * request code and builds the editor from it. After a save or delete, tests read the tables back
 * with rows and hand the editor's result to the book through assertBookShows, which waits for the
 * expected amounts. Other tests cover tag chips, the payment dialog, saved state and the date
 * picker.
 */
package norvetec.engelboss.ui;

import static norvetec.engelboss.BookPages.await;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.db.ExpenseDatabase;
import norvetec.engelboss.BookPages;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

/** The expense editor as the book's + button and its rows open it. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseActivityTest {
  /**
   * Every seeded expense gets this fixed timestamp, so an edit test can check that the editor
   * loaded it exactly.
   */
  private static final long DATE = 1700000000000L;
  private ActivityController<BookActivity> book;
  /**
   * Intent of the editor started last, kept so its result can be delivered back to the book
   * against that same request.
   */
  private Intent request;

  private static SQLiteDatabase db() {
    return ExpenseDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
  }

  private static long store(double money, int payment, String note, String... tags) {
    return BookPages.store(money, DATE, payment, note, tags);
  }

  /** Rows of a query, each as its columns joined with "|". */
  private static List<String> rows(String sql) {
    List<String> rows = new ArrayList<>();
    try (Cursor cursor = db().rawQuery(sql, null)) {
      while (cursor.moveToNext()) {
        // Every column is read with getString and joined with |, so whole rows compare as plain
        // strings in the assertions.
        StringBuilder row = new StringBuilder(cursor.getString(0));
        for (int i = 1; i < cursor.getColumnCount(); i++) row.append('|').append(cursor.getString(i));
        rows.add(row.toString());
      }
    }
    return rows;
  }

  @Before
  public void setUp() {
    resetDatabase();
  }

  private BookActivity openBook() throws InterruptedException {
    book = Robolectric.buildActivity(BookActivity.class).setup();
    // Both the fragment and its adapter must exist before bookRows can bind the rows of page 0.
    await(() -> book.get().getPageFragment(0) != null && book.get().getPageFragment(0).recyclerView.getAdapter() != null);
    return book.get();
  }

  /** Starts the editor as the book started it, checking the request code. */
  private ExpenseActivity editor(int code) {
    ShadowActivity.IntentForResult started = shadowOf(book.get()).getNextStartedActivityForResult();
    // The add path and the edit path start the editor with different codes, so this also checks
    // which path the click took.
    assertEquals(code, started.requestCode);
    request = started.intent;
    ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class, request).setup().get();
    // One idle lets the editor finish the work it posted during setup before the test reads its
    // fields.
    ShadowLooper.idleMainLooper();
    return editor;
  }

  /** Hands the editor's result back to the book and checks the amounts its list then shows. */
  private void assertBookShows(ExpenseActivity editor, String... money) throws InterruptedException {
    assertTrue(editor.isFinishing());
    book.pause();
    // The result is delivered between pause and resume, as in a real return, using exactly the
    // code and intent the editor set.
    shadowOf(book.get()).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    book.resume();
    // Waits until the reload shows the amounts, then asserts again so that a timeout fails with a
    // clear message.
    await(() -> shown().equals(Arrays.asList(money)));
    assertEquals(Arrays.asList(money), shown());
  }

  private List<String> shown() {
    List<String> shown = new ArrayList<>();
    for (View row : bookRows()) shown.add(text(row, R.id.item_expense_money));
    return shown;
  }

  private List<View> bookRows() {
    // View type 0 are the expense rows; type 1 is the header, as BookActivityTest reads it.
    return BookPages.rows(book.get().getPageFragment(0), 0);
  }

  private static void save(ExpenseActivity editor) {
    // Clicking the menu item runs the same path as the toolbar's save button.
    shadowOf(editor).clickMenuItem(R.id.action_save);
  }

  private static List<String> chips(ExpenseActivity editor) {
    List<String> chips = new ArrayList<>();
    for (int i = 0; i < editor.chipGroup.getChildCount(); i++) chips.add(((Chip) editor.chipGroup.getChildAt(i)).getText().toString());
    return chips;
  }

  @Test
  public void addSavesTheExpenseWithItsTagsAndTheBookShowsIt() throws InterruptedException {
    openBook().findViewById(R.id.fab).performClick();
    ExpenseActivity editor = editor(12289);
    Toolbar toolbar = editor.findViewById(R.id.toolbar);
    // A new expense gets the add title and no delete item.
    assertEquals(editor.getString(R.string.add), toolbar.getTitle().toString());
    assertFalse(toolbar.getMenu().findItem(R.id.action_delete).isVisible());

    // A trailing dot still reads as 12 when saved.
    editor.moneyInput.setText("12.");
    editor.showPaymentMethod(2);
    // "food" becomes a chip while "rent" stays in the input; save still stores the leftover text
    // as a tag, after the chips.
    editor.addTagChip("food");
    editor.tagInput.setText("rent");
    // The stored note has its leading full-width space and its trailing space removed.
    editor.noteInput.setText("　lunch ");
    save(editor);
    assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("norvetec.intent.extra.CHANGE", false));
    // The editor's own date is read back because a new expense's date is not set by the test.
    long date = editor.date;
    assertEquals(Arrays.asList("1|12|" + date + "|2|lunch"), rows("SELECT _id, money, date, payment, note FROM expense"));
    // Tag ids follow insertion order, so the chips come before the leftover input text.
    assertEquals(Arrays.asList("1|food", "1|rent"), rows("SELECT expense_id, tag FROM tags ORDER BY _id"));
    assertBookShows(editor, "$12.00");

    // amounts: a bare dot is padded, empty is 0
    editor = Robolectric.buildActivity(ExpenseActivity.class).setup().get();
    // This editor is built without an intent and is used only to read back how readMoney parses
    // each input.
    for (String[] amount : new String[][] {{".5", "0.5"}, {"", "0"}}) {
      editor.moneyInput.setText(amount[0]);
      assertEquals(Double.parseDouble(amount[1]), editor.readMoney(), 0);
    }
  }

  @Test
  public void editFillsFromTheRowAndSavesOnlyAChange() throws InterruptedException {
    // Payment 3 shows as electronic money below, and the two tags come back as chips in their
    // stored order.
    long id = store(8.5, 3, "bus", "travel", "work");
    openBook();
    bookRows().get(0).performClick();
    ExpenseActivity editor = editor(12290);
    assertEquals(editor.getString(R.string.edit), ((Toolbar) editor.findViewById(R.id.toolbar)).getTitle().toString());
    assertTrue(((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());
    assertEquals("8.5", editor.moneyInput.getText().toString());
    assertEquals(editor.getString(R.string.electronic_money), editor.paymentText.getText().toString());
    assertEquals(Arrays.asList("travel", "work"), chips(editor));
    assertEquals("bus", editor.noteInput.getText().toString());
    assertEquals(DATE, editor.date);
    // Both tables are snapshotted with all their columns, ids included, so the unchanged save can
    // be shown to rewrite nothing.
    List<String> before = rows("SELECT * FROM expense");
    List<String> tagsBefore = rows("SELECT * FROM tags");
    save(editor);
    // With true as the default, this passes only if the extra is present and false.
    assertFalse(shadowOf(editor).getResultIntent().getBooleanExtra("norvetec.intent.extra.CHANGE", true));
    assertEquals(before, rows("SELECT * FROM expense"));
    assertEquals(tagsBefore, rows("SELECT * FROM tags"));

    // The same row opens a second editor; editor() takes the next started intent, which is the one
    // from this click.
    bookRows().get(0).performClick();
    editor = editor(12290);
    // The money changes to 9, then removing the first chip drops "travel", and "taxi" is added
    // after "work".
    editor.moneyInput.setText("9");
    ((Chip) editor.chipGroup.getChildAt(0)).performCloseIconClick();
    editor.addTagChip("taxi");
    save(editor);
    assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("norvetec.intent.extra.CHANGE", false));
    assertEquals(Arrays.asList(id + "|9|3|bus"), rows("SELECT _id, money, payment, note FROM expense"));
    // The kept tag holds its earlier row and the new tag follows, so ORDER BY _id gives work then
    // taxi, and the expense keeps its id.
    assertEquals(Arrays.asList(id + "|work", id + "|taxi"), rows("SELECT expense_id, tag FROM tags ORDER BY _id"));
    assertBookShows(editor, "$9.00");
  }

  @Test
  public void deleteRemovesTheRowAndItsTags() throws InterruptedException {
    // Both expenses share DATE; the book's first row is the one stored later, the 6 expense, as
    // the next assertion checks.
    store(4, 1, "", "keep");
    store(6, 1, "", "gone", "also");
    openBook();
    bookRows().get(0).performClick();
    ExpenseActivity editor = editor(12290);
    assertEquals("6", editor.moneyInput.getText().toString());
    shadowOf(editor).clickMenuItem(R.id.action_delete);
    assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("norvetec.intent.extra.CHANGE", false));
    // Only the other expense and its tag remain, and both tags of the deleted expense are gone.
    assertEquals(Arrays.asList("4"), rows("SELECT money FROM expense"));
    assertEquals(Arrays.asList("keep"), rows("SELECT tag FROM tags"));
    assertBookShows(editor, "$4.00");
  }

  @Test
  public void tagsComeFromDoneSuggestionsAndLeftTextAndDropBlankDuplicateAndTooLong() {
    // The tags stored here are the source of the suggestions counted below, with coffee appearing
    // twice.
    store(1, 0, "", "coffee", "cake", "coffee");
    ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class).setup().get();
    editor.tagInput.setText("tea");
    // The done action turns the text into a chip, empties the input and makes the chip group
    // visible.
    editor.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertEquals(Arrays.asList("tea"), chips(editor));
    assertEquals(View.VISIBLE, editor.chipGroup.getVisibility());
    assertEquals("", editor.tagInput.getText().toString());

    // suggestions are the stored tags, once each
    assertEquals(2, editor.tagInput.getAdapter().getCount());
    // The suggestion adapter is put on a plain ListView only so that the click listener has a
    // parent to read the item from.
    ListView suggestions = new ListView(editor);
    suggestions.setAdapter(editor.tagInput.getAdapter());
    // With "c" typed, clicking position 0 adds "cake" as a chip and clears the input.
    editor.tagInput.setText("c");
    editor.tagInput.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
    assertEquals(Arrays.asList("tea", "cake"), chips(editor));
    assertEquals("", editor.tagInput.getText().toString());

    // A whitespace-only tag containing full-width spaces, a tag already shown as a chip, and a
    // 494-character tag are each dropped, but the input is still cleared every time.
    String[] dropped = {"　 　", "tea", new String(new char[494]).replace('\0', 'x')};
    for (String tag : dropped) {
      editor.tagInput.setText(tag);
      editor.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
      assertEquals("", editor.tagInput.getText().toString());
    }
    assertEquals(Arrays.asList("tea", "cake"), chips(editor));
    // addTagChip accepts 493 characters, so the length limit falls between 493 and 494.
    editor.addTagChip(new String(new char[493]).replace('\0', 'x'));
    assertEquals(3, editor.chipGroup.getChildCount());

    // Removing from the last chip down keeps the indexes valid; once no chips are left the group
    // is hidden.
    for (int i = 2; i >= 0; i--) ((Chip) editor.chipGroup.getChildAt(i)).performCloseIconClick();
    assertEquals(0, editor.chipGroup.getChildCount());
    assertEquals(View.GONE, editor.chipGroup.getVisibility());
  }

  @Test
  public void paymentRowChoosesAMethodAndClearGoesBackToNone() {
    // Stored payment 2 comes up checked at position 1 and payment 3 showed as the third name, so a
    // dialog position is one less than the stored value, and 0 means none.
    long id = store(2, 2, "");
    ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class,
        new Intent().putExtra("norvetec.intent.extra.ID", id)).setup().get();
    editor.findViewById(R.id.expense_payment_item).performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView list = dialog.getListView();
    // The dialog lists four methods and has no entry for none; clearing is done through the
    // separate clear view.
    assertEquals(4, list.getCount());
    int[] names = {R.string.cash, R.string.credit_card, R.string.electronic_money, R.string.cryptocurrency};
    for (int i = 0; i < 4; i++) assertEquals(editor.getString(names[i]), list.getAdapter().getItem(i).toString());
    assertEquals(1, list.getCheckedItemPosition());
    shadowOf(list).performItemClick(3);
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertEquals(editor.getString(R.string.cryptocurrency), editor.paymentText.getText().toString());
    // The icon is checked by the resource it was created from.
    assertEquals(R.drawable.outline_blockchain_white_24, shadowOf(editor.paymentIcon.getDrawable()).getCreatedFromResId());
    assertEquals(View.VISIBLE, editor.paymentClearView.getVisibility());

    // Clearing brings back the add-payment prompt and hides the clear view, and the save that
    // follows stores payment 0.
    editor.paymentClearView.performClick();
    assertEquals(editor.getString(R.string.add_payment_method), editor.paymentText.getText().toString());
    assertEquals(View.GONE, editor.paymentClearView.getVisibility());
    save(editor);
    assertEquals(Arrays.asList("0"), rows("SELECT payment FROM expense"));
  }

  @Test
  public void paymentDialogSurvivesSavedStateAndTellsTheNewEditor() {
    ActivityController<ExpenseActivity> controller = Robolectric.buildActivity(ExpenseActivity.class).setup();
    controller.get().findViewById(R.id.expense_payment_item).performClick();
    ShadowLooper.idleMainLooper();
    Bundle saved = new Bundle();
    // The bundle is written to and read from a Parcel, so only state that survives real parceling
    // reaches the new editor.
    controller.pause().saveInstanceState(saved).stop();
    Parcel parcel = Parcel.obtain();
    saved.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    // Set up from the restored bundle, the new editor shows the dialog again, and picking position
    // 1 changes this editor, not the old one.
    ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class).setup(restored).get();
    ShadowLooper.idleMainLooper();
    shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
    assertEquals(editor.getString(R.string.credit_card), editor.paymentText.getText().toString());
  }

  @Test
  public void editOfAnExpenseThatIsGoneClosesTheEditor() {
    // The database was reset, so no row has this id and the editor finishes during setup.
    ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class,
        new Intent().putExtra("norvetec.intent.extra.ID", 99L)).setup().get();
    assertTrue(editor.isFinishing());
  }

  @Test
  public void dateRowPicksADayAndKeepsTheTimeOfDay() {
    ExpenseActivity editor = Robolectric.buildActivity(ExpenseActivity.class).setup().get();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(editor.date);
    editor.findViewById(R.id.expense_date_item).performClick();
    // The picker opens on the editor's current date.
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    assertEquals(calendar.get(Calendar.YEAR), dialog.getDatePicker().getYear());
    assertEquals(calendar.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
    assertEquals(calendar.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
    // Months are zero-based as in Calendar, so 1 is February.
    dialog.updateDate(2021, 1, 3);
    dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // set changes only the year, month and day and keeps the time of day from the editor's date,
    // so the equality shows the time of day was kept.
    calendar.set(2021, 1, 3);
    assertEquals(calendar.getTimeInMillis(), editor.date);
    assertEquals(androidx.activity.Formats.formatDate(calendar.getTimeInMillis(), true, true), editor.dateText.getText().toString());
  }
}
