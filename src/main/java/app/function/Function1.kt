/*
 * Declares a one-argument callable, contravariant in P1 and covariant in R.
 */
package app.function

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
