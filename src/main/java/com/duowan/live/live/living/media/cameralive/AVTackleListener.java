package com.duowan.live.live.living.media.cameralive;

import android.media.MediaCodec;

import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.audio.YYAudio;
import com.yy.hymedia.buffer.JVideoEncodedData;
import com.yy.hymedia.present.TransmitUploadFilter;
import com.yy.hymedia.present.VideoLiveSession;
import com.yy.hymedia.utils.TimeUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes the encoded video of the live session and the captured audio of YYAudio and, between
 * startTrans and stopTrans, sends them through the living manager (the push). While a link is on
 * (setLink(true)), the link video of the session and the link audio are handed to the external
 * receiver set with setAVExternal (the link upload).
 */
public class AVTackleListener implements TransmitUploadFilter.IVideoCallBack, VideoLiveSession.ILinkVideoDataCallback,
        YYAudio.IYYAudioCallback {

    /** The capture format of the link audio. */
    private static final int LINK_AUDIO_SAMPLE_RATE = 44100;
    private static final int LINK_AUDIO_CHANNELS = 2;
    private static final int LINK_AUDIO_BITS = 16;

    public interface IAVDataExternal {
        void onAudioData(byte[] pData, int nSize, long lPTS, int nSampleRate, int nChannel, int nBitsPerSample);

        void onVideoData(byte[] pData, int nSize, long lPTS, int nWidth, int nHeight);
    }

    private volatile LivingManagerBase mLivingManager;
    private volatile IAVDataExternal mExternal;
    private final AtomicBoolean mTrans = new AtomicBoolean(false);
    private final AtomicBoolean mLink = new AtomicBoolean(false);

    public void setLivingManager(LivingManagerBase livingManager) {
        mLivingManager = livingManager;
    }

    public void startTrans() {
        mTrans.set(true);
    }

    public void stopTrans() {
        mTrans.set(false);
    }

    public void setAVExternal(IAVDataExternal external) {
        mExternal = external;
    }

    public void setLink(boolean isLink) {
        mLink.set(isLink);
    }

    @Override
    public void onVideoEncodedData(YYMediaSample sample) {
        LivingManagerBase livingManager = mLivingManager;
        if (!mTrans.get() || livingManager == null || sample == null || sample.mDataByteBuffer == null) {
            return;
        }
        // TransmitUploadFilter hands over a buffer that wraps a copy of exactly mBufferSize bytes.
        byte[] data = sample.mDataByteBuffer.array();
        if ((sample.mFrameFlag & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            livingManager.sendVideoHeader(data);
        } else {
            int isKeyFrame = (sample.mFrameFlag & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 1 : 0;
            livingManager.sendVideoData(data, sample.mBufferSize, sample.mDtsMillions, sample.mYYPtsMillions, isKeyFrame);
        }
    }

    @Override
    public void onVideoSoftEncodedData(YYMediaSample sample, JVideoEncodedData[] avDatas) {
        // The soft encoder's frames keep their data on the native side; nothing here can be read.
    }

    @Override
    public void onLinkData(byte[] linkVideoData, int linkVideoSize, long ts, int rotate, int beautyResult) {
        IAVDataExternal external = mExternal;
        if (mLink.get() && external != null && linkVideoData != null) {
            external.onVideoData(linkVideoData, linkVideoSize, ts, Properties.linkUploadWidth(), Properties.linkUploadHeight());
        }
    }

    @Override
    public void onAudioData(byte[] data, int len) {
        LivingManagerBase livingManager = mLivingManager;
        if (mTrans.get() && livingManager != null && data != null) {
            livingManager.sendAudioData(data, len, TimeUtil.getTickCountLong());
        }
    }

    @Override
    public void onLinkAudioData(byte[] data, int len) {
        IAVDataExternal external = mExternal;
        if (mLink.get() && external != null && data != null) {
            external.onAudioData(data, len, TimeUtil.getTickCountLong(), LINK_AUDIO_SAMPLE_RATE, LINK_AUDIO_CHANNELS,
                    LINK_AUDIO_BITS);
        }
    }
}
