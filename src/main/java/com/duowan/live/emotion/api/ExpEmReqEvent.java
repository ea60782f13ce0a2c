package com.duowan.live.emotion.api;

import com.duowan.HUYA.UserId;

/**
 * Asks for the expression emoticon packages of a game for a user (EmotionModule answers with
 * ExpEmRspEvent).
 */
public class ExpEmReqEvent {
    public int gameId;
    public UserId userId;

    public ExpEmReqEvent(int gameId, UserId userId) {
        this.gameId = gameId;
        this.userId = userId;
    }
}
