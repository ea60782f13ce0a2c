/*
 * Pushes encoded audio and video over an RTC link through RtcUpload and turns the link's callbacks
 * into listener events and monitor reports. start builds and starts the native upload. RtcCallback
 * then drives handleConnected and handleClose, and sendAudio and sendVideo pass isUploadReady only
 * once isConnected is true. A type 7 header frame is split into two parameter buffers, and these
 * go in front of the next video frame as one combined frame, which triggers onPublishSuccess at
 * most once per start. stop detaches the upload first so that later sends are rejected, then tears
 * down the native side and any local dump recording.
 */
package com.dallevex.mint.upload.rtc

import android.text.TextUtils
import android.util.Log

import com.dallevex.mint.upload.api.IUpload
import com.dallevex.mint.upload.api.UploadConfig
import com.dallevex.mint.upload.api.rtsp.PcUploadConfig
import com.dallevex.rtcupload.IRtcCallback
import com.dallevex.rtcupload.RtcUpload

import app.monitor.MonitorTrackerHub
import app.stats.StatsNode

import log.MintLogFacade
import log.ThrottledLogger

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean

//通过 RTC 上传音视频数据
class LiveRtcUpload : IUpload() {
    /**
     * This is non-null only between a start whose native start did not throw and the next stop,
     * and start refuses to run while it is set.
     */
    private var upload: RtcUpload? = null
    /**
     * These are the last frame rate and bitrate forwarded to the listener. createRtcUpload seeds
     * them from the config, so callbacks report only changes from those values.
     */
    private var lastFps = 0
    private var lastBitrateKbps = 0
    /**
     * startLocalRecording sets this when the config asks for a dump. While isRecordingLocalFile is
     * true, every video frame sent through sendData is also written here.
     */
    private var videoFileWriter: VideoFileWriter? = null
    private var isRecordingLocalFile = false

    // 复用的 ByteBuffer
    private var audioBuffer: ByteBuffer? = null
    /**
     * audioBuffer and videoBuffer are reused across sends and grown only when a larger frame
     * arrives, so each holds only the latest frame of its kind.
     */
    private var videoBuffer: ByteBuffer? = null
    /**
     * These hold the two halves of the last header frame, already flipped for reading.
     * sendFirstVideoFrame drains both into the combined frame.
     */
    private var spsBuffer: ByteBuffer? = null
    private var ppsBuffer: ByteBuffer? = null
    /**
     * A valid header frame sets this and the next video frame clears it; that frame is then sent
     * combined with spsBuffer and ppsBuffer.
     */
    private var hasVideoHeader = false

    /**
     * isStarted gates handleConnected, so callbacks that come after stop, a failed start or a
     * dropped link are ignored. isConnected gates every send.
     */
    private val isStarted = AtomicBoolean(false)
    private val isConnected = AtomicBoolean(false)
    /**
     * This becomes true once per start, at the first combined frame. handleClose reads it to
     * report that no first frame went out.
     */
    private var isFirstVideoSend: AtomicBoolean = AtomicBoolean(false)
    private val videoTimeLog = ThrottledLogger("RtcUploadVideo", BUFFER_LOG_THRESHOLD)
    private val audioTimeLog = ThrottledLogger("RtcUploadAudio", BUFFER_LOG_THRESHOLD)

    class RtcCallback(upload: LiveRtcUpload) : IRtcCallback {
        // The upload is held only weakly, so this callback does not keep it reachable. Once the
        // upload is collected, each callback only logs.
        private val weak = WeakReference(upload)
        override fun onError(code: Int, message: String) {
            MintLogFacade.logError("LiveRtcUpload", "onError code $code->$message,${Thread.currentThread().name}")
            weak.get()?.run {
                handleConnected(false)
            }
            MintLogFacade.logError("LiveRtcUpload", "onError finish code $code->$message,${Thread.currentThread().name}")
        }

        override fun onStateChanged(code: Int, state: String) {
            MintLogFacade.info("LiveRtcUpload", "onStateChanged code $code:$state,${Thread.currentThread().name}")
            val upload = weak.get() ?: return
            upload.run {
                val myState: RtcUpload.State? = RtcUpload.State.fromValue(code);
                // fromValue gives a nullable State, so an unknown code lands in the else branch
                // and is only logged.
                when (myState) {
                    RtcUpload.State.RTC_CONNECTED -> {
                        handleConnected(true)
                    }
                    RtcUpload.State.RTC_DISCONNECTED, RtcUpload.State.RTC_FAILED -> {
                        handleConnected(false)
                    }
                    RtcUpload.State.RTC_CLOSE -> {
                        handleClose()
                    }
                    else -> {
                        MintLogFacade.info("LiveRtcUpload", "onStateChanged other:$state")
                    }
                }
            }
            MintLogFacade.info("LiveRtcUpload", "onStateChanged finish code $code:$state,${Thread.currentThread().name}")
        }

