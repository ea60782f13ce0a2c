/*
 * Runs an anchor link session on the YCPriraRia SDK. start() opens a TAF websocket through TafMgr
 * and asks for presenter VP info. When that list comes back, onGetPInfoFromVG logs into the SDK,
 * sets bitrates, starts the encoded streams, joins the proxy group and starts StreamGetter.
 * StreamGetter's stream name triggers an audience VP request, and anchor VP lists arriving in
 * onGetAInfoFromVG are passed to the SDK. SDK messages reach MediaHandler on the constructor's
 * looper and are routed to handlers that feed MediaTrans or report to TafMgr. sendVideo and
 * sendAudio drop frames while too many sent frames are still unaccepted by the SDK.
 */
package com.duowan.live.one.module.huyasdk.link;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.taf.ITafEvent;
import com.duowan.live.one.module.huyasdk.taf.TafMgr;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.huyasdk.vp.VpAudienceHandler;
import com.duowan.live.one.module.huyasdk.vp.VpPresenterHandler;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.ProxyTransmitModule;
import com.duowan.live.one.util.TimeLog;
import com.dallevex.sdk.live.YCPriraRia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 负责跟虎牙视频连麦SDK交互
 * 虎牙Media跟VP交互主要有两部分
 * 第1部分是与taf交互，获取对应的vp信息
 * 第2部分是与media交互，交互的SDK信息如，VP信息，图像/音频数据本身
 */

public class PriraRia implements ITafEvent, StreamGetter.Listener {
    private static final String TAG = PriraRia.class.getSimpleName();

    // 已发送但未被SDK接收的帧超过该数量时丢弃新帧
    private static final int MAX_VIDEO_FRAME_BUFF_SIZE = 50;
    /**
     * Same drop rule as for video, applied to audio frames.
     */
    private static final int MAX_AUDIO_FRAME_BUFF_SIZE = 200;

    /**
     * Retry count for the presenter VP request after the SDK reports that no VP is available.
     */
    private static final int NO_AVALIABLE_VP_RETRY_TIMES = 10;
    /**
     * Retry count for the presenter VP request once the network comes back after such a report.
     */
    private static final int NETWORK_CHANGED_VP_RETRY_TIMES = 20;

    /**
     * Every use checks get() for null first, so a collected TafMgr turns each call into a no-op or
     * an error log.
     */
    private WeakReference<TafMgr> mTafMgr = null;
    private long mSponsorUid = 0;
    /**
     * Both are copied from setLinkInfo. They feed the SDK login and the proxy group join and
     * leave, so they must be set before the presenter VP reply arrives.
     */
    private long mSessionId = 0;
    private StreamGetter mStreamGetter = null;
    private MediaTrans mMediaTrans = new MediaTrans();
    private VpPresenterHandler mVpPresenterHandler = new VpPresenterHandler(TAG, this, false);
    private VpAudienceHandler mVpAudienceHandler = new VpAudienceHandler(this);
    /**
     * True from linkInit until linkUnInit. It makes linkInit run only once and gates sendVideo and
     * sendAudio.
     */
    private boolean mLinkInited = false;
    /**
     * Set when the SDK reports no available VP, and cleared by the presenter VP reply or by
     * stop(). onNetworkStatusChanged re-requests only while it is set.
     */
    private boolean mNeedReqVp = false;
    private long mSendVideoCount = 0;
    /**
     * Frames handed to MediaTrans since the last stop(); compared with the SDK's received counts
     * to throttle sending.
     */
    private long mSendAudioCount = 0;
    private TimeLog mAudioTimeLog = new TimeLog("PriraRiaAudio");
    private TimeLog mVideoTimeLog = new TimeLog("PriraRiaVideo");

    private MediaHandler mMediaHandler = null;

    /**
     * Static with a weak reference, so messages still queued do not keep PriraRia alive. Dispatch
     * runs on the looper given to the constructor.
     */
    private static class MediaHandler extends Handler {

        private WeakReference<PriraRia> mPriraRia = null;

        MediaHandler(Looper looper, PriraRia priraRia) {
            super(looper);
            mPriraRia = new WeakReference<>(priraRia);
        }

