/*
 * Holds a player's decoder, buffering, rendering, decoded-data callback and recording settings,
 * with plain getters and setters that store values unchanged. The only setter that touches more
 * than its own field is the deprecated setDecodedCallback, which overwrites both newer per-track
 * callback flags, so call order decides which value wins. toString builds a log line from most of
 * the fields.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;

public class HYPlayerConfig {
    /**
     * Starts at CODEC_MIME_NONE rather than null, so getCodecType returns a value even if
     * setCodecType was never called.
     */
    private HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    /**
     * Both minimum buffers start at 3000 and are stored as given, with no lower or upper bound
     * applied.
     */
    private int audioMinBuffer = 3000;
    private int videoMinBuffer = 3000;
    private boolean enableVideoRender = true;
    /**
     * Changed only by setDecodedCallback; setting the video and audio flags separately leaves it
     * as it was, so isDecodedCallback can disagree with them.
     */
    @Deprecated
    private boolean decodedCallback = false;
    private boolean callbackDecodedVideoData = false;
    private boolean callbackDecodedAudioData = false;
    private boolean isResetDecoderIfSizeChanged = false;
    private boolean isEnableDecoderLowDelayMode = false;
    private String recorderCacheDir = "";
    private int max_record_seconds = 100;
    private boolean useTieAudioStreamConfig = false;

    /**
     * Its getter and setter are named getCallbackDecodedAudioDataMode and
     * setCallbackDecodedAudioDataMode rather than after the field; it starts at 0 and takes any
     * int.
     */
    private int decodedAudioDataCallBackMode = 0;

    public int getCallbackDecodedAudioDataMode() {

        return decodedAudioDataCallBackMode;
    }

    public void setCallbackDecodedAudioDataMode(int value) {

        this.decodedAudioDataCallBackMode = value;
    }


    public boolean isUseTieAudioStreamConfig() {
        return useTieAudioStreamConfig;
    }

    public void setUseTieAudioStreamConfig(boolean useTieAudioStreamConfig) {
        this.useTieAudioStreamConfig = useTieAudioStreamConfig;
    }

    /**
     * Spelled with a capital S in isReSetDecoderIfSizeChanged, while the setter is
     * setResetDecoderIfSizeChanged.
     */
    public boolean isReSetDecoderIfSizeChanged() {
        return isResetDecoderIfSizeChanged;
    }

    public void setResetDecoderIfSizeChanged(boolean isResetDecoderIfSizeChanged) {
        this.isResetDecoderIfSizeChanged = isResetDecoderIfSizeChanged;
    }

    public boolean isEnableDecoderLowDelayMode() {
        return isEnableDecoderLowDelayMode;
    }

    public void setEnableDecoderLowDelayMode(boolean isEnableDecoderLowDelayMode) {
        this.isEnableDecoderLowDelayMode = isEnableDecoderLowDelayMode;
    }

    public boolean isCallbackDecodedVideoData() {
        return callbackDecodedVideoData;
    }

    public void setCallbackDecodedVideoData(boolean callbackDecodedVideoData) {
        this.callbackDecodedVideoData = callbackDecodedVideoData;
    }

    public boolean isCallbackDecodedAudioData() {
        return callbackDecodedAudioData;
    }

    public String getRecorderCacheDir() {
        return recorderCacheDir;
    }

    public void setRecorderCacheDir(String recorderCacheDir) {
        this.recorderCacheDir = recorderCacheDir;
    }

    public int getMaxRecordSeconds() {
        return max_record_seconds;
    }

    public void setMaxRecordSeconds(int max_record_seconds) {
        this.max_record_seconds = max_record_seconds;
    }


    public void setCallbackDecodedAudioData(boolean callbackDecodedAudioData) {
        this.callbackDecodedAudioData = callbackDecodedAudioData;
    }

    public void setEnableVideoRender(boolean enableVideoRender) {
        this.enableVideoRender = enableVideoRender;
    }


    public void setCodecType(HYConstant.CODEC_MIME_TYPE codecType) {
        this.codecType = codecType;
    }

    public HYConstant.CODEC_MIME_TYPE getCodecType() {
        return codecType;
    }


    public int getAudioMinBuffer() {
        return audioMinBuffer;
    }

    public void setAudioMinBuffer(int audioMinBuffer) {
        this.audioMinBuffer = audioMinBuffer;
    }

    public int getVideoMinBuffer() {
        return videoMinBuffer;
    }

    public void setVideoMinBuffer(int videoMinBuffer) {
        this.videoMinBuffer = videoMinBuffer;
    }


    public boolean isEnableVideoRender() {
        return enableVideoRender;
    }

    @Deprecated
    public void setDecodedCallback(boolean decodedCallback) {
        this.decodedCallback = decodedCallback;
        this.callbackDecodedVideoData = decodedCallback;
        this.callbackDecodedAudioData = decodedCallback;
    }

    @Deprecated
    public boolean isDecodedCallback() {
        return decodedCallback;
    }


    @Override
    public String toString() {
        // recorderCacheDir and max_record_seconds are left out of this string.
        return "HYPlayerConfig{" +
                ", codecType=" + codecType +
                ", audioMinBuffer=" + audioMinBuffer +
                ", videoMinBuffer=" + videoMinBuffer +
                ", enableVideoRender=" + enableVideoRender +
                ", decodedCallback=" + decodedCallback +
                ", callbackDecodedVideoData=" + callbackDecodedVideoData +
                ", callbackDecodedAudioData=" + callbackDecodedAudioData +
                ", isResetDecoderIfSizeChanged=" + isResetDecoderIfSizeChanged +
                ", isEnableDecoderLowDelayMode=" + isEnableDecoderLowDelayMode +
                ", useTieAudioStreamConfig" + useTieAudioStreamConfig +
                ", decodedAudioDataCallBackMode" + decodedAudioDataCallBackMode +
                '}';
    }
}
