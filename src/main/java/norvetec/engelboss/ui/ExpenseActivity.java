/*
 * Adds or edits one expense row and its tag rows in the local SQLite database, then closes with a
 * result. onCreate builds the inputs and loads every known tag name for autocomplete. In edit mode
 * it also loads the stored row and its tags, keeping the original values. The save item compares
 * the current inputs with those originals and writes only on a difference. The expense row is
 * written first; tags are replaced only after that write succeeds, so tag rows use the confirmed
 * id. Ads are shown or hidden through overrides, with the ad size chosen from the screen height.
 */
package norvetec.engelboss.ui;

import app.db.BaseDao;
import app.db.ExpenseDao;
import app.db.ExpenseDatabase;
import app.db.TagDao;
import app.ui.AdViewFactory;
import app.listener.BaseActivity;
import app.listener.DispatchClickListener;
import app.listener.ExpenseClickListener;
import app.listener.ExpenseItemClickListener;
import app.ui.KeyboardUtils;
import app.ui.PaymentClearClickListener;
import app.listener.SearchEditorActionListener;
import app.color.ColorUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.Formats;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import norvetec.engelboss.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for adding or editing one expense. It is in edit mode when the intent carries
 * "norvetec.intent.extra.ID", and on finishing it always reports through
 * "norvetec.intent.extra.CHANGE" whether anything was written.
 */
