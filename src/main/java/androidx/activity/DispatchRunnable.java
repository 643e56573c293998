/*
 * Carries fifteen small jobs behind one Runnable: the constructor stores a target object and a
 * type, and run() switches on the type, casts the target to that branch's class and does the job.
 * Most branches forward a single call to the target. The larger ones load the emoji font and
 * report the result to a callback read under loader.d, reset a StateTracker under its two locks,
 * and export SummaryActivity's entries as a CSV file that is then shared. The caller must pair
 * each type with a target of the matching class.
 */
package androidx.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.appcompat.widget.m1_2;
import androidx.core.content.FileProvider;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.n_2;

import app.listener.BaseContext;
import base.CompletionRunnable;

import app.book.SummaryActivity;

import callbacks.IndexedTask;

import com.google.android.material.tabs.TabLayout;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.tag.TagActivity;

import dropdown.CheckableIcon;
import dropdown.DropdownIcon;

import files.FileNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import jobs.PendingJob;

import net.nend.android.NendAdNativeClient;

import sync.StateTracker;

// Runs one of several small tasks; type selects the task and target is what it works on.
public final class DispatchRunnable
implements Runnable {
    /**
     * type picks the branch in run(); any value without its own case, including negatives, runs the
     * default branch.
     */
    public final int type;
    /**
     * Held as Object and cast only inside run(), so a mismatched target is not caught until the
     * task runs.
     */
    public final Object target;

    /**
     * The target comes first and the type second. The target must be of the class that the type's
     * branch casts to, or run() throws ClassCastException.
     */
    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Resets the tracker by clearing initialized and every flag, then marks the flags as changed.
     * It locks the tracker before its flags, so other code that takes both locks should use the
     * same order.
     */
    private final void resetTracker() {
        StateTracker tracker = (StateTracker) this.target;
        synchronized (tracker) {
            // Both writes happen while the tracker lock is held, so code that also synchronizes on
            // the tracker sees initialized false together with the cleared flags, not one without
            // the other.
            tracker.initialized = false;
            StateTracker.Flags flags = tracker.flags;
            synchronized (flags) {
                Arrays.fill(flags.values, false);
                // changed is set after the fill and inside the flags lock, so a reader that checks
                // changed under that lock finds every value already false.
                flags.changed = true;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            }
            case 1: {
                ((OnBackPressedDispatcher) this.target).onBackPressed();
                return;
            }
            case 2: {
                ((m1_2) this.target).a();
                return;
            }
            case 3: {
                // Loads the emoji font and hands either the built repo or the failure to the
                // loader's callback.
                androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.target;
                // With no callback under loader.d there is nobody to notify, so the load is
                // skipped.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    // The FontInfo is obtained outside the lock, so loader.d is not held while
                    // this call runs.
                    FontsContractCompat.FontInfo font = loader.d();
                    int resultCode = font.getResultCode();
                    if (resultCode == 2) {
                        // Only takes the lock for this result code.
                        synchronized (loader.d) {
                        }
                    }
                    // Any result code but 0 is a failure. The exception is caught below and passed
                    // to the callback.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    n_2 repo;
                    try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        // A one-element array, since createFromFontInfo takes an array of fonts.
                        FontsContractCompat.FontInfo[] fonts = {font};
                        // A null cancellation signal and style 0, the normal style, are passed
                        // along with the single font.
                        Typeface typeface = TypefaceCompat.createFromFontInfo(loader.a, null, fonts, 0);
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.a, null, font.getUri());
                        // Both the typeface and the mapped file are needed, so either one being
                        // null counts as a failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // The trace sections nest. Each end() sits in a finally, so begins and
                        // ends stay paired even when creation throws.
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            // The repo pairs the typeface with what m_2.a returns for the mapped
                            // buffer.
                            repo = new n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                        } finally {
                            TraceCompat.endSection();
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                    // The callback is read again under the lock because it may have changed while
                    // the font loaded.
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            // On success the repo goes to callback.b, and failures go to
                            // callback.a in the catch below.
                            callback.b(repo);
                        }
                    }
                    // loader.b() runs after success here and after failure in the catch.
                    loader.b();
                } catch (Throwable throwable) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(throwable);
                        }
                    }
                    loader.b();
                }
                return;
            }
            case 4: {
                this.resetTracker();
                return;
            }
            case 5: {
                // throw null raises a NullPointerException, so type 5 always ends by throwing.
                throw null;
            }
            case 6: {
                com.applovin.exoplayer2.m.a.i_2.a((com.applovin.exoplayer2.m.a.i_2) this.target);
                return;
            }
            case 7: {
                ((com.applovin.exoplayer2.ui.f_2) this.target).b();
                return;
            }
            case 8: {
                PendingJob job = (PendingJob) this.target;
                // The job is submitted again to its own queue, wrapped in an IndexedTask with
                // index 6.
                job.queue.submit(new IndexedTask(job, 6));
                return;
            }
            case 9: {
                ((CheckableIcon) this.target).setChecked(true);
                return;
            }
            case 10: {
                DropdownIcon icon = (DropdownIcon) this.target;
                // Reading the popup state once keeps the icon's checked state and the popupShowing
                // field equal.
                boolean popupShowing = icon.textView.isPopupShowing();
                icon.setIconChecked(popupShowing);
                icon.popupShowing = popupShowing;
                return;
            }
            case 11: {
                ((com.google.android.material.timepicker.a_2) this.target).a();
                return;
            }
            case 12: {
                // Writes the listed entries as a CSV file into the cache dir and shares it.
                SummaryActivity summary = (SummaryActivity) this.target;
                // The header starts with U+FEFF, a byte-order mark that spreadsheet apps use to
                // detect the encoding. Its six columns must stay in the order each row writes
                // below.
                StringBuilder builder = new StringBuilder(new StringBuilder("\ufeff")
                        .append(summary.getString(R.string.date)).append(",")
                        .append(summary.getString(R.string.currency)).append(",")
                        .append(summary.getString(R.string.amount)).append(",")
                        .append(summary.getString(R.string.payment_method)).append(",")
                        .append(summary.getString(R.string.tag)).append(",")
                        .append(summary.getString(R.string.note)).append("\n").toString());
                // Each entry is a Map read through the keys _id, date, money, payment and note. A
                // missing _id, date, money or payment makes the unboxing throw
                // NullPointerException, and a value of another type makes the cast throw.
                Iterator iterator = summary.entries.iterator();
                while (iterator.hasNext()) {
                    Map entry = (Map) iterator.next();
                    // The id selects this entry's tags.
                    long id = (Long) entry.get("_id");
                    // The date uses the day form without a weekday, the same format as the file
                    // name built below.
                    builder.append(Formats.formatDate((Long) entry.get("date"), true, false));
                    builder.append(",");
                    // Every row gets the activity's single currency symbol, whichever entry it is.
                    builder.append(summary.getCurrencySymbol());
                    builder.append(",");
                    // The amount is printed as Java prints a double, with no locale formatting.
                    builder.append(((Double) entry.get("money")).doubleValue());
                    builder.append(",");
                    int payment = (Integer) entry.get("payment");
                    String paymentName = "";
                    // Codes 1 to 4 name a payment method, and any other code leaves the column
                    // empty.
                    switch (payment) {
                        case 1:
                            paymentName = summary.getString(R.string.cash);
                            break;
                        case 2:
                            paymentName = summary.getString(R.string.credit_card);
                            break;
                        case 3:
                            paymentName = summary.getString(R.string.electronic_money);
                            break;
                        case 4:
                            paymentName = summary.getString(R.string.cryptocurrency);
                            break;
                    }
                    builder.append(paymentName);
                    builder.append(",");
                    // Tags are joined by newlines into one field. This field and the note pass
                    // through Formats.o, unlike the other columns.
                    StringBuilder tags = new StringBuilder();
                    // The result is cast to a list of Maps, and each map's tag value is added on
                    // its own line.
                    for (Map tag : (ArrayList<Map>) summary.getTagDao().queryTagsByExpense(id)) {
                        if (tags.length() > 0) {
                            tags.append("\n");
                        }
                        tags.append((String) tag.get("tag"));
                    }
                    // Two tags a and b give the text a, newline, b; it holds a line break, so it
                    // is written inside double quotes.
                    builder.append(Formats.quoteCsvField(tags.toString()));
                    builder.append(",");
                    // The note must not be null, because quoteCsvField calls contains() on it.
                    builder.append(Formats.quoteCsvField((String) entry.get("note")));
                    builder.append("\n");
                }
                // The name comes from the current time with every '/' and '.' turned into '-', so
                // a value like a/b.c becomes a-b-c.
                String fileName = Formats.formatDate(System.currentTimeMillis(), true, false)
                        .replace("/", "-").replace(".", "-") + ".csv";
                // currentTag must not be null; an empty tag means the name gets no prefix.
                if (!summary.currentTag.isEmpty()) {
                    String tagName = FileNames.sanitize(summary.currentTag);
                    // When a tag is selected, its first 32 sanitized characters and an underscore
                    // go in front of the name.
                    fileName = (32 < tagName.length() ? tagName.substring(0, 32) : tagName) + "_" + fileName;
                }
                // The app name, with spaces replaced by underscores, leads the final name.
                String cacheName = new StringBuilder()
                        .append(summary.getString(R.string.app_name).replace(" ", "_")).append("_").append(fileName).toString();
                Context cacheContext = summary.context;
                // The existence check, the delete and the write each sanitize cacheName again, so
                // all three use the same file in the cache dir. An empty sanitized name skips the
                // delete and the write, and then nothing is shared.
                String existingName = FileNames.sanitize(cacheName);
                // A file with the same name is deleted first, because createNewFile() would
                // otherwise return false and nothing would be written. If the delete fails, the
                // export ends here.
                if (!existingName.isEmpty() && new File(cacheContext.getCacheDir(), existingName).exists()) {
                    Context deleteContext = summary.context;
                    String deleteName = FileNames.sanitize(cacheName);
                    if (!(!deleteName.isEmpty() && new File(deleteContext.getCacheDir(), deleteName).delete())) {
                        summary.runOnUiThread(new CompletionRunnable(summary));
                        return;
                    }
                }
                Context writeContext = summary.context;
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                byte[] bytes = builder.toString().getBytes();
                String writeName = FileNames.sanitize(cacheName);
                boolean written = false;
                if (!writeName.isEmpty()) {
                    // Declared outside the try so that the finally block can close it.
                    FileOutputStream stream = null;
                    try {
                        File file = new File(writeContext.getCacheDir(), writeName);
                        // If the file cannot be created, written stays false and nothing is
                        // shared.
                        if (file.createNewFile()) {
                            // createNewFile() returned true, so the file is new and empty before
                            // the bytes are written.
                            stream = new FileOutputStream(file);
                            stream.write(bytes);
                            written = true;
                        }
                    } catch (IOException e) {
                        // The exception is only printed. written stays false unless write() has
                        // returned, so a failed write shares nothing.
                        e.printStackTrace();
                    } finally {
                        // The stream is closed even when write() throws.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (written) {
                    BaseContext providerContext = summary.context;
                    String authority = summary.getString(R.string.authorities);
                    File file = new File(summary.getCacheDir(), cacheName);
                    // getUriForFile throws IllegalArgumentException unless the authority matches a
                    // declared FileProvider and the file lies under a path that provider exposes.
                    Uri uri = FileProvider.getUriForFile(providerContext, authority, file);
                    Context shareContext = summary.context;
                    String subject = summary.getString(R.string.app_name) + " - " + summary.getString(R.string.csv_file);
                    String text = summary.getString(R.string.csv_file_attached) + "\n\n"
                            + summary.getString(R.string.text_format_separated_by_commas) + "\n---\n" + summary.currentTag;
                    String chooserTitle = summary.getString(R.string.share_with);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The intent is declared text/plain, and the CSV file travels as EXTRA_STREAM.
                    intent.setType("text/plain");
                    // Subject and text are attached only when they are non-empty, and the stream
                    // only when a URI exists.
                    if (subject != null && !"".equals(subject)) {
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    }
                    if (text != null && !"".equals(text)) {
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                    }
                    if (uri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    // If no activity can handle the chooser, the error is printed and no message
                    // is shown.
                    boolean shared = true;
                    try {
                        // The chooser is started from summary.context and lists the apps that
                        // accept ACTION_SEND with this type.
                        shareContext.startActivity(Intent.createChooser(intent, chooserTitle));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        shared = false;
                    }
                    if (shared) {
                        // The message drops every U+3002 ideographic full stop.
                        summary.showMessage(0, summary.getString(R.string.text_format_separated_by_commas).replace("\u3002", ""));
                    }
                }
                // Every path of this branch ends by posting the completion runnable on the UI
                // thread.
                summary.runOnUiThread(new CompletionRunnable(summary));
                return;
            }
            case 13: {
                TabLayout tabLayout = (TabLayout) this.target;
                // getTabAt returns null for an index out of range, so a TabLayout with no tabs
                // reaches the check below with null.
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                // Nothing is done when getTabAt(0) gives null.
                if (tab != null) {
                    tab.select();
                }
                return;
            }
            case 14: {
                ((TagActivity) this.target).loadExpenses();
                return;
            }
            // Every type outside 0 to 14 lands here.
            default: {
                net.nend.android.l.a_2.d((NendAdNativeClient.Callback) this.target);
                return;
            }
        }
    }
}
