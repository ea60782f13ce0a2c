/*
 * Provides a static comparison for two possibly null values of one Comparable type, treating
 * identical references, including two nulls, as equal.
 */
package app.compare

open class NullableComparator {
    companion object {
        // null is ordered before any value
        @JvmStatic
        fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }
    }
}
