/*
 * Exposes login, signing, face-verification and picture-pick helpers to web pages through a JS
 * bridge module named "HYAuth". Each @JsApi method takes the page's params and an optional
 * callback. Most gather values from the login, version and system helpers into a map and reply
 * through JsCallbackUtils with a status response marked "ok". The face-verify and picture methods
 * instead hand the callback to a helper that answers later. Methods that need a context, activity
 * or callback return without replying when it is missing, and jumpPage moves to the main thread
 * before it touches the web view.
 */
package com.duowan.live.webview.jsmodule

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.common.webview.jssdk.IWebJump
import com.duowan.live.common.webview.jssdk.utils.JsPicPickHelper
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils
import com.duowan.live.one.util.SignUtils
import com.duowan.live.utils.SystemInfoUtils
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.hybrid.webview.annotation.JsApi
import com.dallevex.hybrid.webview.jssdk.JsCallback
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils
import com.dallevex.mtp.utils.ThreadUtils
import app.faceverify.FaceVerifyHelper
import util.SafeMaps
import java.util.HashMap
import java.util.UUID

class HYWebAuth : BaseJsModule() {
    override fun getName(): String {
        return "HYAuth"
    }

    @JsApi(compatible = true)
    fun jumpPage(params: Any?) {
        // Params that are not a map are only logged, and because this method has no callback, the
        // page gets no reply either way.
        if (params is Map<*, *>) {
            try {
                L.info(TAG, "jumpPage param:$params")
                val map: Map<*, *> = params
                if (!map.containsKey("index")) {
                    return
                }
                val index: Any? = map["index"]
                // Only a Double index is acted on, and it is truncated, so 2.7 becomes page 2; an
                // Int or String index is dropped without a log line.
                if (index is Double) {
                    val count = index.toDouble().toInt()
                    // The web view is read and driven on the main thread because Android WebView
                    // objects must be used from the UI thread.
                    ThreadUtils.runOnMainThread {
                        val webView = getWebView()
                        if (webView is IWebJump) {
                            (webView as IWebJump).jumpPage(count)
                        }
                    }
                }
            } catch (e: Exception) {
                L.error(TAG, e)
            }
        } else {
            L.error(TAG, "jumpPage param error:$params")
        }
    }

    @JsApi(compatible = true)
    fun uploadPic(params: Any?, callback: JsCallback?) {
        // Picking needs a FragmentActivity, so a null activity or one of another type ends the
        // call with no reply to the page.
        val tlp: FragmentActivity = FaceVerifyHelper.getCurrentActivity() as? FragmentActivity ?: return
        // With a null callback the picker never opens, because there is nothing to deliver the
        // result to.
        callback?.apply { JsPicPickHelper.pickPicture(tlp, UploadPicCallback(this)) }
    }

    private class UploadPicCallback(private val callback: JsCallback):
            JsPicPickHelper.JsUploadPicListener {
        // Answers once from the main handler and once right away.
        override fun onPicEncoded(encodedBitmap: String) {
            ArkValue.gMainHandler.post { postThumbnail(encodedBitmap, callback) }

            val map: MutableMap<String, Any?> = HashMap()
            SafeMaps.put(map, "thumbnail", encodedBitmap)
            JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
        }

        companion object {
            /**
             * Logs only the length of the encoded picture rather than the data itself, so the log
             * stays short.
             */
            fun postThumbnail(encodedBitmap: String, callback: JsCallback) {
                val map: MutableMap<String, Any?> = HashMap()
                SafeMaps.put(map, "thumbnail", encodedBitmap)
                L.info("JsUploadPicHelper", "uploadPic callback encodedBitmap.length %d", encodedBitmap.length)
                JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
            }
        }
    }

    @JsApi(compatible = true)
    fun hasAliPay(param: Any?, callback: JsCallback?) {
        // The application context is preferred and the web view's context is the fallback; with
        // neither, the page gets no reply.
        val context: Context = ArkValue.gContext ?: webView?.context ?: return
        // The page receives authtype 2 when the Alipay check passes and 3 otherwise.
        val authType = if (FaceVerifyHelper.hasAlipay(context)) 2 else 3

        val map: Map<String, Any?> = HashMap()
        SafeMaps.put(map, "authtype", authType)
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
    }

