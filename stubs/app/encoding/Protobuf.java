// Stand-in for com.google.firebase.encoders.proto.Protobuf (firebase-encoders-proto): the field-number
// property; its tag is read from app.encoding.ProtobufConfig.
package app.encoding;

public @interface Protobuf {
    enum IntEncoding {
        DEFAULT
    }
}
