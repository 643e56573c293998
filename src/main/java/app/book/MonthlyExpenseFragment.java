/*
 * Shows month-by-month spending as a list on the book screen. setupViews registers the fragment
 * with the host activity under Calendar.MONTH and attaches an anonymous adapter that reads the
 * activity's monthGroups maps, each holding money, date_start and date_end. Entry 0 fills a header
 * row with the total, the daily average, the change against the next entry and the budget, and
 * later entries become rows with budget badges. Unless the premium upgrade preference is set, ad
 * rows are mixed in, so getItemCount, getItemViewType and row binding must agree on one position
 * layout.
 */
package app.book;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.Formats;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norvetec.engelboss.BaseApplication;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import java.util.Calendar;
import java.util.Map;

import app.listener.BookAdapter;
import app.prefs.PreferenceUtils;
import app.color.ColorUtils;
import app.db.SettingsStore;

public class MonthlyExpenseFragment extends BookFragment {

    /**
     * Needs a BookActivity host, because the cast and the pageFragments, monthGroups and settings
     * it uses all come from that class.
     */
    @Override
    public final void setupViews(View v) {
        BookActivity bookActivity = (BookActivity) requireActivity();
        bookActivity.pageFragments.put(Calendar.MONTH, this);

        recyclerView = v.findViewById(net.nend.android.R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(bookActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MonthBudgetAdapter(bookActivity) {
            @Override
            public final int getItemCount() {
                int size = bookActivity.monthGroups.size();
                if (size > 0) {
                    size--;
                    // header and copyright rows
                    int total = size + 1 + 1;
                    // ad rows are only added without the premium upgrade
                    if (!PreferenceUtils.getBoolean(bookActivity, R.string.key_premium_upgrade_purchased, false) && size > 0) {
                        total++;
                        total += size / 14;
                    }
                    return total;
                }
                return 0;
            }

            @Override
            public final int getItemViewType(int position) {
                if (0 == position) {
                    // header
                    return 1;
                }

                if (!PreferenceUtils.getBoolean(bookActivity, R.string.key_premium_upgrade_purchased, false) && 1 < bookActivity.monthGroups.size() && 1 == position % 15)
                    // ads
                    return 3;

                if (getItemCount() - 1 == position)
                    // copyright
                    return 4;

                return 0;
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                View itemView = holder.itemView;
                switch (holder.getItemViewType()) {
                    case 1:
                        // The header is bound only at position 0, so this reads entry 0 of
                        // monthGroups.
                        Map<String, Object> monthData = bookActivity.monthGroups.get(position);
                        ((ImageView) itemView.findViewById(R.id.item_expense_header_icon)).setImageResource(R.drawable.outline_cake_white_48);
                        ((TextView) itemView.findViewById(R.id.item_expense_header_period)).setText(R.string.this_month);

                        double total = (double) monthData.get("money");
                        ((TextView) itemView.findViewById(R.id.item_expense_header_money)).setText(formatCurrency(total));

                        itemView.findViewById(R.id.item_expense_header_average).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.item_expense_header_average_label)).setText(R.string.monthly_average);

                        long milli = (long) monthData.get("date_end");
                        Calendar monthEnd = Calendar.getInstance();
                        monthEnd.setTimeInMillis(milli);
                        // Divides the total by the day of the month of date_end, so a group ending
                        // on the 31st with a total of 310 averages 10.
                        double average = total / monthEnd.get(Calendar.DAY_OF_MONTH);

                        TextView averageTextView = itemView.findViewById(R.id.item_expense_header_average_value);
                        averageTextView.setText(formatCurrency(average));

                        // Compares the average with getDailyBudget(). When that is zero or less
                        // the default text colour stays; otherwise red marks an average above it
                        // and the accent colour an average at or below it.
                        double budgetMonthly = bookActivity.getSettings().getDailyBudget();
                        int averageColorResourceId = R.color.high_emphasis_text_dark;
                        if (0d < budgetMonthly) {
                            averageColorResourceId = average > budgetMonthly ? R.color.red : R.color.colorAccent;
                        }
                        averageTextView.setTextColor(ColorUtils.getColor(bookActivity, averageColorResourceId));

                        ((TextView) itemView.findViewById(R.id.item_expense_header_ratio_label)).setText(getString(R.string.month_over_month_changes));
                        // The change is measured against the following entry in monthGroups, or
                        // against 0 when entry 0 is the only one, so a lone month shows its whole
                        // total as a rise.
                        double lastMonth = 0d;
                        if (position + 1 < bookActivity.monthGroups.size()) {
                            lastMonth = (double) bookActivity.monthGroups.get(position + 1).get("money");
                        }
                        TextView ratioTextView = itemView.findViewById(R.id.item_expense_header_ratio);
                        ImageView icon = itemView.findViewById(R.id.item_expense_header_ratio_icon);

                        // Only the size of the difference is printed, and the icon and colour show
                        // its direction. Example: 500 against 420 gives 80 with the red rising
                        // icon, 420 against 500 gives 80 with the accent falling icon, and equal
                        // totals give 0 with the flat icon.
                        double ratio = total - lastMonth;
                        if (0d <= ratio) {
                            ratioTextView.setText(formatCurrency(Math.abs(ratio)));
                            if (0d == ratio) {
                                icon.setImageResource(R.drawable.baseline_trending_flat_24);
                                icon.setColorFilter(ColorUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                ratioTextView.setTextColor(ColorUtils.getColor(context, R.color.colorAccent));
                            } else {
                                icon.setImageResource(R.drawable.baseline_trending_up_24);
                                icon.setColorFilter(ColorUtils.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                                ratioTextView.setTextColor(ColorUtils.getColor(context, R.color.red));
                            }
                        } else {
                            ratioTextView.setText(formatCurrency(Math.abs(ratio)));
                            icon.setImageResource(R.drawable.baseline_trending_down_24);
                            icon.setColorFilter(ColorUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            ratioTextView.setTextColor(ColorUtils.getColor(context, R.color.colorAccent));
                        }

                        Context budgetContext = bookActivity.getSettings().context;
                        // The header's budget comes from the stored monthly budget setting rather
                        // than from findLatestBudget, and bindBudgetValue receives it together
                        // with this month's total.
                        bindBudgetValue(bookActivity, itemView, SettingsStore.getDoubleSetting(budgetContext, budgetContext.getString(R.string.shared_preferences_key_budget_monthly)), total);
                        break;
                    case 0:
                        // skip the header and the ad rows
                        if (!PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false) && bookActivity.monthGroups.size() > 0) {
                            // Without the upgrade, a row at position p maps to entry p - 1 - (p -
                            // 1) / 15. Example: position 2 maps to entry 1, and position 17 maps
                            // to entry 15 because position 16 is an ad. With the upgrade, position
                            // p maps straight to entry p.
                            position--;
                            position -= position / 15;
                        }
                        monthData = bookActivity.monthGroups.get(position);
                        long startDateMilli = (long) monthData.get("date_start");
                        ((TextView) itemView.findViewById(R.id.item_expense_date)).setText(Formats.formatDate(Long.valueOf(startDateMilli), false, false));

                        double monthlyMoney = (double) monthData.get("money");
                        ((TextView) itemView.findViewById(R.id.item_expense_money)).setText(formatCurrency(monthlyMoney));

                        Toolbar toolbar = itemView.findViewById(R.id.toolbar);
                        toolbar.setVisibility(View.VISIBLE);
                        Menu menu = toolbar.getMenu();
                        // Rows are recycled, so an empty menu means the toolbar has not been set
                        // up yet. The menu is inflated and its two budget items tinted only the
                        // first time.
                        if (0 == menu.size()) {
                            toolbar.inflateMenu(R.menu.menu_book_item);
                            tintMenuItem(ColorUtils.getColor(bookActivity, R.color.colorAccent), menu.findItem(R.id.action_budget_achieved));
                            tintMenuItem(ColorUtils.getColor(bookActivity, R.color.red), menu.findItem(R.id.action_budget_over));
                        }

                        MenuItem budgetAchievedItem = menu.findItem(R.id.action_budget_achieved);
                        MenuItem budgetOverItem = menu.findItem(R.id.action_budget_over);
                        // Both badges are hidden on every bind, so a recycled row never keeps the
                        // badge of the month it showed before.
                        budgetAchievedItem.setVisible(false);
                        budgetOverItem.setVisible(false);

                        milli = (long) monthData.get("date_end");

                        // Asks for the monthly budget in effect at the month's end date. An empty
                        // map means none is recorded.
                        Map<String, Object> budgetMap = bookActivity.getSettings().findLatestBudget(Calendar.MONTH, milli);

                        double budgetMonthlyItem;
                        // With no recorded budget, the stored monthly setting is used. If it is
                        // positive and was saved no later than this month's end, it is written
                        // back with insertBudget under its save time and the month gets a badge. A
                        // month ending before that save gets no badge.
                        if (1 > budgetMap.size()) {
                            Context settingsContext = bookActivity.getSettings().context;
                            budgetMonthlyItem = SettingsStore.getDoubleSetting(settingsContext, settingsContext.getString(R.string.shared_preferences_key_budget_monthly));
                            if (0d < budgetMonthlyItem && bookActivity.getSettings().getSavedAt() <= milli) {
                                bookActivity.getSettings().insertBudget(bookActivity.getSettings().getSavedAt(), budgetMonthlyItem, Calendar.MONTH);
                                if (monthlyMoney > budgetMonthlyItem) {
                                    budgetOverItem.setVisible(true);
                                } else {
                                    budgetAchievedItem.setVisible(true);
                                }
                            }
                        } else {
                            budgetMonthlyItem = (double) budgetMap.get("money");
                            if (0d < budgetMonthlyItem) {
                                // Spending equal to the budget counts as achieved, because only a
                                // strictly greater total shows the over badge. A budget of zero or
                                // less shows no badge.
                                if (monthlyMoney > budgetMonthlyItem) {
                                    budgetOverItem.setVisible(true);
                                } else {
                                    budgetAchievedItem.setVisible(true);
                                }
                            }
                        }
                        // The listener gets whichever monthly budget was found, including the
                        // stored setting value when no badge was shown for it.
                        toolbar.setOnMenuItemClickListener(new BudgetMenuClickListener(this, bookActivity, budgetMonthlyItem, 0));
                        break;
                    case 3:
                        ViewGroup adContainer = itemView.findViewById(R.id.ads_container);
                        // A recycled ad row may still hold a view, so the container is cleared
                        // first.
                        if (adContainer.getChildCount() > 0)
                            adContainer.removeAllViews();

                        // The fragment holds a single banner, which is created on first use and
                        // then moved between ad rows. It is detached from its old parent first
                        // because an Android view can have only one parent.
                        if (null == adView) {
                            adView = ((BaseApplication) requireActivity().getApplication()).createBannerAd(context, R.string.ad_mob_ad_unit_id_book_month);
                        } else {
                            ViewGroup parent = (ViewGroup) adView.getParent();
                            if (null != parent) {
                                parent.removeView(adView);
                            }
                        }

                        adContainer.addView(adView);
                        break;
                }
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    default:
                    case 0:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.item_expense, parent, false));
                    case 1:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.item_expense_header, parent, false));
                    case 4:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.list_item_app_copyright, parent, false));
                    case 3:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.ads_card, parent, false));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
