// Stands in for the Nend SDK's manager: the app's context, the default request headers and the network state.
package net.nend.android.j;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.Map;

/**
 * One shared instance keeps the application context; initialize must run before isNetworkActive,
 * which reads that context.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Context context;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public Map<String, String> defaultHeaders() {
        return Collections.singletonMap("User-Agent", System.getProperty("http.agent", ""));
    }

    public synchronized boolean isNetworkActive() {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
