/*
 * Builds the JsCallbackData results handed back to JavaScript callbacks, with code 0 meaning
 * success.
 */
package com.dallevex.hybrid.webview.jssdk

import com.dallevex.hybrid.webview.jssdk.base.JsCallbackData

/***
 *  data: {};  // 接口返回的数据,可能为空
 *  code: {Number}, //状态码,非零代表失败
 *  msg: {string},  // 错误信息
 */
object JsCallbackDataWrap {
    fun success(data: Any?): JsCallbackData {
        return JsCallbackData(0, data, null)
    }

    /**
     * This generates a two-argument overload for Java callers, in which data is null.
     */
    @JvmOverloads
    fun failure(code: Int, msg: Any?, data: Any? = null): JsCallbackData {
        return JsCallbackData(code, msg, data)
    }
}
