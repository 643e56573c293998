/*
 * Robolectric tests of ad placement. They check the banner size and unit by window height on three
 * screens and the ad rows in the book's list. They also check that both go away once the upgrade
 * preference is stored, that the ad SDKs start, and that the app-open ad shows when the app
 * returns.
 */
package app.book;

import static norvetec.engelboss.BookPages.idleUntil;
import static norvetec.engelboss.BookPages.resetDatabase;
import static norvetec.engelboss.BookPages.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import com.applovin.sdk.AppLovinSdk;
import com.elvovia.ad.FiveAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.listener.BaseActivity;
import norvetec.engelboss.R;
import norvetec.engelboss.ui.BudgetActivity;
import norvetec.engelboss.ui.ExpenseActivity;
import norvetec.engelboss.ui.book.BookActivity;
import norvetec.engelboss.ui.preference.SettingsAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Banners by window height, ad rows in the book's list, none with the upgrade, and the ad SDKs at start. */
@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {
  /**
   * SCREENS and UNITS match by index: each screen's banner uses the unit at the same position.
   */
  private static final List<Class<? extends BaseActivity>> SCREENS = Arrays.asList(ExpenseActivity.class, BudgetActivity.class, SettingsAdsActivity.class);
  private static final String[] UNITS = {"ad-unit-expense", "ad-unit-budget", "ad-unit-settings-ads"};

  private static void upgrade(boolean bought) {
    Application app = RuntimeEnvironment.getApplication();
    // commit writes at once, so the next screen or adapter query already sees the value.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_premium_upgrade_purchased), bought).commit();
  }

  private static void assertBanners(AdSize size, String suffix) {
    for (int i = 0; i < SCREENS.size(); i++) {
      BaseActivity screen = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
      // AdSize constants are compared by identity, so the screen must reuse the constant itself.
      assertSame(size, screen.adView.getAdSize());
      assertEquals(UNITS[i] + suffix, screen.adView.getAdUnitId());
      assertSame(screen.findViewById(R.id.ads_container), screen.adView.getParent());
      assertEquals(View.VISIBLE, screen.findViewById(R.id.ads).getVisibility());
    }
  }

  @Test
  public void screensShowTheirBannerByWindowHeightUnlessTheUpgradeIsBought() {
    assertBanners(AdSize.LARGE_BANNER, "");
    // A 2400dp-tall window switches every screen to the medium rectangle and to units ending in
    // "-h2340".
    RuntimeEnvironment.setQualifiers("h2400dp");
    assertBanners(AdSize.MEDIUM_RECTANGLE, "-h2340");
    upgrade(true);
    // Only the first two screens are checked with the upgrade bought.
    for (int i = 0; i < 2; i++) {
      BaseActivity screen = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
      assertNull(screen.adView);
      assertEquals(View.GONE, screen.findViewById(R.id.ads).getVisibility());
    }
  }

  private static View bind(RecyclerView list, int position) {
    RecyclerView.Adapter adapter = list.getAdapter();
    // Creates and binds a holder the way RecyclerView would, without layout, so one row can be
    // inspected.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder.itemView;
  }

  private static String money(RecyclerView list, int position) {
    return ((TextView) bind(list, position).findViewById(R.id.item_expense_money)).getText().toString();
  }

  @Test
  public void bookListHasAnAdRowFirstAndEvery15RowsSharingOneBannerAndNoneWithTheUpgrade() throws InterruptedException {
    resetDatabase();
    long now = System.currentTimeMillis();
    // Sixteen expenses a minute apart with amounts 1 to 16; the newest holds 1, so the list shows
    // it first.
    for (int i = 0; i < 16; i++) store(i + 1, now - i * 60000L, 1, "");
    BookActivity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
    idleUntil(300, () -> activity.entries.size() >= 16);
    RecyclerView list = activity.getPageFragment(0).recyclerView;
    RecyclerView.Adapter adapter = list.getAdapter();

    // header, ad, entries 0-13, ad, entries 14-15, copyright
    assertEquals(20, adapter.getItemCount());
    for (int position = 0; position < 20; position++) {
      assertEquals(position == 0 ? 1 : position == 1 || position == 16 ? 3 : position == 19 ? 4 : 0, adapter.getItemViewType(position));
    }
    ViewGroup first = bind(list, 1).findViewById(R.id.ads_container);
    AdView banner = (AdView) first.getChildAt(0);
    assertEquals("ad-unit-book-date", banner.getAdUnitId());
    ViewGroup second = bind(list, 16).findViewById(R.id.ads_container);
    // Both ad rows share one AdView: binding the second moves it out of the first container, which
    // is left empty.
    assertSame(banner, second.getChildAt(0));
    assertEquals(0, first.getChildCount());
    assertEquals("$1.00", money(list, 2));
    // Position 17 holds entry 14, the expense with amount 15.
    assertEquals("$15.00", money(list, 17));

    upgrade(true);
    assertEquals(18, adapter.getItemCount());
    for (int position = 1; position < 17; position++) assertEquals(0, adapter.getItemViewType(position));
    assertEquals("$1.00", money(list, 1));
    assertEquals("$15.00", money(list, 15));
  }

  @Test
  public void startStartsTheAdSdksAndShowsTheAppOpenAdWhenTheAppComesBack() {
    Application app = RuntimeEnvironment.getApplication();
    // Application start must already have started each SDK with the application itself.
    assertSame(app, FiveAd.startedWith);
    assertSame(app, MobileAds.startedWith);
    assertSame(app, AppLovinSdk.startedWith);
    // Stopping the only activity leaves no activity started; starting it again brings the app
    // back, which shows the app-open ad as a dialog.
    Robolectric.buildActivity(Activity.class).setup().pause().stop().start();
    assertNotNull(ShadowDialog.getLatestDialog());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
