// Stand-in for com.google.firebase.encoders.proto.ProtoEnum (firebase-encoders-proto): an enum with its own wire number a().
package app.encoding;

public interface ProtoEnum {
    int a();
}
