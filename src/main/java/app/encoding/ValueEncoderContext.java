/*
 * Lets a value encoder write exactly one string or boolean for the field that ProtobufEncoder set
 * before the call. ignoreDefault is passed on as skipDefault, so zero or empty values may write
 * nothing.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

/** ValueEncoderContext for the protocol buffer spec. */
public final class ValueEncoderContext implements t4.g_2 {

    public boolean valueEncoded = false;
    public final ProtobufEncoder encoder;
    public t4.c_2 field;
    public boolean ignoreDefault = false;

    public ValueEncoderContext(ProtobufEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final t4.g_2 e(String value) throws IOException {
        // A second write within one value-encoder call throws; encodeValue clears this flag before
        // each call.
        if (valueEncoded) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }

        valueEncoded = true;
        encoder.encodeValue(field, value, ignoreDefault);

        return this;
    }

    @Override
    public final t4.g_2 f(boolean value) throws IOException {
        if (valueEncoded) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }

        valueEncoded = true;
        encoder.encodeInt(field, value ? 1 : 0, ignoreDefault);

        return this;
    }
}
