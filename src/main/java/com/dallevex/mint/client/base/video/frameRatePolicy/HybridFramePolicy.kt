/*
 * Delivers the latest cached frame at a fixed rate by letting a HighPrecisionTimer thread request
 * deliveries that run on a Handler bound to the Looper that called start(). Each timer tick posts
 * MSG_DELIVER unless one is already queued. unconsumedFrames counts requests posted but not yet
 * handled and is capped at MAX_UNCONSUMED_FRAMES. On the Looper thread, onDeliverFrame() releases
 * one count, stamps latestFrame and sends it to the listener through stampFrame(), so subclasses
 * can replace what is sent.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.detect.DetectFrame
import log.MintLogFacade
import log.ThrottledLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * Hybrid 模式：
 * 内部用 HighPrecisionTimer 主动"催帧"，每次定时到达时投递 latestFrame。
 */
open class HybridFramePolicy : IFrameRatePolicy {

    @Volatile
    private var latestFrame: DetectFrame? = null

    private var listener: IFrameRatePolicy.Listener? = null
    private var frameRate: Int = 0

    @Volatile
    private var running: Boolean = false


    private val unconsumedFrames = AtomicLong(0)

    companion object {
        private const val TAG = "HybridFramePolicy"
        // 未使用帧的最多缓存数量，超过此数量时丢弃本次请求并报警
        private const val MAX_UNCONSUMED_FRAMES = 3L
        private const val MSG_DELIVER = 1
    }

    private var handler: FrameHandler? = null

    private var timer: HighPrecisionTimer? = null

    private val logThrottle = ThrottledLogger(
        "HybridFramePolicy",
        10_000L
    )

    override fun start(config: FrameRateConfig?) {
        if (running) return
        if (config == null || config.frameRate <= 0) {
            MintLogFacade.logError(TAG, "Invalid frameRate config")
            return
        }
        frameRate = config.frameRate
        MintLogFacade.info(TAG, "start, frameRate=$frameRate")
        val looper = Looper.myLooper()
            ?: throw IllegalStateException("start() 调用线程没有 Looper，无法接收回调")
        handler = FrameHandler(this, looper)
        // Reset here and in stop(), because messages removed by stop() are never handled and would
        // leave the count raised.
        unconsumedFrames.set(0)
        running = true
        timer =
            HighPrecisionTimer(frameRate) {
                onRequestFrame()
            }
        timer!!.start()
    }


    override fun onFrame(frame: DetectFrame?) {
        // 仅缓存最新帧。
        this.latestFrame = frame
    }

    override fun updateRate(config: FrameRateConfig?) {
        if (config == null || config.frameRate <= 0) {
            MintLogFacade.logErrorArgs(
                TAG, "update frameRate <=0, value:%d",
                config?.frameRate ?: -1,
            )
            return
        }
        this.frameRate = config.frameRate
        // When not running the timer is null and only the field changes; otherwise the new spacing
        // applies from the timer's next deadline.
        timer?.setFrameRate(config.frameRate)
    }

    override fun setListener(listener: IFrameRatePolicy.Listener?) {
        this.listener = listener
    }

    // 子类可重写以对投递的帧做额外处理
    open fun stampFrame(frame: DetectFrame): DetectFrame {
        frame.timestamp = System.nanoTime()
        return frame
    }

    override fun stop() {
        if (!running) return
        running = false
        timer?.stop()
        timer = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        unconsumedFrames.set(0)
    }


    // 由定时线程调用，向 handler 线程请求投递一帧
    private fun onRequestFrame() {
        // Copied to a local so that stop() nulling the field concurrently cannot cause a null
        // dereference between the check and the send.
        val handler = this.handler
        if (handler != null && !handler.hasMessages(MSG_DELIVER)) {
            val unconsumedValue = unconsumedFrames.incrementAndGet()
            // With the count already at 3, the next increment gives 4, which is undone and the
            // request dropped, so at most 3 deliveries stay outstanding.
            if (unconsumedValue > MAX_UNCONSUMED_FRAMES) {
                unconsumedFrames.decrementAndGet()
                logThrottle.logLazy {
                    "Too many unconsumed frames, $unconsumedValue"
                }
                return
            }
            handler.sendEmptyMessage(MSG_DELIVER)
        }
    }

    private class FrameHandler(
        policy: HybridFramePolicy,
        looper: Looper
    ) : Handler(looper) {
        private val policyRef = WeakReference(policy)

        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_DELIVER) {
                policyRef.get()?.onDeliverFrame()
            }
        }
    }

    private fun onDeliverFrame() {
        // 消费事件，减少计数
        unconsumedFrames.decrementAndGet()
        // 拿到最新帧，并更新时间戳
        val frameToEmit = latestFrame
        // Before any frame has arrived, a delivery only consumes its count and sends nothing.
        if (frameToEmit != null) {
            frameToEmit.timestamp = System.nanoTime()
            listener?.onFrameReady(stampFrame(frameToEmit))
        }
    }


}
