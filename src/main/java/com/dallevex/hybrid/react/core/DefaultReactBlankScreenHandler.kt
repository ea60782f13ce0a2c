/*
 * Default blank-screen handler: blank checks and the 3.0 report are off, the check interval is
 * 1500, force layout is not disabled, and reportBlankScreen ignores results.
 */
package com.dallevex.hybrid.react.core

/**
 * 处理白屏检测上报结果
 */
class DefaultReactBlankScreenHandler : IReactBlankScreenHandler{
    override fun getBlankCheckInterval(): Int {
        return 1500
    }

    override fun getEnableBlank3Report(): Boolean {
        return false
    }

    override fun getEnableBlankCheck(): Boolean {
        return false
    }

    override fun getDisableForceLayoutOnDidAppear(): Boolean {
        return false
    }

    override fun reportBlankScreen(extraInfo: MutableMap<String, String>?,isBlankScreen: Boolean?) {

    }
}
