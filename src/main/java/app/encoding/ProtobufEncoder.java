/*
 * Serializes values into protocol buffer wire format on the stream held in out. encodeValue picks
 * the encoding by runtime type: strings, byte arrays, numbers, booleans and enums are written
 * directly, collections repeat the field once per element, and maps and other objects become
 * length-delimited nested messages through encodeNested. encodeNested first encodes into a
 * CountingOutputStream to learn the length, then encodes again for real. Object encoders and the
 * fallback receive this instance as their context; value encoders receive the shared valueContext.
 * Every field number comes from the field's Protobuf entry.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Writes objects in the protocol buffer wire format. */
public final class ProtobufEncoder implements t4.e {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final t4.c_2 KEY_FIELD;
    public static final t4.c_2 VALUE_FIELD;
    public static final v4.a_2 MAP_ENCODER;

    static {
        // Key and value fields carry field numbers 1 and 2, so each map entry is written as a
        // nested message with those two fields.
        HashMap keyProperties = new HashMap<>();
        keyProperties.put(Protobuf.class, new ProtobufConfig(1));
        KEY_FIELD = new t4.c_2("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)));
        HashMap valueProperties = new HashMap<>();
        valueProperties.put(Protobuf.class, new ProtobufConfig(2));
        VALUE_FIELD = new t4.c_2("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)));
        MAP_ENCODER = new v4.a_2(1);
    }

    public final Map<Class<?>, t4.d_2<?>> objectEncoders;
    public final Map<Class<?>, t4.f_2<?>> valueEncoders;
    public final t4.d_2<Object> fallbackEncoder;
    public final ValueEncoderContext valueContext;

    public OutputStream out;

    public ProtobufEncoder(
                     ByteArrayOutputStream out,
                     Map<Class<?>, t4.d_2<?>> objectEncoders,
                     Map<Class<?>, t4.f_2<?>> valueEncoders,
                     t4.d_2<Object> fallbackEncoder) {
        // One ValueEncoderContext is reused for every value-encoder call; encodeValue resets its
        // state before each call.
        this.valueContext = new ValueEncoderContext(this);
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public final t4.e a(t4.c_2 field, Object value) throws IOException {
        // Zero, empty and null values are skipped, so a field left at its default produces no
        // bytes.
        return encodeValue(field, value, true);
    }

    @Override
    public final t4.e b(t4.c_2 field, boolean value) throws IOException {
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final t4.e c(t4.c_2 field, long value) throws IOException {
        // A zero long writes nothing; otherwise the tag has wire type 0 (varint), e.g. field 3
        // gives tag byte 0x18.
        if (value == 0) {
            return this;
        }
        writeVarint32(getFieldNumber(field) << 3);
        writeVarint64(value);
        return this;
    }

    @Override
    public final t4.e d(t4.c_2 field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    /**
     * Throws if the field has no Protobuf entry, so every field written must carry one.
     */
    public static int getFieldNumber(t4.c_2 field) {
        Protobuf protobuf =
                (Protobuf) field.b.get(Protobuf.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    public final ProtobufEncoder encodeValue(t4.c_2 field, Object value, boolean skipDefault)
            throws IOException {
        // A null value writes nothing, whatever skipDefault is.
        if (value == null) {
            return this;
        }

        if (value instanceof CharSequence) {
            CharSequence seq = (CharSequence) value;
            if (skipDefault && seq.length() == 0) {
                return this;
            }

            // Tag is the field number shifted left by 3, ORed with wire type 2 (length-delimited):
            // field 2 gives (2 << 3) | 2 = 18. The length is the UTF-8 byte count, not the
            // character count.
            writeVarint32((getFieldNumber(field) << 3) | 2);
            byte[] bytes = seq.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            out.write(bytes);
            return this;
        } else if (value instanceof Collection) {
            // Each element is written as its own repeated field with skipDefault false, so zero or
            // empty elements still appear.
            for (Object element : (Collection<?>) value) {
                encodeValue(field, element, false);
            }
            return this;
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                encodeNested(MAP_ENCODER, field, entry, false);
            }
            return this;
        } else if (value instanceof Double) {
            double val = (Double) value;
            if (skipDefault && val == 0) {
                return this;
            }
            // Wire type 1 is followed by the 8 raw bytes of the double, little-endian.
            writeVarint32((getFieldNumber(field) << 3) | 1);
            byte[] doubleAray =
                    ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(val).array();
            out.write(doubleAray);
            return this;
        } else if (value instanceof Float) {
            float valFloat = (Float) value;
            if (skipDefault && valFloat == 0) {
                return this;
            }
            // Wire type 5 is followed by the 4 raw bytes of the float, little-endian.
            writeVarint32((getFieldNumber(field) << 3) | 5);
            byte[] valArray =
                    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(valFloat).array();
            out.write(valArray);
            return this;
        } else if (value instanceof Number) {
            // Double and Float are caught above, so this covers the remaining Number types,
            // widened to long and written as a varint.
            long val = ((Number) value).longValue();
            if (skipDefault && val == 0) {
                return this;
            }
            writeVarint32(getFieldNumber(field) << 3);
            writeVarint64(val);
            return this;
        } else if (value instanceof Boolean) {
            boolean b = (Boolean) value;
            encodeInt(field, b ? 1 : 0, skipDefault);
            return this;
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (skipDefault && bytes.length == 0) {
                return this;
            }

            writeVarint32((getFieldNumber(field) << 3) | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
            return this;
        }

        // Lookup uses the exact runtime class, so a subclass does not match its parent's
        // registered encoder.
        t4.d_2 objectEncoder = objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            encodeNested(objectEncoder, field, value, skipDefault);
            return this;
        }

        t4.f_2 valueEncoder = valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            // Reset before each call so the context accepts exactly one value for this field.
            valueContext.valueEncoded = false;
            valueContext.field = field;
            valueContext.ignoreDefault = skipDefault;
            valueEncoder.encode(value, valueContext);
            return this;
        }

        // Enums are checked only after both encoder maps, so a registered encoder takes
        // precedence; both enum branches always skip a zero number.
        if (value instanceof ProtoEnum) {
            encodeInt(field, ((ProtoEnum) value).getNumber(), true);
            return this;
        } else if (value instanceof Enum) {
            encodeInt(field, ((Enum<?>) value).ordinal(), true);
            return this;
        } else {
            encodeNested(fallbackEncoder, field, value, skipDefault);
            return this;
        }
    }

    public final void encodeInt(t4.c_2 field, int value, boolean skipDefault) throws IOException {
        // With skipDefault set, a zero value writes neither tag nor value.
        if (skipDefault && value == 0) {
            return;
        }

        writeVarint32(getFieldNumber(field) << 3);
        writeVarint32(value);
    }

    public final void encodeNested(
            t4.d_2 encoder, t4.c_2 field, Object value, boolean skipDefault)
            throws IOException {
        long size;

        // measure the nested message first, its length has to be written before its content
        try (CountingOutputStream proxy = new CountingOutputStream()) {
            final OutputStream origOut = out;
            this.out = proxy;
            try {
                encoder.encode(value, this);
            } finally {
                this.out = origOut;
            }
            size = proxy.count;
        }

        // An empty nested message is dropped entirely when defaults are skipped.
        if (skipDefault && size == 0) {
            return;
        }

        writeVarint32((getFieldNumber(field) << 3) | 2);
        writeVarint64(size);
        // Encodes the value a second time, now to the real stream; both passes must produce the
        // same bytes for the length to match.
        encoder.encode(value, this);
    }

    /**
     * Writes 7 bits per byte, low bits first. For 300: the first byte is (300 & 0x7F) | 0x80 =
     * 0xAC, then 300 >>> 7 = 2 fits in 7 bits and is written as 0x02.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                out.write(value & 0x7F);
                return;
            } else {
                // write 7 bit at a time ORed with the continuation bit (0x80) to tell the next 7x bits
                // are still to come.
                out.write((value & 0x7F) | 0x80);
                // Unsigned shift keeps the loop finite for negative values, since the sign bit is
                // shifted out.
                value >>>= 7;
            }
        }
    }

    public final void writeVarint64(long value) throws IOException {
        while (true) {
            // Same scheme as writeVarint32, over all 64 bits.
            if ((value & ~0x7FL) == 0) {
                out.write((int) value & 0x7F);
                return;
            } else {
                out.write(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }
}
