/*
 * Sends a monitoring record for a format conversion with status, error code and message, source
 * url, start time, duration and the device's Wi-Fi IPv4 address. The reported flag makes
 * reportConversionResult do nothing after its first send until resetReported is called.
 * getInstance hands out one shared instance, so every caller shares that flag.
 */
package app.monitor.report

import android.content.Context
import android.net.wifi.WifiManager
import com.duowan.auk.ArkValue
import com.duowan.live.utils.SystemInfoUtils
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.Field
import util.SafeLists

/**
 * 格式转换结果上报
 */
class FormatConversionReporter : ReportBase() {

    var reported = false

    override fun getIndexName(): String {
        return "show.videoeditor.edit.format.conversion"
    }


    private fun getLocalIpAddress(): String? {
        val wifiInfo = SystemInfoUtils.getConnectionInfo(ArkValue.gContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        return if (wifiInfo != null) {
            intToIpString(wifiInfo.ipAddress)
        } else {
            "0.0.0.0"
        }
    }

    /**
     * Reads the int as little-endian bytes, lowest byte first, so 0x0100A8C0 gives 192.168.0.1.
     */
    private fun intToIpString(ipInt: Int): String? {
        return (ipInt and 0xFF).toString() + "." +
                (ipInt shr 8 and 0xFF) + "." +
                (ipInt shr 16 and 0xFF) + "." +
                (ipInt shr 24 and 0xFF)
    }

    fun resetReported() {
        reported = false
    }

    /**
     * 在 resetReported 之前只上报一次
     */
    fun reportConversionResult(
        status: Int,
        code: Int,
        msg: String?,
        url: String?,
        startTime: Long?,
        duration: Long?
    ) {
        // Repeated calls made before resetReported return here without sending.
        if (reported) {
            return
        }
        val detail = createDetail()
        // =========== 上报具体的信息 ===================
        val dimensions = ArrayList<Dimension>()
        val success = Dimension().apply {
            sName = "success"
            sValue = "$status"  // 1为成功，0为失败
        }.also { SafeLists.add(dimensions, it) }
        val retCode = Dimension().apply {
            sName = "error_code"
            sValue = "$code"
        }.also { SafeLists.add(dimensions, it) }
        val retMsg = Dimension().apply {
            sName = "error_msg"
            sValue = msg
        }.also { SafeLists.add(dimensions, it) }
        val video = Dimension().apply {
            sName = "url"
            sValue = url
        }.also { SafeLists.add(dimensions, it) }
        val startTimeDimension = Dimension().apply {
            sName = "start_time"
            // The string template turns a null startTime or duration into the text null.
            sValue = "$startTime"
        }.also { SafeLists.add(dimensions, it) }
        val durationDimension = Dimension().apply {
            sName = "duration"
            sValue = "$duration"
        }.also { SafeLists.add(dimensions, it) }
        val ip = Dimension().apply {
            sName = "ip"
            sValue = getLocalIpAddress()
        }.also { SafeLists.add(dimensions, it) }

        detail.vDimension = dimensions

        // v_field
        val fields = ArrayList<Field>()

        // This field always carries 0.0; timing is sent in the start_time and duration dimensions.
        val costTime = Field().apply {
            sName = "value"
            fValue = 0.0
        }.also { SafeLists.add(fields, it) }
        detail.vFiled = fields
        reportDetail(detail)

        reported = true

    }

    companion object {

        private var sharedInstance: FormatConversionReporter? = null
            get() {
                if (field == null) {
                    field = FormatConversionReporter()
                }
                return field
            }

        /**
         * Synchronized on the companion so the lazy getter builds only one instance when first
         * calls happen at the same time.
         */
        @Synchronized
        fun getInstance(): FormatConversionReporter {
            return sharedInstance!!
        }
    }
}
