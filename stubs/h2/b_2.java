// Stands in for Play Billing's AcknowledgePurchaseResponseListener.
package h2;

public interface b_2 {
    void handleResult(g_2 result);
}
