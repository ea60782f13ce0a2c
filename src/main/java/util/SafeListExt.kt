package util

/**
 * The list calls of SafeLists as extensions: a failing add is reported (crash in debug builds)
 * instead of thrown.
 */
fun <E> MutableList<E>.safeAdd(e: E): Boolean = SafeLists.add(this, e)

fun <E> MutableList<E>.safeAddAll(c: Collection<E>, defaultVal: Boolean): Boolean = SafeLists.addAll(this, c, defaultVal)
