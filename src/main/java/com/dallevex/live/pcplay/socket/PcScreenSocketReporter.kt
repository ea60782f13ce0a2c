/*
 * Collects per-frame timing from the media pipeline and sends it as a periodic binary report over
 * a websocket channel. startReport registers this object with MonitorTrackerHub and starts a
 * SocketReportTimer whose ticks call sendReport. While reporting is true, the tracker callbacks
 * bump four counters and store a VideoReportItem for each selected frame. Each sendReport turns
 * the counters into rates over the time since the previous report, encodes the packet behind the
 * command byte, sends it and clears the counters and items. setCommand supplies the command byte
 * and the offset subtracted from every timestamp.
 */
package com.dallevex.live.pcplay.socket

import android.content.Context
import android.os.SystemClock
import app.callback.NoopListener
import app.monitor.MonitorTrackerHub
import app.stats.StatsSample
import app.websocket.WebSocketChannel
import com.duowan.HYLScreenCastReport.VideoReportItem
import com.duowan.HYLScreenCastReport.VideoReportPacket
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper
import com.duowan.taf.jce.JceOutputStream
import com.dallevex.liveconfig.api.LiveSPConfig
import com.dallevex.mint.common.apm.IMediaProcessTracker
import net.elvilio.ConnectionAdapter
import net.elvilio.ConnectionCallback
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class PcScreenSocketReporter(webSocketServer: String, context: Context) : ConnectionAdapter(), IMediaProcessTracker {

    private var serverUrl:String? = webSocketServer

    private val logTag = "PcScreenSocketManager"
    private val socketClient = WebSocketChannel(context)
    /**
     * Guards tryConnect against re-entry; connect sets it back to false when it returns, whether
     * or not the connect call threw, so a later tryConnect can retry.
     */
    private var connecting = false
    private var tube: ConnectionCallback? = null
    private val socketConfig = NoopListener()

    private var reportTimer: SocketReportTimer? = null

    private var lastSampleTime = 0L
    /**
     * Gates all four tracker callbacks; frames arriving before startReport or after stopReport
     * change no counter or item.
     */
    private var reporting = false
    /**
     * Subtracted from every timestamp in a report item, e.g. a videoPts of 5000 with a delta of
     * 1000 is sent as 4000.
     */
    private var ptsDelta = 0L
    private var lastLogTime = 0L
    /**
     * Written as the first byte of every report; toByte keeps only the low 8 bits, so 0x65 goes
     * out unchanged but values above 0xFF lose their high bits.
     */
    private var command = 0x65
    /**
     * Keyed by capturePts, so a later frame with the same capturePts replaces the earlier one; it
     * is filled and cleared only under reportLock.
     */
    private val reportItems = HashMap<Long, VideoReportItem>()
    private val captureCount = AtomicInteger(0)
    private val beforeEncodeCount = AtomicInteger(0)
    private val afterEncodeCount = AtomicInteger(0)
    private val sendCount = AtomicInteger(0)
    private val reportLock = AtomicBoolean()

    /**
     * Only these frame types produce report items, but frames of every type still count toward
     * sendFps.
     */
    private val reportFrameTypes =
        setOf(0, 1, 2, 4)

    override fun onProcessPause() {
        if (reporting) {
            // Counted into captureFps at the next report.
            captureCount.incrementAndGet()
        }
    }

    override fun onProcessStart() {
        if (reporting) {
            // Counted into beforeEncodeFps at the next report.
            beforeEncodeCount.incrementAndGet()
        }
    }
    override fun onProcessStop() {
        if (reporting) {
            // Counted into afterEncodeFps at the next report.
            afterEncodeCount.incrementAndGet()
        }
    }

    override fun onProcessFrame(
        frameType: Int,
        rawVideoCapturePts: Long,
        videoPts: Long,
        stats: StatsSample?
    ) {
        if (reporting) {
            sendCount.incrementAndGet()
            if (frameType in reportFrameTypes) {
                synchronized(reportLock) {
                    val item = VideoReportItem()
                    item.sendVideoPts = videoPts - ptsDelta
                    item.frameType = frameType
                    item.rawVideoCapturePts = rawVideoCapturePts
                    // Without stats, the three pts fields keep the defaults VideoReportItem gives
                    // them, and that default capturePts becomes the map key, so such frames
                    // overwrite one another.
                    stats?.let {
                        item.capturePts = it.sum - ptsDelta
                        item.encodeBeginPts = it.min - ptsDelta
                        item.encodeFinishedPts = it.max - ptsDelta
                    }
                    reportItems[item.capturePts] = item
                }
            }
        }
    }

    override fun onDisconnected() {
        L.info(logTag, "onWebSocketDisconnected")
    }

    override fun onConnected() {
        L.info(logTag, "onWebSocketConnected")
    }

    override fun onConnecting() {
        L.info(logTag, "onWebSecketInitCompleted")
    }

    fun registerStateListener() {
        socketClient.send(this)
        L.info(logTag, "addWSStateListener")
    }

    override fun onPing() {
        L.info(logTag, "start")
    }

    override fun onPong() {
        L.info(logTag, "stop")
    }

    fun connect() {
        try {
            L.info(logTag, "connectTube $serverUrl")
            socketClient.connect(serverUrl,this)
            tube = ConnectionCallback()
            socketClient.setStatusListener(tube)
            registerStateListener()
        } catch (e: Exception) {
            e.printStackTrace()
            L.error(logTag, "$e")
        }
        connecting = false
        L.info(logTag, "connectTube")
    }

    fun disconnect() {
        socketClient.sendHeartbeat()
    }

    // Maps the configured resolution flag to the quality index used in reports.
    fun getQualityType(): Int {
        // For example, a flag of 64 yields 6, while 128 or any other unlisted value yields -1.
        return when (LiveSPConfig.getPcGameResolution()) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            256 -> 7
            512 -> 8
            else -> -1
        }
    }

    fun sendData(data: ByteArray) {
        socketClient.sendBytes(data)
    }

    fun sendReport() {
        synchronized(reportLock) {
            val now = SystemClock.uptimeMillis()
            // Rates are counts divided by the seconds since the previous report or startReport,
            // e.g. 150 sent frames over 5000 ms gives a sendFps of 30.
            val elapsedSeconds = (now - lastSampleTime) / 1000f
            lastSampleTime = now
            val report = VideoReportPacket()
            report.reportItems = reportItems
            // A zero gap, meaning two reports in the same millisecond, would otherwise divide by
            // zero, so all rates are sent as 0 instead.
            if (elapsedSeconds > 0) {
                report.reportItems = reportItems
                report.sendFps = Math.round(sendCount.get() / elapsedSeconds)
                report.captureFps = Math.round(captureCount.get() / elapsedSeconds)
                report.beforeEncodeFps =
                    Math.round(beforeEncodeCount.get() / elapsedSeconds)
                report.afterEncodeFps =
                    Math.round(afterEncodeCount.get() / elapsedSeconds)
                report.qualityType = getQualityType()
                report.clientType = 1
                report.version = WupHelper.getVersionName()
                report.sdkVersion = "1.0.0"
            } else {
                report.sendFps = 0
                report.captureFps = 0
                report.beforeEncodeFps = 0
                report.afterEncodeFps = 0
                report.qualityType = getQualityType()
                report.clientType = 1
                report.version = WupHelper.getVersionName()
                report.sdkVersion = "1.0.0"
            }
            // Logs at most about once every 20 seconds, but also on any report where more than
            // 1200 captures built up.
            if (now - lastLogTime > 20000 || captureCount.get() > 1200) {
                L.info(
                    logTag,
                    "SocketReportTimer reportItems: ${report.reportItems?.size} SendCount: ${sendCount.get()} CaptureCount: ${captureCount.get()} BeforeEncodeCount: ${beforeEncodeCount.get()} AfterEncodeCount: ${afterEncodeCount.get()} ElapsedTime: $elapsedSeconds sendFps: ${report.sendFps} captureFps: ${report.captureFps} beforeEncodeFps: ${report.beforeEncodeFps} afterEncodeFps: ${report.afterEncodeFps}" +
                            "qualityType: ${report.qualityType}"
                )
                lastLogTime = now
            }

            val output = JceOutputStream(0)
            report.writeTo(output)
            // Flips so the put below copies only the encoded bytes from position 0. The buffer is
            // read once, as each byteBuffer read may hand back a new buffer.
            val encoded = output.byteBuffer
            encoded.flip()

            // One command byte followed by the encoded report.
            val data = ByteBuffer.allocate(encoded.remaining() + 1)
            data.put(command.toByte())
            data.put(encoded)
            data.flip()
            sendData(data.array())
            // Counters and items are reset only after the bytes are built, so the next report
            // covers just the frames since this one.
            captureCount.set(0)
            beforeEncodeCount.set(0)
            afterEncodeCount.set(0)
            sendCount.set(0)
            reportItems.clear()
        }
    }

    fun setCommand(newCommand: Int?, pts: Long) {
        // A null command keeps the current byte, but the pts offset is always replaced.
        newCommand?.let {
            command = it
        }
        ptsDelta = pts
        L.info(logTag, "setCommand $command ,delta $ptsDelta")
    }

    fun startReport() {
        L.info(logTag, "startReport")
        reportTimer = SocketReportTimer()
        // Set before the timer starts, so the first report measures elapsed time from here.
        lastSampleTime = SystemClock.uptimeMillis()
        reportTimer?.setCallback(object : SocketReportTimer.OnCallback {
            override fun onTick() {
                sendReport()
            }
        })?.start3()

        // The tracker is registered before reporting turns on, and stopReport clears the two in
        // the same order.
        MonitorTrackerHub.getInstance().mediaProcessTracker = this
        reporting = true
    }

    fun stopReport() {
        L.info(logTag, "stopReport")
        disconnect()
        reportTimer?.stop()
        MonitorTrackerHub.getInstance().mediaProcessTracker = null
        reporting = false
    }

    fun tryConnect() {
        if (connecting) {
            return
        }
        L.info(logTag, "tryConnectWebSocket")
        connecting = true
        socketClient.sendCommand(socketConfig)
        connect()
    }
}
