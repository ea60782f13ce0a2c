/*
 * Forwards the parent policy's latest frame to the listener as a new DetectFrame that keeps the
 * texture, size, matrix, index and timing summary but carries a fresh System.nanoTime timestamp.
 * When a summary is present, its timing fields are stamped and the monitor hub is told of a
 * process pause before delivery.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy

import android.os.SystemClock
import app.detect.DetectFrame
import app.monitor.MonitorTrackerHub
import app.stats.StatsSample

internal class ReportingFrameRatePolicy : AccurateFramePolicy() {

    override fun deliverFrame() {
        getLatestFrame()?.let { frame ->
            val outputFrame = DetectFrame(
                frame.textureId,
                frame.textureTarget,
                frame.width,
                frame.height,
                frame.transformMatrix,
                System.nanoTime()
            ).apply {
                detectSummary = frame.detectSummary
                // If the summary has no StatsSample child, one is created so that its sum can hold
                // the wall-clock time.
                detectSummary?.let {
                    it.totalTime = SystemClock.uptimeMillis()

                    if (it.child == null) {
                        it.child = StatsSample()
                    }

                    it.child?.sum = System.currentTimeMillis()
                    MonitorTrackerHub.getInstance().onProcessPause()
                }
            }.also {
                it.index = frame.index
                it.timestamp = System.nanoTime()
            }

            getListener()?.onFrameReady(outputFrame)
        }
    }
}
