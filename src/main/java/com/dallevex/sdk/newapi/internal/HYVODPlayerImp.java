/*
 * Implements a video-on-demand player on top of HYPlayerImp. It drives a native media engine by
 * sending request objects through requestMethod, and it keeps the renderer's data source bound to
 * whichever stream id is active. Playback starts either from a raw URL or from a stream
 * definition: for a definition, prepareForPlay and maxPriority pick a codec-specific URL, then
 * handlePlay routes network URLs to playRemote and all others to playLocal. Preload, switch and
 * replay build their requests the same way. mStreamId is shared state that changes when a
 * preloaded stream is promoted or a switch completes, and onHandleMessage forwards engine messages
 * to the event handler only when they carry the current id. mIsStart makes a second start without
 * stop a logged no-op (replay stops first), and setStreamConfig and setVodVideoInfo supply the
 * data that later start calls read.
 */
package com.dallevex.sdk.newapi.internal;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Message;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.api.HYCMediaPlayer;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMediaConfig;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVODExportConfig;
import com.dallevex.sdk.api.HYVODExportListener;
import com.dallevex.sdk.api.HYVODPlayerConfig;
import com.dallevex.sdk.api.HyVodPlayerInfo;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.Utils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMCleanup;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.live.video.harddecode.StreamManager;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYPlayer.HYStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYVODPlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYVodStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;
import com.dallevex.sdk.newapi.HYPlayer.IHYVodPlayerEventHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.render7.EnhanceConfig;

/**
 * The handler passed to setPlayerEventHandler must be an IHYVodPlayerEventHandler. Set it before
 * playback starts, because most message cases in onHandleMessage call it directly.
 */
public class HYVODPlayerImp extends HYPlayerImp implements HYVODPlayer {
    private static final String TAG = "HYSDK/VODPlayer";

    /**
     * Sent as the application id with every YCSetConfigs and YCSetStreamConfigs request in this
     * class.
     */
    private static final int appId = 66;
    /**
     * seekTo loads this count into mSeekingPlayedTimeCbTimes. That many played-time messages are
     * dropped after a seek unless the seek-complete message arrives first.
     */
    private static final int mMaxSeekingPlayedTimeCbTimes = 3;
    private IHYVodPlayerEventHandler mVodPlayerEventHandler;

    /**
     * True from seekTo until the matching seek-complete message (case 715) resets it. While true,
     * the played-time case consumes the countdown below.
     */
    private boolean mIsSeeking;
    /**
     * Countdown of played-time callbacks still to suppress. It only falls while mIsSeeking is
     * true, and it reaches zero or is reset by seek completion.
     */
    private int mSeekingPlayedTimeCbTimes;

    /**
     * Query parameter name that carries a line id in VOD URLs. When line detection is on, it is
     * read into the config and then stripped from the URL.
     */
    final String key = "vodlineid";
    /**
     * Key for the pid, looked up first in the caller's extra params and then in the URL query.
     */
    final String pidKey = "pid";
    /**
     * Stream mode used when allocating stream ids and when starting remote, preload and switch
     * streams. Local and file-list starts pass their own mode type instead.
     */
    private static int streamType = HYConstant.STREAM_MODE_TYPE.VOD_HLS.getType();

    /**
     * Keys of the string map sent with start, preload and switch requests. Each value is written
     * as a decimal or "1"/"0" string at the call site.
     */
    private final String tagSeekTo = "vodSeekTo";
    private final String tagExteranlStartTime = "vodExternalStartTime";
    private final String tagUIStartTime = "vodUIStartTime";
    private final String tagLiveVodMode = "LiveVodMode";
    private final String tagFileIndex = "fileIndex";
    private final String tagEnableLog = "vodEnableLog";
    private final String tagPreloadInfo = "vodPreloadInfo";
    private final String tagVideoSourceId = "videoSourceId";
    private final String tagLineId = "LineId";
    private final String tagJsonConfig = "bizReportJson";
    private final String tagLiveVodDomain = "LiveVodDomain";
    private final String tagIsEnd = "isEnd";
    private final String tagSceneId = "SceneId";
    private final String tagVolumeDb = "volumeDb";
    private final String tagAudioLevel = "audioLevel";
    private final String tagAudioLevelOpen = "audioLevelOpen";
    private final String tagVodSubtitleUrl = "vodSubtitleUrl";
    private final String tagDefinition = "definition";
    private final String tagCodecType = "codecType";//编码类型，h264/h265/av1
    private final String tagResourceType = "resourceType"; //资源类型，mp4/m3u8
    private final String tagVid = "vid";

    /**
     * Keys read from the extra-param map by updateEnhanceConfig. gameid is also written back into
     * it by playRemote and by the switch-complete case.
     */
    private final String tagChannel = "channel";
    private final String tagLiveGid = "live_gid";
    private final String tagBitrate = "bitrate";
    private final String tagPid = "pid";
    private final String tagGameId = "gameid";
    /**
     * Last speed passed to setTrickPlaySpeed; 0 means none was set. A non-zero value is reapplied
     * to the new stream after a switch.
     */
    private int mTrickPlaySpeed = 0;

    /**
     * URL of the current stream, reset to "" by stopPlay. Its bytes go into most control requests,
     * and startPreload compares against it to skip the URL already playing.
     */
    private String mUrl = "";
    /**
     * URL handed to switchStream. It becomes mUrl only when the engine reports a successful
     * switch.
     */
    private String mBackupUrl = ""; //临时用切流URL
    /**
     * Ids of streams that were current before a successful switch. stopPlay stops each of them and
     * empties the set.
     */
    private Set<Long> mBackupStreamIds;
    /**
     * Set by the renderer's render-start callback and cleared by stopPlay. While false, the
     * state-change case defers the Playing notification.
     */
    private boolean mIsRenderStarted = false;
    /**
     * Anchor uid of the audio stream reported by StreamManager, reset to 0 when playback stops.
     */
    private long mUid = 0;
    /**
     * Extra params of the last start or switch. After a successful switch they are updated with
     * definition, gameid and HEVC info and sent as the heartbeat report.
     */
    private Map<String, String> mSwitchStreamExtraParam;
    /**
     * Extra params used by the preload path's updateEnhanceConfig call. They are taken from the
     * config only when this map is null or empty.
     */
    private Map<String, String> mPreloadExtraParam;
    /**
     * Active stream config. It is replaced by setStreamConfig, or by the pending switch config
     * once a switch succeeds.
     */
    HYVodStreamConfig mVodStreamConfig = new HYVodStreamConfig();

    /**
     * Holds the deferred Playing-state callback until the renderer reports its first frame and the
     * render-start handler flushes it.
     */
    private HYMCleanup mCleanup = new HYMCleanup("VODPlayState");
    /**
     * One-shot timestamps. The next playRemote sends each one to the engine for the stream being
     * started and then resets it to 0.
     */
    private long mUIBeginTime = 0;
    private long mBussinessBeginTime = 0;
    private boolean mEnableVideoRender = true;
    private int mAudioLevelValue = -1;
    private boolean bAudioLevel = false; //关闭

    /**
     * Last state taken from a state-change message. The switch-complete case uses it to decide
     * whether to apply the trick speed at once or defer it.
     */
    private HYConstant.VodPlayState mCurPlayState = HYConstant.VodPlayState.Start;
    /**
     * Stream id waiting for its trick speed to be applied, or 0. It is set after a switch
     * completes while the player is not Playing, and consumed when that stream reaches Playing.
     */
    private long mPostSwitchProcess = 0;
    /**
     * Config passed to switchStream, held until the switch-complete message makes it
     * mVodStreamConfig.
     */
    private HYVodStreamConfig mSwitchStreamVodStreamConfig;
    private HYVODPlayerConfig mConfig = new HYVODPlayerConfig();
    /**
     * Tracks audio and video stream arrival for mStreamId. Its callbacks set the data source group
     * id and reapply mute, audio level and volume.
     */
    private StreamManager mStreamManager;  // 流管理
    /**
     * Preloaded stream ids keyed by the normalized URL (line param stripped, leading whitespace
     * trimmed). A play path that finds its URL here plays that id instead of allocating one.
     */
    private Map<String, Long> mPreloadMap = new HashMap<>();
    /**
     * Preloaded stream ids keyed by the URL's vid query value. It is filled and read only when the
     * vid-key preload flag is on.
     */
    private Map<String, Long> mPreloadVidMap = new HashMap<>();
    /**
     * Additional counters set by setAdditionalType. playRemote serialises them as a JSON object
     * into bizReportJson, and stopPlay clears them.
     */
    private HashMap<String, Long> mAdditionalType = new HashMap<>(); //additional types reported in bizReportJson

    /**
     * Definition last chosen by a start, replay or switch, returned by getCurStreamDefinition and
     * cleared by stop.
     */
    private HYConstant.HYVodStreamDefinition mStreamDefinition = null;
    /**
     * Codec chosen from a definition, or NONE after stop or for plain URL starts. playRemote sends
     * it as codecType, and getPlayerInfo stamps it into the ts info.
     */
    private HYConstant.CODEC_MIME_TYPE mVodCodec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    private boolean mIsMp4 = false;
    /**
     * Feature flags read once from HYMedia at construction. They decide whether preloads are also
     * keyed by vid and whether preload pushes enhance stream info.
     */
    private boolean mIsEnableVodPreloadUseVidKey = false;
    private boolean mIsEnablePreloadSetEnhanceStreamInfo = false;

    /**
     * Builds the player: global decoder configs go first, then a stream id is allocated and
     * configured, the stream manager is attached, and the renderer is configured and given its
     * listeners. Without audio mode, the renderer is configured for avc with the hardware decoder
     * flags.
     */
    public HYVODPlayerImp(HYPlayerInitParam initParam) {
        super(initParam, false);
        mIsSeeking = false;
        mSeekingPlayedTimeCbTimes = 0;
        // Integer-keyed engine configs filled from the hardware decoder flags, each value 1 or 0.
        // They are sent globally here and per stream in setVideoStreamConfigs.
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(3000, initParam.enableHardwareDecoder ? 1 : 0);
        configs.put(3001, initParam.enableHevcHardwareDecoder ? 1 : 0);
        configs.put(123, initParam.enableHardwareDecoder ? 1 : 0);
        configs.put(126,  initParam.enableHevcHardwareDecoder ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));

        // A stream id is reserved up front so configs, the stream manager and the description can
        // refer to it before any URL is known.
        mStreamId = mMedia.getStreamID(streamType, 0, 0, null);
        // Must run after the id above exists, because it targets mStreamId.
        setVideoStreamConfigs();
        mStreamManager = new StreamManager(new StreamManager.StreamManagerListener() {
            @Override
            public void videoStreamArrived(long streamId, long anchor) {
                // The data source exists only after a play path has created one, so an early
                // arrival is ignored.
                if (null == mDataSource) {
                    return;
                }
                mDataSource.setGroupId(anchor);
            }

            @Override
            public void videoStreamStart() {
            }

            @Override
            public void videoStreamStop() {
            }

            @Override
            public void audioStreamStart(long streamId, long anchor) {
                // When audio starts on a stream, the mute flag, audio level and volume stored by
                // the base class are pushed again, so settings made before the stream existed take
                // effect.
                YCLog.info(TAG, "audioStreamStart, streamId : " + streamId + " ,uid : " + anchor + mDescription);
                mUid = anchor;
                mute(mMuteAudioStream);
                if (null != mSetAudioLevelValue) {
                    setAudioLevel(mSetAudioLevelValue, bSetAudioLevel);
                }
                if(null != mVolumeDb) {
                    setVolumeDb(mVolumeDb);
                }
            }

            @Override
            public void audioStreamStop(long streamId, long anchor) {
                YCLog.info(TAG, "audioStreamStop, streamId : " + streamId + " ,uid : " + anchor + mDescription);
            }
        }, mStreamId);

        // Suffix appended to log lines. It is built from the id allocated above and is not updated
        // when mStreamId later changes.
        mDescription = "[HYVODPlayer@" + mStreamId + "]";

