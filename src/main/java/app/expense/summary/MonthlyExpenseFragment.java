package app.expense.summary;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.Formats;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norvetec.engelboss.BaseApplication;
import norvetec.engelboss.ui.tag.TagActivity;

import java.util.Map;

import net.nend.android.R;

import app.listener.BookAdapter;

import app.book.BookFragment;

import app.prefs.PreferenceUtils;

import app.color.ColorUtils;

public class MonthlyExpenseFragment extends BookFragment{

    @Override
    public final void setupViews(View root) {
        // getActivity returns null when the fragment is not attached; setup then stops and the
        // list gets no adapter.
        TagActivity activity = (TagActivity) getActivity();
        if (activity == null) return;
        // Registers this fragment in the activity's pageFragments map under key 2; the weekly
        // fragment uses key 1.
        activity.pageFragments.put(2, this);
        recyclerView = root.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // view types: 0 item, 1 header, 3 ad, 4 copyright
        adapter = new BookAdapter(activity) {
            @Override
            public final int getItemViewType(int position) {
                if (position == 0) {
                    return 1;
                }
                // an ad row every 15 rows unless the premium upgrade was purchased
                if (!PreferenceUtils.getBoolean(activity, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false)
                        && 1 < activity.monthGroups.size() && 1 == position % 15) {
                    return 3;
                }
                if (getItemCount() - 1 == position) {
                    return 4;
                }
                return 0;
            }

            @Override
            public final int getItemCount() {
                int size = activity.monthGroups.size();
                if (0 >= size) return 0;
                --size;
                int cnt = size + 1;// Header view
                ++cnt;// Copyright view
                if (!PreferenceUtils.getBoolean(activity, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false)
                        && size > 0) {
                    ++cnt;//ADS VIEW
                    // Integer division: 16 groups leave size at 15, so 15 / 14 adds one further ad
                    // row and the total becomes 19.
                    cnt += size / 14;// further ad rows
                }
                return cnt;
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                View item = holder.itemView;
                switch (holder.getItemViewType()) {
                    case 1:
                        // The header always shows group 0; the casts below throw
                        // ClassCastException if a map holds another type, or NullPointerException
                        // when unboxing a missing key.
                        Map item1 = (Map) activity.monthGroups.get(0);
                        ((ImageView) item.findViewById(norvetec.engelboss.R.id.item_expense_header_icon)).setImageResource(norvetec.engelboss.R.drawable.outline_cake_white_48);
                        ((TextView) item.findViewById(norvetec.engelboss.R.id.item_expense_header_period)).setText(norvetec.engelboss.R.string.this_month);
                        double money1 = (double) item1.get("money");
                        ((TextView) item.findViewById(norvetec.engelboss.R.id.item_expense_header_money)).setText(formatCurrency(money1));
                        ((TextView) item.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio_label)).setText(getString(norvetec.engelboss.R.string.month_over_month_changes));
                        // The comparison value is the second group's money, or 0 with a single
                        // group, so one group shows its own total as the change.
                        double ratio = 1 < activity.monthGroups.size() ? (double) ((Map) activity.monthGroups.get(1)).get("money") : 0;
                        TextView headerRatio = (TextView) item.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio);
                        ImageView headerRatioIcon = item.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio_icon);
                        // The sign of the difference picks icon and colour: zero gives the flat
                        // icon in accent colour, positive the up icon in red, negative the down
                        // icon in accent colour; the text is always the absolute difference.
                        // Example: 120 against 100 shows 20 with the red up icon.
                        if (0D <= money1 - ratio) {
                            headerRatio.setText(formatCurrency(Math.abs(money1 - ratio)));
                            if (0D == money1 - ratio) {
                                headerRatioIcon.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_flat_24);
                                headerRatioIcon.setColorFilter(ColorUtils.getColor(context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                headerRatio.setTextColor(ColorUtils.getColor(context, norvetec.engelboss.R.color.colorAccent));
                            } else {
                                headerRatioIcon.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_up_24);
                                headerRatioIcon.setColorFilter(ColorUtils.getColor(context, norvetec.engelboss.R.color.red), PorterDuff.Mode.SRC_IN);
                                headerRatio.setTextColor(ColorUtils.getColor(context, norvetec.engelboss.R.color.red));
                            }
                        } else {
                            headerRatio.setText(formatCurrency(Math.abs(money1 - ratio)));
                            headerRatioIcon.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_down_24);
                            headerRatioIcon.setColorFilter(ColorUtils.getColor(context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            headerRatio.setTextColor(ColorUtils.getColor(context, norvetec.engelboss.R.color.colorAccent));
                        }
                        // The shared header layout's budget view is hidden on this page.
                        item.findViewById(norvetec.engelboss.R.id.item_expense_header_budget).setVisibility(View.GONE);
                        break;
                    case 0:
                        // leave out the ad rows
                        if (!PreferenceUtils.getBoolean(context, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false)
                                && activity.monthGroups.size() > 0) {
                            position--;
                            position -= position / 15;
                        }
                        Map item2 = (Map) activity.monthGroups.get(position);
                        long monthStart = (long) item2.get("date_start");
                        ((TextView) item.findViewById(norvetec.engelboss.R.id.item_expense_date)).setText(Formats.formatDate(monthStart, false, false));
                        double money2 = (double) item2.get("money");
                        ((TextView) item.findViewById(norvetec.engelboss.R.id.item_expense_money)).setText(formatCurrency(money2));
                        break;
                    case 3:
                        ViewGroup parent1 = item.findViewById(norvetec.engelboss.R.id.ads_container);
                        // Empties the recycled container before the banner is placed in it.
                        if (0 < parent1.getChildCount()) {
                            parent1.removeAllViews();
                        }
                        // One adView serves every ad row of this fragment: it is created on first
                        // bind with the monthly ad unit id, and later detached from its old
                        // parent, because Android throws IllegalStateException when adding a view
                        // that already has a parent.
                        if (null == adView) {
                            adView = ((BaseApplication) requireActivity().getApplication()).createBannerAd(context,
                                    norvetec.engelboss.R.string.ad_mob_ad_unit_id_tag_month);
                        } else {
                            ViewGroup parent = (ViewGroup) adView.getParent();
                            if (null != parent)
                                parent.removeView(adView);
                        }
                        parent1.addView(adView);
                        break;
                }
            }

            // Inflates a layout per view type; type 0 and any unlisted type fall to the item
            // layout, and every row is wrapped in an ExpenseViewHolder.
            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = null;
                switch (viewType) {
                    case 1:
                        view = inflater.inflate(norvetec.engelboss.R.layout.item_expense_header, parent, false);
                        break;
                    case 4:
                        view = inflater.inflate(norvetec.engelboss.R.layout.list_item_app_copyright, parent, false);
                        break;
                    case 3:
                        view = inflater.inflate(norvetec.engelboss.R.layout.ads_card, parent, false);
                        break;
                    default:
                        view = inflater.inflate(norvetec.engelboss.R.layout.item_expense, parent, false);
                        break;
                }
                return new ExpenseViewHolder(view);
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
