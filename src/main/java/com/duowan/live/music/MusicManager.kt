/*
 * Drives the live-stream audio controls: bus events marked @IASlot open the volume, effect,
 * voice-change, accompaniment and mic-remix panels, toggle denoise, and send click reports as JSON
 * field strings. The state lives in the MusicConfig, MusicConfig2 and LiveConfigManager
 * singletons, and most handlers end in updateMusicButton, which recomputes the music button's
 * selected state from them. The constructor sets defaults, and onCreate applies denoise and
 * reports start status. onPause and onResume forward to the container, and onDestroy reports end
 * status and then turns denoise off. The activity, container and view are read through get() on
 * every use, and a null result makes the handler do nothing.
 */
package com.duowan.live.music

import android.content.DialogInterface
import android.media.session.MediaSession
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.core.LiveConfigManager
import app.event.EnabledState
import app.live.model2.FlagState
import app.menu2.MusicConfig2
import app.menu2.MusicUtil
import app.menu2.PlayerViewBuilder
import app.report4.ReportUtils2
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.audiokit.HeadSetUtils
import com.duowan.live.audiokit.VoiceChangeDialogFragment
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.music.callback.IMusicCallback
import com.duowan.live.one.util.ToastHelper
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import com.dallevex.mint.capture.api.audio.IAudioCapture
import com.dallevex.sdk.newapi.Rtc.HYPublisher
import com.duowan.live.receiver.event.HeadsetPlugEvent
import org.json.JSONObject
import musicaction.DenoiseEvent
import musicaction.MenuEffectEvent
import musicaction.MenuMusicChangeEvent
import musicaction.MenuMusicEvent
import musicaction.MicRemixEvent

/**
 * 伴奏业务的管理类
 */
class MusicManager : BaseMusicManager, IMusic, IMusicView {
    /**
     * Released and set to null by releaseMediaSession on every onPause; null means there is
     * nothing to release.
     */
    private var mediaSession: MediaSession? = null

    /**
     * The headset warning currently on screen. While it is non-null, onHeadsetPlug will not build
     * a second one. It is cleared when the user taps its button or when a headset is plugged in.
     */
    private var alertDialog: LiveAlert? = null

    /**
     * Receives playing and loading changes. It may be null and can be replaced later through
     * setCallback.
     */
    private var callback: IMusicCallback? = null

    /**
     * Every new manager forces monitor off, auto bitrate on and scene mode 100 in the shared
     * config singletons, overwriting whatever those singletons held before.
     */
    constructor(activity: FragmentActivity, option: PlayerViewBuilder, width: Int, height: Int, callback: IMusicCallback? = null) : super(activity, option, width, height) {
        this.callback = callback
        this.width = width
        this.height = height
        option.container.get()?.setMusicView(this)
        option.container.get()?.setUserId(UserApi.getUserId())
        MusicConfig.getInstance().setMonitorOn(false)
        LiveConfigManager.getInstance().setAutoBitrate(true)
        LiveConfigManager.getInstance().setSceneMode(100)
    }

    /**
     * The new value is ignored; only the fact that it changed matters, because the button state is
     * recomputed from the config.
     */
    private fun onMusicSettingChanged(integer: Int?) {
        updateMusicButton()
    }

    private fun onVoiceSettingChanged(integer: Int?) {
        updateMusicButton()
    }

    /**
     * Clearing the field lets the next unplug event show the warning again.
     */
    private fun onHeadsetAlertDismissed(dialogInterface: DialogInterface?, which: Int) {
        alertDialog = null
    }

    /**
     * Runs from the runnable that pause() posts, so the music is closed later on the main thread
     * rather than during the caller's call.
     */
    private fun onPostedContainerUpdate() {
        option.container.get()?.closeMusicLater()
    }

    /**
     * Returns false when the container reference is gone.
     */
    override fun isPlaying(): Boolean {
        return option.container.get()?.playing ?: false
    }

    /**
     * Does nothing if the activity or its fragment manager is missing. It opens the same launcher
     * as onMenuEffect but passes true where onMenuEffect passes false.
     */
    override fun onVolumeClick() {
        activityRef?.get()?.also {
            val fragmentManager = it.supportFragmentManager ?: return
            MusicFragmentLauncher.showVolumeFragmentIntercepted(it, fragmentManager, true)
        }
    }

    /**
     * enabled is passed as the muted flag, so true is reported as action "off".
     */
    override fun onAudioChangeEnabled(enabled: Boolean) {
        reportMuteClick(enabled)
        callback?.onPlayingChanged(enabled)
        updateMusicButton()
    }