        // In audio-only mode no renderer config or render listener is installed, so the
        // render-start and render-stop events never fire from this class.
        if (!initParam.enableAudioMode) {
            HYMediaConfig config = new HYMediaConfig();
            config.setString("description", mDescription);
            config.setString("mime", "video/avc");
            config.setBoolean("hardDecode", initParam.enableHardwareDecoder);
            config.setBoolean("hevcHardDecode", initParam.enableHevcHardwareDecoder);
            config.setBoolean("textureView", initParam.viewType.equals(HYConstant.PlayerViewType.TextureView));
            // The renderer is told not to reset the hardware decoder when the frame size changes.
            config.setBoolean("resetHardDecoderIfSizeChanged", false);
            config.setBoolean("VRMode", initParam.enableVRMode);
            if (initParam.enableVRMode) {
                config.setObject("VRStyle", initParam.vrStyle);
            }
            // With an external surface, frames go to the caller's surface and the flag tells the
            // renderer so.
            if (initParam.externalSurface != null) {
                config.setSurface(initParam.externalSurface);
                config.setBoolean("externalSurface", true);
            }
            // mEnableNewRender picks which of the two renderer objects is live. Every renderer
            // call in this class branches on it the same way.
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) mCMediaPlayer.updateMediaConfig(config);
            } else {
                if (mMediaPlayer != null) mMediaPlayer.updateMediaConfig(config);
            }
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mCMediaPlayer.setRenderListener(new HYCMediaPlayer.OnRenderListener() {
                        @Override
                        public void onRenderStart() {
                            YCLog.info(TAG, "onRenderStart" + mDescription);
                            // Set on the renderer's thread and read in the state-change case. Once
                            // it is true, later Playing states are reported without waiting.
                            mIsRenderStarted = true;
                            if (mMsgHandler != null) {
                                mMsgHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flush runs inside the posted runnable on the message
                                        // handler. It releases any deferred Playing notification
                                        // before VIDEO_RENDER_START is sent.
                                        mCleanup.flush();
                                        if (mVodPlayerEventHandler != null) {
                                            mVodPlayerEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRenderStop(long timeoutInterval) {
                            // For the new renderer, a render stop becomes a RenderException error
                            // only when the SDK config enableVodRenderStopCallback is a non-zero
                            // integer. An absent or empty value leaves it silent.
                            String enableStr = HYMedia.getInstance().getSdkConfig("enableVodRenderStopCallback");
                            boolean enable = enableStr != null && !enableStr.isEmpty() && tryParse(enableStr) != 0;
                            YCLog.info(TAG, "onRenderStop timeoutInterval:" + timeoutInterval + ", enableVodRenderStopCallback:" + enableStr + mDescription);
                            if (!enable) {
                                return;
                            }
                            if (mVodPlayerEventHandler != null) {
                                mVodPlayerEventHandler.onVodError(HYConstant.VodErrorCode.RenderException, 0);
                            }
                        }

                        @Override
                        public void onRenderMosaicIsEnd(boolean isEnd) {

                        }
                    });
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                        @Override
                        public void onRenderStart() {
                            YCLog.info(TAG, "onRenderStart" + mDescription);
                            mIsRenderStarted = true;
                            mMsgHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCleanup.flush();

                                    if (mVodPlayerEventHandler != null) {
                                        mVodPlayerEventHandler.onPlayEvent(mPlayerInterface, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onRenderStop(long timeoutInterval) {
                            // For the legacy renderer, every render stop is reported as
                            // RenderException with status 0.
                            YCLog.info(TAG, "onRenderStart timeoutInterval:" + timeoutInterval + mDescription);
                            if (mVodPlayerEventHandler != null) {
                                mVodPlayerEventHandler.onVodError(HYConstant.VodErrorCode.RenderException, 0);
                            }
                        }

                        @Override
                        public void onRenderMosaicIsEnd(boolean isEnd) {

                        }
                    });
                }
            }
        }
        // Read once here. Changing these SDK configs later does not affect this player instance.
        mIsEnableVodPreloadUseVidKey = HYMedia.getInstance().enableVodPreloadUseVidKey();
        mIsEnablePreloadSetEnhanceStreamInfo = HYMedia.getInstance().enablePreloadSetEnhanceStreamInfo();
        mBackupStreamIds = new HashSet<>();
    }

    /**
     * Old main stream ids collected here are stopped later by removeAndStopAllBackupStream.
     */
    private void addBackupStreamId(long streamId) {
        mBackupStreamIds.add(streamId);
    }

    /**
     * Adds HEVC capability fields to vodParams and returns that same map, so the caller's map is
     * changed in place. Example: forceH264 true gives app_config_codec_type "0", otherwise "255".
     * bitreate_hevc_support is "1" when any stream in the definition has codec "h265".
     */
    private Map<String, String> appendHevcSupportInfo(HYConstant.HYVodStreamDefinition definition, Map<String, String> vodParams) {
        if (definition == null) {
            return vodParams;
        }

        boolean sreEnableH265Vod = isH265VodEnable();
        boolean supportHevc = hasHevcInDefinition(definition);
        vodParams.put("bitreate_hevc_support", Integer.toString(supportHevc ? 1 : 0));
        vodParams.put("sre_h265vod_enable", Integer.toString(sreEnableH265Vod ? 1 : 0));
        vodParams.put("app_config_codec_type", Integer.toString(definition.forceH264 ? 0 : 255));

        Map<String, String> sreBitrateInfo = getHevcSreBitrateInfo(definition.definition);
        vodParams.putAll(sreBitrateInfo);
        return vodParams;
    }

    /**
     * Priority for AV1 candidates, from SDK config av1VodPriority with a default of 2. With the
     * defaults (H.265 1, H.264 0), maxPriority prefers AV1, then H.265, then H.264.
     */
    private int av1VodPriority() {
        return vodPriorityFor("av1VodPriority", 2);
    }

    /**
     * Line detection is on only when the SDK config enableVodLineDetect parses to a non-zero
     * integer. A missing or non-numeric value means off.
     */
    private boolean enableVodLineDetect() {
        String enableStr = HYMedia.getInstance().getSdkConfig("enableVodLineDetect");
        Integer enable = null;
        if (enableStr != null) {
             enable = tryParse(enableStr);
        }
        return enable != null && enable != 0;
    }

    /**
     * Linear search returning the first definition whose name equals the argument, or null. The
     * argument must not be null.
     */
    private HYConstant.HYVodStreamDefinition findVodStreamInfoList(String definition, ArrayList<HYConstant.HYVodStreamDefinition> configs) {
        for (HYConstant.HYVodStreamDefinition configInfo : configs) {
            if (definition.equals(configInfo.definition)) {
                return configInfo;
            }
        }
        return null;
    }

    /**
     * Treats the definition string as a bitrate when asking the engine about HEVC support.
     * Example: "2000" queries bitrate 2000, and a reply of 3 yields sre_support_hevc "3" and
     * client_support_hevc "1". A non-numeric definition queries 0, and an empty one returns an
     * empty map.
     */
    private Map<String, String> getHevcSreBitrateInfo(String definition) {
        Map<String, String> vodParams = new HashMap<>();
        if (definition == null || definition.length() == 0) {
            return vodParams;
        }

        Integer bitrate = tryParse(definition);
        int sreSupportHevc = HYMedia.getInstance().queryHevcSupport(bitrate == null ? 0 : bitrate, false);
        vodParams.put("sre_support_hevc", Integer.toString(sreSupportHevc));
        vodParams.put("client_support_hevc", Integer.toString(sreSupportHevc > 0 ? 1 : 0));
        return vodParams;
    }

    /**
     * Returns each query parameter of the URL, with null values stored as "". If parsing throws,
     * for example on a URI without a query structure, the error is logged and whatever was
     * collected is returned.
     */
    private Map<String, String> getUrlParameterWithUrl(String url) {
        Map<String, String> result = new HashMap<>();
        if (url == null) {
            return result;
        }

        try {
            Uri uri = Uri.parse(url);
            for (String str : uri.getQueryParameterNames()) {
                String tmp = uri.getQueryParameter(str);
                tmp = tmp == null ? "" : tmp;
                result.put(str, tmp);
            }
        } catch (Exception e) {
            YCLog.info(TAG, "getUrlParameterWithUrl failed:" + e);
        }
        return result;
    }

    /**
     * Priority for H.265 candidates, from SDK config h265VodPriority with a default of 1.
     */
    private int h265VodPriority() {
        return vodPriorityFor("h265VodPriority", 1);
    }

    /**
     * Trims leading whitespace, then sends network URLs to playRemote. Other URLs go to playLocal,
     * which takes only the seek flag; seekToTime and extraParam are used by the remote path only.
     */
    private void handlePlay(String url, boolean bSeekTo, long seekToTime, Map<String, String> extraParam) {
        if (null != url && url.length() > 0) {
            url = handlePlayURL(url);

            if (Utils.checkIsNetworkUrl(url)) {
                playRemote(url, bSeekTo, seekToTime, extraParam);
            } else {
                playLocal(url, bSeekTo);
            }
        } else {
            YCLog.error(TAG, "handlePlay failed. invalid url. url=" + (url == null ? "null" : url));
        }
    }

    private String handlePlayURL(String url) {
        String newURL = "";
        if (url == null || url.isEmpty()) {
            return newURL;
        }
        boolean blank = url.substring(0,1).contains(" ");
        boolean c = url.substring(0,1).contains("\t");
        while (blank || c) {
            url = url.replaceFirst("\\s*", "");
            if (url.isEmpty()) {
                break;
            }
            blank = url.substring(0,1).contains(" ");
            c = url.substring(0,1).contains("\t");
        }
        return url;
    }


    /**
     * Matches the literal codec string "h265" only; other spellings count as no HEVC.
     */
    private boolean hasHevcInDefinition(HYConstant.HYVodStreamDefinition definition) {
        for (HYConstant.HYVodStreamInfo streamInfo : definition.videoStreamInfos) {
            if ("h265".equals(streamInfo.codec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts playback at startTime. A stream still marked started is stopped first, keeping the
     * current mute setting. The seek and start times are stored in the config map via setMap, so
     * playRemote's copy of that map carries them. handlePlay then runs with bSeekTo true.
     */
    private void innerReplay(String mUrl, long startTime, Map<String, String> extraParam) {
        YCLog.info(TAG, "rePlay url:" + mUrl + " playback time: " + startTime + " state:" + mIsStart + " extraParam:" + extraParam + mDescription);
        if (mIsStart.get()) {
            YCLog.error(TAG, "rePlay not match with stopPlay" + mDescription);
            stopPlay(mMuteAudioStream);
        }
        // Configs are pushed to the current stream id before play, because playRemote may still
        // swap in a preloaded id and configure that one too.
        if (0 != mStreamId) {
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(1501, mVodStreamConfig.isForceIpv6()?1:0);
            configs.put(4103, mVodStreamConfig.getIsFreeData()?1:0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, mStreamId));
            setVideoStreamConfigs();
        }

        Map<String, String> vodParams = mVodStreamConfig.getMap();
        if (vodParams == null) {
            vodParams = new HashMap<>();
        }
        // Example: startTime 0 on a non-live config stores "0" here. playRemote then sees bSeekTo
        // true with seekToTime 0, so its branch writes nothing and this "0" survives.
        vodParams.put(tagSeekTo, Long.toString(startTime));
        vodParams.put(tagExteranlStartTime, Long.toString(mVodStreamConfig.getStartTime()));
        vodParams.put(tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
        mVodStreamConfig.setMap(vodParams);

        handlePlay(mUrl, true, startTime, extraParam);
    }

    private boolean isAV1VodEnable() {
        return isVodEnableFor("enableAV1Vod");
    }

    private boolean isH265VodEnable() {
        return isVodEnableFor("enableH265Vod");
    }

    /**
     * A line id of 0 or 99999 counts as unset. The line-detection and definition paths fill it in
     * only in that case.
     */
    private boolean isLineNotValid(long lineId) {
        return lineId == 0 || lineId == 99999;
    }

    /**
     * A VOD codec flag is on only when the named SDK config parses to a non-zero integer.
     */
    private boolean isVodEnableFor(String string) {
        String enableStr = HYMedia.getInstance().getSdkConfig(string);
        Integer enable = null;
        if (enableStr != null) {
            enable = tryParse(enableStr);
        }
        return enable != null && enable != 0;
    }

    /**
     * Copies every entry, writing "" in place of null values. A null source copies nothing.
     * Callers pass a freshly created map as the target.
     */
    private static void mapCopy(Map to, final Map from) {
        if (to == null) {
            to = new HashMap();
        }
        if (from == null) {
            return;
        }
        for (Object k : from.keySet()) {
            to.put(k, from.get(k) != null ? from.get(k) : "");
        }
    }

    // local
    private void playLocal(String mUrl) {
        // Simpler local start: no preload reuse, no config map, and no seek. The renderer is bound
        // to mStreamId before the engine start request.
        YCLog.info(TAG, "startLocalPlay url:" + mUrl + mDescription);
        if (mIsStart.get()) {
            YCLog.error(TAG, "startPlay not match with stopPlay" + mDescription);
            return;
        }

        {
            YCLog.info(TAG, "streamType: " + streamType + " url: " + mUrl);
            this.mUrl = mUrl;
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mCMediaPlayer.setDataSource(mDataSource);
                    mCMediaPlayer.start();
                }
            } else {
                if (mMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mMediaPlayer.setDataSource(mDataSource);
                    mMediaPlayer.start();
                }
            }
            // The ports vector is passed empty to every start request in this class.
            final Vector<Integer> ports = new Vector<>();
            ports.clear();
            mMedia.requestMethod(
                    new YCMediaRequest.YCStartStream(HYConstant.STREAM_MODE_TYPE.VOD_LOCAL.getType(), 0, 0,
                            0, mUrl.getBytes(), 0, null, null, mStreamId,
                            0, 0, 0, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM, ports, mVodStreamConfig.getTsInfo(),
                            null));
            // Marked started only after the request is issued, so getters that check mIsStart
            // return defaults until then.
            mIsStart.set(true);
        }
    }

    /**
     * Starts a network stream. Steps: fill pid and line id from the URL, strip the line param,
     * reuse a preloaded stream id if one matches, configure and bind that id, build the request
     * map, then send YCStartStream. A preloaded id is promoted afterwards.
     */
    private void playRemote(String mUrl, boolean bSeekTo, long seekToTime, Map<String, String> extraParam) {
        YCLog.info(TAG, "playRemote url:" + mUrl + " extraParam:" + extraParam + mDescription);
        if (mIsStart.get()) {
            YCLog.error(TAG, "playRemote not match with stopPlay" + mDescription);
            return;
        }

        boolean isPreload = false;
        // Pid and line id must be read before removeParamIfNeed strips the vodlineid parameter, or
        // the line id would be lost. setVodPidIfNeed also guarantees extraParam is non-null from
        // here on.
        extraParam = setVodPidIfNeed(mUrl, extraParam);
        setVodLineIdIfNeed(mUrl, mVodStreamConfig);
        mUrl = removeParamIfNeed(mUrl);
        // The vid lookup runs first and the URL lookup second. If both match, the URL-keyed id
        // replaces the vid-keyed one, and only the consumed entry is removed from its map.
        if (mIsEnableVodPreloadUseVidKey) {
            Map<String, String> paramsMap = getUrlParameterWithUrl(mUrl);

            if (paramsMap.containsKey(tagVid)) {
                String vidKey = paramsMap.get(tagVid);
                if (mPreloadVidMap.containsKey(vidKey)) {
                    mStreamId = mPreloadVidMap.get(vidKey); //play mStreamId
                    mPreloadVidMap.remove(vidKey);
                    isPreload = true;
                    YCLog.info(TAG, "{HyPreload}" + "playRemote use preload by vid:" + mUrl + ", streamId:" + mStreamId + mDescription);
                }
            }
        }
        // The URL here has been trimmed and stripped the same way startPreload normalised its key,
        // so the same input URL finds its preload.
        if (mPreloadMap.containsKey(mUrl)) {
            mStreamId = mPreloadMap.get(mUrl); //play mStreamId
            mPreloadMap.remove(mUrl);
            isPreload = true;
            YCLog.info(TAG, "{HyPreload}" + "playRemote use preload:" + mUrl + ", streamId:" + mStreamId + mDescription);
        }

        // Configs are applied to the id that will play, which may be the preloaded one chosen
        // above.
        if (0 != mStreamId) {
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(1501, mVodStreamConfig.isForceIpv6()?1:0);
            configs.put(4103, mVodStreamConfig.getIsFreeData()?1:0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, mStreamId));
            setVideoStreamConfigs();
        }

        // The renderer is bound to the chosen stream id before the engine starts pushing data for
        // it.
        this.mUrl = mUrl;
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mCMediaPlayer.setDataSource(mDataSource);
                mCMediaPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mMediaPlayer.setDataSource(mDataSource);
                mMediaPlayer.start();
            }
        }
        Map<String, String> requestParams = new HashMap<>();
        if (mVodStreamConfig.getMap() != null) {
            mapCopy(requestParams, mVodStreamConfig.getMap());
        }
        // Default seek is 0; the block below may override it.
        requestParams.put(tagSeekTo, Long.toString(0));

        // One-shot: the timestamp is attached to this stream and cleared, so a later play does not
        // report it again.
        if(0 != mUIBeginTime) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, mStreamId));
            mUIBeginTime = 0;
        }

        if(0 != mBussinessBeginTime) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnBusinessBegin(true, mBussinessBeginTime, mStreamId));
            mBussinessBeginTime = 0;
        }

        // Seek choice. Example: bSeekTo true with 15000 sends "15000". Otherwise live-VOD mode
        // sends the config's seek position. For a plain start (bSeekTo false) the value is 0. A
        // replay at 0 keeps the map's copied value.
        if (bSeekTo && seekToTime > 0) {
            requestParams.put(tagSeekTo, Long.toString(seekToTime));
        } else {
            // 直播/云点播
            if (mVodStreamConfig.getLiveVodMode()) {
                requestParams.put(tagSeekTo, Long.toString(mVodStreamConfig.getSeekPosition()));
            } else if(!bSeekTo) {
                requestParams.put(tagSeekTo, Long.toString(0));
            }
        }
        // Example: setAdditionalType("a", 5) gives bizReportJson {"a":5}. A JSON failure is logged
        // and the key is left unset.
        try {
            JSONObject additionalInfoJson = new JSONObject();
            for(String key : mAdditionalType.keySet()) {
                additionalInfoJson.put(key, mAdditionalType.get(key).longValue());
            }
            requestParams.put(tagJsonConfig, additionalInfoJson.toString());
        }catch (JSONException e) {
            YCLog.info(TAG, "JsonObject exception: " + e);
        }

        requestParams.put(tagPreloadInfo, mVodStreamConfig.getPreloadStr());
        requestParams.put(tagExteranlStartTime, Long.toString(mVodStreamConfig.getStartTime()));
        requestParams.put(tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
        requestParams.put(tagLiveVodMode, mVodStreamConfig.getLiveVodMode() ? "1" : "0");
        requestParams.put(tagLiveVodDomain, mVodStreamConfig.getLiveVodDomain());
        requestParams.put(tagVideoSourceId, Long.toString(mVodStreamConfig.getVideoSourceId()));
        requestParams.put(tagLineId, Long.toString(mVodStreamConfig.getLineId()));
        requestParams.put(tagSceneId, Long.toString(mVodStreamConfig.getSceneId()));
        requestParams.put(tagDefinition, mVodStreamConfig.getDefinition());
        // Volume and audio level stored by the base class ride along so the new stream starts with
        // them.
        if (null != mVolumeDb) {
            requestParams.put(tagVolumeDb, Long.toString(mVolumeDb));
        }
        if (null != mSetAudioLevelValue) {
            requestParams.put(tagAudioLevel, Long.toString(mSetAudioLevelValue));
            requestParams.put(tagAudioLevelOpen, Long.toString(bSetAudioLevel ? 1 : 0));
        }
        requestParams.put(tagVodSubtitleUrl, mVodStreamConfig.getSubtitleUrl());
        // Codec and resource type are sent only when a definition path chose a codec. Example:
        // CODEC_MIME_H265 from an mp4 candidate sends codecType "h265" and resourceType "mp4".
        if (HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE != mVodCodec) {
            if (HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264 == mVodCodec) {
                requestParams.put(tagCodecType, "h264");
            } else if (HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 == mVodCodec) {
                requestParams.put(tagCodecType, "h265");
            } else if (HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1 == mVodCodec) {
                requestParams.put(tagCodecType, "av1");
            }

            requestParams.put(tagResourceType, mIsMp4 ? "mp4" : "m3u8");
        }

        final Vector<Integer> ports = new Vector<>();
        ports.clear();
        // Page path info from the handler is merged into the extra params with null fields as "".
        // The map is already non-null here because of setVodPidIfNeed.
        if (mVodPlayerEventHandler != null) {
            HYConstant.ViewPathInfo viewPathInfo = mVodPlayerEventHandler.onRequestViewPathInfo();
            if (viewPathInfo != null) {
                if (extraParam == null) {
                    extraParam = new HashMap<>();
                }
                extraParam.put("cur_page", viewPathInfo.curPage == null ? "" : viewPathInfo.curPage);
                extraParam.put("cur_location", viewPathInfo.curLocation == null ? "" : viewPathInfo.curLocation);
                extraParam.put("pre_page", viewPathInfo.prePage == null ? "" : viewPathInfo.prePage);
                extraParam.put("pre_location", viewPathInfo.preLocation == null ? "" : viewPathInfo.preLocation);
            }
        }

        // A non-zero config game id wins. Otherwise the id derived by updateEnhanceConfig, which
        // also pushes stream info to the renderer, is used. A result of 0 or less is not written
        // into extraParam.
        int gameId = mVodStreamConfig.getGameId();
        int enhanceDefinition = updateEnhanceConfig(extraParam, mVodStreamConfig.getDefinition());
        if (gameId == 0 ) {
            gameId = enhanceDefinition;
        }
        // Kept so a later successful switch can extend and resend these params as the heartbeat
        // report.
        mSwitchStreamExtraParam = extraParam;
        if (gameId > 0) {
            extraParam.put(tagGameId, String.valueOf(gameId));
        }

        mMedia.requestMethod(new YCMediaRequest.YCStartStream(streamType, 0, 0, 0
                , mUrl.getBytes(), mVodStreamConfig.getDefaultCodeRate(),
                mVodStreamConfig.getIpList(), requestParams, mStreamId,
                mVodStreamConfig.getAutoBitrate() ? 1 : 0, gameId, 0,
                0, mVodStreamConfig.getPullStreamReason(), ports,
                mVodStreamConfig.getTsInfo(), extraParam));
        // The heartbeat report held by the base class is resent so it applies to the stream id
        // used now.
        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }

        // Sent after the start request, telling the engine the preloaded stream is now the playing
        // one.
        if (isPreload) {
            mMedia.requestMethod(new YCMediaRequest.YCVodPreloadToPlaying(mStreamId));
        }
        mIsStart.set(true);
    }


    /**
     * Builds one candidate per enabled codec from the definition's streams. A stream is skipped
     * when its codec is unknown or disabled, or when the URL for the definition's type (mp4 or
     * m3u8) is empty. Example: definition "2000", HEVC supported and enabled, AV1 off, streams
     * h264/h265/av1 gives {H264: priority 0, H265: priority 1}. A second stream with the same
     * codec replaces the first.
     */
    private HYVodUrlTuple prepareForPlay(HYConstant.HYVodStreamDefinition definition) {
        Map<String, HYConstant.CODEC_MIME_TYPE> codecStrMap = new HashMap<>();
        codecStrMap.put("h265", HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265);
        codecStrMap.put("h264", HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        codecStrMap.put("av1", HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1);

        // A numeric definition name overrides each stream's own bitrate. A non-numeric one
        // (tryParse returns null, also for null) keeps the per-stream value.
        Integer bitrate = tryParse(definition.definition);
        int sreSupportHevc = HYMedia.getInstance().queryHevcSupport(bitrate == null ? 0 : bitrate, false);

        boolean sreEnableH265Vod = isH265VodEnable();
        boolean sreEnableAV1Vod = isAV1VodEnable();

        Map<HYConstant.CODEC_MIME_TYPE, Boolean> enableCodecMap = new HashMap<>();
        // H.265 needs both engine support for this bitrate and the enableH265Vod config; H.264 is
        // always allowed.
        enableCodecMap.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265, sreSupportHevc > 0 && sreEnableH265Vod);
        enableCodecMap.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264, true);
        enableCodecMap.put(HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1, sreEnableAV1Vod);

        Map<HYConstant.CODEC_MIME_TYPE, Integer> priorityMap = new HashMap<>();
        int h265Priority = h265VodPriority();
        int h264Priority = 0;
        int av1Priority = av1VodPriority();

        priorityMap.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265, h265Priority);
        priorityMap.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264, h264Priority);
        priorityMap.put(HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1, av1Priority);

        final HYVodUrlTuple result = new HYVodUrlTuple();
        boolean isMp4 = (definition.vodType == HYConstant.HYVOD_TYPE.MP4);
        // Recorded on the tuple only. forceH264 does not filter candidates here; callers apply it
        // when choosing the codec.
        result.forceUseCodec = definition.forceH264 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

        Map<HYConstant.CODEC_MIME_TYPE, HYVodUrlInfo> urlInfoDict = new HashMap<>();
        for (HYConstant.HYVodStreamInfo videoStreamInfo : definition.videoStreamInfos) {
            HYVodUrlInfo urlInfo = new HYVodUrlInfo();
            String mUrl = null;
            HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

            if (videoStreamInfo.codec == null || codecStrMap.get(videoStreamInfo.codec) == null) {
                continue;
            }

            codecType = codecStrMap.get(videoStreamInfo.codec);
            if (enableCodecMap.get(codecType) == null || !enableCodecMap.get(codecType)) {
                continue;
            }
            mUrl = isMp4 ? videoStreamInfo.mp4Url : videoStreamInfo.m3u8Url;
            if (mUrl == null || mUrl.length() == 0) {
                continue;
            }
            int priority = priorityMap.get(codecType) != null ? priorityMap.get(codecType) : 0;
            int itemBitrate = bitrate != null ? bitrate : videoStreamInfo.bitrate;
            urlInfo.url = mUrl;
            urlInfo.bitrate = itemBitrate;
            urlInfo.ts1Url = videoStreamInfo.ts1Url;
            urlInfo.ts1Offset = videoStreamInfo.ts1Offset;
            urlInfo.ipList = isMp4 ? videoStreamInfo.mp4IpList : videoStreamInfo.m3u8IpList;
            urlInfo.extraParam = videoStreamInfo.extraParam;
            urlInfo.priority = priority;
            urlInfo.isMp4 = isMp4;

            urlInfoDict.put(codecType, urlInfo);
        }
        result.vodUrlInfoDict = urlInfoDict;
        return result;
    }

    /**
     * Uses the iterator to remove each id while iterating, so the set is emptied without a
     * ConcurrentModificationException. The logged size is therefore 0.
     */
    private void removeAndStopAllBackupStream() {
        Iterator<Long> chatIdITerator = mBackupStreamIds.iterator();
        while (chatIdITerator.hasNext()) {
            Long streamId = chatIdITerator.next();
            mMedia.requestMethod(new YCMediaRequest.YCStopStream(streamId));
            chatIdITerator.remove();
        }

        YCLog.info(TAG, "removeAllBackupStream target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Removes only the vodlineid parameter, and only while line detection is enabled; otherwise
     * the URL is returned unchanged.
     */
    private String removeParamIfNeed(String url) {
        if (enableVodLineDetect()) {
            Set<String> param = new HashSet<>();

            param.add(key);
            url = removeParams(url, param);
            YCLog.info(TAG, "removeParamIfNeed removeParams:" + param + " -> " + url);
        }
        return url;
    }

    /**
     * Removes the listed query parameters with regexes. Example, with two params:
     * "h/a?vodlineid=3&x=1" becomes "h/a?x=1", and "h/a?x=1&vodlineid=3" becomes "h/a?x=1". With a
     * single param, "h/a?vodlineid=3" becomes "h/a". Parameter names go into the regex as they
     * are.
     */
    private String removeParams(String url, Set<String> param) {
        if (url == null) {
            return null;
        }

        try {
            Uri uri = Uri.parse(url);
            Set<String> queryParams = uri.getQueryParameterNames();
            if (queryParams.size() > 1) {
                for (String str : param) {
                    url = url.replaceAll("\\?" + str + "=[^&]*&?", "?");
                    url = url.replaceAll("&" + str + "=[^&]*", "");
                }
            } else {
                for (String str : param) {
                    url = url.replaceAll("\\?" + str + "=[^&]*&?", "");
                }
            }
        } catch (Exception e) {
            YCLog.info(TAG, "removeParams failed:" + e);
        }

        return url;
    }

    /**
     * Per-stream decoder and VR configs for mStreamId. The VR style value is added only in VR mode
     * with a style set.
     */
    private void setVideoStreamConfigs(){
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(3000, mInitParam.enableHardwareDecoder ? 1 : 0);
        configs.put(3001, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        configs.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        configs.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        configs.put(128, mInitParam.enableVRMode?1:0);
        if (mInitParam.enableVRMode && mInitParam.vrStyle != null) {
            configs.put(129, mInitParam.vrStyle.getValue());
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, mStreamId));
    }

    /**
     * Sends the handler's current page path as heartbeat data for the given stream. Nothing is
     * sent when there is no handler or it returns no path info.
     */
    private void setViewPathToStreamId(long streamId) {
        if (mVodPlayerEventHandler != null) {
            HYConstant.ViewPathInfo viewPathInfo = mVodPlayerEventHandler.onRequestViewPathInfo();
            if (viewPathInfo != null) {
                Map<String, String> streamHeartbeat = new HashMap<>();
                streamHeartbeat.put("cur_page", viewPathInfo.curPage == null ? "" : viewPathInfo.curPage);
                streamHeartbeat.put("cur_location", viewPathInfo.curLocation == null ? "" : viewPathInfo.curLocation);
                streamHeartbeat.put("pre_page", viewPathInfo.prePage == null ? "" : viewPathInfo.prePage);
                streamHeartbeat.put("pre_location", viewPathInfo.preLocation == null ? "" : viewPathInfo.preLocation);
                mMedia.requestMethod(new YCMediaRequest.YCSetSdkHeartBeatReport(streamId, streamHeartbeat));
            }
        }
    }

    /**
     * Fills an unset line id from the URL's vodlineid parameter, only while line detection is on.
     * Example: line id 0 and "...?vodlineid=7" set it to 7. A line id already set, or a
     * non-numeric value, leaves the config unchanged.
     */
    private void setVodLineIdIfNeed(String url, HYVodStreamConfig vodStreamConfig) {
        if (enableVodLineDetect()) {
            if (!isLineNotValid(vodStreamConfig.getLineId())) {
                return;
            }

            Map<String, String> map = getUrlParameterWithUrl(url);
            String lineStr = map.get(key);
            if (lineStr != null) {
                Integer lineId = tryParse(lineStr);
                if (lineId != null) {
                    YCLog.info(TAG, "setVodLineIdIfNeed replace vod lineId:" + vodStreamConfig.getLineId() + " -> " + lineId);
                    vodStreamConfig.setLineId(lineId);
                }
            }
        }
    }

    /**
     * Never returns null. A pid already in extraParam wins; otherwise the URL's pid query value is
     * copied in when present.
     */
    private Map<String, String> setVodPidIfNeed(String mUrl, Map<String, String> extraParam) {
        if (extraParam == null) {
            extraParam = new HashMap<>();
        }

        String pidStr = extraParam.get(pidKey);
        if (pidStr == null) {
            Map<String, String> map = getUrlParameterWithUrl(mUrl);
            pidStr = map.get(pidKey);
            if (pidStr != null) {
                extraParam.put(pidKey, pidStr);
            }
        }
        return extraParam;
    }

    /**
     * Only acts when started. The mute flag is saved so StreamManager can reapply it to the next
     * audio stream. The current and backup streams are stopped along with the renderer, and URL
     * and additional types are reset. Preloaded streams are left running.
     */
    private void stopPlay(boolean muteAudioStream) {
        YCLog.info(TAG, "stopPlay url:" + mUrl + " state:" + mIsStart + " mute:" + muteAudioStream + mDescription);
        if (mIsStart.get()) {
            mIsStart.set(false);
            mIsRenderStarted = false;
            this.mMuteAudioStream = muteAudioStream;
            mUid = 0;
            mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            removeAndStopAllBackupStream();
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mCMediaPlayer.stop();
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
            }
            mUrl = "";
            mAdditionalType.clear();
        }
    }

    /**
     * Returns null instead of throwing for null or non-numeric input. The helpers below build
     * defaults on top of it.
     */
    private static Integer tryParse(String strNum) {
        try {
            return Integer.parseInt(strNum);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    private static int tryParseInt(String strNum, int defaultValue) {
        Integer value = tryParse(strNum);
        return value == null ? defaultValue : value;
    }

    private static Long tryParseLong(String strNum) {
        try {
            return Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * Works out game id, pid and bitrate from the extra params, then pushes them to the renderer
     * and returns the game id. Either live_gid with an optional bitrate is used, or channel is
     * mapped through the channel session. Example: {channel:"c", pid:"12"}, definition "2000",
     * mapped gid "5", empty mapped bitrate gives game id 5, pid 12 and bitrate 2000.
     */
    private int updateEnhanceConfig(Map<String, String> extraParam, String streamDefinition) {
        int realDefinition = 0;
        long pid = 0;
        String bitrateStr = "";
        int bitrate = 0;
        if (extraParam != null) {
            String gidS = "";
            if (extraParam.containsKey(tagLiveGid) && !extraParam.get(tagLiveGid).isEmpty()) {
                gidS = extraParam.get(tagLiveGid);
                if (extraParam.containsKey(tagBitrate) && !extraParam.get(tagBitrate).isEmpty()) {
                    bitrateStr = extraParam.get(tagBitrate);
                    bitrate = tryParseInt(bitrateStr, 0);
                }
            } else if (extraParam.containsKey(tagChannel) && !extraParam.get(tagChannel).isEmpty()) {
                String channel = extraParam.get(tagChannel);
                gidS = HYMedia.getInstance().getChannelSession().liveGameIdFromVodChannel(channel);
                // In the channel branch the definition is the bitrate fallback, and a non-empty
                // mapped bitrate string replaces it.
                bitrate = tryParseInt(streamDefinition, 0);
                bitrateStr = HYMedia.getInstance().getChannelSession().vodEnhanceBitrateFromVodDefinition(streamDefinition);
                if (!bitrateStr.isEmpty()) {
                    bitrate = tryParseInt(bitrateStr, bitrate);
                }
            }
            // A non-numeric gid gives 0, which callers treat as no game id.
            if (!gidS.isEmpty()) {
                Integer tmpInt = tryParse(gidS);
                realDefinition = tmpInt == null ? 0 : tmpInt;
            }
            if (extraParam.containsKey(tagPid) && !extraParam.get(tagPid).isEmpty()) {
                String pidS = extraParam.get(tagPid);
                Long tmpLong = tryParseLong(pidS);
                pid = tmpLong == null ? 0 : tmpLong;
            }
        }
        YCLog.info(TAG, "updateEnhanceConfig target stream " + mStreamId + " gameId:" + realDefinition + ", pid:" + pid + ", bitrate:" + bitrate);

        // The new renderer also receives the EnhanceConfig built from the stream info; the legacy
        // renderer gets only the stream info.
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                HYStreamInfo streamInfo = new HYStreamInfo(pid, mStreamId, realDefinition, bitrate, 2);
                EnhanceConfig enhanceConfig = getEnhanceConfig(streamInfo);
                mCMediaPlayer.updateStreamInfo(streamInfo, enhanceConfig);
            }
        } else {
            if (mMediaPlayer != null) {
                HYStreamInfo streamInfo = new HYStreamInfo(pid, mStreamId, realDefinition, bitrate, 2);
                mMediaPlayer.updateStreamInfo(streamInfo);
            }
        }
        return realDefinition;
    }

    /**
     * Integer SDK config with a fallback. An absent or unparsable value yields mDefault.
     */
    private int vodPriorityFor(String string, int mDefault) {
        String priorityStr = HYMedia.getInstance().getSdkConfig(string);
        Integer priority = null;
        if (priorityStr != null) {
            priority = tryParse(priorityStr);
        }
        return priority != null ? priority : mDefault;
    }

    /**
     * Plugin filters work only with the new renderer. The legacy path and a missing renderer
     * return false.
     */
    @Override
    public boolean addFilter(HYRPluginFilter filter) {
        YCLog.info(TAG, "addFilter: filter:" + filter);
        if (mEnableNewRender) {
            return mCMediaPlayer != null ? mCMediaPlayer.addPluginFilter(filter) : false;
        } else {
            return false;
        }
    }

    /**
     * Seeks to the export start first, then asks the active renderer to export. The return value
     * is true whether or not a renderer exists.
     */
    @Override
    public boolean exportMedia(HYVODExportConfig config, HYVODExportListener exportListener) {
        YCLog.info(TAG, "exportMedia " + config + mDescription);
        seekTo(config.beginTimestamp);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.exportMedia(config, exportListener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.exportMedia(config, exportListener);
            }
        }
        return true;
    }

    @Override
    public HYConstant.HYVodStreamDefinition getCurStreamDefinition() {
        return mStreamDefinition;
    }

    /**
     * Synchronous query: requestMethod fills the request object, and the rate is read back from it
     * afterwards.
     */
    @Override
    public long getPlayCodeRate() {
        YCLog.info(TAG, "mStreamId:" + mStreamId + " url:" + mUrl + "getPlayCodeRate");

        YCMediaRequest.YCGetPlayCodeRate request = new YCMediaRequest.YCGetPlayCodeRate(mStreamId, mUrl.getBytes());
        mMedia.requestMethod(request);
        return request.getCodeRate();
    }

    /**
     * Stop is returned without asking the engine while not started; otherwise the engine's integer
     * state is mapped to the enum.
     */
    @Override
    public HYConstant.VodPlayState getPlayState() {
        if (!mIsStart.get()) {
            YCLog.info(TAG, "getPlayState url:" + mUrl + " state:" + mIsStart + mDescription);
            return HYConstant.VodPlayState.Stop;
        }

        YCMediaRequest.YCVodGetParams request = new YCMediaRequest.YCVodGetParams(mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYER_STATE, mUrl.getBytes());
        mMedia.requestMethod(request);
        return HYConstant.VodPlayState.valueOf((int) request.getParam());
    }

    @Override
    public long getPlaybackTime() {
        if (!mIsStart.get()) {
            YCLog.error(TAG, "getPlaybackTime url:" + mUrl + " state:" + mIsStart + mDescription);
            return 0;
        }

        YCMediaRequest.YCVodGetParams request = new YCMediaRequest.YCVodGetParams(mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYED_TIME, mUrl.getBytes());
        mMedia.requestMethod(request);
        return request.getParam();
    }

    /**
     * Returns null when not started, when no channel session exists, or when the session has no
     * info. The ts info codec is overwritten with the codec this player chose.
     */
    @Override
    public HyVodPlayerInfo getPlayerInfo() {
        if (!mIsStart.get()) {
            YCLog.info(TAG, "getPlayerInfo url:" + mUrl + " state:" + mIsStart + mDescription);
            return null;
        }
        ChannelSession channelSession = mMedia.getChannelSession();
        if (channelSession == null) {
            YCLog.error(TAG, "getPlayerInfo error, channel session is null. url=" + mUrl + ", state=" + mIsStart + mDescription);
            return null;
        }
        HyVodPlayerInfo info = channelSession.vodGetVodPlayerInfo(mStreamId);
        if (info == null) {
            YCLog.error(TAG, "getPlayerInfo error. url=" + mUrl + ", state=" + mIsStart + mDescription);
            return null;
        }
        if (info.vodPlayerTsInfo != null) {
            info.vodPlayerTsInfo.vodCodec = mVodCodec;
        }

        return info;
    }

    @Override
    public HYConstant.PlayerType getPlayerType() {
        return HYConstant.PlayerType.VOD_PLAYER;
    }

    /**
     * Queries the engine without checking mIsStart, so the value for a stopped stream comes
     * straight from the engine.
     */
    @Override
    public long getRecordCatchDuration() {
        YCMediaRequest.YCGetRecordParams request = new YCMediaRequest.YCGetRecordParams(mStreamId, YCMediaRequest.YCGetRecordParams.ParamsType.E_VOD_GET_CATCH_DURATION);
        HYMedia.getInstance().requestMethod(request);
        return request.getParam();
    }

    @Override
    public String getSeqid() {
        return mMedia.getSeqid(mStreamId, streamType);
    }

    @Override
    public long getTotalTime() {
        if (!mIsStart.get()) {
            YCLog.error(TAG, "getTotalTime url:" + mUrl + " state:" + mIsStart + mDescription);
            return 0;
        }
        YCMediaRequest.YCVodGetParams request = new YCMediaRequest.YCVodGetParams(mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_TOTAL_TIME, mUrl.getBytes());
        mMedia.requestMethod(request);
        return request.getParam();
    }

    /**
     * With the hardware decoder the PTS comes from the active renderer; otherwise from the engine.
     * 0 is returned for a zero stream id or a missing renderer, and startRecord treats 0 as
     * unavailable.
     */
    @Override
    public long getVideoRenderPts() {
        long rendererPts = 0;
        if (0 == mStreamId) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, " + mDescription);
        } else {
            if (mInitParam.enableHardwareDecoder) {
                if (mEnableNewRender) {
                    rendererPts = mCMediaPlayer != null ? mCMediaPlayer.getRendrPTS() : rendererPts;
                } else {
                    rendererPts = mMediaPlayer != null ? mMediaPlayer.getRendrPTS() : rendererPts;
                }
            } else {
                rendererPts = mMedia.getVideoRenderPts(mStreamId);
            }
        }
        return rendererPts;
    }

    /**
     * Converts the engine's integer keys to HYVodLoadTsInfoKey. Without a channel session the map
     * is empty.
     */
    @Override
    public Map<HYConstant.HYVodLoadTsInfoKey, Long> getVodLoadTsInfo() {
        Map<HYConstant.HYVodLoadTsInfoKey, Long> infoMap = new HashMap<>();

        ChannelSession channelSession = mMedia.getChannelSession();

        if(channelSession != null) {
            Map<Integer, Long> channelSessionInfoMap = channelSession.GetVodLoadTsInfo(mStreamId);
            for (Map.Entry<Integer, Long> entry : channelSessionInfoMap.entrySet()) {
                int key = entry.getKey();
                infoMap.put(HYConstant.HYVodLoadTsInfoKey.valueOf(key), entry.getValue());
            }
        }
        YCLog.info(TAG, "getVodLoadTsInfo streamId:" + mStreamId + ", infoMap:" + infoMap + mDescription);

        return infoMap;
    }

    @Override
    public HYConstant.HYVodVideoInfo getVodVideoInfo() {
        return mVodVideoInfo;
    }

    /**
     * Picks the candidate with the highest priority above 0, defaulting to H264. Example: {H264:0,
     * H265:1, AV1:2} gives AV1. If every candidate has priority 0, for example only H265
     * configured at 0, it returns H264 even when H264 is absent, and callers then find no entry
     * and return NONE. Equal priorities follow HashMap iteration order.
     */
    public HYConstant.CODEC_MIME_TYPE maxPriority(HYVodUrlTuple urlTuple) {
        HYConstant.CODEC_MIME_TYPE resultCodecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        int maxPriority = 0;
        for (Map.Entry<HYConstant.CODEC_MIME_TYPE, HYVodUrlInfo> entry : urlTuple.vodUrlInfoDict.entrySet()) {
            HYVodUrlInfo urlInfo = entry.getValue();
            if (urlInfo.priority > maxPriority) {
                maxPriority = urlInfo.priority;
                resultCodecType = entry.getKey();
            }
        }
        return resultCodecType;
    }

    /**
     * Steps down to the codec with the next lower priority. H264 maps to itself, NONE maps to
     * maxPriority, and an absent codec maps to H264. Example: from AV1 (2) in {H264:0, H265:1,
     * AV1:2} gives H265, and from H265 gives H264.
     */
    public HYConstant.CODEC_MIME_TYPE nextPriority(HYConstant.CODEC_MIME_TYPE priorityCodec, HYVodUrlTuple urlTuple) {
        HYConstant.CODEC_MIME_TYPE resultCodecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;

        if (priorityCodec == resultCodecType) {
            return priorityCodec;
        }
        if (priorityCodec == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE) {
            return maxPriority(urlTuple);
        }
        if (urlTuple.vodUrlInfoDict.get(priorityCodec) == null) {
            return resultCodecType;
        }

        int priority = urlTuple.vodUrlInfoDict.get(priorityCodec).priority;
        int nextPriority = 0;
        for (Map.Entry<HYConstant.CODEC_MIME_TYPE, HYVodUrlInfo> entry : urlTuple.vodUrlInfoDict.entrySet()) {
            HYVodUrlInfo urlInfo = entry.getValue();
            if (urlInfo.priority < priority && urlInfo.priority > nextPriority) {
                nextPriority = urlInfo.priority;
                resultCodecType = entry.getKey();
            }
        }
        return resultCodecType;
    }

    /**
     * Only hardware decode errors become VOD errors (H.264 or H.265, status 0); other renderer
     * errors are logged and dropped.
     */
    @Override
    public void onErrorOccur(HYConstant.LivePlayerError error) {
        YCLog.info(TAG, "onErrorOccur error:" + error + mDescription);
        if (mVodPlayerEventHandler == null) {
            return;
        }
        switch (error) {
            case HARD_DECODE_ERROR:
                mVodPlayerEventHandler.onVodError(HYConstant.VodErrorCode.H264HardwareDecode, 0);
                break;
            case HARD_HEVC_DECODE_ERROR:
                mVodPlayerEventHandler.onVodError(HYConstant.VodErrorCode.H265HardwareDecode, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches engine messages by what code. Almost every case first compares the message's
     * stream id with mStreamId, so messages for preload, backup or superseded streams are dropped;
     * the SDK log upload case is the exception.
     */
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            // The statistics key is the first of 541, 1035, 1036 present in the map. If none is
            // present, key 0 with value 0 is mapped and reported.
            case 123: {
                YCMessage.VideoViewerStatInfo videoViewerStatInfo = (YCMessage.VideoViewerStatInfo) msg.obj;
                if (mStreamId == videoViewerStatInfo.streamID) {
                    int key = 0;
                    long value = 0;
                    if (videoViewerStatInfo.statMap.containsKey(541)) {
                        key = 541;
                        value = videoViewerStatInfo.statMap.get(key);
                    } else if (videoViewerStatInfo.statMap.containsKey(1035)) {
                        key = 1035;
                        value = videoViewerStatInfo.statMap.get(key);
                    } else if (videoViewerStatInfo.statMap.containsKey(1036)) {
                        key = 1036;
                        value = videoViewerStatInfo.statMap.get(key);
                    }
                    HYConstant.VodStatisticsKey statisticsKey = HYConstant.VodStatisticsKey.valueOf(key);
                    HashMap<String, Long> info = new HashMap<>();
                    info.put("value", value);
                    info.put("uid", videoViewerStatInfo.uid);
                    info.put("mBitRate", (long) videoViewerStatInfo.mBitRate);
                    info.put("timeInterval", (long) videoViewerStatInfo.timeInterval);
                    mVodPlayerEventHandler.onStatistic(statisticsKey, info);
                }
                break;
            }
            case 1502: {
                YCMessage.BandWidthReport bandWidthReport = (YCMessage.BandWidthReport) msg.obj;
                if (mStreamId == bandWidthReport.streamId) {
                    if (mVodPlayerEventHandler != null) {
                        mVodPlayerEventHandler.onBandWidthReport(bandWidthReport.bandWidthMap);
                    }
                }
                break;
            }
            case 1503: {
                YCMessage.UploadSDKLog uploadSDKLog = (YCMessage.UploadSDKLog) msg.obj;
                if (mVodPlayerEventHandler != null) {
                    YCLog.info(TAG, "onNotifyUploadSDKLog :" + uploadSDKLog.reportType);
                    mVodPlayerEventHandler.onNotifyUploadSDKLog(uploadSDKLog.reportType, uploadSDKLog.reportContent);
                }
                break;
            }
            // Only codec ids 2000 and 2002 are reported, as H.264 and H.265 errors split by the
            // hardware flag. Any other codec id breaks out without a callback, so the DNSResolve
            // initial value is not delivered.
            case 131: {
                YCMessage.VideoDecoderError videoDecoderError = (YCMessage.VideoDecoderError) msg.obj;
                if (mStreamId == videoDecoderError.streamId) {
                    if (null != mVodPlayerEventHandler) {
                        YCLog.info(TAG, "onVideoDecoderError:" + videoDecoderError.streamId + ", errorCode:" + videoDecoderError.errCode + ", codecId:" + videoDecoderError.codecId + ", isHardware:" + videoDecoderError.isHardware);
                        HYConstant.VodErrorCode errorCode = HYConstant.VodErrorCode.DNSResolve;
                        if (videoDecoderError.codecId == 2000) {
                            if (videoDecoderError.isHardware > 0) {
                                errorCode = HYConstant.VodErrorCode.H264HardwareDecode;
                            } else {
                                errorCode = HYConstant.VodErrorCode.H264SoftwareDecode;
                            }
                        } else if (videoDecoderError.codecId == 2002) {
                            if (videoDecoderError.isHardware > 0) {
                                errorCode = HYConstant.VodErrorCode.H265HardwareDecode;
                            } else {
                                errorCode = HYConstant.VodErrorCode.H265SoftwareDecode;
                            }
                        } else {
                            break;
                        }
                        mVodPlayerEventHandler.onVodError(errorCode, 0);
                    }
                }
                break;
            }
            // The decoded buffers are released right after the handler returns, so the handler
            // must copy any data it keeps.
            case 605: {
                YCMessage.DecodedVideoData decodedVideoData = (YCMessage.DecodedVideoData) msg.obj;
                if (mStreamId == decodedVideoData.streamId) {
                    mVodPlayerEventHandler.onDecodedVideoData(decodedVideoData.width, decodedVideoData.height, decodedVideoData.arraySize,
                            decodedVideoData.strides, decodedVideoData.offsets, 0, decodedVideoData.data);
                    decodedVideoData.release();
                }
                break;
            }
            case 606: {
                YCMessage.DecodedAudioData decodedAudioData = (YCMessage.DecodedAudioData) msg.obj;
                if (mStreamId == decodedAudioData.streamId) {
                    mVodPlayerEventHandler.onDecodedAudioData(decodedAudioData.sampleRate, decodedAudioData.channels,
                            decodedAudioData.bitsPerSample, decodedAudioData.data);
                    decodedAudioData.release();
                }
                break;
            }
            // Switch result for the current main stream. On success the old id joins the backup
            // set, mStreamId and mUrl take the backup values, volume is reapplied, and the
            // renderer is rebound with the group id. Pending trick speed, view path, config,
            // enhance info and heartbeat then move to the new stream. The handler is told the
            // result either way.
            case 1110: {
                YCMessage.VodSwitchComplete switchComplete = (YCMessage.VodSwitchComplete) msg.obj;
                if (mStreamId == switchComplete.mainStreamId) {
                    YCLog.info(TAG, "onVodSwitchComplete. mainStreamId: " + switchComplete.mainStreamId + " backupStreamId: " + switchComplete.backupStreamId + " isSuccess: " + switchComplete.isSuccess);
                    if (switchComplete.isSuccess) {
                        addBackupStreamId(switchComplete.mainStreamId);
                        // From here on, messages for the old id fail the stream-id checks and are
                        // ignored.
                        mStreamId = switchComplete.backupStreamId;
                        mUrl = mBackupUrl;
                        updateStreamVolume();
                        if (mEnableNewRender) {
                            mDataSource = new HYMDataSource(mStreamId);
                            mDataSource.setGroupId(switchComplete.groupId);
                            mCMediaPlayer.setDataSource(mDataSource);
                            mCMediaPlayer.start();
                        } else {
                            mDataSource = new HYMDataSource(mStreamId);
                            mDataSource.setGroupId(switchComplete.groupId);
                            mMediaPlayer.setDataSource(mDataSource);
                            mMediaPlayer.start();
                        }
                        // The trick speed is sent now if already Playing. Otherwise the new id is
                        // parked in mPostSwitchProcess so the state-change case applies it on the
                        // first Playing state.
                        if (mTrickPlaySpeed != 0) {
                            if (mCurPlayState == HYConstant.VodPlayState.Playing) {
                                mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(mStreamId, mTrickPlaySpeed, mUrl.getBytes()));
                                mPostSwitchProcess = 0;
                            } else {
                                // apply the trick play speed once the new stream starts playing
                                mPostSwitchProcess = mStreamId;
                            }
                        }
                        setViewPathToStreamId(mStreamId);
                        // The config given to switchStream becomes active only now, after success,
                        // so a failed switch keeps the previous config.
                        if (mSwitchStreamVodStreamConfig != null) {
                            mVodStreamConfig = mSwitchStreamVodStreamConfig;
                            mSwitchStreamVodStreamConfig = null;
                        }
                        int gameId = mVodStreamConfig.getGameId();
                        int enhanceDefinition = updateEnhanceConfig(mSwitchStreamExtraParam, switchComplete.definition);
                        if (gameId == 0) {
                            gameId = enhanceDefinition;
                        }
                        if (mSwitchStreamExtraParam != null) {
                            // The definition is replaced only if the map already has that key.
                            if (mSwitchStreamExtraParam.get(tagDefinition) != null && switchComplete.definition != null) {
                                mSwitchStreamExtraParam.put(tagDefinition, switchComplete.definition);
                            }
                            if (gameId > 0) {
                                mSwitchStreamExtraParam.put(tagGameId, String.valueOf(gameId));
                            }
                            Map<String, String> sreBitrateInfo = getHevcSreBitrateInfo(switchComplete.definition);
                            mSwitchStreamExtraParam.putAll(sreBitrateInfo);
                            setSdkHeartbeatReport(mSwitchStreamExtraParam);
                        }
                    }
                    mVodPlayerEventHandler.onVodSwitchComplete(switchComplete.isSuccess, switchComplete.isAutoSwitch, switchComplete.definition);
                }
                break;
            }
            // Maps the engine state and reports it by one of three paths. Playing with errorCode
            // 100 (logged as pure audio) is reported at once. Playing before the first rendered
            // frame, with video rendering enabled, is deferred into mCleanup until render start.
            // Everything else is reported immediately. A deferred trick speed is sent when its
            // stream reaches Playing.
            case 700: {
                YCMessage.VodStateChange vodStateChange = (YCMessage.VodStateChange) msg.obj;
                if (mStreamId == vodStateChange.streamId) {
                    HYConstant.VodPlayState state = HYConstant.VodPlayState.valueOf(vodStateChange.state);
                    if (state.equals(HYConstant.VodPlayState.Playing) && vodStateChange.errorCode == 100) {
                        YCLog.info(TAG, "onVodPlayerStateChange playing pure audio listener:" + mVodPlayerEventHandler + mDescription);
                        mCurPlayState = state;
                        if (mPostSwitchProcess == mStreamId) {
                            mPostSwitchProcess = 0;
                            mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(mStreamId, mTrickPlaySpeed, mUrl.getBytes()));
                        }
                        setViewPathToStreamId(mStreamId);
                        mVodPlayerEventHandler.onStateChanged(state);
                    } else if (state.equals(HYConstant.VodPlayState.Playing) && !mIsRenderStarted && mPlayerConfig.isEnableVideoRender()) {
                        YCLog.info(TAG, "onVodPlayerStateChange playing wait for renderingStart  listener:" + mVodPlayerEventHandler + mDescription);
                        // Pushed under one key, presumably so repeated Playing messages before the
                        // first frame leave one pending callback. The runnable captures this
                        // message's state and runs later on render start.
                        mCleanup.push("PlayingState", new Runnable() {
                            @Override
                            public void run() {
                                mCurPlayState = HYConstant.VodPlayState.Playing;
                                if (mCurPlayState == HYConstant.VodPlayState.Playing && mPostSwitchProcess == mStreamId) {
                                    mPostSwitchProcess = 0;
                                    mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(mStreamId, mTrickPlaySpeed, mUrl.getBytes()));
                                }
                                setViewPathToStreamId(mStreamId);
                                mVodPlayerEventHandler.onStateChanged(state);
                            }
                        });
                    } else {
                        YCLog.info(TAG, "onVodPlayerStateChange what:" + msg.what + " state:" + state + " listener:" + mVodPlayerEventHandler + mDescription);
                        mCurPlayState = state;
                        if (mPostSwitchProcess == mStreamId && state == HYConstant.VodPlayState.Playing) {
                            mPostSwitchProcess = 0;
                            mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(mStreamId, mTrickPlaySpeed, mUrl.getBytes()));
                        }
                        mVodPlayerEventHandler.onStateChanged(state);
                    }

                }
                break;
            }

            case 701: {
                YCMessage.VodBufferChange vodBufferChange = (YCMessage.VodBufferChange) msg.obj;
                if (mStreamId == vodBufferChange.streamId) {
                    mVodPlayerEventHandler.onBufferingChanged(vodBufferChange.percent);
                }
                break;
            }

            case 702: {
                YCMessage.VodTotalTime vodTotalTime = (YCMessage.VodTotalTime) msg.obj;
                if (mStreamId == vodTotalTime.streamId) {
                    mVodPlayerEventHandler.onPlaybackTotalTime(vodTotalTime.totalTime);
                }
                break;
            }

            // Example: seekTo loads 3, so the next three played-time messages only count down and
            // the fourth is reported. A seek-complete message clears both fields earlier.
            case 703: {
                YCMessage.VodPlayTimeChange vodPlayTimeChange = (YCMessage.VodPlayTimeChange) msg.obj;
                if (mStreamId == vodPlayTimeChange.streamId) {
                    if (mIsSeeking) {
                        if (mSeekingPlayedTimeCbTimes > 0) {
                            mSeekingPlayedTimeCbTimes--;
                        } else {
                            mVodPlayerEventHandler.onPlaybackTimeChanged(vodPlayTimeChange.playedTime);
                        }
                    } else {
                        mVodPlayerEventHandler.onPlaybackTimeChanged(vodPlayTimeChange.playedTime);
                    }
                }
                break;
            }

            case 704: {
                YCMessage.VodCacheTimeChange vodCacheTimeChange = (YCMessage.VodCacheTimeChange) msg.obj;
                if (mStreamId == vodCacheTimeChange.streamId) {
                    mVodPlayerEventHandler.onCacheTimeChanged(vodCacheTimeChange.cacheTime);
                }
                break;
            }

            case 705: {
                YCMessage.VodVideoSize vodVideoSize = (YCMessage.VodVideoSize) msg.obj;
                if (mStreamId == vodVideoSize.streamId) {
                    YCLog.info(TAG, "onVodPlayerVideoSize what:" + msg.what + " w:" + vodVideoSize.width + " h:" + vodVideoSize.height + mDescription);
                    mVodPlayerEventHandler.onVideoSizeChanged(vodVideoSize.width, vodVideoSize.height);
                }
                break;
            }

            case 708: {
                YCMessage.VodError vodError = (YCMessage.VodError) msg.obj;
                if (mStreamId == vodError.streamId) {
                    HYConstant.VodErrorCode error = HYConstant.VodErrorCode.valueOf(vodError.errorCode);
                    YCLog.info(TAG, "onVodPlayerError what:" + msg.what + " code:" + error + " status:" + vodError.statusCode + mDescription);
                    mVodPlayerEventHandler.onVodError(error, vodError.statusCode);
                }
                break;

            }

            case 709: {
                YCMessage.VodVideoRotateAngle vodVideoRotateAngle = (YCMessage.VodVideoRotateAngle) msg.obj;
                if (mStreamId == vodVideoRotateAngle.streamId) {
                    YCLog.info(TAG, "onVodPlayerVideoRotateAngle what:" + msg.what + " angle:" + vodVideoRotateAngle.angle + mDescription);
                    mVodPlayerEventHandler.onVideoRotateAngle(vodVideoRotateAngle.angle);

                    if (mEnableNewRender) {
                        if(mCMediaPlayer != null) mCMediaPlayer.setRotate(0,0, vodVideoRotateAngle.angle);
                    } else {
                        if(mMediaPlayer != null) mMediaPlayer.setRotate(0,0, vodVideoRotateAngle.angle);
                    }
                }
                break;
            }

            case 710: {
                YCMessage.VodCacheRomTime vodCacheRomTime = (YCMessage.VodCacheRomTime) msg.obj;
                if (mStreamId == vodCacheRomTime.streamId) {
                    mVodPlayerEventHandler.onCacheRomTime(vodCacheRomTime.time);
                }
                break;
            }

            // Duration 0 asks for a full m3u8 update; any other value asks for an append.
            case 711: {
                YCMessage.VodPlayNeedUpdateM3U8Url vodPlayNeedUpdateM3U8Url = (YCMessage.VodPlayNeedUpdateM3U8Url) msg.obj;
                YCLog.info(TAG, "onVodPlayerNeedUpdateM3U8Url stream id:" + vodPlayNeedUpdateM3U8Url.streamId + "player streamId:" + mStreamId + "duration:" +vodPlayNeedUpdateM3U8Url.duration);
                if (mStreamId == vodPlayNeedUpdateM3U8Url.streamId) {
                    mVodPlayerEventHandler.onNeedUpdateM3u8(vodPlayNeedUpdateM3U8Url.duration == 0 ? HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_FULL : HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_APPEND);
                }
                break;
            }
            // Unlike case 605, the data is wrapped in HYDecodedVideoData with the engine PTS and
            // -1 in the slot before it, and is not released here.
            case 712: {
                YCMessage.VodPlayerDecodedVideoData vodPlayerDecodedVideoData = (YCMessage.VodPlayerDecodedVideoData) msg.obj;
                if (mStreamId == vodPlayerDecodedVideoData.streamId) {
                    HYConstant.HYDecodedVideoData decodedVideoData = new HYConstant.HYDecodedVideoData(
                            vodPlayerDecodedVideoData.width, vodPlayerDecodedVideoData.height, vodPlayerDecodedVideoData.arraySize,
                            vodPlayerDecodedVideoData.strides, vodPlayerDecodedVideoData.offsets, vodPlayerDecodedVideoData.data,
                            -1, vodPlayerDecodedVideoData.pts, null);
                    mVodPlayerEventHandler.onDecodedVideoData(decodedVideoData);
                }
                break;
            }
            case 713: {
                YCMessage.VodPlayerDecodedAudioData vodPlayerDecodedAudioData = (YCMessage.VodPlayerDecodedAudioData) msg.obj;
                if (mStreamId == vodPlayerDecodedAudioData.streamId) {
                    mVodPlayerEventHandler.onDecodedAudioData(vodPlayerDecodedAudioData.sampleRate,
                            vodPlayerDecodedAudioData.channels, vodPlayerDecodedAudioData.bitPerSamples, vodPlayerDecodedAudioData.data);
                }
                break;
            }
            case 714: {
                YCMessage.HYVodPlayerFilelistInfo infos = (YCMessage.HYVodPlayerFilelistInfo) msg.obj;
                if (mStreamId == infos.streamId) {
                    mVodPlayerEventHandler.vodPlayerFilelistInfo(infos.notifys);
                }
                break;
            }
            // Seek completion ends suppression at once, even if fewer than the three played-time
            // callbacks have been dropped.
            case 715: {
                YCMessage.HYVodPlayerSeekComplete result = (YCMessage.HYVodPlayerSeekComplete) msg.obj;
                if (mStreamId == result.streamId) {
                    mIsSeeking = false;
                    mSeekingPlayedTimeCbTimes = 0;
                    YCLog.info("HYSDK/VODPlayer", "onVodPlayerSeekComplete isComplete:"+result.isComplete+" seekToTime:"+result.seekToTime+" listener:"+mVodPlayerEventHandler+mDescription);
                    mVodPlayerEventHandler.vodPlayerSeekComplete(result.isComplete, result.seekToTime);
                }
                break;
            }
            case 716: {
                YCMessage.VodLiveDomainChange result = (YCMessage.VodLiveDomainChange) msg.obj;
                YCLog.info("HYSDK/VODPlayer", "onVodPlayerVodLiveDomainChange stream id:" + result.streamId +  "player streamId:" + mStreamId + "seektime:" +result.seektime);
                if (mStreamId == result.streamId) {
                    mVodPlayerEventHandler.onVodLiveDomainChange(result.seektime);
                }
                break;
            }
            // The engine's exit info is logged in full and passed on with the played time and ts
            // info.
            case 1107 : {
                YCMessage.VODPlayerInfo vodPlayerInfo = (YCMessage.VODPlayerInfo)msg.obj;
                if (mStreamId == vodPlayerInfo.streamId) {
                    YCLog.info(TAG, String.format(Locale.ENGLISH, "onVodPlayerInfo. playedTime=%d, tsUrl=%s, tsIndex=%d, tsLength=%d, tsOffset=%d, firstTsPts=%d, startTime=%d"
                            , vodPlayerInfo.playedTime, vodPlayerInfo.vodPlayerTsInfo.tsUrl, vodPlayerInfo.vodPlayerTsInfo.tsIndex
                            , vodPlayerInfo.vodPlayerTsInfo.tsLength, vodPlayerInfo.vodPlayerTsInfo.tsOffset, vodPlayerInfo.vodPlayerTsInfo.firstTsPts, vodPlayerInfo.vodPlayerTsInfo.tsStartTime));
                    mVodPlayerEventHandler.onPlayerExitInfo(vodPlayerInfo.playedTime, vodPlayerInfo.vodPlayerTsInfo);
                }
                break;
            }
            case 1100:{
                YCMessage.SwitchingState switchingState = (YCMessage.SwitchingState)msg.obj;
                if (mStreamId == switchingState.streamId) {
                    mVodPlayerEventHandler.onSwitchingState(HYConstant.SwitchingState.valueOf(switchingState.state));
                }
                break;
            }
            case 1101:{
                YCMessage.SwitchingTypes switchingTypes = (YCMessage.SwitchingTypes)msg.obj;
                if (mStreamId == switchingTypes.streamId) {
                    mVodPlayerEventHandler.onCanSwitchingTypes(switchingTypes.types);
                }
                break;
            }
            case 1103: {
                YCMessage.RecorderStatus recorderStatus = (YCMessage.RecorderStatus) msg.obj;
                if (mStreamId == recorderStatus.streamId) {
                    mVodPlayerEventHandler.onRecorderStatus(recorderStatus.level, recorderStatus.status, recorderStatus.param1,recorderStatus.param2);
                }
                break;
            }
            case 1104: {
                YCMessage.RecorderRecord recorderRecord = (YCMessage.RecorderRecord) msg.obj;
                if (mStreamId == recorderRecord.streamId) {
                    mVodPlayerEventHandler.onRecorderRecord(recorderRecord.status, recorderRecord.path, recorderRecord.duration);
                }
                break;
            }
            case 1102:{
                YCMessage.PlayCodeRateType playCodeRateType = (YCMessage.PlayCodeRateType) msg.obj;
                if (mStreamId == playCodeRateType.streamId) {
                    mVodPlayerEventHandler.onNowPlayCodeRateType(playCodeRateType.codeRate,playCodeRateType.name);
                }
                break;
            }
            // The subtitle cases, unlike most others, also check that a handler is set.
            case 1710: {
                YCMessage.onVodSubtitleState subtitleState = (YCMessage.onVodSubtitleState) msg.obj;
                if (mStreamId == subtitleState.streamId && mVodPlayerEventHandler != null) {
                    YCLog.info(TAG, "onVodSubtitleState:" + subtitleState.streamId + ", state:" + subtitleState.state + ", size:" + subtitleState.size);
                    mVodPlayerEventHandler.onVodSubtitleState(subtitleState.state, subtitleState.size);
                }
                break;
            }
            case 1711: {
                YCMessage.onVodSubtitleContent subtitleContent = (YCMessage.onVodSubtitleContent) msg.obj;
                if (mStreamId == subtitleContent.streamId && mVodPlayerEventHandler != null) {
                    YCLog.info(TAG, "onVodSubtitleContent:"  + subtitleContent.streamId + ", index:" + subtitleContent.index  + ", content:" + subtitleContent.content  + ", show:" + subtitleContent.show);
                    mVodPlayerEventHandler.onVodSubtitleContent(subtitleContent.index, subtitleContent.content, subtitleContent.show);

                }
                break;
            }
            case 1105: {
                YCMessage.PlayRenderInfo renderInfo =  (YCMessage.PlayRenderInfo) msg.obj;
                if (mStreamId == renderInfo.streamId) {
                    YCLog.info(TAG, "onPlayRenderInfo :" + renderInfo.renderCount);
                    mVodPlayerEventHandler.onPlayRenderInfo(renderInfo.renderCount);
                }
                break;
            }
            case 1106: {
                YCMessage.VODPlayerFirstRenderTime renderTime = (YCMessage.VODPlayerFirstRenderTime) msg.obj;
                if (mStreamId == renderTime.streamId) {
                    YCLog.info(TAG, "onPlayerFirstRenderTime :" + renderTime.renderTime);
                    mVodPlayerEventHandler.onPlayerFirstRenderTime(renderTime.renderTime);
                }
                break;
            }
            case 1108: {
                YCMessage.PlayPreloadInfo preloadInfo = (YCMessage.PlayPreloadInfo) msg.obj;
                if (mStreamId == preloadInfo.streamId) {
                    YCLog.info(TAG, "onPreloadInfo :" + preloadInfo.info);
                    mVodPlayerEventHandler.onPreloadInfo(preloadInfo.info);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onSceneChanged() {
        setViewPathToStreamId(mStreamId);
    }

    /**
     * Pauses with timeout 0 and the final flag false, the same request that pause(long) sends for
     * out-of-range timeouts.
     */
    @Override
    @Deprecated
    public void pause() {
        YCLog.info(TAG, "pause url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, true, 0, mUrl.getBytes(), false));
    }

    /**
     * File-list start. The preload lookup uses the URL normalised the same way startPreload keys
     * it, but mUrl and the start request keep the URL exactly as passed. The seek time is written
     * into the map from mVodStreamConfig.getMap (a new map when that is null).
     */
    @Override
    public void playFilelist(String mUrl, long playback) {
        YCLog.info(TAG, "startFilelist url:" + mUrl + mDescription);
        if (mIsStart.get()) {
            YCLog.error(TAG, "startPlay not match with stop play " + mDescription);
            return;
        }

        boolean isPreload = false;
        if (mIsEnableVodPreloadUseVidKey) {
            Map<String, String> paramsMap = getUrlParameterWithUrl(mUrl);

            if (paramsMap.containsKey(tagVid)) {
                String vidKey = paramsMap.get(tagVid);
                if (mPreloadVidMap.containsKey(vidKey)) {
                    mStreamId = mPreloadVidMap.get(vidKey); //play mStreamId
                    mPreloadVidMap.remove(vidKey);
                    isPreload = true;
                    YCLog.info(TAG, "{HyPreload}" + "playRemote use preload by vid:" + mUrl + ", streamId:" + mStreamId + mDescription);
                }
            }
        }
        String preloadKey = handlePlayURL(removeParamIfNeed(mUrl));
        if (mPreloadMap.containsKey(preloadKey)) {
            mStreamId = mPreloadMap.get(preloadKey); //play mStreamId
            mPreloadMap.remove(preloadKey);
            isPreload = true;
            YCLog.info(TAG, "{HyPreload}" + "startPlay use preload:" + mUrl+ ", streamId:" + mStreamId + mDescription);
        }

        {
            YCLog.info(TAG, "streamType: " + streamType + " url: " + mUrl);
            this.mUrl = mUrl;
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mCMediaPlayer.setDataSource(mDataSource);
                    mCMediaPlayer.start();
                }
            } else {
                if (mMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mMediaPlayer.setDataSource(mDataSource);
                    mMediaPlayer.start();
                }
            }
            Map<String, String> config = mVodStreamConfig.getMap();
            if (config == null) {
                config = new HashMap<>();
            }
            config.put(tagSeekTo, Long.toString(playback));
            final Vector<Integer> ports = new Vector<>();
            ports.clear();
            mMedia.requestMethod
                    (new YCMediaRequest.YCStartStream(HYConstant.STREAM_MODE_TYPE.VOD_FILE_LIST.getType(), 0, 0,
                            0, mUrl.getBytes(), 0, null, config, mStreamId,
                            mVodStreamConfig.getAutoBitrate() ? 1 : 0, 0, 0, 0, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM, ports,
                            mVodStreamConfig.getTsInfo(), null));
            if (isPreload) {
                mMedia.requestMethod(new YCMediaRequest.YCVodPreloadToPlaying(mStreamId));
            }
            mIsStart.set(true);
        }
    }

    /**
     * File-list start with a file index. It does no preload reuse and writes both the index and
     * the seek time into the config map.
     */
    @Override
    public void playFilelistEX(String mUrl, int fileIndex, long playback) {
        YCLog.info(TAG, "startFilelist url:" + mUrl + mDescription);
        if (mIsStart.get()) {
            YCLog.error(TAG, "startPlay not match with stop play " + mDescription);
            return;
        }
        {
            this.mUrl = mUrl;
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mCMediaPlayer.setDataSource(mDataSource);
                    mCMediaPlayer.start();
                }
            } else {
                if (mMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mMediaPlayer.setDataSource(mDataSource);
                    mMediaPlayer.start();
                }
            }

            Map<String, String> config = mVodStreamConfig.getMap();
            if (config == null) {
                config = new HashMap<>();
            }
            config.put(tagFileIndex, Integer.toString(fileIndex));
            config.put(tagSeekTo, Long.toString(playback));
            final Vector<Integer> ports = new Vector<>();
            ports.clear();
            mMedia.requestMethod(
                    new YCMediaRequest.YCStartStream(HYConstant.STREAM_MODE_TYPE.VOD_FILE_LIST_EX.getType(), 0, 0,
                            0, mUrl.getBytes(), 0, null, config, mStreamId,
                            mVodStreamConfig.getAutoBitrate() ? 1 : 0, 0, 0, 0, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM, ports,
                            mVodStreamConfig.getTsInfo(), null));
            mIsStart.set(true);
        }
    }

    /**
     * The base release must succeed first; a false result leaves preloads untouched. Each
     * URL-keyed preload is stopped, and the vid map is cleared without separate stops, because
     * startPreload records each vid entry's stream id in mPreloadMap as well.
     */
    @Override
    public boolean release() {
        YCLog.info(TAG, "{HyPreload}" + "release player, clear all preload session:" + mPreloadMap + mDescription);
        if (!super.release()) {
            return false;
        }
        for (Map.Entry<String, Long> item : mPreloadMap.entrySet() ) {
            if (item.getValue() != null) {
                long streamId = item.getValue();
                mMedia.requestMethod(new YCMediaRequest.YCVodStopPreload(streamId));
            }
        }
        mStreamManager.release();
        mPreloadMap.clear();
        mPreloadVidMap.clear();
        return true;
    }

    /**
     * The filter is removed from the new renderer when present, and the method returns false in
     * every case.
     */
    @Override
    public boolean removeFilter(HYRPluginFilter filter) {
        YCLog.info(TAG, "removeFilter filter:" + filter);
        if (mEnableNewRender) {
            if(mCMediaPlayer != null) {
                mCMediaPlayer.removePluginFilter(filter);
            }
        }
        return false;
    }

    /**
     * Replays with the extra params currently held in the stream config.
     */
    @Override
    public void replay(String url, long startTime) {
        innerReplay(url, startTime, mVodStreamConfig.getExtraParam());
    }

    @Override
    public void resetHttpDnsIps(List<String> ipList) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCResetHttpDnsIps(mStreamId, mUrl.getBytes(), ipList));
    }

    @Override
    public void resume() {
        YCLog.info(TAG, "resume url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, false, 0, mUrl.getBytes(), false));
    }

    /**
     * The seek request goes to the engine while played-time reports are muted for the next three
     * callbacks, so stale positions from before the seek are not shown.
     */
    @Override
    public void seekTo(long time) {
        YCLog.info(TAG, "seekTo:" + time + " url:" + mUrl + " state:" + mIsStart + mDescription);
        mIsSeeking = true;
        mSeekingPlayedTimeCbTimes = mMaxSeekingPlayedTimeCbTimes;
        mMedia.requestMethod(new YCMediaRequest.YCVodSeek(mStreamId, time, mUrl.getBytes()));
    }

    public void setAdditionalType(String additionName, long value) {
        mAdditionalType.put(additionName, value);
        YCLog.info(TAG, "setAdditionalType, key: " + additionName + ", value: " + value);
    }

    /**
     * The base class keeps the value so new streams get it through StreamManager and the request
     * map; this call applies it to the current stream right away.
     */
    @Override
    public void setAudioLevel(int value, boolean bOpen) {
        super.setAudioLevel(value, bOpen);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAudioLevel(mStreamId, value, bOpen));
    }

    @Override
    public void setBusinessBeginTime(long bussinessBeginTime) {
        mBussinessBeginTime = bussinessBeginTime;
    }

    @Override
    public void setLoopPlay(boolean bLoop) {
        YCLog.info(TAG, "setLoopPlay bLoop:" + bLoop + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSetLoopPlay(mStreamId, bLoop, mUrl.getBytes()));
    }

    public void setMaxCacheRomTime(int time) {
        YCLog.info(TAG, "setMaxCacheRomTime timeInMs:" + time + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSetMaxCacheTime(mStreamId, time, mUrl.getBytes()));
    }

    /**
     * Only uiBeginTime is kept; playRemote sends it on the next start and clears it.
     */
    public void setOnUiBegin(boolean bWaitSeekEnd, long uiBeginTime) {
        mUIBeginTime = uiBeginTime;
    }

    @Override
    public void setPlayCodeRate(Long codeRate) {
        YCLog.info(TAG, "mStreamId:" + mStreamId + " url:" + mUrl + "setPlayCodeRate:" + codeRate);
        mMedia.requestMethod(new YCMediaRequest.YCSetPlayCodeRate(mStreamId, mUrl.getBytes(), codeRate));
    }

    /**
     * A handler of another type throws ClassCastException from the cast. A null handler passes the
     * cast and is rejected by the explicit ClassCastException. The base class gets the handler
     * only after both checks.
     */
    @Override
    public void setPlayerEventHandler(IHYPlayerEventHandler playerEventHandler) {
        mVodPlayerEventHandler = (IHYVodPlayerEventHandler) playerEventHandler;
        if (mVodPlayerEventHandler == null) {
            throw new ClassCastException("handler");
        }
        super.setPlayerEventHandler(playerEventHandler);
    }

    /**
     * A null config throws IllegalArgumentException, and a non-VOD config fails the cast with
     * ClassCastException. The log flag is written into the config map, the minimum cache time goes
     * out as a global config, and a max cache time other than -1 is sent only when a renderer
     * exists.
     */
    @Override
    public void setStreamConfig(HYStreamConfig streamConfig) {
        HYVodStreamConfig vodStreamConfig = (HYVodStreamConfig) streamConfig;
        if (vodStreamConfig == null) {
            throw new IllegalArgumentException("streamConfig is not a object of type HYLiveStreamConfig");
        }

        if (null != vodStreamConfig.getMap()) {
            vodStreamConfig.getMap().put(tagEnableLog, vodStreamConfig.isEnableVODLogOutput() ? "1" : "0");
        }


        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(2000, vodStreamConfig.minCacheTimeInMs);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                if(vodStreamConfig.getMaxCacheTimeInMs() != -1) {
                    // setMaxCacheRomTime targets the current mStreamId and mUrl, so this takes
                    // effect on the stream already allocated, not on a later preload or switch id.
                    setMaxCacheRomTime(vodStreamConfig.getMaxCacheTimeInMs());
                }
            }

        } else {
            if (mMediaPlayer != null) {
                if(vodStreamConfig.getMaxCacheTimeInMs() != -1) {
                    setMaxCacheRomTime(vodStreamConfig.getMaxCacheTimeInMs());
                }
            }
        }
        mStreamConfig = streamConfig;
        mVodStreamConfig = vodStreamConfig;
        YCLog.info(TAG, "setConfig: " + mStreamConfig + " streamId:" + mStreamId + " " + mDescription);
    }

    /**
     * The speed is stored as well as sent, so a later switch can reapply it to the new stream.
     */
    @Override
    public void setTrickPlaySpeed(int speed) {
        mTrickPlaySpeed = speed;
        YCLog.info(TAG, "setTrickPlaySpeed speed:" + mTrickPlaySpeed + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(mStreamId, mTrickPlaySpeed, mUrl.getBytes()));
    }

    /**
     * A null video info is ignored and the previous one kept. With line detection on, each
     * definition with an unset line index takes vodlineid from its first stream's m3u8 URL (mp4 if
     * m3u8 is null), and then every stream URL has that parameter stripped. The caller's object is
     * changed in place before being stored and sent.
     */
    @Override
    public void setVodVideoInfo(HYConstant.HYVodVideoInfo videoInfo) {
        YCLog.info(TAG, "setVodVideoInfo:" + videoInfo);

        if (videoInfo == null) {
            return;
        }

        if (enableVodLineDetect()) {
            for (HYConstant.HYVodStreamDefinition definition : videoInfo.videoDefinitions) {
                if (definition.videoStreamInfos.size() > 0) {
                    if (isLineNotValid(definition.lineIndex)) {
                        HYConstant.HYVodStreamInfo streamInfo = definition.videoStreamInfos.get(0);
                        String url = streamInfo.m3u8Url;
                        if (url == null) {
                            url = streamInfo.mp4Url;
                        }
                        if (url == null) {
                            continue;
                        }
                        Map<String, String> map = getUrlParameterWithUrl(url);
                        String lineStr = map.get(key);
                        if (lineStr != null) {
                            Integer lineId = tryParse(lineStr);
                            if (lineId != null) {
                                YCLog.info(TAG, "setVodLineIdIfNeed replace vod " + definition.definition +" lineId:" + definition.lineIndex + " -> " + lineId);
                                definition.lineIndex = lineId;
                            }
                        }
                    }

                    for (HYConstant.HYVodStreamInfo info : definition.videoStreamInfos) {
                        if (info.m3u8Url != null) {
                            info.m3u8Url = removeParamIfNeed(info.m3u8Url);
                        }
                        if (info.mp4Url != null) {
                            info.mp4Url = removeParamIfNeed(info.mp4Url);
                        }
                    }
                }
            }
        }

        mVodVideoInfo = videoInfo;
        mMedia.requestMethod(new YCMediaRequest.YCSetVodVideoInfo(mStreamId, videoInfo));
    }

    /**
     * This overload does not start playback and returns -1.
     */
    @Override
    public int start(String url, int[] streamParams) {
        return -1;
    }

    /**
     * Starts with the config's extra params and no seek, returning 0 whether or not the URL was
     * valid.
     */
    public int start(String url) {
        handlePlay(url, false, 0, mVodStreamConfig.getExtraParam());
        return 0;
    }

    /**
     * Looks up the definition name in the stored video info; a missing info or name returns NONE
     * without playing.
     */
    @Override
    public HYConstant.CODEC_MIME_TYPE startPlayVideoInfoWithDefinition(String definition) {
        YCLog.info(TAG, "startPlayVideoInfoWithDefinition:" + definition);
        if (mVodVideoInfo == null) {
            YCLog.info(TAG, "startPlayVideoInfoWithDefinition failed, videoInfo is null");
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }

        HYConstant.HYVodStreamDefinition info = findVodStreamInfoList(definition, mVodVideoInfo.videoDefinitions);
        if (info == null) {
            YCLog.info(TAG, "startPlayVideoInfoWithDefinition failed, " + definition + "not found in videoInfo");
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        return startPlayWithStreamDefinition(info);
    }

    /**
     * Chooses a codec (H264 when forced, else maxPriority), prepares ts info, IP list, line id and
     * definition on mVodStreamConfig, and plays the chosen URL. Returns the codec, or NONE if
     * nothing is playable. mStreamDefinition is set before the codec lookup, so it stays updated
     * even when NONE is returned after that.
     */
    @Override
    public HYConstant.CODEC_MIME_TYPE startPlayWithStreamDefinition(HYConstant.HYVodStreamDefinition definition) {
        YCLog.info(TAG, "startPlayWithStreamDefinition:" + definition);

        HYVodUrlTuple urlTuple = prepareForPlay(definition);
        if (urlTuple.vodUrlInfoDict.isEmpty()) {
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mStreamDefinition = definition;

        HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        if (!definition.forceH264) {
            codecType = maxPriority(urlTuple);
        }

        HYVodUrlInfo info = urlTuple.vodUrlInfoDict.get(codecType);
        if (info == null) {
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        // A caller-supplied ts info is kept only when its codec matches the chosen one; otherwise
        // a new one is built from the candidate's first-segment URL and byte range.
        boolean needAddTsInfo = mVodStreamConfig.getTsInfo() == null || mVodStreamConfig.getTsInfo().vodCodec != codecType;
        mVodCodec = codecType;
        if (info != null) {
            mIsMp4 = info.isMp4;
        }
        if (needAddTsInfo) {
            HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
            tsInfo.setLenOffsetFromByteRange(info.ts1Offset);
            tsInfo.tsUrl = info.ts1Url;
            tsInfo.vodCodec = codecType;
            mVodStreamConfig.setTsInfo(tsInfo);
        }
        mVodStreamConfig.setIpList(info.ipList);
        // The definition's line index fills the config only when the config's line id is unset (0
        // or 99999) and the index is non-zero.
        if (isLineNotValid(mVodStreamConfig.getLineId()) && definition.lineIndex != 0) {
            mVodStreamConfig.setLineId(definition.lineIndex);
        }
        mVodStreamConfig.setDefinition(definition.definition);
        // The HEVC fields are added to the candidate's own extraParam map, which becomes the start
        // request's extra params.
        Map<String, String> params = appendHevcSupportInfo(definition, info.extraParam);
        handlePlay(info.url, false, 0, params);
        return mVodCodec;
    }

    @Override
    @Deprecated
    public void startPreload(String url, HYVodStreamConfig streamConfig) {
        startPreload(url, streamConfig, true);
    }

    /**
     * Same codec choice as startPlayWithStreamDefinition, but it writes into the caller's configs
     * and starts a preload instead of playback. The ts info is always rebuilt without a codec, and
     * an existing definition on configs is kept. Returns the candidate URL, untrimmed, or null
     * when nothing is playable.
     */
    @Override
    public String startPreloadWithStreamDefinition(HYConstant.HYVodStreamDefinition definition, HYVodStreamConfig configs, boolean isHY) {
        YCLog.info(TAG, "{HyPreload}" + "startPreloadWithStreamDefinition:" + definition + ", configs:" + configs + ", needPreDecode:" + isHY );

        HYVodUrlTuple urlTuple = prepareForPlay(definition);
        if (urlTuple.vodUrlInfoDict.isEmpty()) {
            return null;
        }
        HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        if (!definition.forceH264) {
            codecType = maxPriority(urlTuple);
        }

        HYVodUrlInfo info = urlTuple.vodUrlInfoDict.get(codecType);
        if (info == null) {
            return null;
        }
        HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
        tsInfo.setLenOffsetFromByteRange(info.ts1Offset);
        tsInfo.tsUrl = info.ts1Url;
        configs.setTsInfo(tsInfo);
        configs.setIpList(info.ipList);
        if (isLineNotValid(configs.getLineId()) && definition.lineIndex != 0) {
            configs.setLineId(definition.lineIndex);
        }
        String curDefinition = configs.getDefinition();
        if (curDefinition == null || curDefinition.length() == 0) {
            configs.setDefinition(definition.definition);
        }
        // Set before startPreload so its null-or-empty check keeps these params instead of taking
        // the config's.
        mPreloadExtraParam = info.extraParam;
        startPreload(info.url, configs, isHY);
        return info.url;
    }

    @Override
    public String startPreloadWithVideoInfoDefinition(String definition, HYVodStreamConfig streamConfig, boolean isHY) {
        YCLog.info(TAG, "startPreloadWithVideoInfoDefinition:" + definition);

        if (mVodVideoInfo == null) {
            YCLog.info(TAG, "startPreloadWithVideoInfoDefinition failed, videoInfo is null");
            return null;
        }
        HYConstant.HYVodStreamDefinition info = findVodStreamInfoList(definition, mVodVideoInfo.videoDefinitions);
        if (info == null) {
            YCLog.info(TAG, "startPreloadWithVideoInfoDefinition failed, " + definition + "not found in videoInfo");
            return null;
        }

        return startPreloadWithStreamDefinition(info, streamConfig, isHY);
    }

    /**
     * Plays with a seek but, unlike replay, does not stop a running stream or touch the config
     * map, so it does nothing while started.
     */
    public void startRePlay(String url, long startTime) {
        handlePlay(url, true, startTime, mVodStreamConfig.getExtraParam());
    }

    /**
     * Recording needs a rendered frame: a PTS of 0 returns without a request. PTS, timeout and
     * frame rate are narrowed to int.
     */
    @Override
    public void startRecord(long mTimeout, long mFrameRate, String mSavedPath) {
        long pts = getVideoRenderPts();
        YCLog.info(TAG, "startRecord StreamId: " + mStreamId + " videoRenderPts: " + pts + mDescription);

        if(pts == 0) {
            return;
        }

        HYMedia.getInstance().requestMethod(
                new YCMediaRequest.YCStartRecord((int) pts, (int) mTimeout, (int) mFrameRate, mSavedPath, mStreamId));
    }

    /**
     * Same lookup as startPlayVideoInfoWithDefinition, then replays at the given time.
     */
    @Override
    public HYConstant.CODEC_MIME_TYPE startReplayVideoInfoWithDefinition(String definition, long playBackTime_ms) {
        YCLog.info(TAG, "startReplayVideoInfoWithDefinition:" + definition);
        if (mVodVideoInfo == null) {
            YCLog.info(TAG, "startReplayVideoInfoWithDefinition failed, videoInfo is null");
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        HYConstant.HYVodStreamDefinition info = findVodStreamInfoList(definition, mVodVideoInfo.videoDefinitions);
        if (info == null) {
            YCLog.info(TAG, "startReplayVideoInfoWithDefinition failed, " + definition + "not found in videoInfo");
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        return startReplayWithStreamDefinition(info, playBackTime_ms);
    }

    /**
     * Replays a definition while keeping the current codec when the new definition offers it, and
     * falls back to the normal choice otherwise. Unlike the start path, only a line id of exactly
     * 0 is filled from the definition.
     */
    @Override
    public HYConstant.CODEC_MIME_TYPE startReplayWithStreamDefinition(HYConstant.HYVodStreamDefinition definition, long playbackTimeInMs) {
        YCLog.info(TAG, "startReplayWithStreamDefinition:" + definition + ", playbackTimeInMs:" + playbackTimeInMs);

        HYVodUrlTuple urlTuple = prepareForPlay(definition);
        if (urlTuple.vodUrlInfoDict.isEmpty()) {
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mStreamDefinition = definition;

        HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        if (!definition.forceH264) {
            codecType = mVodCodec;
        }

        HYVodUrlInfo info = urlTuple.vodUrlInfoDict.get(codecType);
        if (info == null) {
            codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
            if (!definition.forceH264) {
                codecType = maxPriority(urlTuple);
            }
            info = urlTuple.vodUrlInfoDict.get(codecType);

            if (info == null) {
                return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
            }
        }

        boolean needAddTsInfo = mVodStreamConfig.getTsInfo() == null || mVodStreamConfig.getTsInfo().vodCodec != codecType;
        if (needAddTsInfo) {
            HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
            tsInfo.setLenOffsetFromByteRange(info.ts1Offset);
            tsInfo.tsUrl = info.ts1Url;
            tsInfo.vodCodec = codecType;
            mVodStreamConfig.setTsInfo(tsInfo);
        }
        mVodStreamConfig.setIpList(info.ipList);
        if (mVodStreamConfig.getLineId() == 0 && definition.lineIndex != 0) {
            mVodStreamConfig.setLineId(definition.lineIndex);
        }
        mVodStreamConfig.setDefinition(definition.definition);
        Map<String, String> params = appendHevcSupportInfo(definition, info.extraParam);
        // mVodCodec and mIsMp4 change before innerReplay sends the request.
        mVodCodec = codecType;
        mIsMp4 = info.isMp4;
        innerReplay(info.url, playbackTimeInMs, params);
        return mVodCodec;
}

    /**
     * Stops playback without muting and forgets the definition, video info and codec, so a new
     * definition start chooses the codec from scratch. Preloads keep running.
     */
    @Override
    public void stop() {
        stopPlay(false);
        mStreamDefinition = null;
        mVodVideoInfo = null;
        mVodCodec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        mIsMp4 = false;
    }

    /**
     * Stops an export started by exportMedia on the active renderer, passing through whether the
     * result should be saved.
     */
    @Override
    public void stopExport(boolean needSave) {
        if (mEnableNewRender) {
            if(mCMediaPlayer != null) mCMediaPlayer.stopExport(needSave);
        } else {
            if(mMediaPlayer != null) mMediaPlayer.stopExport(needSave);
        }
    }

    /**
     * Normalises the URL as startPreload does (strip line param, then trim) before the lookup. The
     * vid entry is removed only when the vid flag is on and some vid entry points to the stopped
     * id. An unknown URL is ignored.
     */
    @Override
    public void stopPreload(String url) {
        String newUrl = removeParamIfNeed(url);
        if (null != newUrl && newUrl.length() > 0) {
            newUrl = handlePlayURL(newUrl);
            YCLog.info(TAG, "{HyPreload}try stopPreload url:" + newUrl  + mDescription);
            if (mPreloadMap.containsKey(newUrl)) {

                long streamId = mPreloadMap.get(newUrl);
                YCLog.info(TAG, "{HyPreload}stopPreload streamId:" + streamId + ", url:" + newUrl  + mDescription);
                mMedia.requestMethod(new YCMediaRequest.YCVodStopPreload(streamId));

                mPreloadMap.remove(newUrl);

                if (mIsEnableVodPreloadUseVidKey && mPreloadVidMap.containsValue(streamId)) {
                    Map<String, String> paramsMap = getUrlParameterWithUrl(newUrl);
                    if (paramsMap.containsKey(tagVid)) {
                        String vidKey = paramsMap.get(tagVid);
                        mPreloadVidMap.remove(vidKey);
                    }
                }
            }
        } else {
            YCLog.error(TAG, "{HyPreload}stopPreload failed. invalid url. url=" + (newUrl == null ? "null" : newUrl));
        }

    }

    /**
     * Asks the engine to switch from mStreamId to a newly allocated stream. The result arrives
     * later as the switch-complete message, which commits mBackupUrl and the config stored here.
     * Returns 0 when no stream id exists and 1 once the request is sent.
     */
    @Override
    public long switchStream(String mUrl, HYVodStreamConfig vodStreamConfig) {
        // Takes the config's extra params only when none are held, so params set by
        // switchStreamWithStreamDefinition or a previous start are kept.
        if(null == mSwitchStreamExtraParam ||mSwitchStreamExtraParam.size() == 0 ){
            mSwitchStreamExtraParam = vodStreamConfig.getExtraParam();
        }

        if (null != vodStreamConfig.getMap()) {
            vodStreamConfig.getMap().put(tagEnableLog, vodStreamConfig.isEnableVODLogOutput() ? "1" : "0");
        }

        // The line id is read from the URL before the parameter is stripped, as in playRemote.
        setVodLineIdIfNeed(mUrl, vodStreamConfig);
        mUrl = removeParamIfNeed(mUrl);

        if (0 == mStreamId) {
            YCLog.info(TAG, "switchStream failed by mStreamId is zero");
            return 0;
        }
        long ret = 1;

        YCLog.info(TAG, "switchStream url: " + mUrl + " streamId:" + mStreamId + mDescription);
        mBackupUrl = mUrl;
        Map<String, String> requestParams = new HashMap<>();
        if (vodStreamConfig.getMap() != null) {
            mapCopy(requestParams, vodStreamConfig.getMap());
        }
        // Unlike playRemote, a seek is sent only in live-VOD mode, and a subtitle URL only when
        // non-empty.
        if (vodStreamConfig.getLiveVodMode()) {
            requestParams.put(tagSeekTo, Long.toString(vodStreamConfig.getSeekPosition()));
        }
        requestParams.put(tagPreloadInfo, vodStreamConfig.getPreloadStr());
        requestParams.put(tagExteranlStartTime, Long.toString(vodStreamConfig.getStartTime()));
        requestParams.put(tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
        requestParams.put(tagLiveVodMode, vodStreamConfig.getLiveVodMode() ? "1" : "0");
        requestParams.put(tagLiveVodDomain, vodStreamConfig.getLiveVodDomain());
        requestParams.put(tagVideoSourceId, Long.toString(vodStreamConfig.getVideoSourceId()));
        requestParams.put(tagLineId, Long.toString(vodStreamConfig.getLineId()));
        requestParams.put(tagSceneId, Long.toString(vodStreamConfig.getSceneId()));
        requestParams.put(tagDefinition, vodStreamConfig.getDefinition());
        if (null != mVolumeDb) {
            requestParams.put(tagVolumeDb, Long.toString(mVolumeDb));
        }
        if (null != mSetAudioLevelValue) {
            requestParams.put(tagAudioLevel, Long.toString(mSetAudioLevelValue));
            requestParams.put(tagAudioLevelOpen, Long.toString(bSetAudioLevel ? 1 : 0));
        }

        String vodSubtitleUrlParam = vodStreamConfig.getSubtitleUrl();
        if (vodSubtitleUrlParam != null && vodSubtitleUrlParam.length() > 0) {
            requestParams.put(tagVodSubtitleUrl, vodSubtitleUrlParam);
        }

        // The trick speed is set on the new stream before the switch request so it plays at the
        // chosen speed once it takes over.
        long switchSuccessStreamId = mMedia.getStreamID(streamType, 0, 0, null);
        if (mTrickPlaySpeed != 0) {
            mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(switchSuccessStreamId, mTrickPlaySpeed, mUrl.getBytes()));
        }

        mMedia.requestMethod(new YCMediaRequest.YCSwitchVodStream(switchSuccessStreamId, mStreamId, 0, vodStreamConfig.getDefaultCodeRate(),
                mUrl, vodStreamConfig.getIpList(), requestParams, vodStreamConfig.getAutoBitrate() ? 1 : 0, vodStreamConfig.getPullStreamReason().getType()));
        setViewPathToStreamId(switchSuccessStreamId);
        mSwitchStreamVodStreamConfig = vodStreamConfig;
        return ret;
    }

    /**
     * Keeps the current codec when the new definition has it, without rechecking forceH264.
     * Otherwise it rechooses the codec the normal way and updates mIsMp4. The chosen candidate's
     * data goes into the caller's configs, and the HEVC-extended params become the switch extra
     * params.
     */
    @Override
    public HYConstant.CODEC_MIME_TYPE switchStreamWithStreamDefinition(HYConstant.HYVodStreamDefinition definition, HYVodStreamConfig configs) {
        YCLog.info(TAG, "switchStreamWithStreamDefinition:" + definition + ", config:" + configs);
        HYVodUrlTuple urlTuple = prepareForPlay(definition);
        if (urlTuple.vodUrlInfoDict.isEmpty()) {
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mStreamDefinition = definition;

        HYVodUrlInfo info = urlTuple.vodUrlInfoDict.get(mVodCodec);
        if (info == null) {
            mVodCodec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
            if (!definition.forceH264) {
                mVodCodec = maxPriority(urlTuple);
            }

            info = urlTuple.vodUrlInfoDict.get(mVodCodec);
            if (info == null) {
                return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
            }
            mIsMp4 = info.isMp4;
        }
        configs.setIpList(info.ipList);
        if (isLineNotValid(configs.getLineId()) && definition.lineIndex != 0) {
            configs.setLineId(definition.lineIndex);
        }
        configs.setDefinition(definition.definition);
        Map<String, String> params = appendHevcSupportInfo(definition, info.extraParam);
        // Assigned before switchStream so its empty check keeps these params rather than the
        // config's.
        mSwitchStreamExtraParam = params;
        switchStream(info.url, configs);
        return mVodCodec;
    }

    /**
     * Same lookup as the other VideoInfo methods, then switches to the found definition.
     */
    @Override
    public HYConstant.CODEC_MIME_TYPE switchVideoInfoWithDefinition(String definition, HYVodStreamConfig config) {
        YCLog.info(TAG, "switchVideoInfoWithDefinition:" + definition +  "config:" + config);

        if (mVodVideoInfo == null) {
            YCLog.info(TAG, "switchVideoInfoWithDefinition failed, videoInfo is null");
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        HYConstant.HYVodStreamDefinition info = findVodStreamInfoList(definition, mVodVideoInfo.videoDefinitions);
        if (info == null) {
            YCLog.info(TAG, "switchVideoInfoWithDefinition failed, " + definition + "not found in videoInfo");
            return HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }

        return switchStreamWithStreamDefinition(info, config);
    }

    /**
     * Sends a new URL for the current stream with the live-VOD domain in the param map; mUrl
     * itself is not changed.
     */
    @Override
    public void updateLiveVodUrl(String url, String liveVodDomain) {
        YCLog.info(TAG, "updateLiveVodUrl URL" + url + "mStreamId:" + mStreamId + "domain:" + liveVodDomain);

        HashMap<String, String> map = new HashMap<>();
        map.put(tagLiveVodDomain, liveVodDomain);
        mMedia.requestMethod(new YCMediaRequest.YCVodUpdateUrl(mStreamId, url.getBytes(), map));
    }


    /**
     * The pull reason is not used; the URL starts with no extra params, which playRemote turns
     * into an empty map.
     */
    @Override
    public int start(String s, HYConstant.PULL_STREAM_REASON pullStreamReason) {
        handlePlay(s, false, 0, null);
        return 0;
    }

    @Override
    public int start(String s, HYConstant.LINK_MIC_TYPE sytaToType, String s1) {
        throw new UnsupportedOperationException("HYVODPlayer not support play HY private stream");
    }

    /**
     * Skips a URL that is currently playing or already preloaded. It uses a newly allocated id,
     * and the current mStreamId only when that allocation fails. Stream configs are touched only
     * while nothing plays. With needPreDecode, the renderer's data source is bound to the preload
     * stream without starting it.
     */
    @Override
    public void startPreload(String url, HYVodStreamConfig configs, boolean needPreDecode) {
        // Taken from configs only when nothing was set by startPreloadWithStreamDefinition or an
        // earlier preload.
        if(null == mPreloadExtraParam ||mPreloadExtraParam.size() == 0 ){
            mPreloadExtraParam = configs.getExtraParam();
        }

        // The line id must be read from the URL before the parameter is stripped below.
        setVodLineIdIfNeed(url, configs);

        url = removeParamIfNeed(url);
        if (url != null && url.length() > 0) {
            url = handlePlayURL(url);
            boolean bNetWork = Utils.checkIsNetworkUrl(url);
            // Both sides are normalised URLs, so the URL currently playing or already preloaded is
            // not preloaded again.
            if (mUrl.equals(url)) {
                YCLog.info(TAG, "{HyPreload}startPreload player already start" + mDescription);
                return;
            }
            if (mPreloadMap.containsKey(url)) {
                YCLog.info(TAG, "{HyPreload}startPreload player already preload" + mDescription);
                return;
            }
            Map<String, String> requestParams = new HashMap<>();
            if (configs.getMap() != null) {
                mapCopy(requestParams, configs.getMap());
            }
            // A fresh id is used so the preload does not disturb the current stream; only a
            // non-positive allocation falls back to mStreamId.
            long streamId =  mMedia.getStreamID(streamType, 0, 0, null);
            if (streamId <= 0) {
                streamId = mStreamId;
            }
            YCLog.info(TAG, "{HyPreload}startPreload url:" + url + ", streamId:" + streamId + ", needPreDecode:" + needPreDecode + mDescription);

            if (bNetWork) {
                // Stream configs are pushed only while nothing plays. setVideoStreamConfigs
                // targets mStreamId, not the preload id.
                if (!mIsStart.get()) {
                    Map<Integer, Integer> streamConfigs = new HashMap<>();
                    streamConfigs.put(1501, configs.isForceIpv6()?1:0);
                    streamConfigs.put(4103, configs.getIsFreeData()?1:0);
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, streamConfigs, streamId));
                    setVideoStreamConfigs();
                }

                requestParams.put(tagPreloadInfo, configs.getPreloadStr());
                requestParams.put(tagExteranlStartTime, Long.toString(configs.getStartTime()));
                requestParams.put(tagLiveVodMode, configs.getLiveVodMode() ? "1" : "0");
                requestParams.put(tagLiveVodDomain, configs.getLiveVodDomain());
                requestParams.put(tagVideoSourceId, Long.toString(configs.getVideoSourceId()));
                requestParams.put(tagLineId, Long.toString(configs.getLineId()));
                requestParams.put(tagSceneId, Long.toString(configs.getSceneId()));
                requestParams.put(tagDefinition, configs.getDefinition());
                if (null != mVolumeDb) {
                    requestParams.put(tagVolumeDb, Long.toString(mVolumeDb));
                }
                if (null != mSetAudioLevelValue) {
                    requestParams.put(tagAudioLevel, Long.toString(mSetAudioLevelValue));
                    requestParams.put(tagAudioLevelOpen, Long.toString(bSetAudioLevel ? 1 : 0));
                }
            } else {
                if (!mIsStart.get()) {
                    setVideoStreamConfigs();
                }
            }

            // With pre-decode, the renderer's data source points at the preload id without being
            // started; a later play rebinds it.
            if(needPreDecode) {
                if (mEnableNewRender) {
                    if (mCMediaPlayer != null) {
                        mDataSource = new HYMDataSource(streamId);
                        mCMediaPlayer.setDataSource(mDataSource);
                    }
                } else {
                    if (mMediaPlayer != null) {
                        mDataSource = new HYMDataSource(streamId);
                        mMediaPlayer.setDataSource(mDataSource);
                    }
                }
            }
            // The normalised URL is recorded before the request so play paths and stopPreload can
            // find the id.
            mPreloadMap.put(url, streamId);

            if (mIsEnableVodPreloadUseVidKey) {
                Map<String, String> paramsMap = getUrlParameterWithUrl(url);
                if (paramsMap.containsKey(tagVid)) {
                    String vidKey = paramsMap.get(tagVid);
                    mPreloadVidMap.put(vidKey, streamId);
                }
            }
            // Enhance info is pushed only when the feature flag is on. updateEnhanceConfig uses
            // mStreamId, not the preload id.
            if (mIsEnablePreloadSetEnhanceStreamInfo) {
                updateEnhanceConfig(mPreloadExtraParam, configs.getDefinition());
            }
            mMedia.requestMethod(new YCMediaRequest.YCVodPreload(streamType, url.getBytes(),
                    configs.getDefaultCodeRate(), configs.getIpList(), requestParams, streamId, configs.getTsInfo(), configs.getMaxPreloadTime(), needPreDecode, configs.getAutoBitrate()));
        } else {
            YCLog.error(TAG, "{HyPreload}startPreload failed. invalid url. url=" + (url == null ? "null" : url));
        }
    }

    /**
     * Pause with a cache time in ms. Example: 5000 is in range and sends the final flag true. -1
     * or 30000 is out of range and sends false, which the log calls the default.
     */
    @Override
    public void pause(long timeout_s) {
        YCLog.info(TAG, "pause url:" + mUrl + " state:" + mIsStart + " cacheTimeInMs: " + timeout_s + mDescription);
        if (timeout_s < 0 || timeout_s > 20000) {
            YCLog.info(TAG, "cacheTimeInMs: " + timeout_s + " change to default");
            mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, true, timeout_s, mUrl.getBytes(),
                    false));
        } else {
            mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, true, timeout_s, mUrl.getBytes(),
                    true));
        }
    }

    /**
     * Same as the two-argument form, plus isEnd as "1" or "0".
     */
    @Override
    public void updateLiveVodUrl(String url, String liveVodDomain, boolean isEnd) {
        YCLog.info(TAG, "updateLiveVodUrl URL" + url + "mStreamId:" + mStreamId + "domain:" + liveVodDomain + " isEnd:" +isEnd);

        HashMap<String, String> map = new HashMap<>();
        map.put(tagLiveVodDomain, liveVodDomain);
        map.put(tagIsEnd, isEnd ? "1" : "0");
        mMedia.requestMethod(new YCMediaRequest.YCVodUpdateUrl(mStreamId, url.getBytes(), map));
    }

    /**
     * Same mapping as the other onErrorOccur, for the renderer's own error enum.
     */
    @Override
    public void onErrorOccur(HYRDefine.LivePlayerError error) {
        YCLog.info(TAG, "onErrorOccur error:" + error + mDescription);
        if (mVodPlayerEventHandler == null) {
            return;
        }
        switch (error) {
            case HARD_DECODE_ERROR:
                mVodPlayerEventHandler.onVodError(HYConstant.VodErrorCode.H264HardwareDecode, 0);
                break;
            case HARD_HEVC_DECODE_ERROR:
                mVodPlayerEventHandler.onVodError(HYConstant.VodErrorCode.H265HardwareDecode, 0);
                break;
            default:
                break;
        }
    }

    // local
    private void playLocal(String mUrl, boolean bSeekTo) {
        // Local start with preload reuse by vid and by exact URL (no line-param stripping here).
        // It copies the config map, seeks to 0 unless bSeekTo is set, loads asset files through
        // the app's AssetManager, then sends YCStartStream in local mode.
        YCLog.info(TAG, "startLocalPlay url:" + mUrl + mDescription);
        if (mIsStart.get()) {
            YCLog.error(TAG, "startPlay not match with stop play " + mDescription);
            return;
        }

        boolean isPreload = false;
        if (mIsEnableVodPreloadUseVidKey) {
            Map<String, String> paramsMap = getUrlParameterWithUrl(mUrl);

            if (paramsMap.containsKey(tagVid)) {
                String vidKey = paramsMap.get(tagVid);
                if (mPreloadVidMap.containsKey(vidKey)) {
                    mStreamId = mPreloadVidMap.get(vidKey); //play mStreamId
                    mPreloadVidMap.remove(vidKey);
                    isPreload = true;
                    YCLog.info(TAG, "{HyPreload}" + "playRemote use preload by vid:" + mUrl + ", streamId:" + mStreamId + mDescription);
                }
            }
        }
        if (mPreloadMap.containsKey(mUrl)) {
            mStreamId = mPreloadMap.get(mUrl); //play mStreamId
            mPreloadMap.remove(mUrl);
            isPreload = true;
            YCLog.info(TAG, "{HyPreload}" + "startPlay use preload:" + mUrl+ ", streamId:" + mStreamId + mDescription);
        }

        {
            YCLog.info(TAG, "streamType: " + streamType + " url: " + mUrl);
            this.mUrl = mUrl;
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mDataSource = new HYMDataSource(mStreamId);
                    mCMediaPlayer.setDataSource(mDataSource);
                    mCMediaPlayer.start();
                }
            } else {
               if (mMediaPlayer != null) {
                   mDataSource = new HYMDataSource(mStreamId);
                   mMediaPlayer.setDataSource(mDataSource);
                   mMediaPlayer.start();
               }
            }
            Map<String, String> config = new HashMap<>();
            if (mVodStreamConfig.getMap() != null) {
                mapCopy(config, mVodStreamConfig.getMap());
            }
            if (!bSeekTo) { //外部没有指定具体的起播时间
                config.put(tagSeekTo, Long.toString(
                        0));
            }

            // Per-stream configs go to the id chosen above, which may be the preloaded one.
            if(0 != mStreamId){
                setVideoStreamConfigs();
            }

            final Vector<Integer> ports = new Vector<>();
            ports.clear();

            // For asset paths the engine is given the AssetManager before the start request.
            // Without a context or manager this is logged and the start still proceeds.
            if (Utils.checkIsAssetsDir(mUrl)) {
                Context appContext = mMedia.getAppContext();
                AssetManager assetManager = appContext != null ? appContext.getAssets() : null;
                if (assetManager == null) {
                    YCLog.info(TAG, "getAssets error! assetManager is null!" + (appContext == null ? " context is null" : ""));
                } else {
                    mMedia.requestMethod(new YCMediaRequest.YCLoadAssetsFile(mUrl.getBytes(), assetManager));
                }
            }

            mMedia.requestMethod(
                    new YCMediaRequest.YCStartStream(HYConstant.STREAM_MODE_TYPE.VOD_LOCAL.getType(), 0,
                            0, 0, mUrl.getBytes(), 0, null, config,
                            mStreamId, mVodStreamConfig.getAutoBitrate() ? 1 : 0, 0, 0,
                            0, HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM, ports, mVodStreamConfig.getTsInfo(), null));
            if (isPreload) {
                mMedia.requestMethod(new YCMediaRequest.YCVodPreloadToPlaying(mStreamId));
            }
            mIsStart.set(true);
        }
    }

    /**
     * One playable candidate for a codec, built only by prepareForPlay (the constructor is
     * private). The bitrate comes from the definition name when numeric, and the priority from the
     * codec's SDK config.
     */
    public static class HYVodUrlInfo {
        public String url = null;
        public int bitrate = 0;
        public String ts1Url = null;
        public String ts1Offset = null;
        public List<String> ipList = null;
        public Map<String, String> extraParam = null;
        public int priority = 0;
        public boolean isMp4 = false;

        private HYVodUrlInfo() {

        }

        @Override
        public String toString() {
            return "url-" + bitrate + ":" + url + ", ts1Url:" + ts1Url + ", ts1Offset:" + ts1Offset + ", ipList:" + ipList + ", extraParam:" + extraParam + ", priority:" + priority;

        }

    }
    /**
     * Result of prepareForPlay: candidates keyed by codec plus the forced codec (H264 or NONE). An
     * empty map means nothing in the definition is playable.
     */
    public static class HYVodUrlTuple {
        Map<HYConstant.CODEC_MIME_TYPE, HYVodUrlInfo> vodUrlInfoDict = new HashMap<>();
        HYConstant.CODEC_MIME_TYPE forceUseCodec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

        private HYVodUrlTuple() {}

        @Override
        public String toString() {
            return "vodUrlInfoDict:" + vodUrlInfoDict + ", forceUseCodec:" + forceUseCodec;
        }
    }

}
