/*
 * Shows the expense book as three swipeable pages and reacts to the results of the screens it
 * opens. initViews builds the layout, toolbar, floating button, pager and tabs, and
 * BookPagerAdapter supplies a page fragment for each position. onActivityResult, onNewIntent and
 * the options menu share the inherited dirty flag and requestPending. Settings and budget screens
 * are started with request codes 8193 and 8194, and their OK results decide whether the views are
 * rebuilt or the data is marked dirty.
 */
package app.book;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.BudgetActivity;
import norvetec.engelboss.ui.preference.SettingsActivity;

import listeners.FabClickListener;

@SuppressLint("Registered")
public class BookTabsActivity extends SummaryActivity {

    public static final int DEFAULT_VALUE = 0;
    /** Whether an editor started from the book has not answered yet. */
    public boolean requestPending = false;

    /**
     * Builds the whole screen and is called again after settings report a locale change, so it
     * recreates the content view, pager and adapter from scratch. setupTabs runs only after the
     * pager has its callback and adapter.
     */
    public final void initViews() {
        setContentView(R.layout.activity_book);

        setupToolbar();
        setTitle(getString(R.string.app_name));

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this, 2));

        pager = findViewById(R.id.view_pager);
        // Keeps two pages on each side alive, so with three pages all of them stay created while
        // swiping.
        pager.setOffscreenPageLimit(2);
        pager.registerOnPageChangeCallback(new SummaryPageChangeListener(this));
        pager.setAdapter(new BookPagerAdapter(this));

        setupTabs();
    }

    public static final class BookPagerAdapter extends FragmentStateAdapter {

        public BookPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Position 0 and any out-of-range position give the expense list, 1 gives the weekly page
         * and 2 the monthly page. The position is stored on the fragment before it is returned.
         */
        @Override
        public final BookFragment createFragment(int position) {
            BookFragment f;
            switch (position) {
                case 0:
                default:
                    f = new ExpenseListFragment();
                    break;
                case 1:
                    f = new WeeklyExpenseFragment();
                    break;
                case 2:
                    f = new MonthlyExpenseFragment();
                    break;
            }
            f.position = position;
            return f;
        }

        @Override
        public final int getItemCount() {
            return 3;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 12289:
            case 12290:
                requestPending = false;
                break;
            // settings
            case 8193:
                // A settings result with a true locale-change extra rebuilds the views through
                // initViews. A null intent skips this check, so a bare OK changes nothing.
                if (null != data)
                    if (data.hasExtra("norvetec.intent.extra.CHANGE_LOCALE"))
                        if (data.getBooleanExtra("norvetec.intent.extra.CHANGE_LOCALE", false))
                            initViews();

                // This check is separate from the locale check, so one result can both rebuild the
                // views and set dirty.
                if (null != data)
                    if (data.hasExtra("norvetec.intent.extra.CHANGE"))
                        if (data.getBooleanExtra("norvetec.intent.extra.CHANGE", false))
                            dirty = true;
                break;
            // budget
            case 8194:
                // Unlike the settings branch, a budget result with no intent returns at once.
                // Otherwise a true change extra marks the data dirty.
                if (null == data) {
                    return;
                }
                if (data.getBooleanExtra("norvetec.intent.extra.CHANGE", false))
                    dirty = true;
                break;
        }
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent.getBooleanExtra("norvetec.intent.extra.CHANGE", false)) {
            dirty = true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_budget) {
            startActivityForResult(new Intent(context, BudgetActivity.class), 8194);
            return true;
        }

        if (id == R.id.action_settings) {
            startActivityForResult(new Intent(context, SettingsActivity.class), 8193);
            return true;
        }
        if (id == R.id.action_export) {
            reloadData();
            return true;
        }
        if (id == R.id.action_feedback) {
            Uri uri = Uri.parse(getString(R.string.url_engelboss));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
