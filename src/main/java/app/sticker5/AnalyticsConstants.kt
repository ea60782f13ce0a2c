/*
 * Defines sticker report events. Each instance carries a code and a message and reports under the
 * func name STICKER. Codes pairs each step's success with the negated code for failure, e.g. 1000
 * and -1000, across three steps.
 */
package app.sticker5

import ok.BaseCodeMessage

/**
 * 贴纸功能数据上报常量定义
 */
class AnalyticsConstants(code: Int, msg: String) : BaseCodeMessage(code, msg, 4) {

    override fun func(): String = "STICKER"

    /**
     * 事件代码定义
     */
    object Codes {
        // 下载相关
        var DOWNLOAD_SUCCESS = AnalyticsConstants(1000, "\u4e0b\u8f7d\u6210\u529f")
        var DOWNLOAD_FAILED = AnalyticsConstants(-1000, "\u4e0b\u8f7d\u5931\u8d25")

        // 解压相关
        var UNZIP_SUCCESS = AnalyticsConstants(2000, "\u89e3\u538b\u6210\u529f")
        var UNZIP_FAILED = AnalyticsConstants(-2000, "\u89e3\u538b\u5931\u8d25")

        // 应用相关
        var APPLY_SUCCESS = AnalyticsConstants(3000, "\u5e94\u7528\u6210\u529f")
        var APPLY_FAILED = AnalyticsConstants(-3000, "\u5e94\u7528\u5931\u8d25")
    }
}
