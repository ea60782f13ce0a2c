/*
 * Defines the contract for a stream uploader. Callers pass an UploadConfig to start and
 * updateConfig, push video frames and audio samples through sendVideo and sendAudio, and end with
 * stop. Subclasses report start and stop results, link, bitrate and quality events back through
 * the Listener stored in mListener. The push-mode and cloud-stream methods have empty default
 * bodies, so a subclass overrides only what it supports.
 */
package com.dallevex.mint.upload.api;

import app.stats.StatsNode;

import java.util.Map;

public abstract class IUpload {
    /**
     * Holds null until setListener runs, so subclasses must check it before reporting an event.
     */
    protected Listener mListener;

    public abstract void start(UploadConfig Config);

    public abstract void stop();

    public abstract void sendVideo(byte[] data, int offset, long timestamp, long xiVideoFrameType, int needFlip, StatsNode statsNode);

    public abstract void sendAudio(byte[] data, int length, long timestamp);


    public abstract void updateConfig(UploadConfig Config);

    public void startPushStream(boolean isPreview){}

    public void setOnlyAudioPush(boolean isStop){}

    public void modifyCloudStreamTask(String fucUrId, Map<String, String> extFields){}
    /**
     * This overload does not forward to the two-argument one; by default each is a separate no-op.
     */
    public void modifyCloudStreamTask(String fucUrId, Map<String, String> extFields, boolean isStop){

    }


    public interface Listener {
        void onStartResult(int ret);

        void onStopResult(int ret);

        void onVideoBitrateChange(int bitrate);

        void onFrameRateChange(int framerate);

        void onAutoBitrate(int bitrate, int minbitrate, int maxbitrate, boolean immediate);

        void onVideoRequireAnIFrame();

        void onLinkBreak(int type);

        void onRtmpQualityInfo(int sendByte, int fps, int bitRate, int linkTime);

        void onPublishSuccess();

        void onHuyaQualityInfo(int sendByte, int fps, boolean isUserSend, int linkTime);

        void onCloudStreamTaskRes(String fucUrId, Map<String, String> extFields);

        void onCloudStreamTaskResFail(String fucUrId, int code, int msgId, Map<String, String> extFields, String message);

        void onVpLinkError();

        void onVpLinkSuccess();

        void onPublishStatusChange(boolean hardwareEncode, int bitRate);

    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
