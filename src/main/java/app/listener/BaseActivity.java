/*
 * Holds what every screen shares: the default preferences, lazily built DAOs, currency lookup,
 * toolbar and ad hooks, and a billing client kept connected for the screen's lifetime. onCreate
 * fills preferences and starts the billing connection, so the currency getters, which read
 * preferences, work only after it has run. onDestroy destroys any banner and ends the connection.
 * Purchase updates and a successful setup go to the hooks onPurchasesUpdated and queryProducts,
 * which do nothing here, while subclasses decide what showAds and hideAds do.
 */
package app.listener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import app.db.BudgetDao;
import app.db.ExpenseDao;
import app.db.TagDao;
import app.prefs.PreferenceUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import norvetec.engelboss.R;

/** Base of every screen: settings, data access, currency, toolbar, ads and billing. */
public class BaseActivity extends BaseContext {
    public BaseContext context = this;
    public BaseActivity activity = this;
    public SharedPreferences preferences;
    /** Set when the screen changed data that the screen that started it shows. */
    public boolean dataChanged = false;
    public AdView adView;
    public h2.d_2 billingClient;

    private BudgetDao budgetDao;
    private TagDao tagDao;
    private ExpenseDao expenseDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The purchases listener passes only result.a and the purchase list on to
        // onPurchasesUpdated.
        billingClient = new h2.d_2(this, new h2.PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(h2.g_2 result, List<Purchase> purchases) {
                BaseActivity.this.onPurchasesUpdated(result.a, purchases);
            }
        });
        billingClient.startConnection(new h2.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(h2.g_2 result) {
                // queryProducts runs only when setup ends with result.a equal to 0; any other
                // result leaves products unqueried for this screen.
                if (0 == result.a) {
                    queryProducts();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed only when a screen has set one.
        if (adView != null) {
            adView.destroy();
        }
        // endConnection runs on every destroy, pairing with the startConnection made in onCreate.
        billingClient.endConnection();
        super.onDestroy();
    }

    /**
     * Each DAO is built on first use and then reused for the rest of the screen's life.
     */
    public final BudgetDao getSettings() {
        if (budgetDao == null) {
            budgetDao = new BudgetDao(this);
        }
        return budgetDao;
    }

    public final TagDao getTagDao() {
        if (tagDao == null) {
            tagDao = new TagDao(this);
        }
        return tagDao;
    }

    public final ExpenseDao getExpenseDao() {
        if (expenseDao == null) {
            expenseDao = new ExpenseDao(this);
        }
        return expenseDao;
    }

    /** The currency setting's value, e.g. dollar or yen. */
    public final String currencyValue() {
        return preferences.getString(getString(R.string.key_currency), getString(R.string.settings_currency_value_dollar));
    }

    /** The symbol of the currency setting. */
    public final String getCurrencySymbol() {
        // The currency values and symbols are parallel arrays, so the index of the stored value
        // picks the symbol. A stored value missing from the values array gives -1 and falls back
        // to the dollar symbol.
        final int index = Arrays.asList(getResources().getStringArray(R.array.settings_currency_values)).indexOf(currencyValue());
        return 0 > index ? getString(R.string.currency_symbol_dollar) : getResources().getStringArray(R.array.settings_currency_symbols)[index];
    }

    public final void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /** Shows the ad banner, or hides it once the ad-free upgrade is bought. */
    public final void setupAds() {
        if (PreferenceUtils.getBoolean(this, R.string.key_premium_upgrade_purchased, false)) {
            hideAds();
        } else {
            showAds();
        }
    }

    /** Screens with a banner show it here. */
    public void showAds() {
    }

    /** Screens with a banner hide it here. */
    public void hideAds() {
    }

    /** Amount fields take a decimal number. */
    public final void setupAmountInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /** Puts an amount into a field, without a decimal point when it is whole. */
    public final void setAmount(EditText editText, double amount) {
        // stripTrailingZeros drops a whole amount's fraction and toPlainString avoids exponent
        // notation, so 12.5 shows as 12.5 and 100.0 as 100 rather than 1E+2.
        editText.setText(BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString());
    }

    /** Shows a toast; callable from any thread. */
    public final void showMessage(int duration, String message) {
        // Toast.makeText needs the main thread, so the toast is posted through runOnUiThread,
        // which runs it at once when already there.
        runOnUiThread(() -> Toast.makeText(this, message, duration).show());
    }

    /** Called once the billing client is connected. */
    public void queryProducts() {
    }

    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
    }

    public void onProductDetailsResult(h2.j_2 productDetails) {
    }
}
