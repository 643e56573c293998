// Stand-in for firebase-encoders' ValueEncoderContext: takes one string or boolean value.
package t4;

import java.io.IOException;

public interface g_2 {
    g_2 e(String value) throws IOException;

    g_2 f(boolean value) throws IOException;
}
