// Stands in for the Nend SDK's failed ad request: a client error or the server's status and answer.
package net.nend.android.b;

import net.nend.android.internal.utilities.video.NendVideoAdClientError;

public class AdException extends Exception {
    public final int code;

    public AdException(NendVideoAdClientError error) {
        this(error.code, error.message);
    }

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }
}
