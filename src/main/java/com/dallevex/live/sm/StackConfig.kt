/*
 * Settings for StackMonitor's sampler: the target thread, the sampling interval, the stall
 * threshold, flags and callbacks. Values are set through chained with* calls, except thread, which
 * is assigned directly. StackMonitor.start passes the object through checkAndSet, which copies it
 * into a fresh instance and raises numbers that are too small.
 */
package com.dallevex.live.sm

import com.duowan.auk.util.L

class StackConfig {

    var useJank = false
        private set
    var useAnr = false
        private set
    /**
     * Sampling period in ms; checkAndSet keeps it at 50 or more.
     */
    var intervalMs = 50L
        private set
    /**
     * A frame gap must exceed this many ms to be reported; the floor is 200 after checkAndSet.
     */
    var blockThresholdMs = 200
        private set
    /**
     * The thread whose stack is sampled; if it is null, sampling stops at the first run.
     */
    var thread: Thread? = null
    var app: SmCallback.IApp? = null
        private set
    var activity: SmCallback.IActivity? = null
        private set
    var fragment: SmCallback.IFragment? = null
        private set
    var report: SmCallback.IReport? = null
        private set

    companion object {
        fun checkAndSet(config: StackConfig?): StackConfig {
            val target = StackConfig()
            if (config == null) {
                L.info("StackConfig", "null checkAndSet: $target")
                return target
            }
            // Example: withBlockThresholdMs(0) and withIntervalMs(10) come out as 200 and 50,
            // while 300 and 100 pass unchanged.
            target.blockThresholdMs = Math.max(config.blockThresholdMs, 200)
            target.intervalMs = Math.max(config.intervalMs, 50L)
            target.useJank = config.useJank
            target.useAnr = config.useAnr
            target.thread = config.thread
            target.app = config.app
            target.activity = config.activity
            target.fragment = config.fragment
            target.report = config.report
            L.info("StackConfig", "checkAndSet: $target")
            return target
        }

    }
    
    fun withApp(app: SmCallback.IApp?): StackConfig {
        this.app = app
        return this
    }

    fun withActivity(activity: SmCallback.IActivity?): StackConfig {
        this.activity = activity
        return this
    }

    fun withFragment(fragment: SmCallback.IFragment?): StackConfig {
        this.fragment = fragment
        return this
    }

    fun withReport(report: SmCallback.IReport?): StackConfig {
        this.report = report
        return this
    }

    fun withBlockThresholdMs(blockThresholdMs: Int): StackConfig {
        this.blockThresholdMs = blockThresholdMs
        return this
    }

    fun withIntervalMs(intervalMs: Long): StackConfig {
        this.intervalMs = intervalMs
        return this
    }

    fun withUseAnr(useAnr: Boolean): StackConfig {
        this.useAnr = useAnr
        return this
    }

    fun withUseJank(useJank: Boolean): StackConfig {
        this.useJank = useJank
        return this
    }
}
