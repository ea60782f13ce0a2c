/*
 * Bridges one media stream between the shared engine singleton (HYMedia) and a render player, then
 * reports the stream's events to an IHYPlayerEventHandler. Which render player is used,
 * HYCMediaPlayer or HYMediaPlayer, is fixed once by mEnableNewRender. The constructor adjusts the
 * decoder flags, starts a private HandlerThread, registers its Handler with the engine and builds
 * the render player. Engine messages and render callbacks are then funnelled onto that one thread.
 * There handle() filters them by stream id and forwards them. Setters push integer key/value maps
 * to the engine through requestMethod, scoped to the app id and, once mStreamId is non-zero, to
 * the stream. Subclasses supply start, stop, the stream config and filters, and they can extend
 * handle() through onHandleMessage.
 */
package com.dallevex.sdk.newapi.internal;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hydecoder.ILog;
import com.dallevex.hydecoder.api.HYCLog;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.api.HYCMediaPlayer;
import com.dallevex.hyrender.api.HYCMediaRequest;
import com.dallevex.hyrender.api.HYCRenderFrameBuffer;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.hyrender.api.HYMediaConfig;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYAutoDecodeConfig;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.HYMGaussionBlurParam;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYPlayer.HYStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;
import com.dallevex.sdk.newapi.HYPlayer.VRRenderMode;
import com.dallevex.sdk.newapi.HYSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.render7.BlurParam;
import app.render7.EnhanceConfig;
import app.render7.Logger;

/**
 * Shared base for the SDK's players. It holds per-stream state such as the stream id, cached
 * volumes and metadata, and it routes every render call to whichever render player exists. A
 * subclass must set mStreamId and mStreamConfig and call updatePlayFlag from its start/stop so
 * that the filtering and gating here work.
 */
public abstract class HYPlayerImp implements HYPlayer {

    private static final String TAG = "HYSDK/HYMediaPlayer";

    //上次打印日志的时间, 避免日志过于频繁
    private long mLastPrintRenderVolumeLogTick = 0;
    private long mLastPrintStreamVolumeLogTick = 0;

    /**
     * One parsed entry of the "PlayModeUid" dynamic config, built by checkPlayModeByDymConifg.
     * There the uid becomes the map key, and the other four fields are read from the
     * dash-separated entry.
     */
    public class PlayModeParam {
        public long uid;
        public int line;
        public int loginModle;
        public int videoMinBuffer;
        public int audioMinBuffer;
    };


    /**
     * Set to this in the constructor. It is passed back as the source player in onPlayEvent and
     * onRecvFrameStableInfo callbacks.
     */
    protected HYPlayer mPlayerInterface;
    /**
     * Listener for every event this class forwards. setPlayerEventHandler assigns it on the
     * message thread, and most reads happen there, so an event already queued before the
     * assignment still sees the old listener.
     */
    protected IHYPlayerEventHandler mRtcEventHandler;
    /**
     * Becomes true once, through getAndSet in release(). Adding views, screenshots and error
     * delivery all check it, so nothing reaches a released render player through those paths.
     */
    protected AtomicBoolean mIsRelease = new AtomicBoolean(false);
    /**
     * Legacy render player. It is created only when mEnableNewRender is false and the player is
     * not in audio mode, so it may be null.
     */
    protected HYMediaPlayer mMediaPlayer;
    /**
     * New render player. It is created only when mEnableNewRender is true and the player is not in
     * audio mode. Every use guards against null.
     */
    protected HYCMediaPlayer mCMediaPlayer;
    /**
     * Current player settings. setPlayerConfig and updateConfig replace it with the caller's own
     * object, so min-buffer rewrites made later are visible to that caller.
     */
    protected HYPlayerConfig mPlayerConfig = new HYPlayerConfig();
    protected int mAppId = 0;
    protected String mStreamName = "";//此路流对应的streamName
    /**
     * Engine stream id. Zero means no stream yet: stream-scoped config pushes are skipped, and
     * isMyStreamId rejects every message.
     */
    protected long mStreamId = 0;
    /**
     * Uid of the current speaker, taken from the speaker-start message. It is used as the uid in
     * render-volume callbacks and as the filter for codec-type messages.
     */
    protected long mSpeakerId = 0;
    protected long mBussinessBeginTime=0;
    /**
     * Last mute state asked for. updateStreamVolume sends it again when a speaker starts, so a
     * mute set before audio arrives still takes effect.
     */
    protected boolean mMuteAudioStream = false;
    /**
     * Engine singleton. It is null only through the no-argument constructor.
     */
    protected final HYMedia mMedia;

    protected HYPlayerInitParam mInitParam;
    protected HYStreamConfig mStreamConfig;

    /**
     * Handler on mHandleThread. Every engine message and posted callback runs here, in order.
     * release() sets it to null.
     */
    protected Handler mMsgHandler;
    protected HandlerThread mHandleThread;

    /**
     * True while the subclass reports playback through updatePlayFlag. It decides whether
     * setPlayerConfig applies live updates and whether render-start and mosaic-end notices reach
     * the engine.
     */
    protected AtomicBoolean mIsStart = new AtomicBoolean(false);
    protected HYMDataSource mDataSource;

    /**
     * Video metadata from the last stream-arrive message, cleared on stream stop. The resolution
     * entry packs width in the high 16 bits and height in the low 16 bits.
     */
    protected Map<Byte, Integer> mMetaDatas;
    /**
     * Last render volume from the render-volume message, returned by getSpeakerVolume.
     */
    private int mSpeakeVolume = 0;
    /**
     * Audio level and its on/off flag, kept by setAudioLevel and sent only in updateStreamVolume;
     * null means never set.
     */
    protected Integer mSetAudioLevelValue = null;
    protected boolean bSetAudioLevel = false;
    protected long mTiedStreamId = 0;
    /**
     * The dB value and voice volume stay null until their setters run. updateStreamVolume resends
     * only the ones that are non-null.
     */
    protected Integer mVolumeDb = null;
    protected Integer mVoiceVolume = null;
    protected Object mEventHandlerLock = null;

    protected HYConstant.HYVodVideoInfo mVodVideoInfo = null;

    //是否使用新的渲染模块
    protected boolean mEnableNewRender = true;


    protected String mDescription;
    //当前实例的session id
    protected long mSessionId = System.identityHashCode(this);

    /**
     * Extra heartbeat dimensions. The first map passed in is kept by reference, and later maps are
     * merged into it.
     */
    protected Map<String, String> mHeartBeatReport;
    //是否延迟上报renderstart到业务
    protected boolean mEnableDelayPostRenderStart = false;
    /**
     * Lock for mRestartStreamEventInfoMap and its entries. They are touched both on the message
     * thread and on the render player's callback thread.
     */
    protected final Object mRestartStreamEventObject = new Object();
    /**
     * Per-stream record that lets render start be reported only after stream start, whichever of
     * the two arrives first. The render callback sets recvRenderStart and renderStamp, and
     * handle() sets recvStreamStart.
     */
    public static class RestreamEventInfo {
        boolean recvStreamStart = false;
        boolean recvRenderStart = false;
        long renderStamp = 0;
        long eventStamp = 0;
    }
    /**
     * Looked up by mStreamId. When no entry exists for the current stream, the delay logic is
     * skipped and render start is reported at once.
     */
    protected Map<Long, RestreamEventInfo> mRestartStreamEventInfoMap = new HashMap<>();
    /**
     * Passed to the engine when min buffers are converted in getHysdkMinBuffer.
     */
    protected HYConstant.PULL_STREAM_REASON mPullReason = HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM;

    /**
     * Leaves mMedia null and builds no thread, handler or render player.
     */
    public HYPlayerImp() {
        mMedia = null;
    }