    /**
     * The toggle is derived from the dual-stream flag. For example, if dualStream is true, then
     * enabled is false: auto bitrate is turned off, the report says "on", and the callback
     * receives loading true.
     */
    override fun onMuteStateChanged() {
        //切换静音模式
        val dualStream = LiveConfigManager.getInstance().isDualStream
        val enabled = !dualStream
        reportMuteClick(enabled)
        LiveConfigManager.getInstance().setAutoBitrate(enabled)
        callback?.onLoadingChanged(dualStream)
        updateMusicButton()
    }

    /**
     * Takes the enum constant's name and drops its first character.
     */
    fun getMixerName(audioChangeType: Int): String {
        return IAudioCapture.ChangePlusType.valueOf(audioChangeType).toString()
                .substring(1)
    }

    /**
     * -1 means no effect is chosen, the same sentinel that updateMusicButton tests. Other values
     * map to the constant's name without its first character, except kRecordStudio, which is
     * reported as "oldrecord" instead of "RecordStudio".
     */
    fun getTunerName(soundEffect: Int): String {
        if (soundEffect == -1) {
            return "none"
        }
        val name = IAudioCapture.ReverbType.valueOf(soundEffect).toString()
        return if ("kRecordStudio" == name) {
            "oldrecord"
        } else {
            name.substring(1)
        }
    }

    /**
     * Any exception is logged and an empty string is returned, so the start or end report then
     * carries empty fields. For recognize, gender 0 gives "male", 2 gives "auto" and any other
     * value gives "female".
     */
    fun buildStatusJson(): String {
        try {
            val reportExt = JSONObject()
            reportExt.put("rotate", if (LiveConfigManager.getInstance().isLandscape()) "H" else "V")
            reportExt.put("gid", LiveConfigManager.getInstance().seqNo)
            reportExt.put("music-value", MusicConfig.getInstance().secondVolume)
            reportExt.put("voice-value", LiveConfigManager.getInstance().encodeQuality)
            reportExt.put("tone-value", MusicConfig.getMusicPitch())
            reportExt.put("tuner", getTunerName(MusicConfig.getInstance().soundEffect))
            reportExt.put("mixer", getMixerName(MusicConfig.getAudioChangeType()))
            reportExt.put("monitor", getMonitorStatus())
            reportExt.put("recognize", if (MusicConfig.getVoiceChangeGender() == 0) "male" else if (MusicConfig.getVoiceChangeGender() == 2) "auto" else "female")
            return reportExt.toString()
        } catch (e: Exception) {
            L.error(e.message)
        }
        return ""
    }

    /**
     * Gives "none" whenever no headset is connected, whatever the monitor key says. Only with a
     * headset present does the key choose between "on" and "off".
     */
    fun getMonitorStatus(): String {
        return if (HeadSetUtils.isHeadsetConnected()) {
            if (MusicConfig.getInstance().isMonitorKeyEnabled) "on" else "off"
        } else {
            "none"
        }
    }

    /**
     * Detaches the callback and deactivates the session before releasing it. Setting the field to
     * null turns repeated calls into no-ops.
     */
    fun releaseMediaSession() {
        mediaSession?.also {
            it.setCallback(null)
            it.isActive = false
            it.release()
            mediaSession = null
        }
    }

