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

public class WeeklyExpenseFragment extends BookFragment {
    @Override
    public final void setupViews(View view) {
        PaymentActivity paymentActivity = (PaymentActivity) requireActivity();
        if (paymentActivity == null) {
            return;
        }
        // Key 1 places this page in the activity's page map; the monthly page uses key 2.
        paymentActivity.pageFragments.put(1, this);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        // 1 is LinearLayoutManager.VERTICAL; false means the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(paymentActivity, 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is kept in the inherited field and set on the list in one expression.
        this.recyclerView.setAdapter(this.adapter = new BookAdapter(paymentActivity) {
            @Override
            public final int getItemViewType(int i) {
                // The header is always position 0.
                if (i == 0) {
                    return 1;
                }
                ParamChecks.checkNotNull(paymentActivity, "context");
                ParamChecks.areEqual("release", "release");
                // Without premium, every 15th row (starting at 1) is an ad.
                if (!PreferenceUtils.getBoolean(paymentActivity, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false) && 1 < paymentActivity.weekGroups.size() && 1 == i % 15) {
                    return 3;
                }
                if (getItemCount() - 1 == i) {
                    return 4;
                }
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
                int size = paymentActivity.weekGroups.size();
                if (size > 0) {
                    // Worked count: 3 weeks without premium gives i = 2 and 2 + 2 + (1 + 2/14) = 5
                    // rows; with premium it is 4, and with no weeks it is 0.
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
                int itemViewType = viewHolder.getItemViewType();
                // Types 0, 1 and 3 are bound below; type 4 and any other type are left as
                // inflated.
                if (itemViewType != 0) {
                    if (itemViewType != 1) {
                        if (itemViewType != 3) {
                            return;
                        }
                        ViewGroup viewGroup = (ViewGroup) itemView.findViewById(norvetec.engelboss.R.id.ads_container);
                        // Recycled ad holders may still hold the banner or another view, so the
                        // container is cleared first.
                        if (viewGroup.getChildCount() > 0) {
                            viewGroup.removeAllViews();
                        }
                        // The banner is built once, from the weekly ad unit string, and kept on
                        // the adapter for later ad rows.
                        if (this.adView == null) {
                            this.adView = ((BaseApplication) WeeklyExpenseFragment.this.requireActivity().getApplication()).createBannerAd(this.context, norvetec.engelboss.R.string.ad_mob_ad_unit_id_payment_week);
                        } else {
                            // A view with a parent cannot be added elsewhere on Android without an
                            // IllegalStateException, so the shared banner is removed from its old
                            // row.
                            ViewGroup oldParent = (ViewGroup) this.adView.getParent();
                            if (oldParent != null) {
                                oldParent.removeView(this.adView);
                            }
                        }
                        viewGroup.addView(this.adView);
                        return;
                    }
                    // Position 0 is the only header, so this reads the first week map directly.
                    Map<String, Object> map = paymentActivity.weekGroups.get(i);
                    ((ImageView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_icon)).setImageResource(norvetec.engelboss.R.drawable.outline_local_pizza_white_48);
                    // Unlike the monthly page, the period label, remarks from the first week map
                    // and ratio label are filled by helper calls rather than set inline.
                    bindPeriodLabel(itemView);
                    bindPeriodRemarks(itemView, map);
                    double money = ((Double) map.get("money")).doubleValue();
                    ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_money)).setText(WeeklyExpenseFragment.this.formatCurrency(money));
                    bindRatioLabel(itemView);
                    int nextIndex = i + 1;
                    // Compares with week i + 1 when it exists, otherwise with 0, so a single week
                    // shows its whole total as the change.
                    double previousMoney = nextIndex < paymentActivity.weekGroups.size() ? ((Double) paymentActivity.weekGroups.get(nextIndex).get("money")).doubleValue() : 0.0d;
                    TextView textView = (TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio);
                    ImageView imageView = (ImageView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio_icon);
                    // Example: 80 against 100 gives a difference of -20, shown as 20 with a downward arrow in
                    // the accent color. A rise is red with an upward arrow, and zero shows a flat
                    // arrow.
                    double difference = money - previousMoney;
                    // Rises and zero share the same text, differing only in icon and color.
                    if (0.0d <= difference) {
                        textView.setText(WeeklyExpenseFragment.this.formatCurrency(Math.abs(difference)));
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
                        textView.setText(WeeklyExpenseFragment.this.formatCurrency(Math.abs(difference)));
                        imageView.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_down_24);
                        imageView.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                        textView.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent));
                    }
                    // View.GONE hides the budget field.
                    itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_budget).setVisibility(View.GONE);
                    return;
                }
                Context context = this.context;
                ParamChecks.checkNotNull(context, "context");
                ParamChecks.areEqual("release", "release");
                // Map the list position back to the data index, skipping ad rows.
                if (!PreferenceUtils.getBoolean(context, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false) && paymentActivity.weekGroups.size() > 0) {
                    i--;
                    i -= i / 15;
                }
                Map<String, Object> week = paymentActivity.weekGroups.get(i);
                long start = ((Long) week.get("date_start")).longValue();
                // Each week map must hold "date_start" and "date_end" as Longs; a missing key or
                // another type throws on the cast or unboxing.
                long end = ((Long) week.get("date_end")).longValue();
                ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_date)).setText(Formats.formatDate(start, true, true) + " - " + Formats.formatDate(end, true, true));
                double total = ((Double) week.get("money")).doubleValue();
                ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_money)).setText(WeeklyExpenseFragment.this.formatCurrency(total));
            }
        });
    }
}
