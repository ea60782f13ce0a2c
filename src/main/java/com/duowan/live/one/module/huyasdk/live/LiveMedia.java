/*
 * Drives one live-broadcast session against the YCMedia SDK, from fetching presenter info through
 * SDK login and encoded audio/video publishing to stop. start() opens the TAF link and requests
 * presenter info, and onGetPInfoFromVG() then logs in once through liveInit() and hands the
 * presenter list to the SDK. SDK results arrive as Messages on MediaHandler, which dispatches by
 * msg.what to the private on* methods. A main-looper timeout armed when the SDK reports ready is
 * cancelled by a publish status, a video link state of 1, or stop(). Audio-link calls are
 * forwarded to AudioLink alongside the SDK mic connect and disconnect calls.
 */
package com.duowan.live.one.module.huyasdk.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.taf.ITafEvent;
import com.duowan.live.one.module.huyasdk.taf.TafMgr;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.huyasdk.vp.VpPresenterHandler;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.media.YYMediaCallback;
import com.duowan.live.one.util.Utils;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.medialib.video.MediaVideoMsg;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LiveMedia implements ITafEvent {

    private static final String TAG = LiveMedia.class.getSimpleName();
    /**
     * Retry counts passed to reqVpPresenterInfo(int); the no-argument overload uses 5.
     */
    private static final int NO_AVALIABLE_VP_RETRY_TIMES = 10;
    private static final int NETWORK_CHANGED_VP_RETRY_TIMES = 20;

    private VideoUplinker mVideoUplinker = new VideoUplinker();
    private LivingParams mLivingParams = null;
    /**
     * Held weakly, so every use checks get() for null and skips or logs when the manager is gone.
     */
    private WeakReference<TafMgr> mTafMgr = null;

    /**
     * Guards liveInit() so SDK login and stream start run at most once per session; cleared by
     * liveUnInit().
     */
    private boolean mLiveInited = false;
    /**
     * 1000 * 100 ms is 100 seconds between onMediaSdkReady() and the failure ACK.
     */
    private static final int ACK_TIMEOUT = 1000 * 100;  // 启动超时时间

    /**
     * Set when the SDK reports no available presenter, cleared when presenter info arrives or on
     * stop(); onNetworkStatusChanged() retries only while it is true.
     */
    private boolean mNeedReqVp = false;

    /**
     * Used instead of TafMgr for presenter requests when Constants.isVpTaf() is true.
     */
    private VpPresenterHandler mVpPresenterHandler = new VpPresenterHandler(TAG, this, true);

    private AudioLink mAudioLink = null;

    /**
     * The SDK message handler and AudioLink run on the given looper, while the ACK timeout handler
     * uses the main looper.
     */
    public LiveMedia(TafMgr mgr, Looper looper) {
        mTafMgr = new WeakReference<TafMgr>(mgr);
        mMediaHandler = new LiveMedia.MediaHandler(looper, this);
        mAudioLink = new AudioLink(mgr, looper);
    }

    public void setLivingParams(LivingParams livingParams) {
        mLivingParams = livingParams;
    }

    public void onNetworkStatusChanged(boolean on) {
        L.info(TAG, "onNetworkStatusChanged=%b, mNeedRestart=%b", on, mNeedReqVp);
        // Retries only when the network came back and an earlier request found no presenter; the
        // one-second delay posts to the media looper with 20 retries.
        if (on && mNeedReqVp && mMediaHandler != null) {
            mMediaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reqVpPresenterInfo(NETWORK_CHANGED_VP_RETRY_TIMES);
                }
            }, 1000);
        }
    }


    private static final int MSG_RECEIVE_ACK_TIMEOUT = 0x01;
    /**
     * Lives on the main looper so the timeout fires even if the media looper is busy;
     * MSG_RECEIVE_ACK_TIMEOUT reports a failed ACK.
     */
    private Handler mTimeoutHandler = new Handler(BaseApp.gMainHandler.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RECEIVE_ACK_TIMEOUT:
                    L.info(TAG, "MSG_RECEIVE_ACK_TIMEOUT.....");
                    ArkUtils.send(new HuyaSdkCallback.MediaSDKACK(false));
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Connects the SDK microphone before starting the audio link, and stopAudioLink() reverses
     * both in the same order.
     */
    public void startAudioLink(HuyaSdkInterface.StartAudioLink msg) {
        YCMedia.getInstance().ConnectMic();
        mAudioLink.start(msg);
    }

    public void stopAudioLink(HuyaSdkInterface.StopAudioLink msg) {
        YCMedia.getInstance().DisConnectMic();
        mAudioLink.stop(msg);
    }

    public void addAudioLinkSeat(HuyaSdkInterface.AddAudioLinkSeat msg) {
        mAudioLink.addSeat(msg);
    }

    public void removeAudioLinkSeat(HuyaSdkInterface.RemoveAudioLinkSeat msg) {
        mAudioLink.removeSeat(msg);
    }

    public void rePullAudioLink() {
        mAudioLink.rePull();
    }

    public void setAudioLinkListener(AudioLink.Listener listener) {
        mAudioLink.setListener(listener);
    }

    /**
     * Initializes the SDK with the app's log directory; separate from liveInit(), which only runs
     * once presenter info arrives.
     */
    public void init() {
        String strLogFile = Helper.getLogsDir();
        YCMedia.getInstance().init(BaseApp.gContext, strLogFile);
    }

    public void unInit() {
        YCMedia.getInstance().unInit();
    }

    /**
     * Requires mLivingParams to be set; start() checks this before any path that can lead here.
     */
    private void liveInit() {
        if (!mLiveInited) {
            L.info(TAG, "liveInit");

            // Registering the handler first means SDK messages produced by the requests below
            // reach MediaHandler.
            YCMedia.getInstance().addMsgHandler(mMediaHandler);
            // Fills a 32-byte token with the '@' character for the login request.
            byte[] httpToken = new byte[32];
            for (int i = 0; i < 32; i++) {
                httpToken[i] = '@';
            }
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogin(Constants.APP_KEY, Constants.mySid(), YY.getUid(),
                    0, 0, 0, httpToken, 0L, 0L));

            // LivingParams bitrates are divided by 1000 before reaching the SDK, so 2,000,000
            // becomes 2000.
            int fRealVideoRate = mLivingParams.getVideoBitrate() / 1000;
            int nMaxVideoRate = mLivingParams.getMaxVideoBitrate() / 1000;
            int nMinVideoRate = mLivingParams.getMinVideoBitrate() / 1000;

            // Keys 13 and 14 both receive the current rate; the map is sent before the video
            // stream starts so it applies to that stream.
            Map<Integer,Integer> mapConfigs = new HashMap<Integer,Integer>();
            mapConfigs.put(11, nMinVideoRate);
            mapConfigs.put(12, nMaxVideoRate);
            mapConfigs.put(14, fRealVideoRate);
            mapConfigs.put(13, fRealVideoRate);
            mapConfigs.put(15, 1);
            mapConfigs.put(105, 7);
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(Constants.APP_KEY, mapConfigs));
            // Starts the video stream with the SDK's stream id, H.265 chosen by
            // Properties.enableH265, and size, frame rate and bitrate from LivingParams.
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(YCMedia.getInstance().getVideoStreamId(), Constants.APP_KEY,
                    Properties.enableH265.get() ? 1 : 0,
                    mLivingParams.getVideoWidth(), mLivingParams.getVideoHeight(),
                    mLivingParams.getVideoFrameRate(), mLivingParams.getVideoBitrate() / 1000));
            // Starts the audio stream with the literal arguments 2, 44100, 0 and true.
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(YCMedia.getInstance().getAudioStreamId(), 2, 44100, 0, true));

            // Set only after every request is sent, so a later onGetPInfoFromVG() skips login and
            // goes straight to YCSetVPList.
            mLiveInited = true;
        }
    }

    /**
     * Restarts the video and audio streams with the current LivingParams, then resends the bitrate
     * map with key 105 left out.
     */
    public void changeRate() {
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(YCMedia.getInstance().getVideoStreamId(), Constants.APP_KEY,
                Properties.enableH265.get() ? 1 : 0,
                mLivingParams.getVideoWidth(), mLivingParams.getVideoHeight(),
                mLivingParams.getVideoFrameRate(), mLivingParams.getVideoBitrate() / 1000));
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(YCMedia.getInstance().getAudioStreamId(), 2, 44100, 0, true));

        int fRealVideoRate = mLivingParams.getVideoBitrate() / 1000;
        int nMaxVideoRate = mLivingParams.getMaxVideoBitrate() / 1000;
        int nMinVideoRate = mLivingParams.getMinVideoBitrate() / 1000;

        Map<Integer,Integer> mapConfigs = new HashMap<Integer,Integer>();
        mapConfigs.put(11, nMinVideoRate);
        mapConfigs.put(12, nMaxVideoRate);
        mapConfigs.put(14, fRealVideoRate);
        mapConfigs.put(13, fRealVideoRate);
        mapConfigs.put(15, 1);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(Constants.APP_KEY, mapConfigs));
    }

    /**
     * Only unregisters the handler and clears the flag; the stop requests are sent by stop()
     * beforehand.
     */
    private void liveUnInit() {
        YCMedia.getInstance().removeMsgHandler(mMediaHandler);
        mLiveInited = false;
    }

    /**
     * Tears down any running session first so a second start() begins from a logged-out state.
     */
    public void start() {
        if (mLiveInited) {
            stop();
        }

        // Aborts without requesting anything when the manager has been collected or no
        // LivingParams were set.
        if (mTafMgr.get() == null) {
            L.error(TAG, "start, mTafMgr.get() == null");
        } else if (mLivingParams == null) {
            L.error(TAG, "start, mLivingParams == null");
        } else {
            mLiveInited = false;
            // Passes the bitrate in the same divided-by-1000 units used in the SDK config.
            mVpPresenterHandler.setBitRate(mLivingParams.getVideoBitrate() / 1000);
            // In VP mode presenter info is requested at once; otherwise a successful wsCreate()
            // registers this object for the sequence, and the request waits for onApLinkReady().
            if (Constants.isVpTaf()) {
                mTafMgr.get().wsCreate();
                reqVpPresenterInfo();
            } else {
                long seq = mTafMgr.get().wsCreate();
                if (seq != -1) {
                    mTafMgr.get().addSeqMapItem(seq, this);
                } else {
                    // A sequence of -1 means no link callback can be routed back, so presenter
                    // info is requested directly.
                    reqVpPresenterInfo();
                }
            }
        }
    }

    /**
     * Cancels the pending ACK timeout first so a stopped session never reports a late failure,
     * then stops audio, video and login in that order.
     */
    public void stop() {
        mTimeoutHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
        mNeedReqVp = false;
        mVideoUplinker.stop();
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedAudioLive(YCMedia.getInstance().getAudioStreamId()));
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(YCMedia.getInstance().getVideoStreamId(), Constants.APP_KEY));
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());
        liveUnInit();
    }

    @Override
    public void onGetAInfoFromVG(byte[] data) {
        L.info(TAG, "onGetAInfoFromVG");
        int reason = 0;
        // 0xc8 << 16 gives 0xC80000, or 13107200; no low bits are set here, unlike
        // onGetPInfoFromVG().
        reason |= (0xc8 << 16);
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(Constants.mySid(), reason, data));
    }

    /**
     * Rebuilds the extra URL parameters without any seq= item, so "a=1&seq=5&&b=2" gives
     * "&a=1&b=2"; an empty string gives "".
     */
    private String getExtraSeqNumParams() {
        String[] items = mLivingParams.getSAdditionParam().split("&");
        String addParams = "";
        for (String item : items) {
            // Skips empty items produced by consecutive or leading "&" and drops seq= items,
            // because the sequence travels as its own argument to YCSetVPList.
            if (!TextUtils.isEmpty(item) && !item.startsWith("seq=")) {
                addParams += String.format(Locale.US, "&%s", item);
            }
        }
        return addParams;
    }

    @Override
    public void onGetPInfoFromVG(byte[] data) {
        L.info(TAG, "onGetPInfoFromVG");
        // A presenter was found, so a later network-up event must not request another.
        mNeedReqVp = false;
        liveInit(); //调用首次登陆

        // 0x01 | (0xc9 << 16) is 0xC90001, or 13172737.
        int reason = 0x01;
        reason |= (0xc9 << 16);
        L.info(TAG, "tafMsgHandler->REQ_GET_PINFO_FROM_VG,login media hysdk, loginFlag:%d", reason);
        // Sends the presenter data with the stream name, sequence and filtered extra parameters,
        // all read from LivingParams.
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(Constants.mySid(), reason, data,
                mLivingParams.getSStreamName().getBytes(),
                mLivingParams.getLHuyaSeq(), getExtraSeqNumParams().getBytes()));

        // Reports success at once, before the SDK confirms the publish.
        ArkUtils.send(new HuyaSdkCallback.MediaSDKACK(true));
        ArkUtils.send(new HuyaSdkCallback.GetPInfoFromVGResp());
    }

    @Override
    public void onApLinkReady() {
        L.info(TAG, "onApLinkReady");
        // Handles the link-ready callback that start() waits for on the non-VP path.
        reqVpPresenterInfo();
    }

    @Override
    public void onApLinkBroken() {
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


    private void onLinkAudioData(Message msg) {
        YCMessage.AudioData audioData = (YCMessage.AudioData) msg.obj;
        mAudioLink.receiveAudio(audioData);
    }

    private void onVideoPublishStatus(Message msg) {
        boolean isSuccess = false;
        YCMessage.VideoPublishStatus hysdkVideoPublishStatus = (YCMessage.VideoPublishStatus) msg.obj;
        L.info(TAG, "onVideoPublishStatus, state=%d", hysdkVideoPublishStatus.status);

        // Only a status of 1 counts as success; any other value sends a failed ACK.
        if (hysdkVideoPublishStatus.status == 1) {
            isSuccess = true;
        }

        ArkUtils.send(new HuyaSdkCallback.MediaSDKACK(isSuccess));
        if (isSuccess) {
            ArkUtils.call(new MediaVideoMsg.VideoPublishStatus(1));
        }
        // Any publish status, success or not, ends the wait that onMediaSdkReady() started.
        mTimeoutHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
    }

    private void onDynamicBitrateNotify(Message msg) {
        YCMessage.DynamicBitrate info = (YCMessage.DynamicBitrate) msg.obj;
        L.info(TAG, "onDynamicBitrateNotify, appid=%d, uid=%d, bitrate=%d", info.appid, info.uid, info.bitrate);

        // Bitrate hints are forwarded only when dynamic bitrate is enabled, passed to Utils.range
        // with the min and max bitrates divided by 1000 so all three values share units.
        if (Properties.enableDynamicBitrate.get()) {
            int range = Utils.range(mLivingParams.getMinVideoBitrate() / 1000, info.bitrate,
                    mLivingParams.getMaxVideoBitrate() / 1000);
            ArkUtils.call(new YYMediaCallback.DynamicBitrateInfo(range));
        }
    }

    /**
     * Starts the uplinker and arms the 100-second timeout, which a later publish status, video
     * link state 1 or stop() cancels.
     */
    private void onMediaSdkReady(Message msg) {
        L.info(TAG, "onMediaSdkReady.....");
        ArkUtils.send(new HuyaSdkCallback.MediaSDKReady());
        mVideoUplinker.start();
        mTimeoutHandler.sendEmptyMessageDelayed(MSG_RECEIVE_ACK_TIMEOUT, ACK_TIMEOUT);
    }

    private void onVideoLinkInfoNotity(Message msg) {
        YCMessage.VideoLinkInfo videoLinkInfo = (YCMessage.VideoLinkInfo) msg.obj;
        L.info(TAG, "onVideoLinkInfoNotity, state=%d", videoLinkInfo.state);
        // Raw link data is relayed to the TAF manager with msg.what, so it can tell video link
        // info from the audio link info sent by onAudioLinkInfoNotity().
        if (mTafMgr.get() != null) {
            mTafMgr.get().vpLoginInfo(msg.what, videoLinkInfo.rawData);
        }

        // A video link state of 1 also ends the ACK wait.
        if (videoLinkInfo.state == 1) {
            mTimeoutHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
        }
    }

    private void onAudioLinkInfoNotity(Message msg) {
        YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
        L.info(TAG, "onAudioLinkInfoNotity, state=%d", audioLinkInfo.state);
        if (mTafMgr.get() != null) {
            mTafMgr.get().vpLoginInfo(msg.what, audioLinkInfo.rawData);
        }
    }

    private void onMediaInnerCommandNotify(Message msg) {
        YCMessage.MediaInnerCommandInfo cmdInfo = (YCMessage.MediaInnerCommandInfo) msg.obj;
        L.info(TAG, "onMediaInnerCommandNotify->command:%d", cmdInfo.command);
        // Every inner command, whatever its value, is reported as a failed ACK.
        ArkUtils.send(new HuyaSdkCallback.MediaSDKACK(false));
    }

    private void onMediaToSignal(Message msg) {
        L.info(TAG, "onMediaToSignal ");
        YCMessage.MediaToSignalInfo mediaToSignalInfo = (YCMessage.MediaToSignalInfo) msg.obj;
        if (mTafMgr.get() != null) {
            mTafMgr.get().staticsReport(mediaToSignalInfo.msgId, mediaToSignalInfo.data);
        }
    }

    /**
     * Sets mNeedReqVp so that, if these 10 retries do not succeed, a later network-up event tries
     * again.
     */
    private void onNoAvailableVPInfo(Message msg) {
        L.error(TAG, "onNoAvailableVPInfo ");
        mNeedReqVp = true;
        reqVpPresenterInfo(NO_AVALIABLE_VP_RETRY_TIMES);
    }

    private void onVideoUplinkLossRateNotify(Message msg) {
        YCMessage.VideoUplinkLossRateInfo lossRateinfo = (YCMessage.VideoUplinkLossRateInfo) msg.obj;
        L.info(TAG, "onVideoUplinkLossRateNotify->lossRateinfo:%d rtt:%d", lossRateinfo.lossRate, lossRateinfo.rtt);
        ArkUtils.send(new HuyaSdkCallback.VideoUplinkLossRateInfo(lossRateinfo.lossRate, lossRateinfo.rtt));
    }

    private void onVideoStreamInfoNotify(Message msg) {
        YCMessage.VideoStreamInfo hysdkVideoStreamInfo = (YCMessage.VideoStreamInfo) msg.obj;
        L.info(TAG, "onVideoStreamInfoNotify->streamId=%d, uid=%d", hysdkVideoStreamInfo.streamId, hysdkVideoStreamInfo.publishId);
        mAudioLink.onVideoStreamInfo(hysdkVideoStreamInfo);
    }

    /**
     * Routes through VpPresenterHandler with the retry count in VP mode; the TAF path ignores the
     * count and registers this object for the reply's sequence.
     */
    private void reqVpPresenterInfo(int times) {
        if (Constants.isVpTaf()) {
            mVpPresenterHandler.request(times);
        } else {
            if (mTafMgr.get() != null) {
                long seq = mTafMgr.get().reqVpPresenterInfo();
                mTafMgr.get().addSeqMapItem(seq, this);
            }
        }
    }


    private void reqVpPresenterInfo() {
        reqVpPresenterInfo(5);
    }

    /**
     * Created in the constructor; it is non-null after construction even though the field
     * declaration assigns null.
     */
    private MediaHandler mMediaHandler = null;    //消息处理
    /**
     * Static with a weak reference so queued messages do not keep LiveMedia alive.
     */
    private static class MediaHandler extends Handler {
        private WeakReference<LiveMedia> mLiveMedia = null;
        MediaHandler(Looper looper, LiveMedia media) {
            super(looper);
            mLiveMedia = new WeakReference<LiveMedia>(media);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if LiveMedia was collected while it was queued.
            if (mLiveMedia.get() == null) {
                L.error(TAG, "MediaHandler handleMessage, mPriraRia.get() == null");
                return;
            }

            // Codes not listed fall to default and are ignored.
            switch (msg.what) {
                case 300:
                    mLiveMedia.get().onMediaInnerCommandNotify(msg);
                    break;

                case 301:
                    mLiveMedia.get().onMediaSdkReady(msg);
                    break;

                case 402:
                    mLiveMedia.get().onMediaToSignal(msg);
                    break;
                case 216:
                    mLiveMedia.get().onLinkAudioData(msg);
                    break;
                case 101:
                    mLiveMedia.get().onVideoLinkInfoNotity(msg);
                    break;

                case 102:
                    mLiveMedia.get().onVideoStreamInfoNotify(msg);
                    break;

                case 113:
                    mLiveMedia.get().onVideoPublishStatus(msg);
                    break;
                case 114:
                    mLiveMedia.get().onVideoUplinkLossRateNotify(msg);
                    break;
                case 201:
                    mLiveMedia.get().onAudioLinkInfoNotity(msg);
                    break;
                case 214:
                    mLiveMedia.get().onNoAvailableVPInfo(msg);
                    break;
                case 122:
                    mLiveMedia.get().onDynamicBitrateNotify(msg);
                    break;
                default:
                    break;
            }
        }

    }
}
