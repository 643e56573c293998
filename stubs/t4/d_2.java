// Stand-in for firebase-encoders' ObjectEncoder: writes an object's fields into an object encoder context.
package t4;

public interface d_2<T> extends b_2<T, e> {
}
