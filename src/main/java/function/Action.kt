package function

/**
 * A callback that takes nothing and gives a T; Action<Unit> is a plain "done" callback.
 */
typealias Action<T> = () -> T
