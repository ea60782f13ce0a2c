/*
 * Overrides emitFrame of TimerFrameRatePolicy to build a new DetectFrame from the inherited
 * lastFrame and send it to the inherited listener. It does nothing when lastFrame is null. The
 * copy shares the source's detectSummary and applies the same uptime, wall-clock and
 * collected-frame stamping as StatsHybridFramePolicy, creating the summary's child sample when
 * absent.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy

import android.os.SystemClock
import app.detect.DetectFrame
import app.monitor.MonitorTrackerHub
import app.stats.StatsSample

class VideoCollectPolicy : TimerFrameRatePolicy() {
    companion object {}

    override fun emitFrame() {
        lastFrame?.let {
            val newFrame = DetectFrame(
                it.textureId, it.textureTarget,
                it.width, it.height,
                it.transformMatrix, System.nanoTime()
            )
            newFrame.detectSummary = it.detectSummary
            newFrame.detectSummary?.let { sample ->
                sample.totalTime = SystemClock.uptimeMillis()
                if (sample.child == null) {
                    sample.child = StatsSample()
                }
                sample.child!!.sum = System.currentTimeMillis()
                MonitorTrackerHub.getInstance().onVideoFrameCollected()
            }
            newFrame.index = it.index
            newFrame.timestamp = System.nanoTime()
            listener?.onFrameReady(newFrame)
        }
    }
}
