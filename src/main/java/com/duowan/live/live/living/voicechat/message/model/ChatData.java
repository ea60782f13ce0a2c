/*
 * Adds the chat text and its draw color to the sender's UserData fields.
 */
package com.duowan.live.live.living.voicechat.message.model;

import android.text.SpannableStringBuilder;

public class ChatData extends UserData {
    public SpannableStringBuilder message;
    public int fontColor = 0xFFFFFFFF;
}
