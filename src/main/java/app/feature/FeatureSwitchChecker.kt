/*
 * Decides whether a beauty menu feature is enabled by mapping a feature type key to the matching
 * flag in BeautifyMenuShowConfig.
 */
package app.feature

import app.beauty12.BeautifyMenuShowConfig

/**
 * 美颜功能开关判定工具。外部若要判断某功能是否可用，可直接引用此工具获取。
 */
object FeatureSwitchChecker {

    /**
     * 未给出配置、类型为空或类型未知时视为可用。
     */
    fun isFeatureEnabled(type: String?, show: BeautifyMenuShowConfig?): Boolean {
        if (show == null || type == null || type.length == 0) {
            return true
        }
        // Keys match exactly and case-sensitively, so "hylbbeauty" falls through to the default
        // true.
        when (type) {
            "HYLBBeauty" -> return show.showBeauty
            "HYLBEffect" -> return show.showEffect
            "HYLBTemplate" -> return show.showTemplate
            "HYLBVirtual" -> return show.showVirtual
            "HYLBGestureMagic" -> return show.showGestureMagic
            "HYLSmartAssist" -> return show.showSmartAssist
            "HYLMaterial" -> return show.showMaterial
        }
        return true
    }
}
