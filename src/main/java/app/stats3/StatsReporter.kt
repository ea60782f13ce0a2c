/*
 * Builds small JSON field objects for UI click and show events and passes each one, as a string,
 * to ReportUtils2 with a fixed event id and Chinese description. The entry-click report catches
 * any Exception and logs its message. The other three catch only JSONException and print its stack
 * trace.
 */
package app.stats3

import app.report4.ReportUtils2
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import org.json.JSONException
import org.json.JSONObject

object StatsReporter {
    fun reportPridaTorModelEntryClick() {
        try {
            val obj = JSONObject()
            // The mode is sent as newMode minus one, as a string. For example, newMode 2 gives
            // "1". The two more-panel reports use the same rule.
            obj.put("model", (ChannelInfoConfig.liveConfigData.newMode - 1).toString())
            // The scene field is always the constant "1" here.
            obj.put("scene", "1")
            ReportUtils2.reportEventWithFields("click/begin_live_model_entry", "点击开播模式设置入口", "", obj.toString())
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    /**
     * Sends only name and template. Unlike the other three reports, it adds no model field.
     */
    fun reportBottomButtonClick(name: String, template: String) {
        val obj = JSONObject()
        try {
            obj.put("name", name)
            obj.put("template", template)
            ReportUtils2.reportEventWithFields("usr/click/bottom-button/live", "用户/点击/底部按钮/开播中", "", obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun reportMorePanelClick(name: String, redDot: Int) {
        val obj = JSONObject()
        try {
            obj.put("name", name)
            obj.put("model", (ChannelInfoConfig.liveConfigData.newMode - 1).toString())
            // The red-dot count is sent as a string. For example, 0 becomes "0".
            obj.put("is_reddot", redDot.toString())
            ReportUtils2.reportEventWithFields("usr/click/function/more-panel", "用户/点击/功能入口/更多面板", "", obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun reportMorePanelShow(name: String, redDot: Int) {
        val obj = JSONObject()
        try {
            obj.put("name", name)
            obj.put("model", (ChannelInfoConfig.liveConfigData.newMode - 1).toString())
            obj.put("is_reddot", redDot.toString())
            ReportUtils2.reportEventWithFields("sys/pageshow/function/more-panel", "系统/展示/功能入口/更多面板", "", obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
