// Stands in for the Nend SDK's response and log codes.
package net.nend.android.w;

public enum ResponseCode {
    SUCCESS(200),
    ERR_HTTP_REQUEST(500);

    public final int code;

    ResponseCode(int code) {
        this.code = code;
    }
}
