/*
 * Runs a game live session from inside a service. onLiveViewInit builds the floating tool view,
 * wraps it in a GameLiveView and starts a CaptureManager. It also subscribes to bus events and
 * activity callbacks and turns off receiving shared video. onLiveRelease undoes all of this and
 * clears the cached capture intent. The mInit flag makes each of the two run only once per
 * session. While the views and capture manager are null, most service calls do nothing. Pause
 * state lives in openPrivacy and openPrivacyForcibly: losing audio focus forces it on, while
 * gaining focus or toggleMic clears it.
 */
package com.dallevex.live.game.media

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import event.AutoRateResChange
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.notify.PropertySet
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.audiokit.HeadSetUtils
import com.duowan.live.R
import com.duowan.live.one.library.media.manager.ResolutionOptions
import com.duowan.live.room.api.ILiveService
import com.duowan.live.videosdk.api.IVideoSdk
import com.duowan.liveroom.BaseLiveRoomActivity
import com.dallevex.live.api.CaptureIntentCache
import com.dallevex.live.assist.api.IAssistPreviewManager
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.game.gamelive.IDynamicFloatingService
import com.dallevex.live.game.tools.manager.CaptureManager
import com.dallevex.live.game.tools.view.GameLiveView
import com.dallevex.live.game.tools.view.IToolView
import com.dallevex.live.game.tools.view.LiveToolView
import com.dallevex.live.livefloating.view.LiveAlertView
import com.dallevex.live.living.game.IGameLiveView
import com.dallevex.live.room.api.IAudioStateService
import com.duowan.live.liveroom.LiveRoomEvent
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.streamsetting.StreamSettingWupHelper
import com.dallevex.live.ui.TopSnackBar
import com.dallevex.live.utils.PermissionUtils
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import com.dallevex.mint.common.utils.AudioFocusManager
import app.core.LiveConfigManager
import data.NoVirtualDisplayEvent
import model.AudioDeviceUtil
import model.BaseActivity2
import model.PrivacyModeToolEvent
import model.ResolutionChangedEvent
import model.ScreenUtils
import model.ToolCallRecordEvent
import model.FloatWindowMicEvent
import model.LanleViaEvent
import notice.bean.BoolHolder
import app.report4.ReportUtils2
import app.upload.factory.StreamClient

/**
 * One instance takes three roles: the service API, the tool view's callback, and the audio focus
 * listener that onLiveViewInit gives to the capture manager.
 */
class GameMediaMgr(ctx: Context) : IGameMediaService, LiveToolView.LiveToolCallBack, AudioFocusManager.AudioFocusChangeListener {

    companion object {
        const val TAG = "GameMediaMgr"
    }

    private val context: Context = ctx

    override fun getContext(): Context = context

