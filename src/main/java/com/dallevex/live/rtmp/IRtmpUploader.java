/*
 * Sets the contract for an RTMP streaming backend: start and stop the tube, apply rate or
 * resolution changes from a MediaLiveConfig, and accept audio, header and video frames.
 */
package com.dallevex.live.rtmp;

import com.dallevex.live.MediaLiveConfig;

public interface  IRtmpUploader {

    /**
     * The two values type() may return to say which backend is in use.
     */
    String RTMP_TYPE_PUSHER = "pusher";
    String RTMP_TYPE_UPLOADER = "uploader";

    void changeRate(MediaLiveConfig mLiveConfig);

    void changeResolution(MediaLiveConfig mLiveConfig);

    void sendAudioData(byte[] data, int len, long pts);

    /**
     * The encode type arrives as an int; LivingManagerRtmp passes the enum's getValue().
     */
    void sendH264Header(byte[] outData, int outSize, int VideoEncodeType);

    void sendVideoData(byte[] outData, int outSize, long pts, long dts, int IDRType);

    void sendVideoHeader(byte[] header);

    void startTube(MediaLiveConfig mLiveConfig);

    void stopTube();

    /**
     * 内部标识是用的 pusher还是uploader
     */
    String type();
}
