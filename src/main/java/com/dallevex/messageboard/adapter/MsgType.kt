package com.dallevex.messageboard.adapter

/**
 * The fold strategy treats SUBSCRIBE the same as the two enter types.
 */
enum class MsgType {
    SUBSCRIBE,//订阅
    NORMAL_ENTER,//普通的入场消息
    SP_ENTER,//特殊的入场
    GIFT_MSG,//礼物
    CHAT_MSG,//聊天消息
    OTHER_MSG//其他消息
}
