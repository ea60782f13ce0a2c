/*
 * Runs the screen in front of a phone-to-PC cast: it checks that the PC endpoint in the scan URL
 * can be reached, walks the user through the permissions, then either starts screen capture or
 * opens a camera activity. attach reads the Bundle, builds the views, shows Wi-Fi details and
 * starts the check. Check results, whether from a thread-pool host probe or an RtcPingHelper ping,
 * come back as messages to ContainerHandler, which redraws the status views. A button click then
 * reruns the check, stops an existing push and waits for OnPushStop, or runs the chain of audio
 * permission, then overlay permission, then start. The isFailed and isLiving flags decide which
 * branch a click or event takes.
 */
package com.dallevex.live.pcplay

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.notify.PropertySet
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.one.library.media.manager.LivingParams
import com.duowan.live.one.library.media.manager.ResolutionOptions
import com.duowan.live.one.library.media.manager.ResolutionParam
import com.duowan.live.one.util.NetworkUtil2
import com.duowan.live.one.util.ThreadPoolUtil
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.api.CaptureIntentCache
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.pcplay.camera.PhoneCameraActivity
import com.dallevex.live.pcplay.camera.PhoneCameraPortraitActivity
import com.dallevex.live.pcplay.socket.RtcPingHelper
import com.dallevex.live.resolution.ResolutionSetDialogFragment
import com.dallevex.live.room.api.IAudioStateService
import com.dallevex.live.room.api.PushEvent
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig

import java.lang.ref.WeakReference

import app.live.LiveRoomState
import app.core.LiveConfigManager
import data.StartScreenCastEvent
import app.live2.LiveTypeHelper
import app.obvitra.RecordMode
import app.permission9.PermissionHelper2
import app.report4.ReportUtils2
import app.screencast.ScreenCastEnvCode
import app.screencast.ScreenCastStartCode
import model.ModelMarkerD
import model.NamedCount
import quadabex.PcFeatureFlags
import tracker.LivingTracker

/**
 * A FrameLayout that inflates and owns its own child views. attach must run before any other call.
 * release or exit undoes the event registration and drops pending handler messages.
 */
class LivePcBeginContainer(context: Context) : FrameLayout(context), View.OnClickListener {

    private var tvBeginTips: TextView? = null
    private var resolutionText: TextView? = null
    private var resolutionBg: View? = null
    private var tvLiveFail: TextView? = null
    private var tvLiveFailTips: TextView? = null
    private var okButton: Button? = null
    private var statusImage: ImageView? = null
    private var wifiStateText: TextView? = null
    private var ipText: TextView? = null
    /**
     * Set by startLiveToolService and cleared by checkFailAndHandle. While true it blocks a second
     * start and keeps the dot animation rescheduling itself.
     */
    private var isLiving = false
    /**
     * Set when a connectivity check fails and cleared when one succeeds. While true, the OK button
     * reruns the check instead of starting.
     */
    private var isFailed: Boolean = false

    /**
     * Counts animation ticks. handleUiMessage takes it modulo 3 to choose how many dots to show.
     */
    private var dotIndex = 0

    private var mLiveAlert: LiveAlert? = null

    /**
     * GAME leads to screen capture, with the overlay permission check. PC leads to the camera
     * activities.
     */
    private var mDeviceType = CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_GAME
    private var mOpenAudio: Boolean = false
    private var mIsPortrait: Boolean = false
    private var mScanUrl = ""
    /**
     * Filled only by a successful PingCallback. startScreenCastLive reads it for the JSON payload
     * and for encoder overrides.
     */
    private var pingResult: RtcPingHelper.JsonInfo? = null
    /**
     * Defaults to -1 when the argument is missing. isPcStreamType derives from it and decides
     * between the RtcPingHelper ping and the plain host probe.
     */
    private var mStreamType = -1
    private var fmg: FragmentManager? = null
    private var mConfigCallback: ConfigCallback? = null
    /**
     * True when the scan URL contains 127.0.0.1. It switches the failure and success texts to
     * their USB variants.
     */
    private var isUSBLine: Boolean = false
    /**
     * Passed through unchanged to the camera activities and to LivingParams.
     */
    private var mResultData: Intent? = null

