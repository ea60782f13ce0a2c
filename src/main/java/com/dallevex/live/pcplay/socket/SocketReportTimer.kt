/*
 * Drives a repeating one-second tick on a dedicated handler thread. start3 creates the thread and
 * handler on first use, then schedules the tick; stop cancels pending ticks but leaves the thread
 * running so start3 can reuse it.
 */
package com.dallevex.live.pcplay.socket

import android.os.Handler
import android.os.HandlerThread
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import com.duowan.auk.util.L

class SocketReportTimer {
    val tag = javaClass.getSimpleName()

    var thread:HandlerThread? = null
    var handler:Handler? = null

    val intervalMs = 1 * 1000

    interface OnCallback {
        fun onTick()
    }

    private var callback: OnCallback? = null

    fun setCallback(mCallback: OnCallback?): SocketReportTimer {
        this.callback = mCallback
        return this
    }

    /**
     * Reposts itself after each tick, so ticks continue until stop removes it.
     */
    val tickTask = object : Runnable {
        override fun run() {
            callback?.onTick()
            L.info(tag, "running...")
            handler?.postDelayed(this, intervalMs.toLong())
        }
    }

    fun start3() {
        if (handler == null) {
            val newThread = ShadowHandlerThread(tag, "\u200bcom.huya.live.pcplay.socket.SocketReportTimer")
            thread = newThread
            ShadowThread.setThreadName(newThread, "\u200bcom.huya.live.pcplay.socket.SocketReportTimer").start()
            handler = thread?.looper?.let { Handler(it) }
        }
        // Removing first means repeated start3 calls restart the delay instead of stacking ticks.
        handler?.removeCallbacks(tickTask)
        handler?.postDelayed(tickTask, intervalMs.toLong())
    }

    fun stop(){
        handler?.removeCallbacks(tickTask)
    }
}