    /**
     * Setup order matters. Decoder flags are settled first, then the message thread and handler,
     * then engine registration, and last the render player with its listeners, so callbacks from
     * the player always find a live handler.
     */
    public HYPlayerImp(HYPlayerInitParam initParam, boolean isLiveStream) {
        mMedia = HYMedia.getInstance();

        //填充初始化参数硬解码开关
        if (!isLiveStream)
        {
            // 只有点播流才需要尝试更新硬解开关
            ChannelSession chSession = mMedia.getChannelSession();
            // For each codec the probe result drives the flag. A result of 3 leaves the caller's
            // flag untouched, 1 sets it true and any other value sets it false. For example,
            // queryH264Support returning 0 turns enableHardwareDecoder off.
            if (chSession != null) {
                int isSupportH264 = chSession.queryH264Support(0);
                if (isSupportH264 != 3) {
                    initParam.enableHardwareDecoder = isSupportH264 == 1 ? true : false;
                }
                int isSupportH265 = chSession.queryHevcSupport(0, false);
                if (isSupportH265 != 3) {
                    initParam.enableHevcHardwareDecoder = isSupportH265 == 1 ? true : false;
                }
            }
        }
        // Callbacks report the player itself as the source.
        mPlayerInterface = this;

        // 创建事件监听线程
        mHandleThread = new ShadowHandlerThread("[HY]HYPlayerImp", "\u200bcom.huya.sdk.newapi.internal.HYPlayerImp");
        ShadowThread.setThreadName(mHandleThread, "\u200bcom.huya.sdk.newapi.internal.HYPlayerImp").start();
        // Every message, whether from the engine or posted locally, goes to handle() on this
        // thread.
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HYPlayerImp.this.handle(msg);
            }
        };
        mDescription = " [HYPlayerImp@" + hashCode() + "]";
        mInitParam = initParam;
        // From here on, engine broadcasts reach this player. release() removes the handler again.
        mMedia.addMsgHandler(mMsgHandler);
        mAppId = mMedia.getAppId();
        mEnableNewRender = HYMedia.getInstance().enableNewRender();
        mEnableDelayPostRenderStart = HYMedia.getInstance().enableDelayPostRenderStartOnRestream();
        // In audio mode no render player is created and no listeners are set. Both player fields
        // stay null, and all render calls become no-ops through their null checks.
        if (!initParam.enableAudioMode) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            // Auto mode replaces both the H.264 and HEVC hardware flags with one decision. That
            // decision comes from the local recommendation in HYAutoDecodeConfig when the engine
            // enables it, and from the engine's queryDecodeMode otherwise. The caller's flag is
            // passed in as the default.
            if (initParam.enableDecodeAutoMode) {
                if (HYMedia.getInstance().enableAutoDecodeLocal()) {
                    boolean isEnableHardwareDecoder = HYAutoDecodeConfig.getRecommendWay(initParam.enableHardwareDecoder);
                    initParam.enableHardwareDecoder = isEnableHardwareDecoder;
                    initParam.enableHevcHardwareDecoder = isEnableHardwareDecoder;
                } else {
                    boolean decodeMode = HYMedia.getInstance().queryDecodeMode(initParam.enableHardwareDecoder);
                    initParam.enableHardwareDecoder = decodeMode;
                    initParam.enableHevcHardwareDecoder = decodeMode;
                }
            }

            // These keys build the creation config read by the render player. The description
            // string lets its logs be matched to this instance.
            mediaConfig.setString("description", mDescription);
            mediaConfig.setString("mime", initParam.codecType.getType());
            mediaConfig.setBoolean("is_live_player", isLiveStream);
            mediaConfig.setBoolean("hardDecode", initParam.enableHardwareDecoder);
            mediaConfig.setBoolean("textureView", initParam.viewType.equals(HYConstant.PlayerViewType.TextureView));
            mediaConfig.setBoolean("hevcHardDecode", initParam.enableHevcHardwareDecoder);
            mediaConfig.setBoolean("VRMode", initParam.enableVRMode);
            mediaConfig.setBoolean("pluginFilterMode", initParam.enablePluginFilter);
            mediaConfig.setBoolean("decode_lowdelay_mode", initParam.enableLowdelayMode);
            mediaConfig.setBoolean("appEnableMultiView", initParam.enableMultiView);
            mediaConfig.setBoolean("enableMultiView", HYMedia.getInstance().getEnableMultiView());
            mediaConfig.setBoolean("enable_multi_mode", HYMedia.getInstance().getEnableMultiDecoer());
            mediaConfig.setBoolean("enable_crop_video_size", HYMedia.getInstance().getEnableEnableCropVideoSize());
            mediaConfig.setObject("enable_add_videoframe_async", HYMedia.getInstance().getDecoderAddVideoFrameMode());
            mediaConfig.setBoolean("enable_only_callback_onRenderStart_once", HYMedia.getInstance().getEnableOnlyCallBackOnRenderStartOnce());
            // VRStyle is added only when VR mode is on and a style was given.
            if( initParam.enableVRMode && initParam.vrStyle!=null ) {
                mediaConfig.setObject("VRStyle", initParam.vrStyle);
            }

            // With an external surface, the surface goes in the config and a flag marks that the
            // render player should use it.
            if (initParam.externalSurface != null) {
                mediaConfig.setSurface(initParam.externalSurface);
                mediaConfig.setBoolean("externalSurface", true);
            }

            if (initParam.audioMode == HYPlayerInitParam.LivePlayerAudioMode.PLAYER_PROXY_AUDIO_WITHOUT_VIDEO) {
                mediaConfig.setBoolean("audio_room_mode", true);
            }

            mediaConfig.setString("app_dynamic_so_path", HYSDK.getInstance().getQualcommSoPath());
            // setMediaPlayerListener dereferences the freshly created player without a null check,
            // so creation must come first.
            createHYMediaPlayer(mediaConfig);
            setMediaPlayerListener();
        }

        YCLog.info(TAG, "create live player param:" + mInitParam + ", enableNewRender:" + mEnableNewRender + mDescription);
    }

    /**
     * Attaches a layout with isWindowTop false. It is skipped when no render player exists or the
     * player is released.
     */
    @Override
    public void addVideoView(Context context, HYMVideoLayout view) {
        YCLog.info(TAG, "addVideoView view:" + view + " isMosaicView:" + false
                + " streamId:" + mStreamId + " isRelease:" + mIsRelease.get()+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null && !mIsRelease.get()) {
                mCMediaPlayer.addVideoLayout(context, view, false);
            }
        } else {
            if (mMediaPlayer != null && !mIsRelease.get()) {
                mMediaPlayer.addVideoLayout(context, view, false);
            }
        }
    }

    /**
     * Same as the two-argument form, but the caller chooses isWindowTop.
     */
    @Override
    public void addVideoView(Context context, HYMVideoLayout view, boolean isWindowTop) {
        YCLog.info(TAG, "addVideoView view:" + view + " isMosaicView:" + isWindowTop
                + " streamId:" + mStreamId + " isRelease:" + mIsRelease.get()+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null && !mIsRelease.get()) {
                mCMediaPlayer.addVideoLayout(context, view, isWindowTop);
            }
        } else {
            if (mMediaPlayer != null && !mIsRelease.get()) {
                mMediaPlayer.addVideoLayout(context, view, isWindowTop);
            }
        }
    }

    /**
     * Passes the caller's view type through to the render player, with isWindowTop false.
     */
    @Override
    public void addVideoView(Context context, HYMVideoLayout view, int viewType) {
        YCLog.info(TAG, "addVideoView view:" + view + " isMosaicView:" + false
                + " streamId:" + mStreamId + " isTextureView:" + viewType + " isRelease:" + mIsRelease.get()+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null && !mIsRelease.get()) {
                mCMediaPlayer.addVideoLayout(context, view, viewType, false);
            }
        } else {
            if (mMediaPlayer != null && !mIsRelease.get()) {
                mMediaPlayer.addVideoLayout(context, view, viewType, false);
            }
        }
    }

    /**
     * Passes both view type and isWindowTop through. It is skipped after release or without a
     * render player.
     */
    @Override
    public void addVideoView(Context context, HYMVideoLayout view, int viewType, boolean isWindowTop) {
        YCLog.info(TAG, "addVideoView view:" + view + " isMosaicView:" + isWindowTop
                + " streamId:" + mStreamId + " isTextureView:" + viewType + " isRelease:" + mIsRelease.get()+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null && !mIsRelease.get()) {
                mCMediaPlayer.addVideoLayout(context, view, viewType, isWindowTop);
            }
        } else {
            if (mMediaPlayer != null && !mIsRelease.get()) {
                mMediaPlayer.addVideoLayout(context, view, viewType, isWindowTop);
            }
        }
    }


    /**
     * Live update used while playing. It adopts the new config, converts its min buffers with
     * getHysdkMinBuffer, pushes app-level buffers unless tie-audio config is used, re-applies the
     * render switch and, when the stream id is known, pushes stream-level settings.
     */
    private void updateConfig(HYPlayerConfig HYPlayerConfig) {
        YCLog.info(TAG, "updateConfig: " + HYPlayerConfig + " streamId:" + mStreamId+mDescription);
        mPlayerConfig = HYPlayerConfig;

        // The converted values are written back into mPlayerConfig, which is the caller's own
        // object.
        int videoMinBuffer = getHysdkMinBuffer(mPlayerConfig.getVideoMinBuffer());
        int audiMinBuffer = getHysdkMinBuffer(mPlayerConfig.getAudioMinBuffer());
        mPlayerConfig.setVideoMinBuffer(videoMinBuffer);
        mPlayerConfig.setAudioMinBuffer(audiMinBuffer);
        // App-scoped buffer keys are sent only when the tie-audio config is off. The stream-scoped
        // push below always carries them.
        if (!mPlayerConfig.isUseTieAudioStreamConfig()) {
            // 只通知视频和音频最小缓存
            Map<Integer, Integer> appConfig = new HashMap<>();
            appConfig.put(106, mPlayerConfig.getVideoMinBuffer());
            appConfig.put(202, mPlayerConfig.getAudioMinBuffer());

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, appConfig));
        }

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableVideoRender(mPlayerConfig.isEnableVideoRender());
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.enableVideoRender(mPlayerConfig.isEnableVideoRender());
            }
        }

        //更新流配置
        if (mStreamId != 0) {
            Map<Integer, Integer> config = new HashMap<>();
            config.put(1211, mPlayerConfig.isCallbackDecodedVideoData() ? 1 : 0);
            config.put(1212, mPlayerConfig.isCallbackDecodedAudioData() ? 1 : 0);
            config.put(1220, mPlayerConfig.getCallbackDecodedAudioDataMode());
            config.put(106, mPlayerConfig.getVideoMinBuffer());
            config.put(202, mPlayerConfig.getAudioMinBuffer());
            // The line id is added only for live stream configs.
            if (mStreamConfig instanceof HYLiveStreamConfig) {
                HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
                config.put(4201, liveStreamConfig.getLineId());
            }
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCSetStreamConfigs(mAppId, config, mStreamId));

        }
    }

    /**
     * Splits on commas by hand. For "a,b" the first pass adds "a" and keeps "b", and the second
     * finds no comma and adds "b". When a comma sits at position 0, the whole remaining string is
     * added as one item: ",a" gives [",a"]. An empty input gives an empty list.
     */
    private List<String> stringToList(String strs) {
        String str = strs;
        List<String> str1 = new ArrayList<String>();
        int index;
        while (str.length() > 0) {
            index = str.indexOf(",");
            if (index <= 0) {
                str1.add(str);
                break;
            }
            String cStr = str.substring(0, index);
            str1.add(cStr);
            index++;
            str = str.substring(index, str.length());
        }
        return str1;
    }

    public boolean checkPlayModeByDymConifg (HYLiveStreamConfig streamConfig, HYPlayerConfig playerConfig) {
        if (streamConfig == null) {
            return false;
        }

        boolean ifSetPlayMode = false;
        try {
            String dynConf = HYMedia.getInstance().getSdkConfig("PlayModeUid");
            // A missing or empty config means no override.
            if (dynConf == null || dynConf.isEmpty()) {
                YCLog.info(TAG, "no playmode config uid:"+streamConfig.getAnchorUid());
                return false;
            }
            // A string made only of commas splits into an empty array, which the check below
            // catches.
            String[] contentInfo = dynConf.split(",");

            YCLog.info(TAG, "find playmode config uid:"+streamConfig.getAnchorUid()+
                    " content:"+dynConf+"length:"+contentInfo.length);
            if (contentInfo.length == 0) {
                YCLog.info(TAG, "no playmode config uid:"+streamConfig.getAnchorUid());
                return false;
            }
            Map<Long, PlayModeParam> PlayModeUidMap = new HashMap<>();
            for(int i=0; i<contentInfo.length; i=i+1) {
                // Entries that do not have exactly five dash-separated fields are skipped. A
                // non-numeric field throws, and the catch below ends all parsing.
                String[] configContent = contentInfo[i].split("-");
                YCLog.info(TAG, "find playmode config uid:"+streamConfig.getAnchorUid()+
                   " content:"+contentInfo[i]+"PlayModeParam.length:"+configContent.length);
                if (configContent.length == 5) {
                    Long uid = Long.parseLong(configContent[0]);
                    PlayModeParam param = new PlayModeParam();
                    param.line = Integer.parseInt(configContent[1]);
                    param.loginModle = Integer.parseInt(configContent[2]);
                    param.videoMinBuffer = Integer.parseInt(configContent[3]);
                    param.audioMinBuffer = Integer.parseInt(configContent[4]);
                    // When a uid appears twice, the later entry replaces the earlier one.
                    PlayModeUidMap.put(uid, param);
                    YCLog.info(TAG, "find one playmode dym config, uid："+uid
                            +" loginModle:"+param.loginModle+" videoMinBuffer:"+param.videoMinBuffer
                            +" audioMinBuffer:"+param.audioMinBuffer);
                }
            }

            if (PlayModeUidMap.containsKey(streamConfig.getAnchorUid()) ) {
                PlayModeParam param = PlayModeUidMap.get(streamConfig.getAnchorUid());
                // The entry applies when its line equals the stream's line id, or when the stream
                // is HY_PRIVATE and the entry's line is 4. An anchor match with neither condition
                // only logs.
                if (streamConfig.getLineId() == param.line ||
                        (streamConfig.getStreamType() == HYConstant.STREAM_MODE_TYPE.HY_PRIVATE && param.line == 4)) {
                    streamConfig.setLoginModel(param.loginModle);
                    if (playerConfig != null) {
                        playerConfig.setVideoMinBuffer(param.videoMinBuffer);
                        playerConfig.setAudioMinBuffer(param.audioMinBuffer);
                        // updatePlayerConfig reads mPlayerConfig, not the argument, so the new
                        // buffers reach the engine only when the two are the same object, as they
                        // are when called from setPlayerConfig.
                        updatePlayerConfig();
                    }
                    ifSetPlayMode = true;
                }
                YCLog.info(TAG, "use new playmode config, uid："+streamConfig.getAnchorUid()+" loginModle:"+param.loginModle
                                +" videoMinBuffer:"+param.videoMinBuffer
                                +" audioMinBuffer:"+param.audioMinBuffer);
            }
        } catch (Exception e) {
            YCLog.info(TAG, "Parse dym config error, uid："+streamConfig.getAnchorUid());
        }
        return ifSetPlayMode;
    }

    @Override
    public abstract boolean addFilter(HYRPluginFilter filter);

    @Override
    public abstract boolean removeFilter(HYRPluginFilter filter);

    /**
     * Sets the engine's virtual speaker volume. No stream id is passed.
     */
    @Override
    public void adjustRenderVolume(int value) {
        YCLog.info(TAG, "adjustRenderVolume:" + value);
        HYMedia.getInstance().SetVirtualSpeakerVolume(value);
    }


    /**
     * Builds the render player chosen by mEnableNewRender. For the new player it adds
     * engine-provided render settings, plus decoder settings when the config asks for hard
     * decoding, and registers the log bridges. Both branches move error callbacks onto the message
     * thread, drop them after release, flag hard-decode failures in HYAutoDecodeConfig and then
     * notify the subclass and the listener.
     */
    public void createHYMediaPlayer(HYMediaConfig config) {
        if (mEnableNewRender) {
            config.setObject("MosaicType", HYMedia.getInstance().queryMosaicType());
            config.setBoolean("enableMosaicWithStrategy", HYMedia.getInstance().enableMosaicWithStrategy());
            config.setBoolean("SwitchViewMode", HYMedia.getInstance().getSwitchViewMode());
            config.setBoolean("DeviceSupportHdr", HYMedia.getInstance().isHDRSupport());// HDR标识
            config.setString("DevicePlatform", HYMedia.getInstance().getPlatform());

            // isHardDecode reads the config built so far, so the hardDecode and hevcHardDecode
            // keys set by the constructor decide whether these keys are added.
            if (HYCMediaPlayer.isHardDecode(config)) {
                config.setObject("DropFrameStrategy", HYMedia.getInstance().getDropFrameStrategy());
                config.setObject("DecoderPoolMaxSize", HYMedia.getInstance().getDecoderPoolMaxSize());
                config.setObject("DecoderPoolThreshold", HYMedia.getInstance().getDecoderPoolThreshold());
                config.setObject("HDRRenderConfig", HYMedia.getInstance().queryHDRRenderConfig());
                config.setBoolean("enableDecodeLowDelayMode", HYMedia.getInstance().enableDecodeLowDelayMode());
                config.setBoolean("enableDumpStream", HYMedia.getInstance().enableDumpStream());
                config.setString("logFilePath", HYMedia.getInstance().getLogFilePath());
            }

            // The log bridges are registered before the player is created, so messages logged
            // during creation also reach YCLog.
            registerDecoderLog();
            registerRenderLog();

            // Errors arrive on the player's own thread. Posting them keeps all listener calls on
            // the message thread.
            mCMediaPlayer = HYCMediaPlayer.create(config, errorCode ->
                    mMsgHandler.post(() -> {
                        YCLog.info(TAG, "onError:" + errorCode + " isRelease:" + mIsRelease.get() + " listener:" + mRtcEventHandler + mDescription);
                        if (mIsRelease.get()) {
                            return;
                        }
                        if (errorCode == HYRDefine.LivePlayerError.HARD_DECODE_ERROR || errorCode == HYRDefine.LivePlayerError.HARD_HEVC_DECODE_ERROR) {
                            HYAutoDecodeConfig.setHardDecodeError(true);
                        }
                        onErrorOccur(errorCode);
                        if (mRtcEventHandler != null) {
                            // The render error is mapped to the public decode-error enum by its
                            // numeric value.
                            HYConstant.HYPlayerVideoDecodeError hyErrorCode = HYConstant.HYPlayerVideoDecodeError.valueOf(errorCode.getValue());
                            mRtcEventHandler.onVideoDecodeError(hyErrorCode);
                        }
                    }));
        } else {
            // Legacy counterpart of the block above, with the same order of checks: the release
            // check, then the hard-decode flag, then onErrorOccur, then the listener.
            mMediaPlayer = HYMediaPlayer.create(config, new HYMediaPlayer.OnErrorListener() {
                @Override
                public void onError(final HYConstant.LivePlayerError errorCode) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onError:" + errorCode + " isRelease:" + mIsRelease.get() + " listener:" + mRtcEventHandler + mDescription);
                            if (mIsRelease.get()) {
                                return;
                            }
                            if (errorCode == HYConstant.LivePlayerError.HARD_DECODE_ERROR || errorCode == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR) {
                                HYAutoDecodeConfig.setHardDecodeError(true);
                            }
                            onErrorOccur(errorCode);
                            if (mRtcEventHandler != null) {
                                HYConstant.HYPlayerVideoDecodeError hyErrorCode = HYConstant.HYPlayerVideoDecodeError.valueOf(errorCode.getValue());
                                mRtcEventHandler.onVideoDecodeError(hyErrorCode);
                            }
                        }
                    });
                }
            });
        }
    }

    //注册 decoder 日志
    private void registerDecoderLog() {
        HYCLog.registerLogger(new ILog() {
            @Override
            public void debug(String tag, String msg) {
                YCLog.debug(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                YCLog.error(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                YCLog.info(tag, msg);
            }

            @Override
            public void verbose(String tag, String msg) {
                YCLog.verbose(tag, msg);
            }

            @Override
            public void warn(String tag, String msg) {
                YCLog.warn(tag, msg);
            }

            @Override
            public void error(String tag, String msg, Throwable throwable) {
                YCLog.error(tag, msg);
                YCLog.error(tag, YCLog.getExceptionString((Exception) throwable));
            }
        });
    }

    //注册 render 日志
    private void registerRenderLog() {
        Logger.registerLogger(new com.dallevex.hyrender.ILog() {
            @Override
            public void debug(String tag, String msg) {
                YCLog.debug(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                YCLog.error(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                YCLog.info(tag, msg);
            }

            public void verbose(String tag, String msg) {
                YCLog.verbose(tag, msg);
            }

            @Override
            public void warn(String tag, String msg) {
                YCLog.warn(tag, msg);
            }

            public void error(String tag, String msg, Throwable throwable) {
                YCLog.error(tag, msg);
                YCLog.error(tag, YCLog.getExceptionString((Exception) throwable));
            }
        });
    }

    /**
     * Tells the engine that rendering began, but only while playing and not released. Otherwise it
     * just logs the state, so a render start that races with stop or release is not reported.
     */
    private void notifyRenderStart() {
        if (mIsStart.get() && !mIsRelease.get()) {
            mMedia.requestMethod(new YCMediaRequest.YCNotifyRenderStart(mStreamId));
            return;
        }
        YCLog.error(TAG, "notifyRenderStart isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + mDescription);
    }

    /**
     * Switches video enhancement on the active render player. Without one it does nothing.
     */
    @Override
    public void enableEnhance(boolean enableEnhance) {
        YCLog.info(TAG, "enableEnhance enable:" + enableEnhance + ", " + mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableEnhance(enableEnhance);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.enableEnhance(enableEnhance);
            }
        }
    }

    /**
     * Returns false when the active render player is missing.
     */
    @Override
    public boolean checkIsEnhance() {
        if (mEnableNewRender) {
            return mCMediaPlayer != null && mCMediaPlayer.checkIsEnhance();
        }
        return mMediaPlayer != null && mMediaPlayer.checkIsEnhance();
    }

    // 多视图模式开关
    @Override
    public void enableMultiView(boolean isEnabled) {
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableMultiView(isEnabled);
            }
        }
    }

    /**
     * Talks only to the new render player. In legacy mode that field is null, so the call does
     * nothing.
     */
    @Override
    public void enablePluginFilter(boolean isEnabled) {
        if (mCMediaPlayer != null) {
            mCMediaPlayer.enablePluginFilter(isEnabled);
        }
    }

    /**
     * The flag is stored in mPlayerConfig first, so a render player that does not exist yet picks
     * it up later through updatePlayerConfig.
     */
    @Override
    public void enableRender(boolean enable) {
        mPlayerConfig.setEnableVideoRender(enable);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableVideoRender(enable);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.enableVideoRender(enable);
            }
        }
    }

    /**
     * 音量大小回调开关
     */
    @Override
    public void enableVolumeVisNotify(boolean notify) {
        YCLog.info(TAG, "enableVolumeVisNotify:" + notify+mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCEnableVolumeVisNotify(mStreamId, notify));
    }

    /**
     * Collects enhancement settings for a render player, asking the engine by anchor uid, game id
     * and bitrate. When the app context is null, assets and packageName stay null.
     */
    public EnhanceConfig getEnhanceConfig(HYStreamInfo streamInfo) {
        EnhanceConfig config = new EnhanceConfig();
        config.supportReportIMEBattery = HYMedia.getInstance().isSupportReportIMEBattery();
        config.suitableTemperature = HYMedia.getInstance().getSuitableTemperature();
        config.anchorUidSupport = HYMedia.getInstance().checkIEMAnchorUidSupport(streamInfo.mAnchorUid);
        config.aiImageEnhancementSupport = HYMedia.getInstance().queryAiImageEnhancementSupport(streamInfo.mGameId, streamInfo.mBitrate);
        config.aiImageEnhancementStrategy = HYMedia.getInstance().getAiImageEnhancementStrategy();
        config.aiImageEnhancementFrameworkList = HYMedia.getInstance().queryAiImageEnhancementSuportFrameworkList();
        config.aiImageEnhancementSupportMap = HYMedia.getInstance().queryAiImageEnhancementSupportMap(streamInfo.mGameId, streamInfo.mBitrate);

        //获取 assets
        Context context = HYMedia.getInstance().getAppContext();
        config.assets = context != null ? context.getAssets() : null;
        config.qualcommSoPath = HYSDK.getInstance().getQualcommSoPath();
        config.packageName = context != null ? context.getPackageName() : null;
        config.aiImageEnhanceConfig = HYMedia.getInstance().getAiImageEnhanceConfig(streamInfo.mGameId, streamInfo.mBitrate);
        config.aiImageEnhancementHatConfig = HYMedia.getInstance().getAiImageEnhancementHatConfig();

        return config;
    }

    /**
     * 按当前流配置换算为hysdk使用的最小缓存
     */
    public int getHysdkMinBuffer(int minBuffer) {
        int hysdkMinBuffer = minBuffer;
        ChannelSession chSession = mMedia.getChannelSession();
        if (chSession != null && mStreamConfig != null) {
            if (mStreamConfig!= null && mStreamConfig instanceof HYLiveStreamConfig) {
                HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
                hysdkMinBuffer = chSession.getHysdkMinBuffer(liveStreamConfig.getGameId(),
                        liveStreamConfig.getAnchorUid(), liveStreamConfig.getStreamType().getType(), mPullReason.getType(), minBuffer);
            } else {
                hysdkMinBuffer = chSession.getHysdkMinBuffer(0, 0L, mStreamConfig.getStreamType().getType(), mPullReason.getType(), minBuffer);
            }
        }
        return hysdkMinBuffer;
    }

    @Override
    public HYPlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    /**
     * Reads the parameter right after requestMethod returns, so the result depends on the engine
     * filling the request during that call.
     */
    @Override
    public long getRecordCatchDuration() {
        YCMediaRequest.YCGetRecordParams recordParams = new YCMediaRequest.YCGetRecordParams(mStreamId,
                YCMediaRequest.YCGetRecordParams.ParamsType.E_VOD_GET_CATCH_DURATION);
        HYMedia.getInstance().requestMethod(recordParams);
        return recordParams.getParam();
    }

    /**
     * Uses intent 0.
     */
    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        getScreenshot(listener, 0);
    }

    /**
     * Only the new render player receives the intent, and the legacy one ignores it. Nothing
     * happens after release.
     */
    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener, int intent){
        YCLog.info(TAG, "getScreenshot streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null && !mIsRelease.get()) {
                mCMediaPlayer.getScreenshot(listener, intent);
            }
        } else {
            if (mMediaPlayer != null && !mIsRelease.get()) {
                mMediaPlayer.getScreenshot(listener);
            }
        }
    }

    public long getSpeakerId() {
        return mSpeakerId;
    }

    @Override
    public int getSpeakerVolume() {
        return mSpeakeVolume;
    }

    @Override
    public HYStreamConfig getStreamConfig() {
        return mStreamConfig;
    }

    @Override
    public long getStreamId() {
        return mStreamId;
    }

    @Override
    public String getStreamName() {
        return mStreamName;
    }

    /**
     * Takes the low 16 bits of the packed resolution. For 0x07800438 the height is 0x0438 = 1080.
     * Before metadata arrives, or after a stream stop, it returns 0.
     */
    @Override
    public int getVideoHeight() {
        int height = 0;
        if (mMetaDatas != null
                && mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
            height = mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) & 0xFFFF;
        }
        return height;
    }

    /**
     * Uses index 0.
     */
    @Override
    public int[] getVideoPosition(){
        return getVideoPosition(0);
    }

    /**
     * The legacy player ignores the index. Returns null when the active render player is missing.
     */
    @Override
    public int[] getVideoPosition(int index){
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                return mCMediaPlayer.getVideoPosition(index);
            }
        } else {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getVideoPosition();
            }
        }
        YCLog.info(TAG, "getVideoPosition failed, mMediaPlayer is null");
        return null;
    }

    /**
     * Returns 0 with no stream. With hardware decoding the value comes from the render player, and
     * with software decoding from the engine for this stream id.
     */
    @Override
    public long getVideoRenderOriginPts() {
        long videoRenderPTS = 0;
        if (mStreamId == 0) {
            YCLog.error(TAG, "getVideoRenderOriginPts with invalid streamId, "+mDescription);
            return 0;
        }

        if (mInitParam.enableHardwareDecoder) {
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    videoRenderPTS = mCMediaPlayer.getRenderOriginPTS();
                }
            } else {
                if (mMediaPlayer != null) {
                    videoRenderPTS = mMediaPlayer.getRenderOriginPTS();
                }
            }
        } else {
            videoRenderPTS = mMedia.getVideoRenderOriginPts(mStreamId);
        }
        return videoRenderPTS;
    }

    /**
     * Same source selection as getVideoRenderOriginPts, but for the current render PTS.
     * startRecord treats 0 as unavailable.
     */
    @Override
    public long getVideoRenderPts() {
        long videoRenderPTS = 0;
        if (mStreamId == 0) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, "+mDescription);
            return 0;
        }

        if (mInitParam.enableHardwareDecoder) {
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    videoRenderPTS = mCMediaPlayer.getRendrPTS();
                }
            } else {
                if (mMediaPlayer != null) {
                    videoRenderPTS = mMediaPlayer.getRendrPTS();
                }
            }
        } else {
            videoRenderPTS = mMedia.getVideoRenderPts(mStreamId);
        }
        return videoRenderPTS;
    }

    /**
     * Shifts the packed resolution right by 16 and masks to get the width. For 0x07800438 that is
     * 0x0780 = 1920.
     */
    @Override
    public int getVideoWidth() {
        int width = 0;
        if (mMetaDatas != null
                && mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
            width = mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION);
            width = (width >> 16) & 0xFFFF;
        }
        return width;
    }

    /**
     * Runs on the message thread for every engine broadcast. Each case casts msg.obj to the type
     * matching its code and checks it belongs to this stream before forwarding. After the switch,
     * onHandleMessage gives subclasses the same message.
     */
    public void handle(Message msg) {
        long tick = System.currentTimeMillis();
        switch (msg.what) {
            case 102:
                // This case compares against mStreamId directly, so while mStreamId is still 0 a
                // message carrying stream id 0 would match. Cases using isMyStreamId reject 0.
                final YCMessage.VideoStreamInfo streamInfo = (YCMessage.VideoStreamInfo) msg.obj;
                if (mStreamId != streamInfo.streamId) {
                    break;
                }
                switch (streamInfo.state) {
                    case 1: {  //视频流到达
                        HYConstant.LivePlayerPlayEventType event = HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE;
                        YCLog.info(TAG, "onPlayEvent:" + event+mDescription);
                        // Metadata is stored before the data-source check, so width and height are
                        // available even when no data source is set.
                        mMetaDatas = streamInfo.metaDatas;
                        if (mDataSource == null) {
                            // With no data source, the method returns here, skipping both the
                            // arrive event and onHandleMessage for this message.
                            return;
                        }
                        mDataSource.setGroupId(streamInfo.userGroupId);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, event);
                        }
                        break;
                    }
                    case 2:  //视频流开始
                    {
                        HYConstant.LivePlayerPlayEventType event = HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START;
                        YCLog.info(TAG, "onPlayEvent:" + event+mDescription);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, event);
                        }
                        // The stream-start side of delayed render start. When render start was
                        // already recorded for this stream, it is reported now with the stamp
                        // saved at render time, not the current time.
                        if (mEnableDelayPostRenderStart) {
                            long sendRenderStamp = 0;
                            boolean needPostRenderStart = false;
                            // The flag and the stamp are read under the same lock the render
                            // callback uses, so the two sides agree on which one arrived first.
                            synchronized (mRestartStreamEventObject) {
                                RestreamEventInfo info = mRestartStreamEventInfoMap.get(mStreamId);
                                if (info != null) {
                                    //标记此流已收到视频流开始
                                    info.recvStreamStart = true;

                                    //如果已经收到了renderstart，则上报renderstart事件
                                    if (info.recvRenderStart) {
                                        needPostRenderStart = true;
                                        sendRenderStamp = info.renderStamp;
                                    }
                                }
                            }

                            if (needPostRenderStart) {
                                YCLog.info(TAG, "delay to post event, onRenderStart streamId:" + mStreamId
                                        + " renderStamp: " + sendRenderStamp
                                        + " listener:" + mRtcEventHandler + mDescription);

                                //通知上层
                                if (mRtcEventHandler != null) {
                                    mRtcEventHandler.onRenderStamp(this, sendRenderStamp);
                                    mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                }

                                // Render start is reported to the engine here as well, behind the
                                // same started/not-released gate.
                                notifyRenderStart();
                            }
                        }
                    }
                    // The break sits outside the block but still ends case 2.
                    break;
                    case 3:  //视频流停止
                        HYConstant.LivePlayerPlayEventType event = HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP;
                        YCLog.info(TAG, "onPlayEvent:" + event+mDescription);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, event);
                        }
                        // Clearing the metadata makes getVideoWidth and getVideoHeight return 0
                        // until the next arrive message.
                        mMetaDatas = null;
                        break;
                    case 4:  //链接被打断
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.STREAM_BROKEN_NOTIFY);
                        }
                        break;
                }
                break;
            // Link states 0 to 3 each map to a play event. State 1 also reports the peer ip and
            // port. State 16 reports a link error with no play event. For any other state no event
            // is sent, except states below 0, which send PLAY_EVENT_UNKNOW.
            case 101:
                //连接信息通知
                YCMessage.VideoLinkInfo linkInfo = (YCMessage.VideoLinkInfo) msg.obj;
                if (mStreamId != linkInfo.streamID) {
                    break;
                }
                HYConstant.LivePlayerPlayEventType eventId = HYConstant.LivePlayerPlayEventType.PLAY_EVENT_UNKNOW;
                switch (linkInfo.state) {
                    case 0:
                        eventId = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECT;
                        break;
                    case 1:
                        eventId = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECTED;
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onVideoLinkInfoNotify(linkInfo.ip, linkInfo.port);
                            YCLog.info(TAG, "onVideoLinkInfoNotity Connected, state: " + linkInfo.state + ", ip:" + linkInfo.ip + ", port:" + linkInfo.port);
                        }
                        break;
                    case 2:
                        eventId = HYConstant.LivePlayerPlayEventType.STREAM_LINK_DISCONNECTED;
                        break;
                    case 3:
                        eventId = HYConstant.LivePlayerPlayEventType.STREAM_LINK_SERVER_REJECT;
                        break;
                    case 16:
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onVideoLinkError();
                            YCLog.info(TAG, "onVideoLinkInfoNotity ConnectError, state: " + linkInfo.state);
                        }
                        break;
                    default:
                        break;
                }
                // This gate covers states 0 to 3 and any negative state, so state 16 gives only
                // the link-error callback.
                if (mRtcEventHandler != null && linkInfo.state <= 3) {
                    mRtcEventHandler.onPlayEvent(mPlayerInterface, eventId);
                }
                break;
            // Render state 0 is sent as remote video state 4, and state 1 as a render-stop play
            // event. Other states are ignored.
            case 103:
                YCMessage.VideoRenderInfo videoState = (YCMessage.VideoRenderInfo) msg.obj;
                if (mStreamId != videoState.streamId) {
                    break;
                }
                switch (videoState.state) {
                    case 0:
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onRemoteVideoStateChanged(mStreamName, 4, 0, 0);
                        }
                        break;
                    case 1:
                        //视频渲染停止
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Speaker state 1 records the speaker uid and sends the cached mute and volume
            // settings again before reporting audio arrival. State 2 reports audio stop.
            case 202: {
                YCMessage.AudioSpeakerInfo speaker = (YCMessage.AudioSpeakerInfo) msg.obj;
                if (mStreamId != speaker.streamId) {
                    break;
                }
                switch (speaker.state) {
                    case 1: {
                        //开始有声音
                        this.mSpeakerId = speaker.uid;
                        // Cached settings are sent again on each speaker start, so values set
                        // before audio existed still apply.
                        updateStreamVolume();
                        HYConstant.LivePlayerPlayEventType event = HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE;
                        YCLog.info(TAG, "onPlayEvent:" + event + " streamId:" + mStreamId+mDescription);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, event);
                        }
                    }
                    break;
                    case 2: {
                        //丢失
                        HYConstant.LivePlayerPlayEventType event = HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP;
                        YCLog.info(TAG, "onPlayEvent:" + event + " streamId:" + mStreamId+mDescription);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onPlayEvent(mPlayerInterface, event);
                        }
                    }
                    break;
                    default:
                        break;
                }
                break;
            }
            //主播声音大小
            case 204: {
                YCMessage.AudioVolumeInfo volumeInfo = (YCMessage.AudioVolumeInfo) msg.obj;
                if (!isMyStreamId(volumeInfo.streamId)) {
                    break;
                }
                long pastTime = tick - mLastPrintStreamVolumeLogTick;
                if (pastTime > 3000) {
                    mLastPrintStreamVolumeLogTick = tick;
                    YCLog.info(TAG, "onAudioStreamVolume streamId:" + volumeInfo.streamId + ", uid:" + volumeInfo.uid + ", volume:" + volumeInfo.volume);
                }
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onVoiceRenderVolume(volumeInfo.uid, volumeInfo.volume);
                }
                break;
            }
            //渲染音量
            case 216: {
                YCMessage.QuadeNiaVolumeInfo volumeInfo = (YCMessage.QuadeNiaVolumeInfo) msg.obj;
                if (mStreamId != volumeInfo.streamId) {
                    break;
                }

                if (tick - mLastPrintRenderVolumeLogTick > 3000) {
                    mLastPrintRenderVolumeLogTick = tick;
                    YCLog.info(TAG, "QuadeNiaVolumeInfo streamId:" + volumeInfo.streamId + ", volume:" + volumeInfo.volume);
                }
                mSpeakeVolume = volumeInfo.volume;
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onVoiceRenderVolume(mSpeakerId, volumeInfo.volume);
                }
                break;
            }
            case 109:
                YCMessage.NoVideoInfo noVideoInfo = (YCMessage.NoVideoInfo) msg.obj;
                if (!isMyStreamId(noVideoInfo.streamId)) {
                    break;
                }
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onNoVideoInfo(noVideoInfo.reason);
                }
                break;
            case 111:
                YCMessage.VideoFrameLossInfo frameLossInfo = (YCMessage.VideoFrameLossInfo) msg.obj;
                if (!isMyStreamId(frameLossInfo.streamId)) {
                    break;
                }
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onVideoFrameLossNotify(frameLossInfo.duration, frameLossInfo.frameRate, frameLossInfo.playCnt, frameLossInfo.netLossCnt, frameLossInfo.discardCnt, frameLossInfo.rawFrameEmptyCnt);
                }
                break;
            case 108:
                YCMessage.VideoMetaInfo metaInfo = (YCMessage.VideoMetaInfo) msg.obj;
                if (!isMyStreamId(metaInfo.streamId)) {
                    break;
                }
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onVideoMetaInfoNotify(metaInfo.bitRate, metaInfo.frameRate);
                }
                break;
            case 110:
                YCMessage.VideoDecodeSlowInfo videoSlowInfo = (YCMessage.VideoDecodeSlowInfo) msg.obj;
                if (!isMyStreamId(videoSlowInfo.streamId)) {
                    break;
                }
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onVideoDecodeSlowNotify(videoSlowInfo.bitRate, videoSlowInfo.frameRate, videoSlowInfo.decodeRate, videoSlowInfo.width, videoSlowInfo.height);
                }
                break;
            case 123:
                YCMessage.VideoViewerStatInfo viewerStatInfo = (YCMessage.VideoViewerStatInfo) msg.obj;
                if (!isMyStreamId(viewerStatInfo.streamID)) {
                    break;
                }
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onVideoViewerStat(viewerStatInfo.uid, viewerStatInfo.statMap, viewerStatInfo.streamMap, viewerStatInfo.streamName, viewerStatInfo.streamHost,
                            viewerStatInfo.mBitRate, viewerStatInfo.timeInterval, viewerStatInfo.streamUrl);
                }
                break;
            // No stream filter here. Every player registered with the engine forwards this
            // metadata.
            case 129: {
                YCMessage.VideoMetaDataInfo metaDataInfo = (YCMessage.VideoMetaDataInfo) msg.obj;
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onMetadataReceived(metaDataInfo.metaDatas);
                }
                break;
            }
            // The decoder type is logged for every stream but stored in HYAutoDecodeConfig only
            // for this one.
            case 130: {
                YCMessage.VideoDecoderInfo videoDecoderInfo = (YCMessage.VideoDecoderInfo) msg.obj;
                YCLog.info(TAG, "onVideoDecoderInfo type:" + videoDecoderInfo.type);
                if (mStreamId == videoDecoderInfo.streamId) {
                    HYAutoDecodeConfig.setDecoderType(videoDecoderInfo.type);
                }
                break;
            }
            // Picks the error from the codec and the decode path. Codec type 2002 is reported with
            // the HEVC errors and any other codec type with the plain ones, and the hardware flag
            // picks the HARD or SOFT variant.
            case 400: { // 不支持当前解码方式
                YCMessage.VideoNoHardDecodeInfo noHardDecodeInfo = (YCMessage.VideoNoHardDecodeInfo) msg.obj;
                if (isMyStreamId(noHardDecodeInfo.streamId)) {
                    if (mRtcEventHandler != null) {
                        if (noHardDecodeInfo.codecType == 2002) {
                            if (noHardDecodeInfo.hwHevcDecode) {
                                mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.HARD_HEVC_DECODE_NOSUPPORT);
                            } else {
                                mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.SOFT_HEVC_DECODE_NOSUPPORT);
                            }
                        } else {
                            if (noHardDecodeInfo.hwDecode) {
                                mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.HARD_DECODE_NOSUPPORT);
                            } else {
                                mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.SOFT_DECODE_NOSUPPORT);
                            }
                        }
                    }
                }
                break;
            }
            // Type 0 reports audio and type 1 reports video. Status 4 is sent as remote state 2
            // and status 5 as remote state 3, and audio status 5 also sends state 4. Other types
            // and statuses are ignored.
            case 504:
                YCMessage.PlayStreamStatus r = (YCMessage.PlayStreamStatus) msg.obj;
                if (mStreamId == r.streamId) {
                    YCLog.info(TAG, "onRemotePlayStateChange streamId "+r.streamId+", type "+r.type+", status "+r.status);
                    switch (r.type){
                        case 0:{
                            if (mRtcEventHandler != null) {
                                switch (r.status){
                                    case 4:
                                        mRtcEventHandler.onRemoteAudioStateChanged(mStreamName, 2, 0, 0);
                                        break;
                                    case 5:
                                        mRtcEventHandler.onRemoteAudioStateChanged(mStreamName, 3, 0, 0);
                                        mRtcEventHandler.onRemoteAudioStateChanged(mStreamName, 4, 0, 0);
                                        break;
                                }
                            }
                        }
                        break;
                        case 1:{
                            if (mRtcEventHandler != null) {
                                switch (r.status){
                                    case 4:
                                        mRtcEventHandler.onRemoteVideoStateChanged(mStreamName, 2, 0, 0);
                                        break;
                                    case 5:
                                        mRtcEventHandler.onRemoteVideoStateChanged(mStreamName, 3, 0, 0);
                                        break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            // The frame is released right after the callback returns, so the listener must be done
            // with it by then. Frames for other streams are neither forwarded nor released here.
            case 605:
                YCMessage.DecodedVideoData videoData = (YCMessage.DecodedVideoData) msg.obj;
                if (isMyStreamId(videoData.streamId)) {
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onDecodedVideoData(videoData);
                    }
                    videoData.release();
                }
                break;
            // The count of received video frames is stored in HYAutoDecodeConfig.
            case 1300: {
                YCMessage.OnStreamRecvFrameCount receiveFrameCount = (YCMessage.OnStreamRecvFrameCount) msg.obj;
                if (mStreamId == receiveFrameCount.streamId) {
                    HYAutoDecodeConfig.setReceiveFrames(receiveFrameCount.videoFrameRecvCount);
                }
                break;
            }
            case 222: {
                YCMessage.AudioVolumeDb audioVolumeDb = (YCMessage.AudioVolumeDb) msg.obj;
                if (mStreamId == audioVolumeDb.streamId && mRtcEventHandler != null) {
                    mRtcEventHandler.onAudioVolumeDb(audioVolumeDb.volumeDb);
                }
                break;
            }
            // Filtered by speaker uid instead of stream id.
            case 405: { // 编码类型通知
                YCMessage.CodeTypeInfo codeTypeInfo = (YCMessage.CodeTypeInfo) msg.obj;
                if (mSpeakerId == codeTypeInfo.uid && mRtcEventHandler != null) {
                    mRtcEventHandler.onVideoCodeType(codeTypeInfo.codeType);
                }
                break;
            }
            // As with decoded video, the audio buffer is released once the callback returns, and
            // only for this stream.
            case 606:
                YCMessage.DecodedAudioData audioData = (YCMessage.DecodedAudioData) msg.obj;
                if (isMyStreamId(audioData.streamId)) {
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onDecodedAudioData(audioData.sampleRate, audioData.channels, audioData.bitsPerSample, audioData.data);
                    }
                    audioData.release();
                }
                break;
            case 801: { // 帧时间戳阶段信息
                YCMessage.VideoStageTime stageTime = (YCMessage.VideoStageTime) msg.obj;
                if (isMyStreamId(stageTime.streamId) && mRtcEventHandler != null) {
                    mRtcEventHandler.onVideoStageTime(stageTime.videoStage, stageTime.timestamp);
                }
                break;
            }
            case 806: { //和声音量通知
                YCMessage.MixAudioVolume mixAudioVolume = (YCMessage.MixAudioVolume) msg.obj;
                if (isMyStreamId(mixAudioVolume.streamId) && mRtcEventHandler != null) {
                    mRtcEventHandler.onMixAudioVolume(mixAudioVolume.mpUidsVolume);
                }
                break;
            }
            // No stream filter. Each registered player forwards the transport timing.
            case 807: { // 传输时延信息
                YCMessage.TransTimeInfo timeInfo = (YCMessage.TransTimeInfo) msg.obj;
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onTransTimeInfo(timeInfo.frameId, timeInfo.timeInfos);
                }
                break;
            }
            // No stream filter. Frame-stability info goes to each registered player's listener.
            case 824: {
                YCMessage.RecvFrameStableInfo frameStableInfo = (YCMessage.RecvFrameStableInfo) msg.obj;
                if (mRtcEventHandler != null) {
                    mRtcEventHandler.onRecvFrameStableInfo(mPlayerInterface, frameStableInfo.duration, frameStableInfo.avgRecvFrame, frameStableInfo.stable);
                }
                break;
            }
            case 825:{
                YCMessage.OnAudioFirstRender audioFirstRender = (YCMessage.OnAudioFirstRender)msg.obj;
                if (mStreamId == audioFirstRender.streamId && mRtcEventHandler != null) {
                    mRtcEventHandler.onAudioFirstRender(audioFirstRender.stamp);
                }
                break;
            }
            case 1103: {
                YCMessage.RecorderStatus recorderStatus = (YCMessage.RecorderStatus) msg.obj;
                if (mStreamId == recorderStatus.streamId && mRtcEventHandler != null) {
                    mRtcEventHandler.onRecorderStatus(recorderStatus.level, recorderStatus.status, recorderStatus.param1, recorderStatus.param2);
                }
                break;
            }
            case 1104: {
                YCMessage.RecorderRecord recorderRecord = (YCMessage.RecorderRecord) msg.obj;
                if (mStreamId == recorderRecord.streamId && mRtcEventHandler != null) {
                    mRtcEventHandler.onRecorderRecord(recorderRecord.status, recorderRecord.path, recorderRecord.duration);
                }
                break;
            }
            case 1251: {
                YCMessage.HYNetworkStatus networkStatus = (YCMessage.HYNetworkStatus) msg.obj;
                if (isMyStreamId(networkStatus.streamId) && mRtcEventHandler != null) {
                    mRtcEventHandler.onNetworkStatus(networkStatus.isBad, networkStatus.rtt, networkStatus.lossRate);
                }
                break;
            }
            default:
                break;
        }
        // Called for every message except the stream-arrive case that returns early when there is
        // no data source.
        onHandleMessage(msg);
    }

    /**
     * Hook for subclasses, called after the built-in handling. Empty here.
     */
    public void onHandleMessage(Message msg) {

    }

    @Override
    public boolean isEnableRender() {
        return mPlayerConfig.isEnableVideoRender();
    }

    @Override
    public boolean isMuted() {
        return mMuteAudioStream;
    }

    /**
     * Zero is never a match, so messages arriving before a stream id is set are ignored.
     */
    public boolean isMyStreamId(long streamId) {
        return streamId != 0 && mStreamId == streamId;
    }

    @Override
    public boolean isPlaying() {
        return mIsStart.get();
    }

    /**
     * The mute state is sent at once, even with stream id 0, and is kept so updateStreamVolume can
     * send it again.
     */
    @Override
    public void mute(boolean mute) {
        YCLog.info(TAG, "setMute with StreamId: " + mStreamId + " mute: " + mute+mDescription);
        mMuteAudioStream = mute;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mMuteAudioStream ? 1 : 0));
    }

    /**
     * Hook called on the message thread after a new-render error passes the release check. Empty
     * here.
     */
    public void onErrorOccur(HYRDefine.LivePlayerError errorCode) {

    }

    /**
     * Legacy-render counterpart of the error hook. Empty here.
     */
    public void onErrorOccur(HYConstant.LivePlayerError errorCode) {

    }

    /**
     * 解析dym中的布尔配置，未配置或值为"0"时为false
     */
    public boolean parseBoolConfig(String key) {
        boolean ret = false;
        if (key == null) {
            return ret;
        }

        String dymValue = HYMedia.getInstance().getSdkConfig(key);
        if (dymValue == null || dymValue.equals("0")) {
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }


    /**
     * Only the first call does the work and returns true; later calls return false. It stops
     * playback first, then stops engine broadcasts and frees the render player.
     */
    @Override
    public boolean release() {
        YCLog.info(TAG, "release player streamId:" + mStreamId + " isRelease:" + mIsRelease.get()+mDescription);
        if (mIsRelease.getAndSet(true)) {
            return false;
        }
        stop();
        mMedia.removeMsgHandler(mMsgHandler);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.release();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
        // Quitting the looper drops messages not yet run. With the handler set to null, the new
        // render player's callbacks skip posting, as does setPlayerEventHandler.
        mHandleThread.quit();
        mMsgHandler = null;
        return true;
    }

    /**
     * Detaches the PTS listener from the active render player.
     */
    @Override
    public void removeVideoRenderedPtsListener() {
        YCLog.info(TAG, "removeVideoRenderedPtsListener "+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.removeVideoRenderedPtsListener();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.removeVideoRenderedPtsListener();
            }
        }
    }

    /**
     * Unlike addVideoView, this still runs after release, as long as the player object exists.
     */
    @Override
    public void removeVideoView(HYMVideoLayout view) {
        YCLog.info(TAG, "removeVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get()+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.removeVideoLayout(view);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.removeVideoLayout(view);
            }
        }
    }

    /**
     * Only stores the level and switch. They reach the engine in updateStreamVolume, which runs
     * when a speaker starts.
     */
    @Override
    public void setAudioLevel(int audioLevel, boolean isOpen) {
        YCLog.info(TAG, "setLivePlayerAudioLevel level:" + audioLevel + " bOpen:" + isOpen+mDescription);
        mSetAudioLevelValue = audioLevel;
        bSetAudioLevel = isOpen;
    }


    /**
     * Sends the business start time to the engine for the current stream id.
     */
    @Override
    public void setBusinessBeginTime(long businessBeginTime) {
        mBussinessBeginTime =businessBeginTime;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnBusinessBegin( true,mBussinessBeginTime,mStreamId));
        YCLog.info(TAG, "setBusinessBeginTime:"+businessBeginTime);
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void setHardDecoderStaff(HYConstant.HardDecoderStaffMode mode) {

    }

    /**
     * 设置扬声器状态
     */
    @Override
    public boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy status) {
        YCLog.info(TAG, "setLoudspeakerStatus: " + status.getValue());
        return HYMedia.getInstance().setLoudspeakerStatus(status);
    }

    /**
     * Installs the listeners on whichever render player was created, so that player must exist.
     * The new player also gets a bridge that turns its media requests into engine requests and
     * answers its data queries. Most callbacks are posted to the message thread.
     */
    public void setMediaPlayerListener() {
        if (mEnableNewRender) {
            mCMediaPlayer.setMediaLinkEventLister(new HYCMediaPlayer.OnMediaEventListener() {
                @Override
                public void onMediaEventRequest(HYCMediaRequest request) {
                    // Each request id is turned into the matching engine request from named
                    // attributes. A missing long or int attribute defaults to 0, and a missing
                    // object attribute to null. Unknown ids are ignored.
                    switch (request.gRequestId()) {
                        case MEDIA_REQ_REPORT_DECODE_STATICS:
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCDecoderStatistic(
                                    request.getLong("attr_uint64_streamid", 0),
                                    request.get("attr_object_dimensions", null, Map.class),
                                    request.get("attr_object_fields", null, Map.class)
                            ));
                            break;

                        case MEDIA_REQ_REPORT_RENDER_STATICS:
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRenderStatistic(
                                    request.getLong("attr_uint64_streamid", 0),
                                    request.get("attr_object_dimensions", null, Map.class),
                                    request.get("attr_object_fields", null, Map.class)
                            ));
                            break;

                        case MEDIA_REQ_REPORT_DECODE_SLOW:
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCDecoderSlowNotify(
                                    request.getLong("attr_uint64_streamid", 0),
                                    request.getInt("attr_uint32_decoded_fps", 0),
                                    request.getInt("attr_uint32_fps", 0)
                            ));
                            break;

                        case MEDIA_REQ_RENDER_NOTIFY:
                            HYMedia.getInstance().onVideoRenderNotify(request.get("attr_object_render_notify_list", null, ArrayList.class));
                            break;

                        case MEDIA_REQ_AUTO_SWITCH:
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCNotifyAutoSwitchOpen(
                                    request.getLong("attr_uint64_streamid", 0),
                                    request.getInt("attr_uint32_auto_switch_status", 0)
                            ));
                            break;

                        case MEDIA_REQ_DECODER_STATUS_NOTIFY:
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCDecoderStatusNotify(
                                    request.getLong("attr_uint64_streamid", 0),
                                    request.getInt("attr_int_decoder_flag", 0),
                                    request.getInt("attr_uint32_decoded_fps", 0),
                                    request.getInt("attr_uint32_fps", 0),
                                    request.get("attr_int_decoder_is_full", Boolean.FALSE, Boolean.class)
                            ));
                            break;

                        case MEDIA_REQ_REPORT_ENHANCE_STATICS:
                            YCMediaRequest.YCVideoEnhanceReport ycVideoEnhanceReport = new YCMediaRequest.YCVideoEnhanceReport(
                                    request.getLong("attr_uint64_streamid", 0),
                                    request.get("attr_uint32_api_version", "", String.class),
                                    request.get("attr_uint32_microchips", "", String.class),
                                    request.get("attr_str_enhance_features", "", String.class)
                            );

                            // The enhancement report's counters are filled after construction,
                            // each defaulting to 0.
                            ycVideoEnhanceReport.totalCount = request.getInt("attr_int_enhance_total_count", 0);
                            ycVideoEnhanceReport.less30Count = request.getInt("attr_int_enhance_less30count", 0);
                            ycVideoEnhanceReport.less150Count = request.getInt("attr_int_enhance_less150count", 0);
                            ycVideoEnhanceReport.less200Count = request.getInt("attr_int_enhance_less200count", 0);
                            ycVideoEnhanceReport.large200Count = request.getInt("attr_int_enhance_large200count", 0);

                            HYMedia.getInstance().requestMethod(ycVideoEnhanceReport);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public Object onMediaEventGetData(HYCMediaRequest request) {
                    // Answers synchronous data queries from the render player: screen brightness,
                    // the SDK tick count, or blur parameters. Anything else returns null.
                    if (request.gRequestId() == HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_SCREEN_BRIGHTNESS) {
                        return HYMedia.getInstance().getScreenBrightness();
                    } else if (request.gRequestId() == HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_TICK_COUNT) {
                        return HYMedia.getInstance().getSdkTickCount();
                    } else if (request.gRequestId() == HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_GAUSSIAN_PARAM) {
                        HYMGaussionBlurParam[] params = HYMedia.getInstance().getGaussionBlurParam();
                        // Null parameters are skipped while the array keeps its full length, so
                        // filled slots are packed at the front. For three inputs with the middle
                        // one null, the result is [p0, p2, null].
                        if (params != null && params.length > 0) {
                            BlurParam[] blurParams = new BlurParam[params.length];
                            int i = 0;
                            for (HYMGaussionBlurParam param : params) {
                                if (param != null) {
                                    blurParams[i] = new BlurParam(param.mBlurriness, param.mRadius, param.mSigma, param.mScale);
                                    i++;
                                }
                            }
                            return blurParams;
                        }
                    }
                    return null;
                }

                // Registers and unregisters the render player's frame buffers with the engine.
                // Both calls run on the caller's thread.
                @Override
                public void onMediaEventLink(HYCRenderFrameBuffer buffer) {
                    HYMedia.getInstance().addRenderFrameBufferSyncNew(buffer);
                }

                @Override
                public void onMediaEventUnlink(HYCRenderFrameBuffer buffer) {
                    HYMedia.getInstance().removeRenderFrameBufferSyncNew(buffer);
                }
            });

            // Render callbacks come from the render player's thread and are posted to the message
            // thread before the listener is called.
            mCMediaPlayer.setRenderListener(new HYCMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    // The render side of delayed render start. It records the time and, if stream
                    // start has not arrived, returns without reporting. handle() reports it later,
                    // when the stream-start message comes.
                    if (mEnableDelayPostRenderStart) {
                        synchronized (mRestartStreamEventObject) {
                            RestreamEventInfo info = mRestartStreamEventInfoMap.get(mStreamId);
                            if (info != null) {
                                //标志此流已经收到renderstart
                                info.recvRenderStart = true;

                                //记录当前renderstart的系统时间
                                info.renderStamp = System.currentTimeMillis();

                                //如果还没收到视频流开始，延后上报renderstart
                                if (!info.recvStreamStart) {
                                    YCLog.info(TAG, "no recv stream start, delay to post renderStart, stream id: " + mStreamId);
                                    return;
                                }
                            }
                        }
                    }

                    //当前系统时间
                    long currentRenderStamp = System.currentTimeMillis();

                    // The handler is null after release, so late callbacks are dropped.
                    if (mMsgHandler != null) {
                        mMsgHandler.post(() -> {
                                YCLog.info(TAG, "onRenderStart streamId:" + mStreamId + " listener:" + mRtcEventHandler + mDescription);
                                //通知上层
                                if (mRtcEventHandler != null) {
                                    mRtcEventHandler.onRenderStamp(HYPlayerImp.this, currentRenderStamp);
                                    mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                }

                                notifyRenderStart();
                        });
                    }
                }

                @Override
                public void onRenderStop(long timestamp) {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(() -> {
                            YCLog.info(TAG, "onRenderStop:" + timestamp + " streamId:" + mStreamId + " listener:" + mRtcEventHandler + mDescription);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                            }
                        });
                    }
                }

                // Mosaic-end status reaches the engine only while playing and not released.
                @Override
                public void onRenderMosaicIsEnd(boolean status) {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(() -> {
                            if (!mIsStart.get() || mIsRelease.get()) {
                                YCLog.error(TAG, "notifyRenderMosaicIsEnd isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId+mDescription);
                                return;
                            }
                            mMedia.requestMethod(new YCMediaRequest.YCNotifyRenderMosaicStatus(mStreamId, status));
                        });
                    }
                }
            });

            // Size and format changes are forwarded to the listener on the message thread.
            mCMediaPlayer.setVideoSizeListener((width, height) -> {
                if (mMsgHandler != null) {
                    mMsgHandler.post(() -> {
                        YCLog.info(TAG, "onVideoSizeChanged streamId:" + mStreamId + " listener:" + mRtcEventHandler + mDescription);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onVideoSizeChanged(width, height);
                        }
                    });
                }
            });

            mCMediaPlayer.setVideoFormatListener(format -> {
                if (mMsgHandler != null) {
                    mMsgHandler.post(() -> {
                        YCLog.info(TAG, "onVideoFormatChanged streamId:" + mStreamId + " listener:" + mRtcEventHandler + mDescription);
                        if (mRtcEventHandler != null) {
                            mRtcEventHandler.onVideoFormatChanged(format);
                        }
                    });
                }
            });

            // The listener field is copied to a local before the null check and the call.
            mCMediaPlayer.setVideoEnhanceListener(new HYCMediaPlayer.OnVideoEnhanceListener() {
                @Override
                public void onVideoEnhanceError(int code) {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(() -> {
                            YCLog.info(TAG, "onVideoEnhanceError streamId:" + mStreamId + " errCode:" + code + " listener:" + mRtcEventHandler + mDescription);
                            IHYPlayerEventHandler listener = mRtcEventHandler;
                            if (listener != null) {
                                listener.onVideoEnhanceError(code);
                            }
                        });
                    }
                }

                @Override
                public void onVideoEnhanceSupport(boolean isSupport) {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(() -> {
                            YCLog.info(TAG, "onVideoEnhanceSupport streamId:" + mStreamId + " support:" + isSupport + " listener:" + mRtcEventHandler + mDescription);
                            IHYPlayerEventHandler listener = mRtcEventHandler;
                            if (listener != null) {
                                listener.onVideoEnhanceSupport(isSupport);
                            }
                        });
                    }
                }
            });

        } else {
            // The legacy player has no delayed render start. Render start is always posted right
            // away, with the time taken before posting.
            mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    final long currentRenderStamp = System.currentTimeMillis();
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onRenderStart streamId:" + mStreamId + " listener:" + mRtcEventHandler+mDescription);
                            //通知上层
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onRenderStamp(HYPlayerImp.this, currentRenderStamp);
                                mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                            }

                            notifyRenderStart();
                        }
                    });
                }

                @Override
                public void onRenderStop(final long timestamp) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onRenderStop:" + timestamp + " streamId:" + mStreamId + " listener:" + mRtcEventHandler+mDescription);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                            }
                        }
                    });
                }

                @Override
                public void onRenderMosaicIsEnd(final boolean status) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsStart.get() || mIsRelease.get()) {
                                YCLog.error(TAG, "notifyRenderMosaicIsEnd isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId+mDescription);
                                return;
                            }
                            mMedia.requestMethod(new YCMediaRequest.YCNotifyRenderMosaicStatus(mStreamId, status));
                        }
                    });
                }
            });

            mMediaPlayer.setVideoSizeListener(new HYMediaPlayer.OnVideoSizeListener() {
                @Override
                public void onVideoSizeChanged(final int videoWidth, final int videoHeight) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onVideoSizeChanged streamId:" + mStreamId + " listener:" + mRtcEventHandler+mDescription);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onVideoSizeChanged(videoWidth, videoHeight);
                            }
                        }
                    });
                }
            });

            mMediaPlayer.setVideoFormatListener(new HYMediaPlayer.OnVideoFormatListener() {
                @Override
                public void onVideoFormatChanged(final MediaFormat format) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onVideoFormatChanged streamId:" + mStreamId + " listener:" + mRtcEventHandler+mDescription);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onVideoFormatChanged(format);
                            }
                        }
                    });
                }
            });

            mMediaPlayer.setVideoEnhanceListener(new HYMediaPlayer.OnVideoEnhanceListener() {
                @Override
                public void onVideoEnhanceError(final int code) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onVideoEnhanceError streamId:" + mStreamId + " errCode:" + code + " listener:" + mRtcEventHandler+mDescription);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onVideoEnhanceError(code);
                            }
                        }
                    });
                }

                @Override
                public void onVideoEnhanceSupport(final boolean isSupport) {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onVideoEnhanceSupport streamId:" + mStreamId + " support:" + isSupport + " listener:" + mRtcEventHandler+mDescription);
                            if (mRtcEventHandler != null) {
                                mRtcEventHandler.onVideoEnhanceSupport(isSupport);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes the monitor listener to the active render player.
     */
    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener onMonitorListener) {
        YCLog.info(TAG, "setMonitorListener listener:" + onMonitorListener+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setMonitorListener(onMonitorListener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setMonitorListener(onMonitorListener);
            }
        }
    }

    /**
     * Three cases. While playing, the config is applied live through updateConfig. After release
     * without playing, it is only logged and dropped. Before start, it is stored, the dynamic
     * play-mode override is applied for live streams, and it is pushed through updatePlayerConfig.
     */
    @Override
    public void setPlayerConfig(HYPlayerConfig HYPlayerConfig) {
        if (mIsStart.get() || mIsRelease.get()) {
            YCLog.info(TAG, "setConfig: " + HYPlayerConfig.toString() + " streamId:" + mStreamId + " isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + mDescription);
            if (mIsStart.get()) {
                updateConfig(HYPlayerConfig);
            }
        } else {
            mPlayerConfig = HYPlayerConfig;
            YCLog.info(TAG, "setConfig: " + HYPlayerConfig+" streamId:"+mStreamId+mDescription);
            if (mStreamConfig != null && mStreamConfig instanceof HYLiveStreamConfig) {
                HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
                checkPlayModeByDymConifg(streamConfig, mPlayerConfig);
            }
            updatePlayerConfig();
        }
    }

    /**
     * Assigned on the message thread so handle() reads the field on the same thread that writes
     * it. Once the player is released, the handler is null and the new listener is never set.
     */
    @Override
    public void setPlayerEventHandler(final IHYPlayerEventHandler listener) {
        YCLog.info(TAG, "setPlayerListener listener:" + listener);

        if (mMsgHandler != null) {
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "handle setPlayerListener listener:" + listener);
                    mRtcEventHandler = listener;
                }
            });
        }
    }

    /**
     * Passes the rotation angles to the active render player.
     */
    @Override
    public void setRotate(float mX, float mY, float mZ) {
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setRotate(mX, mY, mZ);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setRotate(mX, mY, mZ);
            }
        }
    }


    @Override
    public abstract void setStreamConfig(HYStreamConfig streamConfig);

    @Override
    public abstract int start(String streamInfo, HYConstant.LINK_MIC_TYPE sytaToType, String appSytaToId);

    @Override
    public abstract int start(String streamName, HYConstant.PULL_STREAM_REASON pullReason);

    @Override
    public abstract void stop();

    /**
     * Passes the scale factor to the active render player.
     */
    @Override
    public void setScale(float scaleFactor) {
        YCLog.info(TAG, "setScale:" + scaleFactor+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setScale(scaleFactor);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setScale(scaleFactor);
            }
        }
    }

    /**
     * 设置自定义sdk上报参数
     */
    @Override
    public void setSdkHeartbeatReport(Map<String, String> dimension) {
        if (mHeartBeatReport == null) {
            mHeartBeatReport = dimension;
        } else if (dimension != null) {
            mHeartBeatReport.putAll(dimension);
        }
        if (mStreamId != 0 && dimension != null) {
            YCLog.info(TAG, "setSdkHeartbeatReport with streamId, " + mDescription + ", dimension:" + dimension);
            YCMediaRequest.YCSetSdkHeartBeatReport sdkHeartBeatReport = new YCMediaRequest.YCSetSdkHeartBeatReport(mStreamId, dimension);
            HYMedia.getInstance().requestMethod(sdkHeartBeatReport);
        } else {
            YCLog.error(TAG, "setSdkHeartbeatReport with invalid streamId, " + mDescription + ", dimension:" + dimension);
        }
    }

    /**
     * Passes the SEI data listener to the active render player.
     */
    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener onSeiDataListener) {
        YCLog.info(TAG, "setSeiDataListener listener:" + onSeiDataListener+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setSeiDataListener(onSeiDataListener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSeiDataListener(onSeiDataListener);
            }
        }
    }

    /**
     * Turns asteroid projection on or off in the active render player.
     */
    @Override
    public void setUseAsteroid(boolean isUseVR) {
        YCLog.info(TAG, "setUseAsteroid:" + isUseVR+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setUseAsteroid(isUseVR);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setUseAsteroid(isUseVR);
            }
        }
    }

    /**
     * Turns double-screen VR rendering on or off in the active render player.
     */
    @Override
    public void setUseDoubleScreen(boolean isUseVR) {
        YCLog.info(TAG, "setUseDoubleScreen:" + isUseVR+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setUseDoubleScreen(isUseVR);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setUseDoubleScreen(isUseVR);
            }
        }
    }

    /**
     * Returns false if VR was not enabled at init or no render player exists, and true otherwise.
     * VR_NORMAL clears both asteroid and double-screen. The other modes set only their own flag
     * and leave the other as it was.
     */
    public boolean setVRRenderMode(VRRenderMode mode) {
        YCLog.info(TAG, "setRenderMode mode=" + mode );
        if( !mInitParam.enableVRMode ) {
            //未配置VR开关不允许切换
            return false;
        }
        if( mEnableNewRender ) {
            if (mCMediaPlayer == null) {
                return false;
            }
            switch (mode) {
                case VR_NORMAL:
                    mCMediaPlayer.setUseAsteroid(false);
                    mCMediaPlayer.setUseDoubleScreen(false);
                    break;
                case VR_DoubleScreen:
                    mCMediaPlayer.setUseDoubleScreen(true);
                    break;
                case VR_Asteroid:
                    mCMediaPlayer.setUseAsteroid(true);
                    break;
            }
            return true;
        } else {
            if (mMediaPlayer == null) {
                return false;
            }
            switch (mode) {
                case VR_NORMAL:
                    mMediaPlayer.setUseAsteroid(false);
                    mMediaPlayer.setUseDoubleScreen(false);
                    break;
                case VR_DoubleScreen:
                    mMediaPlayer.setUseDoubleScreen(true);
                    break;
                case VR_Asteroid:
                    mMediaPlayer.setUseAsteroid(true);
                    break;
            }
            return true;
        }
    }

    /**
     * Passes the caller's listener straight to the active render player.
     */
    @Override
    public void setVideoEnhanceListener(HYMediaPlayer.OnVideoEnhanceListener onVideoEnhanceListener) {
        YCLog.info(TAG, "setVideoEnhanceListener listener:" + onVideoEnhanceListener + ", " + mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setVideoEnhanceListener(onVideoEnhanceListener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVideoEnhanceListener(onVideoEnhanceListener);
            }
        }
    }

    /**
     * Passes the caller's PTS listener to the active render player.
     */
    @Override
    public void setVideoRenderedPtsListener(HYMediaPlayer.OnVideoRenderedPtsListener listener) {
        YCLog.info(TAG, "setVideoRenderedPtsListener listener:" + listener+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.setVideoRenderedPtsListener(listener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVideoRenderedPtsListener(listener);
            }
        }
    }

    /**
     * The new player takes the mode's int value, and the legacy player takes the enum. Nothing
     * happens after release.
     */
    @Override
    public void setVideoScaleMode(HYMVideoLayout view, HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode layout:" + view + " mode:" + mode + " streamId:" + mStreamId + " isRelease:" + mIsRelease.get()+mDescription);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null && !mIsRelease.get()) {
                mCMediaPlayer.setVideoScaleMode(view, mode.value);
            }
        } else {
            if (mMediaPlayer != null && !mIsRelease.get()) {
                mMediaPlayer.setVideoScaleMode(view, mode);
            }
        }
    }

    /**
     * Sent at once for the current stream id, and kept so updateStreamVolume can send it again.
     */
    @Override
    public void setVoiceVolume(int volume){
        YCLog.info(TAG, "setVoiceVolume, volume:  "+volume+mDescription);
        mVoiceVolume = volume;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVoiceVolume(mStreamId, volume));
    }

    /**
     * Sent at once and kept for updateStreamVolume, as with the voice volume.
     */
    @Override
    public void setVolumeDb(int volume) {
        YCLog.info(TAG, "setVolumeDb:" + volume+mDescription);
        mVolumeDb = volume;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVolumeDb(mStreamId, volume));
    }

    /**
     * Uses the current render PTS as the reference. A PTS of 0, meaning no stream or no frame yet,
     * cancels the request. All three times are narrowed to int by cast.
     */
    @Override
    public void startRecord(long startTime, long duration, String descPath) {
        long now = getVideoRenderPts();
        YCLog.info(TAG, "startRecord StreamId: " + mStreamId + " videoRenderPts: " + now+mDescription);
        if (now == 0) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRecord((int) now, (int) startTime, (int) duration, descPath, mStreamId));
    }

    /**
     * Sends the same map at app scope and at stream scope. The stream request goes out even when
     * mStreamId is 0.
     */
    @Override
    public void updateAppConfig(Map<Integer, Integer> config) {
        YCLog.info(TAG, "updateAppConfig: " + config + " streamId:" + mStreamId);
        //更新应用配置
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, config));
        //更新流配置
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, config, mStreamId));
    }

    /**
     * Subclasses call this from start and stop. It controls the live-update path in
     * setPlayerConfig and the render notices.
     */
    public void updatePlayFlag(boolean playing) {
        mIsStart.set(playing);
    }

    /**
     * Pushes the whole of mPlayerConfig. For non-VOD players it sends the app-level buffer,
     * low-delay and external-surface keys. It then sends media config to the render player,
     * recorder settings when a cache dir is set, and stream-scoped keys once a stream id exists.
     */
    public void updatePlayerConfig() {
        if (mPlayerConfig == null) {
            return;
        }
        if (getPlayerType() != HYConstant.PlayerType.VOD_PLAYER) {
            Map<Integer, Integer> appConfig = new HashMap<>();
            // The converted buffers are written back into mPlayerConfig, so the next call converts
            // from the already converted values.
            if (!mPlayerConfig.isUseTieAudioStreamConfig()) {
                mPlayerConfig.setVideoMinBuffer(getHysdkMinBuffer(mPlayerConfig.getVideoMinBuffer()));
                mPlayerConfig.setAudioMinBuffer(getHysdkMinBuffer(mPlayerConfig.getAudioMinBuffer()));
                // 只通知视频和音频最小缓存
                appConfig.put(106, mPlayerConfig.getVideoMinBuffer());
                appConfig.put(202, mPlayerConfig.getAudioMinBuffer());
            }

            appConfig.put(1500, mPlayerConfig.isEnableDecoderLowDelayMode() ? 1 : 0);
            // Key 130 is 1 with an external surface and 0 without one.
            if (mInitParam.externalSurface != null) {
                appConfig.put(130, 1);
            } else {
                appConfig.put(130, 0);
            }
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, appConfig));
        }

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                HYMediaConfig playerConfig = new HYMediaConfig();
                playerConfig.setString("mime", mPlayerConfig.getCodecType().getType());
                playerConfig.setBoolean("resetHardDecoderIfSizeChanged", mPlayerConfig.isReSetDecoderIfSizeChanged());

                // The low-delay key is added only when the engine enables decode low-delay.
                // Otherwise the render player keeps its current setting.
                if (HYMedia.getInstance().getEnableDecodeLowDelay()) {
                    playerConfig.setBoolean("decode_lowdelay_mode", mPlayerConfig.isEnableDecoderLowDelayMode());
                }
                mCMediaPlayer.updateMediaConfig(playerConfig);
                mCMediaPlayer.enableVideoRender(mPlayerConfig.isEnableVideoRender());
            }
        } else {
            if (mMediaPlayer != null) {
                HYMediaConfig playerConfig = new HYMediaConfig();
                playerConfig.setString("mime", mPlayerConfig.getCodecType().getType());
                playerConfig.setBoolean("resetHardDecoderIfSizeChanged", mPlayerConfig.isReSetDecoderIfSizeChanged());

                if (HYMedia.getInstance().getEnableDecodeLowDelay()) {
                    playerConfig.setBoolean("decode_lowdelay_mode", mPlayerConfig.isEnableDecoderLowDelayMode());
                }

                mMediaPlayer.updateMediaConfig(playerConfig);
                mMediaPlayer.enableVideoRender(mPlayerConfig.isEnableVideoRender());
            }
        }

        // Recorder settings go out only when a cache dir is set.
        if( !TextUtils.isEmpty( mPlayerConfig.getRecorderCacheDir() ) ) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetRecorderConfigs(mPlayerConfig.getRecorderCacheDir(), mPlayerConfig.getMaxRecordSeconds(), mStreamId));
        }

        //更新流配置
        if (mStreamId != 0) {
            Map<Integer, Integer> config = new HashMap<>();
            config.put(1211, mPlayerConfig.isCallbackDecodedVideoData() ? 1 : 0);
            config.put(1212, mPlayerConfig.isCallbackDecodedAudioData() ? 1 : 0);
            config.put(1220, mPlayerConfig.getCallbackDecodedAudioDataMode());
            config.put(106, mPlayerConfig.getVideoMinBuffer());
            config.put(202, mPlayerConfig.getAudioMinBuffer());
            if (mStreamConfig instanceof HYLiveStreamConfig) {
                HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
                config.put(4201, liveStreamConfig.getLineId());
            }
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCSetStreamConfigs(mAppId, config, mStreamId));
        }
    }

    /**
     * Engine-wide handset audio switch. No stream id is passed.
     */
    @Override
    public void UseHandSetToSytaTo(boolean isUseHandSet) {
        YCLog.info(TAG, "UseHandSetToSytaTo: " + isUseHandSet);

        HYMedia.getInstance().UseHandSetToSytaTo(isUseHandSet);
    }

    /**
     * Sends the cached audio settings again for the current stream id: mute always, and level, dB
     * and voice volume only when set. The dB and voice volume go through their setters, which log
     * again and store the same values.
     */
    public void updateStreamVolume() {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mMuteAudioStream ? 1 : 0));
        if (mSetAudioLevelValue != null) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetLivePlayerAudioLevel(mStreamId, mSetAudioLevelValue, bSetAudioLevel));
        }

        if (mVolumeDb != null) {
            setVolumeDb(mVolumeDb);
        }

        if (mVoiceVolume != null) {
            setVoiceVolume(mVoiceVolume);
        }
    }

}
