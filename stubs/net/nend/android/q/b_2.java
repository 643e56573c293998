// Stands in for the Nend SDK's promise completion callback: the value, or the failure.
package net.nend.android.q;

public interface b_2<T, U> {
    void a(T value, U error);
}
