/*
 * Routes verification requests from web pages either to the Alipay app through a deep link or to
 * the native face verification service. The Alipay path is a round trip: verifyAlipay launches the
 * app and caches the page's JsCallback, and notifyAliPayVerified later consumes that callback to
 * answer with returnCode 0. The face path goes through authenticateThenVerify, which first passes
 * an IDynamicResInterceptor auth gate if one is registered. verifyWithCallback forwards the
 * results to the page on the main thread.
 */
package app.faceverify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.common.webview.jssdk.callhandler.base.WrapUtils
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.component.login.api.ILoginModule
import com.dallevex.hybrid.webview.jssdk.JsCallback
import com.dallevex.live.audiencesdk.common.verify.api.IWbCloudInfoProvider
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.common.verify.api.FaceVerifyCallback
import com.dallevex.live.common.verify.api.IWbCloudVerifyApi
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.verify.face.WbCloudFaceVerifyUtils
import com.dallevex.mtp.utils.ThreadUtils

import java.net.URLEncoder
import java.util.HashMap

import webconfig.WebConfigProperties

import util.SafeMaps

/**
 * 支付宝认证与人脸识别的入口
 */
object FaceVerifyHelper {
    private const val TAG = "FaceVerifyHelper"

    /**
     * Holds at most one pending page callback; a later successful verifyAlipay overwrites it.
     */
    private var callbackCache: JsCallback? = null

    @JvmStatic
    fun clearCallbackCache() {
        if (callbackCache != null) {
            callbackCache = null
            L.info(TAG, "mCallbackCache")
        }
    }

    /**
     * Queries for handlers only when web config enables certification and does not disable it;
     * otherwise it returns false without looking. True means at least one activity resolves the
     * alipays scheme.
     */
    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun hasAlipay(context: Context): Boolean {
        if (WebConfigProperties.alipayCertification.get() && !WebConfigProperties.disableAlipayCertification.get()) {
            val ali = Intent(Intent.ACTION_VIEW)
            ali.data = Uri.parse("alipays://")
            val list: List<ResolveInfo> = SystemInfoUtils.queryIntentActivities(
                context.packageManager, ali,
                PackageManager.GET_RESOLVED_FILTER
            )
            L.info(TAG, "hasAlipay:" + list.isNotEmpty())
            return list.isNotEmpty()
        }

        return false
    }

    @JvmStatic
    fun hasCallbackCached() = callbackCache != null

    /**
     * Reads and clears the cache in one synchronized step, so only the first call after a launch
     * answers the page; later calls return false.
     */
    @Synchronized
    @JvmStatic
    fun notifyAliPayVerified(): Boolean {
        val result = hasCallbackCached()
        val cb = callbackCache
        clearCallbackCache()

        if (result) {
            L.info(TAG, "onAliPayVerifyRes:true")
            val res = HashMap<String, Any>()
            SafeMaps.put(res, "returnCode", 0)
            JsCallbackUtils.onSuccess(cb, WrapUtils.wrap(res, "ok"))
        } else {
            L.info(TAG, "onAliPayVerifyRes:false")
        }

        return result
    }

    /**
     * 调用微众认证
     */
    @JvmStatic
    fun startWzAuth(context: Context?, jsonObject: Any?, jsCallback: JsCallback) {
        // A null context or null arguments return without calling jsCallback.
        if (context == null || jsonObject == null) {
            return
        }
        // "jsonObject"是个map，里面有一个字段"certifyUrl"
        if (jsonObject is Map<*, *>) {
            // A certifyUrl that is not a String throws here and is only logged; a missing one
            // becomes an empty string.
            try {
                // 把微众认证地址给到用户，让他启动支付宝
                val certifyUrl = jsonObject["certifyUrl"] as String?
                verifyAlipay(context, certifyUrl ?: "", jsCallback)
            } catch (e: Exception) {
                L.error(TAG, e)
            }
        } else {
            L.error(TAG, "doWzAuth jsonObject is null")
        }
    }

    /**
     * 唤起h5调用的原生授权页面，并在执行完成后回调给h5
     */
    @JvmStatic
    fun verifyWithCallback(context: Context?, jsonObject: Any?, jsCallback: JsCallback) {
        // Success and failure are both posted to the main thread before they reach the page.
        authenticateThenVerify(context, jsonObject, object : FaceVerifyCallback {
            override fun onVerifySuccess(o: Map<String, Any>) {
                ThreadUtils.runOnMainThread { JsCallbackUtils.onSuccess(jsCallback, o) }
            }

            override fun onFailed(code: Int, message: String?, map: Map<String, Any>?) {
                ThreadUtils.runOnMainThread { JsCallbackUtils.onFailure(jsCallback, code, map) }
            }
        })
    }

    /**
     * 吊起native的面部识别，有IDynamicResInterceptor时先经过goToAuth认证
     */
    @JvmStatic
    fun authenticateThenVerify(context: Context?, jsonObject: Any?, verifyCallback: FaceVerifyCallback) {
        if (jsonObject == null) return
        if (context == null) return

        val interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor::class.java)
        if (interceptor != null) {
            // If the gate reports false, verification does not start and the callback is never
            // invoked.
            interceptor.goToAuth({
                if (it) {
                    startFaceVerify(context, jsonObject, verifyCallback)
                }
            }, context)
        } else {
            startFaceVerify(context, jsonObject, verifyCallback)
        }
    }

    /**
     * 根据URL跳转到支付宝认证页面
     */
    fun verifyAlipay(context: Context, certifyUrl: String, jsCallback: JsCallback?) {
        L.info(TAG, "doVerify $certifyUrl")

        // If the app is missing, only a toast asking the user to install it is shown, and nothing
        // is cached.
        if (hasAlipay(context)) {
            try {
                val i = Intent(Intent.ACTION_VIEW)
                // The certify URL is encoded so it travels as a single query parameter.
                val url = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(certifyUrl)
                i.data = Uri.parse(url)
                context.startActivity(i)
                // The callback is cached only after startActivity returns, so a launch that throws
                // leaves the earlier cache in place.
                setCallbackCache(jsCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ArkToast.show("请先安装支付宝")
        }
    }

    /**
     * 当前处于前台的Activity
     */
    fun getCurrentActivity(): Activity? {
        val lifecycleApi = BaseApi.getApi(IActivityLifecycleApi::class.java)
        return lifecycleApi?.getCurrentActiveActivity()
    }

    private fun startFaceVerify(context: Context?, jsonObject: Any, callback: FaceVerifyCallback) {
        val api = BaseApi.getApi(IWbCloudVerifyApi::class.java)
        // Without the verify service, this logs and returns, and the callback is never called.
        if (api == null) {
            L.error(TAG, "wbCloudVerifyApi == null !!!")
            return
        }

        val wbCloudInfoProvider: IWbCloudInfoProvider? =
            BaseApi.getApi(IWbCloudInfoProvider::class.java)
        val licence: String? =
            if (wbCloudInfoProvider != null) wbCloudInfoProvider.wbLicence else WbCloudFaceVerifyUtils.DEFAULT_LICENCE
        L.info(TAG, "startFaceVerify")
        api.startFaceVerify(
            context,
            ServiceManager.getInstance().getService(ILoginModule::class.java).uid,
            jsonObject, licence, callback
        )
    }

    private fun setCallbackCache(callback: JsCallback?) {
        callbackCache = callback
    }
}
