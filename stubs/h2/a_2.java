// Stands in for Play Billing's AcknowledgePurchaseParams (the purchase token) and its builder.
package h2;

public final class a_2 {
    public String a;

    public static final class a_3 {
    }
}
