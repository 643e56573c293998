// Stand-in for firebase-encoders' ObjectEncoderContext: adds an object, boolean, long or int field.
package t4;

import java.io.IOException;

public interface e {
    e a(c_2 field, Object value) throws IOException;

    e b(c_2 field, boolean value) throws IOException;

    e c(c_2 field, long value) throws IOException;

    e d(c_2 field, int value) throws IOException;
}
