/*
 * Runs one live publishing session against the HYMedia engine singleton: the caller supplies a
 * config, logs in to get a stream id, then starts audio and video from the microphone, the camera,
 * raw frames or frames the app has already encoded, feeding external frames through the push
 * methods. Engine events reach a private handler thread as Messages, where handle() matches them
 * to the current stream, updates link state and calls the publish listener; when the app runs the
 * encoder it also picks a new frame rate and bitrate from a fixed table. setConfig must come
 * before login and the start methods because they read mConfig directly, and per-stream requests
 * use mStreamId, which is 0 before login and after logOut. Login, logout and publish start and
 * stop share this object's monitor, while background-music players sit in a URL-keyed map under a
 * separate lock. release() unregisters the handler, logs out, stops whatever is still running and
 * quits the thread.
 */
package com.dallevex.sdk.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.live.AudioFilePlayer;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.streamManage.streamManagementClient;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.YCVideoPreview;
import com.dallevex.sdk.newapi.Rtc.HYCameraPreViewLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HYLivePublisher {
    private static final String TAG = "HYSDK/HYLivePublisher";
    /**
     * Identity hash of this instance, passed as the last argument of both YCStartPublish requests
     * built in login.
     */
    private long sessionId = System.identityHashCode(this);

    /**
     * Bound to mHandleThread's looper; engine events and the camera callbacks installed by
     * startCameraPreview are queued here, so handle() runs them one at a time on that thread.
     */
    private Handler mMsgHandler;
    /**
     * Posts view work to the UI thread, because the preview layout may only be changed there.
     */
    private Handler mMsgMainHandler = new Handler(Looper.getMainLooper());

    private HandlerThread mHandleThread;
    /**
     * Holds 1 or 0; commitConfig sets it from the front-camera flag, switchCamera flips it, and
     * startCameraPreview sends it with YCStartCamera.
     */
    private int mCameraType = 1;
    /**
     * Set by startCameraPreview; the preview view is added to it and cleared from it on the main
     * thread in handle().
     */
    private HYCameraPreViewLayout mCameraPreViewLayout = null;

    /**
     * Atomic so login and logOut can test and flip it in one step; handle() reads it from the
     * handler thread.
     */
    private AtomicBoolean mIsLogin = new AtomicBoolean(false);
    /**
     * Engine tick count taken in login; handle() withholds link-error reports until 15000 ticks
     * have passed since this stamp.
     */
    private long mLoginStamp = 0;
    /**
     * Address from the last connected link-info message, written on the handler thread and reset
     * to 0 when the link drops; getPublishIpStr formats it as four bytes.
     */
    private int mPublishIp = 0;
    private boolean mIsLinkConnect = false;
    /**
     * Flipped with getAndSet so that start and stop each act once; every push method for video
     * checks it before forwarding a frame.
     */
    private AtomicBoolean mIsVideoPublishing = new AtomicBoolean(false);
    private AtomicBoolean mIsAudioPublishing = new AtomicBoolean(false);
    /**
     * Set by startSaveLocalAudio and cleared by stopSaveLocalAudio; release() reads it to stop a
     * recording that is still running.
     */
    private boolean mIsAudioSaving = false;
    private boolean mIsPreviewing = false;
    /**
     * True while the microphone feeds a publish or a local recording; handle() drops
     * capture-volume reports while it is false.
     */
    private boolean mIsMicOpened = false;
    /**
     * Set by a successful playBGM and cleared once stopBGM or stopAllBGM empties the player map.
     */
    private boolean mIsBGMPlaying = false;
    private boolean mIsScreenCaputure = false;
    /**
     * Protocol copied from the config in login and startPublishVideo; logOut picks its leave
     * request from this copy, not from the current config.
     */
    private HYConstant.PUBLISH_PROTOCOL mPublishType = HYConstant.PUBLISH_PROTOCOL.UNKNOWN_PUBLISH;

    /**
     * Read once from HYMedia at construction and sent with every app-level config request.
     */
    private int mAppId = 0;
    /**
     * Set through setSid and passed to YCStartPublish and YCStartUploadTest; stays 0 if setSid is
     * never called.
     */
    private long mSid = 0;
    /**
     * Engine id of the current stream: generated from the stream name in login or from the file
     * path in startSaveLocalAudio, and reset to 0 by logOut. handle() compares incoming events
     * with it, and most requests here carry it.
     */
    private long mStreamId = 0;

    /**
     * Must be set through setConfig before login, the start methods or the push methods, which
     * read it without a null check.
     */
    private HYLivePublisherConfig mConfig = null;
    private AudioFilePlayer mAudioFilePlayer = null;
    private AudioFilePlayer.PlayerEndNotify mPlayerEndNotify = null;
    /**
     * Every listener call in this class sits behind a null check, so events are dropped while no
     * listener is set.
     */
    private HYLivePublishListenerAdapter mPublishListener = null;
    /**
     * Appended to log lines so entries from different publisher instances can be told apart.
     */
    private String mDescription = "";
    private String mStreamName = "";
    private long mSeqId = 0;
    private String mExtParam = "";
    private String mAppSysName = "";
    /**
     * Within this class it is only checked for null, in handleRtmpReconnection when advance
     * reconnection is switched off.
     */
    private streamManagementClient mStreamManagementClient = null;
    /**
     * Filled by setGetPushConfParam and, like mStreamManagementClient, only checked for null in
     * handleRtmpReconnection.
     */
    private HYPublishConfigParam publishConfigParam = null;

    private int mActualBandWidth = 0;

    /**
     * Narrows the encoder range to the given bitrate while video is publishing: the max becomes
     * the bitrate and the min drops to it when the bitrate is at or below the min. Example: min
     * 800, max 2000, bitrate 600 gives min 600 and max 600; bitrate 1500 leaves min 800 and sets
     * max 1500. The change is written into mConfig itself, so later commits and findBestConfig's
     * clamping use the new limits, and it is sent both app-wide and for this stream before the
     * stream bitrate is set.
     */
    public void updateBitrate(int bitrate) {
        if (isVideoPublishing()) {
            Map<Integer, Integer> configs = new HashMap<>();
            if (bitrate <= mConfig.getMinCodeRate()) {
                mConfig.setMinCodeRate(bitrate);
            }
            mConfig.setMaxCodeRate(bitrate);
            configs.put(11, mConfig.getMinCodeRate());
            configs.put(12, mConfig.getMaxCodeRate());
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, configs));
            HYMedia.getInstance().setBitrate(mStreamId, bitrate);
        }
    }

    private boolean mSetBwFlag = true;

    /**
     * Targets chosen by adjustEncCfgByBitRate and reported through onClarityConfigChange; after
     * the first adaptation they are also the starting point of the next one.
     */
    private int mDstVideoBitrate = 0;
    private int mDstVideoFrameRate = 0;
    //初始配置的帧率
    private int mInitVideoFps = 0;
    //初始配置的码率，用于配置适配码率的档位
    private int mInitVideoCodeRate = 0;
    /**
     * Row of mFpsBitrate chosen on the first adaptation by matching the initial fps and bitrate to
     * each row's first pair; if no row matches it keeps its earlier value, 0 on a new instance.
     */
    private int mModelNum = 0;
    /**
     * Counts adaptations that changed the frame rate; sent to the engine with YCGetAutoStaticsData
     * and reset by stopPublishVideo.
     */
    private int mautoFpsSwitchCnt = 0;
    /**
     * True until the first in-range adaptation records the initial fps and bitrate; setConfig and
     * stopPublishVideo set it again so the next adaptation starts from the config.
     */
    private boolean mInitCfgFlag = true;

    //初始化配置分辨率，自适应不会调整
    private int mDstVideoWidth = 0;
    private int mDstVideoHeight = 0;

    //true:编码能跟上，false：编码跟不上
    private boolean encodeBitrateEnough = true;

    /**
     * Message codes for camera callbacks sent to mMsgHandler; they share the msg.what space with
     * the engine codes that handle() switches on, so their values must not collide with those. The
     * private constructor keeps the class from being instantiated.
     */
    public static class CameraOperation {
        private static final int CAMERA_PREVIEW_CREATED = 1;
        private static final int CAMERA_PREVIEW_STOP = 2;
        private static final int CAMERA_PREVIEW_SUCCESS = 3;
        private static final int CAMERA_OPEN_FAILED = 4;

        private CameraOperation() {
        }
    }

    /**
     * Guards mFilePlayers and the player calls made while walking it; the BGM methods take this
     * lock rather than the object's monitor, so music control never waits on login or publish
     * calls.
     */
    private Object mFilePlayerLock = new Object();
    /**
     * Last volume given to setMicVolume, 100 by default; setMicMute(false) and a microphone
     * startPublishAudio restore it.
     */
    private AtomicInteger mMicVolume = new AtomicInteger(100);
    /**
     * Last volume given to setBGMVolume, 100 by default; setBGMMute(false) applies it to every
     * player.
     */
    private AtomicInteger mBGMVolume = new AtomicInteger(100);
    /**
     * When true, startPublishAudio skips restoring mMicVolume, so the microphone stays at the 0
     * set by setMicMute.
     */
    private boolean mMicMute = false;
    /**
     * One player per URL; playBGM replaces any existing player registered under the same URL.
     */
    private Map<String, AudioFilePlayer> mFilePlayers = new HashMap<String, AudioFilePlayer>();

    /**
     * Private so instances come only from create(); each one starts its own handler thread in
     * init().
     */
    private HYLivePublisher() {
        init();
    }

    /**
     * The thread is started before getLooper(), which blocks until the looper exists; the handler
     * is built on that looper and only then registered with HYMedia, so the first engine event
     * already finds a running queue.
     */
    private void init() {
        mHandleThread = new ShadowHandlerThread("[HY]LivePublisher", "\u200bcom.huya.sdk.api.HYLivePublisher");
        ShadowThread.setThreadName(mHandleThread, "\u200bcom.huya.sdk.api.HYLivePublisher").start();
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HYLivePublisher.this.handle(msg);
            }
        };
        mAppId = HYMedia.getInstance().getAppId();

        mDescription = " livePublisher@" + Integer.toHexString(this.hashCode());

        // From here until release() removes it, HYMedia delivers its event messages to this
        // instance's handler.
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
        YCLog.info(TAG, "create live player: " + mDescription);
    }

    private int[][] mResolution = {{1920, 1080}};
    /**
     * Six adaptation models, each ten {fps, bitrate} pairs with fps falling from 24 to 15 and the
     * bitrate falling with it. A row's first pair identifies the model from the initial config,
     * and its first and last bitrates bound the range findBestConfig maps onto frame rates.
     */
    private int[][][] mFpsBitrate = {
            {
                    //24fps
                    {24, 4000},
                    {23, 2900},
                    {22, 2700},
                    {21, 2500},
                    {20, 2300},
                    {19, 2100},
                    {18, 1800},
                    {17, 1500},
                    {16, 1200},
                    {15, 1000}
            },
            {
                    //24fps
                    {24, 3000},
                    {23, 2500},
                    {22, 2200},
                    {21, 2000},
                    {20, 1800},
                    {19, 1700},
                    {18, 1500},
                    {17, 1300},
                    {16, 1100},
                    {15, 1000}
            },
            {
                    //24fps
                    {24, 2400},
                    {23, 2100},
                    {22, 2000},
                    {21, 1900},
                    {20, 1800},
                    {19, 1600},
                    {18, 1400},
                    {17, 1200},
                    {16, 1000},
                    {15, 800}
            },
            {
                    //24fps
                    {24, 2000},
                    {23, 1900},
                    {22, 1700},
                    {21, 1500},
                    {20, 1400},
                    {19, 1300},
                    {18, 1200},
                    {17, 1100},
                    {16, 1000},
                    {15, 800}
            },
            {
                    //24fps
                    {24, 1400},
                    {23, 1250},
                    {22, 1150},
                    {21, 1000},
                    {20, 900},
                    {19, 800},
                    {18, 700},
                    {17, 650},
                    {16, 550},
                    {15, 500}
            },
            {
                    //24fps
                    {24, 750},
                    {23, 700},
                    {22, 650},
                    {21, 600},
                    {20, 550},
                    {19, 500},
                    {18, 400},
                    {17, 300},
                    {16, 250},
                    {15, 200}
            }
    };

    /**
     * Each call builds a separate publisher with its own thread and engine registration; release()
     * must be called to undo both.
     */
    static public HYLivePublisher create() {
        return new HYLivePublisher();
    }

    /**
     * Runs on mHandleThread for each queued message. Cases 101, 201, 113 and 215 require the
     * event's stream id to equal a nonzero mStreamId; most other engine cases only compare ids, so
     * they also match id 0 while no stream is set, and cases 208, 212, 219, 803 and 830 forward
     * without any stream check.
     */
    public void handle(Message msg) {
        switch (msg.what) {
            case 101:
                YCMessage.VideoLinkInfo linkInfo = (YCMessage.VideoLinkInfo) msg.obj;
                // This branch takes link info for other streams or for stream 0; only stream 0
                // with state 16 raises onVideoLinkError, and only when logged in for at least
                // 15000 ticks, so such reports in the first 15000 ticks after login are ignored.
                if (!(mStreamId == linkInfo.streamID && linkInfo.streamID != 0)) {
                    if (linkInfo.streamID == 0 && linkInfo.state == 16) {
                        if (mIsLogin.get() && (HYMedia.getTickCount() >= (mLoginStamp + 15000L))) {
                            if (null != mPublishListener) {
                                mPublishListener.onVideoLinkError();
                                YCLog.info(TAG, "onVideoLinkInfoNotity, LinkError " + linkInfo.state);
                            }
                        }
                    }
                } else if (linkInfo.state == 1) {
                    mIsLinkConnect = true;
                    mPublishIp = linkInfo.ip;
                    if (null != mPublishListener) {
                        mPublishListener.onVideoLinkInfoNotify(linkInfo.ip, linkInfo.port);
                        YCLog.info(TAG, "onVideoLinkInfoNotity, "
                                + "state: " + linkInfo.state + ", "
                                + "ip:" + linkInfo.ip + ", "
                                + "port:" + (int) linkInfo.port);
                    }
                } else if (linkInfo.state == 2) {
                    mPublishIp = 0;
                    mIsLinkConnect = false;
                }

                // Reached for every VideoLinkInfo, including those for other streams that the
                // branches above skipped.
                if (null != mPublishListener) {
                    mPublishListener.onVideoLinkState(linkInfo.state);
                }
                break;
            case 201:
                YCMessage.AudioLinkInfo audioLinkInfo = (YCMessage.AudioLinkInfo) msg.obj;
                // Audio link states 1 and 2 write the same address and connected fields as the
                // video link, so the last report from either decides isConnected().
                if (!(mStreamId == audioLinkInfo.streamId && audioLinkInfo.streamId != 0)) {
                    break;
                }
                if (audioLinkInfo.state == 1) {
                    mPublishIp = audioLinkInfo.ip;
                    mIsLinkConnect = true;
                } else if (audioLinkInfo.state == 2) {
                    mPublishIp = 0;
                    mIsLinkConnect = false;
                }
                break;

            case 208:
                YCMessage.AudioCaptureErrorInfo captureErrorInfo = (YCMessage.AudioCaptureErrorInfo) msg.obj;
                YCLog.info(TAG, "onAudioCaptureError errorType:" + captureErrorInfo.errorType);
                if (null != mPublishListener) {
                    mPublishListener.onAudioCaptureError(captureErrorInfo.errorType);
                }
                break;

            case 212:
                YCMessage.AudioCaptureVolumeInfo audioCaptureVolumeInfo = (YCMessage.AudioCaptureVolumeInfo) msg.obj;
                // Capture volume is forwarded only while the microphone is in use by a publish or
                // a local recording.
                if (!mIsMicOpened) {
                    break;
                }
                if (null != mPublishListener) {
                    mPublishListener.onAudioCaptureVolume(audioCaptureVolumeInfo.volume);
                }
                break;

            case 113:
                YCMessage.VideoPublishStatus publishStatus = (YCMessage.VideoPublishStatus) msg.obj;
                if (mStreamId == publishStatus.streamId && publishStatus.streamId != 0) {
                    YCLog.info(TAG, "onVideoPublishStatus status: " + publishStatus.status + mDescription);
                    // Type 0 goes to the video callback and type 1 to the audio one; other types
                    // are dropped after logging.
                    if (publishStatus.type == 0) {
                        if (null != mPublishListener) {
                            mPublishListener.onVideoPublishStatus(publishStatus.status);
                        }
                    } else if (publishStatus.type == 1) {
                        if (null != mPublishListener) {
                            mPublishListener.onAudioPublishStatus(publishStatus.status);
                        }
                    }
                }
                break;

            case 215:
                YCMessage.PublishReady publishReady = (YCMessage.PublishReady) msg.obj;
                // Locks the same monitor as login, logOut and the publish start and stop methods,
                // so mStreamId cannot change between the comparison and the callback.
                synchronized (this) {
                    if (mStreamId == publishReady.streamId && publishReady.streamId != 0) {
                        if (publishReady.type == 0) {
                            YCLog.info(TAG, "[Stage]onVideoPublishReady type: " + publishReady.type + " status: "
                                    + publishReady.status + " streamId: " + publishReady.streamId + " streamName: " + publishReady.streamName);
                            if (null != mPublishListener) {
                                mPublishListener.onVideoPublishReady(publishReady.status);
                            }
                        } else if (publishReady.type == 1) {
                            YCLog.info(TAG, "[Stage]onAudioPublishReady type: " + publishReady.type + " status: "
                                    + publishReady.status + " streamId: " + publishReady.streamId + " streamName: " + publishReady.streamName);
                            if (null != mPublishListener) {
                                mPublishListener.onAudioPublishReady(publishReady.status);
                            }
                        }
                    }
                }
                break;

            case 503:
                YCMessage.SetVpListResult setVpListResult = (YCMessage.SetVpListResult) msg.obj;
                // Ignored while logged out or when the result belongs to another stream.
                if (!mIsLogin.get()) {
                    break;
                }

                if (setVpListResult.streamId != mStreamId) {
                    break;
                }

                // On status 7 the CDN-forward flag is sent again for this stream as key 499, with
                // the same inverted value commitStreamConfig uses.
                if (setVpListResult.status == 7) {
                    Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
                    configs.put(499, mConfig.isForwardCDN() ? 0 : 1);
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, configs));
                }

                YCLog.info(TAG, "onSetVpListResult type: " + setVpListResult.type + " status: "
                        + setVpListResult.status + " streamName: " + setVpListResult.streamName + " streamId: " + mStreamId + " isForwardCdn: " + mConfig.isForwardCDN() + " " + mDescription);

                if (null != mPublishListener) {
                    mPublishListener.onSetVpListResult(setVpListResult.status);
                }
                break;

            case 217:
                YCMessage.RtmpPublishStatus rtmpPublishStatus = (YCMessage.RtmpPublishStatus) msg.obj;
                if (mStreamId == rtmpPublishStatus.streamId) {
                    YCLog.info(TAG, "onRtmpPublishStatus type: " + rtmpPublishStatus.type + " status: "
                            + rtmpPublishStatus.status + " streamId: " + rtmpPublishStatus.streamId + " streamName: " + rtmpPublishStatus.streamName);
                    if (null != mPublishListener) {
                        // The status is used as an ordinal of PublishStatus, so a value outside
                        // the enum's range throws ArrayIndexOutOfBoundsException on the handler
                        // thread.
                        mPublishListener.onRtmpPublishStatus(IHYLivePublishListener.PublishStatus.values()[rtmpPublishStatus.status]);
                    }
                }
                break;

            case 1111:
                YCMessage.ReportPublishNetwork networkMsg = (YCMessage.ReportPublishNetwork) msg.obj;
                // Both the stream match and a listener are required here, so without a listener
                // not even the log line is written.
                if (mStreamId == networkMsg.streamId && null != mPublishListener) {
                    String protocol = networkMsg.isRtmp ? "rtmp" : "udp";
                    YCLog.info(this, "onReportPublishNetwork " + protocol
                            + " blockTime:" + networkMsg.blockTime + " loss:" + networkMsg.lossRate);
                    mPublishListener.onReportPublishNetwork(networkMsg.isRtmp, networkMsg.blockTime, networkMsg.lossRate);
                }
                break;

            case 122:
                YCMessage.DynamicBitrate bitrateEvent = (YCMessage.DynamicBitrate) msg.obj;
                if (mStreamId == bitrateEvent.streamId) {
                    // Stored before branching so findBestConfig can scale its target bitrate when
                    // the encoder cannot keep up.
                    encodeBitrateEnough = bitrateEvent.bitrateEnough;

                    // For sources the engine encodes itself, the bitrate goes straight to the
                    // stream and the camera; only with the encoded source, where the app runs the
                    // encoder, is the change handed to the listener.
                    if (mConfig.getVideoSource() != HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
                        YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + mStreamId + ",mAppId:" + mAppId + ", bitrate:" + bitrateEvent.bitrate);
                        HYMedia.getInstance().setBitrate(mStreamId, bitrateEvent.bitrate);
                        HYMedia.getInstance().setCameraBitrate(bitrateEvent.bitrate);
                    } else {
                        if (null != mPublishListener) {
                            YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + mStreamId + ",mAppId:" + mAppId + ", bitrate:" + bitrateEvent.bitrate);
                            // With auto clarity on, the reported bitrate is turned into a target
                            // bitrate, frame rate and the configured resolution; otherwise the raw
                            // bitrate is passed on.
                            if (mConfig.getAutoClarity()) {
                                adjustEncCfgByBitRate(bitrateEvent.bitrate);
                                mPublishListener.onClarityConfigChange(mDstVideoBitrate, mDstVideoFrameRate, mDstVideoWidth, mDstVideoHeight);
                            } else {
                                mPublishListener.onVideoBitrateChange(bitrateEvent.bitrate);
                            }
                            // Sends the auto-clarity flag, the switch count and the target frame
                            // rate back to the engine; this is also inside the listener check, so
                            // nothing is reported while no listener is set.
                            HYMedia.getInstance().requestMethod(
                                    new YCMediaRequest.YCGetAutoStaticsData(mAppId, mStreamId, mConfig.getAutoClarity() ? 1 : 0, mautoFpsSwitchCnt, mDstVideoFrameRate));
                        }
                    }
                }
                break;

            case 305:
                YCMessage.AppUplinkFlowInfo flowInfo = (YCMessage.AppUplinkFlowInfo) msg.obj;
                if (mStreamId == flowInfo.streamId) {
                    YCLog.info(TAG, "onAppUplinkFlowNotify streamId:" + flowInfo.streamId + " speakerUid:" + flowInfo.uid + " flow:" + flowInfo.flow + " type:" + flowInfo.type);
                    if (null != mPublishListener) {
                        mPublishListener.onUploadFlow(flowInfo.flow);
                    }
                }
                break;

            case 114:
                YCMessage.VideoUplinkLossRateInfo lossrateInfo = (YCMessage.VideoUplinkLossRateInfo) msg.obj;
                // Logged for every stream, but forwarded only for the current one; cases 1200 to
                // 1202 follow the same pattern.
                YCLog.info(TAG, "onVideoUplinkLossRateNotify lossRate:" + lossrateInfo.lossRate + ", rtt:" + lossrateInfo.rtt);
                if (mStreamId == lossrateInfo.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onVideoUplinkLossRateAndRtt(lossrateInfo.lossRate, lossrateInfo.rtt);
                    }
                }
                break;

            case 218:
                YCMessage.RtmpReconnection rtmp = (YCMessage.RtmpReconnection) msg.obj;
                if (mStreamId == rtmp.streamId) {
                    // Handled under this object's monitor, so it cannot run while login or logOut
                    // is changing the stream.
                    handleRtmpReconnection(rtmp.reason);
                }
                break;

            case 219:
                YCMessage.UploadTestReport uploadTestReport = (YCMessage.UploadTestReport) msg.obj;
                YCLog.info(TAG, "onUploadTestReport result: " + uploadTestReport.result);
                if (null != mPublishListener) {
                    mPublishListener.onUploadTestReport(uploadTestReport.result);
                }
                break;

            case 803:
                YCMessage.CloudStreamTaskRes cloudStreamTaskRes = (YCMessage.CloudStreamTaskRes) msg.obj;
                YCLog.info(TAG, "onCloudStreamTaskRes streanName:" + cloudStreamTaskRes.streamName + ", version:" + cloudStreamTaskRes.version + ", resCode:" + cloudStreamTaskRes.resCode + ", resJson size" + cloudStreamTaskRes.resJson.size());
                if (null != mPublishListener) {
                    mPublishListener.onCloudStreamTaskRes(cloudStreamTaskRes.streamName, cloudStreamTaskRes.version, cloudStreamTaskRes.resCode, cloudStreamTaskRes.resJson);
                }
                break;

            case 830:
                YCMessage.NotifyChannelState state = (YCMessage.NotifyChannelState) msg.obj;
                YCLog.info(TAG, "onNotifyChannelState connId:" + state.connId + " chanType:" + state.chanType + " state:" + state.state + " timestamp:" + state.timestamp);
                if (null != mPublishListener) {
                    mPublishListener.onNotifyChannelState(state.connId, state.chanType, state.state, state.timestamp);
                }
                break;

            case 608:
                YCMessage.EncodedAudioData encodedAudioData = (YCMessage.EncodedAudioData) msg.obj;
                if (mStreamId == encodedAudioData.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onEncodedAudioData(encodedAudioData.encodeType, encodedAudioData.pts, encodedAudioData.data);
                    }
                }
                break;

            case 607:
                YCMessage.EncodedVideoData encodedVideoData = (YCMessage.EncodedVideoData) msg.obj;
                if (mStreamId == encodedVideoData.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onEncodedVideoData(encodedVideoData.frameType, encodedVideoData.pts, encodedVideoData.dts, encodedVideoData.encodeType, encodedVideoData.data);
                    }
                }
                break;

            case 610:
                YCMessage.VideoRequireAnIFrame iFrame = (YCMessage.VideoRequireAnIFrame) msg.obj;
                if (mStreamId == iFrame.streamId) {
                    YCLog.info(TAG, "onVideoRequireAnIFrame" + iFrame.streamId);
                    if (null != mPublishListener) {
                        mPublishListener.onVideoRequireAnIFrame();
                    }
                }
                break;

            case 612:
                YCMessage.EncoderVideoStastic videoStastic = (YCMessage.EncoderVideoStastic) msg.obj;
                if (mStreamId == videoStastic.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onEncoderVideoStastic(videoStastic.pts, videoStastic.starttime, videoStastic.endtime);
                    }
                }
                break;

            case 611:
                YCMessage.EncodedVideoError videoError = (YCMessage.EncodedVideoError) msg.obj;
                if (mStreamId == videoError.streamId) {
                    YCLog.info(TAG, "onVideoEncoderError streamId:" + mStreamId + ", errorCode:" + videoError.errorCode);
                    if (null != mPublishListener) {
                        mPublishListener.onEncodeVideoError(videoError.errorCode, videoError.description);
                    }
                }
                break;
            case 609:
                YCMessage.EncoderException encoderException = (YCMessage.EncoderException) msg.obj;
                if (mStreamId == encoderException.streamId) {
                    YCLog.info(TAG, "onEncoderException streamId:" + mStreamId + ", description:" + encoderException.description);
                    if (null != mPublishListener) {
                        mPublishListener.onEncoderException(encoderException.description);
                    }
                }
                break;
            case 220:
                YCMessage.StartAudioSaveLocal startAudioSaveLocal = (YCMessage.StartAudioSaveLocal) msg.obj;
                if (mStreamId == startAudioSaveLocal.streamId) {
                    YCLog.info(TAG, "onStartSaveLocal sucess streamId: " + startAudioSaveLocal.streamId);
                    if (null != mPublishListener) {
                        mPublishListener.onStartAudioSaveLocalComplete();
                    }
                }
                break;

            case 221:
                YCMessage.StopAudioSaveLocal stopAudioSaveLocal = (YCMessage.StopAudioSaveLocal) msg.obj;
                if (mStreamId == stopAudioSaveLocal.streamId) {
                    YCLog.info(TAG, "onStopSaveLocal sucess streamId: " + stopAudioSaveLocal.streamId + " totalMs:" + stopAudioSaveLocal.totalMs + " url:" + stopAudioSaveLocal.url);
                    if (null != mPublishListener) {
                        mPublishListener.onStopAudioSaveLocalComplete();
                        // Both completion callbacks fire, the second carrying the file URL and
                        // recorded length.
                        mPublishListener.onStopAudioSaveLocalCompleteWithInfo(stopAudioSaveLocal.url, stopAudioSaveLocal.totalMs);
                    }
                }
                break;

            case 1200:
                YCMessage.VideoUploadRate videoUploadRate = (YCMessage.VideoUploadRate) msg.obj;
                YCLog.info(TAG, "onVideoUploadRate frameRate:" + videoUploadRate.frameRate + " bitRate:" + videoUploadRate.bitRate);
                if (mStreamId == videoUploadRate.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onVideoUploadRate(videoUploadRate.frameRate, videoUploadRate.bitRate);
                    }
                }
                break;

            case 1201:
                YCMessage.AudioUploadRate audioUploadRate = (YCMessage.AudioUploadRate) msg.obj;
                YCLog.info(TAG, "onAudioUploadRate frameRate:" + audioUploadRate.frameRate + " bitRate:" + audioUploadRate.bitRate);
                if (mStreamId == audioUploadRate.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onAudioUploadRate(audioUploadRate.frameRate, audioUploadRate.bitRate);
                    }
                }
                break;

            case 1202:
                YCMessage.AudioCaptureRate audioCaptureRate = (YCMessage.AudioCaptureRate) msg.obj;
                YCLog.info(TAG, "onAudioCaptureRate frameRate:" + audioCaptureRate.frameRate + " totalMs:" + audioCaptureRate.totalMs);
                if (mStreamId == audioCaptureRate.streamId) {
                    if (null != mPublishListener) {
                        // One capture-rate message feeds two listener callbacks, the rate and the
                        // total captured milliseconds.
                        mPublishListener.onAudioCaptureRate(audioCaptureRate.frameRate);
                        mPublishListener.onAudioCaptureTotalMs(audioCaptureRate.totalMs);
                    }
                }
                break;

            // Camera codes come from the listener installed in startCameraPreview, not from the
            // engine.
            case CameraOperation.CAMERA_PREVIEW_CREATED:
                final YCVideoPreview preview = (YCVideoPreview) msg.obj;
                // Views may only be changed on the UI thread, so the preview is attached there; if
                // the layout is null when the runnable runs, the view is not added.
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mCameraPreViewLayout) {
                            View view = (View) preview;
                            view.setVisibility(View.VISIBLE);
                            mCameraPreViewLayout.addView(view);
                            YCLog.info(TAG, "CAMERA_PREVIEW_CREATED streamId: " + mStreamId + " streamName: " + mStreamName);
                        }
                    }
                });
                break;

            case CameraOperation.CAMERA_PREVIEW_STOP:
                // Removal is posted to the UI thread as well, after onPreviewStopped has reached
                // this handler.
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mCameraPreViewLayout) {
                            mCameraPreViewLayout.removeAllViews();
                        }
                    }
                });
                break;


            case CameraOperation.CAMERA_OPEN_FAILED:
                // Clearing the flag lets a later startCameraPreview try again.
                mIsPreviewing = false;
                break;

            case 1502:
                YCMessage.BandWidthReport bandWidth = (YCMessage.BandWidthReport) msg.obj;
                YCLog.info(TAG, "onBandWidthReport");
                if (mStreamId == bandWidth.streamId) {
                    if (null != mPublishListener) {
                        mPublishListener.onBandWidthReport(bandWidth.bandWidthMap);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the next frame rate and bitrate for the app's encoder from a bitrate the engine
     * reports. The first call records the initial fps and bitrate from the config, stops if either
     * lies outside the configured ranges, and picks the model row whose first pair matches them;
     * later calls start from the previous targets. Table lookup only runs when the starting fps
     * lies from 15 up to the initial fps and the starting bitrate from 300 to 2000; otherwise the
     * reported bitrate is taken as is and the fps kept.
     */
    public void adjustEncCfgByBitRate(int bitrate) {
        int srcMaxFps = mConfig.getMaxVideoFPS();
        int srcMinFps = mConfig.getMinVideoFPS();
        int srcMaxCodeRate = mConfig.getMaxCodeRate();
        int srcMinCodeRate = mConfig.getMinCodeRate();

        // Resolution is copied from the config on each call and never adapted.
        mDstVideoWidth = mConfig.getVideoWidth();
        mDstVideoHeight = mConfig.getVideoHight();

        int lastFps = 0;
        int lastVideoBitrate = 0;

        //初始化配置，这里将配置的码率及帧率作为最高的码率及档位
        if (mInitCfgFlag) {
            //记住初始配置帧率及码率
            mInitVideoFps = mConfig.getVideoFPS();
            mInitVideoCodeRate = mConfig.getCurCodeRate();

            lastFps = mInitVideoFps;
            lastVideoBitrate = mInitVideoCodeRate;

            //如果初始值在配置范围外，则不去动他
            if (mInitVideoFps > srcMaxFps || mInitVideoFps < srcMinFps ||
                    mInitVideoCodeRate > srcMaxCodeRate || mInitVideoCodeRate < srcMinCodeRate) {
                YCLog.info(TAG, "InitCfg mismatch auotfps strategy, mInitVideoFps:" + mInitVideoFps + " mInitVideoCodeRate:" +
                        mInitVideoCodeRate + " srcMaxFps:" + srcMaxFps + " srcMinFps:" + srcMinFps + " srcMaxCodeRate:" +
                        srcMaxCodeRate + " srcMinCodeRate:" + srcMinCodeRate);
                // Returning here leaves mInitCfgFlag set, so each later report repeats this check,
                // and the bitrate and frame-rate targets reported to the listener stay as they
                // were.
                return;
            }

            // Example: an initial 24 fps with bitrate 3000 matches the first pair of row 1, so
            // mModelNum becomes 1.
            for (int i = 0; i < mFpsBitrate.length; i++) {
                if (mInitVideoFps == mFpsBitrate[i][0][0] && mInitVideoCodeRate == mFpsBitrate[i][0][1]) {
                    mModelNum = i;
                }
            }
            mInitCfgFlag = false;
            YCLog.info(TAG, "Initcfg fps: " + lastFps + " VideoBitrate: " + lastVideoBitrate +
                    " mModelNum:" + mModelNum + " srcMaxFps:" + srcMaxFps + " srcMinFps:" + srcMinFps + " srcMaxCodeRate:" +
                    srcMaxCodeRate + " srcMinCodeRate:" + srcMinCodeRate);
        } else {
            // After the first in-range call, the previous targets are the starting point.
            lastFps = mDstVideoFrameRate;
            lastVideoBitrate = mDstVideoBitrate;
        }

        //仅在帧率不高于初始帧率且不低于15、码率在300到2000之间时调整档位
        if ((lastFps > mInitVideoFps) || lastFps < 15 || lastVideoBitrate > 2000 || lastVideoBitrate < 300) {
            // Example: with row 0's initial 24 fps and 4000, the first call lands here because
            // 4000 is above 2000, so the frame rate stays 24 and the target takes the reported
            // bitrate; the next call starts from that bitrate and reaches the table once it lies
            // between 300 and 2000.
            mDstVideoFrameRate = lastFps;
            mDstVideoBitrate = bitrate;
            YCLog.info(TAG, "No adjustEncCfgByBitRate lastFps: " + lastFps + " lastVideoBitrate: " + lastVideoBitrate
                    + " srcMaxFps: " + srcMaxFps + " srcMinFps: " + srcMinFps);
            return;
        }

        findBestConfig(bitrate, lastFps, lastVideoBitrate);
    }

    /**
     * 设置虚拟麦克的音量
     *
     * @param volume 音量值
     */
    public void adjustMicVolume(int volume) {
        // Unlike setMicVolume, the value is not stored in mMicVolume, so a later unmute or
        // microphone startPublishAudio brings back the stored volume instead of this one.
        Log.i(TAG, "adjustMicVolume: " + volume);
        HYMedia.getInstance().SetVirtualMicVolume(volume);
    }

    /**
     * 设置虚拟Loopback的音量
     *
     * @param volume 音量值
     */
    public void adjustLoopBackVolume(int volume) {
        // Sends the same request as setLoopBackVolume; only the logging differs.
        Log.i(TAG, "adjustLoopBackVolume: " + volume);
        HYMedia.getInstance().SetVirtualLoopBackVolume(volume);
    }

    /**
     * Only sent while video is publishing; otherwise the call does nothing.
     */
    public void forceKeyFrame() {
        if (isVideoPublishing()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCForceKeyFrame(mStreamId));
        }
    }

    /**
     * Maps a bitrate onto a frame rate in row mModelNum and sets the clamped bitrate as the
     * target. Example with a 1280x720 config, row 0 and dstBitrate 2650: rounding gives 2600,
     * which is at most 2700 and above 2500, so the row's third pair gives 22 fps, and the target
     * bitrate is 2650 if that lies inside the config limits.
     */
    private void findBestConfig(int dstBitrate, int lastFps, int lastVideoBitrate) {
        boolean getGoodConfig = false;
        int bitrate = 0;
        //544*960及960*544分辨率的下发码率以50为步长，其余以100为步长
        if ((mDstVideoWidth == 544 && mDstVideoHeight == 960) || (mDstVideoWidth == 960 && mDstVideoHeight == 544)) {
            // Integer division truncates, e.g. 2680 becomes 2650 here and 2600 with the 100 step
            // below.
            bitrate = dstBitrate / 50 * 50;
        } else {
            bitrate = dstBitrate / 100 * 100;
        }

        int dstMaxBitRate = 0;
        int dstMinBitRate = 0;

        //在当前档位模型中查找上次的帧率，找不到时i等于模型数
        int i = 0;
        // Only row mModelNum is searched; if lastFps is among its fps values the loop breaks with
        // i equal to mModelNum, otherwise i runs on to mFpsBitrate.length, 6.
        m:
        for (; i < mFpsBitrate.length; i++) {
            if (i == mModelNum) {
                for (int j = 0; j < mFpsBitrate[i].length; j++) {
                    if (lastFps == mFpsBitrate[i][j][0]) {
                        getGoodConfig = true;
                    }
                }
                if (getGoodConfig == true) {
                    break m;
                }
            }
        }

        /**
         * 对下发码率进行越限调整
         */
        int maxCodeRate = mConfig.getMaxCodeRate();
        int minCodeRate = mConfig.getMinCodeRate();

        // Clamping uses the unrounded dstBitrate, while the frame-rate lookup below uses the
        // rounded value.
        if (dstBitrate >= maxCodeRate) {
            mDstVideoBitrate = maxCodeRate;
        } else if (dstBitrate <= minCodeRate) {
            mDstVideoBitrate = minCodeRate;
        } else {
            mDstVideoBitrate = dstBitrate;
        }

        // Reached when lastFps is not in the row, e.g. an initial 30 fps: the config's max fps is
        // used if the target is at or above the initial bitrate, else its min fps.
        if (i == mFpsBitrate.length) {
            if (mDstVideoBitrate >= mInitVideoCodeRate) {
                mDstVideoFrameRate = mConfig.getMaxVideoFPS();
            } else {
                mDstVideoFrameRate = mConfig.getMinVideoFPS();
            }
            YCLog.info(TAG, "FindBestConfig fail, set Default config mDstVideoBitrate:" + mDstVideoBitrate +
                    " mDstVideoFrameRate:" + mDstVideoFrameRate);

            if (lastFps != mDstVideoFrameRate)
                mautoFpsSwitchCnt++;
            return;
        }

        //根据等级获取对应的码率区间：最大值及最小值
        dstMaxBitRate = mFpsBitrate[i][0][1];
        dstMinBitRate = mFpsBitrate[i][mFpsBitrate[i].length - 1][1];

        //根据码率区间计算档位
        for (int j = 0; j < mFpsBitrate[i].length - 1; j++) {
            if (bitrate > dstMaxBitRate) {
                mDstVideoFrameRate = mFpsBitrate[i][0][0];
                break;
            } else if (bitrate <= dstMinBitRate) {
                mDstVideoFrameRate = mFpsBitrate[i][mFpsBitrate[i].length - 1][0];
                break;
            } else if (bitrate <= mFpsBitrate[i][j][1] && bitrate > mFpsBitrate[i][j + 1][1]) {
                mDstVideoFrameRate = mFpsBitrate[i][j][0];
                break;
            }
        }

        //编码跟不上时，按帧率比例提升码率
        if (!encodeBitrateEnough) {
            // Example: a target of 2650 at 22 fps becomes 2650*24/22 = 2890 with integer division.
            // This happens after clamping, so the result can exceed the config's max code rate.
            mDstVideoBitrate = (mDstVideoBitrate) * 24 / mDstVideoFrameRate;
        }

        // Only a change of frame rate is counted; a bitrate-only change leaves the counter alone.
        if (lastFps != mDstVideoFrameRate)
            mautoFpsSwitchCnt++;

        YCLog.info(TAG, "findBestConfig lastFps: " + lastFps + " lastVideoBitrate: " + lastVideoBitrate + " dstBitrate: " + dstBitrate + " mDstVideoBitrate: " + mDstVideoBitrate + " mDstVideoFrameRate: " + mDstVideoFrameRate + " maxBitrateByModel: " + dstMaxBitRate + " minBitrateByModel: " + dstMinBitRate);
        return;
    }

    /**
     * Sends app-wide encoder and network settings through YCSetConfigs as integer keys, with
     * booleans as 1 or 0. It needs no stream id, unlike commitStreamConfig, and it also resets
     * mCameraType from the front-camera flag.
     */
    public void commitConfig() {
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(102, mConfig.getVideoWidth());
        configs.put(103, mConfig.getVideoHight());
        configs.put(105, mConfig.getCurCodeRate());
        configs.put(104, mConfig.getVideoFPS());
        // Key 122 is 1 when either hardware or HEVC encoding is set.
        configs.put(122, (mConfig.isEncodeHard() || (mConfig.isEncodeHevc())) ? 1 : 0);
        configs.put(127, mConfig.isEncodeHevc() ? 1 : 0);
        configs.put(107, mConfig.isFrontCamera() ? 1 : 0);
        configs.put(121, mConfig.getPresetType());
        configs.put(11, mConfig.getMinCodeRate());
        configs.put(14, mConfig.getCurCodeRate());
        configs.put(12, mConfig.getMaxCodeRate());
        configs.put(13, mConfig.getMaxCodeRate());  //初始码率取最大码率
        configs.put(101, mConfig.getVideoRecordQualityLevel());
        configs.put(201, mConfig.getAudioRecordQualityLevel());
        configs.put(300, mConfig.getAudioMode());
        // Becomes 1 for every protocol except UDP, including the unknown one.
        configs.put(336, mConfig.getType() != HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH ? 1 : 0);
        configs.put(1215, mConfig.getReportNodeType());
        configs.put(1216, mConfig.getmContronNetAppId());
        configs.put(1217, mConfig.getmNodeType());
        configs.put(15, mConfig.isUploadControl() ? 1 : 0);
        configs.put(50, mConfig.getAudioCodeRate());

        configs.put(60, mConfig.useMultiLink() ? 1 : 0);
        configs.put(61, mConfig.isFrameSeqContinuity() ? 1 : 0);
        configs.put(62, mConfig.isUseWeakNet() ? 1 : 0);
        configs.put(1213, mConfig.isEncodedCallback() ? 1 : 0);
        configs.put(1214, mConfig.isEncodedCallback() ? 1 : 0);
        // Inverted: 0 when CDN forwarding is on, 1 when it is off.
        configs.put(499, mConfig.isForwardCDN() ? 0 : 1);
        configs.put(4000, mConfig.getVideoSource().getValue());
        mCameraType = mConfig.isFrontCamera() ? 1 : 0;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
    }

    /**
     * Per-stream copy of the settings, sent with YCSetPublisherConfigs for mStreamId, which also
     * carries keys commitConfig leaves out (108, 4050, 17, 341 and 342). It does nothing until
     * login generates a stream id, which is why login calls it right after generating one.
     */
    public void commitStreamConfig() {
        if (mStreamId == 0) {
            YCLog.info(TAG, "commitStreamConfig streamId == 0 ");
            return;
        }

        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(102, mConfig.getVideoWidth());
        configs.put(103, mConfig.getVideoHight());
        configs.put(105, mConfig.getCurCodeRate());
        configs.put(104, mConfig.getVideoFPS());
        configs.put(122, (mConfig.isEncodeHard() || (mConfig.isEncodeHevc())) ? 1 : 0);
        configs.put(127, mConfig.isEncodeHevc() ? 1 : 0);
        configs.put(108, mConfig.isEncoderLowDelayMode() ? 1 : 0);
        configs.put(336, mConfig.getType() != HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH ? 1 : 0);
        configs.put(107, mConfig.isFrontCamera() ? 1 : 0);
        configs.put(121, mConfig.getPresetType());
        configs.put(11, mConfig.getMinCodeRate());
        configs.put(14, mConfig.getCurCodeRate());
        configs.put(12, mConfig.getMaxCodeRate());
        configs.put(13, mConfig.getMaxCodeRate());  //初始码率取最大码率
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
        configs.put(4000, mConfig.getVideoSource().getValue());
        configs.put(1215, mConfig.getReportNodeType());
        configs.put(1216, mConfig.getmContronNetAppId());
        configs.put(1217, mConfig.getmNodeType());
        configs.put(4050, mConfig.getAudioSource().getValue());
        configs.put(17, mConfig.getPublishMode());
        configs.put(341, mConfig.getAudioSample());
        configs.put(342, mConfig.getAudioChannels());
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, configs));
    }

    /**
     * With advance reconnection switched off, the listener is told only when both
     * setStreamManagementClient and setGetPushConfParam have been called; with it on, every
     * reconnection reason is forwarded.
     */
    private synchronized void handleRtmpReconnection(int reason) {
        if (isUseRtmpReconnectAdvance() == false) {
            if (null == mStreamManagementClient || null == publishConfigParam) {
                YCLog.info(TAG, "handleRtmpReconnection mStreamManagementClient or publishConfigParam is null, streamId: " + mStreamId + " reason:" + reason);
                return;
            }
        }

        YCLog.info(TAG, "handleRtmpReconnection");
        if (null != mPublishListener) {
            mPublishListener.onRtmpNeedReconnection(reason);
        }
    }

    /**
     * True unless the SDK config value equals the string "0"; a missing value counts as switched
     * on.
     */
    private boolean isUseRtmpReconnectAdvance() {
        String sdkConfig = HYMedia.getInstance().getSdkConfig("useRtmpReconnectAdvance");
        return !(sdkConfig != null && "0".equals(sdkConfig));
    }

    public long getStreamId() {
        return mStreamId;
    }

    public boolean isPreviewing() {
        return mIsPreviewing;
    }

    public boolean isVideoPublishing() {
        return mIsVideoPublishing.get();
    }

    public boolean isAudioPublishing() {
        return mIsAudioPublishing.get();
    }

    /**
     * Reflects the last link-info message for this stream, whether audio or video.
     */
    public boolean isConnected() {
        return mIsLinkConnect;
    }

    public void getScreenshot() {

    }

    public void startCaptureScreen() {
        mIsScreenCaputure = true;
    }

    public void stopCaptureScreen() {
        mIsScreenCaputure = false;
    }

    /**
     * Stores the config and pushes it at once, app-wide always and per stream only when a stream
     * id exists. Resetting mInitCfgFlag makes the next adaptation read the initial fps and bitrate
     * again.
     */
    public void setConfig(HYLivePublisherConfig config) {
        mConfig = config;
        commitConfig();
        commitStreamConfig();
        mInitCfgFlag = true;
    }

    public HYLivePublisherConfig getConfig() {
        return mConfig;
    }

    public void setPublishListener(HYLivePublishListenerAdapter listener) {
        // handle() reads this field for each event, so a new listener takes effect with the next
        // message.
        mPublishListener = listener;
    }

    /**
     * Removes the handler first so no further engine events reach this instance; logOut then stops
     * audio and video and leaves the stream, the remaining activities are stopped, and quitting
     * the thread last discards anything still queued.
     */
    public void release() {
        YCLog.info(TAG, "release live publisher streamName: " + mStreamName + " " + mDescription);
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        logOut();

        // The camera status listener is cleared only when this instance has started a preview.
        if (mCameraPreViewLayout != null) {
            HYMedia.getInstance().setCameraStatusListener(null);
        }

        if (mIsScreenCaputure) {
            stopCaptureScreen();
        }

        if (mIsVideoPublishing.get()) {
            stopPublishVideo();
        }

        if (mIsPreviewing) {
            stopCameraPreview();
        }

        if (mIsAudioPublishing.get()) {
            stopPublishAudio();
        }

        if (mIsAudioSaving) {
            stopSaveLocalAudio();
        }

        if (mIsBGMPlaying) {
            stopAllBGM();
        }

        mIsLinkConnect = false;
        mStreamName = "";
        mHandleThread.quit();
    }

    public class St_TsInfo {
        public int id = 0;
        public int ts = 0;
    }

    /**
     * Does nothing while a preview is running. Installs a camera status listener whose callbacks
     * are turned into CameraOperation messages on mMsgHandler, so they are handled on the
     * publisher thread, then asks the engine to open the camera selected by mCameraType.
     */
    public void startCameraPreview(HYCameraPreViewLayout cameraPreViewLayout) {
        YCLog.info(TAG, "startCameraPreview appId: " + mAppId + " streamId: " + mStreamId + " streamName: " + mStreamName + " isPreviewing:" + mIsPreviewing + mDescription);

        if (mIsPreviewing) {
            return;
        }

        mIsPreviewing = true;
        mCameraPreViewLayout = cameraPreViewLayout;

        HYMedia.getInstance().setCameraStatusListener(new HYCameraStatusListener() {
            @Override
            public void onOpenCameraFailed(FailReason failReason, String detailReason) {
                /*失败回调,如果需要进行进一步的提示,可以根据failReason作不同的处理. */
                Log.d(TAG, "CameraStatus: onOpenCameraFailed reason:" + detailReason);
                // Sending this code makes handle() clear mIsPreviewing so the preview can be
                // started again.
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_OPEN_FAILED));
            }

            @Override
            public void onPreviewCreated(YCVideoPreview preview) {
                YCLog.info(TAG, "CameraStatus: onPreviewCreated");
                // A SurfaceView preview is placed above the window's other surfaces before it is
                // handed to the handler.
                if (preview instanceof SurfaceView) {
                    ((SurfaceView) preview).setZOrderOnTop(true);
                }
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_CREATED, preview));
            }

            @Override
            public void onPreviewStartFailed() {
                /*预览失败回调. */
                YCLog.info(TAG, "CameraStatus: onPreviewStartFailed");
            }

            @Override
            public void onPreviewStartSuccess() {
                /*预览成功回调. */
                YCLog.info(TAG, "CameraStatus: onPreviewStartSuccess");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_SUCCESS));
            }

            @Override
            public void onPreviewStopped() {
                /*Camera停止回调. */
                YCLog.info(TAG, "CameraStatus: onPreviewStopped");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_STOP));
            }

            @Override
            public void onVideoRecordStarted() {
                /*录制开始回调. */
                Log.d(TAG, "CameraStatus: onVideoRecordStarted");
            }

            @Override
            public void onVideoRecordStopped() {
                /*录制停止回调. */
                Log.d(TAG, "CameraStatus: onVideoRecordStopped");
            }
        });
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCamera(mCameraType));
    }

    /**
     * Sends the stop request even when no preview is running; the flag is cleared at once, while
     * the view is removed only when onPreviewStopped arrives.
     */
    public void stopCameraPreview() {
        YCLog.info(TAG, "stopCameraPreview appId: " + mAppId + " streamId: " + mStreamId + " streamName: " + mStreamName + " isPreviewing:" + mIsPreviewing + mDescription);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCamera());
        mIsPreviewing = false;
    }

    /**
     * Requires login and a stream id. getAndSet turns repeated calls into no-ops until
     * stopPublishAudio clears the flag; the flag is set before the audio source is checked.
     */
    public synchronized void startPublishAudio() {
        if (!mIsLogin.get()) {
            YCLog.error(TAG, "startPublishAudio without login!!!");
            return;
        }
        if (mStreamId == 0) {
            YCLog.error(TAG, "startPublishAudio streamId:" + mStreamId);
            return;
        }

        YCLog.info(TAG, "[Stage]startPublishAudio isPublishing:" + mIsAudioPublishing + " appId: " + mAppId + " streamId:" + mStreamId + " audio source: " + mConfig.getAudioSource() + " audioChannel:" + mConfig.getAudioChannels() + " audioSample:" + mConfig.getAudioSample() + mDescription);
        if (mIsAudioPublishing.getAndSet(true)) {
            YCLog.warn(TAG, "startPublishAudio is already running!!!");
            return;
        }

        if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartMicPublish(mStreamId));
            // Restores the stored microphone volume unless muted; when muted the volume stays at
            // the 0 set by setMicMute.
            if (!mMicMute) {
                setMicVolume(mMicVolume.get());
            }
            mIsMicOpened = true;
        } else if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {
            // True only for PCM input; encoded audio uses the same request with false.
            boolean pcm16Bytes = mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(mStreamId, mConfig.getAudioChannels(), mConfig.getAudioSample(), mConfig.getAudioRecordQualityLevel(),
                    pcm16Bytes));
            mIsMicOpened = false;
        } else {
            YCLog.error(TAG, "startPublishAudio Error! does not support source type, appId: " + mAppId + " streamId:" + mStreamId + " audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    public synchronized void stopPublishAudio() {
        YCLog.info(TAG, "[Stage]stopPublishAudio isPublishing:" + mIsAudioPublishing + " appId: " + mAppId + " streamId:" + mStreamId + mDescription);

        // Clearing the flag first makes a repeated stop return here; the stop request is chosen
        // from the audio source in the current config.
        if (!mIsAudioPublishing.getAndSet(false)) {
            return;
        }

        if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopMicPublish(mStreamId));
            mIsMicOpened = false;
        } else if ((mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)) || (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED))) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedAudioLive(mStreamId));
        } else {
            YCLog.info(TAG, "stopPublishAudio Error! does not support source type, appId: " + mAppId + "audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    /**
     * Requires login, a stream id and no video publish already running. The video source in the
     * config decides the start request: the camera, raw YUV frames the engine encodes, or frames
     * the app has already encoded.
     */
    public synchronized void startPublishVideo() {
        if (!mIsLogin.get()) {
            YCLog.error(TAG, "startPublishVideo without login!!!");
            return;
        }
        if (mIsVideoPublishing.get()) {
            YCLog.warn(TAG, "startPublishVideo is already running!!!");
            return;
        }
        if (mStreamId == 0) {
            YCLog.error(TAG, "startPublishVideo streamId:" + mStreamId);
            return;
        }

        mPublishType = mConfig.getType();
        YCLog.info(TAG, "[Stage]startPublishVideo protocol: " + mPublishType + " isVideoPublishing:" + mIsVideoPublishing + " source:" + mConfig.getVideoSource() + mDescription);
        // Second test-and-set under the same lock; the flag then stays set for the whole publish,
        // and the video push methods depend on it.
        if (mIsVideoPublishing.getAndSet(true)) {
            return;
        }

        HYMedia.getInstance().setEnableVideoDump(mConfig.getEnableVideoDump());

        if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCameraPublish(mStreamId));
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            // Resolution, fps, current bitrate and encoder flags are read from the config at this
            // moment; later setConfig changes reach the stream through commitStreamConfig.
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRawVideoPublish(mStreamId,
                    mConfig.getVideoWidth(),
                    mConfig.getVideoHight(),
                    mConfig.getVideoFPS(),
                    mConfig.getCurCodeRate(),
                    mConfig.isEncodeHard(),
                    mConfig.isEncodeHevc(),
                    mConfig.isTextureExt(),
                    mConfig.isEncoderLowDelayMode()));
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
            int is265 = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(mStreamId, mAppId, is265, mConfig.getVideoWidth(), mConfig.getVideoHight(), mConfig.getVideoFPS(), mConfig.getCurCodeRate()));
        }
    }

    /**
     * A source not matched by the checks above gets the generic YCStopPublishVideo request.
     * Afterwards the texture helper used by pushTextureToSoftEncode is released and the adaptation
     * state is reset, so the next publish reads the initial config again.
     */
    public synchronized void stopPublishVideo() {
        YCLog.info(TAG, "[Stage]stopPublishVideo appId: " + mAppId + " publishType: " + mPublishType + " isPublishing:" + mIsVideoPublishing + mDescription);

        if (!mIsVideoPublishing.getAndSet(false)) {
            return;
        }

        if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCameraPublish(mStreamId));
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopRawVideoPublish(mStreamId));
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(mStreamId,mAppId));
        } else {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopPublishVideo());
        }

        // 释放纹理渲染工具
        HYDrawUtil.getInstance().uninit();

        mInitCfgFlag = true;
        mautoFpsSwitchCnt = 0;
    }

    /**
     * Registers the stream with the engine: null strings become empty, a stream id is generated
     * from the stream name, the per-stream config is pushed, and YCStartPublish is sent in its UDP
     * or its URL-based form depending on the protocol in the config.
     */
    public synchronized void login(String streamName, long seqId, String extParam, String appSysName) {
        // Only the first call after construction or logOut goes on; the flag is set before any
        // other work.
        if (mIsLogin.getAndSet(true)) {
            return;
        }

        if (null == streamName) {
            streamName = "";
        }
        if (null == extParam) {
            extParam = "";
        }
        if (null == appSysName) {
            appSysName = "";
        }

        // Stamp for the 15000-tick grace period that handle() applies to link errors.
        mLoginStamp = HYMedia.getTickCount();
        mStreamName = streamName;
        mSeqId = seqId;
        mExtParam = extParam;
        // commitStreamConfig needs this id, so it has to be generated first.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName, 0);
        commitStreamConfig();
        mAppSysName = appSysName;
        mPublishType = mConfig.getType();

        YCLog.info(TAG, "login, appId: " + mAppId + " streamName: " + streamName + " streamId:" + mStreamId + " seqId: " + seqId + mDescription + " appSysName: " + appSysName + " pushType:" + (mConfig.getType() == HYConstant.PUBLISH_PROTOCOL.RTMP_PUBLISH ? "RTMP_PUBLISH" : "UDP_PUBLISH"));
        // is441 is true only for audio record quality level 8; startUploadTest applies the same
        // test.
        boolean is441 = Boolean.FALSE.booleanValue();
        if (mConfig.getAudioRecordQualityLevel() == 8) {
            is441 = Boolean.TRUE.booleanValue();
        }

        // Both branches send YCStartPublish with the same session values; the UDP one passes an
        // empty url and path and 0, and the other passes the split url and path and 1.
        if (mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH) {
            // Multi-link use is counted here and released in logOut under the same UDP and
            // useMultiLink conditions.
            if (mConfig.useMultiLink()) {
                HYMedia.getInstance().useMultiLinkCnt();
                HYMedia.getInstance().checkNetWorkState();
            }
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(),
                    mConfig.getStartPublishIs265(), is441, mSeqId,
                    mStreamName.getBytes(), mExtParam.getBytes(), mConfig.getClientType(), mStreamId,
                    mAppSysName.getBytes(), "".getBytes(), "".getBytes(), mConfig.getGameId(), 0, mConfig.getExpectIp(), sessionId));
        } else {
            YCLog.info(TAG, "RTMP_PUBLISH not need startRetryVpTimer");
            String url = "";
            String path = "";
            // With no path in the config, the path is cut from the URL at the last '/' before the
            // last '?'. Example: "a/b/c?d" gives url "a/b/" and path "c?d". A URL without '?', or
            // without a '/' before it, is sent whole with an empty path.
            if (null == mConfig.getPath() || mConfig.getPath().length() == 0) {
                url = mConfig.getUrl();
                int n = url.lastIndexOf('?');
                if (n >= 0) {
                    int m = url.lastIndexOf('/', n);
                    if (m >= 0) {
                        path = url.substring(m + 1);
                        url = url.substring(0, m + 1);
                    }
                }
            } else {

                url = mConfig.getUrl();
                path = mConfig.getPath();
            }
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(),
                    mConfig.getStartPublishIs265(), is441, mSeqId,
                    mStreamName.getBytes(), mExtParam.getBytes(), mConfig.getClientType(), mStreamId,
                    mAppSysName.getBytes(), url.getBytes(), path.getBytes(), mConfig.getGameId(), 1, mConfig.getExpectIp(), sessionId));
        }
        // After the start request, the config's text form is sent for this stream.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCReportSetConfigInfo(mStreamId, 0, mConfig.toString()));
    }

    /**
     * Runs only while logged in. Stops audio and then video, re-entering this monitor as Java
     * permits, releases the multi-link count, leaves the anchor role for the protocol saved at
     * login, quits the group, and zeroes mStreamId so handle() stops matching events for that
     * stream.
     */
    public synchronized void logOut() {
        YCLog.info(TAG, "[Stage]logOut, appId: " + mAppId + " streamId:" + mStreamId + " publishType:" + mPublishType);
        if (!mIsLogin.getAndSet(false)) {
            return;
        }

        stopPublishAudio();
        stopPublishVideo();

        if (mStreamId != 0) {
            if (mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH && mConfig.useMultiLink()) {
                HYMedia.getInstance().unUseMultiLinkCnt();
                HYMedia.getInstance().checkNetWorkState();
            }
            if (mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH) {
                // On UDP a modify request for the stream name with a null second argument goes out
                // before the anchor role is left.
                cloudStreamTaskModify(new HYConstant.CloudStreamTaskModifyReq(mStreamName, null));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(mAppId, mStreamId, mStreamName, 0));
            } else if (mPublishType == HYConstant.PUBLISH_PROTOCOL.RTMP_PUBLISH) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(mAppId, mStreamId, mStreamName, 1));
            }
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitGroup(mStreamId));
        }
        mStreamId = 0;
    }

    /**
     * Only stored; within this class it is checked for null in handleRtmpReconnection and read
     * nowhere else.
     */
    public void setGetPushConfParam(int appId, String streamName, String extParam, long seqId, String appSysName,
                                    int needCamera, int videoSrc, int bitrate, int maxBitrate, String path) {
        publishConfigParam = new HYPublishConfigParam(appId, streamName, extParam, seqId, appSysName, needCamera, videoSrc, bitrate, maxBitrate, path);
    }

    public void setSid(long sid) {
        mSid = sid;
    }

    public void setStreamManagementClient(streamManagementClient client) {
        mStreamManagementClient = client;
    }

    /**
     * Stores the volume for later restores and applies it at once, whatever mMicMute holds.
     */
    public void setMicVolume(int volume) {
        YCLog.info(TAG, "setMicVolume, appId: " + mAppId + " volume: " + volume + mDescription);
        mMicVolume.set(volume);
        HYMedia.getInstance().SetVirtualMicVolume(volume);
    }

    public void setLoopBackVolume(int volume) {
        YCLog.info(TAG, "setLoopBackVolume, appId: " + mAppId + " volume: " + volume + mDescription);
        HYMedia.getInstance().SetVirtualLoopBackVolume(volume);
    }

    public void setBGMVolume(int volume) {
        // Stored even when no player exists, so a later setBGMMute(false) uses it.
        mBGMVolume.set(volume);
        synchronized (mFilePlayerLock) {
            if (mFilePlayers.isEmpty()) {
                YCLog.info(TAG, "setBGMVolume, no BGM playing: " + mDescription);
                return;
            }
            for (AudioFilePlayer audioFilePlayer : mFilePlayers.values()) {
                YCLog.info(TAG, "setBGMVolume, appId: " + mAppId + " volume: " + volume + mDescription + " AudioFilePlayer: " + audioFilePlayer);
                audioFilePlayer.SetPlayerVolume(volume);
            }
        }

    }

    /**
     * Muting sets the microphone to 0 without touching mMicVolume, so unmuting brings back the
     * last stored volume.
     */
    public void setMicMute(boolean mute) {
        YCLog.info(TAG, "setMicMute, appId: " + mAppId + " mute: " + mute + mDescription);
        mMicMute = mute;
        if (mute) {
            HYMedia.getInstance().SetVirtualMicVolume(0);
        } else {
            HYMedia.getInstance().SetVirtualMicVolume(mMicVolume.get());
        }
    }

    public void setBGMMute(boolean mute) {
        YCLog.info(TAG, "setBGMMute, appId: " + mAppId + " mute: " + mute + mDescription);

        // Unmuting restores the last setBGMVolume value, 100 by default.
        long volume = mute ? 0L : mBGMVolume.get();
        synchronized (mFilePlayerLock) {
            if (mFilePlayers.isEmpty()) {
                YCLog.info(TAG, "setBGMMute, no BGM playing: " + mDescription);
                return;
            }
            for (AudioFilePlayer audioFilePlayer : mFilePlayers.values()) {
                YCLog.info(TAG, "setBGMMute, appId: " + mAppId + " mute: " + mute + mDescription + " AudioFilePlayer: " + audioFilePlayer);
                audioFilePlayer.SetPlayerVolume(volume);
            }
        }
    }

    /**
     * Starts a player for the URL, mixed into the publish and played locally, and returns whether
     * it opened.
     */
    public boolean playBGM(final String url) {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "playBGM, appId: " + mAppId + "url: " + url);
            // Removing first keeps at most one player per URL; an old one is stopped and destroyed
            // before its replacement is created.
            AudioFilePlayer audioFilePlayer = mFilePlayers.remove(url);
            if (null != audioFilePlayer) {
                audioFilePlayer.Stop();
                audioFilePlayer.Destroy();
            }

            audioFilePlayer = new AudioFilePlayer();
            audioFilePlayer.SetUrl(url);
            audioFilePlayer.SetFeedBackToMicMode(HYConstant.HYAudioSourceType.AudioSourceTypeMix.getValue());//播放任务外放和推流
            HYMedia.getInstance().SetAecType(0);
            // The end callback calls the listener directly rather than going through mMsgHandler.
            audioFilePlayer.SetPlayerEndHandle(new AudioFilePlayer.PlayerEndNotify() {
                @Override
                public void OnPlayerEnd(String s) {
                    YCLog.info(TAG, "onBGMPlayEnd");
                    if (null != mPublishListener) {
                        mPublishListener.onBGMPlayEnd(s);
                    }
                }
            });
            // Only a player that opens is stored and started; on failure the method returns false
            // and mIsBGMPlaying is left as it was.
            final boolean ret = audioFilePlayer.Open(url);
            if (ret) {
                mIsBGMPlaying = true;
                mFilePlayers.put(url, audioFilePlayer);
                audioFilePlayer.Play();
                return true;
            }
            YCLog.info(TAG, "AudioFilePlayer failed to open url: " + mAppId + "url: " + url);
        }

        return false;
    }

    public void pauseBGM(String url) {
        YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " url: " + url);

        synchronized (mFilePlayerLock) {
            // A URL with no registered player is logged and otherwise ignored; resumeBGM behaves
            // the same way.
            AudioFilePlayer audioFilePlayer = mFilePlayers.get(url);
            YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " AudioFilePlayer: " + audioFilePlayer);
            if (null != audioFilePlayer) {
                audioFilePlayer.Pause();
            }
        }
    }

    public void resumeBGM(String url) {
        YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " url: " + url);

        synchronized (mFilePlayerLock) {
            AudioFilePlayer audioFilePlayer = mFilePlayers.get(url);
            YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " AudioFilePlayer: " + audioFilePlayer);
            if (null != audioFilePlayer) {
                audioFilePlayer.Resume();
            }
        }
    }

    public void stopBGM(String url) {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "stopBGM, appId: " + mAppId + " url: " + url);

            // Clears mIsBGMPlaying once the map is empty, even when this URL had no player.
            AudioFilePlayer audioFilePlayer = mFilePlayers.get(url);
            if (null != audioFilePlayer) {
                mFilePlayers.remove(url);
                audioFilePlayer.Stop();
                audioFilePlayer.Destroy();
            }

            if (mFilePlayers.isEmpty()) {
                mIsBGMPlaying = false;
            }
        }
    }

    /**
     * Returns 0 when no player is registered for the URL.
     */
    public long getMusicDuration(String url) {
        long ret = 0;
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + mDescription);
            AudioFilePlayer audioFilePlayer = mFilePlayers.get(url);
            if (null == audioFilePlayer) {
                return ret;
            }
            YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + " AudioFilePlayer: " + audioFilePlayer);
            ret = audioFilePlayer.GetTotalPlayLengthMS();
        }
        return ret;
    }

    public void stopAllBGM() {
        synchronized (mFilePlayerLock) {
            YCLog.info(TAG, "stopAllBGM, appId: " + mAppId);
            // Every player is stopped and destroyed before the map is cleared, so later calls with
            // any URL find nothing.
            for (AudioFilePlayer audioFilePlayer : mFilePlayers.values()) {
                if (null != audioFilePlayer) {
                    audioFilePlayer.Stop();
                    audioFilePlayer.Destroy();
                }
            }
            mFilePlayers.clear();
            mIsBGMPlaying = false;
        }

    }

    /**
     * Toggles between 1 and 0 and sends the new value; a later startCameraPreview opens the same
     * camera.
     */
    public void switchCamera() {
        YCLog.info(TAG, "switchCamera, appId: " + mAppId + mDescription);
        mCameraType = mCameraType == 1 ? 0 : 1;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSwitchCamera(mCameraType));
    }

    public int getPublishIp() {
        return mPublishIp;
    }

    public String getPublishIpStr() {
        int B1 = (mPublishIp >> 24) & 0xff;
        int B2 = (mPublishIp >> 16) & 0xff;
        int B3 = (mPublishIp >> 8) & 0xff;
        int B4 = mPublishIp & 0xff;
        return "" + B1 + "." + B2 + "." + B3 + "." + B4;
    }

    public void setAppPublishId(long seqid) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAppPublishId(seqid));
    }

    /**
     * Same request as joinGroup plus a log line; both carry mStreamId, which is 0 before login.
     */
    public void setRoomID(String roomId) {
        YCLog.info(TAG, "setRoomID " + roomId);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinGroup(mStreamId, roomId));
    }

    public void joinGroup(String roomId) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinGroup(mStreamId, roomId));
    }

    public void quitGroup() {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitGroup(mStreamId));
    }

    public void sendStructuredMessage(HYConstant.HyStructuredMessageType type, String msg) {
        YCLog.info(TAG, "sendStructuredMessage type" + type);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSendStructuredMessage(mStreamId, type.getValue(), msg));
    }

    public void stopPublishVelnoFen() {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopVelnoFen());
    }

    public void updatePublishVelnoFen(String origin, String taskId, String backGroupUrl, HYConstant.VelnoFenType type, Vector<HYConstant.velnoFenMediaInputInfo> vecMediaInfo, Vector<HYConstant.velnoFenResourceInputInfo> vecResourceInfo, HYConstant.VelnoFenCdnInfo cdnInfo, HYConstant.VelnoFenOutputInfo outputInfo) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateVelnoFen(origin, taskId, backGroupUrl, type.getValue(), vecMediaInfo, vecResourceInfo, cdnInfo, outputInfo));
    }

    /**
     * Both overloads send the request and return the version held by the request object.
     */
    public int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyCommonReq mReq) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloudStreamTaskModifyCommon(mReq));
        return mReq.getVersion();
    }

    public int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq mReq) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloudStreamTaskModify(mReq));
        return mReq.getVersion();
    }

    /**
     * Starts an upload test with the given bandwidth, interval and duration, plus fixed values 150
     * and 100 for the mid and high rate keys and sequence id 10000.
     */
    public void startUploadTest(int timeStamp, int bandWidth, int timeOut, String appName) {
        Map<Integer, Integer> netConifgs = new HashMap<>();
        netConifgs.clear();
        netConifgs.put(HYConstant.NetWorkTestConfig.BandWidthValue.value, bandWidth);
        netConifgs.put(HYConstant.NetWorkTestConfig.NetWorkResInterval.value, timeStamp);
        netConifgs.put(HYConstant.NetWorkTestConfig.NetWorkTestDuration.value, timeOut);
        netConifgs.put(HYConstant.NetWorkTestConfig.BandWidthMid_Rata.value, (int) 150);
        netConifgs.put(HYConstant.NetWorkTestConfig.BandWidthHigh_Rate.value, (int) 100);
        boolean is441 = Boolean.FALSE.booleanValue();
        if (mConfig.getAudioRecordQualityLevel() == 8) {
            is441 = Boolean.TRUE.booleanValue();
        }
        // Uses its own stream id from the fixed name, leaving mStreamId and the publish state
        // untouched.
        long streamId = HYMedia.getInstance().generateStreamId("uploadTest", 0);
        YCMediaRequest.YCStartUploadTest yStartTest = new YCMediaRequest.YCStartUploadTest(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(),
                mConfig.getStartPublishIs265(), is441, 10000, "uploadTest".getBytes(),
                "".getBytes(), mConfig.getClientType(), streamId,
                appName.getBytes(), netConifgs);
        HYMedia.getInstance().requestMethod(yStartTest);
    }

    /**
     * Records microphone audio to the given path; a second call while recording returns early.
     */
    public synchronized void startSaveLocalAudio(String audioPath) {
        if (mIsAudioSaving) {
            YCLog.warn(TAG, "startSaveLocalAudio is already running!!!");
            return;
        }
        // Replaces mStreamId with an id derived from the path, so handle()'s stream filters now
        // match this recording and no longer match any stream from login.
        mStreamId = HYMedia.getInstance().generateStreamId(audioPath, 0);
        YCLog.info(TAG, "[Stage]startSaveLocalAudio isSaving:" + mIsAudioSaving + " appId: " + mAppId + " streamId:" + mStreamId + mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioSaveLocal(mStreamId, audioPath));
        mIsMicOpened = true;
        mIsAudioSaving = true;
    }

    /**
     * mStreamId is left as startSaveLocalAudio set it.
     */
    public synchronized void stopSaveLocalAudio() {
        YCLog.info(TAG, "[Stage]stopSaveLocalAudio isSaving:" + mIsAudioSaving + " appId: " + mAppId + " streamId:" + mStreamId + mDescription);

        if (!mIsAudioSaving) {
            return;
        }

        mIsAudioSaving = false;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioSaveLocal(mStreamId));
        mIsMicOpened = false;
    }

    /**
     * Returns 0 while video is not publishing; otherwise the engine is queried with this
     * publisher's stream id and the given one.
     */
    public int getRunningData(int streamId) {
        if (isVideoPublishing()) {
            return HYMedia.getInstance().getRunningData(mStreamId, streamId);
        }
        return 0;
    }

    public int getReceivedAudioCount() {
        // Audio and video counts return 0 unless their own publish flag is set.
        if (mIsAudioPublishing.get()) {
            return HYMedia.getInstance().getReceivedAudioCount(mStreamId);
        }
        return 0;
    }

    public int getReceivedVideoCount() {
        if (isVideoPublishing()) {
            return HYMedia.getInstance().getReceivedVideoCount(mStreamId);
        }
        return 0;
    }

    public void setRtmpFlowControlPolicy(HYConstant.RtmpFlowControlPolicy policy) {
        YCLog.info(TAG, "setRtmpFlowControlPolicy ");
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRtmpFlowControlPolicy(mStreamId, policy.getValue()));
    }

    public void setExtraMetaData(Map<Byte, Integer> data) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetExtraMetaData(data));
    }

    public int queryEncodeHevcSupport() {
        return HYMedia.getInstance().queryEncodeHevcSupport();
    }

    /**
     * Changes only players that already exist; playBGM gives each new player the mix mode.
     */
    public void SetFeedBackToMicMode(HYConstant.HYAudioSourceType audioMode){
        synchronized (mFilePlayerLock) {
            if (mFilePlayers.isEmpty() == true) {
                YCLog.info(TAG, "SetFeedBackToMicMode, no BGM playing: " + mDescription);
                return;
            }
            for (AudioFilePlayer audioFilePlayer : mFilePlayers.values()) {
                YCLog.info(TAG, "SetFeedBackToMicMode, appId: " + mAppId + " mode: " + audioMode + mDescription + " AudioFilePlayer: " + audioFilePlayer);
                audioFilePlayer.SetFeedBackToMicMode(audioMode.getValue());
            }
        }
    }

    /**
     * YUV原始数据软编接口（附带额外数据）
     * @param encodeType 指定YUV数据类型，细化参考：VIDEO_COLOR_FORMAT
     * @param extraData 额外数据
     * @param data Yuv原始数据
     * @param pts 当前编码输入的时间戳,
     */
    public boolean pushRawVideoDataEx(byte[] data, long pts, HYConstant.VIDEO_COLOR_FORMAT encodeType, byte[] extraData) {
        // Accepted only while video publishes with soft encoding; pts is cast to int, so values
        // beyond Integer.MAX_VALUE wrap.
        if (isVideoPublishing()&&mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(mStreamId, data, (int)pts, encodeType.getValue(), extraData));
            return true;
        } else {
            YCLog.error(TAG, "pushRawVideoDataEx not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
    }

    /**
     * yuv原始数据软编接口
     * @param encodeType VIDEO_COLOR_FORMAT 数据类型
     * @param data Yuv原始数据
     * @param pts 当前编码输入的时间戳,
     */
    public boolean pushRawVideoData(final byte[] data, long pts, HYConstant.VIDEO_COLOR_FORMAT encodeType) {
        if (isVideoPublishing()&&mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(mStreamId, data, (int)pts, encodeType.getValue(),null));
            return true;
        } else {
            YCLog.error(TAG, "pushRawVideoData not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
    }

    /**
     *渲染视频纹理到软编码
     * @param textureId 需要渲染的视频纹理ID
     * @param width 纹理的宽度
     * @param height 纹理的高度
     * @param textureExt 纹理类型
     * @param pts 当前编码输入的时间戳,单位纳秒
     * @param texMatrix_in 纹理变换矩阵
     * @return true 当前模型是软编码模型，
     *         false 当前模型非软编码模型
     */
    public boolean pushTextureToSoftEncode(int textureId, int width, int height, int textureExt, long pts, float[] texMatrix_in, byte[] extraData){
        // Returns true in the soft-encode state even when the helper fails to initialise or yields
        // no data; that frame is then simply not sent.
        if (isVideoPublishing()&&mConfig.isEncodeSoft()) {
            /**
             *将纹理读回RGBA数据后送入软编码
             */
            if(HYDrawUtil.getInstance().init(mConfig.isTextureExt())) {
                byte data[] = HYDrawUtil.getInstance().drainData(textureId, mConfig.getVideoWidth(), mConfig.getVideoHight(), width, height, textureExt, texMatrix_in);
                if(data!=null) {
                    // pts in nanoseconds divided by 1000 twice gives milliseconds, e.g.
                    // 2,000,000,000 becomes 2000.
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRGBAVideoData(mStreamId, data, pts/1000/1000, HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_RGBA.getValue(), mConfig.getVideoWidth(), mConfig.getVideoHight(), extraData));
                }
            }
            return true;
        }else {
            YCLog.error(TAG, "pushTextureToSoftEncode not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
    }

    /**
     * @param textureId 需要渲染的视频纹理ID
     * @param width 纹理的宽度
     * @param height 纹理的高度
     * @param textureExt 纹理类型
     * @param pts 当前编码输入的时间戳,
     * @return true 当前模型是硬编码模型，
     *         false 当前模型非硬编码模型
     */
    public boolean pushVideoTexture(int textureId, int width, int height, int textureExt, long pts, float[] texMatrix_in) {
        // Hardware-encode path: the texture id goes to the engine as is, with pts unchanged.
        if (isVideoPublishing() && mConfig.isEncodeHard()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushVideoTexture(mStreamId, textureId, width, height, textureExt, pts, texMatrix_in, null));
            return true;
        } else {
            YCLog.error(TAG, "pushVideoTexture not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
    }

    /**
     * @param textureId 需要渲染的视频纹理ID
     * @param width 纹理的宽度
     * @param height 纹理的高度
     * @param textureExt 纹理类型
     * @param pts 当前编码输入的时间戳,
     * @return true 当前模型是硬编码模型，
     *         false 当前模型非硬编码模型
     */
    public boolean pushVideoTextureEx(int textureId, int width, int height, int textureExt, long pts, float[] texMatrix_in,byte[] extraData) {
        if (isVideoPublishing() && mConfig.isEncodeHard()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushVideoTexture(mStreamId, textureId, width, height, textureExt, pts, texMatrix_in, extraData));
            return true;
        } else {
            YCLog.error(TAG, "pushVideoTexture not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
    }

    public boolean pushRawAudioData(byte[] data, long timestamp) {
        // Only for the PCM audio source; the whole array is sent, and the last argument is 10 here
        // and 20 in pushRawAudioData20ms.
        if (mIsAudioPublishing.get()&&mConfig.getAudioSource() == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, data, data.length, 1, (int)timestamp, 0, 10));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushRawAudioData20ms(byte[] data, long timestamp) {
        // Unlike the other PCM pushes, no audio-source check is made.
        if (mIsAudioPublishing.get()) {
            // 8字节头：采样率、声道数、16、数据长度，后接PCM数据
            byte[] tmp = new byte[data.length + 8];
            // Example: 48000 Hz stereo gives header bytes 0, 0, 0xBB, 0x80, then 2 and 16, and a
            // 3840-byte payload gives 0x0F, 0x00. The length takes two bytes, so only its low 16
            // bits are stored.
            tmp[0] = (byte)((mConfig.getAudioSample() >> 24) & 0xFF);
            tmp[1] = (byte)((mConfig.getAudioSample() >> 16) & 0xFF);
            tmp[2] = (byte)((mConfig.getAudioSample() >> 8) & 0xFF);
            tmp[3] = (byte)(mConfig.getAudioSample() & 0xFF);
            tmp[4] = (byte)(mConfig.getAudioChannels());
            tmp[5] = 16;
            tmp[6] = (byte)((data.length >> 8) & 0xFF);
            tmp[7] = (byte)(data.length & 0xFF);
            System.arraycopy(data,0,tmp,8,data.length);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, tmp, tmp.length, 1, (int)timestamp, 0, 20));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushRawAudioData(byte[] data, int dataLen, long timestamp) {
        // Same as the two-argument form, but passes dataLen instead of the array length.
        if (mIsAudioPublishing.get()&&mConfig.getAudioSource() == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, data, dataLen, 1, (int)timestamp, 0, 10));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType) {
        // Accepted whatever the video source; the codec flag comes from the HEVC setting.
        if (isVideoPublishing()) {
            int is265 = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(mStreamId, data, dataLen, pts, dts, frameType.getValue(), is265, null, null));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE type, int pts, int dts) {
        // The overloads differ only in defaults: dts equals pts when not given, and the last value
        // is 1 unless a timestamp is passed.
        if (mIsAudioPublishing.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, dataLen, type.getValue(), pts, dts, 1L));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts) {
        if (mIsAudioPublishing.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, dataLen, encodeType.getValue(), pts, pts, 1L));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts, long timestamp) {
        if (mIsAudioPublishing.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, dataLen, encodeType.getValue(), pts, pts, timestamp));
            return true;
        } else {
            return false;
        }
    }

    public boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType, Map<Integer, Integer> extLengthMap) {
        if (isVideoPublishing()) {
            int is265 = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(mStreamId, data, dataLen, pts, dts, frameType.getValue(), is265, extLengthMap, null));
            return true;
        } else {
            return false;
        }
    }

    public void enableNoiseSuppression(boolean enable) {
        // Uses level 1.
        HYMedia.getInstance().SetDenoise(enable, 1);
    }

    public void enableNoiseSuppression(boolean enable, int level) {
        HYMedia.getInstance().SetDenoise(enable,level);
    }

    public boolean getNoiseSuppressionStatus() {
        return HYMedia.getInstance().GetNoiseSuppressionStatus();
    }
}