        override fun onForceIFrame() {
            MintLogFacade.info("LiveRtcUpload", "onForceIFrame")
            weak.get()?.run {
                mListener?.onVideoRequireAnIFrame()
            }
        }

        override fun onVideoBitrateChanged(bps: Int) {
            weak.get()?.run {
                // A value is forwarded only when it differs from the stored one, so a callback
                // that repeats the configured bitrate is not passed on.
                if (bps != lastBitrateKbps) {
                    lastBitrateKbps = bps
                    MintLogFacade.info("LiveRtcUpload", "onVideoBitrateChanged kbps $bps")
                    mListener?.onVideoBitrateChange(bps)
                }
            }
        }

        override fun onVideoFramerateChanged(fps: Int) {
            weak.get()?.run {
                if (fps != lastFps) {
                    lastFps = fps
                    MintLogFacade.info("LiveRtcUpload", "onVideoFramerateChanged fps $fps")
                    mListener?.onFrameRateChange(fps)
                }
            }
        }

    }


    /**
     * This runs on RTC_CLOSE whatever isStarted holds. If no combined first frame was sent since
     * start, it reports a failed push to the monitor; it then tells the listener that stopping
     * finished with 0.
     */
    private fun handleClose() {
        isConnected.set(false)
        if (!isFirstVideoSend.get()) {
            MonitorTrackerHub.getInstance().onPushRetry(false, -1)
            MintLogFacade.info(TAG, "首帧发送失败")
        }
        mListener?.onStopResult(0)
    }

    /**
     * There are three transitions. Connected to disconnected clears isStarted and reports link
     * break -1. Disconnected to connected sets isConnected and reports start success. A failure
     * while never connected reports -100 to both the monitor and the listener and leaves isStarted
     * set, so a later RTC_CONNECTED can still succeed. A repeated connected event changes nothing.
     */
    private fun handleConnected(connected: Boolean) {
        if (!isStarted.get()) {
            return
        }
        val oldConnected = isConnected.get()
        if (oldConnected && !connected) {
            isStarted.set(false)
            mListener?.onLinkBreak(-1)
        } else if (!oldConnected && connected) {
            isConnected.set(true)
            mListener?.onStartResult(0)
            MonitorTrackerHub.getInstance().onPushNetworkChanged(true, 0)
        } else if (!oldConnected && !connected) {
            MonitorTrackerHub.getInstance().onPushNetworkChanged(false, -100)
            mListener?.onLinkBreak(-100)
        }
    }


    /**
     * One upload per instance: a second start before stop, or a config of another type, is logged
     * and ignored with no listener callback.
     */
    override fun start(config: UploadConfig) {
        if (upload != null || config !is PcUploadConfig) {
            MintLogFacade.logError(TAG, "start fail: upload exists or config type error.")
            return
        }
        // The flags are reset before the native start, so state callbacks that arrive during it
        // are handled rather than dropped by handleConnected.
        isStarted.set(true)
        isConnected.set(false)
        isFirstVideoSend.set(false)
        MintLogFacade.info(
            TAG,
            "start rtc_url=" + config.url + ", h265=" + config.isH265 + "," + Thread.currentThread().name
        )
        try {
            if (config.isDumpData && !TextUtils.isEmpty(config.dumpPath)) {
                startLocalRecording(config.dumpPath)
            }
            // upload is assigned only after the native start returns. If that start throws, the
            // field stays null and start can be called again; the listener then gets -1 and
            // isStarted is cleared.
            val newUpload = createRtcUpload(config)
            newUpload.start(config.url, "")
            upload = newUpload
            MintLogFacade.info(TAG, "mUpload.start finish")
            MonitorTrackerHub.getInstance().onPushStart()
        } catch (e: Exception) {
            MintLogFacade.logError(TAG, "rtc初始化失败: " + Log.getStackTraceString(e))
            isStarted.set(false)
            mListener?.onStartResult(-1)
        }
    }


