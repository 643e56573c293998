// Stands in for Play Billing's ProductDetails, read from its JSON, and its one-time offer (price, offer token).
package h2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the product JSON like Play Billing's ProductDetails but keeps only the one-time offer,
 * dropping the subscription offers the real class reads.
 */
public final class j_2 {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String e;
    public final String g;
    public final String h;
    public final String i;
    private final a_2 offer;

    public j_2(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.optString("productId");
        this.d = b.optString("type");
        this.e = b.optString("title");
        this.g = b.optString("description");
        this.h = b.optString("skuDetailsToken");
        this.i = b.optString("serializedDocid");
        JSONObject offerJson = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.offer = offerJson == null ? null : new a_2(offerJson);
    }

    public a_2 a() {
        return offer;
    }

    public static final class a_2 {
        public final String a;
        public final String b;

        a_2(JSONObject json) {
            this.a = json.optString("formattedPrice");
            this.b = json.optString("offerIdToken");
        }
    }
}
