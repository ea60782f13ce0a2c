/*
 * Mutable settings holder whose defaults are disabled, a preset client tag and empty extra info.
 */
package com.dallevex.mtp.furion.core

/**
 * 传给Kernel的初始化参数
 */
class FurionConfig {

    var enabled: Boolean = false

    var clientTag: String = "mtpdemo_android&CN&2052"

    //扩展字段
    var extraInfo: String = ""
}
