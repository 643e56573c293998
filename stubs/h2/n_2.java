// Stands in for Play Billing's QueryProductDetailsParams, its Product (id, type) and their builders.
package h2;

import com.google.android.gms.internal.play_billing.zzu;

public final class n_2 {
    public final zzu<n_2.b_2> a;

    public n_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public zzu<n_2.b_2> a;
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
