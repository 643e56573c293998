// Stands in for Play Billing's BillingFlowParams, its ProductDetailsParams and SubscriptionUpdateParams.
package h2;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

/**
 * Holds the flow's settings in public fields with no checks, unlike Play Billing, whose builder
 * rejects a flow given no product details.
 */
public final class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public zzu<a_2> e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    public static final class a_2 {
        public final j_2 a;
        public final String b;

        public a_2(a_3 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_3 {
            public j_2 a;
            public String b;
        }
    }

    public static final class b_2 {
        public String a;
        public int b;
    }
}
