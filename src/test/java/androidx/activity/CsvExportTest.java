/*
 * Drives the export menu and checks the whole share flow. The progress frame shows, a chooser
 * wraps a SEND intent whose stream is a file-provider URI in the cache, then the frame hides and a
 * toast names the format. The helper reads the written file back, so the exact CSV is compared for
 * the whole book and for a tag page.
 */
package androidx.activity;

import static norvetec.engelboss.BookPages.await;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.book.SummaryActivity;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;
import norvetec.engelboss.ui.tag.TagActivity;

/** The export menu writes the listed expenses to a CSV file and shares it. */
@RunWith(RobolectricTestRunner.class)
public class CsvExportTest {

  /** Exports from the page's menu; returns the shared file's content after checking its name. */
  private static String export(SummaryActivity page, String name) throws Exception {
    shadowOf(page).clickMenuItem(R.id.action_export);
    // The frame must be visible right after the click, before the background work ends.
    assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar_frame).getVisibility());
    await(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    String date = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
    // The name is the prefix, today's date as MM-dd-yyyy, and ".csv". "cache/" in the URI maps to
    // the root of getCacheDir, which the read below relies on.
    assertEquals("content://norvetec.engelboss.fileprovider/cache/" + name + date + ".csv", uri.toString());
    await(() -> page.findViewById(R.id.progress_bar_frame).getVisibility() == View.GONE);
    assertEquals(View.GONE, page.findViewById(R.id.progress_bar_frame).getVisibility());
    assertEquals("Text format, separated by commas.", ShadowToast.getTextOfLatestToast());
    return new String(Files.readAllBytes(new File(page.getCacheDir(), uri.getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void exportSharesACsvOfTheListedExpenses() throws Exception {
    resetDatabase();
    Calendar calendar = Calendar.getInstance();
    calendar.set(2024, Calendar.MARCH, 5, 12, 0);
    // In the expected rows, payment code 1 appears as Cash, 4 as Cryptocurrency and 0 as an empty
    // field.
    store(1234.5, calendar.getTimeInMillis(), 1, "Lunch, \"big\" one", "lunch", "food");
    calendar.set(2024, Calendar.FEBRUARY, 28, 9, 0);
    store(7, calendar.getTimeInMillis(), 4, "");
    store(2, calendar.getTimeInMillis() - 1000, 0, "plain", "x/y");
    BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
    await(() -> book.entries.size() == 3);
    // The leading U+FEFF byte order mark lets spreadsheet apps read the file as UTF-8.
    String header = "\ufeffDate,Currency,Amount,Payment method,Tag,Note\n";
    String last = "02/28/2024,$,2.0,,x/y,plain\n";
    // Rows run newest first. The first row shows CSV quoting: a field holding a comma, quote or
    // newline is wrapped in quotes with inner quotes doubled, and both tags share one field split
    // by a newline. Amounts print as doubles, so 7 gives 7.0.
    assertEquals(header
        + "03/05/2024,$,1234.5,Cash,\"food\nlunch\",\"Lunch, \"\"big\"\" one\"\n"
        + "02/28/2024,$,7.0,Cryptocurrency,,\n"
        + last, export(book, "Expense_Book_"));

    // a tag page's file carries the tag, made safe for a file name
    Intent intent = new Intent(book, TagActivity.class).putExtra("norvetec.intent.extra.TAG", "x/y");
    TagActivity page = Robolectric.buildActivity(TagActivity.class, intent).setup().get();
    // Only one stored expense carries the tag "x/y".
    await(() -> page.entries.size() == 1);
    assertEquals(header + last, export(page, "Expense_Book_x_y_"));
  }
}
