// Test hook of the billing stand-in (d_2): the only way a purchase is reported, and what was acknowledged.
package h2;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class BillingStandIn {
    /** The client that connected last. */
    static d_2 client;

    private BillingStandIn() {
    }

    /** Reports a purchase (its Play Store JSON) to the listener of the client that connected last. */
    public static void reportPurchase(String purchaseJson) throws JSONException {
        client.listener.onPurchasesUpdated(a0_2.a, Collections.singletonList(new Purchase(purchaseJson)));
    }

    /** The purchase tokens that the client that connected last acknowledged, in order. */
    public static List<String> acknowledged() {
        return client.acknowledged;
    }

    /** The buy intent's answer: the user left the purchase screen, nothing was bought. */
    static Bundle notBought() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 1);
        bundle.putString("DEBUG_MESSAGE", "User canceled.");
        return bundle;
    }
}
