/*
 * Publishes one live audio/video stream through the HYMedia engine singleton and relays the
 * engine's notifications to an IHYRtcEventHandler. Control flows outward as YCMediaRequest
 * objects. setConfig pushes the configuration as integer-keyed maps. startPublish creates a stream
 * id and sends the start request. startPublishAudio and startPublishVideo then begin per-source
 * capture or ingestion, and the stop methods undo these steps in reverse. Inbound notifications
 * arrive as Messages on a private HandlerThread, are filtered mostly by mStreamId, and are
 * forwarded to the listener. The auto-clarity logic maps reported bitrates to frame rates through
 * a fixed table. Background-music players are kept per URL under mFilePlayerLock. setConfig must
 * come before any other call, because mConfig is read without null checks.
 */
package com.dallevex.sdk.newapi.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYDrawUtil;
import com.dallevex.sdk.api.HYPublishConfigParam;
import com.dallevex.sdk.live.AudioFilePlayer;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.streamManage.streamManagementClient;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.YCVideoPreview;
import com.dallevex.sdk.newapi.Rtc.HYCameraPreViewLayout;
import com.dallevex.sdk.newapi.Rtc.HYPublisher;
import com.dallevex.sdk.newapi.Rtc.HYPublisherConfig;
import com.dallevex.sdk.newapi.Rtc.IHYRtcEventHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared publisher state lives in plain fields. The publishing entry points are synchronized on
 * this. Notification handling runs on mHandleThread and only synchronizes for a few message types.
 */
public class HYPublisherImp extends HYPublisher {

    public class St_TsInfo {
        public int id = 0;
        public int ts = 0;
    }

    private static final String TAG = "HYPublisherImp";
    /**
     * Identity hash of this instance, passed as the final argument of both YCStartPublish
     * requests.
     */
    private long          sessionId           = System.identityHashCode(this);

    /**
     * mHandleThread owns the looper that mMsgHandler runs on. The engine and the camera listener
     * deliver their messages there, so handle() never runs on the caller's thread.
     */
    private HandlerThread       mHandleThread;
    private Handler             mMsgHandler; // for async operate
    /**
     * Android views may only be changed on the main thread, so the camera preview cases in
     * handle() post their view work through this handler.
     */
    private Handler             mMsgMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to 1 for the front camera and 0 otherwise by commitConfig. It is toggled by switchCamera
     * and passed to YCStartCamera when a preview starts.
     */
    private int                 mCameraType = 1;
    private HYCameraPreViewLayout mCameraPreViewLayout = null;

    /**
     * Set by startPublish and cleared by stopPublish. startPublishAudio, startPublishVideo and
     * message 503 all require it to be true.
     */
    private AtomicBoolean mIsLogin = new AtomicBoolean(false);
    /**
     * Tick count taken at startPublish. Message 101 uses it to suppress video link errors during
     * the first 15 * 1000 ticks after publishing starts.
     */
    private long mLoginStamp               = 0;

    /**
     * IPv4 address packed into an int, most significant byte first, as reported by link
     * notifications 201 and 101. It is reset to 0 when a link reports state 2.
     */
    private int       mPublishIp           = 0;
    /**
     * Becomes true when message 201 or 101 reports state 1 for this stream, and false on state 2.
     * release also clears it.
     */
    private boolean   mIsLinkConnect       = false;//连麦专用
    private boolean   mIsVideoPublishing   = false;
    private boolean   mIsAudioPublishing   = false;
    private boolean   mIsAudioSaving       = false; //音频保存本地
    private boolean   mIsPreviewing        = false;
    private boolean   mIsMicOpened         = false;
    private boolean   mIsBGMPlaying        = false;
    private boolean   mIsScreenCaputure    = false;

    /**
     * Copied from the config in startPublish and startPublishVideo. stopPublish reads it to pick
     * the UDP or RTMP leave request, so it reflects the protocol in use at start time.
     */
    private HYConstant.PUBLISH_PROTOCOL mPublishType   = HYConstant.PUBLISH_PROTOCOL.UNKNOWN_PUBLISH;
    private int                  mAppId                = 0;
    private long                 mSid                  = 0;
    private long                 mStreamId             = 0;
    private HYPublisherConfig    mConfig               = null;
    private AudioFilePlayer      mAudioFilePlayer      = null; //背景音乐

    private AudioFilePlayer.PlayerEndNotify mPlayerEndNotify = null;
    private IHYRtcEventHandler   mRtcEventHandler      = null;
    private String               mDescription          = "";
    private String               mStreamName           = "";
    private long                 mSeqId                = 0;
    private String               mExtParam             = "";
    private String               mAppSysName           = "";
    private streamManagementClient mStreamManagementClient = null;   //获取并管理推流地址的实例
    private HYPublishConfigParam   publishConfigParam      = null;   //获取推流地址的参数
    private int                  mActualBandWidth      = 0;
    private boolean              mSetBwFlag            = true;

    /**
     * Auto-clarity outputs: the bitrate and frame rate chosen by adjustEncCfgByBitRate. They are
     * reported through onClarityConfigChange and fed back as the previous values on the next
     * adjustment.
     */
    private int mDstVideoBitrate    = 0;
    private int mDstVideoFrameRate    = 0;
    /**
     * Snapshot of the config's frame rate and current bitrate, taken on the first adjustment after
     * mInitCfgFlag is set. Later adjustments never pick a frame rate above this snapshot through
     * the table path.
     */
    private int mInitVideoFps       = 0;
    private int mInitVideoCodeRate  = 0;
    /**
     * Index of the mFpsBitrate row used by findBestConfig. It stays 0 unless the initial frame
     * rate and bitrate match some row's first pair.
     */
    private int mModelNum           = 0;
    /**
     * Counts how often an adjustment changed the frame rate. It is sent with YCGetAutoStaticsData
     * on every bitrate notification and reset in stopPublishVideo.
     */
    private int mautoFpsSwitchCnt   = 0;
    /**
     * When true, the next adjustEncCfgByBitRate call re-reads the initial values from the config.
     * setConfig and stopPublishVideo set it again, so a new config or a new video session starts a
     * fresh snapshot.
     */
    private boolean mInitCfgFlag = true;

    /**
     * Copied from the config on every adjustment. A size of 544x960 in either orientation makes
     * findBestConfig round bitrates to 50 instead of 100.
     */
    private int mDstVideoWidth = 0;
    private int mDstVideoHeight = 0;

    /**
     * Message codes for camera events. The camera listener in startCameraPreview posts them to
     * mMsgHandler, and handle() switches on them alongside the engine's message codes, so they
     * share one message.what space.
     */
    public static class CameraOperation {
        private static final int CAMERA_PREVIEW_CREATED	 = 1;
        private static final int CAMERA_PREVIEW_STOP     = 2;
        private static final int CAMERA_PREVIEW_SUCCESS	 = 3;
        private static final int CAMERA_OPEN_FAILED	     = 4;

        private CameraOperation() {
        }
    }

    private int[][] mResolution= {
            {1920,1080},
    };

    /**
     * Frame-rate ladders for auto clarity. Each row lists {fps, bitrate} pairs that fall by 100
     * per step, and every row starts at bitrate 2000. A row is chosen when the initial config
     * matches its first pair. For example, an initial 25 fps at 2000 selects row 2, whose lowest
     * entry is 15 fps at 1300.
     */
    private int[][][] mFpsBitrate = {
            {{30,2000},{28,1900},{27,1800},{25,1700},{23,1600},{21,1500},{20,1400},{18,1300},{17,1200},{15,1100}},
            {{28,2000},{26,1900},{25,1800},{23,1700},{22,1600},{20,1500},{18,1400},{17,1300},{15,1200}},
            {{25,2000},{23,1900},{22,1800},{21,1700},{19,1600},{18,1500},{16,1400},{15,1300}},
            {{22,2000},{21,1900},{19,1800},{18,1700},{17,1600},{16,1500},{15,1400}},
            {{20,2000},{19,1900},{18,1800},{17,1700},{15,1600}},
            {{18,2000},{17,1900},{16,1800},{15,1700}},
    };

    /**
     * Guards mFilePlayers and mIsBGMPlaying, so a player cannot be destroyed by stopBGM while
     * another call is using it.
     */
    private Object mFilePlayerLock = new Object();

    /**
     * Taken by setRtcEventHandler and by the 1111 case in handle(). The other callback paths read
     * mRtcEventHandler without it.
     */
    private final Object mRtcEventHandlerLock = new Object();
    /**
     * Last mic volume set through setMicVolume. setMicMute(false) and startPublishAudio re-apply
     * it, while adjustMicVolume changes the engine volume without updating it.
     */
    private AtomicInteger mMicVolume = new AtomicInteger(100);
    private AtomicInteger mBGMVolume = new AtomicInteger(100);
    /**
     * Remembers the mute state so that startPublishAudio does not restore a volume while the mic
     * is muted.
     */
    private boolean       mMicMute   = false;

    /**
     * Background-music players keyed by URL. playBGM removes and destroys any existing player for
     * a URL before adding a new one, so each URL has at most one player.
     */
    private Map<String, AudioFilePlayer> mFilePlayers = new HashMap<>();

    /**
     * Each instance starts its own handler thread here and keeps it until release() quits it.
     */
    public HYPublisherImp() {
        init();
    }

