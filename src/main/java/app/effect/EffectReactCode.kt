/*
 * Holds the single EFFECT_REACT status code; func() supplies that tag for each instance.
 */
package app.effect

import ok.BaseCodeMessage

class EffectReactCode(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String = "EFFECT_REACT"

    object EffectReactCodes {
        var miniProgramEffectUse = EffectReactCode(1000, "小程序特效使用")
    }
}
