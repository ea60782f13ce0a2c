/*
 * Exposes PK-related APIs to a web mini app and relays what it sends to the host through Callback.
 * The JsApi methods parse loosely typed params with ReactParamsHelper defaults and then either
 * hand a built info object to the callback or answer the promise with a map holding res 0 and a
 * data map. Event subscriptions go through processorList: addEventListener creates and enables one
 * BaseChangeProcessor per known event name, and removeEventListener disables and drops it. The
 * module itself serves as context, lifecycle owner and info provider for each processor.
 */
package com.dallevex.live.ext.module

import android.util.Log
import com.duowan.HUYA.ContributeItem
import com.duowan.MidExtQuery.ExtComEndpoint
import com.duowan.MidExtQuery.ExtMain
import com.duowan.auk.util.L
import com.google.gson.Gson
import com.dallevex.hybrid.webview.annotation.JsApi
import com.dallevex.hybrid.webview.jssdk.JsCallback
import com.dallevex.live.api.IPkStatusCallback
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils
import com.dallevex.live.info.MixStreamInfo
import com.dallevex.live.rn.utils.ReactParamsHelper
import com.dallevex.mtp.utils.FP
import app.filter.ExcludeInfo
import app.pk3.PkRewardActionInfo
import app.pk3.PkStatusInfo
import app.core.LiveConfigManager
import app.live2.StreamNames

/**
 * 插件扩展能力
 */
class NMExtPkModule(private val callback: Callback) : BaseMiniAppModule(), IProcessorInfoProvider {
    /**
     * Processors keyed by event name; there is at most one per name, because addEventListener
     * reuses an existing entry.
     */
    private val processorList: HashMap<String, BaseChangeProcessor> = HashMap()

    @JsApi(compatible = true)
    fun updatePkStatus(params: Any, promise: JsCallback) {
        L.info(TAG, "updatePkStatus->$params")
        // Missing or unparsable fields fall back to 0, false or an empty string, so the callback
        // always gets a complete PkStatusInfo.
        val pkMode = ReactParamsHelper.webSafelyParseInt(params, "pkMode", 0)
        val isMatching = ReactParamsHelper.webSafelyParseBoolean(params, "isMatching", false)
        val pkStatus = ReactParamsHelper.webSafelyParseInt(params, "pkStatus", 0)
        val inviting = ReactParamsHelper.webSafelyParseBoolean(params, "inviting", false)
        val isReady = ReactParamsHelper.webSafelyParseBoolean(params, "isReady", false)
        val linkReportUUID = ReactParamsHelper.webSafelyParseString(params, "linkReportUUID", "")
        val pkRoomId = ReactParamsHelper.webSafelyParseInt(params, "pkRoomId", 0)
        val pkStatusInfo = PkStatusInfo(pkMode, isMatching, inviting, pkStatus, isReady, pkRoomId, linkReportUUID)
        callback.onPkStatusChanged(pkStatusInfo)
    }

    @JsApi(
            compatible = true
    )
    fun updateRewardActionData(params: Any, promise: JsCallback) {
        val ret: MutableMap<String, Any> = HashMap()
        ret["res"] = 0
        L.info(TAG, "updateRewardActionData-> $params")
        // Success with res 0 is sent before any field is read, so the reply to the web side does
        // not depend on the team or tip data that follows.
        JsCallbackUtils.onSuccess(promise, ret)
        @Suppress("UNCHECKED_CAST")
        val leftContributeMap: Map<String, Any>? = ReactParamsHelper.webSafelyParseMap(params, "leftTeam", null) as Map<String, Any>?
        val left: ContributeItem? = leftContributeMap?.let { Gson().fromJson(Gson().toJson(leftContributeMap), ContributeItem::class.java) }
        @Suppress("UNCHECKED_CAST")
        val rightContributeMap: Map<String, Any>? = ReactParamsHelper.webSafelyParseMap(params, "rightTeam", null) as Map<String, Any>?
        val right: ContributeItem? = rightContributeMap?.let { Gson().fromJson(Gson().toJson(rightContributeMap), ContributeItem::class.java) }
        // actionTips defaults to null, unlike the empty-string defaults used elsewhere, so
        // PkRewardActionInfo can receive a null tip.
        val siderText: String? = ReactParamsHelper.webSafelyParseString(params, "actionTips", null)
        val needShow = ReactParamsHelper.webSafelyParseBoolean(params, "isShow", false)
        val showMvp = ReactParamsHelper.webSafelyParseBoolean(params, "showMvp", false)
        val data = PkRewardActionInfo(needShow, siderText, left, right, showMvp)
        callback.onRewardActionDataChanged(data)
    }

    @JsApi(
            compatible = true
    )
    fun canStartPk(params: Any, promise: JsCallback) {
        val rsp: MutableMap<String, Any> = HashMap()
        val data: MutableMap<String, Any> = HashMap()
        val excludeInfo = callback.canStartPk()
        // Example: isSupport false with a null reason replies {data: {canStart: 0, reason: ""},
        // res: 0}; the reason is always a string.
        if (excludeInfo.isSupport) {
            data["canStart"] = 1
            data["reason"] = excludeInfo.reason ?: ""
        } else {
            data["canStart"] = 0
            data["reason"] = excludeInfo.reason ?: ""
        }
        rsp["data"] = data
        rsp["res"] = 0
        L.info(TAG, "canStartPk-> $rsp")
        JsCallbackUtils.onSuccess(promise, rsp)
    }

