/*
 * Implements the mic remix service by keeping a local entry flag and delegating everything else.
 * Enable and support state live in MicRemixStateHelper, capture mode comes from MicRemixSupport,
 * and start and end reporting go through a lazily built MicRemixTracker. initEnableMicRemix picks
 * the entry flag from one of two config switches before forwarding the enable value to the helper.
 * initRemixAudioConfig derives a mic volume from live properties and pushes it, with the remix
 * settings, into the caller's AudioConfig. onDestroy tells the tracker the live has ended.
 */
package com.dallevex.live

import android.content.Context
import android.content.Intent
import app.obvitra.MicRemixConfig
import com.duowan.auk.util.L
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.helper.MicRemixStateHelper
import com.dallevex.live.helper.MicRemixSupport
import com.dallevex.live.helper.MicRemixTracker
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.client.base.audio.AudioConfig

@InitServiceType
class MicRemixService : BaseService(), IMicRemixService {
    /**
     * Created on first use; onDestroy and isMicRemixRunning both read it, so either one creates
     * the tracker if nothing has yet.
     */
    private val micRemixTracker by lazy { MicRemixTracker() }

    /**
     * Starts true and is overwritten by initEnableMicRemix or setMicRemixEnter; isMicRemixEnter
     * only reads it back.
     */
    private var micRemixEnter = true

    override fun getAudioFeature(context: Context): Int {
        return MicRemixSupport.getCaptureMode(context)
    }

    override fun initEnableMicRemix(enable: Boolean): Boolean {
        // enable chooses the config flag: true reads enableMixRemix, false reads
        // enableLiveMixRemix. The stored flag does not depend on what the helper returns.
        micRemixEnter = if (enable) MicRemixConfig.enableMixRemix.get() else MicRemixConfig.enableLiveMixRemix.get();
        return MicRemixStateHelper.initEnableMicRemix(enable)
    }

    override fun initRemixAudioConfig(
        audioConfig: AudioConfig,
        enableRemix: Boolean,
        audioCaptureFeature: Intent?,
        remixVersion: String?,
        isLiveLinkState: Boolean
    ) {
        // With remix on, the mic volume is the gap between the max and base remix volumes, e.g.
        // max 150 and remixVol 50 give 100; with remix off it is a flat 100.
        val micVolume = if (enableRemix) {
            val maxVol = LiveProperties.maxRemixVol.get().toInt()
            val minVol = LiveProperties.remixVol.get().toInt()
            maxVol - minVol
        } else {
            100
        }
        L.info(
            TAG,
            "initRemixAudioConfig micVolume $micVolume,remixVol ${LiveProperties.remixVol.get()},micRemix $enableRemix,needVoiceCommunication ${MicRemixConfig.needVoiceCommunication.get()},isLink $isLiveLinkState ,remixVersion $remixVersion",
            micVolume,
            LiveProperties.remixVol.get(),
            MicRemixConfig.needVoiceCommunication.get()
        )
        // The link state is written onto the config before configure runs with the remix values.
        audioConfig.linkState = isLiveLinkState
        // Arguments are, in order: remix switch, version, capture intent, the derived mic volume,
        // the base remix volume and the voice-communication flag.
        audioConfig.configure(
            enableRemix,
            remixVersion,
            audioCaptureFeature,
            micVolume,
            LiveProperties.remixVol.get().toInt(),
            MicRemixConfig.needVoiceCommunication.get()
        )
    }

    override fun isEnableMicRemix() = MicRemixStateHelper.isEnabled()

    override fun isEnableMicRemixByConfig() = MicRemixStateHelper.getEnableMicRemixByConfig()

    override fun isMicRemixEnter() = micRemixEnter

    override fun isMicRemixRunning() = micRemixTracker.isMicRemixing

    override fun isSupportMicRemix() = MicRemixStateHelper.isSupported

    /**
     * Only the tracker is told the live ended; the helper's enable and config state is left as it
     * was.
     */
    override fun onDestroy() {
        micRemixTracker.onLiveEnd()
    }

    override fun reportMicRemix(
        isSupport: Boolean,
        isReallyOpen: Boolean,
        remixVersion: String?,
        needVoiceCommunication: Boolean
    ) {
        micRemixTracker.reportMicRemixStart(isSupport, isReallyOpen, remixVersion, needVoiceCommunication)
    }

    override fun setEnableMicRemix(enable: Boolean) {
        L.info(TAG, "setEnableMicRemix enableMicRemix $enable")
        MicRemixStateHelper.setEnabled(enable)
    }

    override fun setEnableMicRemixByConfig(enable: Boolean) {
        MicRemixStateHelper.setEnableMicRemixByConfig(enable)
    }

    /**
     * Overrides whatever initEnableMicRemix chose from config.
     */
    override fun setMicRemixEnter(micRemixEnter: Boolean) {
        this.micRemixEnter = micRemixEnter
    }


    companion object {
        private const val TAG = "MicRemixService"
    }
}
