/*
 * Drops every enter-room and subscribe message and appends all other messages with addMessageAt.
 */
package com.dallevex.messageboard.adapter

import app.chat.notice.MessageItem

/**
 * 选择性折叠策略
 */
class SelectiveFoldStrategy(private val adapter: MessageAdapter) : FoldStrategy {
    override fun fold(message: MessageItem) {
        when (getMsgType(message)) {
            MsgType.SUBSCRIBE, MsgType.SP_ENTER, MsgType.NORMAL_ENTER -> {
                // 进场和订阅消息不显示
            }

            else -> adapter.addMessageAt(message, false)
        }
    }

    override fun onDestroy() {}
}
