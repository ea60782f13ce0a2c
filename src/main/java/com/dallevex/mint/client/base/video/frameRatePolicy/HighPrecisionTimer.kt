/*
 * Runs a dedicated thread that calls tickCallback at a fixed rate, keeping deadlines on a grid
 * spaced by frameIntervalNs and parking in between. When a tick leaves the loop more than one
 * interval behind, the grid is dropped and the deadline reset to the current time, with a
 * throttled log line. stop() clears the volatile flag and interrupts the thread, which wakes the
 * park and ends the loop.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy

import log.MintLogFacade
import log.ThrottledLogger
import java.util.concurrent.locks.LockSupport

/**
 * 高精度定时器
 * 在独立线程中按帧率间隔回调 tickCallback，采用间隔模型，落后过多时跟随当前时间。
 */
class HighPrecisionTimer(
    frameRate: Int,
    private val tickCallback: () -> Unit
) {

    companion object {
        private const val TAG = "HighPrecisionTimer"
    }

    @Volatile
    private var running: Boolean = false
    private var thread: Thread? = null

    @Volatile
    private var frameIntervalNs: Long = 1_000_000_000L / frameRate

    private val logThrottle = ThrottledLogger(
        TAG,
        10_000L
    )

    fun start() {
        MintLogFacade.info(
            TAG,
            "start $frameIntervalNs"
        )
        if (running) return
        running = true
        thread = Thread {
            var timeoutNum = 0L
            var nextTime = System.nanoTime()

            while (running && !Thread.currentThread().isInterrupted) {
                val now = System.nanoTime()

                // Read once per pass, so a concurrent setFrameRate() changes the spacing from the
                // next deadline on.
                val interval = frameIntervalNs

                if (now >= nextTime) {
                    // 1. 定点触发
                    tickCallback()

                    // Grid Snapping (网格锁定)
                    nextTime += interval

                    // 落后超过一个间隔的判定
                    if (now - nextTime > interval) {
                        timeoutNum++
                        val isLog = logThrottle.logLazy { "scheduleNext->${now - nextTime},timeoutNum $timeoutNum" }
                        // timeoutNum counts snaps since the last emitted line and is cleared only
                        // when the throttled logger reports one was written.
                        if (isLog) {
                            timeoutNum = 0L
                        }
                        // 极度拥堵时，截断时间，强制跟随当前
                        nextTime = now
                    }
                }

                // 2. 智能等待
                val waitNs = nextTime - System.nanoTime()

                // 如果离下次触发还早，就让出 CPU。
                if (waitNs > 0) {
                    LockSupport.parkNanos(waitNs)
                }
            }
        }.apply {
            name = "HighPrecisionTimer-${System.currentTimeMillis() % 10000}"
            start()
        }
    }

    fun stop() {
        running = false
        thread?.interrupt()
        thread = null
    }

    fun setFrameRate(frameRate: Int) {
        if (frameRate > 0) {
            // 下一个 frameIntervalNs 周期生效
            frameIntervalNs = 1_000_000_000L / frameRate
            MintLogFacade.info(
                TAG,
                "updateFps newFps $frameRate, $frameIntervalNs"
            )

        }
    }
}
