/*
 * Holds one nullable text value in a read-only single-field wrapper.
 */
package app.sticker.stats

class TextValue(val value: String?)
