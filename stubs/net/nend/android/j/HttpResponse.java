// Stands in for the Nend SDK's HTTP answer: status and body.
package net.nend.android.j;

public final class HttpResponse {
    public final int statusCode;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
