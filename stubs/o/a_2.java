// Stand-in for a library function type (short name o.a_2): maps one value to another.
package o;

public interface a_2<T, R> {
    R apply(T input);
}
