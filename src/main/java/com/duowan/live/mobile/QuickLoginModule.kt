/*
 * Wraps the HYMobileAuthProxy carrier login SDK behind IQuickLoginModule. init sets the SDK's
 * logging, debug flag, config and login app id. getOperatorType reads the carrier code from the
 * SDK's network info. getPhoneInfo checks that code and the network type, then either returns a
 * cached number or asks the SDK and caches any successful answer in mPrefetchPhoneNumber, the one
 * piece of state the methods share. doAuthForWeb and quickLogin both request a loginAuth token and
 * parse the same four fields; they differ only in how failure is reported and logged.
 */
package com.duowan.live.mobile

import android.content.Context
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.component.login.api.IQuickLoginModule
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.NetworkUtils
import com.dallevex.mtp.utils.ThreadUtils
import com.dallevex.udb.mobilequicklogin.HYMobileAuthProxy
import org.json.JSONException
import org.json.JSONObject

@InitServiceType
class QuickLoginModule : BaseService(), IQuickLoginModule {
    /**
     * The SDK's success result code, compared as a string.
     */
    private val SUCCESS_CODE = "103000"
    /**
     * Empty until a lookup succeeds; after that, later getPhoneInfo calls answer from it without
     * asking the SDK again.
     */
    private var mPrefetchPhoneNumber = ""
    override fun init(context: Context) {
        HYMobileAuthProxy.setLogCallBack { json -> L.info("udbsdk", json) }
        HYMobileAuthProxy.setDebug(ArkValue.debuggable())
        HYMobileAuthProxy.initConfig(context) { response -> L.info("一键登录获取配置", response.toString()) }
        HYMobileAuthProxy.setLoginAppid(LoginApi.getHyAppId())
    }

    override fun getOperatorType(): Int {
        val response = HYMobileAuthProxy.getInstance(ArkValue.gContext).networkType
        L.info(TAG, "getOperatorType result:$response")
        // Gives -1 when mobileType is absent, which getPhoneInfo treats like any other unknown
        // code: as having no SIM card.
        return response.optInt("mobileType", -1)
    }

    override fun getPhoneInfo(listener: IQuickLoginModule.GetPhoneInfoListener) {
        val operatorType = getOperatorType()
        when (operatorType) {
            2, 3 -> {
                val networkType = NetworkUtils.getNetworkType()
                // Only "4G", "5G" and "wifi" pass, and the empty branch lets the lookup go on;
                // "3G" or a null type fails at once with resultCode -1.
                if (networkType != null && (networkType == "4G" || networkType == "wifi" || networkType == "5G")) {
                } else {
                    L.info(TAG, "getPhoneInfo unicom/telecom not 4g/5g/wifi")
                    val json = JSONObject()
                    try {
                        json.put("resultCode", -1)
                        json.put("desc", "不支持手机登录")
                    } catch (e: Exception) {
                        L.error(TAG, e)
                    }
                    listener.onFail(json)
                    return
                }
            }
            // Type 1 skips the network-type check entirely.
            1 -> {
            }
            else -> {
                L.info(TAG, "getPhoneInfo get not sim info")
                val json = JSONObject()
                try {
                    json.put("resultCode", -1)
                    json.put("desc", "没有手机卡")
                } catch (e: Exception) {
                    L.error(TAG, e)
                }
                listener.onFail(json)
                return
            }
        }
        // On a cached number, onSuccess is called synchronously on the caller's thread, whereas
        // the SDK path below posts its result to the main thread.
        if (!FP.isTextEmpty(mPrefetchPhoneNumber)) {
            val json = JSONObject()
            try {
                json.put("resultCode", SUCCESS_CODE)
                json.put("desc", "true")
                json.put("securityphone", mPrefetchPhoneNumber)
                json.put("operatorType", operatorType)
            } catch (e: Exception) {
                L.error(TAG, e)
            }
            listener.onSuccess(mPrefetchPhoneNumber, operatorType)
            if (ArkValue.debuggable()) {
                L.debug(TAG, "getPhoneInfo prefetch number:$mPrefetchPhoneNumber")
            }
            return
        }
        // A null response is treated as an empty JSON object, which has no result code and so ends
        // in onFail.
        HYMobileAuthProxy.getInstance(ArkValue.gContext).getPhoneInfo { response ->
            val json = response ?: JSONObject()
            val resultCode = json.optString("resultCode")
            val securityPhone = json.optString("securityphone", "")
            // Success needs both the success code and a non-empty masked number; a success code
            // with a blank number still fails.
            if (SUCCESS_CODE == resultCode && !FP.isTextEmpty(securityPhone)) {
                mPrefetchPhoneNumber = securityPhone
                L.info(TAG, "getPhoneInfo success phone:$securityPhone")
                // Both outcomes are posted to the main thread, so listeners run there whatever
                // thread the SDK calls back on.
                ThreadUtils.runOnMainThread({ listener.onSuccess(securityPhone, operatorType) })
            } else {
                L.info(TAG, "getPhoneInfo fail because operator result:$resultCode,$json")
                ThreadUtils.runOnMainThread({ listener.onFail(json) })
            }
        }
    }

