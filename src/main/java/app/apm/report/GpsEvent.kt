/*
 * Reports the stages of a location fetch (start, success, failure and timeout) through
 * Func.report. Each report is a GpsEvent whose func() tags it "LOCATION" and whose code tells the
 * stages apart. The caller keeps a start timestamp in milliseconds and passes it to one of the
 * outcome reporters, which put the time elapsed since then under "time". Each params map is a
 * LinkedHashMap, so keys keep the order in which they are put.
 */
package app.apm.report

import android.annotation.SuppressLint
import ok.BaseCodeMessage
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.ciku.apm.function.Func
import java.util.LinkedHashMap

@SuppressLint("LiveAvoidJavaCollection")
class GpsEvent(code: Int, msg: String) : BaseCodeMessage(code, msg) {
    override fun func(): String {
        return "LOCATION"
    }

    object GpsReporter {
        @JvmStatic
        fun reportGpsFailure(locationMode: String, start: Long, bestProvider: String, permission: Boolean) {
            // Nothing is sent unless start is positive; e.g. start = 1000 and a current time of
            // 1750 give time = 750.
            if (start > 0) {
                val params: MutableMap<String, Any> = LinkedHashMap()
                val current = System.currentTimeMillis()
                params["gameId"] = ChannelInfoConfig.getLastLabelId()
                params["mode"] = locationMode
                params["provider"] = bestProvider
                params["time"] = current - start
                params["permission"] = permission
                Func.report(GpsEvent(-2000, "gps定位获取失败"), params)
            }
        }

        @JvmStatic
        @SuppressLint("LiveAvoidJavaArray")
        fun reportGpsSuccess(
            locationMode: String,
            start: Long,
            location: DoubleArray,
            bestProvider: String,
            permission: Boolean
        ) {
            if (start > 0) {
                val params: MutableMap<String, Any> = LinkedHashMap()
                val current = System.currentTimeMillis()
                params["gameId"] = ChannelInfoConfig.getLastLabelId()
                params["mode"] = locationMode
                params["provider"] = bestProvider
                params["time"] = current - start
                // location must hold at least two values, longitude at index 0 and latitude at
                // index 1; a shorter array throws ArrayIndexOutOfBoundsException.
                params["longitude"] = location[0]
                params["latitude"] = location[1]
                params["permission"] = permission
                Func.report(GpsEvent(2000, "gps定位获取成功"), params)
            }
        }

        @JvmStatic
        fun reportGpsTimeout(locationMode: String, start: Long, permission: Boolean) {
            if (start > 0) {
                val params: MutableMap<String, Any> = LinkedHashMap()
                val current = System.currentTimeMillis()
                params["gameId"] = ChannelInfoConfig.getLastLabelId()
                params["mode"] = locationMode
                params["time"] = current - start
                params["permission"] = permission
                Func.report(GpsEvent(-3000, "gps定位获取超时"), params)
            }
        }

        @JvmStatic
        fun reportGpsStart(locationMode: String, permission: Boolean) {
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["gameId"] = ChannelInfoConfig.getLastLabelId()
            params["mode"] = locationMode
            params["permission"] = permission
            Func.report(GpsEvent(1000, "开始gps位置获取"), params)
        }
    }
}
