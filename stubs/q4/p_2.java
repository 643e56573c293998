// Stand-in for Firebase's ComponentContainer: a(type) gets one component, d(type) all of a type.
package q4;

import java.util.Set;

public interface p_2 {
    <T> T a(Class<T> type);

    <T> Set<T> d(Class<T> type);
}
