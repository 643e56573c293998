// Stand-in for com.google.firebase.encoders.EncodingException (firebase-encoders): an encoding failure.
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
