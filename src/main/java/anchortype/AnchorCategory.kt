/*
 * Defines a code-and-message category with one mutable preset and a fixed "ANCHOR" func value.
 */
package anchortype

import ok.BaseCodeMessage

class AnchorCategory(code: Int, msg: String) : BaseCodeMessage(code, msg, 4) {
    object Presets {

        @JvmField
        var personalCenter = AnchorCategory(1000, "个人中心")

    }
    override fun func(): String {
        return "ANCHOR"
    }
}
