/*
 * Turns a LivingParams into a PcUploadConfig for streaming. createPcUploadConfig reads the H265
 * request and raw JSON from the params and has setUploadConfig fill the shared video, audio and
 * orientation fields. It then sets the upload type, an optional dump path, the URL and the
 * transport type. Flags read through LiveProperties, StreamProperties and LiveConfig are sampled
 * once, at call time.
 */
package app.upload3

import android.util.Log
import app.live2.LiveTypeHelper
import app.publish.config.PublishConfigConverter
import stream.config.StreamProperties
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.library.media.manager.LivingParams
import com.duowan.live.one.util.ScreenUtils as ScreenUtil
import com.dallevex.live.LiveConfig
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.upload.api.UploadConfig
import com.dallevex.mint.upload.api.rtsp.PcUploadConfig
import org.json.JSONObject

object PcUploadConfigHelper {

    @JvmStatic
    fun createPcUploadConfig(
        livingParams: LivingParams,
        autoOrientation: Boolean
    ): UploadConfig {
        val pcUploadConfig = PcUploadConfig().apply {
            var json: String?
            var useH265 = false
            // Any exception from parsing sJsonInfo, such as malformed or null text, falls back to
            // an empty JSON object with H265 off.
            try {
                val jsonObject = JSONObject(livingParams.sJsonInfo)
                useH265 = jsonObject.optBoolean("useH265", false)
                json = livingParams.sJsonInfo
            } catch (e: Exception) {
                L.info("PcUploadConfigHelper", Log.getStackTraceString(e))
                json = "{}"
            }
            jsonInfo = json
            setUploadConfig(livingParams, this, useH265, autoOrientation)
            // Streams matching isModeMinus4 use upload type 4 and may dump data into the app's
            // external "video" directory when that directory is available; all other streams use
            // type 2.
            if (LiveTypeHelper.isModeMinus4(livingParams.iStreamType)) {
                uploadType = 4
                if (LiveProperties.enableRtcDump.get()) {
                    isDumpData = true
                    ArkValue.gContext.getExternalFilesDir("video")?.let {
                        dumpPath = it.absolutePath
                    }
                }
            } else {
                uploadType = 2
            }
            val url = livingParams.getSRtmpUrl()
            this.url = url
            // A URL containing the literal checked here forces transType 1. Otherwise the
            // configured value passes through only when it is 1 or 2, and any other value becomes
            // 0.
            if (url.contains("127.0.0.1")) {
                transType = 1
            } else {
                transType = when (StreamProperties.rtspTransType.get()) {
                    2 -> 2
                    1 -> 1
                    else -> 0
                }
            }
            // Logged after setUploadConfig, so codecType shows the final choice.
            L.info(
                "PcUploadConfigHelper",
                "createPcUploadConfig,uploadType:$uploadType,url:$url,jsonInfo:$jsonInfo,codecType:$codecType"
            )
        }
        return pcUploadConfig
    }

    private fun setUploadConfig(
        livingParams: LivingParams,
        uploadConfig: UploadConfig,
        useH265: Boolean,
        autoOrientation: Boolean
    ) {
        uploadConfig.apply {
            encodeWidth = livingParams.encodeWidth()
            encodeHeight = livingParams.encodeHeight()
            fps = livingParams.videoFrameRate
            minVideoBitrateInbps = livingParams.minVideoBitrate
            maxVideoBitrateInbps = livingParams.maxVideoBitrate
            realVideoBitrateInbps = livingParams.videoBitrate
            // H265 (codec 1) needs both the global switch and the per-stream JSON flag; if either
            // is off, the codec is 0.
            codecType = if (LiveProperties.enableH265.get() && useH265) 1 else 0
            isSydaLin = livingParams.isEnableHardware
            // The audio format is fixed at 44.1 kHz, stereo, 16-bit, regardless of the params.
            sampleRate = 44100
            channels = 2
            bitsPerSample = 16
            audioBitrateInbps = LiveConfig.audioBitrateInKbps.get().toInt()
            seqNum = PublishConfigConverter.parseSeqNum(livingParams.sAdditionParam)
            baseTimestamp = LiveProperties.getMediaStartTime().toLong()
            this.autoOrientation = autoOrientation
            // Orientation is read from the screen at the moment of the call.
            isLandOrientation = ScreenUtil.isScreenLandscape()
        }
        L.info(
            "PcUploadConfigHelper",
            "setUploadConfig,encodeWidth:${uploadConfig.encodeWidth},encodeHeight:${uploadConfig.encodeHeight}"
        )
    }

}
