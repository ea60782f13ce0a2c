/*
 * Pushes H.264 video and audio frames to an RTMP server through a native pusher library, whose
 * connection lives in a long handle stored in mRtmpPusherPtr. Codec setup arrives through
 * sendH264Header, which builds an Annex-B SPS/PPS header in tryMakeHeader and hands it to
 * sendVideoHeader, and that starts a native Connect with a five-second timeout. rtmpPushCB posts
 * the connect result to a main-looper Handler, which either marks the stream live or runs the
 * retry rules in onLiveFail. While the native side reports no connection, sendVideoData and
 * sendAudioData queue frames, and they flush the queue once it is connected. startTube must run
 * before any connect, because startConnect dereferences mStartTime; stopTube resets the state and
 * releases the native handle on a background thread.
 */
package com.duowan.live.one.library.media.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.media.YYMediaCallback;
import com.medialib.video.MediaVideoMsg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RtmpPushHelper {
    private static final String TAG = "RtmpPushHelper";

    private static final int MSG_RTMP_RESULT = 1001;
    private static final int MSG_RTMP_OUT_TIME = 1002;
    /**
     * onLiveFail reconnects while the try count is below this value, so a connection gets up to
     * three reconnects before notifyLiveFail reports failure.
     */
    private static final int MAX_TRY_CONNECT_COUNT = 3;
    /**
     * Milliseconds startConnect waits for MSG_RTMP_RESULT before MSG_RTMP_OUT_TIME treats the
     * attempt as failed (5000 ms).
     */
    private static final int MAX_ARK_ONCE_TIMEOUT = 1000 * 5;
    /**
     * Window of 180000 ms, counted from the first failure recorded while connected, during which
     * onLiveFail still reconnects.
     */
    private static final int MAX_DISCONNECT_TIME = 1000 * 60 * 3;

    static {
        // If any library fails to load, the error is only logged and the class still loads; the
        // later Connect call then throws UnsatisfiedLinkError, which startConnect catches.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("crypto");
            System.loadLibrary("ssl");
            System.loadLibrary("rtmppusher");
        } catch (UnsatisfiedLinkError e) {
            L.error(TAG, e);
        }
    }

    /**
     * startConnect and getRtmpCode call get() without a null check, so the manager must still be
     * reachable whenever a connect starts.
     */
    WeakReference<LivingManagerBase> mLivingManager;
    /**
     * Zero means there is no native pusher; every send and statistics method checks for zero
     * before passing the handle to native code.
     */
    private long mRtmpPusherPtr = 0;
    private boolean mIsConnected = false;
    /**
     * True from startConnect until a result or a timeout arrives; onLiveFail ignores failures
     * while it is set.
     */
    private boolean mIsConnecting = false;
    /**
     * Reconnects made while not connected; onLiveSuccess and stopTube reset it to zero.
     */
    private int mTryConnectCount = 0;
    /**
     * Wall-clock time of the first failure seen while connected, or 0 when none has been seen
     * since the last success.
     */
    private long mDisconnectTime = 0;
    /**
     * Header passed to Connect; stopTube clears it, and sendVideoHeader copies a header in only
     * while it is null.
     */
    private byte[] mSpsPps = null;
    private byte[] mSps = null;
    private byte[] mPps = null;
    private StartTime mStartTime;
    /**
     * Frames that arrive while the native pusher is not connected; they are flushed in arrival
     * order on the first connected send.
     */
    private List<VideoFrame> mVideoFrameList = new ArrayList<>();
    private List<AudioFrame> mAudioFrameList = new ArrayList<>();

    public RtmpPushHelper(LivingManagerBase lm) {
        mLivingManager = new WeakReference<>(lm);
    }

    /**
     * Runs only for a zero result from the handler; it publishes status 1 and clears the retry
     * counter and disconnect stamp, so a later drop starts fresh.
     */
    private void onLiveSuccess(int ret) {
        L.info(TAG, "star  live push success...");
        ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(1));
        mIsConnected = true;
        mIsConnecting = false;
        mTryConnectCount = 0;
        mDisconnectTime = 0;
    }

    /**
     * When not connected and no connect is pending, each failure reconnects until the try count
     * reaches the limit: with the limit at 3, counts 0, 1 and 2 reconnect and the next qualifying
     * failure calls notifyLiveFail. When connected, the first failure stamps mDisconnectTime, and
     * a reconnect happens only if no connect is pending and less than MAX_DISCONNECT_TIME has
     * passed since that stamp. mIsConnected is cleared first, so later failures take the counted
     * branch.
     */
    private void onLiveFail(int ret) {
        L.info(TAG, "onLiveFail ret %d, isConnected %b, isConnecting %b, tryCount %d, disconnectTime %d, currTime %d",
                ret, mIsConnected, mIsConnecting, mTryConnectCount, mDisconnectTime, System.currentTimeMillis());
        if (!mIsConnected) {
            if (!mIsConnecting) {
                if (mTryConnectCount >= MAX_TRY_CONNECT_COUNT) {
                    notifyLiveFail();
                } else {
                    mTryConnectCount++;
                    reConnect();
                }
            }
        } else {
            if (mDisconnectTime == 0) {
                mDisconnectTime = System.currentTimeMillis();
            }
            if (!mIsConnecting && (System.currentTimeMillis() - mDisconnectTime < MAX_DISCONNECT_TIME)) {
                mIsConnected = false;
                reConnect();
            }
        }
    }

    /**
     * Publishes status 0 and sends a negative MediaSDKACK.
     */
    private void notifyLiveFail() {
        ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(0));
        ArkUtils.send(new YYMediaCallback.MediaSDKACK(false));
    }


    //-------------------------------------Kit--------------------------------------

    public void deinit() {
        stopTube();
    }

    /**
     * Sets the timestamp base to the current uptime; startConnect resets it again on each connect.
     */
    public void startTube() {
        mStartTime = new StartTime();
        mStartTime.setInitial();
    }

    /**
     * Clears headers, flags and both frame queues, then frees the native handle, so the next
     * sendVideoHeader copies a new header and starts a new connection.
     */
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
        // Drops any pending timeout so that it cannot call onLiveFail after the stop.
        mHander.removeMessages(MSG_RTMP_OUT_TIME);
        asyncDisconnect();
    }

    /**
     * Zeroes the field before tearing down, so later sends see no handle; the native Disconnect
     * runs on its own thread, which keeps the caller from waiting on the teardown.
     */
    private void asyncDisconnect() {
        final long rtmpPusherPtr = mRtmpPusherPtr;
        mRtmpPusherPtr = 0;
        if (rtmpPusherPtr != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Disconnect(rtmpPusherPtr);
                }
            }).start();
        }
    }

    /**
     * Timestamps are rebased to mStartTime and clamped at zero: with a base of 10000, dts 10040
     * becomes 40 and dts 9990 becomes 0. The queued frame keeps the caller's array rather than a
     * copy, so that buffer must not be reused while the frame is queued.
     */
    public void sendVideoData(byte[] rawData, int inLen, long dts, long pts, int isKeyFrame) {
        if (mRtmpPusherPtr != 0) {
            dts = dts - mStartTime.getStartTime();
            if (dts<0){
                dts = 0;
            }
            pts = pts - mStartTime.getStartTime();
            if (pts<0){
                pts = 0;
            }

            if (!IsConnect(mRtmpPusherPtr)) {
                VideoFrame videoFrame = new VideoFrame();
                videoFrame.frame = rawData;
                videoFrame.len = inLen;
                videoFrame.dts = dts;
                videoFrame.pts = pts;
                videoFrame.isKeyFrame = isKeyFrame;
                // The check allows an add while the size is 300, so at most 301 frames are held;
                // any further frames are dropped.
                if (mVideoFrameList.size() <= 300) {
                    mVideoFrameList.add(videoFrame);
                }
            } else {
                // Queued frames go out before the current one, which keeps the stream in timestamp
                // order.
                if (!mVideoFrameList.isEmpty()) {
                    for (VideoFrame videoFrameTmp : mVideoFrameList) {
                        L.info(TAG, "send video frame buffer dts %d, isKeyFrame %d", videoFrameTmp.dts, videoFrameTmp.isKeyFrame);
                        SendVideoFrame(videoFrameTmp.frame, videoFrameTmp.len, videoFrameTmp.dts, videoFrameTmp.pts, videoFrameTmp.isKeyFrame, mRtmpPusherPtr);
                    }
                    mVideoFrameList.clear();
                }
                SendVideoFrame(rawData, inLen, dts, pts, isKeyFrame, mRtmpPusherPtr);
            }
        }
    }

    /**
     * Same queue-then-flush flow as sendVideoData, with the same 301-frame cap; every frame,
     * queued or live, is passed with isAAC false.
     */
    public void sendAudioData(byte[] rawData, int inLen, long pts) {
        if (mRtmpPusherPtr != 0) {
            pts = pts - mStartTime.getStartTime();
            if (pts<0){
                pts = 0;
            }
            if (!IsConnect(mRtmpPusherPtr)) {
                AudioFrame audioFrame = new AudioFrame();
                audioFrame.frame = rawData;
                audioFrame.len = inLen;
                audioFrame.pts = pts;
                audioFrame.isAAC = false;
                if (mAudioFrameList.size() <= 300) {
                    mAudioFrameList.add(audioFrame);
                }
            } else {
                if (!mAudioFrameList.isEmpty()) {
                    for (AudioFrame audioFrameTmp : mAudioFrameList) {
                        L.info(TAG, "send audio frame buffer %d", audioFrameTmp.pts);
                        SendAudioFrame(audioFrameTmp.frame, audioFrameTmp.len, audioFrameTmp.pts, audioFrameTmp.isAAC, mRtmpPusherPtr);
                    }
                    mAudioFrameList.clear();
                }
                SendAudioFrame(rawData, inLen, pts, false, mRtmpPusherPtr);
            }
        }
    }

    /**
     * Only the first header after stopTube is copied; later headers are ignored for the
     * connection. When tryMakeHeader calls this method, mSpsPps already holds the new header, so
     * the copy is skipped. Each call made while not connected starts a new connect, and that new
     * connect drops any handle still pending.
     */
    public void sendVideoHeader(byte[] header) {
        if (header != null) {
            if (mSpsPps == null) {
                mSpsPps = new byte[header.length];
                System.arraycopy(header, 0, mSpsPps, 0, header.length);
            }
            if (!mIsConnected) {
                startConnect(mSpsPps);
            }
        }
    }

    /**
     * Reconnects with the header that is already stored.
     */
    private void reConnect() {
        asyncDisconnect();
        startConnect(mSpsPps);
    }

    /**
     * With no stored header it reports failure at once. Otherwise it marks a connect as pending,
     * resets the timestamp base so the new session starts near zero, builds an AAC config header,
     * releases the old handle, arms the timeout and calls the native Connect, which returns the
     * new handle.
     */
    private void startConnect(byte[] header) {
        if (mSpsPps == null) {
            L.info(TAG, "mSpsPps == null ");
            notifyLiveFail();
        } else {
            mIsConnecting = true;
            mStartTime.setInitial();
            byte[] adtsData = new byte[7];
            // packetLen is 7, the header alone, so the length field encodes a frame with no
            // payload.
            addADTStoPacket(adtsData, adtsData.length);
            L.info(TAG, mLivingManager.get().getLivingParams().toString());
            asyncDisconnect();
            // 连接结果最多等待 MAX_ARK_ONCE_TIMEOUT，超时按失败处理
            mHander.removeMessages(MSG_RTMP_OUT_TIME);
            mHander.sendEmptyMessageDelayed(MSG_RTMP_OUT_TIME, MAX_ARK_ONCE_TIMEOUT);
            try {
                // Bitrate is integer-divided by 1000 (1500000 becomes 1500); audio is fixed at 16
                // bits, 192, 44100 Hz and 2 channels, matching freqIdx 4 and chanCfg 2 in
                // addADTStoPacket.
                mRtmpPusherPtr = Connect(header, header.length,
                        adtsData, adtsData.length,
                        mLivingManager.get().getLivingParams().getVideoWidth(),
                        mLivingManager.get().getLivingParams().getVideoHeight(),
                        mLivingManager.get().getLivingParams().getVideoFrameRate(),
                        mLivingManager.get().getLivingParams().getVideoBitrate() / 1000,
                        16, 192, 44100, 2,
                        mLivingManager.get().getLivingParams().getSRtmpUrl(), getRtmpCode());
                L.info(TAG, "mRtmpPusherPtr = Connect ");
            } catch (UnsatisfiedLinkError e) {
                L.error(TAG, e);
                mRtmpPusherPtr = 0;
                mHander.removeMessages(MSG_RTMP_OUT_TIME);
                mHander.sendEmptyMessage(MSG_RTMP_OUT_TIME);
            }
            L.info(TAG, "mRtmpPusherPtr " + mRtmpPusherPtr);
        }
    }

    /**
     * Type 5 data is stored in mSps and type 6 data in mPps; other types are ignored. Once both
     * are stored, every call rebuilds the combined header.
     */
    public void sendH264Header(byte[] data, int rawLen, int naluType) {
        if (naluType == 5) {
            mSps = new byte[rawLen];
            System.arraycopy(data, 0, mSps, 0, rawLen);
            tryMakeHeader();
        } else if (naluType == 6) {
            mPps = new byte[rawLen];
            System.arraycopy(data, 0, mPps, 0, rawLen);
            tryMakeHeader();
        }
    }

    /**
     * Holds the base in SystemClock.uptimeMillis, so the dts and pts values passed to the send
     * methods must use that same millisecond clock for the rebasing to make sense.
     */
    private class StartTime {
        private AtomicBoolean mInitial = new AtomicBoolean();
        private long mStartTime;

        StartTime() {
            mInitial.set(false);
            mStartTime = 0;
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

    class VideoFrame {
        public byte[] frame;
        public int len;
        public long dts;
        public long pts;
        public int isKeyFrame;
    }

    class AudioFrame {
        public byte[] frame;
        public int len;
        public long pts;
        public boolean isAAC;
    }


    //-------------------------------------Handle--------------------------------------

    private Handler mHander = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so connect results and timeouts change the connection flags on
        // a single thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RTMP_RESULT:
                    // A result arrived in time, so the pending timeout must not also report a
                    // failure.
                    removeMessages(MSG_RTMP_OUT_TIME);
                    int ret = msg.arg1;
                    if (ret == 0) {
                        mIsConnecting = false;
                        onLiveSuccess(ret);
                    } else {
                        onLiveFail(ret);
                    }
                    break;
                case MSG_RTMP_OUT_TIME:
                    L.error(TAG, "rtmp connet time out...");
                    // The pending flag is cleared first; otherwise onLiveFail would ignore this
                    // failure.
                    mIsConnecting = false;
                    onLiveFail(2);
                    break;
            }
        }
    };


    //-------------------------------------HELPER--------------------------------------

    public static void getRtmpIp(final String url, LiveConfig mConfig, final RtmpIpImp ipImp) {
        // Asks a resolver, keyed by sid, subsid, appId and uid, for a server address, and expects
        // a body with exactly one colon. The part before the colon replaces the host in url. Any
        // non-200 success does not call ipImp at all; a request failure or a parse exception
        // returns the original url with false.
        String rsIp = "hls.stream.example";
        String serverUrl = String.format(Locale.US, "http://%s/%d_%d_%d.rtmp?uid=%d", rsIp, mConfig.getSid(), mConfig.getSubSid(), mConfig.getAppId(), Properties.uid.get());

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        HttpClient.get(serverUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                if (i == 200) {
                    try {
                        String respString = new String(bytes);
                        String[] addrs = respString.split(":");
                        String rtmpUrl = url;
                        if (addrs.length == 2) {
                            String rtmpAddr = replaceDomainToIp(url, addrs[0]);
                            if (!TextUtils.isEmpty(rtmpAddr)) {
                                rtmpUrl = rtmpAddr;
                            }
                        }

                        if (ipImp != null) {
                            ipImp.onResult(true, rtmpUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ipImp != null) {
                            ipImp.onResult(false, url);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                if (ipImp != null) {
                    ipImp.onResult(false, url);
                }
            }
        });
    }

    public static String replaceDomainToIp(String orgUrl, String ip) {
        String prefix = "rtmp://";
        if (!orgUrl.startsWith(prefix)) {
            return "";
        }

        int index = orgUrl.indexOf("/", prefix.length());
        if (index < 0) {
            return "";
        }

        String ret = orgUrl.substring(index + 1);
        ret = prefix + ip + "/" + ret;
        return ret;
    }

    /**
     * Fills a 7-byte ADTS header without CRC. The 13-bit frame length is split over bytes 3 to 5
     * as the top 2 bits, the middle 8 and the low 3 bits, and the rest of bytes 5 and 6 sets
     * buffer fullness to all ones. For packetLen 7, byte 2 is 0x50, byte 3 is 0x80, byte 4 is 0
     * and byte 5 is 0xFF.
     */
    protected void addADTStoPacket(byte[] adts, int packetLen) {
        int profile = 2; // AAC LC
        int freqIdx = 4; // 44.1KHz
        int chanCfg = 2; // CPE

        // fill in ADTS data
        adts[0] = (byte) 0xFF;
        adts[1] = (byte) 0xF9;
        adts[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        adts[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        adts[4] = (byte) ((packetLen & 0x7FF) >> 3);
        adts[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        adts[6] = (byte) 0xFC;
    }

    /**
     * Can be called from any thread; posting the result moves its handling onto the main-looper
     * handler, where 0 means success.
     */
    public void rtmpPushCB(int ret) {
        L.info(TAG, "rtmpCB->" + ret);
        Message message = Message.obtain();
        message.what = MSG_RTMP_RESULT;
        message.arg1 = ret;
        mHander.sendMessage(message);
    }

    /**
     * Builds the secure key from the current token and token type, with serial number 1 and
     * business type 0.
     */
    private String getRtmpCode() {
        String ticket = YY.safeGetToken();
        int ticketType = YY.safeGetTokenType();
        String verifyCode = StreamUploadHelper.makeupFullVerifyCode(ticket, ticketType,
                1, 0, mLivingManager.get().getAppId(),
                mLivingManager.get().getLivingParams());
        return verifyCode;
    }

    /**
     * Layout is start code, SPS, start code, PPS. For a 10-byte SPS and a 4-byte PPS it gives 22
     * bytes: the second start code sits at offsets 14 to 17 and the PPS at 18.
     */
    private void tryMakeHeader() {
        if (mSps != null && mPps != null) {
            mSpsPps = new byte[mSps.length + mPps.length + 8];
            // 不要修改，总是这样。
            mSpsPps[0] = 0;
            mSpsPps[1] = 0;
            mSpsPps[2] = 0;
            mSpsPps[3] = 1;

            System.arraycopy(mSps, 0, mSpsPps, 4, mSps.length);

            mSpsPps[mSps.length + 4] = 0;
            mSpsPps[mSps.length + 5] = 0;
            mSpsPps[mSps.length + 6] = 0;
            mSpsPps[mSps.length + 7] = 1;

            System.arraycopy(mPps, 0, mSpsPps, mSps.length + 8, mPps.length);

            sendVideoHeader(mSpsPps);
        }
    }

    /**
     * Each statistics getter returns 0 when there is no handle; otherwise it reads the counter
     * from the current native pusher.
     */
    public long getTotalSendBytes() {
        if (mRtmpPusherPtr == 0)
            return 0;
        return GetTotalSendBytes(mRtmpPusherPtr);
    }

    public int getTotalSendAudioFrames() {
        if (mRtmpPusherPtr == 0)
            return 0;
        return GetTotalSendAudioFrames(mRtmpPusherPtr);
    }

    public int getTotalSendVideoFrames() {
        if (mRtmpPusherPtr == 0)
            return 0;
        return GetTotalSendVideoFrames(mRtmpPusherPtr);
    }

    public int getTotalSendMS() {
        if (mRtmpPusherPtr == 0)
            return 0;
        return GetTotalSendMS(mRtmpPusherPtr);
    }

    public int getTotalSendBlockCounter() {
        if (mRtmpPusherPtr == 0)
            return 0;
        return GetTotalSendBlockCounter(mRtmpPusherPtr);
    }

    /**
     * Gets whether the lookup succeeded and the URL to use, which is the original URL on failure.
     */
    public interface RtmpIpImp {
        public void onResult(boolean bOk, String result);
    }


    //-------------------------------------JNI--------------------------------------

    private native long Connect(
            byte[] acSpsPpsBuf, long iSpsPpsLen,
            byte[] acAACHeaderBuf, long iAACHeaderLen,
            int nImageWidth, int nImageHeight, int nFPS, int nVideoBitrate,
            int nBitsPerSample, int nAudioBitrate, int nSampleRate, int nChannel,
            String acPublishUrl, String pSecureKey
    );

    /**
     * Called only from asyncDisconnect, on a separate thread.
     */
    private native void Disconnect(long handle);

    /**
     * Checked on every send to decide whether to queue a frame or flush and send it.
     */
    private native boolean IsConnect(long handle);

    private native boolean SendVideoFrame(
            byte[] pOrigin, long iDataSize,
            long iDTS, long iPTS, int iKeyFrame, long nParam
    );

    private native void SendAudioFrame(
            byte[] pData, long iDataSize,
            long iPTS, boolean acc, long nParam
    );

    private native boolean Pcm2Aac(
            byte[] pDataOrigin, byte[] pDestination, int iDataSize, long nParam
    );

    private native long GetTotalSendBytes(long handle);

    private native int GetTotalSendAudioFrames(long handle);

    private native int GetTotalSendVideoFrames(long handle);

    private native int GetTotalSendMS(long handle);

    private native int GetTotalSendBlockCounter(long handle);

}
