/*
 * Holds one shared, mutable sourceType that Java sees as a static field, starting at 108.
 */
package app.videoupload

class LiveConstants {
    companion object {
        @JvmField
        var sourceType: Int = 108
    }
}
