/*
 * Shows the ad-removal settings screen: app icon, name and version, a banner sized to the screen,
 * and the in-app product that removes ads. Every entry point first checks the stored premium flag
 * and finishes the screen once it is set, so the page closes after the upgrade. queryProducts
 * builds a one-product query and passes it to the billing client along with a listener.
 * onPurchasesUpdated stores the premium flag for the ad-removal product and acknowledges the
 * purchase if it is marked unacknowledged. Product details are shown through a runnable posted to
 * the UI thread.
 */
package norvetec.engelboss.ui.preference;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import norvetec.engelboss.R;

import h2.a0_2;
import h2.j_2;
import h2.n_2;
import h2.t_2;
import h2.w_2;

import app.ui.AdViewFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.listener.BaseActivity;

import app.prefs.PreferenceUtils;

import androidx.activity.ActionRunnable;

import callback.ResponseCallback;

public class SettingsAdsActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a premium user never sees the layout; returning
        // skips all view setup below.
        if (PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_settings_ads);

        setupToolbar();
        setupAds();
        setTitle(R.string.settings_title_ads);

        ImageView App_Copyright_Icon = findViewById(R.id.app_copyright_icon);
        App_Copyright_Icon.setImageResource(R.mipmap.ic_launcher_round);
        TextView App_Copyright_Name = findViewById(R.id.app_copyright_name);
        App_Copyright_Name.setText(getString(R.string.app_name_engelboss));
        TextView App_Copyright_Version = findViewById(R.id.app_copyright_version);
        // The label is "Ver." followed by the package's version name. If the package lookup fails,
        // it reads just "Ver.".
        StringBuilder builder = new StringBuilder("Ver.");
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        App_Copyright_Version.setText(builder.append(versionName).toString());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeated on resume because onPurchasesUpdated can set the flag after onCreate has run.
        if (PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false)) {
            finish();
            return;
        }
    }

    @Override
    public final void hideAds() {
        final View ads = findViewById(R.id.ads);
        // The ads view is looked up at call time, and hiding is a no-op when the layout has no
        // such view.
        if (ads != null) ads.setVisibility(View.GONE);
    }

    @Override
    public final void queryProducts() {
        // The base query runs first. The premium and isFinishing checks then keep a closing screen
        // from starting a product query.
        super.queryProducts();
        if (PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false)) {
            if (!isFinishing()) finish();
            return;
        }
        if (isFinishing()) {
            return;
        }
        String ProductId = getString(R.string.sku_ads_removal_option);
        // With no billing client, nothing is queried and the listener is never called.
        if (billingClient != null) {
            // Build the query for the one-time product.
            n_2.b_2[] products = new n_2.b_2[1];
            n_2.b_2.a_2 productBuilder = new n_2.b_2.a_2();
            productBuilder.a = ProductId;
            productBuilder.b = "inapp";
            if (ProductId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products[0] = new n_2.b_2(productBuilder);
            List productList = ImmutableList.from(products);
            Objects.toString(productList);
            n_2.a_2 paramsBuilder = new n_2.a_2();
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            // Entries typed play_pass_subs are left out of the type set. More than one distinct
            // remaining type throws; the single "inapp" product here yields one type.
            for (n_2.b_2 product : (List<n_2.b_2>) productList) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = zzu.zzk(productList);
            n_2 InQueryParams = new n_2(paramsBuilder);
            // Query the product details.
            h2.d_2 client = billingClient;
            // Each branch below ends in a call to listener.b with a result and a list. The first
            // two branches pass fixed results with empty lists. The last passes client.n() only
            // when client.o(...) returns null.
            com.applovin.exoplayer2.a.ProductMenuListener listener = new com.applovin.exoplayer2.a.ProductMenuListener(8, this, ProductId);
            if (!client.j()) {
                listener.b(a0_2.j, new ArrayList<>());
            } else if (!client.o) {
                // This branch logs that the product-details query is unsupported before reporting
                // to the listener.
                zzb.zzo("BillingClient", "Querying product details is not supported.");
                listener.b(a0_2.o, new ArrayList<>());
            } else if (client.o(new w_2(client, InQueryParams, listener, 2), 30000L, new t_2(listener, 1), client.l()) == null) {
                listener.b(client.n(), new ArrayList<>());
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(final int responseCode, final List<Purchase> purchases) {
        Objects.toString(purchases);
        // The premium check comes first, so response codes are ignored once the upgrade is stored.
        if (PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false)) {
            if (!isFinishing()) finish();
            return;
        }
        // Codes 0 and 7 go on to read the purchases, and code 1 returns silently. Any other code
        // shows its message and returns; for example, 2 shows the network-down text and -1 the
        // service-disconnected text.
        if (responseCode != 0 && responseCode != 7) {
            if (responseCode != 1) {
                String message;
                switch (responseCode) {
                    case -2:
                        message = "Requested feature is not supported by Play Store on the current device.";
                        break;
                    case -1:
                        message = "Play Store service is not connected now - potentially transient state.";
                        break;
                    case 0:
                        message = "Success.";
                        break;
                    case 1:
                        message = "User pressed back or canceled a dialog.";
                        break;
                    case 2:
                        message = "Network connection is down.";
                        break;
                    case 3:
                        message = "Billing API version is not supported for the type requested.";
                        break;
                    case 4:
                        message = "Requested product is not available for purchase.";
                        break;
                    case 5:
                        message = "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest.";
                        break;
                    case 6:
                        message = "Fatal error during the API action.";
                        break;
                    case 7:
                        message = "Failure to purchase since item is already owned.";
                        break;
                    case 8:
                        message = "Failure to consume since item is not owned.";
                        break;
                    default:
                        message = "Unknown.";
                        break;
                }
                showMessage(1, message);
            }
            return;
        }
        for (final Purchase p : purchases) {
            Objects.toString(p);
            final ArrayList products = p.a();
            // Only the first product of each purchase is compared with the ad-removal id, and a
            // purchase with no products is skipped.
            if (products.isEmpty() || !getString(R.string.sku_ads_removal_option).equals(products.get(0))) {
                continue;
            }
            // A pending purchase has not been paid yet.
            if (p.c.optInt("purchaseState", 1) == 4) {
                continue;
            }
            // The flag is written before the acknowledge call, so every later entry-point check
            // finishes the screen whatever that call's callback receives.
            PreferenceUtils.getPreferences(context).edit()
            .putBoolean(context.getString(R.string.key_premium_upgrade_purchased), true).apply();
            // A missing acknowledged field reads as true, so only purchases explicitly marked
            // unacknowledged are acknowledged.
            if (!p.c.optBoolean("acknowledged", true)) {
                // Acknowledge the purchase only once.
                new h2.a_2.a_3();
                JSONObject json = p.c;
                // The token comes from the "token" field, falling back to "purchaseToken" when
                // that field is absent.
                final String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                h2.a_2 acknowledgeParams = new h2.a_2();
                acknowledgeParams.a = token;
                billingClient.i(acknowledgeParams, new ResponseCallback(6));
            }
            // The loop stops at the first matching purchase that is not pending, so the flag and
            // the acknowledgement happen at most once per update.
            break;
        }
    }

    @Override
    public final void onProductDetailsResult(final j_2 productDetails) {
        Objects.toString(productDetails);
        if (PreferenceUtils.getBoolean(context, R.string.key_premium_upgrade_purchased, false)) {
            if (!isFinishing()) finish();
            return;
        }
        if (isFinishing()) {
            return;
        }
        // A null result is dropped. Otherwise runOnUiThread runs the runnable at once on the main
        // thread, or posts it there from any other thread.
        if (productDetails == null) {
            return;
        }
        runOnUiThread(new ActionRunnable(9, this, productDetails));
    }

    @Override
    public final void showAds() {
        final View ads = findViewById(R.id.ads);
        if (ads != null) {
            ads.setVisibility(View.VISIBLE);
            // The ad view is built once and kept in adView; later calls only make the container
            // visible again.
            if (null == adView) {
                int height;
                // On API 30 and later the window bounds are read; older versions use the display's
                // real size. Both give a height in pixels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    height = getWindowManager().getCurrentWindowMetrics().getBounds().height();
                } else {
                    Point point = new Point();
                    getWindowManager().getDefaultDisplay().getRealSize(point);
                    height = point.y;
                }
                // Use a larger ad on tall screens.
                if (height < 2340) {
                    adView = AdViewFactory.createAdView(context, AdSize.LARGE_BANNER, R.string.ad_mob_ad_unit_id_settings_ads);
                } else {
                    adView = AdViewFactory.createAdView(context, AdSize.MEDIUM_RECTANGLE, R.string.ad_mob_ad_unit_id_settings_ads_h2340);
                }
                final ViewGroup fl = ads.findViewById(R.id.ads_container);
                fl.addView(adView);
            }
        }
    }
}
