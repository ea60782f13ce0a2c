/*
 * Defines the stream report messages under STREAM and a throttled report of stream mix details.
 * report sends MIX_START with the stream name and the given map. It skips the send when the name
 * and the summed length of the map's values match the previous report and under 60 seconds of
 * uptime have passed. The last name, length and time are shared mutable fields on StreamStatus,
 * updated only when a report is sent.
 */
package app.stream.report

import android.os.SystemClock
import android.util.ArrayMap
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.mtp.utils.StringUtils2
import ok.BaseCodeMessage
import util.SafeMaps

class StreamReport : BaseCodeMessage {
    constructor(code: Int, msg: String) : this(code, msg, 3)

    constructor(code: Int, msg: String, level: Int) : super(code, msg, level)

    override fun func(): String {
        return "STREAM"
    }

    object StreamStatus {
        private const val STREAM_KEY = "Stream"

        @JvmField
        var lastStreamName: String = ""
        @JvmField
        var lastMapLength: Int = 0
        @JvmField
        var lastReportTime: Long = 0L

        // Skips the report when the same stream and map size were reported within the last minute
        @JvmStatic
        fun report(streamName: String, map: Map<String, String>?) {
            // The sum of value lengths is compared, not the entry count; {"a":"xy","b":"z"} gives
            // 3, so a changed value of the same length still counts as a repeat.
            val mapLength = computeMapLength(map)

            if (StringUtils2.isEqual(lastStreamName, streamName) &&
                    lastMapLength == mapLength &&
                    isTimeNotReady("cloudStreamReport", lastReportTime, 60000L)
            ) {
                return
            }

            // The state is recorded before sending, so this report starts the next 60-second
            // window.
            lastStreamName = streamName
            lastMapLength = mapLength
            lastReportTime = SystemClock.uptimeMillis()

            val args = ArrayMap<String, String>().apply {
                SafeMaps.put(this, "name", streamName)
                if (map != null) {
                    SafeMaps.putAll(this, map)
                }
            }

            // Every report sent here uses the MIX_START preset, code 1500.
            Func.report(MIX_START, args)
        }

        /**
         * Returns 0 for a null map and logs each entry's length before the total.
         */
        fun computeMapLength(map: Map<String, String>?): Int {
            var total = 0
            if (map != null) {
                for ((key, value) in map) {
                    val len = value.length
                    total += len
                    L.debug(STREAM_KEY, "mapLength $key $len")
                }
            }
            L.debug(STREAM_KEY, "totalMapLength $total")
            return total
        }

        /**
         * Returns true while still inside the interval and logs the remaining milliseconds. Uptime
         * excludes deep sleep.
         */
        fun isTimeNotReady(tag: String, lastTime: Long, intervalMillis: Long): Boolean {
            val remaining = intervalMillis - (SystemClock.uptimeMillis() - lastTime)
            // A lastTime of 0 means nothing has been reported yet, so the first call is always
            // ready. With an interval of 60000 and 45000 elapsed, the remaining time is 15000, so
            // the call returns true.
            val isReady = lastTime == 0L || remaining <= 0L
            return if (!isReady) {
                L.info(STREAM_KEY, "$tag isTimeNotReady timeRemain:$remaining")
                true
            } else {
                false
            }
        }

        /**
         * Presets use positive codes for steps and negative codes for failures. MIX_OK is sent at
         * level 2, and the others use the default level 3.
         */
        @JvmField
        var PUSH_START = StreamReport(1000, "推流")

        @JvmField
        var PUSH_READY_OK = StreamReport(1100, "推流准备返回")

        @JvmField
        var PUSH_READY_FAIL = StreamReport(-1100, "推流准备失败")


        @JvmField
        var PUSH_PACKET_LOSS = StreamReport(-1002, "丢包高")

        @JvmField
        var MIX_START = StreamReport(1500, "混画开始")

        @JvmField
        var MIX_OK = StreamReport(1510, "混画成功", 2)

        @JvmField
        var MIX_FAIL = StreamReport(-1510, "混画失败")

        @JvmField
        var STREAM_BREAK = StreamReport(2000, "断流")

        @JvmField
        var CUT_REQUEST = StreamReport(3000, "切流请求")

        @JvmField
        var CUT_OK = StreamReport(3001, "切流请求成功")

        @JvmField
        var CUT_FAIL = StreamReport(-3001, "切流请求失败")

        @JvmField
        var CUT_START = StreamReport(4000, "切流开始")
    }
}
