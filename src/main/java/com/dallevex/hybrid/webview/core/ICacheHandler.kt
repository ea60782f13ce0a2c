package com.dallevex.hybrid.webview.core

/**
 * Per-business cache rules: a switch, two blacklists and a host whitelist.
 */
interface ICacheHandler {
    /**
     * 是否开启自定义缓存
     */
    fun enableCustomCache(): Boolean

    /**
     * 如: 设置缓存黑名单
     * xxx/login
     */
    fun getUrlBlackList(): List<String>

    /**
     * 允许缓存的 host 白名单
     */
    fun getHostWhiteList(): List<String>

    /**
     * 如: 禁止缓存 xxx/logo.png
     * ext: xxx/eventCenter.min.js
     */
    fun getExtensionBlackList(): List<String>
}
