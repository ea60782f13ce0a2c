/*
 * Builds a code-and-name message with code 1000, tags it ORDER, and exposes one shared,
 * reassignable instance statically to Java.
 */
package order

import ok.BaseCodeMessage

class OrderType(code: Int, name: String) : BaseCodeMessage(code, name) {

    companion object {
        @JvmStatic
        var current = OrderType(1000, "秩序")

    }

    override fun func(): String {
        return "ORDER"
    }
}