    @JsApi(compatible = true)
    fun startAliPayFaceVerifyFaceId(params: Any?, callback: JsCallback?) {
        L.info(TAG, "startAliPayFaceVerifyFaceId:$params")
        // A web view context and a non-null callback are both required, and the callback is passed
        // on to the helper, which is left to answer the page.
        val context: Context = webView?.context ?: return
        val callback1: JsCallback = callback ?: return
        FaceVerifyHelper.startWzAuth(context,  params, callback1)

    }

    @JsApi(compatible = true)
    fun startWBFaceVerifyFaceId(params: Any?, callback: JsCallback?) {
        // The same preconditions apply as for the Alipay path, but the work goes to a different
        // FaceVerifyHelper entry point.
        L.info(TAG, "startWBFaceVerifyFaceId:$params")
        val context: Context = webView?.context ?: return
        val callback1: JsCallback = callback ?: return
        FaceVerifyHelper.verifyWithCallback(context,  params, callback1)
    }

    @JsApi(compatible = true)
    fun getCommonParam(param: Any?, callback: JsCallback?) {
        L.info(TAG, "onGetComnParam...")
        val hyAppId = LoginApi.getHyAppId()
        val appKey = LoginApi.getHyAppKey()
        val version = WupHelper.getVersion()
        // The signature input is a plain concatenation with no separators: appId "a", version
        // "1.0" and key "k" give sign("a1.0k"), so the order must stay appId, version, key.
        val appSign = SignUtils.sign(hyAppId + version + appKey)
        // Joins brand, model and Android release with commas, for example "brand,model,13".
        val deviceData = SystemInfoUtils.getBrand() + "," + SystemInfoUtils.getModel() + "," + Build.VERSION.RELEASE
        val map: Map<String, Any?> = HashMap()
        SafeMaps.put(map, "returnCode", 0)
        SafeMaps.put(map, "passport", LoginApi.getPassport())
        SafeMaps.put(map, "uid", LoginApi.getUid())
        SafeMaps.put(map, "uri", 0)
        SafeMaps.put(map, "version", version)
        // A new random UUID is made on each call, so repeated calls never share a context value.
        SafeMaps.put(map, "context", UUID.randomUUID())
        SafeMaps.put(map, "appId", hyAppId)
        SafeMaps.put(map, "lcid", "2052")
        SafeMaps.put(map, "byPass", LoginApi.getHyUdbByPass())
        // The timestamp is in epoch milliseconds, taken when the page calls.
        SafeMaps.put(map, "timestamp", System.currentTimeMillis())
        SafeMaps.put(map, "terminalType", 1)
        SafeMaps.put(map, "appSign", appSign)
        SafeMaps.put(map, "deviceId", "")
        SafeMaps.put(map, "wupData", LoginApi.getH5Info())
        SafeMaps.put(map, "client_ua", LoginApi.getHyClientType())
        SafeMaps.put(map, "deviceData", deviceData)
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
    }

    @JsApi(compatible = true)
    fun getLoginedToken(param: Any?, callback: JsCallback?) {
        // Sends the default login token's type and value to the page under the keys etokType and
        // sToken.
        val token = LoginApi.getDefaultToken()
        val map: Map<String, Any?> = HashMap()
        SafeMaps.put(map, "returnCode", 0)
        SafeMaps.put(map, "etokType", token.tokenType)
        SafeMaps.put(map, "sToken", token.token)
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
    }

    @JsApi(compatible = true)
    fun getBindMobileParam(param: Any?, callback: JsCallback?) {
        // Sends the same default token under the names ticket and ticketType, together with a
        // fixed appid, the verify app id and the uid as yyuid.
        val token = LoginApi.getDefaultToken()
        val map: Map<String, Any?> = HashMap()
        SafeMaps.put(map, "appid", 5582)
        SafeMaps.put(map, "ticket", token.token)
        SafeMaps.put(map, "ticketType", token.tokenType)
        SafeMaps.put(map, "ticketAppid", LoginApi.getUdbVerifyAppId())
        SafeMaps.put(map, "yyuid", LoginApi.getUid())
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
    }

    companion object {
        private const val TAG = "HYWebAuth"
    }
}
