/*
 * Acts as an audio capture that outputs only silence. It owns an AudioEmptyHelper on the same
 * Looper, registers itself as the helper's callback and forwards every silent buffer to the
 * inherited listener. start() and stop() drive the helper and, depending on the flag it returns,
 * set or clear the monitor's audio statistics provider; the mic remix hooks have empty bodies.
 */
package com.dallevex.mint.capture.audio

import android.content.Context
import android.os.Looper
import app.monitor.MonitorTrackerHub
import com.dallevex.mint.capture.api.audio.IAudioCapture
import com.dallevex.mint.capture.api.audio.MicRemixParams
import com.dallevex.mint.common.apm.data.IAudioStatisticsProvider

/**
 * 会产生静音数据的AudioEngineCapture。
 */
class EmptyAudioCapture(context: Context?, looper: Looper) : AudioEngineCapture(context, looper),
    AudioEmptyHelper.Callback {
    private val emptyHelper = AudioEmptyHelper(looper)

    init {
        emptyHelper.setCallback(this)
    }

    override fun onAudioData(data: ByteArray, length: Int, nowTimestamp: Long) {
        // Nothing is sent while no listener is set; the array is the helper's single buffer,
        // reused on every tick.
        mListener?.onCaptureData(data, length, nowTimestamp)
    }

    override fun start(
        audioFormat: Int,
        channelCount: Int,
        sampleRate: Int,
        samplePerChannel: Int,
        minBufferSize: Int
    ) {
        if (emptyHelper.start()) return
        MonitorTrackerHub.getInstance().setAudioStatisticsProvider(statisticsProvider)
    }

    override fun stop() {
        if (emptyHelper.stop()) return
        MonitorTrackerHub.getInstance().setAudioStatisticsProvider(null)
    }

    override fun createStatisticsProvider(): IAudioStatisticsProvider {
        return FixedFrameRateProvider(engine)
    }

    override fun startMicRemix(params: MicRemixParams) {

    }

    override fun stopMicRemix() {

    }

}
