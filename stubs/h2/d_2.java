// Stands in for the Play Billing client: plain, it connects, lists the products asked for and answers
// every purchase flow as not bought; only BillingStandIn.reportPurchase, a test's own call, reports a purchase.
package h2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 {
    /** The library version sent with a buy intent. */
    public final String b = "stand-in";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    /** What the Play Store supports: subscriptions, extra params, offer tokens, package names, multi-item, ProductDetails. */
    public boolean h = true, j = true, k = true, l = true, m = true, n = true, o = true, p, q;
    final PurchasesUpdatedListener listener;
    final List<String> acknowledged = new ArrayList<>();
    private boolean ready;

    public d_2(Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Connects; like the real client, it tells the listener later, on the main thread. */
    public void startConnection(BillingClientStateListener stateListener) {
        c.post(() -> {
            ready = true;
            BillingStandIn.client = this;
            stateListener.onBillingSetupFinished(a0_2.a);
        });
    }

    public void endConnection() {
        // Play Billing's client cannot connect again once ended; this one reconnects on the next
        // startConnection.
        ready = false;
    }

    public boolean j() {
        return ready;
    }

    public Handler l() {
        return c;
    }

    /** The result given when a call cannot be scheduled. */
    public g_2 n() {
        return a0_2.j;
    }

    /** Ends a purchase flow with this result and no purchases. */
    public void m(g_2 result) {
        listener.onPurchasesUpdated(result, null);
    }

    /** Runs a service call; the stand-in answers at once, on the calling thread, so no timeout can come. */
    public <T> Future<T> o(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> task = new FutureTask<>(call);
        task.run();
        return task;
    }

    /** Acknowledges a purchase. */
    public void i(a_2 params, b_2 responseListener) {
        if (!ready) {
            responseListener.handleResult(a0_2.j);
            return;
        }
        // Play Billing rejects an empty token as a developer error; here any token is recorded and
        // answered at once on the calling thread.
        acknowledged.add(params.a);
        responseListener.handleResult(a0_2.a);
    }
}
