/*
 * Paces frames by blocking the calling thread until each frame is due, with time kept in
 * microseconds from System.nanoTime() / 1000. syncFrame is called once per frame with that frame's
 * timestamp. The first call only records the anchor clock time and the animation time. Later calls
 * advance by the interval set through setFps, or else by the gap between frame timestamps. reset
 * clears both anchors, so the next call anchors again.
 */
package app.matrix

import render.log.RenderLogger

class SpeedController {
    /**
     * One second in microseconds; setFps(30) makes frameInterval 33333.
     */
    private val targetInterval = 1000000L
    private var frameInterval = 0L
    private var anchorTime = 0L
    private var animTime = 0L
    private var firstFrame = true

    fun syncFrame(frameTime: Long) {
        val curTime: Long
        if (anchorTime == 0L) {
            anchorTime = System.nanoTime() / 1000
            animTime = frameTime
            return
        }
        if (firstFrame) {
            // On the second call animTime is set 33333 µs behind frameTime, so without setFps the
            // first measured step is 1/30 s.
            animTime = frameTime - targetInterval / 30
            firstFrame = false
        }
        val internal = if (frameInterval == 0L) {
            frameTime - animTime
        } else {
            frameInterval
        }
        // A negative gap gives no wait, and a gap over 10 s is cut to 5 s.
        val step = when {
            internal < 0L -> 0L
            internal > targetInterval * 10 -> targetInterval * 5
            else -> internal
        }

        curTime = anchorTime + step
        var clockTime = System.nanoTime() / 1000
        // Sleep in chunks of at most 0.5 s until the frame is due
        while (clockTime < curTime - 100) {
            var diffTime: Long = curTime - clockTime
            if (diffTime > 500000L) {
                diffTime = 500000L
            }
            try {
                // The µs difference is split into milliseconds plus nanoseconds; e.g. 33333 µs
                // sleeps 33 ms + 333000 ns.
                Thread.sleep(diffTime / 1000, (diffTime % 1000).toInt() * 1000)
            } catch (e: InterruptedException) {
                RenderLogger.errorFormat(TAG, "e=$e", e)
            }
            clockTime = System.nanoTime() / 1000
        }
        // Advancing by step rather than to the clock keeps a fixed schedule, so a late frame
        // shortens or skips the next wait.
        anchorTime += step
        animTime += step
    }

    fun reset() {
        animTime = 0L
        anchorTime = 0L
    }

    fun setFps(fps: Int) {
        if (fps <= 0) {
            return
        }
        frameInterval = targetInterval / fps
    }

    companion object {
        private const val TAG = "AnimPlayer.SpeedControlUtil"
    }
}
