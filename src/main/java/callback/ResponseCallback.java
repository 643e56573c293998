/*
 * A billing result listener that copies result.a into the static BaseContext.C on every result,
 * whatever its kind.
 */
package callback;

import app.listener.BaseContext;

/** Billing result listener; kind 6 is told the result of acknowledging a purchase. */
public final class ResponseCallback implements h2.b_2 {
    public final int kind;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handleResult(h2.g_2 result) {
        // Kept as the response code of the last billing result.
        BaseContext.C = result.a;
    }
}