public class ExpenseActivity extends BaseActivity {
  /**
   * An id of 0 marks a new expense; both the menu setup and the save branch test expenseId against
   * this value.
   */
  public static final int UNSET = 0;
  /**
   * Amount read from the stored row in edit mode, kept only to detect on save whether the amount
   * was changed; it stays 0 for a new expense.
   */
  public double money = 0D;
  /**
   * Stored date in edit mode, or the moment onCreate ran for a new expense; date starts from it
   * and the two are compared on save.
   */
  public long originalDate;
  /**
   * Payment id 1 to 4 from the stored row, or 0 for none, the same numbering readPaymentMethod
   * produces.
   */
  public int originalPayment = 0;
  /**
   * Tag maps returned by queryTagsByExpense; entries are read under the keys "tag" and "_id".
   * deleteTags removes rows by those ids, and for a new expense the list stays empty.
   */
  public ArrayList tags = new ArrayList();
  public String originalNote = "";
  public TextView dateText;
  public EditText moneyInput;
  public TextView paymentText;
  public ImageView paymentIcon;
  public View paymentClearView;
  /**
   * Order matters: a payment id n is shown with paymentMethods[n - 1], so id 1 is cash at index 0.
   */
  public String[] paymentMethods;
  public ChipGroup chipGroup;
  public AutoCompleteTextView tagInput;
  public EditText noteInput;
  /**
   * Left at 0 for a new expense and set from the intent in edit mode.
   */
  public long expenseId;
  /**
   * Date written on save; set equal to originalDate at the end of onCreate.
   */
  public long date;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_expense);
    setupToolbar();
    setupAds();

    //日付
    this.dateText = findViewById(R.id.expense_date);
    View dateItem = findViewById(R.id.expense_date_item);
    dateItem.setOnClickListener(new ExpenseClickListener(this, 0));

    //金額
    String currency = getCurrencySymbol();
    ((TextView) findViewById(R.id.expense_money_icon)).setText(currency);
    moneyInput = findViewById(R.id.expense_money);
    setupAmountInput(moneyInput);

    //支払い方法
    paymentMethods = new String[]{
      getString(R.string.cash),
      getString(R.string.credit_card),
      getString(R.string.electronic_money),
      getString(R.string.cryptocurrency)
    };
    this.paymentText = findViewById(R.id.expense_payment);
    this.paymentIcon = findViewById(R.id.expense_payment_icon);
    paymentClearView = findViewById(R.id.expense_payment_clear);
    paymentClearView.setOnClickListener(new PaymentClearClickListener(this, 1));
    findViewById(R.id.expense_payment_item).setOnClickListener(new ExpenseClickListener(this, 1));

    //タグ
    this.chipGroup = (ChipGroup) findViewById(R.id.expense_chip_group);
    tagInput = (AutoCompleteTextView) findViewById(R.id.expense_tag);
    TagDao tagDao = getTagDao();
    // 登録済みのタグをタグ名でまとめて取得
    Cursor tagCursor = ExpenseDatabase.getInstance(tagDao.context).getReadableDatabase()
            .query("tags", TagDao.COLUMNS, null, null, "tag", null, "tag ASC");
    ArrayList<Map<String, Object>> tagItems = new ArrayList<>();
    // Checking getCount before moveToFirst leaves tagItems empty on an empty table, so the adapter
    // simply offers no suggestions. The query groups by "tag", so each name appears once, sorted
    // ascending.
    if (tagCursor.getCount() > 0 && tagCursor.moveToFirst()) {
      do {
        tagItems.add(tagDao.readTag(tagCursor));
      } while (tagCursor.moveToNext());
    }
    // The cursor is closed once every row has been copied into maps, so the adapter holds only
    // plain strings.
    tagCursor.close();
    ArrayList<String> tagNames = new ArrayList<>();
    for (Map<String, Object> tagItem : tagItems) {
      tagNames.add((String) tagItem.get("tag"));
    }
    ArrayAdapter<String> tagAdapter = new ArrayAdapter<String>(context,
            android.R.layout.simple_list_item_1,
            tagNames);
    tagInput.setAdapter(tagAdapter);
    tagInput.setThreshold(1); // 入力支援の開始する文字数
    tagInput.setOnItemClickListener(new ExpenseItemClickListener(this));
    tagInput.setOnEditorActionListener(new SearchEditorActionListener(this));

    //メモ
    this.noteInput = findViewById(R.id.expense_note);

    //インテントから新規か編集かを判断
    Intent intent = getIntent();
    // Edit mode is chosen by the presence of the extra, not by its value.
    if (intent.hasExtra("norvetec.intent.extra.ID")) {
      // 編集ならID取得
      expenseId = intent.getLongExtra("norvetec.intent.extra.ID", UNSET);
      // ID指定で取得
      ExpenseDao expenseDao = getExpenseDao();
      // The _id match yields at most one row; only the first row is read.
      Cursor expenseCursor = ExpenseDatabase.getInstance(expenseDao.context).getReadableDatabase()
              .query("expense", ExpenseDao.COLUMNS, "_id = ?", new String[]{Long.toString(expenseId)}, null, null,
                      "date DESC, _id DESC");
      Map<String, Object> expenseItem;
      // When no row is found, an empty map is used, which triggers the early close below.
      if (expenseCursor.getCount() > 0 && expenseCursor.moveToFirst()) {
        expenseItem = expenseDao.readExpense(expenseCursor);
      } else {
        expenseItem = new HashMap<>();
      }
      expenseCursor.close();
      // An expense deleted meanwhile has no row to edit: the editor closes.
      if (expenseItem.isEmpty()) {
        finish();
        return;
      }
      // These casts expect readExpense to store a Double, Long and Integer under these keys;
      // another boxed type would throw ClassCastException.
      this.money = (double) expenseItem.get("money");
      this.originalDate = (long) expenseItem.get("date");
      this.originalPayment = (int) expenseItem.get("payment");
      this.originalNote = (String) expenseItem.get("note");
      //Input設定
      setAmount(moneyInput, this.money);
      // A stored payment of 0 falls through to the "add payment method" placeholder.
      showPaymentMethod(this.originalPayment);
      // タグはID指定
      tags = getTagDao().queryTagsByExpense(expenseId);

      for (Map<String, Object> tagItem : (ArrayList<Map<String, Object>>) tags) {
        // addTagChip drops duplicates, so a tag stored twice gives one chip, and the count check
        // on save then reports a change.
        addTagChip((String) tagItem.get("tag"));
      }

      this.noteInput.setText(this.originalNote);
      //タイトル
      setTitle(R.string.edit);
    } else {
      //新規
      this.originalDate = System.currentTimeMillis();
      // タイトル
      setTitle(R.string.add);
    }
    //日付表示
    this.date = this.originalDate;
    this.dateText.setText(Formats.formatDate(this.date, true, true));
  }

  // OPTIONS MENU -----------------------------------------------------------------------------

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_expense, menu);
    // 新規では削除は出さない
    if (UNSET == expenseId) {
      MenuItem deleteItem = menu.findItem(R.id.action_delete);
      deleteItem.setVisible(false);
    }
    return true;
  }

  /**
   * Adds a removable chip unless the text is blank, already present or too long in total.
   */
  public final void addTagChip(final String textRaw) {

    // The input is cleared first, even when the tag is then rejected.
    tagInput.setText("");

    String text = textRaw.replace("　", " ").trim();
    if (text.isEmpty()) {
      return;
    }

    // ここで文字数チェック
    int total = 0;
    // One pass both rejects an exact, case-sensitive duplicate and sums the lengths of the
    // existing chips.
    for (int i = 0; i < chipGroup.getChildCount(); ++i) {
      Chip chip = (Chip) chipGroup.getChildAt(i);
      // 完全一致
      if (text.equals(chip.getText().toString())) {
        return;
      }
      total += chip.getText().toString().length();
    }

    // The limit applies to all chip texts together: with 495 characters already used, a
    // 6-character tag gives 501 and is dropped, while a 5-character tag fits exactly.
    if (500 < total + text.length()) {
      return;
    }

    Chip chip = new Chip(context, null);
    chip.setText(text);
    chip.setCloseIconVisible(true);

    chip.setOnCloseIconClickListener(
            new DispatchClickListener(
                    this,
                    chip,
                    0));

    chipGroup.addView(chip);
    // Set on every add, so the group becomes visible as soon as it has a chip.
    chipGroup.setVisibility(View.VISIBLE);
  }

  /**
   * Placeholder state for "no payment method". readPaymentMethod returns 0 for it as long as that
   * label differs from the four method names.
   */
  public final void showNoPaymentMethod() {
    paymentIcon.setImageResource(R.drawable.outline_account_balance_wallet_white_24);
    paymentText.setText(R.string.add_payment_method);
    paymentText.setTextColor(ColorUtils.getColor(context, R.color.disabled_emphasis_text_dark));
    paymentClearView.setVisibility(View.GONE);
  }

  /**
   * Inserts one row per chip, each in its own transaction. A failing insert is printed and skipped
   * while the remaining tags are still written. All three timestamps of a row share one value.
   */
  public final void saveTags(long expenseId) {
    for (int i = 0; i < chipGroup.getChildCount(); ++i) {
      Chip chip = (Chip) chipGroup.getChildAt(i);
      String tag = chip.getText().toString();
      BaseDao tagDao = getTagDao();
      long now = System.currentTimeMillis();
      SQLiteDatabase db = ExpenseDatabase.getInstance(tagDao.context).getWritableDatabase();
      db.beginTransaction();
      try {
        SQLiteStatement statement = db.compileStatement("INSERT INTO tags (expense_id,tag,created_at,updated_at,saved_at) values (?, ?, ?, ?, ?);");
        statement.bindLong(1, expenseId);
        statement.bindString(2, tag);
        statement.bindLong(3, now);
        statement.bindLong(4, now);
        statement.bindLong(5, now);
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * Removes the rows listed in tags, loaded in onCreate, rather than the current chips. The SELECT
   * first skips ids whose row is already gone; the transaction is still committed.
   */
  public final void deleteTags() {
    for (Map<String, Object> tag : (ArrayList<Map<String, Object>>) tags) {
      BaseDao tagDao = getTagDao();
      long tagId = (Long) tag.get("_id");
      SQLiteDatabase db = ExpenseDatabase.getInstance(tagDao.context).getWritableDatabase();
      db.beginTransaction();
      try {
        Cursor cursor = db.rawQuery("SELECT * FROM tags WHERE _id = ?",
                new String[]{Long.toString(tagId)});
        if (cursor.getCount() > 0) {
          SQLiteStatement statement = db.compileStatement("DELETE FROM tags WHERE _id IN (?)");
          statement.bindLong(1, tagId);
          statement.executeUpdateDelete();
          statement.close();
        }
        cursor.close();
        db.setTransactionSuccessful();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * Turns partial decimal text into a parseable number: "" becomes "0.0", ".5" becomes "0.5",
   * "12." becomes "12.0", and "." alone becomes "0.0" through both rules. Other text that is not a
   * number throws NumberFormatException.
   */
  public final double readMoney() {
    String value = moneyInput.getText().toString();
    if (value.isEmpty()) {
      value = "0.0";
    } else {
      if (value.startsWith(".")) {
        value = "0" + value;
      }
      if (value.endsWith(".")) {
        value += "0";
      }
    }
    return Double.parseDouble(value);
  }

  /**
   * Recovers the id from the label on screen by comparing it with the string resources: cash 1,
   * credit card 2, electronic money 3, cryptocurrency 4. The placeholder or any other text gives
   * 0.
   */
  public final int readPaymentMethod() {
    String target = paymentText.getText().toString();
    int paymentId = 0;
    if (getString(R.string.cash).equals(target)) {
      paymentId = 1;
    } else if (getString(R.string.credit_card).equals(target)) {
      paymentId = 2;
    } else if (getString(R.string.electronic_money).equals(target)) {
      paymentId = 3;
    } else if (getString(R.string.cryptocurrency).equals(target)) {
      paymentId = 4;
    }
    return paymentId;
  }

  /**
   * Ids 1 to 4 set the icon and the label; any other id, 0 included, shows the placeholder and
   * returns before paymentMethods is indexed. Id 3, for example, selects paymentMethods[2],
   * electronic money.
   */
  public final void showPaymentMethod(int paymentId) {
    switch (paymentId) {
      case 1:
        paymentIcon.setImageResource(R.drawable.round_money_white_24);
        break;
      case 2:
        paymentIcon.setImageResource(R.drawable.baseline_credit_card_white_24);
        break;
      case 3:
        paymentIcon.setImageResource(R.drawable.outline_phone_android_white_24);
        break;
      case 4:
        paymentIcon.setImageResource(R.drawable.outline_blockchain_white_24);
        break;
      default:
        showNoPaymentMethod();
        return;
    }
    paymentText.setText(paymentMethods[paymentId - 1]);
    paymentText.setTextColor(ColorUtils.getColor(context, R.color.high_emphasis_text_dark));
    paymentClearView.setVisibility(View.VISIBLE);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    //キーボード隠す
    KeyboardUtils.hideKeyboard(context, getWindow().getDecorView());
    // The keyboard is hidden above for every selected item, including ones passed on to the base
    // class.
    if (id == R.id.action_save) {
      //保存
      if (UNSET < expenseId) {
        //編集

        // VALUE 変更あったかチェック
        double money = readMoney();
        long date = this.date;
        int payment = readPaymentMethod();

        // Text still in the tag field is turned into a chip first, so it counts in the comparison
        // and is saved.
        String lastInput = tagInput.getText().toString();
        if (!lastInput.isEmpty()) {
          addTagChip(lastInput);
        }

        //現タグと総数が異なる場合は、変更あり
        boolean isTagsChanged = tags.size() != chipGroup.getChildCount();
        if (!isTagsChanged) {
          //元のタグが見つからない場合、変更あり
          for (Map<String, Object> tag : (ArrayList<Map<String, Object>>) tags) {
            boolean hasOriginalTag = false;
            for (int i = 0; i < chipGroup.getChildCount(); ++i) {
              Chip chip = (Chip) chipGroup.getChildAt(i);
              if (tag.get("tag").equals(chip.getText().toString())) {
                hasOriginalTag = true;
                break;
              }
            }
            if (!hasOriginalTag) {
              isTagsChanged = true;
              break;
            }
          }
        }

        String note = noteInput.getText().toString();
        // The note is normalised as in addTagChip before being compared with originalNote.
        note = note.replace("　", " ").trim();

        dataChanged = money != this.money || date != this.originalDate || payment != this.originalPayment || isTagsChanged || !this.originalNote.equals(
                note);
        if (dataChanged) {
          BaseDao expenseDao = getExpenseDao();
          long now = System.currentTimeMillis();
          if (1L > now) {
            now = System.currentTimeMillis();
          }
          SQLiteDatabase db = ExpenseDatabase.getInstance(expenseDao.context).getWritableDatabase();
          db.beginTransaction();
          boolean updated = false;
          try {
            // If the row was removed meanwhile, updated stays false and dataChanged is reset
            // below, so the caller is told nothing was written.
            Cursor cursor = db.rawQuery("SELECT * FROM expense WHERE _id = ?",
                    new String[]{Long.toString(expenseId)});
            if (cursor.getCount() > 0) {
              SQLiteStatement statement = db.compileStatement("UPDATE expense SET money = ?, date = ?, payment = ?, note = ?, updated_at = ?, saved_at = ? WHERE _id IN (?)");
              statement.bindDouble(1, money);
              statement.bindLong(2, date);
              statement.bindLong(3, payment);
              statement.bindString(4, note);
              statement.bindLong(5, now);
              statement.bindLong(6, now);
              statement.bindLong(7, expenseId);
              statement.executeUpdateDelete();
              statement.close();
              updated = true;
            }
            cursor.close();
            db.setTransactionSuccessful();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            db.endTransaction();
          }

          // Tags are replaced by delete-then-insert in separate transactions, only after the
          // expense update succeeded.
          if (updated) {
            deleteTags();
            saveTags(expenseId);
            showMessage(1, getString(R.string.saved));
          } else {
            dataChanged = false;
          }
          finish();
        } else {
          finish();
        }
      } else {
        //新規
        double money = readMoney();
        long date = this.date;
        int payment = readPaymentMethod();

        String lastInput = tagInput.getText().toString();
        if (!lastInput.isEmpty()) {
          addTagChip(lastInput);
        }
        String note = noteInput.getText().toString();
        note = note.replace("　", " ").trim();
        BaseDao expenseDao = getExpenseDao();
        long now = System.currentTimeMillis();
        SQLiteDatabase db = ExpenseDatabase.getInstance(expenseDao.context).getWritableDatabase();
        db.beginTransaction();
        // executeInsert returns -1 on failure, and an exception leaves the initial -1, so only a
        // real row id passes the check below.
        long insertId = -1L;
        try {
          SQLiteStatement statement = db.compileStatement("INSERT INTO expense (money,date,payment,note,created_at,updated_at,saved_at) values (?, ?, ?, ?, ?, ?, ?);");
          statement.bindDouble(1, money);
          statement.bindLong(2, date);
          statement.bindLong(3, payment);
          statement.bindString(4, note);
          statement.bindLong(5, now);
          statement.bindLong(6, now);
          statement.bindLong(7, now);
          insertId = statement.executeInsert();
          statement.close();
          db.setTransactionSuccessful();
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          db.endTransaction();
        }
        // Only a confirmed insert sets the change flag and stores the chips under the new id.
        if (-1 < insertId) {
          dataChanged = true;
          saveTags(insertId);
          showMessage(1, getString(R.string.saved));
        }
        finish();
      }
      return true;
    } else if (id == R.id.action_delete) {
      //削除
      BaseDao expenseDao = getExpenseDao();
      SQLiteDatabase db = ExpenseDatabase.getInstance(expenseDao.context).getWritableDatabase();
      db.beginTransaction();
      boolean deleted = false;
      try {
        Cursor cursor = db.rawQuery("SELECT * FROM expense WHERE _id = ?",
                new String[]{Long.toString(expenseId)});
        if (cursor.getCount() > 0) {
          SQLiteStatement statement = db.compileStatement("DELETE FROM expense WHERE _id IN (?)");
          statement.bindLong(1, expenseId);
          statement.executeUpdateDelete();
          statement.close();
          deleted = true;
        }
        cursor.close();
        db.setTransactionSuccessful();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        db.endTransaction();
      }
      if (deleted) {
        dataChanged = true;
        // Tag rows are removed after the expense row, using the ids loaded in onCreate.
        deleteTags();
        showMessage(1, getString(R.string.deleted));
      }
      finish();
      return true;
    }
    // Any other item, such as navigation, goes to the base class.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Every close, including the early one in onCreate, reports RESULT_OK with the current
   * dataChanged value, so the caller tells a write apart by the flag rather than by the result
   * code.
   */
  @Override
  public final void finish() {
    //変更フラグ戻り値
    Intent intent = new Intent();
    intent.putExtra("norvetec.intent.extra.CHANGE", dataChanged);
    setResult(Activity.RESULT_OK, intent);
    super.finish();
  }

  // 広告 -----------------------------------------------------------------------------------

  @Override
  public final void hideAds() {
    View adsView = findViewById(R.id.ads);
    // findViewById returns null when the layout has no view with this id, so hiding is then
    // skipped.
    if (adsView != null) {
      adsView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void showAds() {
    View adsView = findViewById(R.id.ads);
    if (adsView != null) {
      adsView.setVisibility(View.VISIBLE);
      // The ad view is built only once; later calls just make the container visible again.
      if (adView == null) {
        int height = 0;
        // From API 30 the height comes from the current window bounds; earlier versions use the
        // real size of the default display, in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();
          height = metrics.getBounds().height();
        } else {
          Display display = getWindowManager().getDefaultDisplay();
          Point pSize = new Point();
          display.getRealSize(pSize);
          height = pSize.y;
        }
        // 画面の高さに応じて広告サイズを切り替える
        if (height < 2340) {
          adView = AdViewFactory.createAdView(
                  this.context,
                  AdSize.LARGE_BANNER,
                  R.string.ad_mob_ad_unit_id_expense);
        } else {
          adView = AdViewFactory.createAdView(
                  this.context,
                  AdSize.MEDIUM_RECTANGLE,
                  R.string.ad_mob_ad_unit_id_expense_h2340);
        }
        ViewGroup adContainer = adsView.findViewById(R.id.ads_container);
        adContainer.addView(adView);
      }
    }
  }
}
