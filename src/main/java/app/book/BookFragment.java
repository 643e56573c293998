/*
 * Shared base for the book screen's pages: it inflates one common layout, passes the view to the
 * setupViews hook that subclasses override, and offers helpers their adapters call while binding
 * rows, such as payment-method toolbar icons, period and change labels, budget text and currency
 * formatting. The page position survives recreation through the saved-state bundle. The lifecycle
 * methods drive the adapter's banner ad, resuming it only on the visible page and pausing or
 * destroying it otherwise. Period wording follows the weekly calculation setting in the activity's
 * preferences.
 */
package app.book;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.Formats;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.a.ProductMenuListener;

import app.listener.BaseActivity;
import app.listener.BookAdapter;
import app.color.ColorUtils;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.book.BookActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

/**
 * 帳簿画面の各ページに共通する処理をまとめたクラスです。
 */
public class BookFragment extends Fragment {

    /**
     * Zero; used as the expense list page's key and as the sign threshold in the budget and
     * difference checks.
     */
    public static final int DEFAULT_TYPE;

    public RecyclerView recyclerView;
    /**
     * Created by subclasses in setupViews; every method here checks it for null first.
     */
    public BookAdapter adapter;
    /**
     * Page index compared with the pager's current item in onResume; -1 when unknown.
     */
    public int position = -1;

    static {
        DEFAULT_TYPE = 0;
    }

    // region: 画面初期化

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater,
                                   @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores the index saved by onSaveInstanceState so the visible-page check keeps working
        // after recreation.
        if (null != savedInstanceState) {
            position = savedInstanceState.getInt("position", -1);
        }
        return inflater.inflate(R.layout.fragment_book, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view,
                                    @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    public void setupViews(@NonNull final View view) {
        // サブクラスで実装する
    }

    // endregion

    // region: 画面描画

    public final void setupToolbarMenu(@NonNull final SummaryActivity activity,
                                       @NonNull final View view,
                                       final int payment) {
        // region: Toolbar描画

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        final Menu menu = toolbar.getMenu();
        // Inflating and tinting happen only while the menu is empty, so rebinding the same view
        // does not add the items twice.
        if (0 == menu.size()) {
            toolbar.inflateMenu(R.menu.menu_book_item_date);
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                tintMenuItem(Color.parseColor("#8a000000"), item);
            }
        }

        // endregion: Toolbar描画 
        // region: Toolbar表示制御

        final MenuItem cash = menu.findItem(R.id.action_cash);
        final MenuItem creditCard = menu.findItem(R.id.action_credit_card);
        final MenuItem electronicMoney = menu.findItem(R.id.action_electronic_money);
        final MenuItem cryptocurrency = menu.findItem(R.id.action_cryptocurrency);
        // All four start hidden because a rebound view may still show the icon chosen by an
        // earlier payment value.
        cash.setVisible(false);
        creditCard.setVisible(false);
        electronicMoney.setVisible(false);
        cryptocurrency.setVisible(false);
        // 支払い方法に対応する項目だけを表示する。該当しない場合はリスナを設定しない
        switch (payment) {
            // Payments 1 to 4 select cash, credit card, electronic money and cryptocurrency;
            // payment 3, for example, leaves only the electronic money item visible.
            case 1:
                cash.setVisible(true);
                break;
            case 2:
                creditCard.setVisible(true);
                break;
            case 3:
                electronicMoney.setVisible(true);
                break;
            case 4:
                cryptocurrency.setVisible(true);
                break;
            default:
                return;
        }
        toolbar.setOnMenuItemClickListener(new ProductMenuListener(9, this, activity));

        // endregion: Toolbar表示制御
    }

    /**
     * Redraws every row from current data; does nothing before setupViews has created the adapter.
     */
    public final void refreshAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    // endregion

    // region: Fragmentライフサイクル

