// Stands in for Play Billing's service calls: type 2 queries product details (each product asked for is
// listed, unpaid), type 1 asks for a buy intent (nothing is bought).
package h2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class w_2 implements Callable<Object> {
    private final d_2 client;
    private final Object first;
    private final Object second;
    private final int type;

    public w_2(d_2 client, Object first, Object second, int type) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public Object call() throws Exception {
        if (type != 2) {
            return BillingStandIn.notBought();
        }
        ArrayList<j_2> details = new ArrayList<>();
        for (n_2.b_2 product : ((n_2) first).a) {
            // Play Billing omits unknown products; here every id asked for is listed, priced
            // empty, its id as offer token.
            JSONObject offer = new JSONObject().put("formattedPrice", "").put("offerIdToken", product.a);
            details.add(new j_2(new JSONObject().put("productId", product.a).put("type", product.b)
                    .put("title", product.a).put("description", "").put("packageName", client.e.getPackageName())
                    .put("oneTimePurchaseOfferDetails", offer).toString()));
        }
        ((ProductDetailsResponseListener) second).b(a0_2.a, details);
        return null;
    }
}