        @Override
        public void handleMessage(Message msg) {
            // Queued messages can outlive PriraRia; they are then logged and dropped.
            if (mPriraRia.get() == null) {
                L.error(TAG, "MediaHandler handleMessage, mPriraRia.get() == null");
            } else {
                // Each case routes one SDK message code to its handler. Codes 301 and 113 are only
                // logged, and any other code is ignored.
                switch (msg.what) {
                    case 301:
                        L.info(TAG, "MediaHandler handleMessage, onMediaSdkReady");
                        break;
                    case 215:
                        mPriraRia.get().onVideoData(msg);
                        break;
                    case 216:
                        mPriraRia.get().onAudioData(msg);
                        break;
                    case 101:
                        mPriraRia.get().onVideoLinkInfoNotity(msg);
                        break;
                    case 113:
                        L.info(TAG, "MediaHandler handleMessage, onVideoPublishStatus");
                        break;
                    case 114:
                        mPriraRia.get().onVideoUplinkLossRateNotify(msg);
                        break;
                    case 201:
                        mPriraRia.get().onAudioLinkInfoNotity(msg);
                        break;
                    case 300:
                        mPriraRia.get().onMediaInnerCommandNotify(msg);
                        break;
                    case 402:
                        mPriraRia.get().onMediaToSignal(msg);
                        break;
                    case 214:
                        mPriraRia.get().onNoAvailableVPInfo(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * StreamGetter shares this looper, and init() is called here as well as again in start().
     */
    public PriraRia(TafMgr tafMgr, Looper looper) {
        mTafMgr = new WeakReference<TafMgr>(tafMgr);
        mMediaHandler = new MediaHandler(looper, this);
        mStreamGetter = new StreamGetter(looper);
        mStreamGetter.setListener(this);
        mStreamGetter.init();
    }

    // 初始化连麦信息（主要是从哪里获取流）
    public void setLinkInfo(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
        mSponsorUid = startAnchorLink.sponsorUid;
        mSessionId = startAnchorLink.sessionId;
        mStreamGetter.setLinkInfo(startAnchorLink);
    }

    public void onNetworkStatusChanged(boolean available) {
        L.info(TAG, "onNetworkStatusChanged=%b, mNeedRestart=%b", available, mNeedReqVp);
        // Re-requests only if an earlier no-VP report set mNeedReqVp.
        if (available && mNeedReqVp) {
            if (mMediaHandler != null) {
                // 延迟1秒后再去请求
                mMediaHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reqVpPresenterInfo(NETWORK_CHANGED_VP_RETRY_TIMES);
                    }
                }, 1000);
            }
        }
    }

    public void init() {
        String logPath = Helper.getLogsDir();
        YCPriraRia.getInstance().init(BaseApp.gContext, logPath);
    }

    public void unInit() {
        YCPriraRia.getInstance().unInit();
    }

    private void linkInit() {
        // Guards against a repeated presenter VP reply logging in and starting streams twice.
        if (!mLinkInited) {
            L.info(TAG, "linkInit");
            // 1. 登录
            YCPriraRia.getInstance().addMsgHandler(mMediaHandler);
            byte[] httpToken = new byte[32];
            for (int i = 0; i < 32; i++) {
                httpToken[i] = '@';
            }
            YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCLogin(Constants.APP_KEY, Constants.mySid(), YY.getUid(), 0, 0, 0, httpToken, mSessionId, mSponsorUid));

            // 2. 设置码率
            int videoWidth = Properties.anchorLinkWidth();
            int videoHeight = Properties.anchorLinkHeight();
            int minBitRate = Properties.huyaLinkMinBitrate.get();
            int realBitRate = Properties.huyaLinkRealBitrate.get();
            int maxBitRate = Properties.huyaLinkMaxBitrate.get();
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(11, minBitRate);
            configs.put(12, maxBitRate);
            configs.put(14, realBitRate);
            configs.put(13, realBitRate);
            configs.put(15, 1);
            if (Properties.enableLinkHighAudio.get()) {
                configs.put(105, 7);
            }
            YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(Constants.APP_KEY, configs));

            // 3. 开始推视频流，帧率24
            YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(YCPriraRia.getInstance().getVideoStreamId(), Constants.APP_KEY, 0, videoWidth, videoHeight, 24, realBitRate));