    /**
     * 创建 RtcUpload 实例
     */
    private fun createRtcUpload(config: PcUploadConfig): RtcUpload {
        // The bitrate is kept divided by 1000; for example, a realVideoBitrateInbps of 2,000,000
        // gives 2000. This value goes to configureVideo and is compared in onVideoBitrateChanged.
        lastBitrateKbps = config.realVideoBitrateInbps / 1000
        lastFps = config.fps
        MintLogFacade.info(TAG,"createRtcUpload jsonInfo ${config}.jsonInfo")
        MintLogFacade.info(
            TAG,
            ("createRtcUpload audio sampleRate ${config.sampleRate}"
                    + ",bitrate ${config.audioBitrateInbps * 1000}"
                    + ",useAacEncoder ${config.useAacEncoder}")
        )
        MintLogFacade.info(
            TAG,
            "createRtcUpload video gop 3,bitrate $lastBitrateKbps,fps $lastFps,isH265 ${config.isH265}"
        )
        return RtcUpload().apply {
            // The order is log sink, then callback, then create with the config JSON, then audio
            // and video settings. The audio bitrate passed on is audioBitrateInbps times 1000, and
            // the video gop is fixed at 3.
            RtcUpload.setIRtcLog(SimpleLog())
            setRtcCallback(createRtcCallback())
            create(config.jsonInfo)
            configureAudio(
                config.sampleRate,
                1000 * config.audioBitrateInbps,
                config.useAacEncoder
            )
            configureVideo(3, lastBitrateKbps, lastFps, config.isH265)
        }
    }

    /**
     * 创建 RtcCallback 实例
     */
    private fun createRtcCallback(): RtcCallback {
        return RtcCallback(this)
    }

    override fun updateConfig(config: UploadConfig?) {
    }

    /**
     * 发送音频数据
     */
    @Synchronized
    override fun sendAudio(data: ByteArray, dataSize: Int, ts: Long) {
        // This is synchronized with sendVideo, so the two never run prepareBuffer or sendData at
        // the same time. Frames that arrive before the link connects are dropped, and each one
        // logs an error.
        if (!isUploadReady()) return
        audioBuffer = prepareBuffer(audioBuffer, data, dataSize)
        sendData(upload, audioBuffer, ts, false, 0)
        audioTimeLog.logLazy { "pts=$ts,len=$dataSize" }
    }

    /**
     * 检查上传是否就绪
     */
    private fun isUploadReady(): Boolean {
        if (upload == null || !isConnected.get()) {
            MintLogFacade.logError(
                TAG,
                "Upload not ready: upload=${upload == null}, connected=${isConnected.get()}"
            )
            return false
        }
        return true
    }

    /**
     * 准备 ByteBuffer，复用现有实例避免频繁创建
     */
    private fun prepareBuffer(
        existingBuffer: ByteBuffer?,
        data: ByteArray,
        dataSize: Int
    ): ByteBuffer {
        // A direct buffer is allocated only if none exists or the existing one is too small. For
        // example, capacity 4096 with dataSize 5000 allocates 5000 bytes, and a later 3000-byte
        // frame reuses that buffer. After flip, position is 0 and limit is dataSize, so only this
        // call's bytes can be read.
        val buffer = if (existingBuffer == null || existingBuffer.capacity() < dataSize) {
            ByteBuffer.allocateDirect(dataSize).order(ByteOrder.nativeOrder())
        } else {
            existingBuffer
        }

        buffer.clear()
        buffer.limit(dataSize)
        buffer.put(data, 0, dataSize)
        buffer.flip()
        return buffer
    }

    /**
     * 统一的数据发送方法
     */
    private fun sendData(
        upload: RtcUpload?,
        buffer: ByteBuffer?,
        pts: Long,
        isVideo: Boolean,
        frameType: Int,
        encodeTimeMs: Long = 0
    ) {
        // The connection is checked again here because it can drop after isUploadReady, and
        // sendFirstVideoFrame also calls in directly.
        if (upload == null || !isConnected.get() || buffer == null) {
            MintLogFacade.logError(
                TAG,
                "mUpload is null=${upload == null},mConnected:${isConnected.get()}"
            )
            return
        }
        try {
            val success: Boolean
            if (isVideo) {

                // 如果正在录制，通过 duplicate 复制数据写入本地文件，不改变原 buffer 的位置
                if (isRecordingLocalFile) {
                    // The bytes are copied through a duplicate, so the original buffer's position
                    // stays at 0 and sendVideoData still sees every byte.
                    val data = ByteArray(buffer.remaining())
                    val currentBuffer = buffer.duplicate()
                    currentBuffer.get(data)
                    videoFileWriter?.writeVideoData(data, data.size, pts, frameType)
                }
                success =
                    upload.sendVideoData(getVideoFrameType(frameType), buffer, pts, encodeTimeMs)
            } else {
                success = upload.sendAudioData(buffer, pts)
            }

            // A false return is only logged: the frame is not retried and the caller is not told.
            if (!success) {
                MintLogFacade.info(
                    TAG,
                    "sendData failed isVideo=$isVideo, pts=$pts, frameType=$frameType"
                )
            }
        } catch (e: Exception) {
            MintLogFacade.logError(
                TAG,
                "sendData error: " + Log.getStackTraceString(e)
            )
        }
    }


