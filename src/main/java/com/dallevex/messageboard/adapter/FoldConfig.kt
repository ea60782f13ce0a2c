package com.dallevex.messageboard.adapter

import chat.config.ChatConfig

/**
 *
 *
 * 折叠策略配置
 */
data class FoldConfig(
    val normalMsgTime: Int = ChatConfig.normalMsgTime.get(),
    val foldCheckTimeWindow: Long = ChatConfig.foldCheckTimeWindow.get(),
    val foldMessageThreshold: Int = ChatConfig.foldMessageThreshold.get(),
    val foldMessageCheckTime: Long = ChatConfig.foldMessageCheckTime.get(),
    val ringBufferSize: Int = ChatConfig.foldMessageRingSize.get(),
    val fixedFoldInterval: Long = ChatConfig.foldFixedScrollTime.get(), // 固定间隔刷新
    val fixedFoldTimeout: Long = ChatConfig.foldFixedTime.get() // 超时时间内没有新的进场消息
)