            // 4. 开始推音频流，双声道 44100Hz
            YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(YCPriraRia.getInstance().getAudioStreamId(), 2, 44100, 0, true));
            // Set only after all four requests are issued; linkUnInit clears it.
            mLinkInited = true;
        }
    }

    private void linkUnInit() {
        YCPriraRia.getInstance().removeMsgHandler(mMediaHandler);
        mLinkInited = false;
    }

    public void start() {
        // A restart first tears down the running link, including logout and leaving the group.
        if (mLinkInited) {
            stop();
        }
        if (mTafMgr.get() == null) {
            L.error(TAG, "start, mTafMgr.get() == null");
        } else {
            mLinkInited = false;
            mStreamGetter.init();
            mMediaTrans.onStart();
            // The presenter handler gets the current bitrate before any request is made.
            mVpPresenterHandler.setBitRate(Properties.huyaLinkRealBitrate.get());
            // With VP via TAF the request goes straight out. Otherwise a valid sequence number
            // registers this object for replies, and onApLinkReady issues the request; -1 means
            // the request is made now.
            if (Constants.isVpTaf()) {
                mTafMgr.get().wsCreate();
                reqVpPresenterInfo();
            } else {
                long seqNum = mTafMgr.get().wsCreate();
                if (seqNum != -1L) {
                    mTafMgr.get().addSeqMapItem(seqNum, this);
                } else {
                    reqVpPresenterInfo();
                }
            }
        }
    }

    public void stop() {
        mNeedReqVp = false;
        // Stops audio, then video, then logs out, before the counters are reset and the message
        // handler removed.
        YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedAudioLive(YCPriraRia.getInstance().getAudioStreamId()));
        YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(YCPriraRia.getInstance().getVideoStreamId(), Constants.APP_KEY));
        YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
        mSendAudioCount = 0;
        mSendVideoCount = 0;
        ProxyTransmitModule proxyTransmitModule = (ProxyTransmitModule) Helper.getModule(ProxyTransmitModule.class);
        if (proxyTransmitModule != null) {
            // Leaves the group that onGetPInfoFromVG joined, using the same 5L and session id.
            proxyTransmitModule.leaveGroup(5L, mSessionId);
        }
        linkUnInit();
        mMediaTrans.onStop();
        mStreamGetter.unInit();
    }

    /**
     * 获取A(主播) VP信息
     *
     * @param vpList
     */
    @Override
    public void onGetAInfoFromVG(byte[] vpList) {
        L.info(TAG, "onGetAInfoFromVG");

        // Anchor list flag; the presenter list at onGetPInfoFromVG uses 1 | 0xc90000 instead.
        int loginFlag = 0 | 0xc80000;
        // 5. 设置主播VP信息
        YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(Constants.mySid(), loginFlag, vpList));
    }

    /**
     * 获取P(主持人) VP信息，在此之后直接开始连麦
     *
     * @param vpList
     */
    @Override
    public void onGetPInfoFromVG(byte[] vpList) {
        L.info(TAG, "onGetPInfoFromVG");

        // Cleared first, so a later network change does not re-request a VP that has already
        // arrived.
        mNeedReqVp = false;
        // 初始化连麦SDK，此时才会真正连麦
        linkInit();
        int loginFlag = 1 | 0xc90000;
        YCPriraRia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(Constants.mySid(), loginFlag, vpList));
        ProxyTransmitModule proxyTransmitModule = (ProxyTransmitModule) Helper.getModule(ProxyTransmitModule.class);
        if (proxyTransmitModule != null) {
            int ret = proxyTransmitModule.joinGroup(5L, mSessionId);
            if (ret != 0) {
                L.error(TAG, "joinGroup fail, ret=%d", ret);
            }
        }
        // Stopping before starting restarts stream fetching if a presenter list arrives again.
        mStreamGetter.stop();
        // 有P了，才去获取流
        mStreamGetter.start();
        ArkUtils.send(new HuyaSdkCallback.StartLink());
    }

    @Override
    public void onApLinkReady() {
        L.info(TAG, "onApLinkReady");

        // 请求主播VP信息
        reqVpPresenterInfo();
    }

    @Override
    public void onApLinkBroken() {
        L.info(TAG, "onApLinkBroken");
    }

    @Override
    public void onApLinkRegisterSuccess() {

    }

    @Override
    public void onApLinkRegisterFail() {

    }

    @Override
    public void onHttpLiveLaunchMsg() {

    }

    @Override
    public void onStreamName(long otherSid, String streamName) {
        // 获取A(主播) VP信息
        if (!TextUtils.isEmpty(streamName)) {
            ArrayList<String> streamNames = new ArrayList<>();
            ArrayList<String> streamInfos = new ArrayList<>();
            streamNames.add(streamName);
            // streamInfos are read only on the non-VP-TAF path; the VP handler gets just the
            // names.
            streamInfos.add(String.format(Locale.US, "sid=%d;h264Only=0;maxCodeRateH264=%d;", otherSid, 412));
            reqVpAudienceInfo(streamNames, streamInfos);
        } else {
            L.info(TAG, "onStreamName, streamName is empty. stream end.");
        }
    }

    public void setLinkRender(MediaTrans.IHuyaLinkData renderCB) {
        mMediaTrans.setHuyaLinkData(renderCB);
    }

    public void sendVideo(MediaTrans.VideoData videoData) {
        if (mLinkInited) {
            // Sends while the backlog is under 50. For example, 120 sent and 75 received gives 45,
            // so the frame is sent. With 70 received the backlog is 50, so the frame is dropped
            // and logged.
            if (mSendVideoCount - YCPriraRia.getInstance().getReceivedVideoCount() < MAX_VIDEO_FRAME_BUFF_SIZE) {
                mSendVideoCount++;
                mMediaTrans.sendVideo(videoData);
            } else {
                mVideoTimeLog.error("sendVideo buffSize %d, %d", mSendVideoCount, YCPriraRia.getInstance().getReceivedVideoCount());
            }
        }
    }

    public void sendAudio(MediaTrans.AudioData audioData) {
        if (mLinkInited) {
            // Same rule with a limit of 200 audio frames.
            if (mSendAudioCount - YCPriraRia.getInstance().getReceivedAudioCount() < MAX_AUDIO_FRAME_BUFF_SIZE) {
                mSendAudioCount++;
                mMediaTrans.sendAudio(audioData);
            } else {
                mAudioTimeLog.error("sendAudio buffSize %d, %d", mSendAudioCount, YCPriraRia.getInstance().getReceivedAudioCount());
            }
        }
    }


    /*
     * 音频缓存时间，影响延迟
     */
    public void setAudioPlayBufferTime(int playBufferTime) {
        mMediaTrans.setAudioPlayBufferTime(playBufferTime);
    }

    private void onVideoData(Message msg) {
        // The cast relies on message code 215 always carrying YCMessage.VideoData.
        YCMessage.VideoData videoData = (YCMessage.VideoData) msg.obj;
        mMediaTrans.receiveVideo(videoData);
    }

    private void onAudioData(Message msg) {
        YCMessage.AudioData audioData = (YCMessage.AudioData) msg.obj;
        mMediaTrans.receiveAudio(audioData);
    }

    private void onVideoLinkInfoNotity(Message msg) {
        YCMessage.VideoLinkInfo videoLinkInfo = (YCMessage.VideoLinkInfo) msg.obj;
        L.info(TAG, "onVideoLinkInfoNotity, state=%d", videoLinkInfo.state);

        if (mTafMgr.get() != null) {
            // VP 连接成功/失败 消息通知
            mTafMgr.get().vpLoginInfo(msg.what, videoLinkInfo.rawData);
        }
    }

    private void onAudioLinkInfoNotity(Message msg) {
        YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
        L.info(TAG, "onAudioLinkInfoNotity, state=%d", audioLinkInfo.state);

        if (mTafMgr.get() != null) {
            // VP 连接成功/失败 消息通知
            mTafMgr.get().vpLoginInfo(msg.what, audioLinkInfo.rawData);
        }
    }

    private void onMediaInnerCommandNotify(Message msg) {

    }

    private void onMediaToSignal(Message msg) {
        L.info(TAG, "onMediaToSignal");
        YCMessage.MediaToSignalInfo info = (YCMessage.MediaToSignalInfo) msg.obj;
        if (mTafMgr.get() != null) {
            mTafMgr.get().staticsReport(info.msgId, info.data);
        }
    }

    private void onNoAvailableVPInfo(Message msg) {
        L.error(TAG, "onNoAvailableVPInfo");
        // Set so that a later network recovery also retries, besides the immediate retry below.
        mNeedReqVp = true;
        reqVpPresenterInfo(NO_AVALIABLE_VP_RETRY_TIMES);
    }

    private void onVideoUplinkLossRateNotify(Message msg) {
        YCMessage.VideoUplinkLossRateInfo lossRateinfo = (YCMessage.VideoUplinkLossRateInfo) msg.obj;
        L.error(TAG, "onVideoUplinkLossRateNotify, lossRateinfo=%d, rtt=%d", lossRateinfo.lossRate, lossRateinfo.rtt);
    }

    /**
     * With VP via TAF, the handler does its own retries up to maxRetryTime. Otherwise TafMgr sends
     * one request and this object is registered for its reply, so maxRetryTime is not used.
     */
    private void reqVpPresenterInfo(int maxRetryTime) {
        if (Constants.isVpTaf()) {
            mVpPresenterHandler.request(maxRetryTime);
        } else {
            if (mTafMgr.get() != null) {
                long seqNum = mTafMgr.get().reqVpPresenterInfo();
                mTafMgr.get().addSeqMapItem(seqNum, this);
            }
        }
    }

    private void reqVpPresenterInfo() {
        // Default of 5 retries, used by start() and onApLinkReady.
        reqVpPresenterInfo(5);
    }

    private void reqVpAudienceInfo(ArrayList<String> streamNames, ArrayList<String> streamInfos) {
        if (Constants.isVpTaf()) {
            // On this path streamInfos is ignored, and the handler is given 2.
            mVpAudienceHandler.request(streamNames, 2);
        } else {
            if (mTafMgr.get() != null) {
                long seqNum = mTafMgr.get().reqVpAudienceInfo(streamNames, streamInfos);
                mTafMgr.get().addSeqMapItem(seqNum, this);
            }
        }
    }
}
