// Stands in for Play Billing's buy-intent request for ProductDetails: on the stand-in nothing is bought.
package h2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class s_2 implements Callable<Bundle> {
    public s_2(d_2 client, int apiVersion, String productId, String productType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return BillingStandIn.notBought();
    }
}
