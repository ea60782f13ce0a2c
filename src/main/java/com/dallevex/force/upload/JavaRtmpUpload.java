/*
 * Implements the upload contract with empty method bodies: every call returns without effect and
 * isConnected reports false, so nothing is sent.
 */
package com.dallevex.force.upload;

public class JavaRtmpUpload implements IUpload {
    private static final String TAG = "JavaRtmpUpload";

    private IUploadCallback mCallback;

    /**
     * init and uninit do nothing, so there is no setup or teardown order to keep with the other
     * calls.
     */
    @Override
    public void init() {

    }

    @Override
    public void uninit() {

    }

    @Override
    public void setCallback(IUploadCallback cb) {
        mCallback = cb;
    }

    @Override
    public void setTransmissionParam(int key, int value) {

    }

    @Override
    public void start(UploadStartParam uploadStartParam) {
    }

    @Override
    public void setVideoHeader(byte[] header) {
    }

    @Override
    public void setVideoParam(int videoWidth, int videoHeight,
                              int frameRate, int minVideoBitRate, int maxVideoBitRate,
                              int videoBitRate, int videoEncoderType) {

    }

    @Override
    public void setAudioParam(int aacObjectType, int channels, int sampleRate, int bits, int audioBitRate) {

    }

    private void sendHeader(VideoData videoData) {
    }

    @Override
    public void sendVideoData(VideoData videoData) {
    }

    @Override
    public void sendAudioData(AudioData audioData) {
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isConnected() {
        // Constant false, whether or not start has been called.
        return false;
    }
}
