/*
 * Measures frames per second on the main thread with a self-reposting Choreographer callback and
 * reports the counts in batches. Each frame time goes to tallyFrame, which closes one-second
 * windows and hands their counts to saveSM. saveSM builds a comma-separated sequence and sends it
 * through reportSM every reportGap values. With useJank set, frames are also forwarded to a
 * StackMonitor sampling the main thread. startMonitor must run first because it sets config.
 */
package com.dallevex.live.sm

import android.os.Looper
import android.view.Choreographer
import com.duowan.auk.util.L
import com.duowan.monitor.jce.Dimension
import util.SafeLists

class SmMonitor {

    private var config: SmConfig? = null
    /**
     * Previous frame time in ms, 0 until the first frame has been seen.
     */
    private var lastFrameTime: Long = 0
    private var frameCount: Int = 0
    private var windowStart: Long = 0
    private var sequence: String = ""
    private var firstTime: Long = 0
    private var count: Int = 0
    private var stackMonitor: StackMonitor? = null
    private var running = false

    // Counts frames per second; each finished second's count is passed to saveSM.
    private fun tallyFrame(frameTime: Long) {
        if (windowStart == 0L) {
            windowStart = frameTime
        }
        // Whole seconds are compared, so 12_300 and 12_950 count together, while 13_010 closes the
        // window and starts a new one at 1. A jump from second 12 to second 15 saves one value,
        // and the empty seconds in between leave no entry.
        if (windowStart / 1000 == frameTime / 1000) {
            frameCount += 1
        } else if (frameTime / 1000 - windowStart / 1000 >= 1) {
            var value = frameCount
            // The count is stored negated when the foreground callback returns true.
            if (config?.app?.isAppForeground() == true) {
                value = -frameCount
            }
            saveSM(frameTime, value)
            frameCount = 1
            windowStart = frameTime
        }
    }


    fun reportSM(sm: String, act: String, frg: String) {
        val curTime = System.currentTimeMillis()
        val dimensions = ArrayList<Dimension>()
        val d = Dimension()
        d.sName = "dev"
        d.sValue = SmDev.deviceName
        SafeLists.add(dimensions, d)

        val dfun = Dimension()
        dfun.sName = "fun"
        dfun.sValue = "sm"
        SafeLists.add(dimensions, dfun)

        val dext = Dimension()
        dext.sName = "ext"
        dext.sValue = "sm=$sm;act=$act;frg=$frg;"
        SafeLists.add(dimensions, dext)

        val dt = Dimension()
        dt.sName = "t"
        dt.sValue = "" + curTime
        SafeLists.add(dimensions, dt)


        val os = Dimension()
        os.sName = "os"
        os.sValue = SmDev.osRelease
        SafeLists.add(dimensions, os)

        config?.report?.report(curTime, dimensions)
    }

    private fun saveSM(frameTime: Long, value: Int) {
        // With reportGap 20, the twentieth call sends a string such as "58,60,...," holding 20
        // values, then the sequence and count restart.
        sequence += value
        sequence += ","
        count += 1
        if (count == 1) {
            firstTime = frameTime
        } else if (count == config!!.reportGap) {
            val act = config?.activity?.getActivityName() ?: ""
            val frg = config?.fragment?.getTopFragment() ?: ""
            reportSM(sequence, act, frg)
            L.info(
                "SmMonitor",
                "saveSM:  $firstTime $count $sequence $act $frg"
            )
            count = 0
            sequence = ""
        }
    }

    fun startMonitor(cfg: SmConfig?) {
        L.info("SmMonitor", "startMonitor: ")
        if (cfg == null) {
            L.warn("SmMonitor", "startMonitor: config == null")
            return
        }
        config = SmConfig.checkAndSet(cfg)
        val newConfig: SmConfig = config!!

        //1.jank
        if (newConfig.useJank) {
            if (stackMonitor == null) {
                stackMonitor = StackMonitor()
            }
            val stackConfig: StackConfig = StackConfig()
                .withUseJank(newConfig.useJank)
                .withUseAnr(newConfig.useAnr)
                .withIntervalMs(newConfig.sampleGap.toLong())
                .withBlockThresholdMs(newConfig.jankGap)
                .withApp(newConfig.app)
                .withActivity(newConfig.activity)
                .withFragment(newConfig.fragment)
                .withReport(newConfig.report)
            // Frames are produced on the main thread, so that is the thread StackMonitor samples.
            stackConfig.thread = Looper.getMainLooper().thread
            stackMonitor?.start(stackConfig)

        }

        running = true

        //3.choreographer
        Choreographer.getInstance().postFrameCallback(object :
            Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (!running) return

                // Choreographer frame times are System.nanoTime nanoseconds, so these ms values
                // are monotonic, not wall-clock.
                val frameTime = (frameTimeNanos / 1000000).toLong()
                tallyFrame(frameTime)
                // lastFrameTime is updated only after this call, so onFrame receives the previous
                // and current frame times, with 0 on the first frame.
                stackMonitor?.onFrame(lastFrameTime, frameTime)

                Choreographer.getInstance().postFrameCallback(this)
                lastFrameTime = frameTime
            }
        })
    }

    companion object
}
