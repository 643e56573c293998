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

import app.color.ColorUtils;
import app.db.SettingsStore;
import app.prefs.PreferenceUtils;
import norvetec.engelboss.BaseApplication;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import java.util.Map;

/** The weeks page of the book: this week's header, then one row per earlier week with its budget flag. */
public class WeeklyExpenseFragment extends BookFragment {

    @Override
    public final void setupViews(View v) {
        BookActivity bookActivity = (BookActivity) requireActivity();
        // Key 1 is the key WeekBudgetAdapter passes to getPageFragment when it formats a flag's
        // budget, so this page must be registered before any flag is tapped.
        bookActivity.pageFragments.put(1, this);

        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(bookActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new WeekBudgetAdapter(bookActivity) {
            @Override
            public final int getItemCount() {
                // With no groups the list is empty, header included. Otherwise the current week
                // goes to the header and each other group gets its own row.
                int size = bookActivity.weekGroups.size();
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
                if (!PreferenceUtils.getBoolean(bookActivity, R.string.key_premium_upgrade_purchased, false) && 1 < bookActivity.weekGroups.size() && 1 == position % 15)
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
                Context settingsContext = bookActivity.getSettings().context;
                switch (holder.getItemViewType()) {
                    case 1:
                        // The header shows the current week, weekGroups[0].
                        Map<String, Object> weekData = bookActivity.weekGroups.get(position);
                        ((ImageView) itemView.findViewById(R.id.item_expense_header_icon)).setImageResource(R.drawable.outline_local_pizza_white_48);
                        bindPeriodLabel(itemView);
                        bindPeriodRemarks(itemView, weekData);
                        double total = (double) weekData.get("money");
                        ((TextView) itemView.findViewById(R.id.item_expense_header_money)).setText(formatCurrency(total));

                        bindRatioLabel(itemView);
                        // Compared with the week before, or with nothing when there is none.
                        double lastWeek = 0d;
                        // With one group there is no earlier week, so the full total counts as the
                        // rise.
                        if (position + 1 < bookActivity.weekGroups.size()) {
                            lastWeek = (double) bookActivity.weekGroups.get(position + 1).get("money");
                        }
                        TextView ratioTextView = itemView.findViewById(R.id.item_expense_header_ratio);
                        ImageView icon = itemView.findViewById(R.id.item_expense_header_ratio_icon);
                        // Example: 120 this week against 150 before gives -30, shown as 30 with
                        // the down arrow in the accent color; a rise shows in red.
                        double ratio = total - lastWeek;
                        ratioTextView.setText(formatCurrency(Math.abs(ratio)));
                        int ratioColor = R.color.colorAccent;
                        if (0d == ratio) {
                            icon.setImageResource(R.drawable.baseline_trending_flat_24);
                        } else if (0d < ratio) {
                            icon.setImageResource(R.drawable.baseline_trending_up_24);
                            ratioColor = R.color.red;
                        } else {
                            icon.setImageResource(R.drawable.baseline_trending_down_24);
                        }
                        icon.setColorFilter(ColorUtils.getColor(context, ratioColor), PorterDuff.Mode.SRC_IN);
                        ratioTextView.setTextColor(ColorUtils.getColor(context, ratioColor));

                        // The header always compares with the current seven-day setting, while
                        // week rows use the budget stored for their period.
                        bindBudgetValue(bookActivity, itemView, SettingsStore.getDoubleSetting(settingsContext, settingsContext.getString(R.string.shared_preferences_key_budget_seven_days)), total);
                        break;
                    case 0:
                        // skip the header and the ad rows
                        if (!PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false) && bookActivity.weekGroups.size() > 0) {
                            // Example with ads: position 17 becomes 16, then 16 - 16 / 15 = 15,
                            // and position 2 becomes 1, the first earlier week. Without ads no
                            // shift is needed, because index 0 is shown in the header at position
                            // 0.
                            position--;
                            position -= position / 15;
                        }
                        weekData = bookActivity.weekGroups.get(position);
                        long milli = (long) weekData.get("date_end");
                        ((TextView) itemView.findViewById(R.id.item_expense_date)).setText(Formats.formatDate((long) weekData.get("date_start"), true, true) + " - " + Formats.formatDate(milli, true, true));

                        double weeklyMoney = (double) weekData.get("money");
                        ((TextView) itemView.findViewById(R.id.item_expense_money)).setText(formatCurrency(weeklyMoney));

                        Toolbar toolbar = itemView.findViewById(R.id.toolbar);
                        toolbar.setVisibility(View.VISIBLE);
                        Menu menu = toolbar.getMenu();
                        // Holders are recycled, so the menu is inflated and tinted only on a
                        // toolbar's first bind.
                        if (0 == menu.size()) {
                            toolbar.inflateMenu(R.menu.menu_book_item);
                            tintMenuItem(ColorUtils.getColor(bookActivity, R.color.colorAccent), menu.findItem(R.id.action_budget_achieved));
                            tintMenuItem(ColorUtils.getColor(bookActivity, R.color.red), menu.findItem(R.id.action_budget_over));
                        }
                        MenuItem budgetAchievedItem = menu.findItem(R.id.action_budget_achieved);
                        MenuItem budgetOverItem = menu.findItem(R.id.action_budget_over);
                        // Both flags are hidden on every bind, or a recycled row would keep the
                        // flag of the week it showed before.
                        budgetAchievedItem.setVisible(false);
                        budgetOverItem.setVisible(false);

                        // The seven-day budget in force at the week's end; without a stored one, the
                        // current setting, saved for the current period when the week reaches it.
                        Map<String, Object> budgetMap = bookActivity.getSettings().findLatestBudget(1, milli);
                        double budgetWeekly;
                        // When no budget is stored, the setting is used only if it is positive and
                        // the week ends at or after getSavedAt(); it is then stored under
                        // getSavedAt(). Otherwise the week counts as having no budget.
                        if (1 > budgetMap.size()) {
                            budgetWeekly = SettingsStore.getDoubleSetting(settingsContext, settingsContext.getString(R.string.shared_preferences_key_budget_seven_days));
                            if (0d < budgetWeekly && bookActivity.getSettings().getSavedAt() <= milli) {
                                bookActivity.getSettings().insertBudget(bookActivity.getSettings().getSavedAt(), budgetWeekly, 1);
                            } else {
                                budgetWeekly = 0d;
                            }
                        } else {
                            budgetWeekly = (double) budgetMap.get("money");
                        }
                        // A budget of 0 shows no flag. Only spending strictly above the budget is
                        // over, so 100 spent against 100 shows the achieved flag.
                        if (0d < budgetWeekly) {
                            if (weeklyMoney > budgetWeekly) {
                                budgetOverItem.setVisible(true);
                            } else {
                                budgetAchievedItem.setVisible(true);
                            }
                        }
                        // The listener gets the budget the flag was decided against, or 0 when
                        // there was none.
                        toolbar.setOnMenuItemClickListener(new BudgetMenuClickListener(this, bookActivity, budgetWeekly, 1));
                        break;
                    case 3:
                        ViewGroup adContainer = itemView.findViewById(R.id.ads_container);
                        // Clears whatever a recycled container still holds before the banner goes
                        // in.
                        if (adContainer.getChildCount() > 0)
                            adContainer.removeAllViews();
                        // One banner is shared by the ad rows; it leaves its previous row first.
                        if (null == adView) {
                            adView = BaseApplication.createBannerAd(context, R.string.ad_mob_ad_unit_id_book_week);
                        } else {
                            // addView throws when the child already has a parent, so the banner is
                            // first detached from the row it was last shown in.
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
                // Type 0 and any unlisted type get the week row layout.
                switch (viewType) {
                    case 1:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.item_expense_header, parent, false));
                    case 4:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.list_item_app_copyright, parent, false));
                    case 3:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.ads_card, parent, false));
                    default:
                        return new ExpenseViewHolder(inflater.inflate(R.layout.item_expense, parent, false));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
