/*
 * Streams live audio and video to an RTMP server through the library's RtmpUpload, and reports
 * connection results and send statistics. startTube creates and starts the upload session and an
 * AndroidAudioEncode. Raw audio from sendAudioData goes through the encoder and comes back through
 * onEncodeData, while video from sendVideoData goes straight to the session, with every timestamp
 * rebased on Properties.mediaStartTime. Connect results from onCallback are posted to a
 * main-thread Handler, which reports success or failure and, on failure, tears the session down;
 * flow-control callbacks update the bitrate pair that a collector reads.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.AndroidAudioEncode;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.StreamUploadHelper;
import com.medialib.video.MediaVideoMsg;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.quality.LiveQualityReport;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.TimeLog;
import com.duowan.live.one.util.Utils;
import com.dallevex.force.upload.AudioData;
import com.dallevex.force.upload.IFlowControlCallback;
import com.dallevex.force.upload.IUploadCallback;
import com.dallevex.force.upload.RtmpUpload;
import com.dallevex.force.upload.UploadStartParam;
import com.dallevex.force.upload.VideoData;
import com.sydarel.bean.ResGetTicket;

import java.lang.ref.WeakReference;

public class RtmpForceUploader implements IRtmpUploader, IRtmpCollector, AndroidAudioEncode.Listener, IUploadCallback, IFlowControlCallback {

    private static final String TAG = "RtmpForceUploader";
    /**
     * Configured in kbps and converted to bps once at class load, e.g. 64 kbps gives 64000.
     */
    private final static int LIVE_AUDIO_BITRATE = Properties.liveAudioBitrateInKbps.get() * 1000;
    private final static int MSG_RTMP_RESULT = 1001;
    private final static int MSG_RTMP_OUT_TIME = 1002;

    /**
     * Held weakly so the uploader doesn't keep its manager alive; it is read to build the verify
     * code and to gate flow-control updates.
     */
    private WeakReference<LivingManagerBase> mLivingManager;
    private RtmpUpload mRtmpUpload;
    /**
     * Guards every read and write of mRtmpUpload, so sends and statistics never run against a
     * session that is being torn down.
     */
    private final Object mUploadLock = new Object();
    private AndroidAudioEncode mAudioEncoder;

    private TimeLog mVideoTimeLog = new TimeLog("RtmpForceUploader_MediaTimeVideo", 10 * 1000);
    private TimeLog mAudioTimeLog = new TimeLog("RtmpForceUploader_MediaTimeAudio", 10 * 1000);

    /**
     * mEncodeLock guards mAudioEncoder, and mBitrateLock guards mInitBitrate and mFlowBitrate,
     * which the collector reads.
     */
    private final Object mEncodeLock = new Object();
    private final Object mBitrateLock = new Object();
    private int mInitBitrate = 0;
    private int mFlowBitrate = 0;

    RtmpForceUploader(LivingManagerBase livingManagerBase) {
        mLivingManager = new WeakReference<>(livingManagerBase);
    }

    @Override
    public String type() {
        return IRtmpUploader.RTMP_TYPE_UPLOADER;
    }


    @Override
    public int getTotalSendTime() {
        // Returns 0 when no session exists; how long the library query took is written to the
        // debug log.
        int ms = 0;
        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                long start = SystemClock.uptimeMillis();
                ms = mRtmpUpload.getTotalSendTime();
                Log.d(TAG, "getTotalSendTime time=" + (SystemClock.uptimeMillis() - start));

                if (mRtmpUpload == null) {
                    ms = 0;
                }
            }
        }

        return ms;
    }

    @Override
    public void sendAudioData(byte[] aac, int len, long pts) {

        synchronized (mEncodeLock) {
            try {
                // Despite the parameter name, the bytes go to the encoder as PCM, and the encoded
                // frames come back through onEncodeData. An encoder exception is logged and that
                // chunk is dropped rather than passed to the caller.
                if (mAudioEncoder != null) {
                    mAudioEncoder.pushPcmData(aac, len, pts);
                }
            } catch (Exception e) {
                L.info(TAG, e.getMessage());
            }
        }

    }


    @Override
    public void sendH264Header(byte[] header, int len, int isHeader) {

    }

    @Override
    public void sendVideoData(byte[] frame, int len, long key, long hys, int keyFrame) {

        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                // Rebases both timestamps on the media start time and clamps them at zero, e.g.
                // key 5000 with a start of 5200 gives 0 rather than -200. VideoData takes hys as
                // pts and key as dts, and keyFrame 1 marks a key frame.
                key = Math.max(key - Properties.mediaStartTime.get(), 0);
                hys = Math.max(hys - Properties.mediaStartTime.get(), 0);

                mVideoTimeLog.info("pts=%d, dts=%d", hys, key);
                VideoData videoData = new VideoData(frame, len, hys, key, keyFrame == 1, false);

                mRtmpUpload.sendVideoData(videoData);
            }
        }
    }

    @Override
    public void onEncodeData(byte[] encodedData, int length, long presentationTimeUs, boolean isFullFrame) {

        synchronized (mUploadLock) {
            // Runs once per encoded audio frame; frames that arrive with no session, such as after
            // a failed connect, are dropped.
            if (mRtmpUpload != null) {
                presentationTimeUs = Math.max(presentationTimeUs - Properties.mediaStartTime.get(), 0);
                mAudioTimeLog.info("pts=%d", presentationTimeUs);
                AudioData audioData = new AudioData(encodedData, presentationTimeUs);

                mRtmpUpload.sendAudioData(audioData);
            }
        }
    }

    @Override
    public void startTube() {
        L.info(TAG, "startTube");
        synchronized (mUploadLock) {
            // Returns at once when a session already exists, which also skips the encoder block
            // below.
            if (mRtmpUpload != null) {
                return;
            }

            L.info(TAG, "mRtmpUpload startTube");
            // init and setCallback must come before startConnect, which configures and starts the
            // session.
            mRtmpUpload = new RtmpUpload();
            mRtmpUpload.init();
            mRtmpUpload.setCallback(this);
            startConnect();
        }

        synchronized (mEncodeLock) {
            // An encoder that is still running, for example after onLiveFail, is reused. The
            // listener is set before start so the first encoded frames reach onEncodeData.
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
        // The session stops before the encoder, and each step takes only its own lock.
        stopUploader();
        stopEncoder();
    }

    private void stopUploader() {
        L.info(TAG, "stopUploader");
        synchronized (mUploadLock) {
            if (mRtmpUpload != null) {
                L.info(TAG, "mRtmpUpload stopTube");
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
                // Clearing the listener before stop keeps late encoded frames from calling back
                // into this uploader.
                mAudioEncoder.setListener(null);
                mAudioEncoder.stop();
                mAudioEncoder = null;
            }
        }
    }

    @Override
    public void changeRate() {
        L.info(TAG, "changeRate");

        // A rate change is applied as a full reconnect: stopping drops the session and the
        // encoder, and startTube rebuilds both and reads the bitrate again in setStreamParam.
        stopTube();
        startTube();
    }

    @Override
    public void changeResolution() {
        L.info(TAG, "changeResolution");
        // Unlike changeRate, this applies size and bitrates to the current session without
        // reconnecting; with no session it only logs an error.
        setStreamParam();
    }

    @Override
    public void sendVideoHeader(byte[] header) {
        synchronized (mUploadLock) {
            // A null header is ignored, and a header that arrives with no session is dropped
            // rather than kept for later.
            if (header == null) {
                return;
            }
            if (mRtmpUpload != null) {
                L.info(TAG, "sendVideoHeader");
                mRtmpUpload.setVideoHeader(header);
            }
        }
    }

    private void setStreamParam() {
        if (mRtmpUpload == null) {
            L.error(TAG, "setStreamParam, mRtmpUpload == null");
            return;
        }

        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        final LivingParams livingParams = liveConfigManger.getLivingParams();
        int width = liveConfigManger.encodeWidth();
        int height = liveConfigManger.encodeHeight();
        int initVideoBitrate = livingParams.getVideoBitrate();

        // If there's a bitrate stored last time use last, between minVideoBitrate and maxVideoBitrate
        int lastVideoBitrateInbps = Properties.lastVideoBitrateInbps.get();
        if (lastVideoBitrateInbps > 0) {
            initVideoBitrate = Utils.range(livingParams.getMinVideoBitrate(), lastVideoBitrateInbps, livingParams.getMaxVideoBitrate());
        }
        synchronized (mBitrateLock) {
            // Both values start at the starting bitrate, so getFlowBitrate equals getInitBitrate
            // until the first onFlowControl.
            mInitBitrate = initVideoBitrate;
            mFlowBitrate = mInitBitrate;
        }

        // The enableH265 flag is passed as 1 or 0.
        mRtmpUpload.setVideoParam(width, height, livingParams.getVideoFrameRate(),
                livingParams.getMinVideoBitrate(), livingParams.getMaxVideoBitrate(),
                initVideoBitrate, Properties.enableH265.get() ? 1:0);
        mRtmpUpload.setAudioParam(0, 2, 44100, 16, 192 * 1024);
        L.info(TAG, "setStreamParam lastVideoBitrateInbps=%d, minVideoBitrate=%d, initVideoBitrate=%d, maxVideoBitrate=%d", lastVideoBitrateInbps, livingParams.getMinVideoBitrate(), initVideoBitrate, livingParams.getMaxVideoBitrate());
    }

    private void startConnect() {
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        LivingParams livingParams = liveConfigManger.getLivingParams();

        // The stream parameters have to be set before start is called at the end of this method.
        setStreamParam();

        UploadStartParam startParam = new UploadStartParam();
        startParam.url = livingParams.getSRtmpUrl();
        startParam.key = getRtmpCode();

        startParam.flowControlPolicy = Properties.flowControlPolicy.get();
        // Policy 0 registers no callback, so this object is handed in as the flow-control callback
        // only when a policy is set.
        if (startParam.flowControlPolicy != 0) {
            startParam.flowControlCallback = this;
        }

        L.info(TAG, "startConnect flowControlPolicy=%d, enableH265=%b, url=%s",
                startParam.flowControlPolicy, Properties.enableH265.get(), startParam.url);

        // Reports the start of a connect attempt with the two parts that splitRtmpUri returns; the
        // matching finish is reported from the handler.
        String[] rtmpUri = LiveQualityReport.splitRtmpUri(livingParams.getSRtmpUrl());
        LiveQualityReport.getInstance().connectPushServerStart(livingParams.iStreamType, rtmpUri[0], rtmpUri[1]);
        mRtmpUpload.start(startParam);
    }

    private String getRtmpCode() {
        LivingParams livingParams = LiveConfigManger.getInstance().getLivingParams();
        ResGetTicket token = YY.getDefaultToken();

        // The verify key is built from the default token and the owning manager's app id.
        return StreamUploadHelper.makeupFullVerifyCode(token.getToken(), token.getTokenType(), 1, 0, mLivingManager.get().getAppId(), livingParams);
    }

    /**
     * Bound to the main looper, so results posted from onCallback are handled on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RTMP_RESULT: {
                    // A result cancels any pending timeout message, so a single attempt isn't
                    // reported twice.
                    removeMessages(MSG_RTMP_OUT_TIME);
                    int ret = msg.arg1;
                    // 0 means success and any other code means failure, reported to quality as 0
                    // and 1; a timeout reports 2 to both onLiveFail and the quality report.
                    if (ret == 0) {
                        onLiveSuccess(ret);
                        LiveQualityReport.getInstance().connectPushServerFinish(0);
                    } else {
                        onLiveFail(ret);
                        LiveQualityReport.getInstance().connectPushServerFinish(1);
                    }

                }
                break;
                case MSG_RTMP_OUT_TIME: {
                    L.error(TAG, "rtmp connet time out...");
                    onLiveFail(2);
                    LiveQualityReport.getInstance().connectPushServerFinish(2);
                }
                break;
            }
        }
    };

    @Override
    public void onCallback(int ret) {
        // Posts the result rather than handling it inline, so it is processed on the main thread
        // whatever thread the library calls from.
        Message msg = Message.obtain();
        msg.what = MSG_RTMP_RESULT;
        msg.arg1 = ret;
        mHandler.sendMessage(msg);
    }

    private void onLiveSuccess(int ret) {
        L.info(TAG, "Connect success");
        ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(1));
        ArkUtils.send(new LiveEvent.RtmpStartPush());
    }

    private void onLiveFail(int ret) {
        L.info(TAG, "onLiveFail ret %d, currTime %d", ret, System.currentTimeMillis());
        // Only the session is stopped; the encoder keeps running and its output is dropped until a
        // later startTube builds a new session.
        stopUploader();
        ArkUtils.send(new LiveCallback.RtmpLinkBreak());
    }

    @Override
    public void onFlowControl(int bitrateInbps) {
        // Ignored once the manager has been garbage collected.
        if (mLivingManager.get() != null) {
            synchronized (mBitrateLock) {
                // The raw value is stored and persisted for the next setStreamParam before any
                // clamping. Only the event gets the clamped value, in kbps, e.g. 1500000 bps is
                // sent as 1500.
                mFlowBitrate = bitrateInbps;
            }
            Properties.lastVideoBitrateInbps.set(bitrateInbps);
            L.info(TAG, "onFlowControl bitrateInbps=%d", bitrateInbps);
            LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
            LivingParams livingParams = liveConfigManger.getLivingParams();
            bitrateInbps = Utils.range(livingParams.getMinVideoBitrate(), bitrateInbps, livingParams.getMaxVideoBitrate());

            ArkUtils.send(new HuyaSdkCallback.DynamicBitrateInfo(bitrateInbps / 1000));
        }
    }

    @Override
    public int getTotalSendBytes() {
        int ret = 0;
        synchronized (mUploadLock) {
            if (mRtmpUpload == null) {
                ret = 0;
            } else {
                // The library's long video-byte count is narrowed to int; with no session the
                // result is 0.
                ret = (int) mRtmpUpload.getTotalSendVideoBytes();
            }
        }
        return ret;
    }

    @Override
    public boolean isBadSending() {
        boolean ret = false;
        synchronized (mUploadLock) {
            // A net state of 1 counts as bad sending; with no session the result is never bad.
            if (mRtmpUpload != null && mRtmpUpload.getNetState() == 1) {
                ret = true;
            }
        }
        return ret;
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
