/*
 * Holds back enter-room and subscribe messages (enterTypes) so that a burst is shown on a fixed
 * main-thread tick instead of all at once, and keeps other messages above a trailing enter
 * message. fold places each message and starts the tick through scheduleFold. The tick and fold
 * share pendingMessage and pendingTime, and only the latest waiting enter message is kept. The
 * tick stops itself once no enter message has arrived for longer than fixedFoldTimeout.
 */
package com.dallevex.messageboard.adapter

import android.os.Handler
import android.os.Looper
import app.chat.notice.MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * 延迟折叠策略
 */
class DelayedFoldStrategy(
    private val adapter: MessageAdapter,
    private val bindState: MessageItem.BindState,
    private val config: FoldConfig
) : FoldStrategy {
    private var previousMessage: MessageItem? = null
    private var pendingMessage: MessageItem? = null
    private var pendingTime: Long = 0
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    private val handler = Handler(Looper.getMainLooper())
    private var foldRunnable: Runnable? = null

    override fun fold(message: MessageItem) {
        previousMessage = adapter.getLastMessage()

        if (getMsgType(message) in enterTypes) {
            pendingTime = System.currentTimeMillis()
            pendingMessage = message
            // Only when the list does not already end in an enter message is this one shown at
            // once; otherwise it waits as pendingMessage, overwriting any earlier waiting one.
            if (previousMessage == null || getMsgType(previousMessage) !in enterTypes) {
                adapter.addMessageAt(message, false)
                pendingMessage = null
            }
            scheduleFold()
        } else {
            if (previousMessage != null && getMsgType(previousMessage) in enterTypes) {
                // Inserting before a trailing enter message keeps that enter message last, where
                // the tick checks for it and may remove it.
                adapter.insertBefore(previousMessage!!, message)
            } else {
                adapter.addMessageAt(message, false)
            }
        }
    }

    private fun scheduleFold() {
        // At most one tick chain runs at a time; later enter messages only refresh pendingTime and
        // pendingMessage.
        if (foldRunnable != null) return
        foldRunnable = object : Runnable {
            override fun run() {
                // 超时时间内没有新的进场消息
                if (System.currentTimeMillis() - pendingTime > config.fixedFoldTimeout) {
                    val last = adapter.getLastMessage()
                    if (last != null && getMsgType(last) in enterTypes) {
                        adapter.removeLastMessage()
                    }
                    pendingMessage = null
                    foldRunnable = null
                    return
                }

                pendingMessage?.let {
                    adapter.addMessage(it)
                    pendingMessage = null
                }
                // Reposting itself keeps the tick running until the timeout branch returns without
                // reposting.
                handler.postDelayed(this, config.fixedFoldInterval)
            }
        }
        handler.postDelayed(foldRunnable!!, config.fixedFoldInterval)
    }

    override fun onDestroy() {
        scope.cancel()
        // Removing every callback on the handler stops a running tick chain.
        handler.removeCallbacksAndMessages(null)
    }
}
