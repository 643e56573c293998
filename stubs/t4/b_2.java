// Stand-in for firebase-encoders' Encoder: writes a value into an encoding context.
package t4;

import java.io.IOException;

public interface b_2<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