    /**
     * muted true is reported as action "off" and false as "on". A failure while building the JSON
     * is only logged.
     */
    fun reportMuteClick(muted: Boolean) {
        try {
            val reportExt = JSONObject()
            reportExt.put("rotate", if (LiveConfigManager.getInstance().isLandscape()) "H" else "V")
            reportExt.put("gid", LiveConfigManager.getInstance().seqNo)
            reportExt.put("action", if (muted) "off" else "on")
            ReportUtils2.reportEventWithFields("usr/click/mute/live", "用户/点击/静音按钮/开播中", "", reportExt.toString())
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    companion object

    fun setCallback(callback: IMusicCallback?) {
        this.callback = callback
    }

    /**
     * Posts instead of closing directly, so the close happens after the current main-thread work
     * finishes.
     */
    override fun pause() {
        ArkValue.gMainHandler.post(Runnable { this.onPostedContainerUpdate() })
    }

    /**
     * Shows the toast only when the monitor key is enabled and either a wired or a Bluetooth
     * headset is connected.
     */
    fun showMonitorWarning() {
        if (MusicConfig.getInstance().isMonitorKeyEnabled && (MusicUtil.isWiredHeadsetConnected() || MusicUtil.isBluetoothHeadsetConnected())) {
            ArkToast.show(R.string.hyzs_notify_has_opened_monitor)
        }
    }

    @IASlot(executorID = 1)
    fun micRemix(action: MicRemixEvent) {
        // The entrance report is sent only after the panel is opened. Without an activity or
        // fragment manager, both the panel and the report are skipped.
        activityRef?.get()?.also {
            val fragmentManager = it.supportFragmentManager
            if (fragmentManager != null) {
                MusicFragmentLauncher.showMicRemixSet(fragmentManager)
                try {
                    val reportExt = JSONObject()
                    reportExt.put("gid", LiveConfigManager.getInstance().seqNo)
                    ReportUtils2.reportEventWithFields("usr/click/accompaniment-entrance", "用户/点击/伴奏入口", "", reportExt.toString())
                } catch (e: java.lang.Exception) {
                    L.error(e.message)
                }
            }
        }
    }

    fun showAccompanimentPanel() {
        activityRef?.get()?.also {
            val fragmentManager = it.supportFragmentManager
            if (fragmentManager != null) {
                MusicFragmentLauncher.showMusicList(it, fragmentManager, UserApi.getUserId())
            }
        }
    }

    @IASlot(executorID = 1)
    fun onClickDenoise(action: DenoiseEvent) {
        // Flips the stored flag and applies it to the publisher as is. Unlike onCreate, this does
        // not check MusicConfig2.enableDenoise.
        val isDenoiseEnabled = !MusicConfig.isDenoiseOpen()
        MusicConfig.setDenoiseOpen(isDenoiseEnabled)
        HYPublisher.enableDenoise(isDenoiseEnabled)
        ToastHelper.showResToastShort(if (isDenoiseEnabled) R.string.hyzs_enable_denoise else R.string.hyzs_disable_denoise)
        updateMusicButton()
        // The report is skipped when no FeaturesReportApi is registered.
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null)
            BaseApi.getApi(FeaturesReportApi::class.java).report("JZ", isDenoiseEnabled)
    }

    override fun onCreate() {
        super.onCreate()
        L.info("MusicManager", "onCreate...")
        showMonitorWarning();

        // Denoise is effective only when the feature switch and the user flag are both true. For
        // example, switch false and flag true turns the publisher off and reports "JZ" false.
        val isDenoiseEnable = MusicConfig2.enableDenoise.get() && MusicConfig.isDenoiseOpen()
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null)
            BaseApi.getApi(FeaturesReportApi::class.java).report("JZ", isDenoiseEnable)
        HYPublisher.enableDenoise(isDenoiseEnable);

        // This status report is built after denoise has been applied, so it reflects the settings
        // the stream starts with.
        ReportUtils2.reportEventWithFields("sys/status/audio/livestart", "系统/状态/音频档位/开播时", "", buildStatusJson())
    }

