/*
 * Streams live audio and video over RTMP through the force library's RtmpUpload, after first
 * encoding raw audio with AndroidAudioEncode. startTube builds the upload input from the config,
 * creates and starts the upload, and then starts the encoder. Encoded audio comes back through
 * onEncodeData and, like video, is shifted by mediaStartTime before it is sent. Upload results are
 * posted to a main-looper Handler, which reports connect, live success, failure or timeout.
 * mUploadLock guards the upload, mEncodeLock the encoder, and mBitrateLock the bitrates that flow
 * control updates and RtmpQualityCollector reads.
 */
package com.dallevex.live.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.RateLimitedLogger;
import com.dallevex.ciku.apm.tracker.VoiceChatEvents;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.force.common.AudioFrame;
import com.dallevex.force.common.VideoEncodeType;
import com.dallevex.force.common.VideoFrame;
import com.dallevex.force.export.upload.BaseUpload;
import com.dallevex.force.export.upload.UploadInput;
import com.dallevex.force.rtmpupload.RtmpUpload;
import com.dallevex.force.rtmpupload.RtmpUploadInput;
import com.dallevex.live.LiveConfigs;
import com.dallevex.live.MediaLiveConfig;
import com.dallevex.live.event.ConnectSuccessEvent;
import com.dallevex.live.event.LiveFailEvent;
import com.dallevex.live.hysdk.audio.AndroidAudioEncode;
import com.dallevex.live.hysdk.encoder.EncoderEvents;
import com.dallevex.live.hysdk.living.event.ConnectStateEvent;
import com.dallevex.live.living.LivingManager;
import com.dallevex.live.living.UserVideo;
import com.dallevex.live.stream.StreamStateManager;
import com.dallevex.live.utils.NumberParser;
import com.sydarel.bean.ResGetTicket;

import java.lang.ref.WeakReference;

/**
 * 使用force上传
 */
