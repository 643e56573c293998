// Stands in for the Nend SDK's client-side errors of an ad request.
package net.nend.android.internal.utilities.video;

public enum NendVideoAdClientError {
    NETWORK_IS_NOT_ACTIVE(-1, "The network is not active.");

    public final int code;
    public final String message;

    NendVideoAdClientError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
