/*
 * Appends every message straight to the adapter with addMessageAt, never holding anything back.
 */
package com.dallevex.messageboard.adapter

import app.chat.notice.MessageItem

/**
 * 立即折叠策略
 */
class ImmediateFoldStrategy(private val adapter: MessageAdapter) : FoldStrategy {
    override fun fold(message: MessageItem) {
        adapter.addMessageAt(message, false)
    }

    override fun onDestroy() {}
}
