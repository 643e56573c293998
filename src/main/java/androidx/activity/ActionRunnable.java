/*
 * Fills three views of SettingsAdsActivity from one product and sets the buy button's listener. It
 * finds product_title, product_price and product_buy by id, so it must run on the UI thread once
 * the activity's layout holds those ids, or findViewById gives null and the cast or call throws.
 */
package androidx.activity;

import android.widget.TextView;

import app.listener.DispatchClickListener;

import h2.j_2;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.preference.SettingsAdsActivity;

/** Type 9: shows the ad-removal product on SettingsAdsActivity and wires its buy button to the purchase flow. */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final SettingsAdsActivity activity;
    public final j_2 productDetails;

    public ActionRunnable(int type, SettingsAdsActivity activity, j_2 productDetails) {
        this.type = type;
        this.activity = activity;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        ((TextView) activity.findViewById(R.id.product_title)).setText(productDetails.e);
        // When a() gives null, the price view is set to an empty string, so no earlier price text
        // stays on screen.
        final j_2.a_2 offer = productDetails.a();
        ((TextView) activity.findViewById(R.id.product_price)).setText(null == offer ? "" : offer.a);
        // The listener gets the activity, the same product and the type 2.
        activity.findViewById(R.id.product_buy).setOnClickListener(new DispatchClickListener(activity, productDetails, 2));
    }
}
