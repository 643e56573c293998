// Stands in for Play Billing's BillingClientStateListener: told when the client is connected.
package h2;

public interface BillingClientStateListener {
    void onBillingSetupFinished(g_2 result);
}
