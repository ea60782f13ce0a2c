package com.dallevex.live.feedback.api;

/**
 * Gets the id the feedback service gave to a sent feedback.
 */
public interface IFeedbackIdCallback {

    void onFbId(String fbId);
}
