/*
 * Lets the user edit daily, seven-day and monthly budgets, saves only the ones that differ from
 * the stored values, and tells the calling activity which ones changed. onCreate loads each stored
 * budget into its field. The save menu item reads the fields back through readAmount and compares
 * them with the values loaded at creation. It writes each changed budget to settings and adds a
 * budget record, then finish puts the change flags into the result intent. The ad is a large
 * banner or a medium rectangle, chosen by screen height.
 */
package norvetec.engelboss.ui;

import app.listener.BaseActivity;
import app.db.SettingsStore;
import app.ui.AdViewFactory;
import app.ui.KeyboardUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import norvetec.engelboss.R;

public class BudgetActivity extends BaseActivity {
	public EditText editBudgetDaily;
	public EditText editBudgetSevenDays;
	public EditText editBudgetMonthly;

	/**
	 * These hold the values loaded in onCreate, and the save handler compares the parsed fields
	 * against them to decide what changed.
	 */
	public double dailyBudget = 0.0;
	public double sevenDaysBudget = 0.0;
	public double monthlyBudget = 0.0;

	/**
	 * These flags are set only in the save handler and never cleared, and finish copies them into
	 * the result intent.
	 */
	public boolean dailyChanged = false;
	public boolean sevenDaysChanged = false;
	public boolean monthlyChanged = false;

	// Parses the field's amount, accepting an empty value and a leading or trailing decimal point.
	public static double readAmount(EditText editable) {
		// Examples: an empty field gives 0.0, ".5" becomes "0.5" and "3." becomes "3.0". Text that
		// Double.parseDouble cannot read still throws NumberFormatException.
		String text = editable.getText().toString();
		if (text.isEmpty()) {
			text = "0.0";
		} else {
			if (text.startsWith(".")) {
				text = "0" + text;
			}
			if (text.endsWith(".")) {
				text = text + "0";
			}
		}
		return Double.parseDouble(text);
	}

	@Override
	public final void finish() {
		// This runs on every finish, so a caller gets false flags for any budget that was not
		// saved.
		Intent intent = new Intent();
		intent.putExtra("norvetec.intent.extra.CHANGE", dataChanged);
		intent.putExtra("norvetec.intent.extra.CHANGE_BUDGET_DAILY", dailyChanged);
		intent.putExtra("norvetec.intent.extra.CHANGE_BUDGET_SEVEN_DAYS", sevenDaysChanged);
		intent.putExtra("norvetec.intent.extra.CHANGE_BUDGET_MONTH", monthlyChanged);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_budget);

		setupToolbar();
		setupAds();
		setTitle(getString(R.string.budget));

		// The daily budget comes from the settings getter, while the other two are read by
		// preference key. A stored value of zero or below leaves its field empty, which readAmount
		// later reads as 0.0.
		dailyBudget = getSettings().getDailyBudget();
		editBudgetDaily = findViewById(R.id.budget_daily);
		setupAmountInput(editBudgetDaily);
		if (0.0 < dailyBudget) {
			setAmount(editBudgetDaily, dailyBudget);
		}
		final TextView budgetDailyIcon = findViewById(R.id.budget_daily_icon);
		budgetDailyIcon.setText(getCurrencySymbol());

		final Context sevenDaysContext = getSettings().context;
		sevenDaysBudget = SettingsStore.getDoubleSetting(sevenDaysContext, sevenDaysContext.getString(R.string.shared_preferences_key_budget_seven_days));
		editBudgetSevenDays = findViewById(R.id.budget_seven_days);
		setupAmountInput(editBudgetSevenDays);
		if (0.0 < sevenDaysBudget) {
			setAmount(editBudgetSevenDays, sevenDaysBudget);
		}
		final TextView budgetSevenDaysIcon = findViewById(R.id.budget_seven_days_icon);
		budgetSevenDaysIcon.setText(getCurrencySymbol());

		final Context monthlyContext = getSettings().context;
		monthlyBudget = SettingsStore.getDoubleSetting(monthlyContext, monthlyContext.getString(R.string.shared_preferences_key_budget_monthly));
		editBudgetMonthly = findViewById(R.id.budget_monthly);
		setupAmountInput(editBudgetMonthly);
		if (0.0 < monthlyBudget) {
			setAmount(editBudgetMonthly, monthlyBudget);
		}
		final TextView budgetMonthlyIcon = findViewById(R.id.budget_monthly_icon);
		budgetMonthlyIcon.setText(getCurrencySymbol());
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_budget, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		final View decor = getWindow().getDecorView();
		// The keyboard is hidden for any menu item, before the save check.
		KeyboardUtils.hideKeyboard(context, decor);

