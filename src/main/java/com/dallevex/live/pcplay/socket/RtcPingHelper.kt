/*
 * Fetches cast settings from a host over HTTP, then measures a clock offset against the report
 * server, reporting the outcome through ICallback. startPing builds a /cast/info request from the
 * given URL's host and port. CastInfoCallback parses the JSON into a JsonInfo, fits its resolution
 * to the screen and encoder limits, and chains to tryTimePing. TimePingCallback fills in delta and
 * reports success. The two network callbacks run on OkHttp's threads, and pingGeneration keeps a
 * late response from an older ping out of cachedInfo.
 */
package com.dallevex.live.pcplay.socket

import android.net.Uri
import android.util.Log
import app.qrscan.QrScanConfig
import com.duowan.auk.util.L
import com.duowan.live.one.library.media.manager.ResolutionOptions
import com.duowan.live.one.library.media.manager.ResolutionParser
import com.duowan.live.one.util.ScreenUtils
import com.duowan.networkmars.wup.WupHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object RtcPingHelper {
    private const val TAG = "RtcPingHelper"
    /**
     * Cleared at the start of every startPing and written only by a cast-info response whose
     * generation still matches.
     */
    var cachedInfo: JsonInfo? = null
        private set
    /**
     * Bumped once per startPing; each CastInfoCallback captures it at construction to detect that
     * a newer ping has started.
     */
    @Volatile
    private var pingGeneration = 0

    /**
     * Checks only for zero, so negative values still count as valid.
     */
    fun isValidInfo(info: JsonInfo?): Boolean {
        return info != null && info.width != 0 && info.height != 0
                && info.fps != 0 && info.bitrate != 0
    }

    fun startPing(
        url: String,
        defaultAudioDevice:Int,
        defaultOrientation: Int,
        callback: ICallback
    ) {
        cachedInfo = null
        pingGeneration++
        val uri = Uri.parse(url)
        // A URL with no host fails immediately and synchronously on the caller's thread,
        // before any request is made.
        if (uri.host.isNullOrEmpty()) {
            callback.onResult(false, null)
            return
        }
        val isUsb = url.contains("127.0.0.1") // 检测到127才是usb
        // 创建 OkHttpClient 实例
        val client = OkHttpClient()
        val castUrl = "http://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}/cast/info"
        val startTime = System.currentTimeMillis()
        val request = Request.Builder()
            .url(castUrl)
            .addHeader("ua", WupHelper.getUa())
            .addHeader("isUsb", if (isUsb) "true" else "false")
            .addHeader("Accept", "application/json")
            .get()
            .build()
        L.info(TAG, "startPing castUrl->$castUrl")
        // enqueue returns at once; the result reaches callback later on an OkHttp worker thread.
        client.newCall(request).enqueue(CastInfoCallback(callback, startTime, defaultAudioDevice, defaultOrientation))
    }

    /**
     * Mutates info in place; invalid info (any zero field) is left untouched apart from the error
     * log.
     */
    private fun adjustResolution(info: JsonInfo) {
        if (!isValidInfo(info)) {
            L.error(TAG, "checkWidthHeight return:${info.width},${info.height},${info.fps},${info.bitrate}")
            return
        }
        val point = ScreenUtils.getLandScreenPoint()
        var widthClient = info.width
        var heightClient = info.height
        // Normalises to landscape, e.g. 1080x1920 becomes width 1920, height 1080.
        if (widthClient < heightClient) {
            widthClient = info.height
            heightClient = info.width
        }
        // When too wide, both screen sides replace the client's, so the client's aspect ratio is
        // dropped.
        if (widthClient > point.x) {
            widthClient = point.x
            heightClient = point.y
        }
        heightClient  = ResolutionParser.alignHeight(widthClient, heightClient, point,true)
        L.info(TAG, "checkWidthHeight ${info.width},${info.height} to $widthClient,$heightClient, screenSize $point")
        // The last entry of the list serves as the upper bound, with its sides sorted so width is
        // the larger one.
        val result = ResolutionOptions.getInstance().getResolutionSettingList(7)
        if (result.isNotEmpty()){
            val resolutionParam = result[result.size - 1]
            val encodeWidth = maxOf(resolutionParam.encodeHeight, resolutionParam.encodeWidth)
            val encodeHeight = minOf(resolutionParam.encodeHeight, resolutionParam.encodeWidth)
            // Capping happens if either side exceeds the bound, and then both sides take the
            // bound's values.
            if (widthClient > encodeWidth || heightClient > encodeHeight) {
                // The entry's sides are copied in landscape order.
                widthClient = encodeWidth
                heightClient = encodeHeight
                L.info(TAG, "checkWidthHeight over max ${widthClient},${heightClient}")
            }
        }
        info.width = widthClient
        info.height = heightClient
        L.info(TAG, "checkWidthHeight return ${info.width},${info.height}")
    }

    class CastInfoCallback(val callback: ICallback, val startTime: Long,val defaultAudioDevice: Int,
                           val defaultOrientation: Int) : Callback {
        /**
         * Read when startPing constructs this callback, i.e. just after the increment, so it
         * equals that call's generation.
         */
        private val generation = pingGeneration
        override fun onFailure(call: Call, e: IOException) {
            L.error(TAG, "Request failed: ${Log.getStackTraceString(e)}")
            callback.onResult(false, null)
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                try {
                    val bodyStr: String? = response.body?.string()
                    L.info(
                        TAG,
                        "Request successful: response->${System.currentTimeMillis() - startTime},bodyStr $bodyStr"
                    )
                    // An empty or missing body counts as failure.
                    if (bodyStr.isNullOrEmpty()) {
                        callback.onResult(false, null)
                        return
                    }
                    val jsonObject = JSONObject(bodyStr)
                    // whipUrl is the one required field; without it the ping fails.
                    var whipUrl = jsonObject.optString("whipUrl")
                    if (whipUrl.isNullOrEmpty()) {
                        callback.onResult(false, null)
                        L.error(TAG, "Request failed:whipUrl is $whipUrl")
                        return
                    }
                    var reportUrl = jsonObject.optString("reportUrl")
                    if (reportUrl.isNullOrEmpty()) {
                        reportUrl = null
                    }
                    if (null == reportUrl){
                        val uri = Uri.parse(whipUrl)
                        reportUrl = "http://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}/cast/report"
                    }
                    // Fields absent from the JSON fall back to 101, the caller's defaults, or 0.
                    val cmd = jsonObject.optInt("reportCmd",101)
                    val audioDevice = jsonObject.optInt("audioDevice", defaultAudioDevice)
                    var finalAudioDevice = audioDevice
                    // An audio device of 0 is raised to 1 when screen audio is enabled in the scan
                    // config.
                    if (finalAudioDevice == 0 && QrScanConfig.enableScreenAudio.get()){
                        finalAudioDevice = 1
                    }
                    val orientation = jsonObject.optInt("orientation", defaultOrientation)
                    val mobileCastType = jsonObject.optInt("mobileCastType", 0)
                    // Missing size, fps or bitrate stay 0, which makes isValidInfo fail so
                    // adjustResolution leaves them as sent.
                    val width = jsonObject.optInt("width", 0)
                    val height = jsonObject.optInt("height", 0)
                    val fps = jsonObject.optInt("fps", 0)
                    val bitrate = jsonObject.optInt("bitrate", 0)
                    val useH265 = jsonObject.optBoolean("useH265", false)

                    val info = JsonInfo(
                        json = bodyStr,
                        whipUrl = whipUrl,
                        reportUrl = reportUrl,
                        cmd = cmd,
                        audioDevice = finalAudioDevice,
                        orientation = orientation,
                        mobileCastType = mobileCastType,
                        useH265 = useH265,
                        width = width,
                        height = height,
                        fps = fps,
                        bitrate = bitrate,
                        delta = 0L,
                    )
                    adjustResolution(info)
                    // A stale response is not cached but still goes on to the time ping and
                    // reports to its callback.
                    if (generation == pingGeneration) {
                        cachedInfo = info
                    }

                    // Success is reported only from the time ping, so callback fires after both
                    // requests.
                    tryTimePing(info, callback)
                } catch (e: Exception) {
                    L.error(TAG, "Request failed: ${response.message}")
                    callback.onResult(false, null)
                }
            } else {
                L.error(TAG, "Request failed: ${response.message}")
                response.close()
                callback.onResult(false, null)
            }
        }
    }

    /**
     * startTime is the send time of the /ping request and is used both as the clientTimeMs header
     * and for the round-trip estimate.
     */
    class TimePingCallback(val callback: ICallback, val startTime: Long, val info: JsonInfo) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            L.error(TAG, "Request failed: ${Log.getStackTraceString(e)}")
            callback.onResult(false, null)
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                val nowTime = System.currentTimeMillis()
                val bodyStr: String? = response.body?.string()
                val clientTimeMsStr = response.header("clientTimeMs")
                val localTimeMs = response.header("localTimeMs")
                val serverTimeMs = response.header("serverTimeMs")
                L.info(TAG, "tryTimePing Response $bodyStr" +
                        " ,clientTimeMsStr $clientTimeMsStr" +
                        ",localTimeMs $localTimeMs" +
                        ",serverTimeMs $serverTimeMs" +
                        ",reqTime ${startTime}" +
                        " ,nowTime $nowTime")

                val clientTimePing = clientTimeMsStr?.toLongOrNull()
                val localTimePing = localTimeMs?.toLongOrNull()
                val serverTimePing = serverTimeMs?.toLongOrNull()
                // All three headers must parse as longs, though only serverTimeMs enters the
                // formula.
                if (serverTimePing != null && clientTimePing != null && localTimePing != null){
                    // Offset of local clock from server time, less half the round trip; e.g. start
                    // 1000, now 1200, server 900 gives (1200-900)-100 = 200.
                    info.delta = (nowTime - serverTimePing) - (nowTime - startTime)/2
                    L.info(TAG, "tryTimePing delta ${info.delta}")
                }else{
                    L.info(TAG, "tryTimePing Failed to parse time headers.")
                }
                L.info(TAG, "tryTimePing success ${info.toString()}")
                // Success is reported even when the headers are missing, with delta left at 0.
                callback.onResult(true, info)
            } else {
                L.error(TAG, "Request failed: ${response.message}")
                response.close()
                callback.onResult(false, null)
            }
        }
    }

    /**
     * Targets /ping on reportUrl's host and port, whatever path reportUrl had.
     */
    private fun tryTimePing(info: JsonInfo, callback: ICallback) {
        val uri = Uri.parse(info.reportUrl)
        val tryTimePingUrl = "http://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}/ping"
        // 创建 OkHttpClient 实例
        val client = OkHttpClient()
        val startTime = System.currentTimeMillis()
        val request = Request.Builder()
            .url(tryTimePingUrl)
            .addHeader("clientTimeMs", startTime.toString())
            .addHeader("Accept", "application/json")
            .get()
            .build()
        L.info(TAG, "tryTimePing $tryTimePingUrl,clientTimeMs $startTime")
        client.newCall(request).enqueue(TimePingCallback(callback, startTime, info))
    }

    /**
     * Width, height, fps, bitrate and delta are vars because adjustResolution and TimePingCallback
     * rewrite them after construction.
     */
    data class JsonInfo (
        val json: String,
        val whipUrl: String,
        val reportUrl: String,
        val cmd: Int,
        val audioDevice: Int,
        val orientation: Int,
        val mobileCastType: Int,
        var useH265: Boolean,
        var width: Int,
        var height: Int,
        var fps: Int,
        var bitrate: Int,
        var delta: Long,
    )

    /**
     * success is true only together with a non-null jsonInfo; failures pass null.
     */
    interface ICallback {
        fun onResult(success: Boolean, jsonInfo: JsonInfo?)
    }
}
