/*
 * Pushes encoded H.264 video and audio to an RTMP server through a native library, using a native
 * pusher handle that is guarded by mPushLock. SPS and PPS pieces arrive through sendH264Header and
 * are joined into one start-coded header. That header goes through sendVideoHeader to
 * startConnect, which opens the native connection and arms a 5-second timeout on a main-looper
 * handler. rtmpPushCB posts the connect result to the same handler: success marks the link
 * connected, while failure or timeout drops the handle and sends RtmpLinkBreak. Frames that arrive
 * before the native side reports a connection are buffered and flushed in order ahead of the next
 * live frame, and stopTube resets everything.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.StreamUploadHelper;
import com.medialib.video.MediaVideoMsg;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.TimeLog;
import com.sydarel.bean.ResGetTicket;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RtmpPushHelper implements IRtmpUploader, IRtmpCollector {

    private final static String TAG = "RtmpPushHelper";

    /**
     * Native pusher handle, where zero means no pusher; every native call except Connect checks it
     * first.
     */
    private long mRtmpPusherPtr = 0;
    /**
     * Held weakly so this helper does not keep the manager alive; it is dereferenced in
     * getRtmpCode for the app id.
     */
    private WeakReference<LivingManagerBase> mLivingManager;

    private boolean mIsConnected = false;
    private boolean mIsConnecting = false;

    /**
     * Only reset and logged in this class.
     */
    private int mTryConnectCount = 0;
    private long mDisconnectTime = 0;
    /**
     * While null, sendVideoData and sendAudioData drop every frame.
     */
    private StartTime mStartTime;

    private byte[] mSpsPps = null;
    private byte[] mSps = null;
    private byte[] mPps = null;

    private static final int MSG_RTMP_RESULT = 1001;
    private static final int MSG_RTMP_OUT_TIME = 1002;
    private static final int MAX_ARK_ONCE_TIMEOUT = 5000;    //5秒推流socket连接的的超时时间

    private TimeLog mVideoTimeLog = new TimeLog("MediaTimeVideoRtmp", 10000);
    private TimeLog mAudioTimeLog = new TimeLog("MediaTimeAudioRtmp", 10000);

    RtmpPushHelper(LivingManagerBase livingManager) {
        mLivingManager = new WeakReference<LivingManagerBase>(livingManager);
    }

    private void onLiveSuccess(int ret) {
        L.info(TAG, "Connect success");
        ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(1));
        mIsConnected = true;
        mIsConnecting = false;
        mTryConnectCount = 0;
        mDisconnectTime = 0;
    }

    private void onLiveFail(int ret) {
        L.info(TAG, "onLiveFail ret %d, isConnected %b, isConnecting %b, tryCount %d, disconnectTime %d, currTime %d",
                ret, mIsConnected, mIsConnecting, mTryConnectCount, mDisconnectTime, System.currentTimeMillis());

        asyncDisconnect();
        ArkUtils.send(new LiveCallback.RtmpLinkBreak());
    }

    private void notifyLiveFail() {
        ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(0));
        ArkUtils.send(new HuyaSdkCallback.MediaSDKACK(false));

    }

    /**
     * Bound to the main looper, so connect results and timeouts update the state flags on that
     * thread.
     */
    private Handler mHander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Arrives MAX_ARK_ONCE_TIMEOUT ms after startConnect unless a result message
                // removed it first; it reuses the failure path with code 2.
                case MSG_RTMP_OUT_TIME: {
                    L.error(TAG, "rtmp connet time out...");
                    mIsConnecting = false;
                    onLiveFail(2);
                }
                break;
                case MSG_RTMP_RESULT: {
                    // Cancelling the pending timeout keeps a late timeout from tearing down a
                    // connection that has just succeeded.
                    removeMessages(MSG_RTMP_OUT_TIME);
                    int ret = msg.arg1;
                    // Zero is the only success code; any other value disconnects.
                    if (ret == 0) {
                        mIsConnecting = false;
                        onLiveSuccess(ret);
                    } else {
                        onLiveFail(ret);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public String type() {
        return "pusher";
    }

    /**
     * This only stops the push and restarts the start time; a new connection is opened only when a
     * header reaches sendVideoHeader.
     */
    @Override
    public void changeRate() {
        stopTube();
        startTubeImpl();
    }

    @Override
    public void changeResolution() {
        L.info(TAG, "changeResolution");
        stopTube();
        startTubeImpl();
    }

    /**
     * Does not connect; the connection opens once the first SPS/PPS header arrives.
     */
    @Override
    public void startTube() {
        startTubeImpl();
        ArkUtils.send(new LiveEvent.RtmpStartPush());
    }


    private void startTubeImpl() {
        mStartTime = new StartTime();
        mStartTime.setInitial();
    }

    /**
     * Clearing mSps and mPps means tryMakeHeader needs both pieces again before the next connect.
     */
    @Override
    public void stopTube() {
        mSpsPps = null;
        mSps = null;
        mPps = null;
        mIsConnected = false;
        mIsConnecting = false;
        mTryConnectCount = 0;
        mDisconnectTime = 0;

        mVideoFrameList.clear();
        mAudioFrameList.clear();

        // Without this, a timeout armed by the old connect would report a failure after a
        // deliberate stop.
        mHander.removeMessages(MSG_RTMP_OUT_TIME);
        asyncDisconnect();
    }

    /**
     * Runs on the calling thread under mPushLock. The handle is disconnected and cleared whenever a
     * pusher exists.
     */
    private void asyncDisconnect() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mPushLock) {
                    if (mRtmpPusherPtr != 0) {
                        Disconnect(mRtmpPusherPtr);
                        mRtmpPusherPtr = 0;
                    }
                }
            }
        };

        runnable.run();
    }

    /**
     * Stores the caller's array reference, so the caller must not overwrite it before the buffer
     * is flushed.
     */
    private class VideoFrame {
        public byte[] frame;
        public int len;
        public long dts;
        public long pts;
        int isKeyFrame;
    }

    private class AudioFrame {
        public byte[] frame;
        public int len;
        public long pts;
        /**
         * Always false in this class; it is passed to the native reSetTimestamp argument.
         */
        boolean isAAC;
    }

    //pts and dts
    @Override
    public void sendVideoData(byte[] frame, int len, long dts, long pts, int isKeyFrame) {
        synchronized (mPushLock) {
            if (mRtmpPusherPtr != 0 && mStartTime != null) {
                dts = Math.max(dts - Properties.mediaStartTime.get(), 0);
                pts = Math.max(pts - Properties.mediaStartTime.get(), 0);

                mVideoTimeLog.info("pts=%d, dts=%d", pts, dts);

                // The native link is not up yet, so the frame is queued instead of sent.
                if (!IsConnect(mRtmpPusherPtr)) {
                    VideoFrame videoFrame = new VideoFrame();
                    videoFrame.frame = frame;
                    videoFrame.len = len;
                    videoFrame.dts = dts;
                    videoFrame.pts = pts;
                    videoFrame.isKeyFrame = isKeyFrame;
                    // The check is <= 300, so the list reaches 301 entries before later frames are
                    // dropped.
                    if (mVideoFrameList.size() <= 300) {
                        mVideoFrameList.add(videoFrame);
                    } else {
                        L.info(TAG, "video frame buffer size == 300");
                    }
                } else {
                    // Buffered frames are sent before the current one to keep timestamps in order.
                    if (!mVideoFrameList.isEmpty()) {

                        // If a buffered send throws, the rest of the buffer is skipped, but the
                        // list is still cleared and the current frame is still sent.
                        try {
                            for (VideoFrame videoFrame : mVideoFrameList) {
                                L.info(TAG, "send video frame buffer dts %d, isKeyFrame %d",
                                        videoFrame.dts, videoFrame.isKeyFrame);
                                SendVideoFrame(videoFrame.frame, videoFrame.len, videoFrame.dts, videoFrame.pts,
                                        videoFrame.isKeyFrame, mRtmpPusherPtr);
                            }
                        } catch (Exception e) {
                            L.info(TAG, "SendVideoFrame error");
                        }
                        mVideoFrameList.clear();
                    }

                    SendVideoFrame(frame, len, dts, pts, isKeyFrame, mRtmpPusherPtr);
                }
            }
        }
    }

    /**
     * Audio follows the same rebase-buffer-flush path as video, with a single timestamp and no
     * exception handling around the flush.
     */
    @Override
    public void sendAudioData(byte[] frame, int len, long pts) {
        synchronized (mPushLock) {
            if (mRtmpPusherPtr != 0 && mStartTime != null) {
                pts = Math.max(pts - Properties.mediaStartTime.get(), 0);

                mAudioTimeLog.info("pts=%d", pts);

                if (!IsConnect(mRtmpPusherPtr)) {
                    AudioFrame audioFrame = new AudioFrame();
                    audioFrame.frame = frame;
                    audioFrame.len = len;
                    audioFrame.pts = pts;
                    audioFrame.isAAC = false;
                    if (mAudioFrameList.size() <= 300) {
                        mAudioFrameList.add(audioFrame);
                    } else {
                        L.info(TAG, "audio frame buffer size == 300");
                    }
                } else {
                    if (!mAudioFrameList.isEmpty()) {
                        for (AudioFrame audioFrame : mAudioFrameList) {
                            L.info(TAG, "send audio frame buffer %d", audioFrame.pts);
                            SendAudioFrame(audioFrame.frame, audioFrame.len, audioFrame.pts, audioFrame.isAAC, mRtmpPusherPtr);
                        }
                        mAudioFrameList.clear();
                    }


                    SendAudioFrame(frame, len, pts, false, mRtmpPusherPtr);
                }
            }
        }
    }

    /**
     * The copied buffer becomes mSpsPps; the local header still holds the array after stopTube
     * nulls mSpsPps, so the copy works even when tryMakeHeader passes mSpsPps itself.
     */
    @Override
    public void sendVideoHeader(byte[] header) {
        L.info(TAG, "sendVideoHeader");
        if (header != null) {
            // Only an established link is stopped here; a pending connect's handle is instead
            // disconnected inside startConnect.
            if (mIsConnected) {
                L.info(TAG, "sendVideoHeader mIsConnected");
                stopTube();
            }

            mSpsPps = new byte[header.length];
            System.arraycopy(header, 0, mSpsPps, 0, header.length);
            startConnect(mSpsPps);
        }
    }

    /**
     * Both bitrate getters return zero, so RtmpQualityCollector's bitrate check compares 0 with 0.
     */
    @Override
    public int getInitBitrate() {
        return 0;
    }

    @Override
    public int getFlowBitrate() {
        return 0;
    }

    @Override
    public int getTotalSendTime() {
        return getTotalSendMS();
    }

    /**
     * The native long is cast to int, which keeps only the low 32 bits, so very large totals wrap.
     */
    @Override
    public int getTotalSendBytes() {
        synchronized (mPushLock) {
            int totalSendSize = 0;
            if (mRtmpPusherPtr != 0) {
                totalSendSize = (int) GetTotalSendBytes(mRtmpPusherPtr);
            }
            return totalSendSize;
        }
    }

    @Override
    public boolean isBadSending() {
        return false;
    }

    /**
     * In this class only whether the object exists matters; its time and flag are set but never
     * read here.
     */
    private class StartTime {
        private AtomicBoolean mInitial = new AtomicBoolean();
        private long mStartTime;

        StartTime() {
            mInitial.set(false);
            mStartTime = 0L;
        }

        boolean isInitial() {
            return mInitial.get();
        }

        void setInitial() {
            mStartTime = SystemClock.uptimeMillis();
            mInitial.set(true);
        }

        void setInitial(long startTime) {
            mStartTime = startTime;
            mInitial.set(true);
        }

        long getStartTime() {
            return mStartTime;
        }
    }

    /**
     * Must run after a header exists; it resets timing and buffers, then replaces any old handle
     * with a fresh Connect under mPushLock.
     */
    private void startConnect(byte[] header) {
        L.info(TAG, "startConnect");
        mIsConnecting = true;
        if (mStartTime == null) {
            mStartTime = new StartTime();
        }
        mStartTime.setInitial();

        mVideoFrameList.clear();
        mAudioFrameList.clear();

        // An ADTS header whose frame length is 7, the header alone, passed to Connect as the AAC
        // sequence data.
        byte[] header2 = new byte[7];
        addADTStoPacket(header2, 7);

        synchronized (mPushLock) {
            LivingParams livingParams = LiveConfigManger.getInstance().getLivingParams();
            try {
                // Landscape sends the larger side as width: an encode size of 720x1280 gives
                // 1280x720 in landscape and 720x1280 in portrait.
                int max = Math.max(livingParams.getEncodeWidth(), livingParams.getEncodeHeight());
                int min = Math.min(livingParams.getEncodeWidth(), livingParams.getEncodeHeight());

                if (mRtmpPusherPtr != 0) {
                    Disconnect(mRtmpPusherPtr);
                }
                mHander.removeMessages(MSG_RTMP_OUT_TIME);
                // The timeout is armed before Connect, so a connect that never reports still fails
                // after 5 seconds.
                mHander.sendEmptyMessageDelayed(MSG_RTMP_OUT_TIME, MAX_ARK_ONCE_TIMEOUT);
                // The video bitrate is divided by 1000 (1500000 becomes 1500); the audio arguments
                // fill out_samplebit, out_bitrate, out_samplerate and out_num_channel.
                mRtmpPusherPtr = Connect(header, header.length, header2, header2.length,
                        livingParams.getLandscape() ? max : min, livingParams.getLandscape() ? min : max,
                        livingParams.getVideoFrameRate(), livingParams.getVideoBitrate() / 1000, 16, 192, 44100, 2,
                        livingParams.getSRtmpUrl(), getRtmpCode());

            } catch (UnsatisfiedLinkError e) {
                L.error(TAG, "Connnect url=%s failed. error=%s", livingParams.getSRtmpUrl(), e);
                mRtmpPusherPtr = 0;
                mHander.removeMessages(MSG_RTMP_OUT_TIME);
                mHander.sendEmptyMessage(MSG_RTMP_OUT_TIME);
            }
        }
    }

    //frameType=5 sps , =6 pps
    @Override
    public void sendH264Header(byte[] frame, int len, int frameType) {
        if (frameType == 5) {
            mSps = new byte[len];
            System.arraycopy(frame, 0, mSps, 0, len);
            tryMakeHeader();
        } else if (frameType == 6) {
            mPps = new byte[len];
            System.arraycopy(frame, 0, mPps, 0, len);
            tryMakeHeader();
        }
    }

    /**
     * With the values below and packetLen 7: head[2] = 64 + 16 + 0 = 0x50, head[3] = 128 + 0 =
     * 0x80, head[4] = 0, and head[5] = 224 + 31 = 0xFF.
     */
    private void addADTStoPacket(byte[] head, int packetLen) {
        int profile = 2;  // AAC LC
        int freqIdx = 4;  // 44.1KHz
        int chanCfg = 2;  // CPE

        // fill in ADTS data
        head[0] = (byte) 0xFF;
        head[1] = (byte) 0xF9;
        head[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        head[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        head[4] = (byte) ((packetLen & 0x7ff) >> 3);
        head[5] = (byte) (((packetLen & 7) << 5) + 0x1f);
        head[6] = (byte) 0xFC;
    }

    /**
     * The result code is handed to the main-looper handler, so result handling runs on that thread
     * whatever thread calls this.
     */
    public void rtmpPushCB(int ret) {
        L.info(TAG, "rtmpCB->" + ret);
        Message msg = Message.obtain();
        msg.what = MSG_RTMP_RESULT;
        msg.arg1 = ret;
        mHander.sendMessage(msg);
    }

    private String getRtmpCode() {
        LivingParams livingParams = LiveConfigManger.getInstance().getLivingParams();
        ResGetTicket resGetTicket = YY.getDefaultToken();
        String strRtmpCode = StreamUploadHelper.makeupFullVerifyCode(resGetTicket.getToken(), resGetTicket.getTokenType(), 1, 0, mLivingManager.get().getAppId(),livingParams);
        return strRtmpCode;
    }

    /**
     * Each piece is prefixed with the 00 00 00 01 start code; a 10-byte SPS and a 4-byte PPS give
     * 22 bytes, with the PPS starting at index 18.
     */
    private void tryMakeHeader() {
        if (mSps != null && mPps != null) {
            mSpsPps = new byte[mSps.length + mPps.length + 8];

            mSpsPps[0] = 0;
            mSpsPps[1] = 0;
            mSpsPps[2] = 0;
            mSpsPps[3] = 1;
            System.arraycopy(mSps, 0, mSpsPps, 4, mSps.length);
            mSpsPps[4 + mSps.length] = 0;
            mSpsPps[5 + mSps.length] = 0;
            mSpsPps[6 + mSps.length] = 0;
            mSpsPps[7 + mSps.length] = 1;
            System.arraycopy(mPps, 0, mSpsPps, 8 + mSps.length, mPps.length);
            sendVideoHeader(mSpsPps);
        }
    }

    static {
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("crypto");
            System.loadLibrary("ssl");
            System.loadLibrary("rtmppusher");
        } catch (UnsatisfiedLinkError e) {
            L.error(TAG, e);
        }
    }

    private native long Connect(byte[] sequenceH264, long header_Len, byte[] sequenceAAC, long AAC_Len, int width,
                                int height, int frame_rate, int bit_rate, int out_samplebit, int out_bitrate,
                                int out_samplerate, int out_num_channel, String url, String vercode);

    private native boolean SendVideoFrame(byte[] data, long len, long dwTime, long duration, int iFrame,
                                          long pusherPtr);

    private native void SendAudioFrame(byte[] data, long len, long duration, boolean reSetTimestamp,
                                       long pusherPtr);

    private native int GetTotalSendBlockCounter(long pusherPtr);

    private native long GetTotalSendBytes(long pusherPtr);

    private native int GetTotalSendVideoFrames(long pusherPtr);

    private native int GetTotalSendAudioFrames(long pusherPtr);

    private native int GetTotalSendMS(long pusherPtr);

    private native void Disconnect(long pusherPtr);

    private native boolean IsConnect(long pusherPtr);

    private native boolean Pcm2Aac(byte[] aac, byte[] pcm, int size, long pusherPtr);

    /**
     * Guards the handle and the frame lists in the send, connect and counter paths.
     */
    private final Object mPushLock = new Object();
    private List<VideoFrame> mVideoFrameList = new ArrayList<>();
    private List<AudioFrame> mAudioFrameList = new ArrayList<>();

    /**
     * Like the other counters below, this returns 0 when there is no pusher.
     */
    int getTotalSendAudioFrames() {
        synchronized (mPushLock) {
            int result = 0;
            if (mRtmpPusherPtr != 0) {
                result = GetTotalSendAudioFrames(mRtmpPusherPtr);
            }
            return result;
        }
    }

    int getTotalSendVideoFrames() {
        synchronized (mPushLock) {
            int result = 0;
            if (mRtmpPusherPtr != 0) {
                result = GetTotalSendVideoFrames(mRtmpPusherPtr);
            }
            return result;
        }
    }

    int getTotalSendMS() {
        synchronized (mPushLock) {
            int result = 0;
            if (mRtmpPusherPtr != 0) {
                result = GetTotalSendMS(mRtmpPusherPtr);
            }
            return result;
        }
    }

    int getTotalSendBlockCounter() {
        synchronized (mPushLock) {
            int result = 0;
            if (mRtmpPusherPtr != 0) {
                result = GetTotalSendBlockCounter(mRtmpPusherPtr);
            }
            return result;
        }
    }
}
