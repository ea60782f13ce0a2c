/*
 * Sends user-behaviour events through ReportUtils2.reportEventWithFields, each with a fixed event
 * id, a Chinese description, an empty third argument and a JSON string of its fields. Click and
 * page-show events come in pairs for the active channel, the active panel and the play panel. If
 * building the JSON throws, the error is printed and the event is not sent.
 */
package com.dallevex.live.interact

import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import app.report4.ReportUtils2
import org.json.JSONException
import org.json.JSONObject

object InteractAnalytics {

    /**
     * The page-show counterpart is reportShowActiveChannel; both send the name as their only
     * field.
     */
    fun reportClickActiveChannel(name: String) {
        val params = JSONObject()

        try {
            params.put("name",name)

            ReportUtils2.reportEventWithFields("usr/click/function/active-channel", "用户/点击/功能入口/活动通道", "", params.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun reportClickActivePanel(name: String) {
        val params = JSONObject()
        try {
            params.put("name",name)

            ReportUtils2.reportEventWithFields("usr/click/function/active-panel", "用户/点击/功能入口/活动面板", "", params.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends model and scene as strings. Any exception, not just a JSON one, is logged with L.error
     * and the event is dropped.
     */
    fun reportPridaTorModel(scene: Int) {
        try {
            val json = JSONObject()
            // The model is sent as getLiveMode() minus one, as a string: 1 becomes "0".
            json.put("model", (ChannelInfoConfig.getLiveMode() - 1).toString())
            json.put("scene", scene.toString())
            ReportUtils2.reportEventWithFields("click/begin_live_model_entry", "点击开播模式设置入口", "", json.toString())
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    fun reportClickPlayPanel(name: String) {
        val params = JSONObject()

        try {
            params.put("name",name)

            ReportUtils2.reportEventWithFields("usr/click/function/play-panel", "用户/点击/功能入口/玩法面板", "", params.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * FastAisleManager.showComponent calls this with the component's title whenever it creates an
     * item.
     */
    fun reportShowActiveChannel(name: String) {

        val params = JSONObject()

        try {
            params.put("name",name)

            ReportUtils2.reportEventWithFields("sys/pageshow/function/active-channel", "系统/展示/功能入口/活动通道", "", params.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun reportShowActivePanel(name: String) {

        val params = JSONObject()

        try {
            params.put("name",name)

            ReportUtils2.reportEventWithFields("sys/pageshow/function/active-panel", "系统/展示/功能入口/活动面板", "", params.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun reportShowPlayPanel(name: String) {

        val params = JSONObject()

        try {
            params.put("name",name)

            ReportUtils2.reportEventWithFields("sys/pageshow/function/play-panel", "系统/展示/功能入口/玩法面板", "", params.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
