/*
 * Passes each incoming message to the current fold strategy and swaps strategies when the fold
 * type changes. All strategies share one adapter and FoldConfig. It starts with
 * FrequencyFoldStrategy under TYPE_OFF, and destroy lets the active strategy clean up.
 */
package com.dallevex.messageboard.adapter

import app.chat.notice.MessageItem
import com.duowan.auk.util.L

/**
 * 消息处理器
 */
class MessageProcessor(
    private val adapter: MessageAdapter,
    private val bindState: MessageItem.BindState
) {
    private val config = FoldConfig()
    private var foldType: Int = FoldTypes.TYPE_OFF
    private var strategy: FoldStrategy = FrequencyFoldStrategy(adapter, config = config)
    fun process(item: MessageItem) {
        strategy.fold(item)
    }

    fun destroy() {
        strategy.onDestroy()
    }

    /** 设置 */
    fun setFoldType(type: Int) {
        // Repeating the current type is ignored, so the running strategy and its waiting state
        // stay intact.
        if (type == foldType) {
            L.debug(TAG, "setFoldType ignored, same type: $type")
            return
        }
        L.info(TAG, "setFoldType $type ,last $strategy")
        foldType = type
        // The old strategy is destroyed before its replacement is built; TYPE_OFF and any unknown
        // type fall back to FrequencyFoldStrategy.
        strategy.onDestroy()
        strategy = when (type) {
            FoldTypes.TYPE_SELECTIVE -> SelectiveFoldStrategy(adapter)
            FoldTypes.TYPE_DELAYED -> DelayedFoldStrategy(adapter, bindState, config)
            FoldTypes.TYPE_IMMEDIATE -> ImmediateFoldStrategy(adapter)
            else -> FrequencyFoldStrategy(adapter, config = config)
        }
    }

    companion object {
        private const val TAG = "MessageProcessor"
    }
}
