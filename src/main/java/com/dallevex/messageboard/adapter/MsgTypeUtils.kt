/*
 * Maps message items to the MsgType categories the fold strategies check; enterTypes groups the
 * categories treated as enter-room traffic.
 */
package com.dallevex.messageboard.adapter

import app.chat.notice.ChatMessageItem
import app.chat.notice.EnterRoomMessage
import app.chat.notice.MessageItem
import app.chat.notice.SendItemMessage

val enterTypes = setOf<MsgType>(MsgType.SUBSCRIBE, MsgType.NORMAL_ENTER, MsgType.SP_ENTER)
fun getMsgType(item: MessageItem?): MsgType {
    return when {
        item == null -> MsgType.OTHER_MSG
        item is EnterRoomMessage -> {
            // Noble level 1 or above gives SP_ENTER and level 0 gives NORMAL_ENTER; null input
            // maps to OTHER_MSG.
            if (item.info.nobleLevel >= 1) MsgType.SP_ENTER else MsgType.NORMAL_ENTER
        }

        item is ChatMessageItem -> {
            if (item.message.msgType == 3) MsgType.SUBSCRIBE else MsgType.CHAT_MSG
        }

        item is SendItemMessage -> {
            MsgType.GIFT_MSG
        }
        else -> {
            MsgType.OTHER_MSG
        }
    }
}