    interface CAST_DEVICE_TYPE {
        companion object {
            const val CAST_DEVICE_TYPE_GAME = 0 //> 推流本地游戏过程
            const val CAST_DEVICE_TYPE_PC = 1 //手机成为视频源，pc的游戏信号
        }
    }

    /**
     * Receives the RtcPingHelper result. On success it overwrites the URL, audio flag and
     * orientation that were read from the arguments with the values in the PC's reply. It reports
     * to the UI only by sending messages to the container's handler.
     */
    private class PingCallback(val startTime: Long, val container: LivePcBeginContainer) : RtcPingHelper.ICallback {
        override fun onResult(result: Boolean, info: RtcPingHelper.JsonInfo?) {
            L.info("LivePcBeginContainer", "startPing use time:${System.currentTimeMillis() - startTime}")
            if (result && null != info) {
                container.mScanUrl = info.whipUrl
                container.pingResult = info
                // The audio and orientation values count as on or portrait only when they equal 1.
                // Any other value turns them off or landscape.
                container.mOpenAudio = info.audioDevice == 1
                container.mIsPortrait = info.orientation == 1

                // When the reply fails isValidInfo, the resolution picker is shown. In that case
                // startScreenCastLive does not take encoder sizes from the reply, so the chosen
                // resolution stays in effect.
                if (!RtcPingHelper.isValidInfo(info)) {
                    container.handler.post {
                        startAfterPing(container)
                    }
                }
                // Success is still reported when the info is invalid. Only a false result or a
                // null info counts as a failure.
                container.handler.sendEmptyMessage(MSG_PING_SUCCESS)
            } else {
                container.handler.sendEmptyMessage(MSG_PING_FAIL)
            }
        }

        private fun startAfterPing(container: LivePcBeginContainer) {
            container.setResolutionVisibility(true)
        }
    }

    /**
     * Order matters here. readArguments must run before initView, because initView reads the
     * device type and the scan URL. startIpCheck runs last because it writes to the views that
     * initView looks up.
     */
    fun attach(param: Bundle, fmg: FragmentManager?) {
        this.fmg = fmg
        ArkUtils.register(this)
        readArguments(param)
        initView()
        updateWifiInfo()
        startIpCheck()
    }

    interface ConfigCallback {
        fun onConfigReady(config: LiveRoomState)
    }

    fun setConfigCallback(callback: ConfigCallback?) {
        mConfigCallback = callback
    }

    /**
     * Runs on a thread-pool thread, started from startIpCheck. It takes the host and port from
     * mScanUrl. Any exception, including a failed parse, is reported as MSG_PING_FAIL, and the
     * handler delivers the result to its own looper.
     */
    private fun checkHostReachable() {
        try {
            var uri = Uri.parse(mScanUrl)
            val isReachable = NetworkUtil2.isHostReachable(uri.host, uri.port)
            handler.sendEmptyMessage(if (isReachable) MSG_PING_SUCCESS else MSG_PING_FAIL)
        } catch (e: Exception) {
            handler.sendEmptyMessage(MSG_PING_FAIL)
        }
    }

    /**
     * Missing keys fall back to the game device type, audio on, stream type -1, landscape and an
     * empty URL.
     */
    private fun readArguments(arg: Bundle) {
        mDeviceType = arg.getInt("key_device_type", CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_GAME)
        mOpenAudio = arg.getBoolean("key_open_audio", true)//手游录屏默认打开音频
        mStreamType = arg.getInt("key_stream_type", -1)
        mIsPortrait = arg.getBoolean("key_orientation", false)
        mScanUrl = arg.getString("key_scan_url") ?: ""
        mResultData = arg.getParcelable("key_result_data")

        L.info(
            TAG, "initData" +
                    " mDeviceType ${mDeviceType}" +
                    " ,mOpenAudio ${mOpenAudio}" +
                    ",mStreamType $mStreamType" +
                    ",mScanUrl $mScanUrl" +
                    ",mIsPortrait $mIsPortrait"
        )
    }

