/*
 * Sends a fresh DetectFrame copy instead of the cached one. The copy shares the original's
 * detectSummary, which gets uptime in totalTime and wall-clock time in its child's sum, creating
 * the child when absent, and MonitorTrackerHub is told a video frame was collected. Because the
 * summary is shared, the original frame sees these stamps too.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy

import android.os.SystemClock
import app.detect.DetectFrame
import app.monitor.MonitorTrackerHub
import app.stats.StatsSample

/**
 * 监控模式继承
 */
class StatsHybridFramePolicy : HybridFramePolicy() {

    companion object {}

    override fun stampFrame(frame: DetectFrame): DetectFrame {
        val newFrame = DetectFrame(
            frame.textureId, frame.textureTarget,
            frame.width, frame.height,
            frame.transformMatrix, System.nanoTime()
        )
        newFrame.detectSummary = frame.detectSummary
        newFrame.detectSummary?.let {
            it.totalTime = SystemClock.uptimeMillis()
            if (it.child == null) {
                it.child = StatsSample()
            }
            it.child!!.sum = System.currentTimeMillis()
            MonitorTrackerHub.getInstance().onVideoFrameCollected()
        }
        newFrame.index = frame.index
        newFrame.timestamp = System.nanoTime()
        return newFrame
    }

}
