/*
 * Holds the frame-rate monitor's settings and callbacks, with chained with* setters for the
 * callbacks and JSON parsing for the numbers and flags. The numeric setters are private, so those
 * values change only through Gson reflection in loadFromStr or through copying in checkAndSet.
 * Only checkAndSet enforces limits, and SmMonitor.startMonitor passes its input through it.
 */
package com.dallevex.live.sm

import com.duowan.auk.util.L
import com.google.gson.Gson

class SmConfig {

    /**
     * Number of per-second values collected before one report; checkAndSet raises anything below
     * 20 to 20.
     */
    var reportGap = 20
        private set
    var useJank = false
        private set
    var useAnr = false
        private set
    /**
     * Passed on as StackConfig's stall threshold, and sampleGap as its sampling interval;
     * StackConfig clamps them, so the default 0 becomes 200 and 50.
     */
    var jankGap = 0
        private set
    var sampleGap = 0
        private set
    var app: SmCallback.IApp? = null
        private set
    var activity: SmCallback.IActivity? = null
        private set
    var fragment: SmCallback.IFragment? = null
        private set
    var report: SmCallback.IReport? = null
        private set

    override fun toString(): String {
        return "SmConfig{" +
                "reportGap=" + reportGap +
                ", useJank=" + useJank +
                ", jankGap=" + jankGap +
                ", sampleGap=" + sampleGap +
                ", useAnr=" + useAnr +
                '}'
    }

    fun withApp(app: SmCallback.IApp?): SmConfig {
        this.app = app
        return this
    }

    fun withActivity(activity: SmCallback.IActivity?): SmConfig {
        this.activity = activity
        return this
    }

    fun withFragment(fragment: SmCallback.IFragment?): SmConfig {
        this.fragment = fragment
        return this
    }

    fun withReport(report: SmCallback.IReport?): SmConfig {
        this.report = report
        return this
    }

    companion object {

        /**
         * Builds a fresh copy, so later with* calls on the caller's object don't reach the running
         * monitor. Null input yields all defaults. Example: reportGap 5 becomes 20, and 30 stays
         * 30.
         */
        fun checkAndSet(config: SmConfig?): SmConfig {
            val target = SmConfig()
            if (config == null) {
                L.info("SmConfig", "null checkAndSet: $target")
                return target
            }
            target.reportGap = Math.max(config.reportGap, 20)
            target.jankGap = config.jankGap
            target.sampleGap = config.sampleGap
            target.useJank = config.useJank
            target.useAnr = config.useAnr
            target.app = config.app
            target.activity = config.activity
            target.fragment = config.fragment
            target.report = config.report
            L.info("SmConfig", "checkAndSet: $target")
            return target
        }

        /**
         * The result is not clamped. A parse exception is logged and, like a null result, falls
         * back to a default SmConfig.
         */
        fun loadFromStr(str: String): SmConfig {
            L.info("SmConfig", "loadFromStr: $str")
            var config: SmConfig? = null
            try {
                val gson = Gson()
                config = gson.fromJson(str, SmConfig::class.java)
            } catch (ex: Exception) {
                L.error("SmConfig", ex)
            }

            if (config != null) {
                return config
            }
            return SmConfig()
        }
    }
}
