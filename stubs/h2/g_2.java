// Stands in for Play Billing's BillingResult: a response code and its debug message.
package h2;

public final class g_2 {
    public int a;
    public String b;
}
