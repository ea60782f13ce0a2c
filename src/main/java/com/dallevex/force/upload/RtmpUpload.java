/*
 * Streams media through the native hyupload library, forwarding each upload call to a matching
 * native method and exposing its send statistics. init must run before the other calls, because it
 * sets up the native side and registers this object as its callback receiver. Native status
 * messages arrive through onCallback and are relayed to the caller's listener, which setCallback
 * supplies and stop clears. The statistics getters read their counters straight from native code.
 */
package com.dallevex.force.upload;

import com.dallevex.force.log.L;

public class RtmpUpload implements IUpload, IUploadStatics, IUploadCallback {
    private static final String TAG = "RtmpUpload";

    /**
     * Caller's listener; null before setCallback and after stop, and native messages are dropped
     * while it is null.
     */
    private IUploadCallback mCallback;

    @Override
    public void init() {
        Init();
        // Registers this object rather than the caller's listener, so a later setCallback takes
        // effect without touching native code and onCallback can check for null.
        SetCallback(this);
    }

    @Override
    public void uninit() {
        Uninit();
    }

    @Override
    public void setCallback(IUploadCallback cb) {
        mCallback = cb;
    }

    @Override
    public void setTransmissionParam(int key, int value) {
        SetTransmissionParam(key, value);
    }

    @Override
    public void start(UploadStartParam param) {
        // Unpacks the start parameters; the flow-control callback goes to native code directly,
        // not through onCallback.
        Start(param.url, param.key, param.flowControlPolicy, param.flowControlCallback);
    }

    @Override
    public void setVideoHeader(byte[] header) {
        SetVideoHeader(header);
    }

    @Override
    public void setVideoParam(int videoWidth, int videoHeight,
                            int frameRate, int minVideoBitRate, int maxVideoBitRate,
                            int videoBitRate, int videoEncoderType) {
        SetVideoParam(videoWidth, videoHeight, frameRate, minVideoBitRate, maxVideoBitRate, videoBitRate, videoEncoderType);
    }

    @Override
    public void setAudioParam(int aacObjectType, int channels, int sampleRate, int bits, int audioBitRate) {
        SetAudioParam(aacObjectType, channels, sampleRate, bits, audioBitRate);
    }

    @Override
    public void sendVideoData(VideoData videoData) {
        // The connection check only logs; the frame is still passed to native code, with the
        // length taken from len rather than from the array size.
        if (!isConnected()) {
            L.error(TAG, "sendVideoData not connected");
        }
        SendVideoData(videoData.data, videoData.len, videoData.pts, videoData.dts, videoData.isKeyFrame);
    }

    @Override
    public void sendAudioData(AudioData audioData) {
        if (!isConnected()) {
            L.error(TAG, "sendAudioData not connected");
        }
        // Audio carries no length or header flag; native code gets the whole array and the
        // timestamp.
        SendAudioData(audioData.data, audioData.pts);
    }

    @Override
    public void stop() {
        // Clearing the listener before Stop means messages raised while stopping are not delivered
        // to the caller.
        mCallback = null;
        Stop();
    }

    @Override
    public void onCallback(int msg) {
        // Called from native code; the null check covers the time before setCallback and after
        // stop.
        if (mCallback != null)
            mCallback.onCallback(msg);
    }

    @Override
    public boolean isConnected() {
        return IsConnected();
    }

    @Override
    public int getTotalSendBytes() {
        return GetTotalSendBytes();
    }

    @Override
    public long getTotalSendAudioBytes() {
        return GetTotalSendAudioBytes();
    }

    @Override
    public long getTotalSendVideoBytes() {
        return GetTotalSendVideoBytes();
    }

    @Override
    public int getTotalSendAudioFrames() {
        return GetTotalSendAudioFrames();
    }

    @Override
    public int getTotalSendVideoFrames() {
        return GetTotalSendVideoFrames();
    }

    @Override
    public int getTotalSendTime() {
        return GetTotalSendTime();
    }

    @Override
    public int getTotalSendBlockCount() {
        return GetTotalSendBlockCount();
    }

    @Override
    public int getNetState() {
        return GetNetState();
    }

    static {
        // Static loading binds the native methods when the class initializes, before init can run.
        System.loadLibrary("hyupload");
    }

    private native void Init();
    private native void Uninit();
    private native void SetCallback(Object obj);
    private native void SetTransmissionParam(int key, int value);
    private native void Start(String url, String key, int policy, Object flowControlCallback);
    private native void SetVideoHeader(byte[] header);
    private native void SetVideoParam(int videoWidth, int videoHeight,
                                      int frameRate, int minVideoBitRate, int maxVideoBitRate,
                                      int videoBitRate, int videoEncoderType);
    private native void SetAudioParam(int aacObjectType, int channels, int sampleRate, int bits, int audioBitRate);
    private native void SendVideoData(byte[] data, int length, long pts, long dts, boolean isKeyFrame);
    private native void SendAudioData(byte[] data, long pts);
    private native void Stop();
    private native boolean IsConnected();
    private native int GetTotalSendBytes();
    private native long GetTotalSendAudioBytes();
    private native long GetTotalSendVideoBytes();
    private native int GetTotalSendAudioFrames();
    private native int GetTotalSendVideoFrames();
    private native int GetTotalSendTime();
    private native int GetTotalSendBlockCount();
    private native int GetNetState();
}
