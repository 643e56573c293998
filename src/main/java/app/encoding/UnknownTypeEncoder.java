/*
 * Fallback encoder that always throws, naming the runtime type that had no registered encoder.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;

public final class UnknownTypeEncoder implements t4.d_2 {
    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        throw new EncodingException(
                "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
