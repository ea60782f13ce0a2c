/*
 * Delivers the most recently received frame at a fixed rate, using Handler messages on the Looper
 * of the thread that constructs the policy, or on the main Looper when that thread has none.
 * start() fixes the per-frame interval and fires a first tick at once. Each tick stamps and sends
 * latestFrame, then scheduleNext() advances an ideal deadline grid kept in nanoseconds and posts
 * the next tick for the remaining milliseconds. onFrame() only caches frames, so the same frame is
 * resent until a newer one replaces it.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.detect.DetectFrame
import log.MintLogFacade
import java.lang.ref.WeakReference

/**
 * Handler 定时器模式：按精准频率投递帧，落后时通过计算补帧。
 */
open class AccurateFramePolicy : IFrameRatePolicy {
    /**
     * Volatile, so a frame stored by onFrame() on another thread is seen by the handler thread's
     * read.
     */
    @Volatile
    private var latestFrame: DetectFrame? = null
    private var listener: IFrameRatePolicy.Listener? = null
    private var frameRate: Int = 0
    private var running: Boolean = false
    private var lastFrameTimeNs: Long = 0L  // 上一帧发送的时间戳
    private var frameIntervalNs: Long = 0L  // 每帧的目标间隔时间（纳秒）

    private val handler = TickHandler(this)

    companion object {
        private const val TAG = "AccurateFramePolicy"

        private const val MSG_TIMER = 1
    }

    private class TickHandler(policy: AccurateFramePolicy) : Handler(
        Looper.myLooper() ?: Looper.getMainLooper()
    ) {
        private val policyRef = WeakReference(policy)
        override fun handleMessage(msg: Message) {
            val policy = policyRef.get() ?: return
            if (msg.what == MSG_TIMER && policy.running) {
                policy.tick()
            }
        }
    }

    override fun start(config: FrameRateConfig?) {
        if (running) return
        if (config == null || config.frameRate <= 0) {
            MintLogFacade.logError(TAG, "Invalid frameRate config")
            return
        }
        frameRate = config.frameRate
        // At 30 fps this gives 33_333_333 ns; the Long division truncates.
        frameIntervalNs = 1_000_000_000L / frameRate // 每帧的纳秒间隔
        MintLogFacade.info(
            TAG,
            "start, frameRate=${frameRate},frameIntervalNs=${frameIntervalNs}"
        )

        running = true
        lastFrameTimeNs = System.nanoTime()

        // 清除之前的消息并启动新的定时器
        handler.removeMessages(MSG_TIMER)
        handler.sendEmptyMessage(MSG_TIMER)
    }

    override fun onFrame(frame: DetectFrame?) {
        this.latestFrame = frame
    }

    override fun updateRate(config: FrameRateConfig?) {
        if (config != null && config.frameRate > 0) {
            val newRate = config.frameRate
            if (frameRate != newRate) {
                frameRate = newRate
                frameIntervalNs = 1_000_000_000L / frameRate
                MintLogFacade.info(
                    TAG,
                    "update, frameRate=${frameRate},frameIntervalNs=${frameIntervalNs}"
                )
                // 重置定时器，使用新的帧率
                handler.removeMessages(MSG_TIMER)
                // Resetting the grid to now and firing at once makes the new interval count from
                // this moment rather than from the old deadline.
                lastFrameTimeNs = System.nanoTime()
                handler.sendEmptyMessage(MSG_TIMER)
            }
        } else {
            MintLogFacade.logErrorArgs(
                TAG, "update frameRate <=0, value:%d",
                config?.frameRate ?: -1,
            )
        }
    }

    override fun setListener(listener: IFrameRatePolicy.Listener?) {
        this.listener = listener
    }

    // 获取最新帧
    fun getLatestFrame(): DetectFrame? = latestFrame

    // 获取监听器
    fun getListener(): IFrameRatePolicy.Listener? = listener

    open fun deliverFrame() {
        // Nothing is sent while either the frame or the listener is null; otherwise the cached
        // frame object itself gets its timestamp overwritten before being passed on.
        latestFrame?.let {
            listener?.let { listener ->
                it.timestamp = System.nanoTime()
                listener.onFrameReady(it)
            }
        }
    }

    /**
     * 计算并调度下一帧
     *
     * @param startTimeNs 本轮帧处理开始的时间戳（纳秒）
     */
    fun scheduleNext(startTimeNs: Long) {
        if (!running) return

        val nowNs = System.nanoTime()
        // When more than one interval has passed since the last deadline, the grid is moved so the
        // next deadline equals now, giving a zero delay instead of a burst of catch-up ticks.
        if (nowNs - lastFrameTimeNs > frameIntervalNs) {
            MintLogFacade.info(
                TAG,
                "scheduleNext 需要补帧：${(nowNs - lastFrameTimeNs) / 1_000_000},编码用时:${(nowNs - startTimeNs) / 1_000_000}"
            )
            lastFrameTimeNs = nowNs - frameIntervalNs
        }
        // 计算下一帧的理论时间
        lastFrameTimeNs += frameIntervalNs
        // 计算需要等待的时间（已经超时则为 0）
        val delayMs = ((lastFrameTimeNs - nowNs) / 1_000_000).coerceAtLeast(0L)

        handler.sendEmptyMessageDelayed(MSG_TIMER, delayMs)
    }

    fun tick() {
        val startTimeNs = System.nanoTime()
        deliverFrame()
        // 计算并调度下一帧
        scheduleNext(startTimeNs)
    }

    override fun stop() {
        if (!running) return
        MintLogFacade.info(TAG, "stop")
        running = false
        handler.removeMessages(MSG_TIMER)
    }
}
