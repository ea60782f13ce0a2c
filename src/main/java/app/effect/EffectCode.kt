/*
 * Declares effect status codes; func() gives every instance the EFFECT tag.
 */
package app.effect

import ok.BaseCodeMessage

class EffectCode(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String = "EFFECT"

    object EffectCodes {
        var appEffect = EffectCode(3000, "应用特效")
        var renderEffect = EffectCode(4000, "渲染耗时10s")
    }
}
