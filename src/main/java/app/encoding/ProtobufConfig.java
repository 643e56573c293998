/*
 * Holds a Protobuf field number as an object, so it can be stored under Protobuf.class in a
 * field's property map, as ProtobufEncoder does for its key (tag 1) and value (tag 2) fields.
 * Integer encoding is always DEFAULT.
 */
package app.encoding;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

public final class ProtobufConfig implements Protobuf {

    public final int tag;

    public ProtobufConfig(int tag) {
        this.tag = tag;
    }

    @Override
    public final int tag() {
        return tag;
    }

    @Override
    public final Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.DEFAULT;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Protobuf)) {
            return false;
        }

        Protobuf that = (Protobuf) other;

        // Only the tag is compared; the intEncoding check always holds because both sides are the
        // same constant.
        return this.tag == ((ProtobufConfig) that).tag
                && Protobuf.IntEncoding.DEFAULT.equals(Protobuf.IntEncoding.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // intEncoding is fixed, so the hash varies only with tag.
        return (tag ^ 0xde0d66) + (Protobuf.IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf("
                + "tag="
                + tag
                + "intEncoding="
                + Protobuf.IntEncoding.DEFAULT
                + ")";
    }
}
