// Stands in for the Nend SDK's promise function: what a promise's value is turned into.
package net.nend.android.q;

public interface g_2<T, R> {
    R a_6(T value);
}
