/*
 * Shows the expense summary for a single tag passed in the intent, in a paged view with tabs.
 * onCreate needs a non-empty tag extra; without one, or when Back is pressed, the book screen is
 * opened carrying the change flag. The layout, title, page fragments and loading are reached
 * through overridable methods, so subclasses such as the payment screen reuse this setup with
 * their own values. onResume runs a deferred refresh whenever dirty is set.
 */
package norvetec.engelboss.ui.tag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.SecondaryDispatchRunnable;
import androidx.viewpager2.widget.ViewPager2;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import app.book.BookFragment;
import app.book.SummaryActivity;
import app.book.SummaryPageChangeListener;

import app.expense.summary.MonthlyExpenseFragment;
import app.expense.summary.TagExpenseFragment;
import app.expense.summary.TagPagerAdapter;
import app.expense.summary.WeeklyExpenseFragment;

public class TagActivity extends SummaryActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        setupToolbar();
        setupAds();
        setToolbarTitle(R.string.tag);
        pager = (ViewPager2) findViewById(R.id.view_pager);
        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive, so
        // switching between them does not rebuild them.
        pager.setOffscreenPageLimit(2);
        pager.registerOnPageChangeCallback(new SummaryPageChangeListener(this));
        pager.setAdapter(new TagPagerAdapter(this, this));
        setupTabs();
        // Check values passed by the intent.
        final Intent intent = getIntent();
        // The change flag is read before the tag check, so it is still passed on when a missing
        // tag sends the user back right away.
        if (intent.hasExtra("norvetec.intent.extra.CHANGE")) {
            dataChanged = intent.getBooleanExtra("norvetec.intent.extra.CHANGE", false);
        }
        // A missing or empty tag skips setting the title and opens the book screen instead.
        if (!intent.hasExtra("norvetec.intent.extra.TAG")) {
            onBackPressed();
            return;
        }
        currentTag = intent.getStringExtra("norvetec.intent.extra.TAG");
        if (currentTag.isEmpty()) {
            onBackPressed();
            return;
        }
        // The tag replaces the title set by setToolbarTitle above.
        setTitle(currentTag);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // dirty is cleared before posting, so one resume schedules only one refresh. Posting
        // defers the runnable until after onResume returns.
        if (dirty) {
            dirty = false;
            new Handler().post(new androidx.activity.DispatchRunnable(this, 14));
        }
    }

    @Override
    public final boolean openTag(final String tag) {
        // The screen finishes only when the base call reports that a tag was opened.
        if (super.openTag(tag)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        // Back never just finishes. It starts the book screen with CLEAR_TOP, which, if that
        // screen is already in the task, removes this and any other activities above it, and
        // passes it the change flag.
        final Intent intent = new Intent(context, BookActivity.class);
        // See if some changes have been made.
        intent.putExtra("norvetec.intent.extra.CHANGE", dataChanged);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** The title the page shows until it knows its tag. */
    public void setToolbarTitle(final int titleResId) {
        // Being overridable lets the call in onCreate show a subclass's title instead of the tag
        // string.
        setTitle(titleResId);
    }

    public BookFragment createPageFragment(final int position) {
        switch (position) {
            case 1: return new WeeklyExpenseFragment();
            case 2: return new MonthlyExpenseFragment();
            default: return new TagExpenseFragment();
        }
    }

    public void loadExpenses() {
        // One step is queued on the main thread, then the load runs on a new thread. A subclass
        // overriding this replaces the worker task; PaymentActivity does so with its
        // payment-method task.
        runOnUiThread(new SecondaryDispatchRunnable(this, 11));
        (new Thread(new SecondaryDispatchRunnable(this, 12))).start();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu options from the XML file.
        getMenuInflater().inflate(R.menu.menu_tag, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Get the ID of the clicked item.
        final int id = item.getItemId();
        // Export menu item clicked.
        if (id == R.id.action_export) {
            // Export calls reloadData; other items go to the superclass handler.
            reloadData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