public class RtmpForceUploader
        implements BaseUpload.Listener, BaseUpload.OnFlowControlListener, AndroidAudioEncode.Listener, IRtmpCollector, IRtmpUploader {

    private static final String TAG = "RtmpForceUploader";

    /**
     * Message codes for mHandler; any arriving result removes a pending MSG_RTMP_OUT_TIME.
     */
    private static final int MSG_RTMP_RESULT = 1001;
    private static final int MSG_RTMP_OUT_TIME = 1002;

    /**
     * The config value is multiplied by 1000, so 128 becomes 128000. Being static final, it is
     * read once when the class loads, and later config changes do not reach it.
     */
    private static final int LIVE_AUDIO_BITRATE = LiveConfigs.audioBitrate.get() * 1000;

    private RtmpUpload mRtmpUpload;
    private final MediaLiveConfig mLiveConfig;
    /**
     * Every read or write of mRtmpUpload holds this lock, so sends, stats and teardown never see a
     * half-stopped upload.
     */
    private final Object mUploadLock = new Object();
    /**
     * Held weakly so the uploader does not keep the manager alive; onFlowControl returns early
     * once it is gone.
     */
    private WeakReference<LivingManager> mLivingManager;
    /**
     * Rate-limited loggers, given an interval argument of 10000L, keep per-frame timestamp logging
     * from flooding the log.
     */
    private RateLimitedLogger mVideoTimeLog = new RateLimitedLogger("RtmpForceUploader_MediaTimeVideo", 10000L);
    private RateLimitedLogger mAudioTimeLog = new RateLimitedLogger("RtmpForceUploader_MediaTimeAudio", 10000L);

    private AndroidAudioEncode mAudioEncoder;
    private final Object mEncodeLock = new Object();

    private final Object mBitrateLock = new Object();
    /**
     * Both are in bps: getUploadInput resets them to the starting bitrate, and onFlowControl then
     * updates mFlowBitrate.
     */
    private int mInitBitrate = 0;
    private int mFlowBitrate = 0;

    @Override
    public String type() {
        return IRtmpUploader.RTMP_TYPE_UPLOADER;
    }

    /**
     * Bound to the main looper, so upload results are handled on the main thread whichever thread
     * posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //直播成功与否回调
                case MSG_RTMP_RESULT: {
                    // Any result, success or failure, cancels the pending connect-timeout message.
                    removeMessages(MSG_RTMP_OUT_TIME);

                    final int ret = msg.arg1;
                    VoiceChatEvents.getInstance().onUploadResult(ret);
                    //成功
                    if (ret == RtmpUpload.RtmpResult.kConnectSuccess.ordinal()) {
                        onConnectServerSuccess();
                        StreamStateManager.getInstance().onStreamResult(0);

                    } else if (ret == RtmpUpload.RtmpResult.kFirstAudioAck.ordinal()) {
                        L.info(TAG, "rtmp first audio Ack...");

                    } else if (ret == RtmpUpload.RtmpResult.kFirstVideoAck.ordinal()) {
                        L.info(TAG, "rtmp first video Ack...");
                        onLiveSuccess(ret);

                    }
                    //网络错误
                    else {
                        // Every unlisted code counts as a failure: the upload is stopped and the
                        // stream result is reported as 1.
                        onLiveFail(ret);
                        StreamStateManager.getInstance().onStreamResult(1);
                    }
                    break;
                }
                //直播连接超时
                case MSG_RTMP_OUT_TIME: {
                    L.error(TAG, "rtmp connet time out...");
                    // The code 2 passed here is compared in onLiveFail against the kConnectError
                    // ordinal to pick which event to report.
                    onLiveFail(2);
                    StreamStateManager.getInstance().onStreamResult(2);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the given config object and later overwrites its contents through cloneConfig on each
     * start or resolution change.
     */
    RtmpForceUploader(LivingManager livingManager, MediaLiveConfig liveConfig) {
        mLivingManager = new WeakReference<>(livingManager);
        mLiveConfig = liveConfig;
    }

    @Override
    public int getTotalSendTime() {
        synchronized (mUploadLock) {
            int totalSendTime = 0;
            if (mRtmpUpload != null) {
                long time = SystemClock.uptimeMillis();
                totalSendTime = mRtmpUpload.getTotalSendTime();
                Log.d(TAG, "getTotalSendTime time=" + (SystemClock.uptimeMillis() - time));
            }
            if (mRtmpUpload != null) {
                return totalSendTime;
            }
            return 0;
        }
    }

    @Override
    public void sendVideoData(byte[] data, int len, long dts, long pts, int IDRType) {
        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                //dts值有时会为负责（发送结束标示为0），所以这里做特殊处理
                dts = Math.max(dts - mLiveConfig.mediaStartTime, 0);
                pts = Math.max(pts - mLiveConfig.mediaStartTime, 0);
                mVideoTimeLog.log("pts=%d, dts=%d", pts, dts);
                // An IDRType of exactly 1 flags the frame as a key frame.
                VideoFrame videoFrame = new VideoFrame(data, len, pts, dts, IDRType == 1, false);
                mRtmpUpload.sendVideoData(videoFrame);
            }
        }
    }

    @Override
    public void sendH264Header(byte[] outData, int outSize, int VideoEncodeType) {

    }

    @Override
    public void sendAudioData(byte[] data, int len, long pts) {
        synchronized (mEncodeLock) {
            try {
                if (mAudioEncoder != null) {
                    mAudioEncoder.encode(data, len, pts);
                }
            } catch (Exception ignore) {
                L.info(TAG, ignore.getMessage());
                VoiceChatEvents.getInstance().onAudioEncodeError();
            }
        }
    }

    @Override
    public void onEncodeData(byte[] data, int len, long pts, boolean aec) {
        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                pts = Math.max(pts - mLiveConfig.mediaStartTime, 0);
                mAudioTimeLog.log("pts=%d", pts);
                AudioFrame audioFrame = new AudioFrame(data, pts);
                mRtmpUpload.sendAudioData(audioFrame);
            }
        }
    }

    @Override
    public void startTube(MediaLiveConfig mLiveConfig) {
        L.info(TAG, "startTube");
        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                return;
            }
            L.info(TAG, "mRtmpUpload startTube");
            RtmpUploadInput rtmpUploadInput = getUploadInput(mLiveConfig);
            // The order matters: init, then the listener, then startConnect. The listener is
            // registered before the connection starts, so no result is missed.
            mRtmpUpload = new RtmpUpload(rtmpUploadInput);
            mRtmpUpload.init();
            mRtmpUpload.setListener(this);
            startConnect();
        }
        synchronized (mEncodeLock) {
            // The encoder is created only if absent and is started at the fixed audio bitrate; its
            // output returns through onEncodeData.
            if (mAudioEncoder == null) {
                mAudioEncoder = new AndroidAudioEncode();
                mAudioEncoder.setListener(this);
                mAudioEncoder.start(LIVE_AUDIO_BITRATE);
            }
        }
    }

    @Override
    public void stopTube() {
        L.info(TAG, "stopTube");

        stopUploader();
        stopEncoder();
    }

    private void stopUploader() {
        L.info(TAG, "stopUploader");
        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                L.info(TAG, "mRtmpUpload stopTube");
                // The upload is stopped before uninit. The field is then set to null, so later
                // sends and stat reads become no-ops or return 0.
                mRtmpUpload.stop();
                mRtmpUpload.uninit();
                mRtmpUpload = null;
            }
        }
    }

    private void stopEncoder() {
        synchronized (mEncodeLock) {
            if (mAudioEncoder != null) {
                L.info(TAG, "stopEncoder");
                // The listener is cleared before release, so no late onEncodeData reaches this
                // object.
                mAudioEncoder.setListener(null);
                mAudioEncoder.release();
                mAudioEncoder = null;
            }
        }
    }

    @Override
    public void changeRate(MediaLiveConfig mLiveConfig) {
        //force暂不支持，先重新创建
        L.info(TAG, "changeRate");
        stopTube();
        startTube(mLiveConfig);
    }

    @Override
    public void changeResolution(MediaLiveConfig mLiveConfig) {
        synchronized (mUploadLock) {
            L.info(TAG, "changeResolution");
            if (mRtmpUpload == null) {
                L.info(TAG, "mRtmpUpload is null");
                return;
            }
            RtmpUploadInput rtmpUploadInput = getUploadInput(mLiveConfig);
            mRtmpUpload.setVideoParam(rtmpUploadInput.getVideoParam());
            mRtmpUpload.setAudioParam(rtmpUploadInput.getAudioParam());
        }
    }

    @Override
    public void sendVideoHeader(byte[] header) {
        synchronized (mUploadLock) {
            // A null header is ignored, as is any header that arrives before startTube or after
            // stop.
            if (header != null && mRtmpUpload != null) {
                L.info(TAG, "sendVideoHeader");
                mRtmpUpload.setVideoHeader(header);
            }
        }
    }

    @Override
    public void onUploadResult(int ret) {
        Message msg = Message.obtain();
        msg.what = MSG_RTMP_RESULT;
        msg.arg1 = ret;
        mHandler.sendMessage(msg);
    }

    private RtmpUploadInput getUploadInput(MediaLiveConfig newLiveConfig) {
        // Copies the new config into the held one first, so the rest of this method and later
        // callbacks see the new values.
        mLiveConfig.cloneConfig(newLiveConfig);

        int realWidth = newLiveConfig.getEncodeWidth();
        int realHeight = newLiveConfig.getEncodeHeight();


        int initVideoBitrate = mLiveConfig.videoBitrate;
        // A stored bitrate from an earlier flow-control callback overrides the configured one. It
        // is clamped between the min and max bitrate, so with a min of 500000, a max of 2000000
        // and a stored 2500000, the start is 2000000.
        int lastBitrateInbps = LiveConfigs.lastVideoBitrate.get();
        if (lastBitrateInbps > 0) {
            initVideoBitrate = NumberParser.clamp(mLiveConfig.minVideoBitrate, lastBitrateInbps, mLiveConfig.maxVideoBitrate);
        }
        synchronized (mBitrateLock) {
            // Init and flow start equal, so the quality collector sees no drop until flow control
            // lowers the rate.
            mInitBitrate = initVideoBitrate;
            mFlowBitrate = mInitBitrate;
        }

        UploadInput.VideoParam videoParam = new UploadInput.VideoParam(realWidth, realHeight, mLiveConfig.videoFrameRate, initVideoBitrate,
                                                     mLiveConfig.enableH265 ? VideoEncodeType.kH265 : VideoEncodeType.kH264);
        // Audio parameters are fixed whatever the config says.
        UploadInput.AudioParam audioParam =
                new UploadInput.AudioParam(UploadInput.AacPorfile.kLC, 2, 44100, 16, 196608);

        L.info(TAG, "getUploadInput lastVideoBitrateInbps=%d, minVideoBitrate=%d, initVideoBitrate=%d, maxVideoBitrate=%d", lastBitrateInbps,
               mLiveConfig.minVideoBitrate, initVideoBitrate, mLiveConfig.maxVideoBitrate);
        return new RtmpUploadInput(mLiveConfig.rtmpUrl, getRtmpCode(), getControlPolicy(), this, mLiveConfig.minVideoBitrate, null, videoParam,
                                   audioParam);
    }

    /**
     * Maps flowPolicy 0, 1 and 2 to a policy; any other value falls back to kNoPolicy.
     */
    private RtmpUploadInput.FlowControlPolicy getControlPolicy() {
        RtmpUploadInput.FlowControlPolicy policy = RtmpUploadInput.FlowControlPolicy.kNoPolicy;
        switch (LiveConfigs.flowPolicy.get()) {
            case 0:
                policy = RtmpUploadInput.FlowControlPolicy.kNoPolicy;
                break;
            case 1:
                policy = RtmpUploadInput.FlowControlPolicy.kFastReactingPolicy;
                break;
            case 2:
                policy = RtmpUploadInput.FlowControlPolicy.kTimeWindowsPolicy;
                break;
            default:
                break;
        }
        return policy;
    }

    private void startConnect() {
        // Reports the stream type and the two parsed URL parts before connecting. It runs with
        // mUploadLock held from startTube.
        String[] urlParts = StreamStateManager.parseRtmpUrl(mLiveConfig.rtmpUrl);
        StreamStateManager.getInstance().onStartConnect(mLiveConfig.streamType,
                                  urlParts[0], urlParts[1]);

        //连接
        mRtmpUpload.start();
    }

    private String getRtmpCode() {
        // Builds the connect code from the default login token and the manager's app id.
        ResGetTicket mTokenInfo = LoginApi.getDefaultToken();
        String tokenCode;
        tokenCode = UserVideo.buildRtmpCode(mTokenInfo.getToken(), mTokenInfo.getTokenType(), 1, 0,
                                  mLivingManager.get().getAppId(), mLiveConfig);
        return tokenCode;
    }

    private void onLiveSuccess(int ret) {
        // Runs on the first video ack and posts ConnectStateEvent(1) through ArkUtils.call.
        L.info(TAG, "Connect success");
        ArkUtils.call(new ConnectStateEvent(1));
        VoiceChatEvents.getInstance().onLiveResult(true);
    }

    private void onConnectServerSuccess() {
        // Runs on kConnectSuccess, before any media ack, and sets the shared connected flag.
        L.info(TAG, "Connect success");
        LiveConfigs.connected.set(true);
        ArkUtils.send(new ConnectSuccessEvent());
        VoiceChatEvents.getInstance().onConnectServerResult(true);
    }

    private void onLiveFail(int ret) {
        // Only the upload is stopped; the encoder keeps running, and its output is dropped in
        // onEncodeData until the next startTube.
        L.info(TAG, "onLiveFail ret %d, currTime %d", ret, System.currentTimeMillis());
        stopUploader();
        ArkUtils.send(new LiveFailEvent());
        if (ret == RtmpUpload.RtmpResult.kConnectError.ordinal()) {
            VoiceChatEvents.getInstance().onConnectServerResult(false);
        } else {
            VoiceChatEvents.getInstance().onLiveResult(false);

        }
    }

    @Override
    public void onFlowControl(int bitrateInbps) {
        if (mLivingManager.get() == null) {
            return;
        }

        synchronized (mBitrateLock) {
            mFlowBitrate = bitrateInbps;
        }
        LiveConfigs.lastVideoBitrate.set(bitrateInbps);
        L.info(TAG, "onFlowControl bitrateInbps=%d", bitrateInbps);

        int targetBitrate = NumberParser.clamp(mLiveConfig.minVideoBitrate, bitrateInbps, mLiveConfig.maxVideoBitrate);

        ArkUtils.send(new EncoderEvents.VideoBitrateEvent(targetBitrate / 1000));
    }

    @Override
    public int getTotalSendBytes() {
        synchronized (mUploadLock) {
            // The byte total is cast down to int.
            return mRtmpUpload == null ? 0 : (int) mRtmpUpload.getTotalSendVideoBytes();
        }
    }

    @Override
    public boolean isBadSending() {
        synchronized (mUploadLock) {
            // True only while an upload exists and it reports a net state of 1.
            return mRtmpUpload != null && mRtmpUpload.getNetState() == 1;
        }
    }

    @Override
    public int getFlowBitrate() {
        synchronized (mBitrateLock) {
            return mFlowBitrate;
        }
    }

    @Override
    public int getInitBitrate() {
        synchronized (mBitrateLock) {
            return mInitBitrate;
        }
    }
}
