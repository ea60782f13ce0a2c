package com.dallevex.messageboard.adapter

import app.chat.notice.MessageItem

/**
 * onDestroy is where an implementation releases its resources.
 */
interface FoldStrategy {
    fun fold(message: MessageItem)
    fun onDestroy()
}
