/*
 * Wraps a directory path string in its own read-only type.
 */
package app.sticker.stats

class DirPath(val path: String)
