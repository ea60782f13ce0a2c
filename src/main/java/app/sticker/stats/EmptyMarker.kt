/*
 * Declares a class with no state or members at all.
 */
package app.sticker.stats

class EmptyMarker
