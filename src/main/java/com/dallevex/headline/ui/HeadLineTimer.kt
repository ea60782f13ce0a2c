/*
 * One-shot delay timer on the main looper. start replaces any pending tick with a new one, and
 * cancel drops it. onTick runs on the main thread, so callers must call start again for every
 * further tick.
 */
package com.dallevex.headline.ui

import android.os.Handler
import android.os.Looper
import android.os.Message

class HeadLineTimer(callback: ICallback) : Handler(Looper.getMainLooper()) {

    companion object {
        private const val MSG_TIMER = 1001
    }

    private var callback: ICallback? = callback

    fun start(delay: Long) {
        // 清除可能存在的旧消息，确保不会触发
        removeMessages(MSG_TIMER)
        // 调度一个新的消息
        val msg = Message.obtain()
        msg.what = MSG_TIMER
        sendMessageDelayed(msg, delay)
    }

    fun cancel() {
        // 取消可能存在的消息
        removeMessages(MSG_TIMER)
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == MSG_TIMER) {
            callback?.onTick()
        }
        super.handleMessage(msg)
    }

    interface ICallback {
        fun onTick()
    }
}
