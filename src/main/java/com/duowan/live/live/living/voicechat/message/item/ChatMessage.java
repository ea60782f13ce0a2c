/*
 * Chat line item: it shows the sender header from BaseUserMessage with the chat text as the
 * message, or an empty string when that text is null.
 */
package com.duowan.live.live.living.voicechat.message.item;

import com.duowan.live.live.living.voicechat.message.model.ChatData;

public class ChatMessage extends BaseUserMessage {
    private static final String TAG = "ChatMessage";
    public static final int MESSAGE_COLOR = 0xffffffff;

    private final ChatData mChatData;

    public ChatMessage(ChatData chatData) {
        super(chatData);
        mChatData = chatData;
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        return mChatData.message == null ? "" : mChatData.message;
    }
}