    /**
     * Picks a new bitrate and frame rate from a bitrate reported by the engine and leaves the
     * results in mDst* fields. After a config change, the first call snapshots the config's frame
     * rate and bitrate and selects an mFpsBitrate row. Later calls start from the previous
     * outputs. Values outside the ladder's range skip the table and only take the new bitrate.
     * Everything else goes to findBestConfig.
     */
    private void adjustEncCfgByBitRate(int dstBitrate) {

        int srcMaxFps = mConfig.getMaxVideoFPS();
        int srcMinFps = mConfig.getMinVideoFPS();
        int srcMaxCodeRate = mConfig.getMaxCodeRate();
        int srcMinCodeRate = mConfig.getMinCodeRate();
        mDstVideoWidth = mConfig.getVideoWidth();
        mDstVideoHeight = mConfig.getVideoHight();

        int lastFps = mDstVideoFrameRate;
        int lastVideoBitrate = mDstVideoBitrate;
        // The first call after setConfig or stopPublishVideo seeds the "previous" values from the
        // config instead of from earlier outputs.
        if (mInitCfgFlag) {
            lastFps = mConfig.getVideoFPS();
            mInitVideoFps = lastFps;
            lastVideoBitrate = mConfig.getCurCodeRate();
            mInitVideoCodeRate = lastVideoBitrate;
            // When the initial values lie outside the config's own min/max limits, the method
            // returns without touching mDst* fields and without clearing mInitCfgFlag. The
            // snapshot is therefore retried on every later notification.
            if (mInitVideoFps > srcMaxFps || mInitVideoFps < srcMinFps || lastVideoBitrate > srcMaxCodeRate || lastVideoBitrate < srcMinCodeRate) {
                YCLog.info(TAG, "InitCfg mismatch auotfps strategy, mInitVideoFps:".concat(String.valueOf(mInitVideoFps)).concat(" mInitVideoCodeRate:").concat(String.valueOf(mInitVideoCodeRate)).concat(" srcMaxFps:").concat(String.valueOf(srcMaxFps)).concat(" srcMinFps:").concat(String.valueOf(srcMinFps)).concat(" srcMaxCodeRate:").concat(String.valueOf(srcMaxCodeRate)).concat(" srcMinCodeRate:").concat(String.valueOf(srcMinCodeRate)));
                return;
            }
            // Every row starts with a different frame rate, so at most one row can match. If none
            // matches, mModelNum keeps its previous value.
            for (int modelIndex = 0; modelIndex < mFpsBitrate.length; modelIndex++) {
                if (mInitVideoFps == mFpsBitrate[modelIndex][0][0] && mInitVideoCodeRate == mFpsBitrate[modelIndex][0][1]) {
                    mModelNum = modelIndex;
                }
            }
            // Cleared only after a valid snapshot, so later calls take the else branch and chain
            // from the last chosen values.
            mInitCfgFlag = false;
            YCLog.info(TAG, "Initcfg fps: " + lastFps + " VideoBitrate: " + lastVideoBitrate + " mModelNum:" + mModelNum + " srcMaxFps:" + srcMaxFps + " srcMinFps:" + srcMinFps + " srcMaxCodeRate:" + srcMaxCodeRate + " srcMinCodeRate:" + srcMinCodeRate);
        } else {
            lastFps = mDstVideoFrameRate;
            lastVideoBitrate = mDstVideoBitrate;
        }
        // Gate for the table path. The previous frame rate must lie between 15 and the initial
        // rate, and the previous bitrate between 300 and 2000. Otherwise the frame rate is kept
        // and the raw bitrate is adopted. For example, a previous rate of 30 fps with an initial
        // rate of 25 fps keeps 30.
        if (lastFps > mInitVideoFps || lastFps < 15 || lastVideoBitrate > 2000 || lastVideoBitrate < 300) {
            mDstVideoFrameRate = lastFps;
            mDstVideoBitrate = dstBitrate;
            YCLog.info(TAG, "No adjustEncCfgByBitRate lastFps: " + lastFps + " lastVideoBitrate: " + lastVideoBitrate + " srcMaxFps: " + srcMaxFps + " srcMinFps: " + srcMinFps);
            return;
        }
        // The previous bitrate goes to findBestConfig only for its log line. The frame rate
        // decision there depends on the new bitrate.
        findBestConfig(dstBitrate, lastFps, lastVideoBitrate);
    }

    /**
     * Sends the whole config to the engine as a global setting for mAppId. The keys are fixed
     * integers and booleans become 1 or 0. Some values are written under two keys: the current
     * bitrate (105, 14), the max bitrate (12, 13) and the encoded-callback flag (1213, 1214).
     */
    private void commitConfig() {
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        // video config
        configs.put(102, mConfig.getVideoWidth());
        configs.put(103, mConfig.getVideoHight());
        configs.put(105, mConfig.getCurCodeRate());
        configs.put(104,  mConfig.getVideoFPS());
        // Hardware encoding is flagged when either hard encoding or HEVC is selected, so choosing
        // HEVC alone still sets key 122.
        configs.put(122, (mConfig.isEncodeHard() || mConfig.isEncodeHevc()) ? 1 : 0);
        configs.put(127, mConfig.isEncodeHevc() ? 1 : 0);

        configs.put(107, mConfig.isFrontCamera()  ? 1 : 0);
        configs.put(121, mConfig.getPresetType());
        configs.put(11, mConfig.getMinCodeRate());
        configs.put(14, mConfig.getCurCodeRate());

        configs.put(12, mConfig.getMaxCodeRate());
        configs.put(13, mConfig.getMaxCodeRate());
        configs.put(101, mConfig.getVideoRecordQualityLevel());
        configs.put(201, mConfig.getAudioRecordQualityLevel());
        configs.put(300, mConfig.getAudioMode());
        configs.put(336,  mConfig.getType() == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH ? 0 : 1);
        configs.put(1215,  mConfig.getReportNodeType());
        configs.put(1216, mConfig.getmContronNetAppId());
        configs.put(1217, mConfig.getmNodeType());
        configs.put(15, mConfig.isUploadControl() ? 1 : 0);
        configs.put(50, mConfig.getAudioCodeRate());
        configs.put(60, mConfig.useMultiLink() ? 1 : 0);
        configs.put(61, mConfig.isFrameSeqContinuity() ? 1 : 0);
        configs.put(62, mConfig.isUseWeakNet() ? 1 : 0);
        configs.put(1213, mConfig.isEncodedCallback() ? 1 : 0);
        configs.put(1214, mConfig.isEncodedCallback() ? 1 : 0);
        configs.put(499, mConfig.isForwardCDN() ? 0 : 1);
        configs.put(4000, mConfig.getVideoSource().getValue());
        // The camera type follows every config commit, which undoes any earlier switchCamera
        // toggle.
        mCameraType = mConfig.isFrontCamera() ? 1 : 0;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
    }

