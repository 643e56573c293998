/*
 * Carries a second set of small jobs behind one Runnable, built like DispatchRunnable: the
 * constructor stores a target and a type, and run() casts the target for that type. Most branches
 * forward a single call. The larger ones recreate an Activity while watching its lifecycle on
 * platform levels below API 28, update an IdRegistry entry under a static lock and a ProcessLock,
 * and query a tag's expenses before handing them to the UI thread. A target of the wrong class
 * makes the cast throw ClassCastException.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m1_2;

import app.listener.BaseContext;
import base.ProgressClickListener;

import com.applovin.exoplayer2.b.a0_2;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.tag.TagActivity;

import app.db.ExpenseDatabase;
import app.db.TagDao;

import install.IdRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import lock.ProcessLock;

import platform.AppInstance;

import recreation.ActivityRestarter;
import recreation.StartWatcher;
import recreation.WatcherRemover;

import store.Entry;
import store.EntryStore;

import sync.PairRunnable;

import ui.CompatActivity;

// Runs one of several small tasks; type selects the task and target is what it works on.
public final class SecondaryDispatchRunnable
implements Runnable {
    /**
     * Type 9 has no case, so it runs the default branch, as does any value above 11.
     */
    public final int type;
    public final Object target;

    public SecondaryDispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                h_2.b((h_2) this.target);
                return;
            }
            case 1: {
                ((Toolbar) this.target).showOverflowMenu();
                return;
            }
            case 2: {
                ((m1_2) this.target).c(false);
                return;
            }
            case 3: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    // Stays false on every path that does not finish a recreate, which sends
                    // control to the plain recreate() at the end. Below API 28 the watched path is
                    // tried only when the reflected methods exist: relaunchMethod on API 26 and
                    // 27, and stopMethod or legacyStopMethod on every level.
                    boolean recreated = false;
                    // From API 28 on, recreate() is called directly.
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        recreated = true;
                    } else if (!(((sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) && ActivityRestarter.relaunchMethod == null)
                            || (ActivityRestarter.legacyStopMethod == null && ActivityRestarter.stopMethod == null))) {
                        // Below API 28 the activity is recreated while its lifecycle is watched.
                        try {
                            // tokenField and mainThreadField are reflected Fields read from the
                            // activity, and any exception they throw goes to the outer catch.
                            Object token = ActivityRestarter.tokenField.get(activity);
                            // A null token or main thread leaves recreated false, so plain
                            // recreate() runs below.
                            if (token != null) {
                                Object activityThread = ActivityRestarter.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    ActivityRestarter.LifecycleWatcher watcher = new ActivityRestarter.LifecycleWatcher(activity);
                                    // The watcher is registered before the relaunch or recreate. A
                                    // task posted to the main handler removes it afterwards, on
                                    // both success and failure.
                                    application.registerActivityLifecycleCallbacks(watcher);
                                    Handler handler = ActivityRestarter.mainHandler;
                                    // StartWatcher is queued first, so the main handler runs it
                                    // before the WatcherRemover posted later.
                                    handler.post(new StartWatcher(watcher, token));
                                    try {
                                        if (sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) {
                                            Method relaunch = ActivityRestarter.relaunchMethod;
                                            // The array length and order must match
                                            // relaunchMethod's parameters, or invoke() throws.
                                            Object[] args = new Object[9];
                                            args[0] = token;
                                            args[1] = null;
                                            args[2] = null;
                                            // The int 0 is autoboxed to Integer, and a single
                                            // Boolean.FALSE fills indices 4, 7 and 8.
                                            args[3] = 0;
                                            Boolean no = Boolean.FALSE;
                                            args[4] = no;
                                            args[5] = null;
                                            args[6] = null;
                                            args[7] = no;
                                            args[8] = no;
                                            // A failure inside the relaunch comes back wrapped in
                                            // InvocationTargetException, which the catch below
                                            // handles like any other Throwable.
                                            relaunch.invoke(activityThread, args);
                                        } else {
                                            activity.recreate();
                                        }
                                    } catch (Throwable e) {
                                        // The removal is posted instead of run at once, so it
                                        // stays queued behind StartWatcher.
                                        ActivityRestarter.mainHandler.post(new WatcherRemover(application, watcher));
                                        // The rethrown failure reaches the outer catch, which
                                        // leaves recreated false.
                                        throw e;
                                    }
                                    handler.post(new WatcherRemover(application, watcher));
                                    recreated = true;
                                }
                            }
                        } catch (Throwable e) {
                            // Falls back to a plain recreate below.
                        }
                    }
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            }
            case 4: {
                ((androidx.emoji2.text.l_2.b_2) this.target).c();
                return;
            }
            case 5: {
                // As in type 5 of DispatchRunnable, throw null raises NullPointerException, so
                // this type always throws.
                throw null;
            }
            case 6: {
                com.applovin.exoplayer2.a.a_2.b0((com.applovin.exoplayer2.a.a_2) this.target);
                return;
            }
            case 7: {
                com.applovin.exoplayer2.ui.d_2.a((com.applovin.exoplayer2.ui.d_2) this.target);
                return;
            }
            case 8: {
                com.applovin.exoplayer2.ui.f_2.u((com.applovin.exoplayer2.ui.f_2) this.target);
                return;
            }
            case 10: {
                IdRegistry registry = (IdRegistry) this.target;
                Entry entry;
                // IdRegistry.LOCK is a static field, so this block excludes every other thread
                // that synchronizes on it, whichever registry it runs for.
                synchronized (IdRegistry.LOCK) {
                    AppInstance app = registry.app;
                    app.ensureValid();
                    // The read, update and write run under both IdRegistry.LOCK and this lock. The
                    // lock may be null and is released in finally even if they throw.
                    ProcessLock lock = ProcessLock.acquire(app.applicationContext);
                    try {
                        entry = registry.store.read();
                        int status = entry.status;
                        // Only status 1 or 2 gets a new id and is stored with status 3; other
                        // entries pass through unchanged.
                        if (status == 2 || status == 1) {
                            // generateId receives the entry as it was read, before its status
                            // changes.
                            String id = registry.generateId(entry);
                            EntryStore entryStore = registry.store;
                            Entry.Builder entryBuilder = new Entry.Builder(entry);
                            entryBuilder.id = id;
                            // A second run of this branch then reads status 3 and leaves the
                            // stored entry as it is.
                            entryBuilder.setStatus(3);
                            entry = entryBuilder.build();
                            // The entry written here is also the one that handleEntry receives
                            // below.
                            entryStore.write(entry);
                        }
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                // Handling and the follow-up task run only after both locks are released.
                registry.handleEntry(entry);
                registry.executor.execute(new a0_2(1, registry, false));
                return;
            }
            case 11: {
                // The target is cast to BaseContext and held as a CompatActivity, so it must be a
                // BaseContext.
                CompatActivity activity = (BaseContext) this.target;
                View view = activity.findViewById(R.id.progress_bar_frame);
                // If the layout has no progress_bar_frame view, nothing happens.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new ProgressClickListener());
                }
                return;
            }
            default: {
                // Looks up the expenses carrying the activity's tag.
                TagActivity activity = (TagActivity) this.target;
                TagDao tagDao = activity.getTagDao();
                String tag = activity.currentTag;
                // getReadableDatabase() may open the database file; the results go back to the
                // screen only through runOnUiThread below.
                SQLiteDatabase database = ExpenseDatabase.getInstance(tagDao.context).getReadableDatabase();
                // String.valueOf turns a null tag into the text "null".
                String[] selectionArgs = {String.valueOf(tag)};
                // Only the tags table is read, and the tag is bound as an argument instead of
                // being placed in the SQL text.
                Cursor cursor = database.query("tags", TagDao.COLUMNS, "tag = ?", selectionArgs, null, null, null);
                ArrayList list = new ArrayList<>();
                // Each row names one expense, and rows are read only when the query returned some.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        list.add(tagDao.readTag(cursor));
                    } while (cursor.moveToNext());
                }
                // The cursor is closed before the second query is run.
                cursor.close();
                int size = list.size();
                // With no matching rows, the screen is left through onBackPressed() on the UI thread.
                if (1 > size) {
                    activity.runOnUiThread(activity::onBackPressed);
                } else {
                    // One '_id = ?' is added per row, joined by OR, with the ids as arguments.
                    // Three rows give '_id = ? OR _id = ? OR _id = ?'.
                    StringBuilder selection = new StringBuilder();
                    String[] ids = new String[size];
                    for (int index = 0; index < size; index++) {
                        Map map = (Map) list.get(index);
                        if (selection.length() > 0) {
                            selection.append(" OR ");
                        }
                        selection.append("_id = ?");
                        // Ids are passed as strings, and a missing expense_id becomes the text
                        // null.
                        ids[index] = String.valueOf(map.get("expense_id"));
                    }
                    // ids has exactly one entry per '_id = ?', so the argument count always
                    // matches the placeholders.
                    ArrayList expenses = activity.getExpenseDao().queryExpenses(selection.toString(), ids);
                    // The found expenses go to the UI thread in a PairRunnable of type 5.
                    activity.runOnUiThread(new PairRunnable(5, activity, expenses));
                }
                return;
            }
        }
    }
}
