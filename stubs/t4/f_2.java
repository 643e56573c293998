// Stand-in for firebase-encoders' ValueEncoder: writes a value as one primitive into a value encoder context.
package t4;

public interface f_2<T> extends b_2<T, g_2> {
}
