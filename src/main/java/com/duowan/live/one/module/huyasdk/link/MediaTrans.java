/*
 * Moves media between the app and the YCPriraRia singleton. Outgoing frames go to the SDK's video
 * and audio stream ids as raw video and as PCM with a header added. Incoming SDK frames are copied
 * into reused ByteBuffers and handed to the IHuyaLinkData listener. PriraRia owns one instance,
 * sets the listener, and decides when sending is allowed. Every SDK call is skipped when
 * getInstance() returns null.
 */
package com.duowan.live.one.module.huyasdk.link;

import android.util.Log;

import com.duowan.live.one.library.media.livetube.PcmUtils;
import com.dallevex.sdk.live.YCPriraRia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * 音视频回调部分
 */

public class MediaTrans {
    private static final String TAG = MediaTrans.class.getSimpleName();

    /**
     * Reused across frames and reallocated only when a frame's byte length changes. The listener
     * gets the same buffer object each time, so the next frame overwrites what it holds.
     */
    private ByteBuffer mVideoByteBuffer = null;
    private ByteBuffer mAudioByteBuffer = null;
    /**
     * While null, received frames are dropped without being copied.
     */
    private IHuyaLinkData mRenderDataCB = null;

    /**
     * Receives decoded frames from the SDK. The length argument gives the number of valid bytes,
     * starting at index 0 of the buffer.
     */
    public interface IHuyaLinkData {
        void onHuyaLinkVideo(int length, int width, int height, long pts, int dtsLen, long dts, ByteBuffer byteBuffer);

        void onHuyaLinkAudio(int length, int sampleRate, int channel, int bit, long pts, ByteBuffer byteBuffer);
    }

    /**
     * Fields are package-private and mutable; sendAudio replaces frame with the header-added
     * array.
     */
    public static class AudioData {

        byte[] frame; // 音频裸数据
        int len; // 长度
        long pts; // 时间戳
        int sampleRate;
        int channels;
        int bits;

        public AudioData(byte[] frame, int len, long pts, int sampleRate, int channels, int bits) {
            this.frame = frame;
            this.len = len;
            this.pts = pts;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bits = bits;
        }
    }

    public static class VideoData {

        byte[] data; // 裸数据
        int len; // 长度
        long pts; // 时间戳
        int width;
        int heigh;

        public VideoData(byte[] data, int len, long pts, int width, int heigh) {
            this.data = data;
            this.len = len;
            this.pts = pts;
            this.width = width;
            this.heigh = heigh;
        }
    }


    void setHuyaLinkData(IHuyaLinkData renderDataCB) {
        mRenderDataCB = renderDataCB;
    }

    void onStart() {
    }

    void onStop() {
    }

    void sendVideo(VideoData videoData) {
        if(videoData != null) {
            if(YCPriraRia.getInstance() != null) {
                // Only data and pts reach the SDK. The (int) cast keeps the low 32 bits of pts, so
                // a pts above 2147483647 wraps to a negative value.
                YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(YCPriraRia.getInstance().getVideoStreamId(), videoData.data, (int)videoData.pts, 0, null));
            }
        }
    }

    void sendAudio(AudioData audioData) {
        if(null != audioData) {
            if(YCPriraRia.getInstance() != null) {
                //修改声音数据格式，需要组合成pcm裸数据
                audioData.frame = PcmUtils.addHeaderToAudio(audioData.frame, audioData.len, 44100, (byte) 2);

                YCPriraRia.getInstance().requestMethod(
                        new YCMediaRequest.YCPushPcmAudioData(YCPriraRia.getInstance().getAudioStreamId(), audioData.frame, audioData.len, 1, (int) audioData.pts, 0, 20));
            }

        }
    }

    void receiveVideo(YCMessage.VideoData data) {
        if (mRenderDataCB != null) {
            // A buffer is allocated for the first frame and again on any size change. For example,
            // frames of 1000, 1000 and then 1200 bytes reuse the buffer once and reallocate on the
            // third.
            if (mVideoByteBuffer == null || mVideoByteBuffer.array().length != data.data.length) {
                mVideoByteBuffer = ByteBuffer.allocate(data.data.length);
                mVideoByteBuffer.order(ByteOrder.nativeOrder());
            }

            ((Buffer) mVideoByteBuffer).position(0);
            // put advances the position, so the reset to 0 just before is needed. Without it, the
            // second frame of the same size would overflow the buffer.
            mVideoByteBuffer.put(data.data);

            // pts, dtsLen and dts are passed as 0. The buffer arrives with its position at the end
            // of the copied bytes rather than flipped.
            mRenderDataCB.onHuyaLinkVideo(data.data.length, data.width, data.height, 0, 0, 0, mVideoByteBuffer);
        }
    }

    void receiveAudio(YCMessage.AudioData data) {
        if (mRenderDataCB != null) {
            if (mAudioByteBuffer == null || mAudioByteBuffer.array().length != data.data.length) {
                // Audio uses a direct buffer, whereas video uses a heap buffer; the reuse and
                // reset rules are otherwise the same.
                mAudioByteBuffer = ByteBuffer.allocateDirect(data.data.length);
                mAudioByteBuffer.order(ByteOrder.nativeOrder());
            }

            ((Buffer) mAudioByteBuffer).position(0);
            mAudioByteBuffer.put(data.data);

            mRenderDataCB.onHuyaLinkAudio(data.data.length, data.sampleRate, data.channels, data.bitsPerSample, 0, mAudioByteBuffer);
        }
    }
    /*
     * 音频缓存时间，影响延迟
     */
    void setAudioPlayBufferTime(int playBufferTime) {
        if(YCPriraRia.getInstance() != null){
            Log.i("MediaTrans", String.format(Locale.US, "setAudioPlayBufferTime, playBufferTime=%d", playBufferTime));
            YCPriraRia.getInstance().setAudioPlayBufferTime( playBufferTime);
        }
    }
}
