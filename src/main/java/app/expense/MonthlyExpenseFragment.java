package app.expense;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.Formats;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.BookAdapter;
import app.book.BookFragment;
import app.prefs.PreferenceUtils;
import norvetec.engelboss.BaseApplication;
import norvetec.engelboss.ui.payment.PaymentActivity;
import app.color.ColorUtils;

import java.util.Map;

import net.nend.android.R;

import app.checks.ParamChecks;

public class MonthlyExpenseFragment extends BookFragment {
    @Override
    public final void setupViews(View view) {
        PaymentActivity paymentActivity = (PaymentActivity) requireActivity();
        if (paymentActivity == null) {
            return;
        }
        // Key 2 files this fragment in the activity's shared page map; the weekly page in this
        // document uses key 1, so the keys must stay distinct.
        paymentActivity.pageFragments.put(2, this);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        // The constant 1 is LinearLayoutManager.VERTICAL, and false keeps items in top-to-bottom
        // order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(paymentActivity, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Assigning inside the call stores the adapter in the inherited field and hands the same
        // instance to the list.
        this.recyclerView.setAdapter(this.adapter = new BookAdapter(paymentActivity) {
            @Override
            public final int getItemViewType(int i) {
                // Position 0 is always the header row, type 1, whatever the premium state.
                if (i == 0) {
                    return 1;
                }
                ParamChecks.checkNotNull(paymentActivity, "context");
                ParamChecks.areEqual("release", "release");
                // Without premium, every 15th row (starting at 1) is an ad.
                if (!PreferenceUtils.getBoolean(paymentActivity, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false) && 1 < paymentActivity.monthGroups.size() && 1 == i % 15) {
                    return 3;
                }
                // Checked after the ad rule, so a last position that also matches the ad pattern
                // would be typed as an ad.
                if (getItemCount() - 1 == i) {
                    return 4;
                }
                // Any other position is an entry row, type 0.
                return 0;
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                if (i != 1) {
                    if (i != 3) {
                        if (i != 4) {
                            return new BookAdapter.ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.item_expense, viewGroup, false));
                        }
                        return new BookAdapter.ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.list_item_app_copyright, viewGroup, false));
                    }
                    return new BookAdapter.ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.ads_card, viewGroup, false));
                }
                return new BookAdapter.ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.item_expense_header, viewGroup, false));
            }

            @Override
            public final int getItemCount() {
                int size = paymentActivity.monthGroups.size();
                if (size > 0) {
                    int i = size - 1;
                    ParamChecks.checkNotNull(paymentActivity, "context");
                    ParamChecks.areEqual("release", "release");
                    // Header, entries and copyright row, plus ad rows when not premium.
                    return i + 1 + 1 + (!PreferenceUtils.getBoolean(paymentActivity, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false) && i > 0 ? 1 + (i / 14) : 0);
                }
                return 0;
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                View itemView = viewHolder.itemView;
                // Dispatches on the type getItemViewType assigned; type 4 and any other unknown
                // type return with nothing bound.
                int itemViewType = viewHolder.getItemViewType();
                if (itemViewType != 0) {
                    if (itemViewType != 1) {
                        if (itemViewType != 3) {
                            return;
                        }
                        ViewGroup viewGroup = (ViewGroup) itemView.findViewById(norvetec.engelboss.R.id.ads_container);
                        // A recycled ad holder may still contain a view, so the container is
                        // emptied before the banner is added.
                        if (viewGroup.getChildCount() > 0) {
                            viewGroup.removeAllViews();
                        }
                        // One banner view is created lazily per adapter from the monthly ad unit
                        // string, then reused for every ad row.
                        if (this.adView == null) {
                            this.adView = ((BaseApplication) MonthlyExpenseFragment.this.requireActivity().getApplication()).createBannerAd(this.context, norvetec.engelboss.R.string.ad_mob_ad_unit_id_payment_month);
                        } else {
                            // An Android View can have only one parent, and adding one that
                            // already has a parent throws IllegalStateException, so the banner is
                            // detached from its previous row first.
                            ViewGroup oldParent = (ViewGroup) this.adView.getParent();
                            if (oldParent != null) {
                                oldParent.removeView(this.adView);
                            }
                        }
                        viewGroup.addView(this.adView);
                        return;
                    }
                    // The header only appears at position 0, so this reads the first group and
                    // needs no ad adjustment.
                    Map<String, Object> map = paymentActivity.monthGroups.get(i);
                    ((ImageView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_icon)).setImageResource(norvetec.engelboss.R.drawable.outline_cake_white_48);
                    ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_period)).setText(norvetec.engelboss.R.string.this_month);
                    // The cast assumes each group map holds its total under "money" as a Double; a
                    // missing key or another type throws.
                    double money = ((Double) map.get("money")).doubleValue();
                    ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_money)).setText(MonthlyExpenseFragment.this.formatCurrency(money));
                    ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio_label)).setText(MonthlyExpenseFragment.this.getString(norvetec.engelboss.R.string.month_over_month_changes));
                    int nextIndex = i + 1;
                    // The header compares against group i + 1; with only one group there is none,
                    // so 0 is used and the change equals the whole total.
                    double previousMoney = nextIndex < paymentActivity.monthGroups.size() ? ((Double) paymentActivity.monthGroups.get(nextIndex).get("money")).doubleValue() : 0.0d;
                    TextView textView = (TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio);
                    ImageView imageView = (ImageView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio_icon);
                    // Example: 120 against 100 gives a difference of 20, shown as 20 with a red upward arrow.
                    // A drop shows its absolute value with a downward arrow in the accent color.
                    // Equal totals show a flat arrow.
                    double difference = money - previousMoney;
                    // Zero and rises share this branch and the same text, then split on exact
                    // equality, so only the icon and its color differ between them.
                    if (0.0d <= difference) {
                        textView.setText(MonthlyExpenseFragment.this.formatCurrency(Math.abs(difference)));
                        if (0.0d == difference) {
                            imageView.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_flat_24);
                            imageView.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            textView.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent));
                        } else {
                            imageView.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_up_24);
                            imageView.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.red), PorterDuff.Mode.SRC_IN);
                            textView.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.red));
                        }
                    } else {
                        textView.setText(MonthlyExpenseFragment.this.formatCurrency(Math.abs(difference)));
                        imageView.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_down_24);
                        imageView.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        textView.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent));
                    }
                    // The shared header layout's budget field is hidden on this page.
                    itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_budget).setVisibility(View.GONE);
                    return;
                }
                Context context = this.context;
                ParamChecks.checkNotNull(context, "context");
                ParamChecks.areEqual("release", "release");
                // Map the list position back to the data index, skipping ad rows.
                if (!PreferenceUtils.getBoolean(context, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false) && paymentActivity.monthGroups.size() > 0) {
                    i--;
                    i -= i / 15;
                }
                Map<String, Object> month = paymentActivity.monthGroups.get(i);
                // Each group map must hold "date_start" as a Long; the monthly row shows only this
                // start date, with both format flags false.
                long start = ((Long) month.get("date_start")).longValue();
                ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_date)).setText(Formats.formatDate(start, false, false));
                double total = ((Double) month.get("money")).doubleValue();
                ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_money)).setText(MonthlyExpenseFragment.this.formatCurrency(total));
            }
        });
    }
}