    /**
     * Inflates the layout into this view and caches the child views. It labels the resolution from
     * the saved preference, passing 7 to resolveParam in game mode and 1 in PC mode.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.hyzs_activity_live_pc_begin, this, true)
        var backButton = findViewById<ImageView>(R.id.imageView_back)
        tvBeginTips = findViewById<TextView>(R.id.tv_begin_tips)
        tvLiveFail = findViewById<TextView>(R.id.tv_live_fail)
        tvLiveFailTips = findViewById<TextView>(R.id.tv_live_fail_tips)
        okButton = findViewById(R.id.button_ok)
        statusImage = findViewById(R.id.imageDynamic_status)
        wifiStateText = findViewById(R.id.tv_wifi_state)
        ipText = findViewById(R.id.tv_ip)

        backButton?.setOnClickListener(this)
        okButton?.setOnClickListener(this)
        // Stays disabled until handleUiMessage handles a ping success or failure.
        okButton?.isEnabled = false

        resolutionText = findViewById(R.id.tv_resolution)
        resolutionBg = findViewById(R.id.view_resolution_bg)
        val resolutionParam: ResolutionParam?
        if (mDeviceType == CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_GAME) {
            L.info(TAG, "initView: game " + LiveSPConfig.getPcGameResolution())
            resolutionParam =
                ResolutionOptions.getInstance().resolveParam(7, LiveSPConfig.getPcGameResolution(), false)
        } else {
            L.info(TAG, "initView: pc " + LiveSPConfig.getPcResolution())
            resolutionParam =
                ResolutionOptions.getInstance().resolveParam(1, LiveSPConfig.getPcResolution(), false)
        }
        resolutionText?.text =
            resolutionParam?.resolutionName
                ?: ""
        resolutionText?.setOnClickListener(this)

        // Computed once, from the URL in the arguments. A later URL that PingCallback writes does
        // not change it.
        isUSBLine = mScanUrl.contains("127.0.0.1")
        // INVISIBLE keeps the layout space. For the PC stream type the picker starts hidden, and
        // PingCallback may reveal it later.
        setResolutionVisibility(!isPcStreamType())

        setOnClickListener(this)
    }

    /**
     * First step of the start chain, which goes audio, then overlay, then start. When audio is off
     * the permission is skipped. A denial ends the chain with a toast and an error report. A grant
     * continues to checkOverlay after a 100 ms delay on the main handler.
     */
    private fun checkAudioPermission() {
        if (mOpenAudio) {
            PermissionHelper2.createOptions()
                .getPermissionOptions()
                .withKey("key_authorization_microphone_openlive")
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted {
                    L.info(TAG, "checkPermission RECORD_AUDIO success")
                    ArkValue.gMainHandler.postDelayed({
                        checkOverlay()
                    }, 100)
                }
                .onDenied {
                    L.error(TAG, "no recoud permission!")
                    ArkToast.show(R.string.hyzs_av_permission_tips)
                    Func.report(ScreenCastEnvCode.EnvCode.ERROR_AUDIO_AUTH);
                }.request()
        } else {
            checkOverlay()
        }
    }

