// Stands in for the Nend SDK's native ad client and its callback.
package net.nend.android;

public class NendAdNativeClient {
    public interface Callback {
    }
}