    @JsApi(
            compatible = true
    )
    fun getStreamInfo(params: Any, promise: JsCallback) {
        val rsp: MutableMap<String, Any> = HashMap()
        val data: MutableMap<String, Any> = HashMap()
        // Width comes from the long side and height from the short side, the same shape
        // StreamInfoChangeProcessor sends.
        data["width"] = LiveConfigManager.getInstance().getLongSide()
        data["height"] = LiveConfigManager.getInstance().getShortSide()
        val mixStreamName = StreamNames.getMixStreamName()
        data["streamName"] = mixStreamName
        rsp["data"] = data
        rsp["res"] = 0
        L.info(TAG, "getStreamInfo-> $rsp")
        JsCallbackUtils.onSuccess(promise, rsp)
    }

    @JsApi(
            compatible = true
    )
    fun updateMixStream(params: Any, promise: JsCallback) {
        // A missing layout becomes an empty map, which Gson turns into a MixStreamInfo with no
        // fields set from the web.
        val paramsMap = ReactParamsHelper.webSafelyParseStringKeyMap(params, "layout", HashMap())
        val gson = Gson()
        try {
            val mixStreamInfo = gson.fromJson(gson.toJson(paramsMap), MixStreamInfo::class.java)
            L.info(TAG, "updateMixStream info $mixStreamInfo")
            callback.onMixStreamChanged(mixStreamInfo)
        } catch (e: Exception) {
            L.error(TAG, "updateMixStream error" + Log.getStackTraceString(e))
        }
    }

    /**
     * 订阅系统事件
     *
     * @param params  eventName:String 事件名称
     * @param promise
     */
    @JsApi(compatible = true)
    fun addEventListener(params: Any?, promise: JsCallback?) {
        val eventName: String? = ReactParamsHelper.webSafelyParseString(params, "eventName", null)
        L.info(TAG, "addEventListener->$eventName")
        // An empty or missing name leaves the promise unanswered; an unknown name creates no
        // processor but still replies with success.
        if (!eventName.isNullOrEmpty()) {
            var processor = processorList[eventName]
            if (processor == null) {
                processor = createProcessor(eventName)
                if (processor != null) {
                    processorList[eventName] = processor
                }
            }
            // Enabling lets the processor's onExtChanged forward changes.
            processor?.setEnable(true)
            JsCallbackUtils.onSuccess(promise, HashMap<String, Any>())
        }
    }

    /**
     * 取消订阅事件
     *
     * @param params  eventName:String 事件名称
     * @param promise
     */
    @JsApi(compatible = true)
    fun removeEventListener(params: Any?, promise: JsCallback?) {
        val eventName: String? = ReactParamsHelper.webSafelyParseString(params, "eventName", null)
        L.info(TAG, "removeEventListener->$eventName")
        if (FP.isTextEmpty(eventName)) {
            return
        }
        // The processor is only disabled and removed from the map, so a later addEventListener for
        // the same name builds a new instance; an unknown name still gets a success reply.
        val processor = processorList[eventName]
        if (processor != null) {
            processorList.remove(eventName)
            processor.setEnable(false)
        }
        JsCallbackUtils.onSuccess(promise, HashMap<String, Any>())
    }

    /**
     * 获取需要订阅的事件实例
     */
    private fun createProcessor(eventName: String): BaseChangeProcessor? {
        // Each case string must equal the chosen processor's getEventName, since that name is both
        // the map key here and the event dispatched to the web side; other names give null.
        return when (eventName) {
            "message.NMExtPkModule.onSeiChange" -> {
                SeiChangeProcessor(this, this, this)
            }
            "message.NMExtPkModule.onStreamInfoChange" -> {
                StreamInfoChangeProcessor(this, this, this)
            }
            "message.NMExtPkModule.onContributeSeatClick" -> {
                ContributeSeatClickProcessor(this, this, this)
            }
            else -> {
                null
            }
        }
    }

    override fun getName(): String {
        return TAG
    }

    override fun getProcessExtInfo(): ExtMain? {
        return extInfo
    }

    fun getProcessExtComEndpoint(): ExtComEndpoint {
        return extComEndpoint
    }

    override fun getExtAppId(): String {
        // Falls back to an empty string while extInfo is null.
        return extInfo?.authorAppId ?: ""
    }

    override fun getProcessSubExtUUID(): String {
        return subExtUUID
    }

    /**
     * Host-side receiver; the ExcludeInfo from canStartPk decides the canStart flag and reason
     * returned to the web side.
     */
    interface Callback : IPkStatusCallback {
        fun canStartPk(): ExcludeInfo
    }

    companion object {
        private const val TAG = "NMExtPkModule"
    }
}