    /**
     * In game mode the overlay permission is requested only when pcOverlayEnabled is set, and a
     * refusal ends the chain. PC mode goes straight to the camera preview. Any other device type
     * does nothing.
     */
    private fun checkOverlay() {
        if (mDeviceType == CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_GAME) {
            if (PcFeatureFlags.pcOverlayEnabled.get()) {
                L.info(TAG, "checkOverlay overlay")
                PermissionHelper2.forContext(context)
                    .getOverlayPermission()
                    .newRequest()
                    .onAllowed {
                        L.info(TAG, "checkOverlay overlay success")
                        startLiveToolService()
                    }
                    .onRefused {
                        L.info(TAG, "checkOverlay overlay fail")
                        ArkToast.show(R.string.hyzs_live_overlay_permission)
                        Func.report(ScreenCastEnvCode.EnvCode.ERROR_OVERLAY_AUTH);
                    }
                    .start();
            } else {
                startLiveToolService();
            }
        } else if (mDeviceType == CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_PC) {
            startCameraPreview()
        }
    }

    /**
     * When pcPingSwitch is off and the stream is not the PC type, success is posted at once
     * without probing the network. Otherwise the views are reset to the checking state. The non-PC
     * type probes the host on the thread pool, and the PC type pings with audio and orientation
     * sent as 0 or 1.
     */
    private fun startIpCheck() {
        if (!PcFeatureFlags.pcPingSwitch.get()) {
            if (!isPcStreamType()) {
                handler.sendEmptyMessage(MSG_PING_SUCCESS)
                return;
            }
        }
        okButton?.isEnabled = false
        statusImage?.setImageResource(R.drawable.hyzs_live_pc_icon)
        tvBeginTips?.setCompoundDrawables(null, null, null, null)
        tvBeginTips?.visibility = View.VISIBLE
        tvBeginTips?.setText(R.string.hyzs_live_pc_ip_check)
        tvLiveFail?.visibility = View.GONE
        tvLiveFailTips?.visibility = View.GONE
        okButton?.setText(R.string.hyzs_living_pc_start)
        // Captured so that PingCallback can log how long the ping took.
        val start = System.currentTimeMillis()
        if (!isPcStreamType()) {
            ThreadPoolUtil.executorAsync {
                checkHostReachable()
            }
        } else {
            RtcPingHelper.startPing(
                mScanUrl,
                if (mOpenAudio) 1 else 0,
                if (mIsPortrait) 1 else 0,
                PingCallback(start, this)
            )
        }
    }

    /**
     * A click can lead to three outcomes. After a failure it reruns the check. If a push is
     * already active it sends StopPush, and the OnPushStop slot resumes the chain. Otherwise it
     * starts the permission chain.
     */
    public fun onStartButtonClick() {
        if (isFailed) {
            startIpCheck()
            return
        }
        if (LivingTracker.getInstance().pushStateTracker.isPushing) {
            L.info(TAG, "stop push before cast screen")
            ArkUtils.send(PushEvent.StopPush())
        } else {
            checkAudioPermission()
        }
    }

    private fun isPcStreamType(): Boolean {
        return LiveTypeHelper.isModeMinus4(mStreamType)
    }

    /**
     * The PC device path. It reports the mic remix state, resets the audio state service to
     * CameraPc, then opens the portrait or landscape camera activity with the URL, the audio flag
     * and the result data. The cast to Activity throws if the context is not an Activity.
     */
    private fun startCameraPreview() {
        disableH265IfNotPc()
        val micService = ServiceManager.getInstance().getService(IMicRemixService::class.java)
        micService?.let {
            it.reportMicRemix(it.isEnableMicRemix(), true, RecordMode.CameraPc.msg(), true)
        }
        ServiceManager.getInstance().getService(IAudioStateService::class.java)?.run {
            this.onAudioStateReset()
            this.setLiveType(RecordMode.CameraPc.msg())
        }
        if (mIsPortrait) {
            PhoneCameraPortraitActivity.startPhoneCamera(
                context as Activity,
                -3,
                mScanUrl,
                mOpenAudio,
                mResultData
            )
        } else {
            PhoneCameraActivity.startPhoneCamera(
                context as Activity,
                -3,
                mScanUrl,
                mOpenAudio,
                mResultData
            )

        }
        // exit also finishes the host activity, so this screen closes once the camera activity is
        // launched.
        exit()
    }

