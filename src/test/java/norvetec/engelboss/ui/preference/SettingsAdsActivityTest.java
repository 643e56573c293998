/*
 * Walks the ad-removal purchase from the settings entry through SettingsAdsActivity, with
 * BillingStandIn answering the billing calls. The test opens the screen from the settings entry
 * and checks the icon, name, version and product title it shows. Pressing buy gets response code 1
 * back. Purchases are then pushed in through BillingStandIn.reportPurchase, and each outcome is
 * read from the premium flag in the default preferences, from BaseContext.C, from the acknowledged
 * tokens and from whether the screen finishes.
 */
package norvetec.engelboss.ui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Collections;

import app.listener.BaseContext;
import h2.BillingStandIn;
import norvetec.engelboss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The ad-removal screen, its product and the purchase flow on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAdsActivityTest {
  /**
   * Purchase JSON without its purchaseState value and closing brace; the test appends 4 for a
   * pending purchase and 0 for a paid one.
   */
  private static final String PURCHASE = "{\"productId\":\"ads_removal_option\",\"purchaseToken\":\"token\",\"acknowledged\":false,\"purchaseState\":";

  @Test
  public void settingsEntryShowsTheProductTheStandInDoesNotSellAndAReportedPurchaseIsStored() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    String purchased = context.getString(R.string.key_premium_upgrade_purchased);
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.main);
    fragment.findPreference(context.getString(R.string.key_settings_ads)).performClick();
    Intent intent = shadowOf(settings).getNextStartedActivity();
    ActivityController<SettingsAdsActivity> controller = Robolectric.buildActivity(SettingsAdsActivity.class, intent).setup();
    SettingsAdsActivity activity = controller.get();
    ShadowLooper.idleMainLooper();

    assertEquals(R.mipmap.ic_launcher_round, shadowOf(((ImageView) activity.findViewById(R.id.app_copyright_icon)).getDrawable()).getCreatedFromResId());
    assertEquals(context.getString(R.string.app_name_engelboss), ((TextView) activity.findViewById(R.id.app_copyright_name)).getText().toString());
    // The version line is "Ver." followed by the package's versionName.
    assertEquals("Ver." + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, ((TextView) activity.findViewById(R.id.app_copyright_version)).getText().toString());
    assertEquals(context.getString(R.string.sku_ads_removal_option), ((TextView) activity.findViewById(R.id.product_title)).getText().toString());

    // the stand-in answers "user cancelled": nothing bought, and the app shows no message for it
    activity.findViewById(R.id.product_buy).performClick();
    ShadowLooper.idleMainLooper();
    // The answer to the buy press is seen only in the BillingClient log, so the test looks for the
    // response code there.
    assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(log -> log.msg.endsWith("response code: 1")));
    assertNull(ShadowToast.getLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertFalse(preferences.getBoolean(purchased, false));

    // a pending purchase is not stored; a paid one is, acknowledged once, and the screen closes on return
    controller.pause();
    BillingStandIn.reportPurchase(PURCHASE + "4}");
    assertFalse(preferences.getBoolean(purchased, false));
    // Setting -9 first lets the check below show that the paid report itself wrote 0 into
    // BaseContext.C.
    BaseContext.C = -9;
    BillingStandIn.reportPurchase(PURCHASE + "0}");
    assertTrue(preferences.getBoolean(purchased, false));
    assertEquals(0, BaseContext.C);
    controller.resume();
    assertTrue(activity.isFinishing());
    // Reporting the same paid purchase again must not acknowledge it a second time, so "token"
    // appears exactly once.
    BillingStandIn.reportPurchase(PURCHASE + "0}");
    assertEquals(Collections.singletonList("token"), BillingStandIn.acknowledged());

    // with the upgrade bought, the screen closes at once
    assertTrue(Robolectric.buildActivity(SettingsAdsActivity.class, intent).setup().get().isFinishing());
  }
}
