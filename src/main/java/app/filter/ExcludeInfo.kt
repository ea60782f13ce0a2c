/*
 * Pairs a support flag with its reason; it compares by both values.
 */
package app.filter

data class ExcludeInfo (
        val isSupport: Boolean,
        val reason:String
){}