    //启动屏幕采集
    private fun startScreenCastLive() {
        // Builds a LiveRoomState with live type 10057. If pcGameLiveParam is null, the state
        // carries no LivingParams, yet it is still swapped in and the start event is still sent.
        disableH265IfNotPc()
        val liveState = LiveRoomState().apply {
            this.setLiveType(10057)
        }
        val resolutionParam = ResolutionOptions.getInstance().pcGameLiveParam

        val pcParamBuilder = LivingParams.ParamsBuilder()
        if (null != resolutionParam) {

            pcParamBuilder.setCameraType2(LivingParams.CameraType.FACING_NONE)
            pcParamBuilder.setEnableHardware2(true)
            pcParamBuilder.setLandscape2(!mIsPortrait)
            pcParamBuilder.setResolutionParam2(resolutionParam)
            pcParamBuilder.setStreamType(mStreamType)
            pcParamBuilder.setRtmpUrl(mScanUrl)

            val pingInfo = pingResult

            // A valid ping reply overwrites the shared resolutionParam object in place. The
            // bitrate is multiplied by 1000, so 4000 becomes 4000000, and the target, minimum and
            // maximum bitrates are all set to that value.
            if (isPcStreamType() && pingInfo != null) {
                pcParamBuilder.setJsonInfo(pingInfo.json)

                if (RtcPingHelper.isValidInfo(pingInfo)) {
                    resolutionParam.encodeWidth = pingInfo.width
                    resolutionParam.encodeHeight = pingInfo.height
                    resolutionParam.videoWidth = pingInfo.width
                    resolutionParam.videoHeight = pingInfo.height
                    resolutionParam.videoFrameRate = pingInfo.fps
                    resolutionParam.videoBitrate = pingInfo.bitrate * 1000
                    resolutionParam.maxVideoBitrate = pingInfo.bitrate * 1000
                    resolutionParam.minVideoBitrate = pingInfo.bitrate * 1000
                }
            }

            pcParamBuilder.setCloseAudio(!mOpenAudio)
            pcParamBuilder.setResultData2(mResultData)
            pcParamBuilder.setNeedMediaProjection2(CaptureIntentCache.isNeedMediaProjection())

            // This second camera-type call replaces the FACING_NONE set at the top of this block.
            pcParamBuilder.setCameraType2(LiveConfigManager.getInstance().cameraType2)
            val audioService = ServiceManager.getInstance().getService(IMicRemixService::class.java)
            // Evaluates to true only when audio is open and the service reports mic remix as
            // enabled. With no service it is false, and reportMicRemix is not called.
            val enableMicRemix = audioService?.let {
                if (mOpenAudio && it.isEnableMicRemix()) {
                    pcParamBuilder.setMicRemix2(true)
                    pcParamBuilder.setRemixVersion2("" + it.getAudioFeature(context))
                    true
                } else {
                    pcParamBuilder.setMicRemix2(false)
                    false
                }
            } ?: false
            audioService?.reportMicRemix(enableMicRemix, true, RecordMode.VoiceChat.msg(), true)
            ServiceManager.getInstance().getService(IAudioStateService::class.java)?.run {
                this.onAudioStateReset()
                this.setLiveType(RecordMode.VoiceChat.msg())
            }
            liveState.setLivingParams(pcParamBuilder.build());
        }
        // The callback receives the state returned by swapDelegate before StartScreenCastEvent is
        // sent.
        val configRoomState = LiveConfigManager.getInstance().swapDelegate(liveState)
        mConfigCallback?.onConfigReady(configRoomState)

        L.info(TAG, "***startScreenCastLive*")
        ArkUtils.send(StartScreenCastEvent())
    }