    /**
     * Sends the same settings as commitConfig, plus audio source (4050) and 1219, bound to the
     * current stream rather than the app.
     */
    private void commitStreamConfig(){
        // Before startPublish there is no stream id, so setConfig only takes global effect.
        // startPublish calls this again once an id exists.
        if (mStreamId == 0) {
            YCLog.info(TAG, "commitStreamConfig streamId == 0 ");
            return;
        }
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(102, mConfig.getVideoWidth());
        configs.put(103, mConfig.getVideoHight());
        configs.put(105, mConfig.getCurCodeRate());
        configs.put(104,  mConfig.getVideoFPS());
        configs.put(122, (mConfig.isEncodeHard() || mConfig.isEncodeHevc()) ? 1 : 0);
        configs.put(127, mConfig.isEncodeHevc() ? 1 : 0);

        configs.put(107, mConfig.isFrontCamera()  ? 1 : 0);
        configs.put(121, mConfig.getPresetType());
        configs.put(11, mConfig.getMinCodeRate());
        configs.put(14, mConfig.getCurCodeRate());

        configs.put(12, mConfig.getMaxCodeRate());
        configs.put(13, mConfig.getMaxCodeRate());
        configs.put(101, mConfig.getVideoRecordQualityLevel());
        configs.put(201, mConfig.getAudioRecordQualityLevel());
        configs.put(300, mConfig.getAudioMode());
        configs.put(15, mConfig.isUploadControl() ? 1 : 0);
        configs.put(50, mConfig.getAudioCodeRate());
        configs.put(60, mConfig.useMultiLink() ? 1 : 0);
        configs.put(61, mConfig.isFrameSeqContinuity() ? 1 : 0);
        configs.put(62, mConfig.isUseWeakNet() ? 1 : 0);
        configs.put(1213, mConfig.isEncodedCallback() ? 1 : 0);
        configs.put(1214, mConfig.isEncodedCallback() ? 1 : 0);
        configs.put(499, mConfig.isForwardCDN() ? 0 : 1);
        configs.put(336,  mConfig.getType() == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH ? 0 : 1);
        configs.put(4000, mConfig.getVideoSource().getValue());
        configs.put(1215,  mConfig.getReportNodeType());
        configs.put(1216, mConfig.getmContronNetAppId());
        configs.put(1217, mConfig.getmNodeType());
        // Key 4050 and key 1219 are the only entries not also sent by commitConfig.
        configs.put(4050, mConfig.getAudioSource().getValue());
        configs.put(1219, mConfig.getVDelaySeiReportInterval());
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, configs));
    }

    /**
     * Chooses mDstVideoBitrate and mDstVideoFrameRate for a new bitrate. It rounds the bitrate
     * down to a ladder step and confirms that the last frame rate belongs to row mModelNum. It
     * then clamps the bitrate to the config limits and walks that row to find the matching frame
     * rate. If the last frame rate is not in the row, it falls back to the config's max or min
     * frame rate.
     */
    private void findBestConfig(int dstBitrate, int lastFps, int srcBitrate){
        // Integer division rounds down to a step. For example, 1753 becomes 1700, or 1750 at
        // 544x960 where the step is 50.
        int tmpVideoBitrate = dstBitrate / 100 * 100;
        if ((mDstVideoWidth == 544 && mDstVideoHeight == 960) || (mDstVideoWidth == 960 && mDstVideoHeight==544)){
            tmpVideoBitrate = dstBitrate / 50 * 50;
        }
        int targetModelNum =0;
        boolean currentFpsExist = false;
        // The loop only inspects row mModelNum. It breaks there if lastFps appears in that row.
        // Otherwise it runs to the end, so afterwards targetModelNum equals either mModelNum or
        // mFpsBitrate.length.
        for(;targetModelNum < mFpsBitrate.length;targetModelNum++){
            if(targetModelNum != mModelNum) {
                continue;
            } else {
                for (int i  = 0; i < mFpsBitrate[targetModelNum].length; i++) {
                    if(lastFps == mFpsBitrate[targetModelNum][i][0]) {
                        currentFpsExist = true;
                    }
                }
                if(currentFpsExist) {
                    break;
                }
            }
        }
        // The reported bitrate is clamped to the config's [min, max] range without rounding. Only
        // the frame rate choice uses the rounded value.
        int defMaxBitrate = mConfig.getMaxCodeRate();
        int defMinBitrate = mConfig.getMinCodeRate();
        if (dstBitrate >= defMaxBitrate){
            mDstVideoBitrate = defMaxBitrate;
        } else if (dstBitrate <= defMinBitrate) {
            mDstVideoBitrate = defMinBitrate;
        } else {
            mDstVideoBitrate = dstBitrate;
        }
        // Fallback when lastFps is not in the row: the max frame rate if the clamped bitrate
        // reaches the initial bitrate, otherwise the min frame rate. A frame-rate change still
        // counts as a switch.
        if(targetModelNum == mFpsBitrate.length) {
            if(mDstVideoBitrate >= mInitVideoCodeRate) {
                mDstVideoFrameRate = mConfig.getMaxVideoFPS();
            } else {
                mDstVideoFrameRate = mConfig.getMinVideoFPS();
            }
            YCLog.info(TAG, "FindBestConfig fail, set Default config mDstVideoBitrate:"+mDstVideoBitrate+" mDstVideoFrameRate:"+mDstVideoFrameRate);
            if (lastFps != mDstVideoFrameRate) {
                mautoFpsSwitchCnt++;
            }
            return;
        }
        // The first and last pairs of the row bound the ladder. For row 2 these are 2000 and 1300.
        int maxBitrateByModel = mFpsBitrate[targetModelNum][0][1];
        int minBitrateByModel = mFpsBitrate[targetModelNum][mFpsBitrate[targetModelNum].length - 1][1];
        // Each step tests the range (next bitrate, this bitrate]. Values above the top map to the
        // first frame rate, and values at or below the bottom map to the last. With row 2, 1700
        // matches the step 1700 to 1600 and gives 21 fps, 2050 gives 25 fps, and 1200 gives 15
        // fps.
        for(int modelItem = 0; modelItem < mFpsBitrate[targetModelNum].length - 1; modelItem++) {
            if (tmpVideoBitrate > maxBitrateByModel) {
                mDstVideoFrameRate = mFpsBitrate[targetModelNum][0][0];
            } else if (tmpVideoBitrate <= minBitrateByModel) {
                mDstVideoFrameRate = mFpsBitrate[targetModelNum][mFpsBitrate[targetModelNum].length - 1][0];
            } else {
                if(tmpVideoBitrate <= mFpsBitrate[targetModelNum][modelItem][1] && tmpVideoBitrate > mFpsBitrate[targetModelNum][modelItem+1][1]) {
                    mDstVideoFrameRate = mFpsBitrate[targetModelNum][modelItem][0];
                }
            }
        }
        // Only an actual frame-rate change increments the switch counter that is reported to the
        // engine.
        if (lastFps != mDstVideoFrameRate) {
            mautoFpsSwitchCnt++;
        }
        YCLog.info(TAG, "findBestConfig lastFps: " + lastFps + " lastVideoBitrate: " + srcBitrate + " dstBitrate: " + dstBitrate + " mDstVideoBitrate: " + mDstVideoBitrate + " mDstVideoFrameRate: " + mDstVideoFrameRate + " maxBitrateByModel: " + maxBitrateByModel + " minBitrateByModel: " + minBitrateByModel);
    }

    /**
     * Synchronized on this, so it does not interleave with start or stop calls. With the advance
     * mode on, the listener is always told to reconnect. With it off, the listener is told only
     * once both the stream management client and the push config parameter have been set.
     */
    private synchronized void handleRtmpReconnection(int errorCode) {
        // Unless the SDK config says otherwise, the advance branch is taken.
        if (isUseRtmpReconnectAdvance()) {
            YCLog.info(TAG, "handleRtmpReconnection");
            if(mRtcEventHandler != null)mRtcEventHandler.onRtmpNeedReconnection(errorCode);
        } else {
            // Both objects come from setStreamManagementClient and setGetPushConfParam. A missing
            // one turns the notification into a log line only.
            if (mStreamManagementClient == null || publishConfigParam == null) {
                YCLog.info(TAG, "handleRtmpReconnection mStreamManagementClient or publishConfigParam is null, streamId: " + Long.toUnsignedString(mStreamId) + " reason:" + errorCode);
            } else {
                YCLog.info(TAG, "handleRtmpReconnection");
                if(mRtcEventHandler != null)mRtcEventHandler.onRtmpNeedReconnection(errorCode);
            }
        }
    }

    /**
     * Returns false only when the SDK config value is exactly "0". A missing key (null) or any
     * other value means true.
     */
    private boolean isUseRtmpReconnectAdvance() {
        String res = HYMedia.getInstance().getSdkConfig("useRtmpReconnectAdvance");
        if((res != null) && res.equals("0"))
            return false;
        return true;
    }

    /**
     * Creates the message thread, a handler on its looper, and registers that handler with the
     * engine. From then on, engine notifications reach handle() until release() removes it.
     */
    private void init() {
        YCLog.info(TAG,"HYPublisherImp init" + mDescription);
        // The thread must be started before getLooper() is called. Otherwise no looper exists for
        // the handler below.
        mHandleThread = new ShadowHandlerThread(TAG, "\u200bcom.huya.sdk.newapi.internal.HYPublisherImp");
        ShadowThread.setThreadName(mHandleThread, "\u200bcom.huya.sdk.newapi.internal.HYPublisherImp").start();

        // Every message, whether from the engine or from the camera listener, goes through
        // handle() on this thread.
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HYPublisherImp.this.handle(msg);
            }
        };
        // The app id is read once here and tags every global config and per-stream request this
        // instance sends.
        mAppId = HYMedia.getInstance().getAppId();
        mDescription = " " + TAG + "@" + Integer.toHexString(this.hashCode());
        // After registration, messages for any stream may arrive here, which is why most cases in
        // handle() compare against mStreamId.
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
    }

    /**
     * Applies the mode to every currently open music player. Players created later by playBGM
     * start in mix mode regardless of the mode set here.
     */
    @Override
    public void SetFeedBackToMicMode(HYConstant.HYAudioSourceType mode) {
        synchronized (mFilePlayerLock) {
            if (mFilePlayers.isEmpty()) {
                YCLog.info(TAG, "SetFeedBackToMicMode, no BGM playing: " + mDescription);
                return;
            }
            for (AudioFilePlayer player : mFilePlayers.values()) {
                YCLog.info(TAG, "SetFeedBackToMicMode, appId: " + mAppId + " mode: " + mode + mDescription + " AudioFilePlayer: " + player);
                player.SetFeedBackToMicMode(mode.getValue());
            }
        }
    }

    @Override
    public void adjustLoopBackVolume(int volume) {
        Log.i(TAG, "adjustLoopBackVolume: " + volume);
        HYMedia.getInstance().SetVirtualLoopBackVolume(volume);
    }

    /**
     * Goes straight to the engine and does not update mMicVolume. A later unmute or
     * startPublishAudio restores the stored value instead.
     */
    @Override
    public void adjustMicVolume(int volume) {
        Log.i(TAG, "adjustMicVolume: " + volume);
        HYMedia.getInstance().SetVirtualMicVolume(volume);
    }

    @Override
    public void adjustRenderVolume(int volume) {
        YCLog.info(TAG, "adjustRenderVolume:" + volume);
        HYMedia.getInstance().SetVirtualSpeakerVolume(volume);
    }

    /**
     * Returns the version carried by the request itself, which callers can compare with the
     * version delivered in onCloudStreamTaskRes.
     */
    @Override
    public int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyCommonReq reqInfo) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloudStreamTaskModifyCommon(reqInfo));
        return reqInfo.getVersion();
    }

    @Override
    public void enableEarBack(boolean enable) {
        HYMedia.getInstance().SetAudioEarBackStatus(enable, 40);
    }

    @Override
    public void enableNoiseSuppression(boolean isEnable, int level) {
        HYMedia.getInstance().SetDenoise(isEnable, level);
    }

    public void getScreenshot() {
    }

    /**
     * Does nothing unless video is publishing. Otherwise it asks the engine for a key frame on the
     * current stream.
     */
    @Override
    public void forceKeyFrame() {
        if (isVideoPublishing()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCForceKeyFrame(mStreamId));
        }
    }

    @Override
    public HYPublisherConfig getConfig() {
        return mConfig;
    }

    /**
     * Returns 0 for a URL with no open player. The lookup and the query both run under the lock,
     * so stopBGM cannot destroy the player in between.
     */
    @Override
    public long getMusicCurrentPosition(String url) {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + mDescription);
            AudioFilePlayer mAudioFilePlayer = mFilePlayers.get(url);
            if (mAudioFilePlayer == null) {
                return 0;
            }
            YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
            return mAudioFilePlayer.GetCurrentPlayTimeMS();
        }
    }

    @Override
    public long getMusicDuration(String url){
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + mDescription);
            AudioFilePlayer mAudioFilePlayer = mFilePlayers.get(url);
            if (mAudioFilePlayer == null) {
                return 0;
            }
            YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
            return mAudioFilePlayer.GetTotalPlayLengthMS();
        }
    }

    @Override
    public boolean getNoiseSuppressionStatus() {
        return HYMedia.getInstance().GetNoiseSuppressionStatus();
    }

    @Override
    public int getPublishIp() {
        return mPublishIp;
    }

    public String getPublishIpStr() {
        int addr = mPublishIp;
        return ((addr>>24) & 0xff) +"."+((addr>>16) & 0xff)+"."+((addr>>8) & 0xff)+"."+(addr & 0xff);
    }

    /**
     * Counts come from the engine for the current stream only while audio is publishing. Otherwise
     * 0 is returned without asking the engine.
     */
    @Override
    public int getReceivedAudioCount() {
        if (mIsAudioPublishing) {
            return HYMedia.getInstance().getReceivedAudioCount(mStreamId);
        } else {
            return 0;
        }
    }

    @Override
    public int getReceivedVideoCount() {
        if (isVideoPublishing()) {
            return HYMedia.getInstance().getReceivedVideoCount(mStreamId);
        } else {
            return 0;
        }
    }

    @Override
    public int getRunningData(int type) {
        if (isVideoPublishing()) {
            return HYMedia.getInstance().getRunningData(mStreamId, type);
        }
        return 0;
    }

    @Override
    public long getStreamId() {
        return mStreamId;
    }

    // Dispatches SDK notifications and camera events on the handler thread.
    public void handle(Message msg) {
        // Messages 208, 212, 219, 1252, 1502, 1503, 803 and 830 are forwarded without a stream id
        // check. All other engine messages are acted on only when their stream id equals
        // mStreamId.
        switch (msg.what) {
            // Audio link state 1 stores the publish IP and marks the link connected, and state 2
            // clears both. Other states are ignored.
            case 201:{
                YCMessage.AudioLinkInfo info = (YCMessage.AudioLinkInfo)msg.obj;
                // The non-zero check matters because mStreamId is 0 whenever nothing is
                // publishing, so a message with id 0 would otherwise match.
                if (mStreamId == info.streamId && info.streamId != 0) {
                    if (info.state == 1) {
                        mPublishIp = info.ip;
                        mIsLinkConnect = true;
                    } else if (info.state == 2) {
                        mPublishIp = 0;
                        mIsLinkConnect = false;
                    }
                }
                break;
            }
            case 1502:{
                YCMessage.BandWidthReport report = (YCMessage.BandWidthReport)msg.obj;
                if(mRtcEventHandler!=null)mRtcEventHandler.onBandWidthReport(report.bandWidthMap);
                break;
            }
            // Publish-ready for video (type 0) or audio (type 1) is reported as local state 3. The
            // block synchronizes on this so it cannot run in the middle of a synchronized start or
            // stop call.
            case 215: {
                YCMessage.PublishReady info = (YCMessage.PublishReady)msg.obj;
                synchronized (this) {
                    if (mStreamId == info.streamId && info.streamId != 0) {
                        YCLog.info(TAG, "[Stage]onLocalVideoStateChanged type: " + info.type + ", status " + info.status + mDescription);
                        if (info.type == 0) {
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onLocalVideoStateChanged(3, 0);
                            }
                        }
                        else if(info.type == 1) {
                            if(mRtcEventHandler!=null)mRtcEventHandler.onLocalAudioStateChanged(3, 0);
                        }
                    }
                }
                break;
            }
            // Dynamic bitrate from the engine. For encoded video, the app must apply the bitrate
            // itself, so this path only notifies the listener and skips the work when none is set.
            // Other sources hand the bitrate to the engine directly. Both paths then report
            // auto-clarity statistics.
            case 122: {
                YCMessage.DynamicBitrate bitrate = (YCMessage.DynamicBitrate)msg.obj;
                if (mStreamId == bitrate.streamId) {
                    // With auto clarity on, the listener receives the adjusted bitrate and frame
                    // rate. With it off, it receives the raw bitrate.
                    if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED){
                        if(mRtcEventHandler != null) {
                            YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + Long.toUnsignedString(mStreamId)+ ","+"mAppId:"+mAppId+ ", bitrate:" + bitrate.bitrate);
                            if (mConfig.getAutoClarity()) {
                                adjustEncCfgByBitRate(bitrate.bitrate);
                                mRtcEventHandler.onClarityConfigChange(mDstVideoBitrate, mDstVideoFrameRate, mDstVideoWidth, mDstVideoHeight);
                            } else {
                                mRtcEventHandler.onVideoBitrateChange(bitrate.bitrate);
                            }
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCGetAutoStaticsData(mAppId, mStreamId, (mConfig.getAutoClarity() ? 1 : 0), mautoFpsSwitchCnt, mDstVideoFrameRate));
                        }
                    } else {
                        // For engine-encoded sources, the raw bitrate, not mDstVideoBitrate, is
                        // passed to both onClarityConfigChange and setBitrate. Only the frame rate
                        // comes from the adjustment.
                        YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + Long.toUnsignedString(mStreamId)+ ","+"mAppId:"+mAppId+ ", bitrate:" + bitrate.bitrate);
                        if (mConfig.getAutoClarity()) {
                            adjustEncCfgByBitRate(bitrate.bitrate);
                            if(mRtcEventHandler != null) {
                                mRtcEventHandler.onClarityConfigChange(bitrate.bitrate, mDstVideoFrameRate, mDstVideoWidth, mDstVideoHeight);
                            }
                        }
                        HYMedia.getInstance().setBitrate(mStreamId, bitrate.bitrate);
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCGetAutoStaticsData(mAppId, mStreamId, (mConfig.getAutoClarity() ? 1 : 0), mautoFpsSwitchCnt, mDstVideoFrameRate));
                    }
                }
                break;
            }
            // Reconnection requests are forwarded only for this stream. Whether the listener hears
            // about it depends on handleRtmpReconnection.
            case 218: {
                YCMessage.RtmpReconnection rtmpReconnection = (YCMessage.RtmpReconnection)msg.obj;
                if (mStreamId == rtmpReconnection.streamId) {
                    handleRtmpReconnection(rtmpReconnection.reason);
                }
                break;
            }
            case 217: {
                YCMessage.RtmpPublishStatus rtmpPublishing = (YCMessage.RtmpPublishStatus)msg.obj;
                if (mStreamId == rtmpPublishing.streamId) {
                    YCLog.info(TAG, "onRtmpPublishStatus type: " + rtmpPublishing.type + " status: " + rtmpPublishing.status + " streamId: " + rtmpPublishing.streamId +" streamName: " + rtmpPublishing.streamName);
                    if(mRtcEventHandler!=null)mRtcEventHandler.onRtmpPublishStatus(rtmpPublishing.status);
                }
                break;
            }
            // Video link notifications. State 1 for this stream stores the IP and reports the link
            // info, and state 2 clears the IP. A state-16 message with stream id 0 becomes
            // onVideoLinkError only while logged in and after the start grace period.
            case 101:{
                YCMessage.VideoLinkInfo info = (YCMessage.VideoLinkInfo)msg.obj;
                if (mStreamId == info.streamID && info.streamID != 0) {
                    if (info.state == 1) {
                        mIsLinkConnect = true;
                        mPublishIp = info.ip;
                        if(mRtcEventHandler!=null){
                            mRtcEventHandler.onVideoLinkInfoNotify(info.ip, info.port);
                            YCLog.info(TAG,"onVideoLinkInfoNotity, state:"+info.state + ", ip:"+ info.ip + ", port:" + info.port);
                        }
                    }
                    else if (info.state == 2) {
                        mPublishIp = 0;
                        mIsLinkConnect = false;
                    }
                }
                else if (info.streamID == 0 && info.state == 16 && mIsLogin.get() && HYMedia.getTickCount() >= mLoginStamp + 15 * 1000){
                    if(mRtcEventHandler!=null){
                        mRtcEventHandler.onVideoLinkError();
                        YCLog.info(TAG,"onVideoLinkInfoNotity, LinkError "+ info.state);
                    }
                }
                // Runs for every 101 message, including those for other streams or stream id 0.
                if(mRtcEventHandler!=null)mRtcEventHandler.onVideoLinkState(info.state);
                break;
            }
            // Capture volume is forwarded only while the mic is open, which is set by mic-source
            // publishing or by local audio saving.
            case 212:{
                YCMessage.AudioCaptureVolumeInfo info = (YCMessage.AudioCaptureVolumeInfo)msg.obj;
                if (mIsMicOpened) {
                    if (mRtcEventHandler != null) {
                        int volume = info.volume;
                        mRtcEventHandler.onAudioCaptureVolume(volume);
                    }
                }
                break;
            }

            case 208:{
                YCMessage.AudioCaptureErrorInfo info = (YCMessage.AudioCaptureErrorInfo)msg.obj;
                YCLog.info(TAG, "onAudioCaptureError errorType:" + info.errorType);
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onAudioCaptureError(info.errorType);
                }
                break;
            }
            // Publish status is mapped for video (type 0) and audio (type 1): status 2 to state 1,
            // 3 to 2, and 1 to 4. Any other status is dropped.
            case 113:{
                YCMessage.VideoPublishStatus info = (YCMessage.VideoPublishStatus)msg.obj;
                if (mStreamId == info.streamId && info.streamId != 0) {
                    YCLog.info(TAG, "[Stage]onLocalVideoStateChanged type: " + info.type + ", status " + info.status + mDescription);
                    if (info.type == 0) {
                        if (mRtcEventHandler != null) {
                            if (info.status == 2)
                            {
                                mRtcEventHandler.onLocalVideoStateChanged(1, 0);
                            }else if (info.status == 3){
                                mRtcEventHandler.onLocalVideoStateChanged(2, 0);
                            }else if(info.status == 1){
                                mRtcEventHandler.onLocalVideoStateChanged(4, 0);
                            }
                        }
                    }
                    else if (info.type == 1){
                        if (mRtcEventHandler != null) {
                            if (info.status == 2)
                            {
                                mRtcEventHandler.onLocalAudioStateChanged(1, 0);
                            }else if (info.status == 3){
                                mRtcEventHandler.onLocalAudioStateChanged(2, 0);
                            }else if(info.status == 1){
                                mRtcEventHandler.onLocalAudioStateChanged(4, 0);
                            }
                        }
                    }
                }
                break;
            }
            // Clearing the flag lets a later startCameraPreview retry, since that method returns
            // early while mIsPreviewing is true.
            case CameraOperation.CAMERA_OPEN_FAILED: mIsPreviewing = false; break;
            // The preview view created by the camera is attached on the main thread. If no layout
            // has been set through setupLocalView, the view is never attached.
            case CameraOperation.CAMERA_PREVIEW_CREATED:{
                YCLog.info(TAG, "janedoe test recv CAMERA_PREVIEW_CREATED, " + (mCameraPreViewLayout!=null ? 1 : 0));
                final YCVideoPreview preview = (YCVideoPreview) msg.obj;
                // mCameraPreViewLayout is read inside the posted runnable, so the layout current
                // at run time receives the view.
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraPreViewLayout != null) {
                            ((View)preview).setVisibility(View.VISIBLE);
                            mCameraPreViewLayout.addView((View) preview);
                            YCLog.info(TAG, "CAMERA_PREVIEW_CREATED streamId: " + Long.toUnsignedString(mStreamId) + " streamName: " + mStreamName);
                        }
                    }
                });
                break;
            }
            // On preview stop, every child of the layout is removed on the main thread, not only
            // the preview view.
            case CameraOperation.CAMERA_PREVIEW_STOP: {
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraPreViewLayout != null) {
                            mCameraPreViewLayout.removeAllViews();
                        }
                    }
                });
                break;
            }
            // Only a successful join is reported. A failed join produces no callback.
            case 1252: {
                YCMessage.JoinChannelResult joinChannelResult = (YCMessage.JoinChannelResult)msg.obj;
                if (joinChannelResult.isSuccess) {
                    if(mRtcEventHandler != null){
                        mRtcEventHandler.onJoinChannelSuccess();
                    }
                }
                break;
            }
            case 1200:{
                YCMessage.VideoUploadRate uploadRate = (YCMessage.VideoUploadRate)msg.obj;
                YCLog.info(TAG,"onVideoUploadRate frameRate:"+uploadRate.frameRate+" bitRate:"+uploadRate.bitRate);
                if(mStreamId == uploadRate.streamId){
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onVideoUploadRate(uploadRate.frameRate, uploadRate.bitRate);
                    }
                }
                break;
            }
            case 1201:{
                YCMessage.AudioUploadRate uploadRate = (YCMessage.AudioUploadRate)msg.obj;
                YCLog.info(TAG,"onAudioUploadRate frameRate:"+uploadRate.frameRate+" bitRate:"+uploadRate.bitRate);
                if(mStreamId == uploadRate.streamId){
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onAudioUploadRate(uploadRate.frameRate, uploadRate.bitRate);
                    }
                }
                break;
            }
            case 1202:{
                YCMessage.AudioCaptureRate captureRate = (YCMessage.AudioCaptureRate)msg.obj;
                YCLog.info(TAG,"onAudioCaptureRate frameRate:"+captureRate.frameRate+" totalMs:"+captureRate.totalMs);
                if(mStreamId == captureRate.streamId){
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onAudioCaptureRate(captureRate.frameRate);
                        mRtcEventHandler.onAudioCaptureTotalMs(captureRate.totalMs);
                    }
                }
                break;
            }
            // Encoded audio and video frames from the engine are passed to the listener unchanged,
            // and only for the current stream.
            case 608:{
                YCMessage.EncodedAudioData encodedAudioData = (YCMessage.EncodedAudioData)msg.obj;
                if(mStreamId == encodedAudioData.streamId){
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onEncodedAudioData(encodedAudioData.encodeType, encodedAudioData.pts, encodedAudioData.data);
                    }
                }
                break;
            }
            case 607:{
                YCMessage.EncodedVideoData encodedVideoData = (YCMessage.EncodedVideoData)msg.obj;
                if(mStreamId == encodedVideoData.streamId){
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onEncodedVideoData(encodedVideoData.frameType, encodedVideoData.pts, encodedVideoData.dts, encodedVideoData.encodeType, encodedVideoData.data);
                    }
                }
                break;
            }
            case 609:{
                YCMessage.EncoderException encoderException = (YCMessage.EncoderException)msg.obj;
                if (mStreamId == encoderException.streamId) {
                    YCLog.info(TAG, "onEncoderException streamId:" + Long.toUnsignedString(mStreamId)+ ","+" description:"+encoderException.description);
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onEncoderException(encoderException.description);
                    }
                }
                break;
            }
            case 610:{
                YCMessage.VideoRequireAnIFrame videoIframe = (YCMessage.VideoRequireAnIFrame)msg.obj;
                if(mStreamId == videoIframe.streamId){
                    YCLog.info(TAG,"onVideoRequireAnIFrame" + videoIframe.streamId);
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onVideoRequireAnIFrame();
                    }
                }
                break;
            }
            case 611:{
                YCMessage.EncodedVideoError encodeVideoError = (YCMessage.EncodedVideoError)msg.obj;
                if (mStreamId == encodeVideoError.streamId) {
                    YCLog.info(TAG, "onVideoEncoderError streamId:" + Long.toUnsignedString(mStreamId)+ ","+" errorCode:"+encodeVideoError.errorCode);
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onEncodeVideoError(encodeVideoError.errorCode, encodeVideoError.description);
                    }
                }
                break;
            }
            case 612: {
                YCMessage.EncoderVideoStastic encoderVideoStastic = (YCMessage.EncoderVideoStastic)msg.obj;
                if (mStreamId == encoderVideoStastic.streamId) {
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onEncoderVideoStastic(encoderVideoStastic.pts, encoderVideoStastic.starttime, encoderVideoStastic.endtime);
                    }
                }
                break;
            }
            // The upload test uses its own stream id, so its result is forwarded without a stream
            // check.
            case 219:{
                YCMessage.UploadTestReport uploadTestReport = (YCMessage.UploadTestReport)msg.obj;
                YCLog.info(TAG, "onUploadTestReport result: " + uploadTestReport.result);
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onUploadTestReport(uploadTestReport.result);
                }
                break;
            }
            case 220:{
                YCMessage.StartAudioSaveLocal startAudioSaveLocal = (YCMessage.StartAudioSaveLocal)msg.obj;
                if (mStreamId == startAudioSaveLocal.streamId) {
                    YCLog.info(TAG, "onStartSaveLocal sucess streamId: " + startAudioSaveLocal.streamId);
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onStartAudioSaveLocalComplete();
                    }
                }
                break;
            }
            case 221:{
                YCMessage.StopAudioSaveLocal stopAudioSaveLocal = (YCMessage.StopAudioSaveLocal)msg.obj;
                if (mStreamId == stopAudioSaveLocal.streamId) {
                    YCLog.info(TAG, "onStopSaveLocal sucess streamId: " + stopAudioSaveLocal.streamId+" totalMs:" + stopAudioSaveLocal.totalMs +" url:"+stopAudioSaveLocal.url);
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onStopAudioSaveLocalComplete();
                        mRtcEventHandler.onStopAudioSaveLocalCompleteWithInfo(stopAudioSaveLocal.url, stopAudioSaveLocal.totalMs);
                    }
                }
                break;
            }
            // Requires an active login for this stream. Status 7 re-sends the forward-CDN flag
            // under key 499 for the stream. Every accepted result is then forwarded to the
            // listener.
            case 503:{
                YCMessage.SetVpListResult setVpListResult = (YCMessage.SetVpListResult)msg.obj;
                if (mIsLogin.get() && setVpListResult.streamId == mStreamId) {
                    if (setVpListResult.status == 7){
                        Map<Integer, Integer> configs = new HashMap<>();
                        configs.put(499, mConfig.isForwardCDN()?0:1);
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, configs));
                    }
                    YCLog.info(TAG, "onSetVpListResult type: " + setVpListResult.type + " status: " + setVpListResult.status + " streamName: " + setVpListResult.streamName + " streamId: "+ Long.toUnsignedString(mStreamId)+" isForwardCdn: "+mConfig.isForwardCDN()+" " + mDescription );
                    if(mRtcEventHandler!=null)mRtcEventHandler.onSetVpListResult(setVpListResult.status, setVpListResult.streamName);
                }
                break;
            }
            // This case holds the handler lock while calling the listener, so setRtcEventHandler
            // cannot swap the listener mid-call.
            case 1111:{
                YCMessage.ReportPublishNetwork publishNetwork = (YCMessage.ReportPublishNetwork)msg.obj;
                if (mStreamId == publishNetwork.streamId) {
                    synchronized (this.mRtcEventHandlerLock) {
                        if (mRtcEventHandler != null) {
                            YCLog.info(this, "onReportPublishNetwork " + (publishNetwork.isRtmp ? "rtmp" : "udp") + " blockTime:" + publishNetwork.blockTime + " loss:" + publishNetwork.lossRate);
                            mRtcEventHandler.onReportPublishNetwork(publishNetwork.isRtmp, publishNetwork.blockTime, publishNetwork.lossRate);
                        }
                    }
                }
                break;
            }
            case 305: {
                YCMessage.AppUplinkFlowInfo uplinkFlowInfo = (YCMessage.AppUplinkFlowInfo)msg.obj;
                if(mStreamId == uplinkFlowInfo.streamId) {
                    YCLog.info(TAG, "onAppUplinkFlowNotify" + " streamId:" + uplinkFlowInfo.streamId + " speakerUid:" + uplinkFlowInfo.uid + " flow:" + uplinkFlowInfo.flow + " type:" + uplinkFlowInfo.type);
                    if(mRtcEventHandler != null) {
                        mRtcEventHandler.onUploadFlow(uplinkFlowInfo.flow);
                    }
                }
                break;
            }
            case 1503: {
                YCMessage.UploadSDKLog uploadSDKLog = (YCMessage.UploadSDKLog)msg.obj;

                if (mRtcEventHandler != null) {
                    YCLog.info(TAG, "onNotifyUploadSDKLog :" + uploadSDKLog.reportType);
                    mRtcEventHandler.onNotifyUploadSDKLog(uploadSDKLog.reportType,uploadSDKLog.reportContent);
                }
                break;
            }
            case 830: {
                YCMessage.NotifyChannelState notifyChannelState = (YCMessage.NotifyChannelState)msg.obj;
                YCLog.info(TAG,"onNotifyChannelState connId:" + notifyChannelState.connId + " chanType:" + notifyChannelState.chanType + " state:"+ notifyChannelState.state + " timestamp:"+notifyChannelState.timestamp);
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onNotifyChannelState(notifyChannelState.connId,notifyChannelState.chanType, notifyChannelState.state, notifyChannelState.timestamp);
                }
                break;
            }
            case 803: {
                YCMessage.CloudStreamTaskRes cloudStreamTaskRes = (YCMessage.CloudStreamTaskRes)msg.obj;
                YCLog.info(TAG,"onCloudStreamTaskRes streanName:" + cloudStreamTaskRes.streamName + ", version:" + cloudStreamTaskRes.version + ", resCode:"+ cloudStreamTaskRes.resCode + ", resJson size" + cloudStreamTaskRes.resJson.size());
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onCloudStreamTaskRes(cloudStreamTaskRes.streamName, cloudStreamTaskRes.version,cloudStreamTaskRes.resCode, cloudStreamTaskRes.resJson);
                }
                break;
            }
        }
    }

    @Override
    public boolean isAudioPublishing() {
        return mIsAudioPublishing;
    }

    @Override
    public boolean isConnected() {
        return mIsLinkConnect;
    }

    @Override
    public boolean isPreviewing() {
        return mIsPreviewing;
    }

    @Override
    public boolean isVideoPublishing() {
        return mIsVideoPublishing;
    }

    @Override
    public void joinGroup(String groupId){
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinGroup(mStreamId,groupId));
    }

    /**
     * An unknown URL only logs. The lookup and the pause both run under the lock.
     */
    @Override
    public void pauseBGM(String url) {
        YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " url: " + url);
        synchronized (mFilePlayerLock) {
            AudioFilePlayer mAudioFilePlayer = mFilePlayers.get(url);
            YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
            if (mAudioFilePlayer != null) {
                mAudioFilePlayer.Pause();
            }
        }
    }

    /**
     * Starts music for a URL. Any player already open for that URL is stopped, destroyed and
     * removed first. The new player is set to mix mode, and the engine's AEC type is set to 0. On
     * open failure the new player is destroyed and false is returned, and the URL then has no
     * player even if one existed before.
     */
    @Override
    public boolean playBGM(String url) {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "playBGM, appId: " + mAppId + "url: " + url);
            // Using remove rather than get keeps the map from holding a destroyed player while the
            // new one is being set up.
            AudioFilePlayer mAudioFilePlayer = mFilePlayers.remove(url);
            if (mAudioFilePlayer != null) {
                mAudioFilePlayer.Stop();
                mAudioFilePlayer.Destroy();
            }
            mAudioFilePlayer = new AudioFilePlayer();
            mAudioFilePlayer.SetUrl(url);
            mAudioFilePlayer.SetFeedBackToMicMode(HYConstant.HYAudioSourceType.AudioSourceTypeMix.getValue());
            HYMedia.getInstance().SetAecType(0);
            // The end callback reads mRtcEventHandler when playback ends, so a listener set after
            // playBGM still receives it.
            AudioFilePlayer.PlayerEndNotify mPlayerEndNotify = new AudioFilePlayer.PlayerEndNotify() {
                @Override
                public void OnPlayerEnd(String url) {
                    YCLog.info(TAG, "onBGMPlayEnd");
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onBGMPlayEnd(url);
                    }
                }
            };
            mAudioFilePlayer.SetPlayerEndHandle(mPlayerEndNotify);
            // The player is registered and started only after Open succeeds, so the map only ever
            // holds opened players.
            if (mAudioFilePlayer.Open(url)) {
                mIsBGMPlaying = true;
                mFilePlayers.put(url, mAudioFilePlayer);
                mAudioFilePlayer.Play();
                return true;
            } else {
                YCLog.info(TAG, "AudioFilePlayer failed to open url: " + mAppId + "url: " + url );
                mAudioFilePlayer.Destroy();
                return false;
            }
        }
    }

    /**
     * All three overloads send only while audio is publishing. This one repeats pts as the dts
     * argument and passes 1L as the final argument, where the long-dts overload passes its own
     * value instead.
     */
    @Override
    public boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts) {
        if(mIsAudioPublishing) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, dataLen, encodeType.getValue(), pts, pts, 1L));
            return true;
        }
        return false;
    }

    @Override
    public boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts, int dts) {
        if(mIsAudioPublishing) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, dataLen, encodeType.getValue(), pts, dts, 1L));
            return true;
        }
        return false;
    }

    /**
     * The long value goes into the final request argument, not the dts position, which receives
     * pts again.
     */
    @Override
    public boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts, long dts) {
        if(mIsAudioPublishing) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, dataLen, encodeType.getValue(), pts, pts, dts));
            return true;
        }
        return false;
    }

    @Override
    public boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType) {
        return pushEncodedVideoData(data, dataLen, pts, dts, frameType, null, null);
    }

    @Override
    public boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType, Map<Integer, Integer> configs) {
        return pushEncodedVideoData(data, dataLen, pts, dts, frameType, configs, null);
    }

    /**
     * The codec flag comes from the config (1 for HEVC, else 0), not from the frame. The optional
     * configs and delay-node list may be null, as the shorter overloads pass.
     */
    @Override
    public boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType, Map<Integer, Integer> configs, List<HYConstant.HYVDelayNodeInfo> delayNodeInfo) {
        if(isVideoPublishing()) {
            int encodeType = mConfig.isEncodeHevc()? 1:0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(mStreamId, data, dataLen, pts, dts, frameType.getValue(), encodeType, configs, delayNodeInfo));
            return true;
        }
        return false;
    }

    /**
     * Accepted only while audio is publishing with a PCM source. The timestamp is truncated to
     * int. This overload sends the whole array, while the next one sends only dataLen bytes.
     */
    @Override
    public boolean pushRawAudioData(byte[] bytes, long timestamp) {
        if(mIsAudioPublishing && mConfig.getAudioSource() == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, bytes, bytes.length , 1, (int)timestamp, 0, 10));
            return true;
        }
        return false;
    }

    @Override
    public boolean pushRawAudioData(byte[] bytes, int dataLen, long timestamp) {
        if(mIsAudioPublishing && mConfig.getAudioSource() == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, bytes, dataLen , 1, (int)timestamp, 0, 10));
            return true;
        }
        return false;
    }

    /**
     * Prepends an 8-byte header to the PCM data. Bytes 0-3 hold the config sample rate big-endian,
     * byte 4 the channel count, byte 5 the constant 16, and bytes 6-7 the payload length
     * big-endian. For example, 48000 Hz, 2 channels and 1920 bytes give 00 00 BB 80 02 10 07 80.
     * Unlike pushRawAudioData, the audio source is not checked.
     */
    @Override
    public boolean pushRawAudioData20ms(byte[] bytes, long timestamp) {
        if(mIsAudioPublishing ) {

            int data_head_len = 8;
            byte[] data_head = new byte[data_head_len + bytes.length];
            data_head[0] = (byte)(mConfig.getAudioSample() >> 24 & 0xFF);
            data_head[1] = (byte)(mConfig.getAudioSample() >> 16 & 0xFF);
            data_head[2] = (byte)(mConfig.getAudioSample() >> 8 & 0xFF);
            data_head[3] = (byte)(mConfig.getAudioSample() & 0xFF);
            data_head[4] = (byte)(mConfig.getAudioChannels());
            data_head[5] = (byte)(16);
            // Only the low 16 bits of the length are written, so a payload over 65535 bytes has
            // its header length wrapped.
            data_head[6] = (byte)(bytes.length >> 8 & 0xFF);
            data_head[7] = (byte)(bytes.length & 0xFF);
            System.arraycopy(bytes,0,data_head,data_head_len,bytes.length);

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, data_head, data_head.length , 1, (int)timestamp, 0, 20));

            return true;
        }
        return false;
    }

    /**
     * Accepted only while video is publishing with soft encoding. Any other case logs the encode
     * type and returns false. The timestamp is truncated to int.
     */
    @Override
    public boolean pushRawVideoData(byte[] data, long timestamp, HYConstant.VIDEO_COLOR_FORMAT format) {
        if (isVideoPublishing() && mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(mStreamId, data, (int)timestamp, format.getValue(), null));
            return true;
        }
        YCLog.error(TAG, "pushRawVideoData not support encodeType:" + mConfig.getEncodeType());
        return false;
    }

    @Override
    public boolean pushRawVideoDataEx(byte[] data, long timestamp, HYConstant.VIDEO_COLOR_FORMAT format, byte[] mouddleData) {
        if (isVideoPublishing() && mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(mStreamId, data, (int)timestamp, format.getValue(), mouddleData));
            return true;
        }
        YCLog.error(TAG, "pushRawVideoDataEx not support encodeType:" + mConfig.getEncodeType());
        return false;
    }

    /**
     * Reads the texture back to RGBA through HYDrawUtil at the config's video size and sends it
     * for soft encoding. It returns true even when the draw helper fails to init or yields no
     * data, in which case the frame is dropped.
     */
    @Override
    public boolean pushTextureToSoftEncode(int textureId, int width, int height, int flags, long timestamp, float[] matrix, byte[] mouddleData) {
        if (!isVideoPublishing() || !mConfig.isEncodeSoft()) {
            YCLog.error(TAG, "pushTextureToSoftEncode not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
        // The init result decides whether this frame can be read back. stopPublishVideo calls
        // uninit, so each video session initializes it again.
        if (!HYDrawUtil.getInstance().init(mConfig.isTextureExt())) {
            return true;
        }
        byte[] data = HYDrawUtil.getInstance().drainData(textureId, mConfig.getVideoWidth(), mConfig.getVideoHight(), width, height, flags, matrix);
        if (data != null) {
            // The timestamp is divided by 1,000,000 before sending. For example, 5,000,000,000
            // becomes 5000.
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRGBAVideoData(mStreamId, data, timestamp/1000/1000, HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_RGBA.getValue(), mConfig.getVideoWidth(), mConfig.getVideoHight(), mouddleData));
        }
        return true;
    }

    @Override
    public boolean pushVideoTexture(int textureId, int width, int height, int flags, long timestamp, float[] matrix) {
        return pushVideoTextureEx(textureId, width, height, flags, timestamp, matrix, null);
    }

    /**
     * The texture itself goes to the engine, which requires hard encoding while video is
     * publishing. Both pushVideoTexture variants end here.
     */
    @Override
    public boolean pushVideoTextureEx(int textureId, int width, int height, int flags, long timestamp, float[] matrix, byte[] data) {
        if (!isVideoPublishing() || !mConfig.isEncodeHard()) {
            YCLog.error(TAG, "pushVideoTexture not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushVideoTexture(mStreamId, textureId, width, height, flags, timestamp, matrix, data));
        return true;
    }

    @Override
    public void quitGroup(){
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitGroup(mStreamId));
    }

    /**
     * Tears down in order. First the handler is unregistered so no new engine messages arrive.
     * Then stopPublish ends the stream, the camera listener is cleared, each remaining activity
     * whose flag is set is stopped, and the message thread is quit. Once the looper has quit, the
     * instance can no longer process messages.
     */
    @Override
    public void release() {
        YCLog.info(TAG,"release live publisher streamName: " + mStreamName + " " + mDescription);
        // Unregistering first keeps notifications caused by the stop requests below from reaching
        // handle().
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        stopPublish();
        HYMedia.getInstance().setCameraStatusListener(null);
        if(mIsScreenCaputure)stopCaptureScreen();
        if (mIsVideoPublishing) stopPublishVideo();
        if (mIsPreviewing) stopCameraPreview();
        if (mIsAudioPublishing) stopPublishAudio();
        if (mIsAudioSaving) stopSaveLocalAudio();
        if (mIsBGMPlaying) stopAllBGM();
        mIsLinkConnect = false;
        mStreamName = "";
        // Quitting the looper means messages sent to mMsgHandler afterwards are not delivered.
        mHandleThread.quit();
    }

    @Override
    public void resumeBGM(String path) {
        YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " url: " + path);
        synchronized (mFilePlayerLock) {
            AudioFilePlayer mAudioFilePlayer = mFilePlayers.get(path);
            YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
            if (mAudioFilePlayer != null) {
                mAudioFilePlayer.Resume();
            }
        }
    }

    @Override
    public void sendStructuredMessage(HYConstant.HyStructuredMessageType type, String messagep){
        YCLog.info(TAG, "sendStructuredMessage type" + type);
       HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSendStructuredMessage(mStreamId, type.getValue(), messagep));
    }

    @Override
    public void setAppPublishId(long publishId){
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAppPublishId(publishId));
    }

    /**
     * Muting sends volume 0 to every open player, and unmuting re-applies mBGMVolume. The stored
     * volume is never changed here, so a later setBGMVolume sets the players audible again.
     */
    @Override
    public void setBGMMute(boolean mute) {
        YCLog.info(TAG, "setBGMMute, appId: " + mAppId + " mute: " + mute + mDescription);
        long volume = mute ? 0 : mBGMVolume.get();
        synchronized (mFilePlayerLock) {
            if (mFilePlayers.isEmpty()) {
                YCLog.info(TAG, "setBGMMute, no BGM playing: " + mDescription);
                return;
            }
            for (AudioFilePlayer player : mFilePlayers.values()) {
                YCLog.info(TAG, "setBGMMute, appId: " + mAppId + " mute: " + mute + mDescription + " AudioFilePlayer: " + player);
                player.SetPlayerVolume(volume);
            }
        }
    }

    /**
     * The volume is stored even when no player is open. Players opened later by playBGM are not
     * given this value here.
     */
    @Override
    public void setBGMVolume(int volume) {
        mBGMVolume.set(volume);
        synchronized (mFilePlayerLock) {
            if (mFilePlayers.isEmpty()) {
                YCLog.info(TAG, "setBGMVolume, no BGM playing: " + mDescription);
                return;
            }
            for (AudioFilePlayer player : mFilePlayers.values()) {
                YCLog.info(TAG, "setBGMVolume, appId: " + mAppId + " volume: " + volume + mDescription + " AudioFilePlayer: " + player);
                player.SetPlayerVolume(volume);
            }
        }
    }

    /**
     * Stores the caller's config object and commits it globally, then per stream when a stream
     * exists. Later mutations such as updateBitrate act on this same object.
     */
    @Override
    public void setConfig(HYPublisherConfig config) {
        mConfig = config;
        commitConfig();
        commitStreamConfig();
        // Resetting the flag makes the next bitrate notification take a fresh auto-clarity
        // snapshot from the new config.
        mInitCfgFlag = true;
    }

    @Override
    public void setEarBackVolume(int volume){
        HYMedia.getInstance().SetPlaybackVirtualVolume(volume);
    }

    @Override
    public void setExtraMetaData(Map<Byte, Integer> configs){
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetExtraMetaData(configs));
    }

    /**
     * Stores the parameters whose presence handleRtmpReconnection checks when the advance
     * reconnection mode is off.
     */
    public void setGetPushConfParam(int appId, String anchorLabel, String roomGuid, long uid, String ext, int playType, int profileId, int publishPriority, int publicFlag, String appSysName) {
        this.publishConfigParam  = new HYPublishConfigParam(appId, anchorLabel, roomGuid, uid, ext, playType, profileId, publishPriority, publicFlag, appSysName);
    }

    /**
     * Muting sets the engine mic volume to 0 but keeps mMicVolume, so unmuting restores the last
     * value set through setMicVolume.
     */
    @Override
    public void setMicMute(boolean muted) {
        YCLog.info(TAG, "setMicMute, appId: " + mAppId + " mute: " + muted + mDescription);
        mMicMute = muted;
        if (muted) {
            HYMedia.getInstance().SetVirtualMicVolume(0);
        } else {
            HYMedia.getInstance().SetVirtualMicVolume(mMicVolume.get());
        }
    }

    /**
     * Stores and applies the volume even while muted, which makes the mic audible again without
     * changing mMicMute.
     */
    public void setMicVolume(int volume) {
        YCLog.info(TAG, "setMicVolume, appId: " + mAppId + " volume: " + volume + mDescription);
        mMicVolume.set(volume);
        HYMedia.getInstance().SetVirtualMicVolume(volume);
    }

    /**
     * Replaces the listener under mRtcEventHandlerLock. Callbacks already running on the message
     * thread may still use the previous listener.
     */
    @Override
    public void setRtcEventHandler(IHYRtcEventHandler callback) {
        YCLog.info(TAG, "setHYRtcEventHandler " + callback);
        synchronized (this.mRtcEventHandlerLock) {
            mRtcEventHandler = callback;
        }
    }

    /**
     * Sent for the current stream id, so it is normally called after startPublish.
     */
    public void setRtmpFlowControlPolicy(HYConstant.RtmpFlowControlPolicy mode){
        YCLog.info(TAG, "setRtmpFlowControlPolicy ");
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRtmpFlowControlPolicy(mStreamId, mode.getValue()));
    }

    @Override
    public void setSid(long sid) {
        mSid = sid;
    }

    public void setStreamManagementClient(streamManagementClient streamManagementClient) {
        mStreamManagementClient = streamManagementClient;
    }

    @Override
    public void setupLocalView(HYCameraPreViewLayout localView) {
        mCameraPreViewLayout = localView;
    }

    /**
     * Starts the camera once. The flag is set before the request and cleared by stopCameraPreview
     * or by a camera-open failure. The listener is installed on the engine each call and turns
     * camera events into messages for handle().
     */
    @Override
    public void startCameraPreview() {
        YCLog.info(TAG, "startCameraPreview appId: " + mAppId + " streamId: " + Long.toUnsignedString(mStreamId) + " streamName: " + mStreamName + " isPreviewing:" + mIsPreviewing + mDescription);
        // A repeated call while previewing does nothing. A camera type changed since the first
        // call is not applied.
        if(mIsPreviewing) return;
        mIsPreviewing = true;
        // The listener runs on the engine's thread. It only posts messages, so preview and view
        // work happen on the message and main threads.
        HYCameraStatusListener statusListener = new HYCameraStatusListener() {
            @Override
            public void onOpenCameraFailed(FailReason failReason, String reason) {
                Log.d(TAG, "CameraStatus: onOpenCameraFailed reason:"+reason);
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_OPEN_FAILED));
            }

            @Override
            public void onPreviewCreated(final YCVideoPreview preview) {
                YCLog.info(TAG, "CameraStatus: onPreviewCreated");
                // A SurfaceView preview is drawn above other windows so it is not hidden behind
                // the layout's content.
                if (preview instanceof SurfaceView)
                    ((SurfaceView)preview).setZOrderOnTop(true);

                 mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_CREATED, preview));

            }

            @Override
            public void onPreviewStartFailed() {
                YCLog.info(TAG, "CameraStatus: onPreviewStartFailed");
            }

            @Override
            public void onPreviewStartSuccess() {
                YCLog.info(TAG, "CameraStatus: onPreviewStartSuccess");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_SUCCESS));
            }

            @Override
            public void onPreviewStopped() {
                YCLog.info(TAG, "CameraStatus: onPreviewStopped");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_STOP));
            }

            @Override
            public void onVideoRecordStarted() {
                Log.d(TAG, "CameraStatus: onVideoRecordStarted");
            }

            @Override
            public void onVideoRecordStopped() {
                Log.d(TAG, "CameraStatus: onVideoRecordStopped");
            }
        };
        // This listener replaces any earlier one on the engine. release() clears it by passing
        // null.
        HYMedia.getInstance().setCameraStatusListener(statusListener);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCamera(mCameraType));
    }

    /**
     * Only toggles a flag, which release() checks before calling stopCaptureScreen.
     */
    @Override
    public void startCaptureScreen() {
        mIsScreenCaputure = true;
    }

    @Override
    public synchronized void startPublish(String serverStream, long seqId, String extParam, String appSysName){
        // A second call while already logged in runs stopPublish first, which resets mIsLogin,
        // so it is set again afterwards.
        if (mIsLogin.getAndSet(true)) {
            stopPublish();
            mIsLogin.set(true);
        }
        // A token value of 0 is always passed when generating the stream id here.
        int token_url = 0;
        // Null inputs become empty strings because each one is later converted with getBytes().
        if(serverStream == null) serverStream = "";
        if(extParam == null) extParam = "";
        if(appSysName == null)appSysName = "";

        // The grace period for video link errors in handle() counts from this point.
        mLoginStamp = HYMedia.getTickCount();

        mStreamName = serverStream;
        mSeqId = seqId;
        mExtParam = extParam;

        // The stream id is derived from the stream name. Every per-stream request and the message
        // filtering in handle() use this value until stopPublish resets it to 0.
        mStreamId = HYMedia.getInstance().generateStreamId(mStreamName,token_url);
        // Runs only after the id exists, which is when settings made by setConfig first reach the
        // stream.
        commitStreamConfig();
        
        mAppSysName = appSysName;
        // The protocol is fixed at start time, so stopPublish leaves with the same protocol even
        // if the config changes later.
        mPublishType = mConfig.getType();

        YCLog.info(TAG, "startPublish, appId: " + mAppId + " streamName: " + mStreamName + " streamId:" + Long.toUnsignedString(mStreamId) + " seqId: " + mSeqId +
                mDescription + " appSysName: " + appSysName + " pushType:" + ((mConfig.getType() == HYConstant.PUBLISH_PROTOCOL.RTMP_PUBLISH) ? "RTMP_PUBLISH" : "UDP_PUBLISH") + " clientType:" + mConfig.getClientType());

        // True only when the audio record quality level is exactly 8.
        boolean  isAudioHD = mConfig.getAudioRecordQualityLevel() == 8 ? true : false;

        // The UDP start sends empty URL and path bytes and 0 in the position where the RTMP branch
        // sends 1.
        if(mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH) {
            // The multi-link count raised here is lowered again in stopPublish for UDP streams
            // when multi-link is still enabled.
            if(mConfig.useMultiLink()){
                HYMedia.getInstance().useMultiLinkCnt();
                HYMedia.getInstance().checkNetWorkState();
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid,
                    mConfig.getCurCodeRate(),
                    mConfig.isEnablePureAudioPublish(),
                    mConfig.getStartPublishIs265(),
                    isAudioHD,
                    mSeqId,
                    mStreamName.getBytes(),
                    mExtParam.getBytes(),
                    mConfig.getClientType(), mStreamId, mAppSysName.getBytes(),
                    "".getBytes(),
                    "".getBytes(),
                    mConfig.getGameId(), 0, mConfig.getExpectIp(), sessionId));
        } else {
            YCLog.info(TAG, "RTMP_PUBLISH not need startRetryVpTimer");


            String url = "";
            String technicalLayerId = "";
            if((mConfig.getPath() == null || mConfig.getPath().length() == 0)){
                url = mConfig.getUrl();
                int index = url.lastIndexOf('?');
                if(index >= 0){
                    index = url.lastIndexOf('/', index);
                    if(index >= 0){
                        technicalLayerId = url.substring(index+1);
                        url = url.substring(0, index+1);
                    }
                }
            } else {
                // With a path configured, the URL is used unchanged and the path becomes the
                // second byte argument.
                url = mConfig.getUrl();
                technicalLayerId = mConfig.getPath();
            }
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid,
                    mConfig.getCurCodeRate(),
                    mConfig.isEnablePureAudioPublish(),
                    mConfig.getStartPublishIs265(),
                    isAudioHD,
                    mSeqId,
                    mStreamName.getBytes(),
                    mExtParam.getBytes(),
                    mConfig.getClientType(), mStreamId, mAppSysName.getBytes(),
                    url.getBytes(),
                    technicalLayerId.getBytes(),
                    mConfig.getGameId(), 1, mConfig.getExpectIp(), sessionId));
        }
        // Reports the config's toString() against the new stream after the start request has been
        // sent.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCReportSetConfigInfo(mStreamId, 0, mConfig.toString()));
    }

    /**
     * Requires login, a non-zero stream id and audio not already publishing. Mic, PCM and encoded
     * sources each start differently. Any other source only logs an error, leaving
     * mIsAudioPublishing false.
     */
    @Override
    public synchronized void startPublishAudio() {
        if (!mIsLogin.get()) {
            YCLog.error(TAG, "startPublishAudio without login!!!");
            return;
        }
        if (mIsAudioPublishing) {
            YCLog.warn(TAG, "startPublishAudio is already running!!!");
            return;
        }
        if (mStreamId == 0) {
            YCLog.error(TAG, "startPublishAudio streamId:" + mStreamId);
            return;
        }
        YCLog.info(TAG, "[Stage]startPublishAudio isPublishing:"+ mIsAudioPublishing +" appId: " + mAppId + " streamId:" + Long.toUnsignedString(mStreamId) + " audio source: " + mConfig.getAudioSource() +
            " audioChannel:"+mConfig.getAudioChannels()+" audioSample:"+mConfig.getAudioSample()+ mDescription);
        // For the mic source, the engine captures the mic itself. The stored volume is re-applied
        // unless muted, and mIsMicOpened enables capture-volume callbacks.
        if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartMicPublish(mStreamId));

            // Skipped while muted so the engine volume stays at 0.
            if (!mMicMute){
                setMicVolume(mMicVolume.get());
            }

            mIsMicOpened = true;
            mIsAudioPublishing = true;
        } else if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {
            // PCM and encoded audio share one start request. The boolean tells the engine which of
            // the two the app will push.
            boolean isPcmSource = mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)? true : false;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(mStreamId, mConfig.getAudioChannels(), mConfig.getAudioSample(), mConfig.getAudioRecordQualityLevel(), isPcmSource));
            mIsMicOpened = false;
            mIsAudioPublishing = true;
        } else {
            // Unsupported sources leave the publishing flag false, so pushes of audio data are
            // rejected.
            YCLog.error(TAG, "startPublishAudio Error! does not support source type, appId: " + mAppId + " streamId:" + Long.toUnsignedString(mStreamId) + " audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    /**
     * Requires login, a non-zero stream id and video not already publishing. Each supported source
     * sends its own start request and sets mIsVideoPublishing. Any other source sends nothing and
     * leaves the flag false.
     */
    @Override
    public synchronized void startPublishVideo() {
        if (!mIsLogin.get()) {
            YCLog.error(TAG, "startPublishVideo without login!!!");
            return;
        }
        if (mIsVideoPublishing) {
            YCLog.warn(TAG, "startPublishVideo is already running!!!");
            return;
        }
        if (mStreamId == 0) {
            YCLog.error(TAG, "startPublishVideo streamId:" + Long.toUnsignedString(mStreamId) );
            return;
        }
        mPublishType = mConfig.getType();
        YCLog.info(TAG, "[Stage]startPublishVideo protocol: " + mPublishType+" isVideoPublishing:"+mIsVideoPublishing+" source:"+mConfig.getVideoSource()+mDescription);
        if (mIsVideoPublishing) {
            return;
        }
        // Camera publishing needs only the stream id. YUV and encoded sources send size, frame
        // rate and bitrate from the config.
        if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCameraPublish(mStreamId));
            mIsVideoPublishing = true;
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRawVideoPublish(mStreamId, mConfig.getVideoWidth(), mConfig.getVideoHight(), mConfig.getVideoFPS(),
                                                                                            mConfig.getCurCodeRate(), mConfig.isEncodeHard(), mConfig.isEncodeHevc(), mConfig.isTextureExt(), mConfig.isEncoderLowDelayMode()));
            mIsVideoPublishing = true;
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED){
            int enableHevc = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(mStreamId, mAppId, enableHevc, mConfig.getVideoWidth(), mConfig.getVideoHight(), mConfig.getVideoFPS(), mConfig.getCurCodeRate()));
            mIsVideoPublishing = true;
        }
    }

    /**
     * Saving local audio is independent of login. It overwrites mStreamId with an id derived from
     * the path, so messages 220, 221 and 212 match this id, and any active publish stream id is
     * replaced.
     */
    @Override
    public synchronized void startSaveLocalAudio(String path) {
        if (mIsAudioSaving) {
            YCLog.warn(TAG, "startSaveLocalAudio is already running!!!");
            return;
        }
        // Because mStreamId is shared, starting a save while publishing redirects later per-stream
        // requests to the save stream.
        mStreamId = HYMedia.getInstance().generateStreamId(path,0);
        YCLog.info(TAG, "[Stage]startSaveLocalAudio isSaving:"+ mIsAudioSaving +" appId: " + mAppId + " streamId:" + Long.toUnsignedString(mStreamId) + mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioSaveLocal(mStreamId, path));
        mIsMicOpened = true;
        mIsAudioSaving = true;
    }

    /**
     * Runs an upload bandwidth test on a separate stream id made from "uploadTest", so the
     * publishing stream is untouched. The result returns through message 219. appSysName must not
     * be null, since its bytes are taken directly.
     */
    @Override
    public void startUploadTest(int bwinterval, int avgBw, int	duration, String appSysName) {
        Map<Integer,Integer> configs = new HashMap<Integer,Integer>();
        configs.clear();
        configs.put(HYConstant.NetWorkTestConfig.BandWidthValue.value, avgBw);
        configs.put(HYConstant.NetWorkTestConfig.NetWorkResInterval.value, bwinterval);
        configs.put(HYConstant.NetWorkTestConfig.NetWorkTestDuration.value, duration);
        configs.put(HYConstant.NetWorkTestConfig.BandWidthMid_Rata.value, 150);//默认：150
        configs.put(HYConstant.NetWorkTestConfig.BandWidthHigh_Rate.value, 100);//默认：100

        boolean  isAudioHD = mConfig.getAudioRecordQualityLevel() == 8 ? true : false;
        // Each call generates the id from the same name "uploadTest".
        long	streamId = HYMedia.getInstance().generateStreamId("uploadTest",0);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartUploadTest(mSid,
                mConfig.getCurCodeRate(),
                mConfig.isEnablePureAudioPublish(),
                mConfig.getStartPublishIs265(),
                isAudioHD,
                10000,
                "uploadTest".getBytes(),
                "".getBytes(),
                mConfig.getClientType(), streamId, appSysName.getBytes(),
                configs));
    }

    /**
     * Stops and destroys every player, then empties the map, all under the lock so no other music
     * call sees a half-cleared map.
     */
    public void stopAllBGM() {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "stopAllBGM, appId: " + mAppId);
            for (AudioFilePlayer player : mFilePlayers.values()) {
                if (player != null) {
                    player.Stop();
                    player.Destroy();
                }
            }
            mFilePlayers.clear();
            mIsBGMPlaying = false;
        }
    }

    /**
     * Removes and destroys the player for one URL. The playing flag clears only when no player
     * remains.
     */
    @Override
    public void stopBGM(String bgmUrl) {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "stopBGM, appId: " + mAppId + " url: " + bgmUrl);
            AudioFilePlayer player = mFilePlayers.get(bgmUrl);
            if (player != null) {
                mFilePlayers.remove(bgmUrl);
                player.Stop();
                player.Destroy();
            }
            // Checked even when the URL was unknown, so the flag also resyncs if the map is
            // already empty.
            if (mFilePlayers.isEmpty()) {
                mIsBGMPlaying = false;
            }
        }
    }

    /**
     * The stop request is sent even when no preview is running, and the flag is cleared without
     * waiting for the camera's stop event.
     */
    @Override
    public void stopCameraPreview() {
        YCLog.info(TAG, "stopCameraPreview appId: " + mAppId + " streamId: " + Long.toUnsignedString(mStreamId) + " streamName: " + mStreamName + " isPreviewing:" + mIsPreviewing + mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCamera());
        mIsPreviewing = false;
    }

    @Override
    public void stopCaptureScreen() {
        mIsScreenCaputure = false;
    }

    /**
     * Delegates with the reason "none" so both overloads follow the same single path.
     */
    @Override
    public synchronized void stopPublish() {
        stopPublish("none");
    }

    /**
     * Runs only while logged in. It stops audio and video, sends the protocol's leave request when
     * a stream exists, and resets mStreamId to 0. Notifications for the old stream are then
     * ignored, and start calls are refused until startPublish runs again.
     */
    @Override
    public synchronized void stopPublish(String reason) {
        YCLog.info(TAG, "stopPublish, appId: " + mAppId + " streamId:" + Long.toUnsignedString(mStreamId) + (mStreamId != 0 ? " nonzero" : "") + " reason:" + reason + mDescription);
        // getAndSet makes a second stop a no-op, and lets startPublish call this safely while
        // already logged in.
        if (!mIsLogin.getAndSet(false)) {
            return;
        }
        // Audio and video are stopped before leaving, so their stop requests still carry the live
        // stream id.
        stopPublishAudio();
        stopPublishVideo();
        // No leave request is sent for stream id 0.
        if (mStreamId != 0) {
            if (mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH && mConfig.useMultiLink()) {
                HYMedia.getInstance().unUseMultiLinkCnt();
                HYMedia.getInstance().checkNetWorkState();
            }
            // UDP publishing first sends a cloud stream task modify request for the stream name
            // with null data, then leaves with 0, where RTMP leaves with 1.
            if (mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH) {
                cloudStreamTaskModify(new HYConstant.CloudStreamTaskModifyReq(mStreamName, null));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(mAppId, mStreamId, mStreamName, 0));
            } else if (mPublishType == HYConstant.PUBLISH_PROTOCOL.RTMP_PUBLISH) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(mAppId, mStreamId, mStreamName, 1));
            }
        }
        // Reset after the requests above have used the id.
        mStreamId = 0;
    }

    /**
     * Stops audio according to the current audio source. The flag is cleared before the request,
     * so pushes are rejected from this point.
     */
    @Override
    public synchronized void stopPublishAudio() {
        YCLog.info(TAG, "[Stage]stopPublishAudio isPublishing:"+ mIsAudioPublishing +" appId: " + mAppId + " streamId:" + Long.toUnsignedString(mStreamId) + mDescription);
        if (!mIsAudioPublishing) {
            return;
        }
        // A source changed by setConfig since the start picks a different stop request, or only
        // logs when the source is unsupported.
        mIsAudioPublishing = false;
        if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopMicPublish(mStreamId));
            mIsMicOpened = false;
        } else if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedAudioLive(mStreamId));
        } else {
            YCLog.info(TAG, "stopPublishAudio Error! does not support source type, appId: " + mAppId + "audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    @Override
    public void stopPublishVelnoFen() {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopVelnoFen());
    }

    /**
     * Stops video with the request matching the current source. For any other source the generic
     * stop request is sent.
     */
    @Override
    public synchronized void stopPublishVideo() {
        YCLog.info(TAG,"[Stage]stopPublishVideo appId: " + mAppId + " publishType: " + mPublishType + " isPublishing:" + mIsVideoPublishing + mDescription);
        if(!mIsVideoPublishing) return;
        // The source is re-read from the current config, so a config change after the start
        // selects the stop request for the new source.
        if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCameraPublish(mStreamId));
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopRawVideoPublish(mStreamId));
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(mStreamId, mAppId));
        } else {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopPublishVideo());
        }
        // Releases the readback helper that pushTextureToSoftEncode initializes, so the next
        // session starts it afresh.
        HYDrawUtil.getInstance().uninit();
        mIsVideoPublishing = false;
        // Resets auto-clarity state so the next video session takes a new snapshot and counts
        // frame-rate switches from zero.
        mInitCfgFlag = true;
        mautoFpsSwitchCnt = 0;
    }

    /**
     * Stops the local save on the current mStreamId and closes the mic flag. mStreamId is left
     * unchanged.
     */
    @Override
    public synchronized void stopSaveLocalAudio() {
        YCLog.info(TAG, "[Stage]stopSaveLocalAudio isSaving:"+ mIsAudioSaving +" appId: " + mAppId + " streamId:" + Long.toUnsignedString(mStreamId) + mDescription);
        if (!mIsAudioSaving) {
            return;
        }
        mIsAudioSaving = false;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioSaveLocal(mStreamId));
        mIsMicOpened = false;
    }

    /**
     * Toggles between 1 and 0 from the last value, which commitConfig resets to the configured
     * camera on every config commit.
     */
    @Override
    public void switchCamera() {
        YCLog.info(TAG, "switchCamera, appId: " + mAppId + mDescription);
        mCameraType = mCameraType == 1 ? 0 : 1;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSwitchCamera(mCameraType));
    }

    /**
     * While video is publishing, makes bitRate the new maximum and lowers the minimum to bitRate
     * only when bitRate is at or below it, so min never exceeds max. For example, min 500 and max
     * 2000 become 300/300 for 300, or 500/1500 for 1500. The caller's config object is changed in
     * place.
     */
    @Override
    public void updateBitrate(int bitRate) {
        if (isVideoPublishing()) {
            Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
            // Lowering the minimum together with the maximum keeps the range valid when the new
            // cap is below the old floor.
            if (bitRate <= mConfig.getMinCodeRate()) {
                mConfig.setMinCodeRate(bitRate);
            }
            // Both limits are then sent globally and per stream, and the engine bitrate is set
            // directly.
            mConfig.setMaxCodeRate(bitRate);
            configs.put(11, mConfig.getMinCodeRate());
            configs.put(12, mConfig.getMaxCodeRate());
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, configs));
            HYMedia.getInstance().setBitrate(mStreamId, bitRate);
        }
    }

    /**
     * Passes all arguments to the engine unchanged, converting only the type enum to its value.
     */
    @Override
    public void updatePublishVelnoFen(String velnoFenId, String velnoFenName,  String velnoFenStreamId,
                                      HYConstant.VelnoFenType velnoFenType,
                                      Vector<HYConstant.velnoFenMediaInputInfo> velnoFenMediaInputInfo,
                                      Vector<HYConstant.velnoFenResourceInputInfo> velnoFenResourceInputInfo,
                                      HYConstant.VelnoFenCdnInfo velnoFenCdnInfo,
                                      HYConstant.VelnoFenOutputInfo velnofenOutputInfo) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateVelnoFen(velnoFenId, velnoFenName, velnoFenStreamId,
                velnoFenType.getValue(), velnoFenMediaInputInfo, velnoFenResourceInputInfo, velnoFenCdnInfo, velnofenOutputInfo));
    }

    /**
     * Same as the two-argument form with level 1.
     */
    @Override
    public void enableNoiseSuppression(boolean isEnable) {
        HYMedia.getInstance().SetDenoise(isEnable, 1);
    }

    /**
     * Overload for the non-common request type, used by stopPublish. It also returns the request's
     * own version.
     */
    @Override
    public int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq reqInfo) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloudStreamTaskModify(reqInfo));
        return reqInfo.getVersion();
    }
}
