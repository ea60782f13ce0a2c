/*
 * Generates a steady stream of silent audio on the given Looper. start() posts message 0, and the
 * handler calls emitSilence(), which passes the never-written, zero-filled 1764-byte buffer to the
 * callback and then reposts itself, so ticks begin about 10 ms apart. running gates both the entry
 * points and each tick, and stop() removes the pending message to end the loop.
 */
package com.dallevex.mint.capture.audio

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.monitor.MonitorTrackerHub
import log.MintLogFacade
import util2.TimeUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class AudioEmptyHelper(looper: Looper) {
    interface Callback {
        fun onAudioData(buffer: ByteArray, length: Int, nowTimestamp: Long)
    }

    private var mCallback: Callback? = null

    /**
     * The handler holds the helper only weakly, so queued messages do not keep it alive; once the
     * helper is collected, ticks do nothing.
     */
    private val handler = HelperHandler(looper, this)
    private val running = AtomicBoolean(false)
    private val buffer = ByteArray(BUFFER_SIZE)

    /**
     * The delay is counted from the tick's start, so callback time is absorbed: a 3 ms callback
     * gives a 7 ms wait, and a 12 ms one gives 0.
     */
    private fun scheduleNext(startTime: Long) {
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(
            0,
            (10 - (SystemClock.uptimeMillis() - startTime)).coerceAtLeast(0L)
        )
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    fun start(): Boolean {
        // getAndSet makes a second start() return false without posting another tick; stop()
        // mirrors this and returns false when the helper is already stopped.
        if (running.getAndSet(true)) return false
        MintLogFacade.info(TAG, "start")

        scheduleNext(SystemClock.uptimeMillis())
        return true
    }

    fun stop(): Boolean {
        if (!running.getAndSet(false)) return false

        MintLogFacade.info(TAG, "stop")
        handler.removeMessages(0)
        return true
    }

    private fun emitSilence() {
        // Ignores a tick that is handled after stop() has cleared the flag.
        if (!running.get()) return
        val perf = MonitorTrackerHub.getInstance().statistics
        perf.recordValue("aCaptureFps", 1)

        val start = SystemClock.uptimeMillis()
        mCallback?.onAudioData(buffer, buffer.size, TimeUtils.nowMillis())
        MonitorTrackerHub.getInstance().finishReplayCapture()
        scheduleNext(start)
    }

    private class HelperHandler(looper: Looper, wrapper: AudioEmptyHelper) :
        Handler(looper) {
        private val mWeakReference = WeakReference<AudioEmptyHelper>(wrapper)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> mWeakReference.get()?.emitSilence()
            }
        }
    }

    companion object {
        private const val TAG = "AudioEmptyHelper"
        private const val BUFFER_SIZE = 1764
    }
}
