/*
 * Runs AppOpenManager against the application with the ad unit "unit" and watches the dialog it
 * shows through ShadowDialog. The manager loads an ad as soon as it is built. Recreating an
 * activity must not show the ad, while stopping and restarting one, as when the app returns to the
 * front, must. Dismissing the ad clears isShowingAd, and after the main looper runs a newly loaded
 * ad is in place. With the premium flag already stored, an ad is still loaded but never shown.
 */
package norvetec.utils.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import app.prefs.PreferenceUtils;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import norvetec.engelboss.R;

/**
 * The app-open ad: loaded at start, shown when the app comes back to the front, replaced after
 * dismissal, and never shown once the ad-free upgrade is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
  @Test
  public void showsTheAdOnlyWhenTheAppComesBackAndFetchesTheNextAfterDismissal() {
    AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication(), "unit");
    AppOpenAd loaded = manager.getAppOpenAd();
    assertNotNull(loaded);
    ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    // A recreate is a configuration change, not a return from the background, so no dialog may
    // appear.
    screen.recreate();
    assertNull(ShadowDialog.getLatestDialog());

    screen.pause().stop().start();
    Dialog ad = ShadowDialog.getLatestDialog();
    assertTrue(ad.isShowing());
    assertTrue(manager.isShowingAd());

    ad.dismiss();
    // Idling the main looper lets the work that follows the dismissal run before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(manager.isShowingAd());
    assertNotSame(loaded, manager.getAppOpenAd());
    assertNotNull(manager.getAppOpenAd());
  }

  @Test
  public void showsNoAdOnceTheUpgradeIsBought() {
    Application application = RuntimeEnvironment.getApplication();
    // The flag is committed before the manager is built, so it is already stored when the manager
    // starts.
    PreferenceUtils.getPreferences(application).edit()
        .putBoolean(application.getString(R.string.key_premium_upgrade_purchased), true).commit();
    AppOpenManager manager = new AppOpenManager(application, "unit");
    assertNotNull(manager.getAppOpenAd());

    Robolectric.buildActivity(Activity.class).setup().pause().stop().start();
    assertNull(ShadowDialog.getLatestDialog());
    assertFalse(manager.isShowingAd());
  }
}
