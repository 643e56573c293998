package app.expense.summary;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.Formats;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import norvetec.engelboss.BaseApplication;
import norvetec.engelboss.ui.tag.TagActivity;

import java.util.ArrayList;
import java.util.Map;

import net.nend.android.R;

import app.checks.ParamChecks;

import app.prefs.PreferenceUtils;

import app.color.ColorUtils;

import app.listener.BookAdapter;

import app.book.BookFragment;
import app.book.SummaryActivity;
import app.book.ExpenseClickListener;
import app.listener.DispatchClickListener;

public class TagExpenseFragment extends BookFragment {
    @Override
    public final void setupViews(View view) {
        final TagActivity tagActivity = (TagActivity) requireActivity();
        if (tagActivity == null) return;
        tagActivity.pageFragments.put(0, this);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(tagActivity, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookAdapter(tagActivity) {
            @Override
            public final int getItemCount() {
                int size = tagActivity.entries.size();
                // An empty list returns 0, so neither the header nor the footer is shown.
                if (size == 0) return 0;
                int i = size + 1 + 1;//ヘッダー１コと最終項目
                Context context = tagActivity;
                ParamChecks.checkNotNull(context, "context");
                ParamChecks.areEqual("release", "release");
                // Example: 30 entries give 30 + 2 = 32 rows for a premium user. Otherwise one
                // leading ad and 30 / 14 = 2 more make 35 rows: header at 0, ads at 1, 16 and 31,
                // entries at 2–15, 17–30 and 32–33, footer at 34.
                if (!PreferenceUtils.getBoolean(context, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false)) {
                    int i2 = i + 1;//先頭の広告
                    i = i2 + (size / 14);//広告
                }
                return i;
            }

            @Override
            public final int getItemViewType(int i) {
                // Position 0 is always the header, whatever the premium state.
                if (i == 0) return 1;

                Context context = tagActivity;
                ParamChecks.checkNotNull(context, "context");
                ParamChecks.areEqual("release", "release");
                if (!PreferenceUtils.getBoolean(context, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false)) {
                    // Ad slots fall where position mod 15 is 1 (1, 16, 31, ...), leaving fourteen
                    // expense rows between them. This test runs before the footer test, but the
                    // footer position, entries + 2 + entries / 14, is never 1 mod 15, so the two
                    // never collide.
                    if (tagActivity.entries.size() > 0 && 1 == i % (14 + 1)) return 3;
                }
                // Without ads the footer is simply the position after the last entry, entries + 1.
                if (getItemCount() - 1 == i) return 4;
                return 0;
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // View type 0 and any unknown type fall through to the plain expense row layout.
                if (i == 1) return new ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.item_expense_header, viewGroup, false));
                if (i == 3) return new ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.ads_card, viewGroup, false));
                if (i == 4) return new ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.list_item_app_copyright, viewGroup, false));
                return new ExpenseViewHolder(inflater.inflate(norvetec.engelboss.R.layout.item_expense, viewGroup, false));
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                final View itemView = holder.itemView;
                switch (holder.getItemViewType()) {
                    case 0:
                        // Without ads the entry index is the position minus the header.
                        final int i2 = i - 1;
                        int i3 = i2;
                        Context context = this.context;
                        ParamChecks.checkNotNull(context, "context");
                        ParamChecks.areEqual("release", "release");
                        if (!PreferenceUtils.getBoolean(context, norvetec.engelboss.R.string.key_premium_upgrade_purchased, false)) {
                            if (tagActivity.entries.size() > 0) {
                                //広告の分だけ位置をずらす
                                i3--;
                                // This also subtracts the leading ad and one ad per earlier block
                                // of fifteen. For example, position 17 gives 17 - 2 - 16 / 15 = 14
                                // and position 15 gives 13, matching the layout counted in
                                // getItemCount.
                                i3 -= ((i - 1) / (14 + 1));
                            }
                        }
                        final Map<String, Object> item = (Map<String, Object>) tagActivity.entries.get(i3);

                        long date = (Long) item.get("date");
                        ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_date)).setText(Formats.formatDate(date, true, true));

                        long expenseId = (Long) item.get("_id");
                        // Tags are queried from the DAO on every bind of this row.
                        final ArrayList<Map<String, Object>> arrayList = tagActivity.getTagDao().queryTagsByExpense(expenseId);
                        ChipGroup parent = itemView.findViewById(norvetec.engelboss.R.id.item_expense_chip_group);
                        // With no tags the group is only hidden; chips left from a recycled row
                        // are cleared by removeAllViews the next time the group is shown.
                        if (arrayList.size() == 0) {
                            parent.setVisibility(View.GONE);
                        } else {
                            // Holders are recycled, so chips from a previous expense are removed
                            // before this one's are added.
                            parent.removeAllViews();
                            for (Map<String, Object> tagRow : arrayList) {
                                final Chip chip = new Chip(this.context, null);
                                chip.setText((String) tagRow.get("tag"));
                                chip.setTextAppearanceResource(norvetec.engelboss.R.style.ChipText);
                                chip.setChipStartPadding(0);
                                chip.setChipEndPadding(0);
                                chip.setChipMinHeight(getResources().getDimension(norvetec.engelboss.R.dimen.chip_min_height));
                                // Each chip gets its own listener carrying that tag's row.
                                chip.setOnClickListener(new DispatchClickListener(tagActivity, tagRow, 1));
                                parent.addView(chip);
                            }
                            parent.setVisibility(View.VISIBLE);
                        }

                        String note = (String) item.get("note");
                        TextView noteView = itemView.findViewById(norvetec.engelboss.R.id.item_expense_note);
                        // An empty note hides the line; visibility is set in both branches because
                        // the view may come from another expense.
                        if ("".equals(note)) {
                            noteView.setVisibility(View.GONE);
                        } else {
                            noteView.setVisibility(View.VISIBLE);
                            noteView.setText(note);
                        }

                        double money = (Double) item.get("money");
                        ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_money)).setText(formatCurrency(money));
                        TagExpenseFragment.this.setupToolbarMenu(tagActivity, itemView, (Integer) item.get("payment"));
                        // The click listener receives the expense id read above, not the adapter
                        // position.
                        itemView.setOnClickListener(new ExpenseClickListener(tagActivity, expenseId));
                        break;
                    case 1:
                        ((TextView) itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_money)).setText(formatCurrency(tagActivity.currentWeekTotal));

                        TextView ratio = itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio);
                        ImageView ratioIcon = itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_ratio_icon);
                        SummaryActivity summaryActivity = tagActivity;
                        // The label always shows the absolute difference, and its sign picks icon
                        // and color: equal is flat in accent, higher is up in red, lower is down
                        // in accent. For example, 1200 against 1500 gives -300, shown as 300 with
                        // the down icon.
                        double ratioValue = summaryActivity.currentWeekTotal - summaryActivity.previousWeekTotal;
                        if (0d <= ratioValue) {
                            ratio.setText(formatCurrency(Math.abs(ratioValue)));
                            if (0d == ratioValue) {
                                ratioIcon.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_flat_24);
                                ratioIcon.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                ratio.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent));
                            } else {
                                ratioIcon.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_up_24);
                                ratioIcon.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.red), PorterDuff.Mode.SRC_IN);
                                ratio.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.red));
                            }
                        } else {
                            ratio.setText(formatCurrency(Math.abs(ratioValue)));
                            ratioIcon.setImageResource(norvetec.engelboss.R.drawable.baseline_trending_down_24);
                            ratioIcon.setColorFilter(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            ratio.setTextColor(ColorUtils.getColor(this.context, norvetec.engelboss.R.color.colorAccent));
                        }

                        // The header layout's budget line is never shown on this page.
                        itemView.findViewById(norvetec.engelboss.R.id.item_expense_header_budget).setVisibility(View.GONE);
                        break;
                    case 3:
                        ViewGroup viewGroup = itemView.findViewById(norvetec.engelboss.R.id.ads_container);
                        // The container is emptied first so a recycled slot never holds two ads.
                        if (viewGroup.getChildCount() > 0) {
                            viewGroup.removeAllViews();
                        }
                        // One banner view is shared by every ad slot. It is created once, and on
                        // later binds it is detached from the slot it last sat in, since Android
                        // rejects adding a view that still has a parent.
                        if (adView == null) {
                            BaseApplication application = (BaseApplication) requireActivity().getApplication();
                            Context context2 = this.context;
                            application.getClass();
                            adView = BaseApplication.createBannerAd(context2, norvetec.engelboss.R.string.ad_mob_ad_unit_id_tag_date);
                        } else {
                            ViewGroup adParent = (ViewGroup) adView.getParent();
                            if (adParent != null) {
                                adParent.removeView(adView);
                            }
                        }
                        viewGroup.addView(adView);
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
