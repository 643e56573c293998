package app.book;

import android.graphics.PorterDuff;
import android.provider.BaseColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.Formats;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.listener.BookAdapter;
import app.listener.DispatchClickListener;
import app.prefs.PreferenceUtils;
import app.color.ColorUtils;
import norvetec.engelboss.BaseApplication;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import java.util.ArrayList;
import java.util.Map;

public class ExpenseListFragment extends BookFragment {

    @Override
    public final void setupViews(@NonNull final View view) {
        final BookActivity activity = (BookActivity) requireActivity();
        // Stores this fragment in the activity's page map under DEFAULT_TYPE, which is 0.
        activity.pageFragments.put(DEFAULT_TYPE, this);
        // recyclerView
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(activity.visibility);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookAdapter(activity) {

            @Override
            public int getItemCount() {
                // 一覧データ + ヘッダー行 + 著作権表示行
                final int entriesSize = activity.entries.size();
                int count = entriesSize + 1 + 1;
                // 広告行
                if (!PreferenceUtils.getBoolean(activity, R.string.key_premium_upgrade_purchased, false) && 0 < entriesSize) {
                    // 先頭の広告行1 + 一覧14行ごとに広告行1
                    count += 1 + entriesSize / 14;
                }
                return count;
            }

            @Override
            public int getItemViewType(int position) {
                if (0 == position) {
                    // 現在週サマリー
                    return 1;
                }
                if (!PreferenceUtils.getBoolean(activity, R.string.key_premium_upgrade_purchased, false)) {
                    if (0 < activity.entries.size()) {
                        // プレミアムアップグレードを購入していない(広告を表示している)場合
                        if (1 == position % 15) {
                            // Banners sit at positions 1, 16, 31 and so on, each followed by up to
                            // 14 entries; with 30 entries rows 2 to 15 and 17 to 30 hold 14
                            // entries each and rows 32 and 33 the last two.
                            return 3;
                        }
                    }
                }
                if (getItemCount() - 1 == position) {
                    return 4;
                }
                return 0;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final View itemView = holder.itemView;
                switch (holder.getItemViewType()) {
                    case 1:
                        final TextView headerMoney = itemView.findViewById(R.id.item_expense_header_money);
                        headerMoney.setText(formatCurrency(activity.currentWeekTotal));
                        final TextView headerRatio = itemView.findViewById(R.id.item_expense_header_ratio);
                        final ImageView headerRatioIcon = itemView.findViewById(R.id.item_expense_header_ratio_icon);
                        // Zero difference shows a flat arrow in the accent color, an increase an
                        // upward arrow in red, a decrease a downward arrow in the accent color;
                        // the text is always unsigned, so 80 against 100 shows the formatted 20
                        // with the down arrow.
                        double difference = activity.currentWeekTotal - activity.previousWeekTotal;
                        if (DEFAULT_TYPE <= difference) {
                            headerRatio.setText(formatCurrency(Math.abs(difference)));
                            if (DEFAULT_TYPE == difference) {
                                headerRatioIcon.setImageResource(R.drawable.baseline_trending_flat_24);
                                headerRatioIcon.setColorFilter(ColorUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                                headerRatio.setTextColor(ColorUtils.getColor(context, R.color.colorAccent));
                            } else {
                                headerRatioIcon.setImageResource(R.drawable.baseline_trending_up_24);
                                headerRatioIcon.setColorFilter(ColorUtils.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                                headerRatio.setTextColor(ColorUtils.getColor(context, R.color.red));
                            }
                        } else {
                            headerRatio.setText(formatCurrency(Math.abs(difference)));
                            headerRatioIcon.setImageResource(R.drawable.baseline_trending_down_24);
                            headerRatioIcon.setColorFilter(ColorUtils.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            headerRatio.setTextColor(ColorUtils.getColor(context, R.color.colorAccent));
                        }

                        // 予算
                        bindBudgetValue(activity, itemView, activity.getSettings().getDailyBudget(), activity.currentWeekTotal);

                        break;
                    case 4:
                        // 何もしない
                        break;
                    case 0:
                        // Converts the row position to an entry index: subtract the header, then,
                        // when banners are shown, the first banner and one more per 15 rows;
                        // position 17 gives 16 - 1 - 1 = 14, the fifteenth entry, and without
                        // banners position p maps to p - 1.
                        final int adapterPosition = position - 1;
                        int offsetPosition = adapterPosition;
                        if (!PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false)) {
                            // プレミアムアップグレードを購入していない(広告を表示している)場合
                            if (0 < activity.entries.size()) {
                                offsetPosition -= 1;
                                offsetPosition -= (adapterPosition) / 15;
                            }
                        }
                        // The casts below require Long values under date and _ID, a String under
                        // note, a Double under money and an Integer under payment.
                        final Map<String, Object> bracket = (Map<String, Object>) activity.entries.get(offsetPosition);
                        // date
                        final long expenseDate = (long) bracket.get("date");
                        final TextView expenseDateTextView = itemView.findViewById(R.id.item_expense_date);
                        expenseDateTextView.setText(Formats.formatDate(expenseDate, true, true));

                        // Tag
                        final long expenseId = (long) bracket.get(BaseColumns._ID);
                        final ArrayList<Map<String, Object>> tags = activity.getTagDao().queryTagsByExpense(expenseId);
                        final ChipGroup tagChipGroup = itemView.findViewById(R.id.item_expense_chip_group);
                        // Holders are reused, so the chip group is hidden when there are no tags
                        // and otherwise emptied before the chips are rebuilt.
                        if (tags.size() == 0) {
                            tagChipGroup.setVisibility(View.GONE);
                        } else {
                            tagChipGroup.removeAllViews();
                            for (Map<String, Object> tag : tags) {
                                final Chip chip = new Chip(context, null);
                                chip.setText((String) tag.get("tag"));
                                chip.setTextAppearanceResource(R.style.ChipText);
                                chip.setChipStartPadding(0f);
                                chip.setChipEndPadding(0f);
                                chip.setChipMinHeight(getResources().getDimension(R.dimen.chip_min_height));
                                chip.setOnClickListener(new DispatchClickListener(activity, tag, 1));
                                tagChipGroup.addView(chip);
                            }
                            tagChipGroup.setVisibility(View.VISIBLE);
                        }
                        // note
                        final String expenseNote = (String) bracket.get("note");
                        final TextView expenseNoteTextView = itemView.findViewById(R.id.item_expense_note);
                        // Only an exactly empty note hides the text view; visibility is set both
                        // ways because the row may be reused.
                        if ("".equals(expenseNote)) {
                            expenseNoteTextView.setVisibility(View.GONE);
                        } else {
                            expenseNoteTextView.setVisibility(View.VISIBLE);
                            expenseNoteTextView.setText(expenseNote);
                        }
                        // money
                        final double expenseMoney = (double) bracket.get("money");
                        final TextView expenseMoneyTextView = itemView.findViewById(R.id.item_expense_money);
                        expenseMoneyTextView.setText(formatCurrency(expenseMoney));

                        // Shows the payment icon in this row's toolbar; only payments 1 to 4 make
                        // an icon appear.
                        ExpenseListFragment.this.setupToolbarMenu(activity, itemView,
                                (int) bracket.get("payment"));

                        // クリックリスナー
                        itemView.setOnClickListener(new ExpenseClickListener(activity, expenseId));

                        break;
                    case 3:
                        final ViewGroup container = itemView.findViewById(R.id.ads_container);
                        if (0 < container.getChildCount()) {
                            // Viewの再利用を防ぐため、以前の広告が紐づいている可能性を是正
                            container.removeAllViews();
                        }
                        // One banner view is shared by all banner rows: it is created on first
                        // bind and afterwards moved into the row being bound, so only one row
                        // shows it at a time.
                        if (null == adView) {
                            adView = ((BaseApplication) requireActivity().getApplication()).createBannerAd(context, R.string.ad_mob_ad_unit_id_book_date);
                        } else {
                            if (null != adView.getParent()) {
                                // Viewの再利用で既にViewが紐づいている場合は、依存関係を一度剥がす
                                ((ViewGroup) adView.getParent()).removeView(adView);
                            }
                        }
                        container.addView(adView);
                        break;
                    default:
                        // Never to reach.
                        break;
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Type 0 and any unknown type fall to the default expense row layout.
                switch (viewType) {
                    case 1:
                        return new BookAdapter.ExpenseViewHolder(inflater.inflate(R.layout.item_expense_header, parent, false));
                    case 4:
                        return new BookAdapter.ExpenseViewHolder(inflater.inflate(R.layout.list_item_app_copyright, parent, false));
                    case 3:
                        return new BookAdapter.ExpenseViewHolder(inflater.inflate(R.layout.ads_card, parent, false));
                    default:
                        return new BookAdapter.ExpenseViewHolder(inflater.inflate(R.layout.item_expense, parent, false));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
