/*
 * Finds where a thread is stuck by sampling its stack on a separate handler thread and reporting
 * the samples when a frame arrives late. sampleTask counts each distinct stack in traces. onFrame
 * measures the gap between frame times, reports every collected stack if the gap exceeds the
 * threshold, and then clears the map. Each clear rearms a 5 s ANR check. All of this work runs on
 * the worker handler, so start must come first.
 */
package com.dallevex.live.sm

import android.os.Handler
import android.os.HandlerThread
import android.util.ArrayMap
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import com.duowan.auk.util.L
import com.duowan.monitor.jce.Dimension
import util.SafeLists
import util.SafeMaps
import yy.TraceInfo

class StackMonitor {

    var config: StackConfig? = null
        private set
    private var workerThread: HandlerThread? = null
    private var handler: Handler? = null

    private var tag = ""
    /**
     * Maps each stack hash to its formatted stack and hit count; filled by sampleTask and emptied
     * by resetTraces.
     */
    private var traces: Map<Int, TraceInfo>? = null
    private var totalSize = 0

    private val anrDelayMs = 5000L


    /**
     * Reposted by every resetTraces call, so it fires only after anrDelayMs pass with no reset.
     */
    private val anrCheckTask = Runnable { scheduleAnrCheck() }


    private fun scheduleAnrCheck() {
        val cfg = config ?: return
        if (!cfg.useJank || !cfg.useAnr) return

        // Reports the stall as 5000 ms with the ANR flag and then resets, which rearms the check;
        // a 12 s stall therefore reports twice.
        handler?.post {
            recordBlockInfo(cfg, anrDelayMs, true)
            resetTraces(cfg)
        }
    }

    private val sampleTask = object : Runnable {
        override fun run() {
            val cfg = config ?: return
            val targetThread = cfg.thread
            if (targetThread == null) {
                L.error(tag, "run thread null")
                return
            }

            val stackArray = targetThread.stackTrace
            val simpleStack = formatStack(stackArray)
            // Identical stacks give the same key, so three matching samples between frames become
            // one entry with count 3.
            val key = simpleStack.hashCode()

            val old = SafeMaps.get(traces!!, key, null)
            SafeMaps.put(traces!!, key, TraceInfo(
                simpleStack,
                if (old != null) old.count + 1 else 1
            ))
            totalSize += 1
            // The task reposts itself only after a successful sample, so a null thread or config
            // ends sampling.
            handler?.postDelayed(this, cfg.intervalMs)
        }
    }

    fun start(cfg: StackConfig?) {
        config = StackConfig.checkAndSet(cfg)
        tag = "SM:" + (config?.thread?.name ?: "NONE")
        val threadName = tag
        val t = ShadowHandlerThread(threadName, "\u200bcom.huya.live.sm.StackMonitor")
        workerThread = t
        ShadowThread.setThreadName(t, "\u200bcom.huya.live.sm.StackMonitor")
            .start()

        handler = Handler(t.looper)
        // Sampling begins 2 s later; traces is assigned just after this post, before that first
        // run.
        handler!!.postDelayed(sampleTask, 2_000)
        traces = ArrayMap()
    }


    fun onFrame(lastFrameTs: Long, curFrameTs: Long) {
        val cfg = config ?: return
        if (!cfg.useJank) return

        handler?.post {
            // The cost comes from the passed timestamps, not from when this runs. Example: 1000
            // and 1350 with threshold 200 give 350, which is reported.
            val cost = curFrameTs - lastFrameTs
            if (isBlocked(cfg, lastFrameTs, curFrameTs, cost)) {
                recordBlockInfo(cfg, cost, false)
            }
            // Cleared whether or not a block was found, so each report holds only the samples
            // taken since the previous frame.
            resetTraces(cfg)
        }
    }

    private fun isBlocked(
        cfg: StackConfig,
        lastFrameTs: Long,
        curFrameTs: Long,
        cost: Long
    ): Boolean {
        // A previous time of 0 marks the first frame, which has no real gap to measure.
        return cost > cfg.blockThresholdMs && lastFrameTs != 0L
    }

    private fun resetTraces(cfg: StackConfig) {
        SafeMaps.clear(traces!!)
        totalSize = 0
        if (cfg.useAnr) {
            val h = handler ?: return
            // Removing before reposting keeps a single pending check, so steady frames keep
            // pushing the ANR report further out.
            h.removeCallbacks(anrCheckTask)
            h.postDelayed(anrCheckTask, anrDelayMs)
        }
    }


    private fun recordBlockInfo(cfg: StackConfig, cost: Long, isAnr: Boolean) {
        val now = System.currentTimeMillis()
        val actName: String? = cfg.activity?.getActivityName()
        val frgName: String? = cfg.fragment?.getTopFragment()

        L.info(
            tag,
            "recordBlockInfo start ===== cost:{" + cost + "}ms size:" + totalSize + " act:" + actName + " frg:" +
                    frgName + " isANR:" + isAnr
        )

        // Sends one report per distinct stack, each carrying that stack's own count as size.
        val it = SafeMaps.entrySet(traces!!).iterator()
        while (it.hasNext()) {
            val next = it.next()
            val key = next.key
            val trace = next.value
            recordBlock(now, cost, trace.count, key, trace.trace, actName, frgName, isAnr)
        }
    }

    fun formatStack(stackArray: Array<StackTraceElement>): String {
        val info = StringBuilder()
        for (e in stackArray) {
            info.append(e.toString())
            info.append("\n")
        }
        return info.toString()
    }


    private fun recordBlock(
        eventTs: Long,
        costMillis: Long,
        size: Int,
        hash: Int,
        stack: String,
        act: String?,
        frg: String?,
        isANR: Boolean
    ) {
        if (config?.report == null) {
            return
        }

        val dimensions = ArrayList<Dimension>()
        val d = Dimension()
        d.sName = "dev"
        d.sValue = SmDev.deviceName
        SafeLists.add(dimensions, d)

        val dfun = Dimension()
        dfun.sName = "fun"
        dfun.sValue = "block"
        SafeLists.add(dimensions, dfun)

        val dext = Dimension()
        dext.sName = "ext"
        // bg is 1 when the foreground callback returns true; null act or frg names appear as the
        // text null.
        dext.sValue =
            "hash=" + hash + ";cost=" + costMillis + ";size=" + size + ";stack=" + stack + ";anr=" + (if (isANR) "1" else "0") + ";bg=" + (if (config?.app?.isAppForeground() == true) "1" else "0") + ";act=" + act + ";frg=" + frg + ";thread=" + config?.thread?.name + ';'
        SafeLists.add(dimensions, dext)

        val dt = Dimension()
        dt.sName = "t"
        dt.sValue = "" + eventTs
        SafeLists.add(dimensions, dt)

        val os = Dimension()
        os.sName = "os"
        os.sValue = SmDev.osRelease
        SafeLists.add(dimensions, os)

        L.info(
            tag,
            "recordBlockInfoInner fun:" + dfun.sValue + " cost:" + costMillis + "ms totalsize:" + totalSize + "  " + dext.sValue
        )

        config?.report?.report(eventTs, dimensions)
    }
}