    /**
     * Called at the start of both launch paths. For every stream type except the PC type it turns
     * H.265 off through the global LiveProperties flag.
     */
    public fun disableH265IfNotPc() {
        if (!isPcStreamType()) {
            LiveProperties.enableH265.set(false);
        }
    }

    /**
     * The isLiving guard makes repeated calls return early until a failure clears the flag. It
     * records the media start time from uptimeMillis, starts the cast, then shows the connecting
     * state and schedules the first dot tick 500 ms later.
     */
    public fun startLiveToolService() {
        L.info(TAG, "startLiveToolService")

        if (isLiving) {
            return
        }

        Func.report(ScreenCastEnvCode.EnvCode.SUCCESS);
        LiveProperties.mediaStartTime.set(SystemClock.uptimeMillis())
        isLiving = true
        startScreenCastLive()
        okButton?.isEnabled = false
        tvLiveFail?.visibility = View.GONE
        tvLiveFailTips?.visibility = View.GONE
        tvBeginTips?.visibility = View.VISIBLE

        tvBeginTips?.setCompoundDrawables(null, null, null, null)
        // Three spaces stand in for the dots, so the text keeps the same length while the dots
        // fill in.
        tvBeginTips?.text = String.format("连接中%s%s%s", " ", " ", " ")
        statusImage?.setImageResource(R.drawable.hyzs_live_pc_icon)

        dotIndex = 0

        handler.sendEmptyMessageDelayed(MSG_UPDATE_DOT, 500)

        Func.report(ScreenCastStartCode.StartCodes.START);
    }

    /**
     * A NamedCount event is handled as a failed start.
     */
    @IASlot(executorID = 1)
    fun onLocalAreaErrorEvent(event: NamedCount) {
        L.info(TAG, "onLiveToolAction")
        checkFailAndHandle()
    }

    /**
     * Any OnPushStop received while this view is registered restarts the chain at the audio
     * permission step. This lets a click that stopped a push continue.
     */
    @IASlot(executorID = 1)
    fun onLocalAreaErrorEvent(event: PushEvent.OnPushStop) {
        checkAudioPermission()
    }

    /**
     * Clears isLiving so that a retry can start again, and stops the dot animation. It does not
     * set isFailed, so the re-enabled button reruns the permission chain rather than the
     * connectivity check.
     */
    private fun checkFailAndHandle() {
        isLiving = false
        handler.removeMessages(MSG_UPDATE_DOT)

        okButton?.let {
            okButton?.setText(R.string.hyzs_living_pc_try_again)
            it.isEnabled = true
        }

        if (tvLiveFail != null && tvBeginTips != null) {
            statusImage?.run {
                this.setImageResource(R.drawable.hyzs_live_pc_fail_icon)
                tvBeginTips?.visibility = View.GONE
                tvLiveFail?.visibility = View.VISIBLE
                tvLiveFailTips?.visibility = View.VISIBLE
                tvLiveFail?.setText(R.string.hyzs_live_pc_fail)
                tvLiveFailTips?.setText(if (isUSBLine) R.string.hyzs_live_pc_usb_fail_tips else R.string.hyzs_live_pc_fail_tips)
            }
        }
    }

