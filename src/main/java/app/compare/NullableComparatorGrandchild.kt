/*
 * Declares an open subclass of NullableComparatorChild that adds nothing beyond what it inherits.
 */
package app.compare

open class NullableComparatorGrandchild : NullableComparatorChild() {
}
