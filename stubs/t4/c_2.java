// Stand-in for firebase-encoders' FieldDescriptor: a field's name and its properties (b), keyed by annotation type.
package t4;

import java.util.Map;

public final class c_2 {
    public final String a;
    public final Map<Class<?>, Object> b;

    public c_2(String name, Map<Class<?>, Object> properties) {
        this.a = name;
        this.b = properties;
    }
}