    /**
     * In game mode it sends ModelMarkerD before releasing. The host activity is finished only when
     * the context is an Activity.
     */
    fun exit() {
        if (mDeviceType == CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_GAME) {
            ArkUtils.send(ModelMarkerD())
        }
        release()
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    /**
     * Unregisters from ArkUtils and removes every pending handler message, including dot ticks and
     * queued ping results. The alert is dismissed and cleared only while it is showing.
     */
    fun release() {
        ArkUtils.unregister(this)
        handler.removeCallbacksAndMessages(null)
        mLiveAlert?.run {
            if (isShowing) {
                dismiss()
                mLiveAlert = null
            }
        }
    }

    /**
     * Passes 7 in game mode and 1 in PC mode, matching the values initView gives resolveParam. The
     * callback updates only the label text.
     */
    fun showResolutionDialog() {
        val resolutionDialog = ResolutionSetDialogFragment.getInstance(fmg)
        resolutionDialog.show(
            fmg,
            if (mDeviceType == CAST_DEVICE_TYPE.CAST_DEVICE_TYPE_GAME) 7 else 1
        )
        resolutionDialog.setResolutionCallback { resolutionParam ->
            updateResolutionText(
                resolutionParam
            )
        }
    }

    private fun updateResolutionText(resolutionParam: ResolutionParam) {
        resolutionText?.text = resolutionParam.resolutionName
    }

    private fun setResolutionVisibility(visible: Boolean) {
        L.info(TAG, "showResolutionView " + visible)
        resolutionText?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        resolutionBg?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Created during construction, before attach runs, so the calls in attach can already post to
     * it.
     */
    private val handler: Handler = ContainerHandler(this)

    override fun onClick(view: View) {
        when (view.id) {

            R.id.button_ok -> onStartButtonClick()

            R.id.tv_resolution -> showResolutionDialog()

            R.id.imageView_back -> exit()
        }
    }

    /**
     * Re-reads the Wi-Fi details each time the networkAvailable property event arrives.
     */
    @IASlot(executorID = 1, mark = ["networkAvailable"])
    fun onNetworkAvailable(event: PropertySet<Boolean>) {
        updateWifiInfo()
    }

    /**
     * Strips the quotes from the SSID. An SSID containing "unknown" falls back to the active
     * network's extraInfo. Names longer than 9 characters keep the first 9 plus an ellipsis
     * string, so a 12-character name shows 9. A null connectionInfo leaves the views unchanged,
     * and any throwable is caught.
     */
    private fun updateWifiInfo() {
        if (NetworkUtil2.isNetworkAvailable(context)) {
            try {
                val wifiManager = ArkValue.gContext.getSystemService("wifi") as WifiManager
                val connectionInfo = SystemInfoUtils.getConnectionInfo(wifiManager)
                if (connectionInfo != null) {
                    val ip = NetworkUtil2.intToIp(connectionInfo.ipAddress)
                    var wifiId = SystemInfoUtils.getSSID(connectionInfo)
                    if (wifiId.contains("unknown")) {
                        val connectivityManager = ArkValue.gContext.getApplicationContext()
                            .getSystemService("connectivity") as ConnectivityManager
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.extraInfo != null) {
                            wifiId = activeNetworkInfo.extraInfo
                        }
                    }
                    wifiId = wifiId.replace("\"", "")
                    var wifiName = "未知名称"
                    if (!wifiId.contains("unknown")) {
                        if (wifiId.length > 9) {
                            wifiName = wifiId.substring(0, 9)
                            wifiName = context.getString(R.string.hyzs_string_ellipsis_end, wifiName)
                        } else {
                            wifiName = wifiId
                        }
                    }
                    wifiStateText?.text = context.getString(R.string.hyzs_wifi_state, wifiName)
                    ipText?.visibility = View.VISIBLE
                    ipText?.text = context.getString(R.string.hyzs_network_ip, ip)
                }
            } catch (e: Throwable) {
                L.error("NetworkUtil", e)
            }
        } else {
            ipText?.visibility = View.INVISIBLE
            wifiStateText?.setText(R.string.hyzs_wifi_state_none)
        }
    }

    /**
     * Holds the container through a WeakReference, so delayed messages do not keep the view alive.
     * Messages that arrive after the container is collected are dropped. The no-argument Handler
     * binds to the looper of the thread that builds the container.
     */
    private class ContainerHandler(container: LivePcBeginContainer) : Handler() {
        val containerRef: WeakReference<LivePcBeginContainer> = WeakReference(container)

        override fun handleMessage(msg: Message) {
            containerRef.get()?.run {
                handleUiMessage(msg)
            }
            super.handleMessage(msg)
        }
    }

    companion object {
        private const val TAG = "LivePcBeginContainer"

        /**
         * The message codes that the handler passes to handleUiMessage.
         */
        private const val MSG_UPDATE_DOT = 1001
        private const val MSG_PING_SUCCESS = 1002
        private const val MSG_PING_FAIL = 1003
    }

    /**
     * Dispatches the handler messages on the handler's looper thread.
     */
    private fun handleUiMessage(msg: Message) {
        when (msg.what) {
            // dotIndex modulo 3 selects one, two or three dots. For example, index 4 gives 4 % 3 =
            // 1, which shows two dots. The animation stops rescheduling once isLiving is false.
            MSG_UPDATE_DOT -> {
                if (isLiving) {
                    val content: String = when (dotIndex % 3) {
                        0 -> {
                            String.format("连接中%s%s%s", ".", " ", " ")
                        }
                        1 -> {
                            String.format("连接中%s%s%s", ".", ".", " ")
                        }
                        else -> {
                            String.format("连接中%s%s%s", ".", ".", ".")
                        }
                    }
                    tvBeginTips?.setText(content)
                    dotIndex++
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_DOT, 500)
                }
            }

            // Sets isFailed, so the next click reruns the check. The tip text joins the try-again
            // string with the USB or the LAN tips.
            MSG_PING_FAIL -> {
                ReportUtils2.reportEventWithValue(
                    "sy/pv/scan/networkfail",
                    "手游/pv/扫码页/局域网检测失败"
                )
                isFailed = true
                statusImage?.setImageResource(R.drawable.hyzs_live_pc_fail_icon)
                tvBeginTips?.visibility = View.GONE
                tvLiveFail?.visibility = View.VISIBLE
                tvLiveFailTips?.visibility = View.VISIBLE
                var drawableLeft =
                    context.getDrawable(
                        R.drawable.hyzs_live_pc_ip_ping_fail
                    )
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                drawableLeft?.setBounds(
                    0,
                    0,
                    drawableLeft.minimumWidth,
                    drawableLeft.minimumHeight
                )
                tvLiveFail?.setCompoundDrawables(drawableLeft, null, null, null)
                tvLiveFail?.setText(if (isUSBLine) R.string.hyzs_live_pc_usb_fail else R.string.hyzs_live_pc_ip_fail)
                var desc = context.getString(R.string.hyzs_live_pc_fail_try)
                desc += context.getString(if (isUSBLine) R.string.hyzs_live_pc_usb_fail_tips else R.string.hyzs_live_pc_fail_tips)
                tvLiveFailTips?.text = desc
                okButton?.setText(R.string.hyzs_living_pc_ping_again)
                okButton?.isEnabled = true
                Func.report(ScreenCastEnvCode.EnvCode.ERROR_NETWORK)
            }

            // Clears isFailed and enables the start button. tvLiveFail is reused as the success
            // line, with the OK icon, while tvBeginTips is hidden.
            MSG_PING_SUCCESS -> {
                ReportUtils2.reportEventWithValue(
                    "sy/pv/scan/networksucceed",
                    "手游/pv/扫码页/局域网检测成功"
                )
                isFailed = false
                okButton?.isEnabled = true
                okButton?.setText(R.string.hyzs_living_pc_start)
                tvLiveFail?.visibility = View.VISIBLE
                tvLiveFailTips?.visibility = View.GONE
                var drawableLeft =
                    context.getDrawable(
                        R.drawable.hyzs_live_pc_ip_ping_success
                    )
                drawableLeft?.setBounds(
                    0,
                    0,
                    drawableLeft.minimumWidth,
                    drawableLeft.minimumHeight
                )
                tvLiveFail?.setCompoundDrawables(drawableLeft, null, null, null)
                tvLiveFail?.setText(if (isUSBLine) R.string.hyzs_live_pc_usb_ok else R.string.hyzs_live_pc_ip_ok)
                tvBeginTips?.visibility = View.GONE
            }
        }
    }
}