    /**
     * 关闭RTC上传
     */
    override fun stop() {
        MintLogFacade.info(
            TAG,
            "stop from " + Thread.currentThread().name + ": " + Log.getStackTraceString(
                Throwable()
            )
        )
        // Clearing upload first makes isUploadReady fail for any send that follows, before the
        // native teardown runs.
        val oldUpload = upload
        upload = null
        isStarted.set(false)
        isConnected.set(false)
        // The native stop and close and the stop report run whenever an upload exists, connected or
        // not. Local recording is ended in every case.
        if (oldUpload != null) {
            try {
                oldUpload.stop(true)
                oldUpload.close()
            } catch (e: Exception) {
                MintLogFacade.logError(
                    (TAG),
                    ("stop error: " + Log.getStackTraceString(e))
                )
            } finally {
                MonitorTrackerHub.getInstance().onPushStop()
                MintLogFacade.info(TAG, ("stop finish " + Thread.currentThread().name))
            }
        }
        stopLocalRecording()
    }

    /**
     * If the writer fails to start, isRecordingLocalFile stays false and sendData writes nothing
     * to it.
     */
    private fun startLocalRecording(dumpPath: String): Boolean {
        videoFileWriter = VideoFileWriter(dumpPath)
        isRecordingLocalFile = videoFileWriter!!.startWriting()
        MintLogFacade.info(TAG, "startLocalRecording result: $isRecordingLocalFile")
        return isRecordingLocalFile
    }

    private fun stopLocalRecording(): Boolean {
        // With no writer this returns false, and the recording flag is cleared either way.
        val result = videoFileWriter?.stopWriting() ?: false
        isRecordingLocalFile = false
        MintLogFacade.info(TAG, "stopLocalRecording result: $result")
        return result
    }


    /**
     * 发送视频数据
     */
    @Synchronized
    override fun sendVideo(
        data: ByteArray,
        size: Int,
        ts: Long,
        dts: Long,
        frameType: Int,
        statsNode: StatsNode?
    ) {
        // Header frames are dropped too while the link is down, so a header that arrives before
        // RTC_CONNECTED never sets hasVideoHeader.
        if (!isUploadReady()) {
            return
        }
        // Type 7 is treated as a header that carries two parameter sets; it is stored, not sent.
        if (frameType == 7) {
            handleHeaderFrame(data, size)
            return
        }

        var encodeTimeMs = 0L
        val statsSample = statsNode?.child
        // encodeTimeMs is the sample's max minus its min; for example, 1040 and 1000 give 40.
        // Without a sample it stays 0.
        if (statsNode != null && statsSample != null) {
            MonitorTrackerHub.getInstance().onProcessFrame(frameType, ts, System.currentTimeMillis(), statsSample)
            encodeTimeMs = statsSample.max - statsSample.min
        }
        videoBuffer = prepareBuffer(videoBuffer, data, size)
        // The first frame after a header is sent combined with it, as frame type 9; later frames
        // are sent alone.
        if (hasVideoHeader) {
            hasVideoHeader = false
            sendFirstVideoFrame(ts, encodeTimeMs)
        } else {
            videoTimeLog.logLazy { ("pts=" + ts + ", dts=" + dts + ", frameType=" + frameType + " ,len=" + size + ",encodeTimeMs=" + encodeTimeMs) }

            sendData(upload, videoBuffer, ts, true, frameType, encodeTimeMs)
        }
    }

