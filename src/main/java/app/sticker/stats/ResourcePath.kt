/*
 * Wraps a resource path string in its own read-only type.
 */
package app.sticker.stats

class ResourcePath(val path: String)
