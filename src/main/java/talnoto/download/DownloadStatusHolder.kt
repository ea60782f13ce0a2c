/*
 * Forwards download and unzip progress to the web page and to registered callbacks. Each companion
 * method packs its arguments into a map and finds the native event center registered under the
 * hash code of the module's WebView. It dispatches the named event there, then notifies
 * ReactAiCallbackRegistry with the same event name and map.
 */
package talnoto.download

import com.duowan.auk.util.L
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule
import com.dallevex.live.talnoto.common.base.TalnoToInfoManager
import math.MathUtils2

/**
 * Description: 下载上报状态上报
 */
class DownloadStatusHolder {

    companion object {

        /**
         * 下载监听的进度值
         */
        fun reportProgress(context: BaseJsEmitterModule, res: Long, msg: String?, url: String?, md5: String, path: String?, percent: Float, total: Float) {
            // Any failure is caught and printed, so reporting never throws into the download code
            // that calls it.
            try {
                // bytesLoaded carries the value passed as percent, and both byte fields are sent
                // as Double.
                val params = hashMapOf<String, Any?>(
                    "res" to res,
                    "msg" to msg,
                    "url" to url,
                    "md5" to md5,
                    "path" to path,
                    "bytesLoaded" to percent.toDouble(),
                    "bytesTotal" to total.toDouble()
                )
                L.info("DownloadStatusUtil", "process: res=$res percent=${percent / MathUtils2.coerceAtLeast(total, 1f)} md5=${md5} this:${this.hashCode()}")
                // With no WebView the lookup key is the string "null". A missing event center
                // skips the page dispatch, but the callback registry below is still notified.
                val nativeEventCenter =
                        TalnoToInfoManager.getNativeEventCenter(context.webView?.hashCode().toString())
                nativeEventCenter?.dispatchEvent("downloadProgress", params)
                ReactAiCallbackRegistry.getInstance().notifyCallbacks("downloadProgress", params)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * 解压上报信息
         */
        fun reportUnzipProgress(context: BaseJsEmitterModule, res: Long, msg: String?, url: String?, md5: String, path: String?) {
            try {
                // Unlike reportProgress, res is sent here as a Double.
                val params = hashMapOf<String, Any?>(
                    "res" to res.toDouble(),
                    "msg" to msg,
                    "url" to url,
                    "md5" to md5,
                    "path" to path
                )
                val nativeEventCenter =
                        TalnoToInfoManager.getNativeEventCenter(context.webView?.hashCode().toString())
                nativeEventCenter?.dispatchEvent("unzipProgress", params)
                ReactAiCallbackRegistry.getInstance().notifyCallbacks("unzipProgress", params)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