    @Override
    public final void onPause() {
        pauseAdView();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rows are redrawn on each resume so changes made while the page was away show up.
        refreshAdapter();
        final SummaryActivity activity = (SummaryActivity) requireActivity();
        if (null != activity) {
            // A page still at position -1 never equals the pager's current item and so takes the
            // pause branch.
            final int activePosition = activity.pager.getCurrentItem();
            // 表示中のページのみ広告を再開する
            if (activePosition == position) {
                if (null != adapter) {
                    if (null != adapter.adView) {
                        adapter.adView.resume();
                    }
                }
            } else {
                pauseAdView();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public final void onDestroy() {
        // Destroys the banner, then drops the adapter's items, inflater and context; the adapter
        // must not bind rows afterwards.
        if (null != adapter) {
            if (null != adapter.adView) {
                adapter.adView.destroy();
                adapter.adView = null;
            }
            if (null != adapter.items) {
                adapter.items.clear();
                adapter.items = null;
            }
            adapter.inflater = null;
            adapter.context = null;
        }
        super.onDestroy();
    }

    // endregion

    // region: 広告

    public final void pauseAdView() {
        // Does nothing until both the adapter and its banner exist.
        if (null != adapter) {
            if (null != adapter.adView) {
                adapter.adView.pause();
            }
        }
    }

    // endregion

    // region: 共通書式

    public final boolean isRollingCalculation() {
        // Detached fragments count as rolling; otherwise the stored weekly method is compared with
        // the rolling value, and an unset preference also counts as rolling because that value is
        // the default.
        final SummaryActivity activity = (SummaryActivity) getActivity();
        if (null == activity) {
            return true;
        }
        return activity.getString(R.string.settings_weekly_calculation_method_value_rolling)
                .equals(activity.preferences.getString(
                        activity.getString(R.string.shared_preferences_key_settings_weekly_calculation_method), activity.getString(
                                R.string.settings_weekly_calculation_method_value_rolling)));
    }

    public final void bindPeriodLabel(@NonNull final View itemView) {
        final int periodLabelRes;
        // Rolling mode reads as the last seven days, any other method as this week; bindRatioLabel
        // makes the same choice for its wording.
        if (isRollingCalculation()) {
            periodLabelRes = R.string.last_seven_days;
        } else {
            periodLabelRes = R.string.this_week;
        }
        final TextView periodTextView = itemView.findViewById(R.id.item_expense_header_period);
        periodTextView.setText(periodLabelRes);
    }

    public final void bindPeriodRemarks(@NonNull final View itemView,
                                        @NonNull final Map<String, Object> info) {
        final TextView periodRemarksView = itemView.findViewById(R.id.item_expense_header_period_remarks);
        // In rolling mode info must hold Long values under date_start and date_end, shown as a
        // formatted range; otherwise a fixed up-to-now text is used.
        if (!isRollingCalculation()) {
            periodRemarksView.setText(R.string.up_to_now);
        } else {
            final long dateStart = (long) info.get("date_start");
            final long dateEnd = (long) info.get("date_end");
            final String text = Formats.formatDate(dateStart, true, true)
                    + " - "
                    + Formats.formatDate(dateEnd, true, true);
            periodRemarksView.setText(text);
        }
    }

    public final void bindRatioLabel(@NonNull final View itemView) {
        final int ratioLabelRes;
        if (isRollingCalculation()) {
            ratioLabelRes = R.string.seven_days_over_seven_days_changes;
        } else {
            ratioLabelRes = R.string.week_over_week_changes;
        }
        final TextView ratioLabelTextView = itemView.findViewById(R.id.item_expense_header_ratio_label);
        ratioLabelTextView.setText(ratioLabelRes);
    }

    public final void bindBudgetValue(@NonNull final BookActivity activity,
                                      @NonNull final View itemView,
                                      final double budgetExpense,
                                      final double currentExpense) {
        final TextView budgetTextView = itemView.findViewById(R.id.item_expense_header_budget_value);
        // A budget of zero or less counts as unset and shows a dash in the medium-emphasis color.
        if (DEFAULT_TYPE >= budgetExpense) {
            budgetTextView.setText("-");
            budgetTextView.setTextColor(ColorUtils.getColor(activity, R.color.medium_emphasis_text_dark));
        } else {
            // The remaining budget: budget 100 with spending 130 gives -30, shown as a minus and
            // the formatted 30 in red; spending 70 leaves 30 in the accent color, as does exactly
            // zero.
            final double difference = budgetExpense - currentExpense;
            if (DEFAULT_TYPE > difference) {
                // 予算超過時
                final double abs = Math.abs(difference);
                budgetTextView.setText("-" + formatCurrency(abs));
                budgetTextView.setTextColor(ColorUtils.getColor(activity, R.color.red));
            } else {
                budgetTextView.setText(formatCurrency(Math.abs(difference)));
                budgetTextView.setTextColor(ColorUtils.getColor(activity, R.color.colorAccent));
            }
        }
    }

    /**
     * Currency setting and symbol come from the hosting activity, which must be a BaseActivity, or
     * fall back to the dollar strings when detached.
     */
    public final String formatCurrency(final double money) {
        final String value;
        final String symbol;
        if (null == getActivity()) {
            value = getString(R.string.settings_currency_value_dollar);
            symbol = getString(R.string.currency_symbol_dollar);
        } else {
            value = ((BaseActivity) getActivity()).currencyValue();
            symbol = ((BaseActivity) getActivity()).getCurrencySymbol();
        }
        // These currencies show no decimals: the int cast truncates toward zero and the default
        // locale groups digits, so 1234.9 becomes the symbol plus 1,234 in an English locale.
        if (getString(R.string.settings_currency_value_yen).equals(value)
                || getString(R.string.settings_currency_value_won).equals(value)
                || getString(R.string.settings_currency_value_india_rupee).equals(value)
                || getString(R.string.settings_currency_value_colon).equals(value)
                || getString(R.string.settings_currency_value_peso).equals(value)
                || getString(R.string.settings_currency_value_dong).equals(value)
                || getString(R.string.settings_currency_value_kyat).equals(value)
        ) {
            return symbol + NumberFormat.getNumberInstance().format((int) money);
        } else {
            // Other currencies keep up to two decimals, then are padded to two: 12 gains .00, 12.5
            // gains a 0, and 1234.567 rounds to 1,234.57 unchanged.
            String pattern = "#,###.##";
            String result = symbol + new DecimalFormat(pattern).format(money);
            if (!result.contains(".")) {
                result += ".00";
            } else if (1 == result.split("\\.")[1].length()) {
                result += "0";
            }
            return result;
        }
    }

    /**
     * Icons without a drawable are skipped; mutate() gives this item its own drawable state so the
     * filter does not tint other users of the same icon.
     */
    public static void tintMenuItem(int color, @NonNull MenuItem item) {
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    // endregion
}
