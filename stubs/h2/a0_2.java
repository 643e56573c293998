// Stands in for Play Billing's fixed results (OK, disconnected, timeout, feature not supported).
package h2;

public final class a0_2 {
    public static final g_2 a = result(0, "");
    public static final g_2 f = result(-2, "Client does not support extra params.");
    public static final g_2 j = result(-1, "Service connection is disconnected.");
    public static final g_2 k = result(-3, "Timeout communicating with service.");
    public static final g_2 l = result(-2, "Client does not support subscriptions.");
    public static final g_2 m = result(-2, "Client does not support multi-item purchases.");
    public static final g_2 n = result(-2, "Client does not support offer tokens.");
    public static final g_2 o = result(-2, "Client does not support ProductDetails.");

    private static g_2 result(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
