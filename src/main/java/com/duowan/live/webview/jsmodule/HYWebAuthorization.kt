/*
 * Lets a web page ask for a scene permission by key through the "HYAuthorization" bridge module.
 * requestAuthorization reads authKey from the params map. If SceneHelper already allows that
 * scene, it answers granted=true at once. Otherwise it asks SceneHelper to request the scene, and
 * SceneCallback turns the outcome into granted true or false. Bad params, a missing web view, or
 * an exception while checking or requesting give a failure reply with granted=false, an
 * explanatory message and code -1.
 */
package com.duowan.live.webview.jsmodule

import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils
import com.dallevex.hybrid.webview.annotation.JsApi
import com.dallevex.hybrid.webview.jssdk.JsCallback
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils
import java.util.HashMap

class HYWebAuthorization : BaseJsEmitterModule() {
    override fun getName(): String {
        return "HYAuthorization"
    }

    @JsApi(compatible = true)
    fun requestAuthorization(params: Any?, callback: JsCallback?) {
        // The params must be a map and a web view must be attached; otherwise the page gets the
        // failure reply in the else branch below.
        if (params is Map<*, *> && webView != null) {
            val authKey = util.SafeMaps.get(params as Map<Any?, Any?>, "authKey", "") as String
            try {
                L.info(TAG, "[HYWebAppPermission]scene=%s", authKey)
                // Returns early so that a scene that is already allowed never triggers a new
                // request.
                if (app.scene.SceneHelper.isSceneAllowed(authKey)) {
                    L.info(TAG, "[HYWebAppPermission]has scene permission")
                    val map: MutableMap<String, Any?> = HashMap()
                    util.SafeMaps.put(map, "granted", true)
                    JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
                    return
                }
                // Once the request is made, the result reaches the page only through
                // SceneCallback, not from this method.
                app.scene.SceneHelper.requestScene(null, authKey, SceneCallback(callback))
            } catch (e: java.lang.Exception) {
                // The failure reply names the authKey in its message so the page can tell which
                // request failed.
                L.info(TAG, "requestAuthorization fail! authKey: $authKey")
                val map: MutableMap<String, Any?> = HashMap()
                util.SafeMaps.put(map, "granted", false)
                JsCallbackUtils.onFailure(callback, WrapUtils.createDetailedResponse(map, "fail", "requestAuthorization fail! authKey: $authKey", "", -1))
            }
        } else {
            L.info(TAG, "requestAuthorization fail! params: $params")
            val map: MutableMap<String, Any?> = HashMap()
            util.SafeMaps.put(map, "granted", false)
            JsCallbackUtils.onFailure(callback, WrapUtils.createDetailedResponse(map, "fail", "requestAuthorization fail! params: $params", "", -1))
        }
    }

    private class SceneCallback(private val callback: JsCallback?) : com.dallevex.permissions.scene.ISceneCallBack {
        /**
         * A denial is still sent through onSuccess with status "ok", and the page tells it apart
         * by granted=false; onFailure is used only for bad input and exceptions in
         * requestAuthorization.
         */
        public override fun onFail() {
            L.info(TAG, "[HYWebAppPermission]denied scene permission")
            val map: MutableMap<String, Any?> = HashMap()
            util.SafeMaps.put(map, "granted", false)
            JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
        }

        public override fun onSuccess() {
            L.info(TAG, "[HYWebAppPermission]grant scene permission")
            val map: MutableMap<String, Any?> = HashMap()
            util.SafeMaps.put(map, "granted", true)
            JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"))
        }
    }

    companion object {
        val TAG: String = "HYWebAuthorization"
    }
}
