/*
 * Declares an open subclass of NullableComparator that adds no members of its own.
 */
package app.compare

open class NullableComparatorChild : NullableComparator() {
}
