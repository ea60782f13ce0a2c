/*
 * Declares a callable that takes no arguments and returns a covariant R.
 */
package app.function

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
