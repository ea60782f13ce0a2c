/*
 * Runs screen casting to a PC as a capture manager: it builds a MediaProjection client and
 * PC-specific upload and video configs, starts pushing once living parameters exist, and turns
 * link breaks into user-facing events plus a one-time failure report. A PCLiveTracker is created
 * lazily by registerTimeOutListener, enforces the maximum cast time and feeds the monitor hub.
 * resetCaptureState wires it into the hub and releaseResources clears it. A report socket opens at
 * push start and is dropped in stopPush, and audio focus changes restart or stop audio capture on
 * the main thread.
 */
package app.live.push

import android.content.Context
import android.net.Uri
import tracker.PCLiveTracker
import app.config6.AppConfig
import app.core.LiveConfigManager
import app.live.impl.LiveDetReporter
import metric.MetricReporter
import app.monitor.MonitorTrackerHub
import app.upload3.LiveMediaConfigFactory
import app.upload.factory.StreamClient
import apm.ApmTrackerImpl
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.library.media.manager.ResolutionOptions
import com.duowan.live.one.util.NetworkUtil2
import com.duowan.live.one.util.ScreenUtils
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.ciku.apm.model.ReclaimData
import com.dallevex.live.game.media.capture.AbsCaptureManager
import com.dallevex.live.pcplay.socket.PcScreenSocketReporter
import com.dallevex.live.pcplay.socket.RtcPingHelper
import com.dallevex.live.room.api.IAudioStateService
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.client.base.video.VideoConfig
import com.dallevex.mint.client.screen.MediaProjectionClient
import com.dallevex.mint.upload.api.UploadConfig
import model.ModelMarkerD
import model.NamedCount
import quadabex.PcFeatureFlags

/**
 * PC投屏
 */
