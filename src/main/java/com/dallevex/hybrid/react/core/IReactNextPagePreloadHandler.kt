/*
 * Supplies the business-page preload configuration as a string-to-int map, or null.
 */
package com.dallevex.hybrid.react.core

/**
 * 提供业务页面预加载配置
 */
interface IReactNextPagePreloadHandler{

    fun getBusiPagePreloadConfig(): Map<String, Int>?

}
