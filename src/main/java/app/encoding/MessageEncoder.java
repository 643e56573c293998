/*
 * Encodes one u2.a_2 message into the given byte stream, using the t4.d_2 registered for u2.a_2 in
 * objectEncoders. The encoder maps and the fallback are handed on to a new ProtobufEncoder, which
 * does the actual writing. Defaults holds the shared UnknownTypeEncoder instance.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Encodes messages with the registered object and value encoders. */
public final class MessageEncoder {
    public final Map<Class<?>, t4.d_2<?>> objectEncoders;
    public final Map<Class<?>, t4.f_2<?>> valueEncoders;
    public final t4.d_2<Object> fallbackEncoder;

    public MessageEncoder(HashMap objectEncoders,
                   HashMap valueEncoders,
                   UnknownTypeEncoder fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encode(u2.a_2 message, ByteArrayOutputStream proxy) throws IOException {
        // A fresh ProtobufEncoder per call keeps its out and valueContext state from being shared
        // between messages.
        ProtobufEncoder context = new ProtobufEncoder(proxy, objectEncoders, valueEncoders, fallbackEncoder);
        t4.d_2 encoder = objectEncoders.get(u2.a_2.class);
        // A missing top-level encoder fails here, before any bytes are written to proxy.
        if (encoder == null) {
            throw new EncodingException("No encoder for " + u2.a_2.class);
        }
        encoder.encode(message, context);
    }

    public static final class Defaults implements u4.b_2<Defaults> {
        public static final UnknownTypeEncoder FALLBACK_ENCODER = new UnknownTypeEncoder();

    }
}
