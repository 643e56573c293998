// Stand-in for firebase-encoders-proto's map entry encoder (kind 1): writes an entry's key under
// field 1 and its value under field 2.
package v4;

import app.encoding.ProtobufEncoder;

import java.io.IOException;
import java.util.Map;

public final class a_2 implements t4.d_2<Map.Entry<?, ?>> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Map.Entry<?, ?> entry, t4.e context) throws IOException {
        context.a(ProtobufEncoder.KEY_FIELD, entry.getKey());
        context.a(ProtobufEncoder.VALUE_FIELD, entry.getValue());
    }
}
