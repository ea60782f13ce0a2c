package com.duowan.hyvideosdk.transcoder;

/**
 * Stand-in for the video SDK's transcode callbacks (part of the video-edit engine that no registry
 * serves): what an IHYVideoEditTranscode reports, from its worker thread.
 */
public interface IHYVideoEditTranscodeListener {

    void onStart();

    void onCancel();

    void onError(int errorCode, String errorMessage);

    /** value is a fraction, 0 to 1. */
    void onProgressValue(float value);

    /** The output file is written; startTime and duration are those of the cut, in ms. */
    void onSucceed(long startTime, long duration);
}
