/*
 * Stream upload contract: init, set a callback and stream parameters, start with a destination,
 * send video and audio data, then stop and uninit.
 */
package com.dallevex.force.upload;

public interface IUpload {
    /**
     * Keys for setTransmissionParam naming receive and send timeouts at the low and upper layer.
     */
    int LowLayerRecvTimeout = 0;
    int LowLayerSendTimeout = 1;
    int UpperLayerRecvTimeout = 2;
    int UpperLayerSendTimeout = 3;

    void init();
    void uninit();
    void setCallback(IUploadCallback cb);
    void setTransmissionParam(int key, int value);
    void start(UploadStartParam uploadStartParam);
    void setVideoHeader(byte[] header);
    void setVideoParam(int videoWidth, int videoHeight,
                       int frameRate, int minVideoBitRate, int maxVideoBitRate,
                       int videoBitRate, int videoEncoderType);
    void setAudioParam(int aacObjectType, int channels, int sampleRate, int bits, int audioBitRate);
    void sendVideoData(VideoData videoData);
    void sendAudioData(AudioData audioData);
    void stop();

    boolean isConnected();
}
