/*
 * Contract for starting, stopping and cancelling a live broadcast and for sending feedback; the
 * start result arrives later through LiveCallback.onStartLiveState.
 */
package com.dallevex.live.liveroom.baselive.api;

import com.dallevex.live.tracker.constant.ErrorCode;

import app.director2.PridaTorOption;

/**
 * 直播API
 */
public interface LiveApi {

    /**
     * 是否正在开播
     * @return
     */
    boolean getStarting();

    /**
     * 开始直播
     * @param option
     */
    void startLive(PridaTorOption option,LiveCallback callback);

    void sendFeedback(String feedback,
            String contact,
            int feedbackType,
            int albumNum,
            final int videoNum);

    /**
     * 结束直播
     */
    void stopLive();

    /**
     * 取消直播
     */
    void cancelLive();


    interface LiveCallback{

        void onStartLiveState(int state, ErrorCode errorCode);
    }

    /**
     * Values for the state argument of onStartLiveState; 2 has no named constant here.
     */
    interface LiveState{
        int SUCCESS = 0;
        int FAIL = 1;
        int UidInvalid = 3;
    }
}
