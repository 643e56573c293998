/*
 * Functional interface whose single method returns a value of type R.
 */
package app.callback

fun interface Supplier<R> {
    fun get(): R
}