    /**
     * True from onLiveViewInit until onLiveRelease. isPreviewing returns it, and
     * onHasAccessibility checks it before touching capture.
     */
    private var mInit = false
    /**
     * Null before init and after release. Calls forwarded with ?. then do nothing instead of
     * failing.
     */
    private var mGameLiveView: GameLiveView? = null
    private var mCaptureManager: CaptureManager? = null
    private var mLiveToolView: IToolView? = null
    private var mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * GameMediaService calls this on configuration changes. It has no effect before init or after
     * release.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (mGameLiveView != null) {
            mGameLiveView!!.dispatchConfigurationChanged(newConfig)
        }
    }


    fun registerListeners() {
        ArkUtils.register(this)
        mActivityLifecycleCallbacks = createLifecycleCallbacks()
        ArkValue.gContext.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        L.info(TAG, "registerListener,isAppForeground-> " + BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground())
    }

    /**
     * Clearing the field after removal means a second call only unregisters from the bus again.
     */
    fun unregisterListeners() {
        ArkUtils.unregister(this)
        if (mActivityLifecycleCallbacks != null) {
            ArkValue.gContext.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
            mActivityLifecycleCallbacks = null
        }
    }

    /**
     * Reads the privacy flags, and either one counts as paused, so callers must set the properties
     * first. The toast shows for 3 seconds and only when showText is true. Both branches report a
     * click, refresh the tool entries and stop the virtual presenter.
     */
    fun updatePrivacyState(showText: Boolean) {
        if (LiveProperties.openPrivacy.get() || LiveProperties.openPrivacyForcibly.get()) {
            if (showText) {
                mLiveToolView?.showToast(ArkValue.gContext.getString(R.string.hyzs_pub_live_privacy_mode_open), 3000)
            }
            ReportUtils2.reportEventWithValue("SY/Click/Live/Pause", "手游/点击/直播间/暂停直播")
        } else {
            if (showText) {
                mLiveToolView?.showToast(ArkValue.gContext.getString(R.string.hyzs_pub_live_privacy_mode_close), 3000)
            }
            ReportUtils2.reportEventWithValue("SY/Click/Live/Continue", "手游/点击/直播间/继续直播")
        }
        mLiveToolView?.refreshFunctionEntries()
        mCaptureManager?.stopVirtualPresenter()
    }

    override fun release() {
        mGameLiveView?.startLiving()
    }

    /**
     * A tool view welted to the screen edge is half hidden: the presenter then drops the guide and
     * half-hide requests.
     */
    override fun onWeltChanged(welted: Boolean) {
        mGameLiveView?.toolPresenter?.setHalfHidden(welted)
    }

    override fun sendStateEvent(isResumed: Boolean) {
        ArkUtils.send(BoolHolder(isResumed))
    }

    override fun onPreempted() {

    }

    /**
     * The no-virtual-display alert calls this with type 0 when the user confirms.
     */
    override fun setStreamType(type: Int) {
        mGameLiveView?.stopLive(type)
    }

    override fun getPushClient(): StreamClient? {
        return mCaptureManager?.client
    }

    override fun getAssistPreviewManager(): IAssistPreviewManager? {
        return mCaptureManager?.getAssistPreviewManager()
    }

    override fun setMuted(boolean: Boolean) {
        mGameLiveView?.handleRestartConfirm(boolean)
    }

    /**
     * Returns false before init; otherwise returns whether the game live view is active.
     */
    override fun isAudioEnabled(): Boolean {
        return mGameLiveView?.isGameLiveActive ?: false
    }

    override fun isLiving(): Boolean {
        return mGameLiveView?.isLiving ?: false
    }

    override fun addLiveView(liveView: IGameLiveView) {
        mGameLiveView?.restoreView(liveView)
    }

    /**
     * Order matters. The tool view must exist before GameLiveView, which takes it in its
     * constructor. The capture manager gets this object as its focus listener before onStart. A
     * repeated call while already initialized only logs.
     */
    override fun onLiveViewInit() {
        L.info(TAG, "onLiveViewInit mInit:" + mInit)
        if (!mInit) {
            mInit = true
            registerListeners()
            val videoSdk = ServiceManager.getInstance().getService(IVideoSdk::class.java)
            videoSdk?.setEnableReceiveShareVideo(false, TAG)
            createFloatViews()
            mGameLiveView = GameLiveView(mLiveToolView, context)
            mGameLiveView!!.onCreateView()
            mCaptureManager = CaptureManager(context)
            mCaptureManager!!.setAudioFocusListener(this)
            mCaptureManager?.onStart()
            L.info(TAG, "onLiveViewInit mCaptureManager init")
        }

    }

    /**
     * Only resume and pause of a BaseLiveRoomActivity do anything: presenters pause and resume
     * with that screen. Every other callback is empty.
     */
    private fun createLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {

        return object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is BaseLiveRoomActivity) {
                    mGameLiveView?.resumePresenters()
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (activity is BaseLiveRoomActivity) {
                    mGameLiveView?.pausePresenters()
                }
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        }
    }

    /**
     * Returns early unless audio focus handling is enabled or a forced pause is active. A forced
     * pause therefore lets onEnableAudioFocus lift it even with the feature off.
     */
    override fun onGain() {
        if (!LiveProperties.enableAudioFocus.get() && !LiveProperties.openPrivacyForcibly.get()) {
            L.info(TAG, "gainAudioFocus,enableAudioFocus is false,return")
            return
        }

        L.info(TAG, "gainAudioFocus")
        // The flag is cleared before the post, so updatePrivacyState, which runs later on the main
        // thread, sees the unpaused state.
        LiveProperties.openPrivacyForcibly.set(false)
        // The cover and state refresh are posted to the main thread without a toast. The audio
        // capture and tool view restarts below run at once on the calling thread, so they can run
        // before this block.
        ArkValue.gMainHandler.post {
            if (mCaptureManager != null) {
                mCaptureManager?.tryHandleCover(false, false)
                updatePrivacyState(false)
            }
        }

        mCaptureManager?.startAudioCapture()
        mGameLiveView?.startToolView()
        L.info(TAG, "gainAudioFocus finish!")
    }

    /**
     * Unlike onGain, a forced pause alone does not let this run; the feature must be enabled.
     */
    override fun onLoss() {
        if (!LiveProperties.enableAudioFocus.get()) {
            L.info(TAG, "lostAudioFocus,enableAudioFocus is false,return")
            return
        }

        L.info(TAG, "lostAudioFocus")

        // The forced flag is set inside the posted block and only if capture still exists then.
        // Audio capture stops right away on the calling thread.
        ArkValue.gMainHandler.post {
            if (mCaptureManager != null) {
                LiveProperties.openPrivacyForcibly.set(true)//强制暂停
                mCaptureManager?.tryHandleCover(true, false)
                updatePrivacyState(false)
            }
        }

        mCaptureManager?.stopAudioCapture()
    }

    /**
     * Returns whether the capture manager accepted the cover change, and false when capture is
     * null. Example without a forced pause: openPrivacy false, so it asks for cover(true); on
     * success openPrivacy becomes true and the privacy-open toast shows.
     */
    override fun toggleMic(showText: Boolean): Boolean {
        L.info(TAG, "onPrivacyClick :" + !LiveProperties.openPrivacy.get())
        var isHandle = false
        // A forced pause is lifted by any toggle. The cover comes off and onGain restarts capture;
        // openPrivacy is not flipped.
        if (LiveProperties.openPrivacyForcibly.get()) {
            isHandle = if (mCaptureManager != null) {
                mCaptureManager!!.tryHandleCover(false, true)
            } else {
                false
            }
            if (isHandle) {
                // The flag is cleared before onGain runs, so onGain continues past its guard only
                // when audio focus handling is enabled.
                LiveProperties.openPrivacyForcibly.set(false)
                onGain()
                updatePrivacyState(showText)
            }
        } else {
            isHandle = if (mCaptureManager != null) {
                mCaptureManager!!.tryHandleCover(!LiveProperties.openPrivacy.get(), true)
            } else {
                false
            }
            if (isHandle) {
                LiveProperties.openPrivacy.set(!LiveProperties.openPrivacy.get())
                updatePrivacyState(showText)
            } else {
                L.info(TAG, "mCaptureManager set privateMode false")
            }
        }
        return isHandle
    }

    override fun isPreviewing(): Boolean {
        return mInit
    }

    /**
     * Builds the tool view on the application context with this object as its callback. Must run
     * before GameLiveView is created.
     */
    fun createFloatViews() {
        L.info(TAG, "createFloatViews")
        val windowManager = ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mLiveToolView = LiveToolView(ArkValue.gContext, windowManager, this)
        mLiveToolView!!.init()
    }

    override fun removeLiveView(liveView: IGameLiveView?) {
        mGameLiveView?.clearLiveView(liveView)
    }


    override fun startLive(liveView: IGameLiveView, intent: Bundle) {
        L.info(TAG, "setGameLiveView...")
        mGameLiveView?.attachView(liveView, intent)
    }

    override fun setLiveView(liveView: IGameLiveView) {
        mGameLiveView?.setLiveView(liveView)
    }

    override fun stopPreview() {
        onLiveRelease()
    }

    /**
     * Reached from stopPreview and from GameMediaService.onDestroy, and runs once per init. It
     * resets openPrivacy and re-enables receiving shared video. It then stops capture and destroys
     * the tool view and live view, nulling each one so later forwarded calls do nothing.
     */
    override fun onLiveRelease() {
        if (mInit) {
            mInit = false
            unregisterListeners()
            L.info(TAG, "onLiveRelease")
            ArkUtils.unregister(this)
            LiveProperties.openPrivacy.set(false)
            val videoSdk = ServiceManager.getInstance().getService(IVideoSdk::class.java)
            videoSdk?.setEnableReceiveShareVideo(true, TAG)
            mCaptureManager?.onStop()
            mCaptureManager = null
            mLiveToolView?.onDestroy()
            mLiveToolView = null
            mGameLiveView?.onDestroyView()
            mGameLiveView = null
            val gameLiveToolManager = ServiceManager.getInstance().getService(IDynamicFloatingService::class.java)
            gameLiveToolManager?.onRealese()
            CaptureIntentCache.clearCaptureIntent()
        }

    }

    @IASlot
    fun onLanleVia(lanleVia: LanleViaEvent) {
        mGameLiveView?.refreshToolState()
    }

    /**
     * Acts only on a real change. If the feature is now off while a forced pause is active, onGain
     * lifts the pause, because its guard still lets it run.
     */
    @IASlot(mark = ["enableAudioFocus"])
    fun onEnableAudioFocus(enableMicCall: PropertySet<Boolean>) {
        if (enableMicCall.newValue != enableMicCall.oldValue) {
            val disable = !LiveProperties.enableAudioFocus.get()
            if (disable && LiveProperties.openPrivacyForcibly.get()) {
                onGain()
            }
        }
    }

    /**
     * Does nothing without a tool view. The negative button does nothing; confirming stops live
     * through setStreamType(0).
     */
    @IASlot(executorID = 1)
    fun onNoVirtualDisplayEvent(t: NoVirtualDisplayEvent) {
        L.info(TAG, "onCaptureOccupied ")
        if (mLiveToolView == null) {
            return
        }
        mLiveToolView!!.showAlert(
                ArkValue.gContext.getString(R.string.hyzs_living_start_alert_title), ArkValue.gContext.getString(R.string.hyzs_virtual_display_error)
                , ArkValue.gContext.getString(R.string.hyzs_living_restart), "", false, object : LiveAlertView.OnButtonClickListener {
            override fun onNegativeClick(view: View) {}
            override fun onPositiveClick(view: View) {
                L.info(TAG, "on no virtual display confirm...")
                setStreamType(0)
            }
        })
    }

    @IASlot(executorID = 1)
    fun onPluginEdit(plugToolEvent: BaseActivity2) {
        mGameLiveView?.stopToolView()
    }

    /**
     * Always tells the audio state service whether living is on, but updates capture accessibility
     * only while initialized.
     */
    @IASlot(executorID = 2, mark = ["hasAccessibility"])
    fun onHasAccessibility(t: PropertySet<Boolean>) {
        val audioStateService = ServiceManager.getInstance().getService(IAudioStateService::class.java)
        audioStateService?.onAccessibilityService(isLiving())
        if (mInit) {
            mCaptureManager?.updateAccessibility()
        }
    }

    @IASlot
    fun onSpeechSet(speechSet: ScreenUtils) {
        throw NullPointerException()
    }

    /**
     * Flips audio focus handling and saves the new value both to preferences and to the live
     * property. The 2-second toast text follows the new value.
     */
    @IASlot(executorID = 1)
    fun onToolCallRecordAction(toolEvent: ToolCallRecordEvent) {
        val enable: Boolean = !LiveProperties.enableAudioFocus.get();
        LiveSPConfig.setEnableAudioFocus(enable)
        LiveProperties.enableAudioFocus.set(enable)
        mLiveToolView?.refreshFunctionEntries()
        mLiveToolView?.showToast(ArkValue.gContext.getString(if (enable) R.string.hyzs_game_setting_un_mic_call_tips else R.string.hyzs_game_setting_mic_call_tips), 2000)
    }

    /**
     * If background starts are limited and the permission is missing, it only shows a toast.
     * Otherwise the live service returns the user to the live room.
     */
    @IASlot(executorID = 1)
    fun onHomeAction(toolEvent: AudioDeviceUtil) {
        L.info(TAG, "onUpdateResolution ")
        if (PermissionUtils.isBackgroundStartLimited() && !PermissionUtils.hasBackgroundStartPermission(ArkValue.gContext)) {
            mLiveToolView?.showToast(ArkValue.gContext.getString(R.string.hyzs_background_start_permission_tip), 3000)
            return
        }
        val liveRoomApi = ServiceManager.getInstance().getService(ILiveService::class.java)
        liveRoomApi?.backToLiveRoom(ArkValue.gContext)
    }

    /**
     * Takes the same path as the privacy button, with its toast shown.
     */
    @IASlot(executorID = 1)
    fun onPrivacyModeToolAction(toolEvent: PrivacyModeToolEvent) {
        L.info(TAG, "onUpdateResolution ")
        toggleMic(true)
    }

    @IASlot(executorID = 1)
    fun onMicToolAction(toolEvent: FloatWindowMicEvent) {
        // Mutes with 0; unmuting restores the saved volume of the current output, a saved 0 as 1.
        // The tool view follows the changeAudio property.
        if (LiveProperties.changeAudio.get() != 0f) {
            LiveProperties.changeAudio.set(0f)
        } else {
            val saved = if (HeadSetUtils.isHeadsetPlugged()) LiveSPConfig.getAudioChangeWithHeadSet() else LiveSPConfig.getAudioChange()
            LiveProperties.changeAudio.set(if (saved == 0f) 1f else saved)
        }
    }

    @IASlot
    fun onUpdateResolution(event: ResolutionChangedEvent) {
        mLiveToolView?.refreshFunctionEntries()
    }

    /**
     * Re-reads the capture resolution; logs and skips when capture is not initialized.
     */
    @IASlot(executorID = 1)
    fun onRalmeNexResChange(event: AutoRateResChange) {
        if (mCaptureManager == null) {
            L.error(TAG, "onRalmeNexResChange: captureManager == null")
            return
        }
        mCaptureManager!!.refreshResolution()
    }

    /**
     * Resolves parameters from the current definition and the requested resolution and applies
     * them locally. Only then does it ask for the rate change through StreamSettingWupHelper. A
     * normal or warning snackbar reports the result.
     */
    @IASlot(executorID = 1)
    fun onUpdateResolution(updateResolution: LiveRoomEvent.GameUpdateResolution) {
        val currentDefinition = LiveConfigManager.getInstance().definition2
        val params = ResolutionOptions.getInstance().resolveParam(currentDefinition, updateResolution.resolution, false)
        LiveConfigManager.getInstance().applyResolution(params)
        StreamSettingWupHelper.changeRate(object : StreamSettingWupHelper.Callback {
            override fun onChangeSuccess() {
                // Checked inside the callback because onLiveRelease may null capture before the
                // reply arrives.
                if (mCaptureManager == null) {
                    L.error(TAG, "onChangeRateSuccess: captureManager == null")
                    return
                }
                TopSnackBar.makeCurrent(true, context.getString(R.string.hyzs_resolution_change_success), 3000).setType(TopSnackBar.SnackBarType.TYPE_NORMAL).show()
                mCaptureManager!!.refreshResolution()
            }

            override fun onChangeFailed() {
                TopSnackBar.makeCurrent(true, context.getString(R.string.hyzs_resolution_change_failed), 3000).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show()
            }
        })
    }
}
