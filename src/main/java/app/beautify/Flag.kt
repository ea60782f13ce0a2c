/*
 * Holds a single read-only on/off value that is fixed when the object is built.
 */
package app.beautify

class Flag(val enabled: Boolean)
