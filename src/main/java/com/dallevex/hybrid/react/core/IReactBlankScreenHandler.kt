/*
 * Contract for blank-screen detection: callers read the enable flags and the check interval from
 * it, then hand each detection result, with optional extra info, to reportBlankScreen.
 */
package com.dallevex.hybrid.react.core

/**
 * 处理白屏检测上报结果
 */
interface IReactBlankScreenHandler{
    /**
     * 是否开启白屏检测
     */
    fun getEnableBlankCheck(): Boolean

    /**
     * 白屏检测间隔时间
     */
    fun getBlankCheckInterval(): Int

    /**
     * 是否打开白屏检测上报3.0
     */
    fun getEnableBlank3Report(): Boolean

    fun getDisableForceLayoutOnDidAppear(): Boolean

    fun reportBlankScreen(extraInfo: MutableMap<String, String>?, isBlankScreen: Boolean?)


}