		if (itemId == R.id.action_save) {
			double budgetDaily = readAmount(editBudgetDaily);
			// The comparison is an exact double compare. A stored 50.0 and a field holding "50."
			// parse equal, so nothing is marked changed, while "50.5" sets dailyChanged.
			if (dailyBudget != budgetDaily) {
				dailyChanged = true;
			}

			double budgetSevenDays = readAmount(editBudgetSevenDays);
			if (sevenDaysBudget != budgetSevenDays) {
				sevenDaysChanged = true;
			}

			double budgetMonth = readAmount(editBudgetMonthly);
			if (monthlyBudget != budgetMonth) {
				monthlyChanged = true;
			}

			dataChanged = dailyChanged || sevenDaysChanged || monthlyChanged;
			// When no field differs, the screen closes without writing anything or showing a
			// message.
			if (!dataChanged) {
				finish();
			} else {
				// Each changed budget is written under its own key, the shared saved-at time is
				// refreshed, and a budget record is inserted whose last argument is 0 for daily, 1
				// for seven days and 2 for monthly.
				if (dailyChanged) {
					final SettingsStore settings = getSettings();
					final Context settingsContext = settings.context;
					SettingsStore.putDoubleSetting(settingsContext, settingsContext.getString(R.string.shared_preferences_key_budget_daily), budgetDaily);
					final long savedAt = System.currentTimeMillis();
					final String savedAtKey = settingsContext.getString(R.string.shared_preferences_key_settings_saved_at);
					PreferenceManager.getDefaultSharedPreferences(settingsContext).edit().putLong(savedAtKey, savedAt).apply();
					getSettings().insertBudget(System.currentTimeMillis(), budgetDaily, 0);
				}
				if (sevenDaysChanged) {
					final SettingsStore settings = getSettings();
					final Context settingsContext = settings.context;
					SettingsStore.putDoubleSetting(settingsContext, settingsContext.getString(R.string.shared_preferences_key_budget_seven_days), budgetSevenDays);
					final long savedAt = System.currentTimeMillis();
					final String savedAtKey = settingsContext.getString(R.string.shared_preferences_key_settings_saved_at);
					PreferenceManager.getDefaultSharedPreferences(settingsContext).edit().putLong(savedAtKey, savedAt).apply();
					getSettings().insertBudget(System.currentTimeMillis(), budgetSevenDays, 1);
				}
				if (monthlyChanged) {
					final SettingsStore settings = getSettings();
					final Context settingsContext = settings.context;
					SettingsStore.putDoubleSetting(settingsContext, settingsContext.getString(R.string.shared_preferences_key_budget_monthly), budgetMonth);
					final long savedAt = System.currentTimeMillis();
					final String savedAtKey = settingsContext.getString(R.string.shared_preferences_key_settings_saved_at);
					PreferenceManager.getDefaultSharedPreferences(settingsContext).edit().putLong(savedAtKey, savedAt).apply();
					getSettings().insertBudget(System.currentTimeMillis(), budgetMonth, 2);
				}

				// The message is shown before finish, which then returns the flags to the caller.
				showMessage(1, getString(R.string.saved));
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void hideAds() {
		final View adContainer = findViewById(R.id.ads);
		// A layout without the ads container is skipped silently.
		if (adContainer != null) {
			adContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void showAds() {
		final View adContainer = findViewById(R.id.ads);
		if (adContainer != null) {
			adContainer.setVisibility(View.VISIBLE);
			// The ad view is built once and then kept, so it is added to the container only on the
			// first call.
			if (adView == null) {
				int height;
				// Before Android R the real display size is read, and from R on the current window
				// bounds are used, so the two paths can give different heights.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
					Point p = new Point();
					getWindowManager().getDefaultDisplay().getRealSize(p);
					height = p.y;
				} else {
					height = getWindowManager().getCurrentWindowMetrics().getBounds().height();
				}
				// Example: a height of 2400 pixels picks the medium rectangle with its own ad
				// unit, while 1920 picks the large banner.
				if (height < 2340) {
					adView = AdViewFactory.createAdView(context, AdSize.LARGE_BANNER, R.string.ad_mob_ad_unit_id_budget);
				} else {
					adView = AdViewFactory.createAdView(context, AdSize.MEDIUM_RECTANGLE, R.string.ad_mob_ad_unit_id_budget_h2340);
				}
				final ViewGroup adsContainer = adContainer.findViewById(R.id.ads_container);
				adsContainer.addView(adView);
			}
		}
	}
}
