package com.duowan.live.emotion.api;

import com.duowan.HUYA.UserId;

/**
 * Sends an expression emoticon as the user (EmotionModule sends it to the server).
 */
public class SendExpEmEvent {
    public String emoticonId;
    public UserId userId;

    public SendExpEmEvent(String emoticonId, UserId userId) {
        this.emoticonId = emoticonId;
        this.userId = userId;
    }
}
