package com.dallevex.mtp.feedback.api;

/**
 * FeedbackIdCallBack
 */
public interface IFbIdCallback {

    /**
     * 反馈ID的回调
     *
     * @param fbId
     */
    void onFbId(String fbId);

    /**
     * 反馈ID获取失败后的回调
     *
     * @param reason error message
     */
    default void onFbIdError(String reason){

    }


}
