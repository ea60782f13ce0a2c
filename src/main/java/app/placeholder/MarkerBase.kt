/*
 * Declares an open class with no members, so it can only serve as a base type.
 */
package app.placeholder

open class MarkerBase
