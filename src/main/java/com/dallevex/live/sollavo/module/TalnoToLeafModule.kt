/*
 * Bridges Leaf job control from a mini app to the native live side. Each JS call follows the same
 * path: it reads its arguments from `params` and registers a `NativeSendEvent` callback under this
 * module's `uuid` and an event name. It then sends an RN event tagged with `extInfo?.extUuid`, and
 * the reply resolves the `JsCallback`. The native API is fetched again from `ServiceManager` on
 * every access. Replies to start, stop and sendJobMessage unregister their own callbacks, but the
 * `leafStatusChange` listener stays registered until removeEventListener or onDestroy removes it.
 */
package com.dallevex.live.sollavo.module

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.duowan.auk.util.L
import com.dallevex.hybrid.react.ReactLog
import com.dallevex.hybrid.webview.annotation.JsApi
import com.dallevex.hybrid.webview.jssdk.JsCallback
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils
import com.dallevex.live.rn.utils.ReactParamsHelper
import com.dallevex.live.rn.utils.ZSReactConvertHelper
import com.dallevex.live.sollavo.api.IGameLiveApi
import com.dallevex.live.sollavo.api.IGameLiveApi.NativeSendEvent
import com.dallevex.live.service.ServiceManager

class TalnoToLeafModule : BaseMiniAppModule() {
    /**
     * TAG serves both as the name the JS side uses to reach this module and as the log tag.
     */
    override fun getName(): String = TAG

    /**
     * 启动 Leaf
     *
     * 传给原生端的参数: retryCount, isMulitiVideo, busiName, needHeartbeat,
     * startParams (Json 字符串), resConfJson (Json 字符串), videoBitrate
     */
    @JsApi(compatible = true)
    fun start(params: Any, promise: JsCallback) {
        // Missing or unparsable fields fall back to the given defaults, so for example an absent
        // needHeartbeat is sent as "true".
        val retryCount = ReactParamsHelper.webSafelyParseInt(params, "retryCount", 0)
        val isMulitiVideo = ReactParamsHelper.webSafelyParseBoolean(params, "isMulitiVideo", false)
        val busiName = ReactParamsHelper.webSafelyParseString(params, "busiName", "")
        val needHeartbeat = ReactParamsHelper.webSafelyParseBoolean(params, "needHeartbeat", true)
        val videoBitrate = ReactParamsHelper.webSafelyParseInt(params, "videoBitrate", 0)

        // The JS field is named "params", but it is forwarded to the native side as "startParams".
        var startParamsMap = ReactParamsHelper.webSafelyParseMap(params, "params", null)
        // 三个字段拼成一个json
        val sourceId = ReactParamsHelper.webSafelyParseInt(params, "sourceId", 0)
        val resId = ReactParamsHelper.webSafelyParseInt(params, "resId", 0)
        val dependRes = ReactParamsHelper.webSafelyParseList(params, "dependRes", null)

        var startParams = ""
        var resJson = ""
        try {
            startParams = if (startParamsMap != null) {
                // If the map converts to null, the safe call yields null and `toString()` turns it
                // into the literal string "null", not an empty string.
                ZSReactConvertHelper.mapToJsonObject(startParamsMap)?.toJSONString().toString()
            } else ""

            // The resource config is built only when both ids are non-zero; with sourceId=3 and
            // resId=0, resConfJson stays "".
            if (sourceId != 0 && resId != 0) {
                val json = JSONObject()
                json.put("sourceId", sourceId)
                json.put("resId", resId)
                json.put("dependRes", dependRes)
                resJson = json.toString()
            }
        } catch (e: Exception) {
            L.error(TAG, e)
        }
        L.info(TAG,
            "start_startLeaf: biz:$busiName ,extuuid = $uuid")
        // Every value is sent as a string, so booleans and ints become "true" or "0" and the
        // native side must parse them back.
        val args: MutableMap<String, String> = HashMap()
        args["retryCount"] = retryCount.toString()
        args["isMulitiVideo"] = isMulitiVideo.toString()
        args["busiName"] = busiName
        args["needHeartbeat"] = needHeartbeat.toString()
        args["startParams"] = startParams
        args["resConfJson"] = resJson
        args["videoBitrate"] = videoBitrate.toString()
        // 注册start回调
        val callback = NativeSendEvent { eventName, busiName, jobKey, isSuccess, retCode, msg ->
            val reactService = ServiceManager.getInstance().getService(
                IReactService::class.java)
            if (reactService != null) {
                val rn = reactService.liveReactApi
                // Removing the callback by event name makes it one-shot, so a later start
                // registers a fresh callback bound to its own promise.
                rn?.removeNativeSendEventCallback(uuid, eventName)
            }
            L.info(TAG, "start jobKey=" + jobKey + " ret=" + retCode + ",extuuid = " + uuid)
            if (isSuccess) {
                val map: MutableMap<String, String?> = HashMap()
                map["jobKey"] = jobKey
                JsCallbackUtils.onSuccess(promise, map)
            } else {
                JsCallbackUtils.onFailure(promise, retCode, msg)
            }
        }
        // The callback is registered before the event is sent, so a reply delivered while
        // `sendRNEvent` is still running already finds it.
        gameLiveApi?.addNativeSendEventCallback(uuid, "talnoTo.leaf.start", callback)
        gameLiveApi?.sendRNEvent(extInfo?.extUuid, "talnoTo.leaf.start", "", args)
    }