    /**
     * 处理头信息帧
     */
    private fun handleHeaderFrame(data: ByteArray?, size: Int) {
        // A separator must be found at index 4 or later. A result of -1 means the frame is logged
        // as malformed and ignored, and any earlier header stays in place.
        val splitIndex = findHeaderSeparator(data)
        if (splitIndex > 0) {
            hasVideoHeader = true
            // The bytes before splitIndex become spsBuffer. Because prepareBuffer copies from
            // offset 0, ppsBuffer is sized as size minus splitIndex and then refilled from
            // splitIndex. For example, size 30 and split 18 give buffers of 18 and 12 bytes, and
            // the second starts with its own 00 00 00 01.
            spsBuffer = prepareBuffer(null, data!!, splitIndex)
            ppsBuffer = prepareBuffer(null, data, size - splitIndex)
            ppsBuffer!!.clear()
            ppsBuffer!!.put(data, splitIndex, size - splitIndex)
            ppsBuffer!!.flip()
            MintLogFacade.info(TAG, "first video HEADER_FRAME ...")
            MonitorTrackerHub.getInstance().onPushError()
        } else {
            MintLogFacade.logError(TAG, "sps/pps format error.")
        }
    }

    /**
     * 从下标 4 开始查找 00 00 00 01 分隔符的位置
     */
    private fun findHeaderSeparator(data: ByteArray?): Int {
        // Starting at 4 skips the start code at the front of the frame. The range ends 3 short of
        // the end so data[i + 3] stays in bounds, and an array shorter than 8 bytes returns -1.
        for (i in 4..<data!!.size - 3) {
            if (data[i].toInt() == 0 && data[i + 1].toInt() == 0 &&
                data[i + 2].toInt() == 0 && data[i + 3].toInt() == 1
            ) {
                return i
            }
        }
        return -1
    }

    /**
     * 发送第一帧视频（合并SPS+PPS+Video）
     */
    private fun sendFirstVideoFrame(ts: Long, encodeTimeMs: Long) {
        // 使用 ByteBuffer 批量操作
        val totalLength = (spsBuffer?.remaining() ?: 0) +
                (ppsBuffer?.remaining() ?: 0) +
                (videoBuffer?.remaining() ?: 0)

        // The three puts drain spsBuffer, ppsBuffer and videoBuffer to their limits; for example,
        // 18 + 12 + 5000 bytes give a 5030-byte frame.
        val combinedBuffer = ByteBuffer.allocateDirect(totalLength).order(ByteOrder.nativeOrder())

        // SPS
        spsBuffer?.let { combinedBuffer.put(it) }
        // PPS
        ppsBuffer?.let { combinedBuffer.put(it) }
        // Video
        videoBuffer?.let { combinedBuffer.put(it) }
        combinedBuffer.flip()
        MintLogFacade.info(
            (TAG),
            ("sendFirstVideoFrame totalLength:" + totalLength + ",pts " + ts+ ",encodeTimeMs "+encodeTimeMs)
        )
        // Type 9 maps to kIDR in getVideoFrameType. compareAndSet runs whatever sendData did, so
        // onPublishSuccess and the monitor retry report fire at most once per start.
        sendData(upload, combinedBuffer, ts, true, 9, encodeTimeMs)
        if (isFirstVideoSend.compareAndSet(false, true)) {
            MintLogFacade.info(TAG, "sendFirstVideoFrame onPublishSuccess")
            mListener?.onPublishSuccess()
            MonitorTrackerHub.getInstance().onPushRetry(true, 0)
        }
    }

    /**
     * 0 and 4 both map to kIFrame, and any unlisted value maps to kUnknown.
     */
    private fun getVideoFrameType(frameType: Int): RtcUpload.VideoFrameType {
        val vFrameType: RtcUpload.VideoFrameType = when (frameType) {
            0, 4 -> RtcUpload.VideoFrameType.kIFrame
            2 -> RtcUpload.VideoFrameType.kBFrame
            1 -> RtcUpload.VideoFrameType.kPFrame
            9 -> RtcUpload.VideoFrameType.kIDR
            7 -> RtcUpload.VideoFrameType.kHeader
            else -> RtcUpload.VideoFrameType.kUnknown
        }
        return vFrameType
    }

    companion object {
        private const val TAG = "LiveRtcUpload"
        private const val BUFFER_LOG_THRESHOLD = 20000L
    }

    /**
     * This runs at construction, before any start, and reports state 4 to the monitor hub.
     */
    init {
        MintLogFacade.info((TAG), "new LiveRtcUpload " + Thread.currentThread().name)
        MonitorTrackerHub.getInstance().onPushState(4)
    }
}
