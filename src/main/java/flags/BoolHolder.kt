/*
 * Wraps one immutable Boolean so that it can be passed around as an object.
 */
package flags

class BoolHolder(val value: Boolean)
