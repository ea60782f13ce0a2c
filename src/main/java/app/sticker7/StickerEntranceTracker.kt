/*
 * Reports clicks on three anchor-side entrances: sticker, theme template and beautify. Each method
 * builds a JSON object holding the game id and an entrance source, then hands its string to
 * ReportUtils2.reportEventWithFields along with an event path and a description. Any exception
 * from building the object or sending the report is caught and given to L.error, so the caller
 * never sees a failure.
 */
package app.sticker7

import app.device.AppConfig
import app.report4.ReportUtils2
import beauty3.StickerManager
import com.duowan.auk.util.L
import org.json.JSONObject

/**
 * 主播端上报上报
 * 1、点击贴纸入口
 * 2、点击主题模版入口
 * 3、点击美化妆入口
 */
object StickerEntranceTracker {

    @JvmStatic
    fun reportStickerEntrance(isPortrait: Boolean) {
        val map = JSONObject()
        try {
            map.put("gid", AppConfig.getInstance().gameId);
            map.put("src", getEntranceSource(isPortrait));
            ReportUtils2.reportEventWithFields(
                "usr/click/sticker-entrance",
                "用户/点击/贴纸入口",
                "",
                map.toString()
            )
        } catch (e: Exception) {
            L.error(e.message)
        }
    }


    fun reportTemplateEntrance(isPortrait: Boolean) {
        var map = JSONObject()
        try {
            map.put("gid", AppConfig.getInstance().gameId);
            map.put("src", getEntranceSource(isPortrait));
            ReportUtils2.reportEventWithFields(
                "usr/click/template-entrance",
                "用户/点击/主题模板入口",
                "",
                map.toString()
            )
        } catch (e: Exception) {
            L.error(e.message)
        }
    }


    fun reportModifyEntrance(isPortrait: Boolean) {
        var map = JSONObject()
        try {
            map.put("gid", AppConfig.getInstance().gameId);
            map.put("src", getEntranceSource(isPortrait));
            ReportUtils2.reportEventWithFields(
                "usr/click/modify-entrance",
                "用户/点击/美化入口",
                "",
                map.toString()
            )
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    // adr-float: 竖屏入口浮层，live: 已开播，pre: 预开播
    private fun getEntranceSource(isPortrait: Boolean): String {
        // When no sticker is available the app is treated as not live.
        val isLivingSuccess = StickerManager.getInstance().sticker?.isLivingSuccess ?: false
        // Portrait always wins: isPortrait=true gives "adr-float" even while live, and landscape
        // gives "live" or "pre" depending on isLivingSuccess.
        return if (isPortrait) "adr-float" else if (isLivingSuccess) "live" else "pre"
    }
}
