/*
 * Frequency-based folding of room entry and subscription messages, fed one message at a time
 * through fold. Chat and gift messages record their arrival time in a fixed-size ring buffer.
 * Entry-type messages then ask whether the buffer holds enough recent times; if so, and the
 * previous entry came recently, the new one overwrites the last row instead of adding a row. All
 * counters are plain fields with no locking, so calls must come from one thread.
 */
package com.dallevex.messageboard.adapter

import app.chat.notice.MessageItem

/**
 * 基于频率检测的折叠策略：用环形缓冲区记录聊天/礼物消息的时间戳，
 * 频率达到阈值时，时间窗口内的入场类消息会替换上一条入场消息。
 *
 * @param adapter 消息适配器
 * @param config 折叠配置
 */

class FrequencyFoldStrategy(
    private val adapter: MessageAdapter,
    private val config: FoldConfig
) : FoldStrategy {
    // 最近消息时间戳记录数组（线程不安全，需外部同步）
    private val timestamps = LongArray(config.ringBufferSize)

    // 环形缓冲区指针
    private var head = 0

    // 当前有效缓冲元素数量
    private var count = 0

    // 是否超过频率数值的 触发折叠的标志
    private var folded = false

    // 上次频率检查时间戳（用于限流）
    private var lastCheckTime = 0L

    // 上次入场消息时间戳（用于短时重复过滤）
    private var lastFoldTime = 0L

    override fun fold(message: MessageItem) {
        val now = System.currentTimeMillis()
        when (getMsgType(message)) {
            MsgType.SP_ENTER, MsgType.NORMAL_ENTER,
            MsgType.SUBSCRIBE -> {
                // 频率过高时合并入场消息
                val last = adapter.getLastMessage()
                // Folding needs three things: the last row is an entry type, the previous entry
                // came less than normalMsgTime ago, and chat traffic is high.
                if (isWithinFoldWindow(last, now)) {
                    adapter.replaceLastMessage(message)
                } else {
                    adapter.addMessageAt(message,false)
                }
                // Set even when the message was appended, so a steady run of entries keeps the
                // window open.
                lastFoldTime = now
            }

            MsgType.CHAT_MSG, MsgType.GIFT_MSG -> {
                // 统计普通消息频率
                recordTimestamp(now)
                adapter.addMessageAt(message,false)
            }

            else -> {
                adapter.addMessageAt(message,false)
            }
        }
    }

    fun isWithinFoldWindow(message: MessageItem?, time: Long): Boolean {
        return message != null &&
                enterTypes.contains(getMsgType(message)) &&
                time - lastFoldTime < config.normalMsgTime &&
                isFolded(time) // 复用频率检测
    }

    /**
     * 记录时间戳到环形缓冲区
     */
    fun recordTimestamp(time: Long) {
        // Writes after the newest slot; with size 4, head 0 and count 4 it writes slot 0, the
        // oldest.
        val index = (head + count) % config.ringBufferSize
        timestamps[index] = time

        if (count < config.ringBufferSize) {
            count++
        } else {
            // When full, the oldest slot was just overwritten, so head moves past it and count
            // stays at the capacity.
            head = (head + 1) % config.ringBufferSize
        }
    }

    /**
     * 重置状态
     */
    fun reset() {
        // The old array contents stay but are ignored, since count is 0.
        head = 0
        count = 0
        folded = false
        lastCheckTime = 0L
        lastFoldTime = 0L
    }

    /**
     * 检查是否达到折叠阈值
     */
    fun isFolded(time: Long): Boolean {
        updateFoldState(time)
        return folded
    }

    /**
     * 更新折叠状态（限流控制）
     */
    fun updateFoldState(now: Long) {
        // Checks are throttled: calls within foldMessageCheckTime of the last check return the
        // previous folded result unchanged.
        if (now - lastCheckTime < config.foldMessageCheckTime) {
            return
        }

        // 移除过期时间戳
        while (count > 0 && now - timestamps[head] > config.foldCheckTimeWindow) {
            head = (head + 1) % config.ringBufferSize
            count--
        }

        // count never exceeds ringBufferSize, so folding is only possible when the threshold is at
        // most that size.
        folded = count >= config.foldMessageThreshold
        lastCheckTime = now
    }

    override fun onDestroy() {
        this.reset()
    }
}
