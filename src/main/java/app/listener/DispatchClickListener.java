/*
 * Carries out one of three click actions, chosen by mode: remove a tag chip from an
 * ExpenseActivity, open the "tag" value of a SummaryActivity row map, or start a purchase of the
 * j_2 product shown in SettingsAdsActivity. The purchase path first finishes the activity if the
 * premium flag is already set in the default shared preferences. Otherwise it builds purchase
 * parameters for exactly one product, checks them, and fills a Bundle for the buy request. It then
 * waits up to 5000 ms for the request task and starts ProxyBillingActivity with the returned
 * BUY_INTENT. The checks on the way either throw IllegalArgumentException or pass a result object
 * to billingClient.m and return without starting any activity.
 */
package app.listener;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;
import com.google.android.material.chip.Chip;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import app.book.SummaryActivity;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.ExpenseActivity;
import norvetec.engelboss.ui.preference.SettingsAdsActivity;

import h2.a0_2;
import h2.d_2;
import h2.f_2;
import h2.g_2;
import h2.j_2;
import h2.s_2;
import h2.w_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Shared click handler for three screens. mode fixes the runtime types: 0 expects an
 * ExpenseActivity and a Chip, 1 a SummaryActivity and a map, and any other value a
 * SettingsAdsActivity and a j_2. A mismatch is only caught as a ClassCastException when the view
 * is clicked.
 */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Held as the common base type and cast to the concrete screen on every click, so one listener
     * class can serve all three screens.
     */
    public final BaseActivity activity;
    /**
     * Used as given and never checked before the cast; on the purchase path it also supplies the
     * offer token through its a() result.
     */
    public final Object data;
    public final int mode;

    public DispatchClickListener(BaseActivity activity, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is ignored in every branch, so each listener instance must be created
        // with the chip, row map or product it acts on.
        switch (mode) {
            case 0:
                ExpenseActivity activity = (ExpenseActivity) this.activity;
                Chip chip = (Chip) data;

                // Removing the chip from chipGroup is the whole delete action; no other state of
                // the activity is touched here.
                activity.chipGroup.removeView(chip);

                // Once the last chip is gone the group is set to GONE so it takes no layout space;
                // nothing in this listener makes it visible again.
                if (activity.chipGroup.getChildCount() == 0)
                    activity.chipGroup.setVisibility(View.GONE);
                break;
            case 1:
                SummaryActivity bookActivity = (SummaryActivity) this.activity;
                Map<String, String> map = (Map<String, String>) data;

                // If the map has no "tag" key, null is passed on to openTag unchanged.
                bookActivity.openTag(map.get("tag"));
                break;
            default:
                SettingsAdsActivity activity1 = (SettingsAdsActivity) this.activity;
                j_2 productDetails = (j_2) data;

                // a user who already bought the premium upgrade has nothing to buy here
                Context context = activity1.activity;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // A missing key reads as false, so a user with no stored flag is treated as not
                // having bought the upgrade.
                if (sharedPreferences.getBoolean(context.getString(R.string.key_premium_upgrade_purchased), false)) {
                    // An already-premium user only sees the screen close; no purchase is
                    // attempted.
                    activity1.finish();
                } else {
                    Objects.toString(activity1.billingClient);

                    // With a null billingClient the click does nothing at all: no message, no
                    // purchase and no finish.
                    if (activity1.billingClient != null) {
                        // only one product each time is available
                        f_2.a_2[] productParamsArray = new f_2.a_2[1];
                        f_2.a_2.a_3 productParamsBuilder = new f_2.a_2.a_3();
                        // The product becomes parameter a; the offer token b is copied from
                        // productDetails.a() only when that is non-null, otherwise b is left unset
                        // before the checks below.
                        productParamsBuilder.a = productDetails;
                        if (productDetails.a() != null) {
                            productParamsBuilder.b = productDetails.a().b;
                        }
                        zzm.zzc(productParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                        zzm.zzc(productParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                        productParamsArray[0] = new f_2.a_2(productParamsBuilder);
                        ImmutableList<f_2.a_2> productDetailsParamsList = ImmutableList.from(productParamsArray);

                        // build the billing flow parameters
                        ArrayList<f_2.a_2> paramsList = new ArrayList<>(productDetailsParamsList);
                        boolean hasParams = !paramsList.isEmpty();
                        if (!hasParams) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        f_2.a_2 firstParams = paramsList.get(0);
                        // Every entry after the first must share the first entry's a.d type string
                        // unless it is "play_pass_subs"; with the single entry built above, the
                        // loop only rejects a null entry.
                        for (int index = 0; index < paramsList.size(); index++) {
                            f_2.a_2 params = paramsList.get(index);
                            if (params == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            }
                            if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                        // The first product's package name is the reference; entries are compared
                        // against it only when neither side is of type "play_pass_subs".
                        String packageName = firstParams.a.b.optString("packageName");
                        for (f_2.a_2 params : paramsList) {
                            if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                                    && !packageName.equals(params.a.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All products must have the same package name.");
                            }
                        }
                        f_2 billingFlowParams = new f_2();
                        // a becomes true only when the first product names a package. It then
                        // counts as an extra parameter in the capability check further down.
                        billingFlowParams.a = hasParams && !paramsList.get(0).a.b.optString("packageName").isEmpty();
                        billingFlowParams.b = null;
                        billingFlowParams.c = null;
                        // TextUtils.isEmpty(null) is true, so hasOldPurchase is !(true && true) =
                        // false and hasExternalTransaction is !true = false; the both-given error
                        // can never fire with these values.
                        boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                        boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                        if (hasOldPurchase && hasExternalTransaction) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        f_2.b_2 updateParams = new f_2.b_2();
                        updateParams.a = null;
                        // b is 0 and f and g are empty or false, so only the package-name flag a
                        // can make this request count as having extra parameters.
                        updateParams.b = 0;
                        billingFlowParams.d = updateParams;
                        billingFlowParams.f = new ArrayList<>();
                        billingFlowParams.g = false;
                        billingFlowParams.e = zzu.zzk(paramsList);

                        // launch the billing flow
                        d_2 billingClient = activity1.billingClient;
                        Activity launchActivity = activity1.activity;
                        // When billingClient.j() is false, a0_2.j goes to billingClient.m and the
                        // purchase stops here.
                        if (!billingClient.j()) {
                            billingClient.m(a0_2.j);
                        } else {
                            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                            // f was set to a new empty list above, so skuDetailsList is empty on
                            // this path and the bundle is filled from the product parameters in
                            // the else branch below.
                            skuDetailsList.addAll(billingFlowParams.f);
                            List productParamsList = billingFlowParams.e;
                            SkuDetails skuDetails = (SkuDetails) zzz.zza(skuDetailsList, null);
                            f_2.a_2 firstProductParams = (f_2.a_2) zzz.zza(productParamsList, null);
                            if (skuDetails != null) {
                                throw null;
                            }
                            j_2 firstProduct = firstProductParams.a;
                            // The first product's c and d become productId and productType; both
                            // are handed to whichever request task is created below.
                            String productId = firstProduct.c;
                            String productType = firstProduct.d;
                            // The capability checks run in this order and the first failing one
                            // decides the result: a "subs" product with billingClient.h false
                            // gives a0_2.l even if later checks would also fail.
                            if (productType.equals("subs") && !billingClient.h) {
                                zzb.zzo("BillingClient", "Current client doesn't support subscriptions.");
                                billingClient.m(a0_2.l);
                            } else if ((billingFlowParams.b != null || billingFlowParams.c != null || billingFlowParams.d.b != 0
                                    || billingFlowParams.a || billingFlowParams.g) && !billingClient.j) {
                                zzb.zzo("BillingClient", "Current client doesn't support extra params for buy intent.");
                                billingClient.m(a0_2.f);
                            } else if (skuDetailsList.size() > 1 && !billingClient.n) {
                                zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.");
                                billingClient.m(a0_2.m);
                            } else if (!productParamsList.isEmpty() && !billingClient.o) {
                                zzb.zzo("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                billingClient.m(a0_2.o);
                            } else {
                                Future future;
                                // billingClient.j selects the Bundle-based s_2 request; otherwise
                                // a w_2 task is built from productId and productType alone, with
                                // no Bundle.
                                if (billingClient.j) {
                                    Bundle bundle = zzb.zzf(billingFlowParams, billingClient.k, billingClient.p, billingClient.q, billingClient.b);
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        Iterator<SkuDetails> iterator = skuDetailsList.iterator();
                                        if (iterator.hasNext()) {
                                            iterator.next();
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                skuDetailsList.get(1);
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // With the single product built above, index 0 is never
                                        // added to additionalSkus, so both additional lists stay
                                        // empty and are not put into the bundle.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for (int index = 0; index < productParamsList.size(); index++) {
                                            f_2.a_2 params = (f_2.a_2) productParamsList.get(index);
                                            j_2 product = params.a;
                                            // Only non-empty h values and non-empty i values are
                                            // collected, so one product can add an offer token
                                            // without adding a skuDetailsTokens entry.
                                            if (!product.h.isEmpty()) {
                                                skuDetailsTokens.add(product.h);
                                            }
                                            offerIdTokens.add(params.b);
                                            if (!TextUtils.isEmpty(product.i)) {
                                                serializedDocIds.add(product.i);
                                            }
                                            if (index > 0) {
                                                additionalSkus.add(((f_2.a_2) productParamsList.get(index)).a.c);
                                                additionalSkuTypes.add(((f_2.a_2) productParamsList.get(index)).a.d);
                                            }
                                        }
                                        // On this branch the offer token list is always put, even
                                        // when it holds a single entry.
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // Because the key is always present after the product loop, a
                                    // false billingClient.l always ends this branch with a0_2.n
                                    // before any request is sent.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.l) {
                                        billingClient.m(a0_2.n);
                                        return;
                                    }
                                    if (skuDetails != null) {
                                        throw null;
                                    }
                                    boolean hasPackageName;
                                    // hasPackageName records whether skuPackageName was put; it
                                    // feeds the choice of apiVersion below.
                                    if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                                        bundle.putString("skuPackageName", firstProductParams.a.b.optString("packageName"));
                                        hasPackageName = true;
                                    } else {
                                        hasPackageName = false;
                                    }
                                    // isEmpty(null) is true, so accountName is never added to the
                                    // bundle.
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // The proxy package is read from the intent that started the
                                    // launching activity; a null intent is only logged and the
                                    // request still goes ahead.
                                    Intent intent = launchActivity.getIntent();
                                    if (intent == null) {
                                        zzb.zzo("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            // A proxy package that is not installed is recorded as
                                            // "package not found" instead of failing the purchase.
                                            bundle.putString("proxyPackageVersion",
                                                    billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Example: o true with one product gives 17; o false, m true
                                    // and a package name gives 15; else k gives 9, otherwise 6. A
                                    // non-empty productParamsList already returned above unless o
                                    // is true, so in that case this always yields 17.
                                    int apiVersion = billingClient.o && !productParamsList.isEmpty() ? 17
                                            : billingClient.m && hasPackageName ? 15
                                            : billingClient.k ? 9 : 6;
                                    s_2 buyIntentTask = new s_2(billingClient, apiVersion, productId, productType, billingFlowParams, bundle);
                                    Handler handler = billingClient.c;
                                    // Both branches hand their task, the same 5000 ms value and
                                    // Handler c to billingClient.o, and the Future it returns is
                                    // awaited below.
                                    future = billingClient.o(buyIntentTask, 5000L, null, handler);
                                } else {
                                    future = billingClient.o(new w_2(billingClient, productId, productType, 1), 5000L, null, billingClient.c);
                                }
                                try {
                                    // The click handler blocks here for up to 5000 ms waiting for
                                    // the buy request result.
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                                    String debugMessage = zzb.zzk(buyIntentBundle, "BillingClient");
                                    // Any non-zero response code is wrapped in a g_2 with the
                                    // debug message, passed to billingClient.m, and no activity is
                                    // started.
                                    if (responseCode != 0) {
                                        zzb.zzo("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        g_2 billingResult = new g_2();
                                        billingResult.a = responseCode;
                                        billingResult.b = debugMessage;
                                        billingClient.m(billingResult);
                                        return;
                                    }
                                    // The PendingIntent under BUY_INTENT is forwarded to
                                    // ProxyBillingActivity, started from the same Activity whose
                                    // intent supplied PROXY_PACKAGE.
                                    Intent intent = new Intent(launchActivity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT",
                                            (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    launchActivity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzp("BillingClient",
                                            "Time out while launching billing flow. Try to reconnect", e);
                                    billingClient.m(a0_2.k);
                                    return;
                                } catch (Exception e) {
                                    zzb.zzp("BillingClient",
                                            "Exception while launching billing flow. Try to reconnect", e);
                                    billingClient.m(a0_2.j);
                                    return;
                                }
                                g_2 okResult = a0_2.a;
                            }
                        }
                    }
                }
                break;
        }
    }
}
