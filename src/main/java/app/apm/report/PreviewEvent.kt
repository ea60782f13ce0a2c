/*
 * Reports timings and conditions of the preview page through Func.report, tagged "PREVIEW" by
 * func(). Each kind of report reuses one shared PreviewEvent instance from the companion, and each
 * instance has its own code. The PreviewReporter methods build a params map, usually with "time"
 * measured from a caller-supplied millisecond start, plus context such as resolution, label id or
 * navigation bar state. The camera-init timing is the exception: it reads its start from Config
 * under startTimeKey and clears it, so each stored value is reported once.
 */
package app.apm.report

import android.annotation.SuppressLint
import android.util.ArrayMap
import ok.BaseCodeMessage
import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.ciku.apm.function.Func
import com.dallevex.liveconfig.api.LiveSPConfig
import systembar.NavigationBarUtils
import java.util.LinkedHashMap

@SuppressLint("LiveAvoidJavaCollection")
class PreviewEvent(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String {
        return "PREVIEW"
    }

    companion object {
        /**
         * Read only through getState(); it starts at -1.
         */
        private var state = -1

        @JvmField
        var counter = 0
        @JvmField
        var startTimeKey = "APP_START_TIME"

        /**
         * Shared single instances, reused for every report of their kind; the restart failure
         * (-1000) and outdoor colour (-8000) events carry negative codes.
         */
        var eventLoadPreview: PreviewEvent = PreviewEvent(1000, "加载预览页")
        var eventSwitchCategory: PreviewEvent = PreviewEvent(2000, "切换品类")
        var eventSwitchLandscape: PreviewEvent = PreviewEvent(3000, "切换横竖屏")
        var eventAsyncHeader: PreviewEvent = PreviewEvent(4000, "异步初始化头部")
        var eventAsyncCategory: PreviewEvent = PreviewEvent(5000, "异步初始化品类框")
        var eventAsyncNotice: PreviewEvent = PreviewEvent(6000, "异步初始化公告")
        var eventRestartFailed: PreviewEvent = PreviewEvent(-1000, "重启摄像头失败")
        var eventCameraInit: PreviewEvent = PreviewEvent(7000, "app启动到摄像头初始化时间")
        var eventOutdoorColor: PreviewEvent = PreviewEvent(-8000, "户外开播变成颜值")

        @JvmStatic
        fun getState(): Int {
            return state
        }
    }

    object PreviewReporter {
        @JvmStatic
        fun reportAsyncNotice(startTime: Long, state: Int) {
            val current = System.currentTimeMillis()
            val eventParams = ArrayMap<String, Any>()
            eventParams["time"] = current - startTime
            eventParams["state"] = state
            Func.report(eventAsyncNotice, eventParams)
        }

        @JvmStatic
        fun reportCameraInit() {
            // Reads 0 when the key was never written, which skips the report.
            var initStartTime = Config.getInstance(ArkValue.gContext).getLong(startTimeKey, 0L)
            L.info("PreviewAPM", "reportCameraInit $initStartTime")
            if (initStartTime > 0) {
                // Resetting the key before reporting means a later call reads 0 and sends nothing,
                // so one stored start yields one report.
                Config.getInstance(ArkValue.gContext).setLong(startTimeKey, 0L)
                val eventParams = ArrayMap<String, Any>()
                eventParams["time"] = System.currentTimeMillis() - initStartTime
                Func.report(eventCameraInit, eventParams)
            }
        }

        @JvmStatic
        fun reportSwitchCategory(params: ArrayMap<String, Any>, startTime: Long) {
            if (startTime > 0) {
                val current = System.currentTimeMillis()
                params["time"] = current - startTime
                params["ratio"] = LiveSPConfig.getResolution()
                Func.report(eventSwitchCategory, params)
            }
        }

        @JvmStatic
        fun reportSwitchLandscape(params: ArrayMap<String, Any>, startTime: Long) {
            if (startTime > 0) {
                val current = System.currentTimeMillis()
                params["time"] = current - startTime
                Func.report(eventSwitchLandscape, params)
            }
        }

        @JvmStatic
        fun reportAsyncHeader(startTime: Long, state: Int) {
            val current = System.currentTimeMillis()
            val eventParams = ArrayMap<String, Any>()
            eventParams["time"] = current - startTime
            eventParams["state"] = state
            Func.report(eventAsyncHeader, eventParams)
        }

        @JvmStatic
        fun reportOutdoorColor(
            pCache: Boolean,
            lLandscape: Boolean,
            suppOri: Boolean,
            fPort: Boolean
        ) {
            val eventParams = ArrayMap<String, Any>()
            eventParams["pCache"] = pCache
            eventParams["lLandscape"] = lLandscape
            eventParams["suppOri"] = suppOri
            eventParams["fPort"] = fPort
            Func.report(eventOutdoorColor, eventParams)
        }

        @JvmStatic
        fun reportLoadPreview(isFirstEnter: Boolean, startTime: Long) {
            if (startTime > 0) {
                // The map also records resolution, label id and whether a navigation bar is
                // present, each read when the report is made.
                val eventParams: MutableMap<String, Any> = LinkedHashMap()
                val current = System.currentTimeMillis()
                eventParams["time"] = current - startTime
                eventParams["isFirst"] = isFirstEnter
                eventParams["ratio"] = LiveSPConfig.getResolution()
                eventParams["gameId"] = ChannelInfoConfig.getLastLabelId()
                eventParams["isNavBar"] = NavigationBarUtils.hasNavigationBar(ArkValue.gContext)
                Func.report(eventLoadPreview, eventParams)
            }
        }

        @JvmStatic
        fun reportRestartFailed(error: String) {
            val eventParams = ArrayMap<String, Any>()
            eventParams["errorMsg"] = error
            Func.report(eventRestartFailed, eventParams)
        }

        @JvmStatic
        fun reportAsyncCategory(startTime: Long, state: Int) {
            val current = System.currentTimeMillis()
            val eventParams = ArrayMap<String, Any>()
            eventParams["time"] = current - startTime
            eventParams["state"] = state
            Func.report(eventAsyncCategory, eventParams)
        }
    }
}