internal class PcScreenCaptureManager constructor(context: Context) :
    AbsCaptureManager(context, AppConfig.enableHuyaEncode.get()) {

    /**
     * Created only in registerTimeOutListener; every use is null-safe, so tracking calls made
     * before that are skipped.
     */
    private var castTimer: PCLiveTracker? = null
    /**
     * Error code of the last failure; while it is 0 the detailed report goes out, otherwise
     * repeats only log.
     */
    private var lastFailCode = 0
    private var pcSocketManager: PcScreenSocketReporter? = null
    private val liveReporter = LiveDetReporter()

    /**
     * Set from the orientation at construction (2 landscape, 1 portrait) and replaced by
     * onPushError.
     */
    private var screenMode = if (ScreenUtils.isScreenLandscape()) {
        2
    } else {
        1
    }

    override fun isScreenCapture(): Boolean = true

    override fun getTotalLiveType(): ReclaimData.TotalLiveType {
        return ReclaimData.TotalLiveType.SCREEN
    }

    /**
     * Only a changed mode is stored, and it reaches the video handler only when PC auto screen is
     * enabled; a repeat of the current mode does nothing.
     */
    override fun onPushError(screenMode: Int) {
        if (this.screenMode != screenMode) {
            this.screenMode = screenMode
            if (LiveProperties.enablePcAutoScreen.get()) {
                client?.videoHandler?.setStreamState(screenMode)
            }
        }
    }

    override fun onStop() {
        L.info(TAG, "onStop PCLivingTracker...")
        castTimer?.setPushTrackerListener(null)
        castTimer?.stopScreenCast()
        super.onStop()
    }

    override fun createMediaClient(): StreamClient {
        return MediaProjectionClient(true)
    }

    override fun createUploadConfig(): UploadConfig {
        return LiveMediaConfigFactory.createUploadConfig(LiveProperties.enablePcAutoScreen.get())
    }

    override fun createVideoConfig(context: Context?): VideoConfig {
        return LiveMediaConfigFactory.createLiveVideoConfig(
            context, false,
            LiveProperties.enablePcAutoScreen.get(), true
        )
    }

    override fun onStickerEventCallback(
        sticker: String?,
        method: String?,
        err: Int,
        params: Map<String, String>?,
    ) {
    }

    override fun onFaceGestureResult(hasFace: Boolean, faceCount: Int, gesture: Int) {
    }

    /**
     * False when no IAudioStateService is registered; otherwise follows its
     * isSupportAccessibility.
     */
    override fun useSystemAudio(): Boolean {
        return ServiceManager.getInstance().get(IAudioStateService::class.java)?.run {
            isSupportAccessibility
        } ?: false
    }

    /**
     * Clears all four hub trackers that resetCaptureState installs, then calls setTrackers on the
     * APM tracker with every flag true.
     */
    override fun releaseResources() {
        MonitorTrackerHub.getInstance().setCaptureTracker(null)
        MonitorTrackerHub.getInstance().setPushTracker(null)
        MonitorTrackerHub.getInstance().setMonitorTracker(null)
        MonitorTrackerHub.getInstance().setAiTracker(null)
        ApmTrackerImpl.getInstance().setTrackers(true, true, true)
    }

    /**
     * The restart is posted to the main handler, so when called on the main thread it runs after
     * super.onGain returns.
     */
    override fun onGain() {
        L.info(TAG, "gainAudioFocus")
        ArkValue.gMainHandler.post {
            resumeOnMainThread()
        }
        super.onGain()
    }

    private fun resumeOnMainThread() {
        startAudioCapture()
    }

    /**
     * Unlike onGain, the base handling runs first; the capture stop is then posted to the main
     * handler.
     */
    override fun onLoss() {
        super.onLoss()
        L.info(TAG, "lostAudioFocus")
        ArkValue.gMainHandler.post {
            pauseOnMainThread()
        }
    }

    private fun pauseOnMainThread() {
        stopAudioCapture()
    }

    /**
     * Does nothing until a cast timer exists, so registerTimeOutListener must have run earlier.
     */
    override fun resetCaptureState() {
        // Skipped entirely while no cast timer exists; the timer tracks capture and push, while
        // monitor and AI reports go to the APM tracker.
        castTimer?.let {
            registerTimeOutListener()
            MonitorTrackerHub.getInstance().setCaptureTracker(it)
            MonitorTrackerHub.getInstance().setPushTracker(it)
            MonitorTrackerHub.getInstance().setMonitorTracker(ApmTrackerImpl.getInstance())
            MonitorTrackerHub.getInstance().setAiTracker(ApmTrackerImpl.getInstance())
        }
    }

    /**
     * The tracker is built once with the maximum cast time from LiveProperties; the timeout
     * listener is set again on every call.
     */
    override fun registerTimeOutListener() {
        if (castTimer == null) {
            castTimer = PCLiveTracker()
            castTimer?.setTimeoutMillis(LiveProperties.maxPcCastTime.get().toLong())
        }
        castTimer?.setPushTrackerListener(timeOutListener)
    }

    /**
     * The report socket is connected and started before the params check, so reporting runs even
     * when the method returns without pushing.
     */
    public override fun startLivePush() {
        connectReportSocket()
        pcSocketManager?.startReport()

        val livingParam = LiveConfigManager.getInstance().livingParams

        if (livingParam == null) {
            L.error(TAG, "LivingParam is null..")
            return
        }

        // Skipped if the tracker was never created; the stream type decides how the tracker labels
        // the cast.
        castTimer?.startScreenCast(livingParam.iStreamType)

        L.info(
            TAG,
            "onStartLivePush URL:%s,type %d, openAudio %s",
            livingParam.sRtmpUrl,
            livingParam.iStreamType,
            !livingParam.isCloseAudio
        )

        onReadyToPush()
    }

    /**
     * Clearing the reference lets the next connectReportSocket build a fresh reporter instead of
     * returning early.
     */
    override fun stopPush() {
        super.stopPush()
        pcSocketManager?.stopReport()
        pcSocketManager = null
    }

    /**
     * Every timeout, whatever its type, becomes a link break with code -1000.
     */
    override fun onPushTimeOut(type: Int) {
        onLinkBreak2(-1000)
    }

    /**
     * Push is stopped before the params lookup, so it stops even when params are missing and no
     * failure is reported.
     */
    override fun onStopResult3(code: Int) {
        L.info(TAG, "defaultUploadBreakImpl")
        stopPush()
        val livingParams = LiveConfigManager.getInstance().livingParams

        if (livingParams == null) {
            L.error(TAG, "onUploadBreakImpl, LivingParams is null")
            return
        }

        handleLinkBreak(code, livingParams.iStreamType, livingParams.sRtmpUrl)
    }

    private fun handleLinkBreak(
        errorCode: Int, streamType: Int, url: String?,
    ) {
        // After push became ready only a ModelMarkerD event is posted; the code-specific handling
        // below covers failures before readiness.
        if (pushReady) {
            ArkUtils.send(ModelMarkerD())
        } else {
            L.info(TAG, "onRtspLinkBreak, code=%d", errorCode)
            val msg: String
            val msgArg: String
            val lostReason: Int
            // stream type -1 is RTMP, everything else RTSP
            if (streamType == -1) {
                // RTMP code 0 stops the cast quietly with no failure report or event.
                if (errorCode == 0) {
                    castTimer?.stopScreenCast()
                    return
                }
                // RTMP -2 and RTSP -4 both map to the not-same-LAN text with lostReason 2 and
                // notify the tracker; any other code gets lostReason 3.
                if (errorCode == -2) {
                    msgArg = ArkValue.gContext.getString(R.string.hyzs_not_same_local_area_network)
                    lostReason = 2
                    castTimer?.onNotSameAreaNetwork()
                    msg = "RTMP投屏连接失败(code:-2)"
                } else {
                    msg = "RTMP投屏失败:$errorCode"
                    msgArg = ArkValue.gContext.getString(R.string.hyzs_pc_depand_false)
                    lostReason = 3
                }
            } else {
                // RTSP has no quiet case: even code 0 falls to else and is reported with
                // lostReason 3.
                when (errorCode) {
                    -4 -> {
                        msg = "RTSP投屏连接失败(code:-4)"
                        msgArg = ArkValue.gContext.getString(R.string.hyzs_not_same_local_area_network)
                        lostReason = 2
                        castTimer?.onNotSameAreaNetwork()
                    }
                    else -> {
                        msg = "RTSP投屏失败:($errorCode)"
                        msgArg = ArkValue.gContext.getString(R.string.hyzs_pc_depand_false)
                        lostReason = 3
                    }
                }
            }

            reportCastFailure(errorCode, lostReason, msg, msgArg, streamType, url)
        }
    }

    /**
     * Runs the reachability check on a pool thread, off the caller's thread.
     */
    private fun pingInBackground(url: String) {
        ThreadPoolUtil.executorAsync {
            pingUrl(url)
        }
    }

    /**
     * Needs cached info from RtcPingHelper; with none, or with a reporter already present, nothing
     * new is created.
     */
    private fun connectReportSocket() {
        val jsonInfo = RtcPingHelper.cachedInfo

        if (jsonInfo == null) {
            L.info(TAG, "tryToConnectReportTube JsonInfo is null!")
            return
        }

        if (null != pcSocketManager) {
            L.info(TAG, "mPcSocketManager is init")
            return
        }

        val url = jsonInfo.reportUrl
        val cmd = jsonInfo.cmd
        val delta = jsonInfo.delta

        L.info(TAG, "tryToConnectReportTube url $url,cmd $cmd,delta $delta")

        // The reporter is stored before startLivePush calls startReport on it.
        pcSocketManager = PcScreenSocketReporter(url, context).also {
            it.setCommand(cmd, delta)
            it.tryConnect()
        }

    }

    private fun reportCastFailure(
        errorCode: Int,
        lostReason: Int,
        msg: String,
        msgArg: String,
        streamType: Int,
        url: String?,
    ) {
        L.info(TAG, "投屏失败：%d,手机ip:%s,reason %s", errorCode, NetworkUtil2.getLocalIp(ArkValue.gContext), msg)

        // Example: a first failure with code -2 sends the detail report and sets lastFailCode to
        // -2; a later failure only logs, stops the cast and posts the event.
        if (lastFailCode == 0) {
            L.info(TAG, "投屏失败:ReportLiveDetItem...")
            liveReporter.ReportLiveDetItem(
                false, lostReason, lostReason,
                (ResolutionOptions.getInstance().pcGameLiveParam.videoBitrate / 1000).toLong(), msg
            )
            castTimer?.reportLiveFail()
        } else {
            L.info(TAG, "投屏失败已上报，不重复上报")
        }

        // The cast stop and NamedCount event happen on every failure, whether reported or not.
        castTimer?.stopScreenCast()

        lastFailCode = errorCode

        L.info(TAG, "投屏失败:STATE_LOCAL_AREA_ERROR:$url")
        ArkUtils.send(NamedCount(msgArg, streamType))

        // The ping runs only when the feature flag is on and a URL is known.
        if (PcFeatureFlags.tryPingEnabled.get() && null != url) {
            pingInBackground(url)
        }
    }

    /**
     * The RTMP URL goes to MetricReporter before the base handling, and only when params exist.
     */
    override fun onPushReady() {
        val livingParam = LiveConfigManager.getInstance().livingParams
        if (livingParam != null) {
            MetricReporter.getInstance().reportRtmpUrl(livingParam.sRtmpUrl)
        }
        super.onPushReady()
    }

    companion object {
        private val TAG = PcScreenCaptureManager::class.java.simpleName

        /**
         * Parse and reachability errors are caught and passed to crashIfDebug; the result is only
         * logged.
         */
        private fun pingUrl(url: String) {
            try {
                val uri = Uri.parse(url)
                val reachable = NetworkUtil2.isHostReachable(uri.host, uri.port)
                val localIp = NetworkUtil2.getLocalIp(ArkValue.gContext)

                L.info(
                    TAG,
                    "myip %s,ping ip %s,result %s ...", localIp, url, reachable
                );
            } catch (e: Exception) {
                ArkUtils.crashIfDebug(e, "tryToPing error...");
            }
        }
    }
}