    override fun doAuthForWeb(listener: IQuickLoginModule.AuthForWebListener) {
        if (ArkValue.debuggable()) {
            L.debug(TAG, "getCarrierAuthorization")
        }
        // The listener is called directly inside the SDK callback, with no main-thread posting.
        // getString and getInt throw if any of the four keys is missing, so a response with a
        // token but no opToken still ends in onFail with the whole JSON.
        HYMobileAuthProxy.getInstance(ArkValue.gContext).loginAuth { response ->
            val json = response ?: JSONObject()
            try {
                val token = json.getString("token")
                val mobileAuthType = json.getInt("mobileAuthType")
                val operatorAppId = json.getString("operatorAppId")
                val opToken = json.getString("opToken")
                if (!FP.isTextEmpty(token)) {
                    // The operator type is read again at callback time rather than reused from an
                    // earlier call.
                    val operatorType = getOperatorType()
                    if (ArkValue.debuggable()) {
                        L.debug(TAG, "getCarrierAuthorization token: " + token + ", mobileType: " + operatorType
                                + ", mobileAuthType: " + mobileAuthType + ", operatorAppId: " + operatorAppId + ", opToken: " + opToken)
                    }
                    listener.onSuccess(token, opToken, operatorType, mobileAuthType, operatorAppId)
                } else {
                    if (ArkValue.debuggable()) {
                        L.debug(TAG, "getCarrierAuthorization fail")
                    }
                    listener.onFail(json)
                }
            } catch (e: JSONException) {
                L.error(TAG, e)
                listener.onFail(json)
            }
        }
    }

    override fun quickLogin(listener: IQuickLoginModule.GetPhoneDirectResultListener) {
        L.info(TAG, "quickLogin")
        // Parses the response the same way as doAuthForWeb, but onFail carries no data, so the
        // caller cannot tell a blank token from a missing field.
        HYMobileAuthProxy.getInstance(ArkValue.gContext).loginAuth { response ->
            val json = response ?: JSONObject()
            try {
                val token = json.getString("token")
                val mobileAuthType = json.getInt("mobileAuthType")
                val operatorAppId = json.getString("operatorAppId")
                val opToken = json.getString("opToken")
                if (!FP.isTextEmpty(token)) {
                    val operatorType = getOperatorType()
                    if (ArkValue.debuggable()) {
                        L.debug(TAG, "getCarrierAuthorization token: " + token + ", mobileType: " + operatorType
                                + ", mobileAuthType: " + mobileAuthType + ", operatorAppId: " + operatorAppId + ", opToken: " + opToken)
                    }
                    listener.onSuccess(token, opToken, operatorType, mobileAuthType, operatorAppId)
                } else {
                    L.info(TAG, "getCarrierAuthorization fail")
                    listener.onFail()
                }
            } catch (e: JSONException) {
                L.error(TAG, e)
                listener.onFail()
            }
        }
    }

    companion object {
        private const val TAG = "QuickLoginModule"
    }

}