    @JsApi(compatible = true)
    fun stop(params: Any, promise: JsCallback) {
        val jobKey = ReactParamsHelper.webSafelyParseString(params, "jobKey", "")

        // Inside this callback, `jobKey` refers to the reply's parameter, not the requested key
        // parsed above.
        val callback = NativeSendEvent { eventName, busiName, jobKey, isSuccess, retCode, msg ->
            gameLiveApi?.removeNativeSendEventCallback(uuid, eventName)
            L.info(TAG, "stop ret=" + retCode + " msg=" + msg + ",extuuid = " + uuid)
            if (isSuccess) {
                JsCallbackUtils.onSuccess(promise, emptyMap<Any, Any>())
            } else {
                JsCallbackUtils.onFailure(promise, retCode, msg)
            }
        }
        L.info(TAG,
            "stop_stopLeaf: $jobKey,extuuid = $uuid")
        val liveApi = gameLiveApi
        // With no native API available, this only logs: no callback is registered, no event is
        // sent, and the promise receives no answer.
        if (liveApi == null) {
            L.info(TAG, "stop_stopLeaf gameLiveApi is null")
        } else {
            liveApi.addNativeSendEventCallback(uuid, "talnoTo.leaf.stop", callback)
            // Unlike start, the job key travels as the third argument, with no argument map.
            liveApi.sendRNEvent(extInfo?.extUuid,
                "talnoTo.leaf.stop",
                jobKey,
                null)
        }
    }

    @JsApi(compatible = true)
    fun sendJobMessage(params: Any, promise: JsCallback) {
        val jobKey = ReactParamsHelper.webSafelyParseString(params, "jobKey", "")
        val callback = NativeSendEvent { eventName, busiName, jobKey, isSuccess, retCode, msg ->
            val reactService = ServiceManager.getInstance().getService(
                IReactService::class.java)
            if (reactService != null) {
                val rn = reactService.liveReactApi
                rn?.removeNativeSendEventCallback(uuid, eventName)
            }
            L.info(TAG,
                "sendJobMessage ret=" + retCode + " msg=" + msg + " ,extuuid = " + uuid)
            if (isSuccess) {
                JsCallbackUtils.onSuccess(promise, emptyMap<Any, Any>())
            } else {
                JsCallbackUtils.onFailure(promise, retCode, msg)
            }
        }
        gameLiveApi?.addNativeSendEventCallback(uuid,
            "talnoTo.leaf.sendJobMessage",
            callback)

        val map: MutableMap<String, String?> = HashMap()
        // The message defaults to null, so the native side can receive a null "message" entry.
        map["message"] = ReactParamsHelper.webSafelyParseString(params, "message", null)
        gameLiveApi?.sendRNEvent(extInfo?.extUuid,
            "talnoTo.leaf.sendJobMessage",
            jobKey,
            map)
    }

    @JsApi(compatible = true)
    fun addEventListener(params: Any, promise: JsCallback) {
        val eventNameStr = ReactParamsHelper.webSafelyParseString(params, "eventName", null)
        ReactLog.info(TAG,
            "addLinkEvent eventName = $eventNameStr extuuid = $uuid")
        // `canInvoke` can stop the call before a listener is added; the code returns immediately
        // afterwards and does not answer the promise here.
        if (!canInvoke("talnoTo.leaf.addEventListener", promise)) {
            return
        }
        // Only "leafStatusChange" is wired up; any other event name still gets a success reply
        // without registering anything.
        if (TextUtils.equals("leafStatusChange", eventNameStr)) {
            // This listener does not remove itself, so each status update is forwarded until it is
            // removed.
            val callback = NativeSendEvent { eventName, busiName, jobKey, isSuccess, retCode, msg ->
                L.info(TAG, "sendJobMessage ret=$retCode msg=$msg ,extuuid = $uuid")
                val map: MutableMap<String, Any?> = LinkedHashMap()
                // Native fields are renamed for JS: `retCode` becomes "status" and `busiName`
                // becomes "buziCode".
                map["status"] = retCode
                map["buziCode"] = busiName
                map["jobKey"] = jobKey
                map["msg"] = msg
                dispatchEvent("leafStatusChange", map)
            }
            gameLiveApi?.addNativeSendEventCallback(uuid,
                "leafStatusChange",
                callback)
        }

        JsCallbackUtils.onSuccess(promise, true)
    }

    @JsApi(compatible = true)
    fun removeEventListener(params: Any, promise: JsCallback) {
        val eventNameStr = ReactParamsHelper.webSafelyParseString(params, "eventName", null)
        ReactLog.info(TAG,
            "addLinkEvent eventName = $eventNameStr extuuid = $uuid")
        if (!canInvoke("talnoTo.leaf.removeEventListener", promise)) {
            return
        }
        val reactService = ServiceManager.getInstance().getService(
            IReactService::class.java)
        if (reactService != null) {
            val rn = reactService.liveReactApi
            // The "leafStatusChange" listener is removed whatever eventName was passed in.
            rn?.removeNativeSendEventCallback(uuid, "leafStatusChange")
        }
        JsCallbackUtils.onSuccess(promise, true)
    }

    override fun onDestroy() {
        // The persistent status listener is detached before the base teardown, so no events are
        // dispatched into a destroyed module.
        gameLiveApi?.removeNativeSendEventCallback(uuid, "leafStatusChange")
        super.onDestroy()
        L.info(TAG, "onDestroy")
    }

    /**
     * 获取对应模块实现的RN接口
     *
     * @return gameLiveApi
     */
    private val gameLiveApi: IGameLiveApi?
        get() {
            // A null service or API makes every caller's safe call skip its work.
            val reactService = ServiceManager.getInstance().getService(
                IReactService::class.java)
            return reactService?.liveReactApi
        }

    companion object {
        private const val TAG = "TalnoToLeaf"
    }
}