    override fun onDestroy() {
        // The end report is built before super.onDestroy, while the config still holds the live
        // settings. Denoise is then turned off and reported as false.
        ReportUtils2.reportEventWithFields("sys/status/audio/liveend", "系统/状态/音频档位/关播时", "", buildStatusJson())
        L.info("MusicManager", "onDestroy...")
        super.onDestroy()
        HYPublisher.enableDenoise(false);
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null)
            BaseApi.getApi(FeaturesReportApi::class.java).report("JZ", false)
    }

    @IASlot
    fun onHeadsetPlug(onHeadsetPlug: HeadsetPlugEvent) {
        // Does nothing if the activity is gone. Otherwise it picks the stored audio-change setting
        // for the headset or no-headset case, then handles the warning.
        activityRef?.get()?.also {
            if (onHeadsetPlug.plugged) {
                LiveProperties.changeAudio.set(LiveSPConfig.getAudioChangeWithHeadSet())
            } else {
                LiveProperties.changeAudio.set(LiveSPConfig.getAudioChange())
            }
            if (onHeadsetPlug.plugged) {
                alertDialog?.dismiss()
                alertDialog = null
            } else if (MusicConfig.getAudioChangeType() != 0 && alertDialog == null) {
                val builder = LiveAlert.Builder(it)
                alertDialog = builder
                    .setMessage(R.string.hyzs_music_voice_change_headset_tips)
                    .setPositiveButton(R.string.hyzs_i_known)
                    .setButtonListener { dialog, which ->
                        onHeadsetAlertDismissed(dialog, which)
                    }
                    .create()
                alertDialog?.show()
            }
        }
    }

    @IASlot(executorID = 1)
    fun onMenuEffect(action: MenuEffectEvent) {
        // The click is reported before the panel opens. If the activity or fragment manager is
        // missing, the return at the fragment-manager check leaves the whole method.
        try {
            val reportExt = JSONObject()
            reportExt.put("rotate", if (LiveConfigManager.getInstance().isLandscape()) "H" else "V")
            reportExt.put("gid", LiveConfigManager.getInstance().seqNo)
            ReportUtils2.reportEventWithFields("usr/click/audio-tuner/live", "用户/点击/音效按钮/开播中", "", reportExt.toString())
            activityRef?.get()?.also {
                val fragmentManager = it.supportFragmentManager ?: return
                MusicFragmentLauncher.showVolumeFragmentIntercepted(it, fragmentManager, false)
            }
        } catch (e: java.lang.Exception) {
            L.error(e.message)
        }
    }

    @IASlot(executorID = 1)
    fun onMenuMusic(action: MenuMusicEvent) {
        // The panel opens before the report, so a reporting failure cannot stop it from opening.
        showAccompanimentPanel()
        try {
            val reportExt = JSONObject()
            reportExt.put("rotate", if (LiveConfigManager.getInstance().isLandscape()) "H" else "V")
            reportExt.put("gid", LiveConfigManager.getInstance().seqNo)
            ReportUtils2.reportEventWithFields("usr/click/audio-music/live", "用户/点击/音乐按钮/开播中", "", reportExt.toString())
        } catch (e: java.lang.Exception) {
            L.error(e.message)
        }
    }

    @IASlot(executorID = 1)
    fun onMenuMusicChange(action: MenuMusicChangeEvent) {
        // Returns before reporting if the activity or fragment manager is missing, so no click is
        // recorded then.
        val activity = activityRef?.get() ?: return
        val fragmentManager = activity.supportFragmentManager ?: return
        val dialog = VoiceChangeDialogFragment.getInstance(fragmentManager)
        // getInstance may hand back a dialog that is already showing; checking isShow keeps it
        // from being shown twice.
        if (!dialog.isShow) {
            dialog.show(fragmentManager)
        }
        try {
            val reportExt = JSONObject()
            reportExt.put("rotate", if (LiveConfigManager.getInstance().isLandscape()) "H" else "V")
            reportExt.put("gid", LiveConfigManager.getInstance().seqNo)
            ReportUtils2.reportEventWithFields("usr/click/audio-mixer/live", "用户/点击/变声器按钮/开播中", "", reportExt.toString())
        } catch (e: java.lang.Exception) {
            L.error(e.message)
        }
    }

    @IASlot(executorID = 1)
    fun onMicRemixOpenRes(state: FlagState) {
        updateMusicButton()
    }

    override fun onPause() {
        super.onPause()
        option.container.get()?.onPause()
        // The media session is released on every pause, not only when the manager is destroyed.
        releaseMediaSession()
    }

    override fun onResume() {
        super.onResume()
        option.container.get()?.onResume()
        updateMusicButton()
    }

    @IASlot(executorID = 1)
    fun onSwitchMuteMode(muteMode: EnabledState) {
        updateMusicButton()
    }

    fun updateMusicButton() {
        var useMenuEffect = false
        // && binds tighter than ||: strategy 2 always enables the effect, while strategy 1 enables
        // it only with a headset. Failing both, any non-zero voice change enables it.
        if (MusicConfig2.voiceChangeStrategy.get() == 2 || MusicConfig2.voiceChangeStrategy.get() == 1 && HeadSetUtils.isHeadsetConnected()) {
            useMenuEffect = true
        } else if (MusicConfig.getAudioChangeType() != 0) {
            useMenuEffect = true
        }
        option.view.get()?.also { view ->
            val useDenoiseEffect = MusicConfig2.enableDenoise.get() && MusicConfig.isDenoiseOpen()
            // A missing service counts as remix not running.
            val micRemixEnabled = ServiceManager.getInstance().getService(IMicRemixService::class.java)?.isMicRemixRunning() == true
            // The button is selected if any audio feature is active. For example, effect -1, voice
            // change 0, dual stream on, denoise off and remix stopped leave it unselected;
            // switching dual stream off selects it.
            view.isSelected = MusicConfig.getInstance().soundEffect != -1 ||
                    MusicConfig.getAudioChangeType() != 0 && useMenuEffect ||
                    !LiveConfigManager.getInstance().isDualStream ||
                    useDenoiseEffect ||
                    micRemixEnabled;
        }
    }

    override fun bindLifecycle(owner: LifecycleOwner) {
        // The observers are bound to the owner's lifecycle, and each emission refreshes the
        // button.
        MusicConfig.soundEffectLiveData.observe(owner) { integer -> onMusicSettingChanged(integer) }
        MusicConfig.audioChangeTypeLiveData.observe(owner) { integer -> onVoiceSettingChanged(integer) }
    }
}
