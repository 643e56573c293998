// Stands in for Play Billing's PurchasesUpdatedListener: what a purchase flow ends with.
package h2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(g_2 result, List<Purchase> purchases);
}
