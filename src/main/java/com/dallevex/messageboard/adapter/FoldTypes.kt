/*
 * Defines the integer fold modes that MessageProcessor switches between, and decides whether a
 * message counts as foldable using a noble level threshold read from ChatConfig once, when the
 * object is initialised.
 */
package com.dallevex.messageboard.adapter

import app.chat.notice.ChatMessageItem
import app.chat.notice.EnterRoomMessage
import app.chat.notice.MessageItem
import chat.config.ChatConfig
import com.dallevex.messageboard.constants.MessageViewType

/**
 *
 *
 * 折叠类型
 */
object FoldTypes {
    val TYPE_OFF = 0
    val TYPE_DELAYED = 1
    val TYPE_SELECTIVE = 2
    val TYPE_IMMEDIATE = 3

    val foldTypes = setOf(TYPE_OFF, TYPE_DELAYED, TYPE_SELECTIVE, TYPE_IMMEDIATE)

    fun getTypeOff() = TYPE_OFF
    fun getTypeDelayed() = TYPE_DELAYED
    fun getTypeSelective() = TYPE_SELECTIVE
    fun getTypeImmediate() = TYPE_IMMEDIATE

    private val nobelMsgShowLevel: Int = ChatConfig.voiceChatNobelMsgShow.get()

    /** 判断消息是否可折叠 */
    fun isFoldable(item: MessageItem): Boolean {
        // Normal-view items are foldable only if they are enter messages. Other views accept enter
        // messages and msgType 3 chat messages at or below the threshold; with threshold 2, level
        // 2 folds but level 3 does not.
        return if (item.viewType == MessageViewType.NORMAL_MESSAGE) {
            item is EnterRoomMessage
        } else {
            when (item) {
                is EnterRoomMessage -> {
                    item.info.nobleLevel <= nobelMsgShowLevel
                }

                is ChatMessageItem -> {
                    item.message.msgType == 3 && item.message.level <= nobelMsgShowLevel
                }

                else -> false
            }
        }
    }
}
