/*
 * Wraps the shared HYMedia engine in a video-on-demand player. Each instance owns a stream id
 * taken at construction and a handler thread that receives engine messages. Unless audio mode is
 * set, it also owns an HYMediaPlayer that renders video. The play entry points (startPlay, rePlay,
 * the file-list calls and the stream-definition variants) build a String parameter map from the
 * current HYVODPlayerConfig and send a start request tagged with the stream id. Seek, pause and
 * the getters then send requests tagged with that id and the current URL. Preloads get their own
 * ids, kept in mPreloadMap by URL, and a later play of the same URL adopts that id. MSGHandler
 * forwards engine messages for the current id to the listener.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.hyrender.api.HYMediaConfig;
import com.dallevex.sdk.api.HYConstant.CODEC_MIME_TYPE;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.Utils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMCleanup;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.live.video.harddecode.StreamManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener callbacks from engine messages and from the render-start hook run on this instance's
 * own handler thread, not on the thread that called play.
 */
public class HYVODPlayer {
    private static final String TAG = "HYSDK/VODPlayer";

    /**
     * Static, so every instance shares it. It is not reassigned anywhere in this class. It is the
     * type used for getStreamID, for remote start requests and for preloads; local and file-list
     * playback pass their own types instead.
     */
    private static int streamType = HYConstant.STREAM_MODE_TYPE.VOD_HLS.getType();

    /**
     * Sent as the first argument of every YCSetConfigs and YCSetStreamConfigs request in this
     * class.
     */
    private static final int appId = 66;

    /**
     * Query parameter name that line detection works on. setVodLineIdIfNeed reads its value into
     * the config's line id, and removeParamIfNeed strips it from the URL. Both do this only while
     * the enableVodLineDetect SDK config is a nonzero integer.
     */
    final String key = "vodlineid";

    /**
     * These strings are the keys of the parameter map sent with start, preload, switch and
     * URL-update requests. Changing a value changes the key that the request carries.
     */
    private final String tagSeekTo = "vodSeekTo";
    private final String tagFirstTSUrl = "vodFirstTSUrl";
    private final String tagFirstTSRange = "vodFirstTSByteRange";
    private final String tagExteranlStartTime = "vodExternalStartTime";
    private final String tagUIStartTime = "vodUIStartTime";
    private final String tagLiveVodMode = "LiveVodMode";
    private final String tagFileIndex = "fileIndex";
    private final String tagEnableLog = "vodEnableLog";
    private final String tagPreloadInfo = "vodPreloadInfo";
    private final String tagVideoSourceId = "videoSourceId";
    private final String tagLineId = "LineId";
    private final String tagJsonConfig = "bizReportJson";
    private final String tagSceneId = "SceneId";
    private final String tagLiveVodDomain = "LiveVodDomain";
    private final String tagIsEnd = "isEnd";

    /**
     * Kept for the lifetime of the player. The hardware decoding, VR and audio mode flags are read
     * both at construction and later, in setVideoStreamConfigs and the PTS getters.
     */
    private HYPlayerInitParam mInitParam;
    /**
     * Started in the constructor and quit in release. Its looper drives MSGHandler, so every
     * listener callback runs on it.
     */
    private HandlerThread mHandleThread;
    private MSGHandler mMsgHandler;
    /* SDK对象 */
    private final HYMedia mMedia;
    /* 视频流ID*/
    private long mStreamId;

    /**
     * Built once, as "[HYVODPlayer@<id>]", from the stream id taken at construction. It keeps that
     * id in log lines even after a preload adoption replaces mStreamId.
     */
    private String mDescription;
    /**
     * Null when enableAudioMode is set. Every use below is null-checked, so the rendering, export
     * and screenshot calls become no-ops in audio mode.
     */
    private HYMediaPlayer mMediaPlayer;

    /**
     * Bound to the constructor's stream id. It is released, not recreated, in release.
     */
    private StreamManager mStreamManager;
    /* UI回调对象*/
    private HYVodPlayerListenerAdapter mListener = new HYVodPlayerListenerAdapter() {
        // This default listener with empty bodies stays in place until setPlayerListener replaces
        // it. Most message cases call mListener without a null check.
        @Override
        public void onStateChanged(HYVODPlayer vodPlayer, HYConstant.VodPlayState state) {
        }

        @Override
        public void onBufferingChanged(HYVODPlayer vodPlayer, int percent) {
        }

        @Override
        public void onPlaybackTotalTime(HYVODPlayer vodPlayer, long totalTime) {
        }

        @Override
        public void onPlaybackTimeChanged(HYVODPlayer vodPlayer, long playedTime) {
        }

        @Override
        public void onCacheTimeChanged(HYVODPlayer vodPlayer, long cacheTime) {
        }

        @Override
        public void onVideoSizeChanged(HYVODPlayer vodPlayer, int width, int height) {
        }

        @Override
        public void onError(HYVODPlayer vodPlayer, HYConstant.VodErrorCode errorCode, int statusCode) {

        }

        @Override
        public void onStatistic(HYConstant.VodStatisticsKey key, HashMap<String, Long> statistic) {

        }

        @Override
        public void onCanSwitchingTypes(HYVODPlayer vodPlayer, List<Long> types) {

        }

        @Override
        public void onSwitchingState(HYVODPlayer vodPlayer, HYConstant.SwitchingState state) {

        }

        @Override
        public void onNowPlayCodeRateType(HYVODPlayer vodPlayer, long codeRate, String streamCodeRate) {

        }

        @Override
        public void onNeedUpdateM3u8(HYVODPlayer vodPlayer, HYConstant.VodLiveM3u8UpdateDuration duration) {

        }
    };

    /* VOD 配置*/
    private HYVODPlayerConfig mConfig = new HYVODPlayerConfig();

    /* 播放UID*/
    private long mUid = 0;

    /* VOD 播放URL*/
    private String mUrl = "";

    /* 标示是否静音*/
    private boolean mMute = false;

    /* 标示是否开始播放*/
    private boolean mIsStart = false;

    /**
     * Set by the render-start callback and cleared by stopPlay. While it is false and video
     * rendering is enabled, a Playing state from the engine is held in mCleanup rather than
     * reported at once.
     */
    private boolean mIsRenderStarted = false;

    /**
     * Queue of deferred runnables. The Playing state is pushed into it by message 700, and it is
     * flushed on the handler thread when the first frame renders.
     */
    private HYMCleanup mCleanup = new HYMCleanup("VODPlayState");

    /**
     * One-shot timestamps from setOnUiBegin and setBusinessBeginTime. Zero means unset. Only
     * playRemote sends them, and it resets each to 0 after sending, so each value reaches at most
     * one start request.
     */
    private long mUIBeginTime = 0;
    private long mBussinessBeginTime = 0;

    /*is enable video rendering*/
    private boolean mEnableVideoRender = true;
    /**
     * Remembered so that audioStreamStart can apply them again once audio actually begins. The
     * defaults -1 and false are what gets sent if setAudioLevel was never called.
     */
    private int mAudioLevelValue = -1;
    private boolean bAudioLevel = false;
    /**
     * Maps a normalized preload URL to the stream id allocated for it. An entry leaves the map
     * when a play adopts it or when stopPreload stops it. release stops every id still in the map.
     */
    private Map<String, Long> mPreloadMap = new HashMap();

    /**
     * Key/value pairs from setAdditionalType. playRemote serializes them into JSON under
     * bizReportJson, and stopPlay clears them.
     */
    private HashMap<String, Long> mAdditionalType = new HashMap();

    /**
     * Recorded by the play, replay and switch stream-definition methods, and cleared by stopPlay.
     * startPreloadWithStreamDefinition uses a local variable of the same name instead of the
     * mUseH265Url field.
     */
    private HYConstant.HYVodStreamDefinition mStreamDefinition = null;
    private boolean mUseH265Url = false;

    /**
     * Set only by startPlayWithStreamDefinition and startReplayWithStreamDefinition, and not reset
     * by stopPlay. It keeps the last chosen codec across stops and is copied into getPlayerInfo's
     * TS info.
     */
    private CODEC_MIME_TYPE mVodCodec = CODEC_MIME_TYPE.CODEC_MIME_NONE;

    /**
     * The only way to build a player, because the constructor is private. Each call allocates a
     * new engine stream id and starts a new handler thread.
     */
    public static HYVODPlayer create(HYPlayerInitParam initParam) {
        return new HYVODPlayer(initParam);
    }

    /**
     * The order matters. The thread is started first so that its looper exists for MSGHandler, and
     * the stream id is taken before any per-stream config is sent. The handler is registered with
     * the engine last, after every field it reads has been set.
     */
    private HYVODPlayer(HYPlayerInitParam initParam) {
        this.mInitParam = initParam;
        // Named and started here, before getLooper is called below. HandlerThread.getLooper
        // returns null for a thread that has not been started.
        this.mHandleThread = new ShadowHandlerThread("[HY]VODPlayer", "\u200bcom.huya.sdk.api.HYVODPlayer");
        ShadowThread.setThreadName(this.mHandleThread, "\u200bcom.huya.sdk.api.HYVODPlayer").start();

        this.mMedia = HYMedia.getInstance();

        // 设置硬件解码参数
        Map<Integer, Integer> configs = new HashMap<>();
        // Values are 1 or 0 from the init flags. setVideoStreamConfigs sends the same two keys
        // again, scoped to this stream id.
        configs.put(3000, mInitParam.enableHardwareDecoder ? 1 : 0);
        configs.put(3001, mInitParam.enableHevcHardwareDecoder ? 1 : 0);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));

        // Zero is treated as "no stream" elsewhere: the PTS getters return 0, and switchStream
        // refuses to run.
        this.mStreamId = this.mMedia.getStreamID(streamType, 0L, 0, null);

        // Must follow getStreamID, because setVideoStreamConfigs tags its request with mStreamId.
        setVideoStreamConfigs();

        // The engine reports audio and video stream events for mStreamId through this listener.
        // Only audioStreamStart and videoStreamArrived change player state.
        this.mStreamManager = new StreamManager(new StreamManager.StreamManagerListener() {
            public void audioStreamStart(long streamId, long uid) {
                YCLog.info("HYSDK/VODPlayer", "audioStreamStart, streamId : " + streamId + " ,uid : " + uid + mDescription);
                // Records the uid reported with the stream, then sends the stored mute and
                // audio-level settings again, so values set before audio started take effect now.
                HYVODPlayer.this.mUid = uid;
                HYVODPlayer.this.setAudioMute(HYVODPlayer.this.mMute);
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAudioLevel(HYVODPlayer.this.mStreamId, HYVODPlayer.this.mAudioLevelValue, HYVODPlayer.this.bAudioLevel));
            }

            public void audioStreamStop(long streamId, long uid) {
                YCLog.info("HYSDK/VODPlayer", "audioStreamStop, streamId : " + streamId + " ,uid : " + uid + mDescription);
            }

            public void videoStreamStart() {

            }

            @Override
            public void videoStreamArrived(long streamId, long groupId) {
                // mDataSource stays null until a play or switch creates one, so a group id that
                // arrives earlier is dropped.
                if (HYVODPlayer.this.mDataSource != null) {
                    HYVODPlayer.this.mDataSource.setGroupId(groupId);
                }
            }

            public void videoStreamStop() {
            }
        }, mStreamId);

        this.mDescription = "[HYVODPlayer@" + this.mStreamId + "]";

        this.mMsgHandler = new MSGHandler(this.mHandleThread.getLooper());

        // In audio mode the renderer is never created and no render-start callback exists. The
        // handler is still registered, so state and error messages still reach the listener.
        if (!mInitParam.enableAudioMode) {
            // 自定义配置
            HYMediaConfig config = new HYMediaConfig();
            config.setString("description", mDescription);
            // The mime is fixed to "video/avc" here, whatever the HEVC flag is. HEVC hardware
            // decoding is passed as its own flag.
            config.setString("mime", "video/avc");
            config.setBoolean("hardDecode", mInitParam.enableHardwareDecoder);
            config.setBoolean("hevcHardDecode", mInitParam.enableHevcHardwareDecoder);
            config.setBoolean("textureView", mInitParam.viewType.equals(HYConstant.PlayerViewType.TextureView));
            config.setBoolean("resetHardDecoderIfSizeChanged", false);
            config.setBoolean("VRMode", mInitParam.enableVRMode);
            if (mInitParam.enableVRMode) {
                config.setObject("VRStyle", mInitParam.vrStyle);
            }

            Surface externalSurface = initParam.externalSurface;
            // Only when the caller supplies a surface: the renderer then draws into it and is told
            // so with the externalSurface flag.
            if (externalSurface != null) {
                config.setSurface(externalSurface);
                config.setBoolean("externalSurface", true);
            }
            YCLog.info("HYSDK/VODPlayer", "create vod player param:" + initParam + mDescription);
            // Renderer errors are reported with status code 0. CODEC_EXCEPTION becomes
            // VodErrorCode.CodecException, and every other LivePlayerError becomes HardwareDecode.
            this.mMediaPlayer = HYMediaPlayer.create(config, new HYMediaPlayer.OnErrorListener() {
                @Override
                public void onError(HYConstant.LivePlayerError error) {
                    switch (error) {
                        case CODEC_EXCEPTION:
                            mListener.onError(HYVODPlayer.this, HYConstant.VodErrorCode.CodecException, 0);
                            break;
                        default:
                            mListener.onError(HYVODPlayer.this, HYConstant.VodErrorCode.HardwareDecode, 0);
                            break;
                    }
                }
            });
            // The flag is set at once on the calling thread. The flush and onRenderStart are
            // posted to the handler thread, so they run in order with state messages, and any
            // deferred Playing state is reported before onRenderStart.
            this.mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    YCLog.info("HYSDK/VODPlayer", "onRenderStart" + mDescription);
                    mIsRenderStarted = true;
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCleanup.flush();
                            if (mListener != null) {
                                mListener.onRenderStart(HYVODPlayer.this);
                            }
                        }
                    });
                }

                @Override
                public void onRenderMosaicIsEnd(boolean end) {
                }
            });

        }

        // From here on, engine messages reach MSGHandler. removeMsgHandler in release undoes it.
        this.mMedia.addMsgHandler(this.mMsgHandler);

        YCLog.info("HYSDK/VODPlayer", "HYVODPlayer HYPlayerInitParam info: " + initParam);
    }

    /**
     * Reads the enableH265Vod SDK config on each call. It is true only for a nonzero integer. For
     * example, "1" gives true, while "0", "yes" and a missing config give false.
     */
    private boolean isH265VodEnable() {
        String pre = HYMedia.getInstance().getSdkConfig("enableH265Vod");
        Integer tmp = pre != null ? tryParse(pre) : null;
        return (tmp != null && 0 != tmp);
    }

    /**
     * Per-codec data flattened from a stream definition: URL, bitrate, first TS segment, IP list
     * and extra stream parameters for H.264 and for H.265. It has a private constructor, so only
     * prepareForPlay creates it.
     */
    public static class HYVodUrlTuple {

        public String h264Url = null;
        public int h264Bitrate = 0;
        public String h265Url = null;
        public int h265Bitrate = 0;
        public boolean forceH264 = false;

        public String h265Ts1Url = null;
        public String h265Ts1Offset = null;
        public String h264Ts1Url = null;
        public String h264Ts1Offset = null;
        public List<String> h264IpList = null;
        public List<String> h265IpList = null;

        public Map<String, String> h265ExtraParam = null;
        public Map<String, String> h264ExtraParam = null;

        @Override
        public String toString() {
            return "h264Url-" + h264Bitrate + ":" + h264Url + ", h265Url-" + h265Bitrate + ":" + h265Url
                    + ", h265Ts1Url:" + h265Ts1Url + ", h265Ts1Offset:" + h265Ts1Offset + ", h264Ts1Url:" + h264Ts1Url
                    + ", h264Ts1Offset:" + h264Ts1Offset + ", forceH264:" + forceH264
                    + ", h264IpList:" + h264IpList + ", h265IpList:" + h265IpList
                    + ", h264ExtraParam:" + h264ExtraParam + ", h265ExtraParam:" + h265ExtraParam;
        }

        private HYVodUrlTuple() {
        }
    }

    /**
     * Picks MP4 URLs and IP lists when vodType is MP4, and m3u8 ones for any other type. For each
     * stream info it fills the H.265 or H.264 slot by case-insensitive codec name, and ignores
     * other codecs. If two infos share a codec, the later one wins. A null URL means no info of
     * that codec was present.
     */
    private HYVodUrlTuple prepareForPlay(HYConstant.HYVodStreamDefinition streamDefinition) {
        HYVodUrlTuple ret = new HYVodUrlTuple();
        boolean m3u8NotMp4 = (streamDefinition.vodType == HYConstant.HYVOD_TYPE.MP4 ? false : true);
        ret.forceH264 = streamDefinition.forceH264;

        for(HYConstant.HYVodStreamInfo info : streamDefinition.videoStreamInfos) {
            // A numeric definition string overrides each info's bitrate. Definition "1200" gives
            // 1200 for both codecs, and "HD" falls back to info.bitrate. A null definition also
            // falls back, because parseInt(null) throws NumberFormatException, which tryParse
            // catches.
            Integer bitrate = tryParse(streamDefinition.definition);

            if (info.codec.equalsIgnoreCase("h265")) {
                ret.h265Url = m3u8NotMp4 ? info.m3u8Url : info.mp4Url;
                ret.h265Bitrate = (bitrate != null) ? bitrate : info.bitrate;
                ret.h265Ts1Url = info.ts1Url;
                ret.h265Ts1Offset = info.ts1Offset;
                ret.h265IpList = m3u8NotMp4 ? info.m3u8IpList : info.mp4IpList;
                ret.h265ExtraParam = info.extraParam;
            } else if (info.codec.equalsIgnoreCase("h264")) {
                ret.h264Url = m3u8NotMp4 ? info.m3u8Url : info.mp4Url;
                ret.h264Bitrate = (bitrate != null) ? bitrate : info.bitrate;
                ret.h264Ts1Url = info.ts1Url;
                ret.h264Ts1Offset = info.ts1Offset;
                ret.h264IpList = m3u8NotMp4 ? info.m3u8IpList : info.mp4IpList;
                ret.h264ExtraParam = info.extraParam;
            }
        }

        return ret;
    }

    /**
     * Returns null instead of throwing. "12" gives 12, while "12a", " 12" and null give null,
     * because Integer.parseInt neither trims nor accepts null.
     */
    private static Integer tryParse(String text) {
      Integer ret = null;
      try {
        ret = Integer.parseInt(text);
      } catch (java.lang.NumberFormatException e) {
      }
      return ret;
    }

    /**
     * Reads the enableVodLineDetect SDK config on each call, so a change applies to the next play,
     * preload or switch. Only a nonzero integer enables detection.
     */
    private boolean enableVodLineDetect() {
        String pre = HYMedia.getInstance().getSdkConfig("enableVodLineDetect");
        Integer tmp = pre != null ? tryParse(pre) : null;
        return (tmp != null && 0 != tmp);
    }

    /**
     * Returns each query name with its value, using "" when the value is null. A null URL gives an
     * empty map. Uri.getQueryParameterNames throws for opaque URIs such as "mailto:x", and that is
     * logged and returns what was collected so far.
     */
    private Map<String, String> getUrlParameterWithUrl(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }

        try {
            Uri uri = Uri.parse(url);
            Set<String> nameSet = uri.getQueryParameterNames();
            for(String name: nameSet) {
                String value = uri.getQueryParameter(name);
                if (value == null) {
                    value = "";
                }
                map.put(name, value);
            }
        } catch (Exception e) {
            YCLog.info(TAG, "getUrlParameterWithUrl failed:" + e);
        }
        return map;
    }

    /**
     * Removes the keys as text, using regexes. With more than one query parameter,
     * "a?vodlineid=3&x=1" becomes "a?x=1", and "a?x=1&vodlineid=3" also becomes "a?x=1". With one
     * parameter, "a?vodlineid=3" becomes "a". If parsing throws, the input is returned unchanged.
     */
    private String removeParams(String strURL, Set<String> keys) {
        if (strURL == null) {
            return null;
        }

        String strPage = strURL;
        try {
            Uri uri = Uri.parse(strURL);
            Set<String> nameSet = uri.getQueryParameterNames();
            if (nameSet.size() > 1) {
                for (String key : keys) {
                    String regex = "\\?" + key + "=[^&]*&?";
                    strPage = strPage.replaceAll(regex, "?");
                    regex = "&" + key + "=[^&]*";
                    strPage = strPage.replaceAll(regex, "");
                }
            } else {
                for (String key : keys) {
                    String regex = "\\?" + key + "=[^&]*&?";
                    strPage = strPage.replaceAll(regex, "");
                }
            }
        } catch (Exception e) {
            YCLog.info(TAG, "removeParams failed:" + e);
        }
        return strPage;
    }

    /**
     * Returns the URL without the vodlineid parameter when detection is on, and the URL unchanged
     * otherwise. Preload keys and mUrl are stored in this stripped form.
     */
    private String removeParamIfNeed(String url) {
        if (enableVodLineDetect()) {
            Set<String> set = new HashSet<>();
            set.add(key);
            String res = removeParams(url, set);
            YCLog.info(TAG, "removeParamIfNeed removeParams:" + set + " -> " + res);
            return res;
        } else {
            return url;
        }
    }

    /**
     * Changes the passed config only when its line id is 0 or 99999 and the URL holds a numeric
     * vodlineid. For example, lineId 0 with "...?vodlineid=7" becomes 7, and "vodlineid=x" leaves
     * it unchanged. Callers run this before removeParamIfNeed, which strips the parameter it
     * reads.
     */
    private void setVodLineIdIfNeed(String url, HYVODPlayerConfig config) {
        if (enableVodLineDetect()) {
            if (config.getLineId() == 0 || config.getLineId() == 99999) {
                String id = getUrlParameterWithUrl(url).get(key);
                if (id != null) {
                    Integer res = tryParse(id);
                    if (res != null) {
                        YCLog.info(TAG, "setVodLineIdIfNeed replace vod lineId:" + config.getLineId() + " -> " + res);
                        config.setLineId(res);
                    }
                }
           }
        }
    }

    /**
     * Sends the decoder and VR flags scoped to mStreamId. Key 129 is added only when VR mode is on
     * and a style is set. Because it always targets mStreamId, the call made from startPreload
     * configures the playing stream and not the new preload id.
     */
    private void setVideoStreamConfigs() {
        // 设置硬件解码参数
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(3000, mInitParam.enableHardwareDecoder ? 1 : 0);
        configs.put(3001, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        configs.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        configs.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        configs.put(128, mInitParam.enableVRMode ? 1 : 0);
        if (mInitParam.enableVRMode && null != mInitParam.vrStyle) {
            configs.put(129, mInitParam.vrStyle.getValue());
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, this.mStreamId));
    }

    /**
     * 开始播放
     *
     * @param url 推流url
     * @param seekTime 起播时间
     */
    public void playFilelist(String url, long seekTime) {
        // Starts VOD_FILE_LIST playback at seekTime. When mConfig has a map, the seek is written
        // into that map itself and persists for later requests; otherwise it goes into a new map
        // that is not stored. Unlike the other play paths, it neither strips nor trims the URL.
        String playUrl = url;
        YCLog.info(TAG, "startFilelist url:" + playUrl + this.mDescription);
        if (this.mIsStart) {
            YCLog.error(TAG, "startPlay not match with stop play " + this.mDescription);
            return;
        }
        boolean isPreload = false;

        // Adopting a preload swaps mStreamId to the preload's id. From here on, requests and
        // message filtering use that id, while mDescription and mStreamManager keep the original
        // one.
        if (this.mPreloadMap.containsKey(playUrl)) {
            Long tmp = this.mPreloadMap.get(playUrl);
            this.mStreamId = tmp.longValue();
            this.mPreloadMap.remove(playUrl);
            YCLog.info(TAG, "startPlay use preload:" + playUrl + this.mDescription);
            isPreload = true;
        }

        YCLog.info(TAG, "streamType: " + streamType + " url: " + playUrl);
        this.mUrl = playUrl;

        // Created after any adoption, so the data source reads from the id that is about to be
        // started.
        if (this.mMediaPlayer != null) {
            this.mDataSource = new HYMDataSource(this.mStreamId);
            this.mMediaPlayer.setDataSource(this.mDataSource);
            this.mMediaPlayer.start();
        }

        Map<String, String> paramsMap = this.mConfig.getMap();
        if (paramsMap == null)
            paramsMap = new HashMap<>();
        paramsMap.put(this.tagSeekTo, Long.toString(seekTime));
        Vector<Integer> alternativeUrl = new Vector<>();
        alternativeUrl.clear();
        this.mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                HYConstant.STREAM_MODE_TYPE.VOD_FILE_LIST.getType(),
                0L,
                0L,
                0,
                playUrl.getBytes(),
                0,
                null,
                paramsMap,
                this.mStreamId,
                0,
                0,
                0,
                0,
                HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM,
                alternativeUrl,
                this.mConfig.getTsInfo(),
                null));
        // Sent after the start request and only for an adopted preload, so the engine hands the
        // preloaded stream over to playback.
        if (isPreload)
            this.mMedia.requestMethod(new YCMediaRequest.YCVodPreloadToPlaying(this.mStreamId));
        // Set last. Until a play call reaches here, getters return their not-started defaults, and
        // a second play call is refused with an error log.
        this.mIsStart = true;
    }

    /**
     * 通过 fileListExIndex 连接到指定的文件播放
     *
     * @param url 推流url
     * @param seekTime 起播时间
     */
    public void playFilelistEX(String url, int filelistExIndex, long seekTime) {
        // Like playFilelist, but uses VOD_FILE_LIST_EX with a fileIndex parameter. It does not
        // check the preload map, so it always uses the current mStreamId.
        String playUrl = url;
        YCLog.info(TAG, "startFilelist url:" + playUrl + this.mDescription);
        if (this.mIsStart) {
            YCLog.error(TAG, "startPlay not match with stop play " + this.mDescription);
            return;
        }

        this.mUrl = playUrl;

        if (this.mMediaPlayer != null) {
            this.mDataSource = new HYMDataSource(this.mStreamId);
            this.mMediaPlayer.setDataSource(this.mDataSource);
            this.mMediaPlayer.start();
        }

        Map<String, String> paramsMap = this.mConfig.getMap();
        if (paramsMap == null)
            paramsMap = new HashMap<>();
        paramsMap.put(this.tagFileIndex, Integer.toString(filelistExIndex));
        paramsMap.put(this.tagSeekTo, Long.toString(seekTime));
        Vector<Integer> alternativeUrl = new Vector<>();
        alternativeUrl.clear();
        this.mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                HYConstant.STREAM_MODE_TYPE.VOD_FILE_LIST_EX.getType(),
                0L,
                0L,
                0,
                playUrl.getBytes(),
                0,
                null,
                paramsMap,
                this.mStreamId,
                0,
                0,
                0,
                0,
                HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM,
                alternativeUrl,
                this.mConfig.getTsInfo(),
                null));
        this.mIsStart = true;
    }

    /**
     * 设置码率类型（return: 当前播放的码率）
     *
     * @param codeRate 码率类型（开播前调用这个接口设置默认首次开播码率）
     */
    public void setPlayCodeRate(Long codeRate) {
        // Uses the current mUrl, which is "" before any play and after stopPlay. The request then
        // carries an empty URL.
        YCLog.info(TAG, "mStreamId:" + this.mStreamId + " url:" + this.mUrl +
                "setPlayCodeRate:" + codeRate);
        this.mMedia.requestMethod(new YCMediaRequest.YCSetPlayCodeRate(this.mStreamId, this.mUrl.getBytes(), codeRate));
    }

    /**
     * 获取当前播放码率（注：可以开播前调用这个，也可以直播中调用接口，获取的当前码率不包括H265）
     */
    public long getPlayCodeRate() {
        YCLog.info(TAG, "mStreamId:" + this.mStreamId + " url:" + this.mUrl +
                "getPlayCodeRate");
        // The code rate is read back from the request object after requestMethod returns, so the
        // result is only as current as that call.
        YCMediaRequest.YCGetPlayCodeRate getPlayCodeRate = new YCMediaRequest.YCGetPlayCodeRate(this.mStreamId, this.mUrl.getBytes());
        this.mMedia.requestMethod(getPlayCodeRate);
        return getPlayCodeRate.getCodeRate();
    }

    // 拷贝map对象
    private static void mapCopy(Map<String, String> to, Map<String, String> from){
        if(to == null) {
            to = new HashMap<>();
        }
        if(from == null) {
            return;
        }
        for (Map.Entry<String, String> entry : from.entrySet()) {
            String paramstr = (String)(entry.getKey());
            to.put(paramstr, from.get(paramstr) != null ? from.get(paramstr) : "");
        }
    }

    /**
     * Trims leading whitespace, then picks the remote or local path with Utils.checkIsNetworkUrl.
     * Only the remote path uses seekTime and the extra stream parameters.
     */
    private void handlePlay(String url, boolean replay, long seekTime,  Map<String, String> streamParams){
        url = handlePlayURL(url);
        if(Utils.checkIsNetworkUrl(url)){
            playRemote(url, replay, seekTime, streamParams);
        } else{
            playLocal(url, replay);
        }
    }

    private String handlePlayURL(String URL){

        if(URL.substring(0, 1).contains(" ") || URL.substring(0, 1).contains("\t")){
            URL = URL.replaceFirst("\\s*", "");
            while(URL.substring(0, 1).contains(" ") || URL.substring(0, 1).contains("\t")){
                URL = URL.replaceFirst("\\s*", "");
            }
        }
        return URL;
    }

    /**
     * Starts VOD_LOCAL playback from the copied config map. Without replay, the seek is forced to
     * 0. With replay, the map keeps whatever seek it already had, such as the one rePlay writes
     * into mConfig before calling here.
     */
    private void playLocal(String url, boolean replay) {
        String playUrl = url;
        YCLog.info(TAG, "startLocalPlay url:" + playUrl + this.mDescription);
        if (this.mIsStart) {
            YCLog.error(TAG, "startPlay not match with stop play " + this.mDescription);
            return;
        }
        boolean isPreload = false;

        if (this.mPreloadMap.containsKey(playUrl)) {
            Long tmp = this.mPreloadMap.get(playUrl);
            this.mStreamId = tmp.longValue();
            this.mPreloadMap.remove(playUrl);
            YCLog.info(TAG, "startPlay use preload:" + playUrl + this.mDescription);
            isPreload = true;
        }

        YCLog.info(TAG, "streamType: " + streamType + " url: " + playUrl);
        this.mUrl = playUrl;

        if (this.mMediaPlayer != null) {
            this.mDataSource = new HYMDataSource(this.mStreamId);
            this.mMediaPlayer.setDataSource(this.mDataSource);
            this.mMediaPlayer.start();
        }

        Map<String, String> paramsMap = new HashMap<>();
        if (this.mConfig.getMap() != null) {
            mapCopy(paramsMap, this.mConfig.getMap());
        }
        if (!replay) {
            paramsMap.put(this.tagSeekTo, Long.toString(0L));
        }
        // Per-stream decoder config is sent again because mStreamId may have just changed to an
        // adopted preload id.
        if (this.mStreamId != 0L) {
            setVideoStreamConfigs();
        }
        Vector<Integer> alternativeUrl = new Vector<>();
        alternativeUrl.clear();
        this.mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                HYConstant.STREAM_MODE_TYPE.VOD_LOCAL.getType(),
                0L,
                0L,
                0,
                this.mUrl.getBytes(),
                0,
                null,
                paramsMap,
                this.mStreamId,
                0,
                0,
                0,
                0,
                HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM,
                alternativeUrl,
                this.mConfig.getTsInfo(),
                null));
        if (isPreload)
            this.mMedia.requestMethod(new YCMediaRequest.YCVodPreloadToPlaying(this.mStreamId));
        this.mIsStart = true;
    }

    private void playRemote(String url, boolean replay, long seekTime) {
        playRemote(url, replay, seekTime, null);
    }

    /**
     * Remote playback. The order is: line id and URL cleanup, preload adoption, per-stream config,
     * renderer data source, parameter map, one-shot begin times, then the start request. It
     * returns early with an error log while a play is active.
     */
    private void playRemote(String url, boolean replay, long seekTime, Map<String, String> streamParams) {
        YCLog.info(TAG, "playRemote url:" + url + this.mDescription);
        if (this.mIsStart) {
            YCLog.error(TAG, "playRemote not match with stopPlay" + this.mDescription);
            return;
        }
        // Must run before removeParamIfNeed, which strips the vodlineid parameter it reads.
        setVodLineIdIfNeed(url, this.mConfig);
        String playUrl = removeParamIfNeed(url);
        boolean isPreload = false;

        // The lookup uses the stripped URL, the same form that startPreload stores as a key, so a
        // preload made from the same raw URL is found.
        if (this.mPreloadMap.containsKey(playUrl)) {
            Long tmp = this.mPreloadMap.get(playUrl);
            this.mStreamId = tmp.longValue();
            this.mPreloadMap.remove(playUrl);
            YCLog.info(TAG, "playRemote use preload:" + playUrl + this.mDescription);
            isPreload = true;
        }
        // Sent for the id about to be played, which may be an adopted preload. The values come
        // from mConfig's IPv6 and free-data flags.
        if (this.mStreamId != 0) {
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(1501, this.mConfig.isForceIpv6() ? 1 : 0);
            configs.put(4103, this.mConfig.getIsFreeData() ? 1 : 0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, this.mStreamId));
            setVideoStreamConfigs();
        }
        this.mUrl = playUrl;
        if (this.mMediaPlayer != null) {
            this.mDataSource = new HYMDataSource(this.mStreamId);
            this.mMediaPlayer.setDataSource(this.mDataSource);
            this.mMediaPlayer.start();
        }
        Map<String, String> paramsMap = new HashMap<>();
        if (this.mConfig.getMap() != null) {
            mapCopy(paramsMap, this.mConfig.getMap());
        }
        // Default seek. The branch below may replace it.
        paramsMap.put(this.tagSeekTo, Long.toString(0L));

        // Each timestamp is sent once and then cleared, so a later replay without a new setter
        // call sends neither.
        if (this.mUIBeginTime != 0) {
            this.mMedia.requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, this.mUIBeginTime, this.mStreamId));
            this.mUIBeginTime = 0L;
        }

        if (this.mBussinessBeginTime != 0) {
            this.mMedia.requestMethod(new YCMediaRequest.YCSetOnBusinessBegin(true,this.mBussinessBeginTime,this.mStreamId));
            this.mBussinessBeginTime = 0L;
        }

        paramsMap.put(this.tagFirstTSUrl, this.mConfig.getFirstTSUrl());
        // Seek priority: a replay with a positive seek wins; otherwise LiveVod mode uses the
        // config's seek position; otherwise 0. A replay at 5000 gives "5000", while a replay at 0
        // in LiveVod mode with position 300 gives "300".
        if (replay && seekTime > 0L) {
            paramsMap.put(this.tagSeekTo, Long.toString(seekTime));
        } else if(this.mConfig.getLiveVodMode()) {
            paramsMap.put(this.tagSeekTo, Long.toString(this.mConfig.getSeekPosition()));
        } else if(!replay) {
            paramsMap.put(this.tagSeekTo, Long.toString(0L));
        }

        // Each additional type becomes a JSON long under its key, for example {"k":5}. If JSON
        // building fails, the error is logged and bizReportJson is left out.
        try {
            JSONObject json = new JSONObject();
            for (String key : this.mAdditionalType.keySet()) {
                json.put(key, this.mAdditionalType.get(key).longValue());
            }
            paramsMap.put(this.tagJsonConfig, json.toString());
        } catch (JSONException e) {
            YCLog.info(TAG, "JsonObject exception: " + e);
        }

        paramsMap.put(this.tagPreloadInfo, this.mConfig.getPreloadStr());
        paramsMap.put(this.tagExteranlStartTime, Long.toString(this.mConfig.getStartTime()));
        // Wall-clock milliseconds at the moment the request is built, not the caller's UI start
        // time, which goes in vodExternalStartTime.
        paramsMap.put(this.tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
        paramsMap.put(this.tagLiveVodMode, this.mConfig.getLiveVodMode() ? "1" : "0");
        paramsMap.put(this.tagLiveVodDomain, this.mConfig.getLiveVodDomain());
        paramsMap.put(this.tagVideoSourceId, Long.toString(this.mConfig.getVideoSourceId()));
        paramsMap.put(this.tagLineId, Long.toString(this.mConfig.getLineId()));
        paramsMap.put(this.tagSceneId, Long.toString(this.mConfig.getSceneId()));
        Vector<Integer> alternativeUrl = new Vector<>();
        alternativeUrl.clear();
        // The only start request that passes the config's default code rate, IP list, game id and
        // the stream-definition extra parameters. The other start paths pass 0 or null for these.
        this.mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                streamType,
                0L,
                0L,
                0,
                playUrl.getBytes(),
                this.mConfig.getDefaultCodeRate(),
                this.mConfig.getIpList(),
                paramsMap,
                this.mStreamId,
                0,
                this.mConfig.getGameId(),
                0,
                0,
                HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM,
                alternativeUrl,
                this.mConfig.getTsInfo(),
                streamParams));
        if (isPreload)
            this.mMedia.requestMethod(new YCMediaRequest.YCVodPreloadToPlaying(this.mStreamId));
        this.mIsStart = true;
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Resume is a YCPauseStream with the pause flag false and no cache timeout.
        YCLog.info(TAG, "resume url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
        this.mMedia.requestMethod(new YCMediaRequest.YCPauseStream(this.mStreamId, false, 0L, this.mUrl.getBytes(), false));
    }

    /**
     * 移动到某个位置
     *
     * @param position 更新位置
     */
    public void seekTo(long position) {
        // Position is passed as given, with no range check against getTotalTime.
        YCLog.info(TAG, "seekTo:" + position + " url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
        this.mMedia.requestMethod(new YCMediaRequest.YCVodSeek(this.mStreamId, position, this.mUrl.getBytes()));
    }

    /**
     * 启用/关闭循环播放模式
     *
     * @param bLoop 是否循环播放
     */
    public void setLoopPlay(boolean bLoop) {
        YCLog.info(TAG, "setLoopPlay bLoop:" + bLoop + this.mDescription);
        this.mMedia.requestMethod(new YCMediaRequest.YCVodSetLoopPlay(this.mStreamId, bLoop, this.mUrl.getBytes()));
    }

    /**
     * 设置 Preload 最大缓存时长
     *
     * @param timeInMs 时长（单位 ms）
     */
    public void setMaxCacheRomTime(int timeInMs) {
        YCLog.info(TAG, "setMaxCacheRomTime timeInMs:" + timeInMs + this.mDescription);
        this.mMedia.requestMethod(new YCMediaRequest.YCVodSetMaxCacheTime(this.mStreamId, timeInMs, this.mUrl.getBytes()));
    }

    /**
     * avp 播放配置
     *
     * @param config VOD 配置
     */
    public void setConfig(HYVODPlayerConfig config) {
        // The new config replaces the old one. Its fields are read when the next play, preload or
        // switch request is built. The VOD log flag is stored into the config's map only when the
        // map exists. The recorder is configured only for a non-null, non-empty cache directory,
        // which is what TextUtils.isEmpty checks.
        this.mConfig = config;
        if (this.mConfig.getMap() != null) {
            this.mConfig.getMap().put(this.tagEnableLog, this.mConfig.isEnableVODLogOutput() ? "1" : "0");
        }

        YCLog.info(TAG, "setConfig: " + config + " streamId:" + this.mStreamId + this.mDescription);
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(2000, this.mConfig.minCacheTimeInMs);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));

        if (!TextUtils.isEmpty(this.mConfig.getRecorderCacheDir())) {
            HYMedia.getInstance()
                    .requestMethod(new YCMediaRequest.YCSetRecorderConfigs(this.mConfig.getRecorderCacheDir(), this.mConfig.getMaxRecordSeconds(), this.mStreamId));
        }
    }

    /**
     * 获取播放配置
     */
    public HYVODPlayerConfig getConfig() {
        return this.mConfig;
    }

    /**
     * 设置播放回调回调
     *
     * @param listener 播放状态、异常等回调接口规范
     */
    public void setPlayerListener(HYVodPlayerListenerAdapter listener) {
        // The new listener is used by the next handler message, render-start event or renderer
        // error.
        this.mListener = listener;
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setTrickPlaySpeed(int speed) {
        YCLog.info(TAG, "setTrickPlaySpeed speed:" + speed + " state:" + this.mIsStart + this.mDescription);
        this.mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(this.mStreamId, speed, this.mUrl.getBytes()));
    }

    /**
     * 获取当前播放的状态
     *
     * @return HYConstant.VodPlayState
     */
    public HYConstant.VodPlayState getPlaybackState() {
        // Returns Stop without asking the engine while no play is active. Otherwise it maps the
        // engine's state integer through VodPlayState.valueOf.
        if (!this.mIsStart) {
            YCLog.info(TAG, "getPlaybackState url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
            return HYConstant.VodPlayState.Stop;
        }
        YCMediaRequest.YCVodGetParams getState = new YCMediaRequest.YCVodGetParams(this.mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYER_STATE, this.mUrl.getBytes());
        this.mMedia.requestMethod(getState);
        return HYConstant.VodPlayState.valueOf((int) getState.getParam());
    }

    /**
     * 获取当前播放的时长。
     */
    public long getPlaybackTime() {
        // Returns 0 while no play is active. Otherwise it returns the played time that the engine
        // writes into the request.
        if (!this.mIsStart) {
            YCLog.error(TAG, "getPlaybackTime url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
            return 0L;
        }
        YCMediaRequest.YCVodGetParams getPlayedTime = new YCMediaRequest.YCVodGetParams(this.mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYED_TIME, this.mUrl.getBytes());
        this.mMedia.requestMethod(getPlayedTime);
        return getPlayedTime.getParam();
    }

    /**
     * 获取当前VOD在线播放器信息
     */
    public HyVodPlayerInfo getPlayerInfo() {
        // Returns null when no play is active, when there is no channel session, or when the
        // session has no info for mStreamId.
        if (!this.mIsStart) {
            YCLog.info(TAG, "getPlayerInfo url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
            return null;
        }
        ChannelSession session = this.mMedia.getChannelSession();
        if (session == null) {
            YCLog.error(TAG, "getPlayerInfo error, channel session is null. url=" + this.mUrl + ", state=" + this.mIsStart + this.mDescription);
            return null;
        }
        HyVodPlayerInfo info = session.vodGetVodPlayerInfo(mStreamId);
        if (info == null) {
            YCLog.error(TAG, "getPlayerInfo error. url=" + this.mUrl + ", state=" + this.mIsStart + this.mDescription);
            return null;
        }
        // The codec chosen by startPlayWithStreamDefinition or startReplayWithStreamDefinition is
        // written into the returned TS info.
        // It stays CODEC_MIME_NONE until one of them has run.
        if (info.vodPlayerTsInfo != null) {
            info.vodPlayerTsInfo.vodCodec = mVodCodec;
        }
        return info;
    }

    /**
     * 获取当前 VOD在线播放 总时长。
     */
    public long getTotalTime() {
        // Same pattern as getPlaybackTime, but reads the total duration.
        if (!this.mIsStart) {
            YCLog.error(TAG, "getTotalTime url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
            return 0L;
        }
        YCMediaRequest.YCVodGetParams getTotalTime = new YCMediaRequest.YCVodGetParams(this.mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_TOTAL_TIME, this.mUrl.getBytes());
        this.mMedia.requestMethod(getTotalTime);
        return getTotalTime.getParam();
    }

    /**
     * 暂停播放
     */
    public void pause(long timeout) {
        // A timeout from 0 to 20000 inclusive (100 * 200) is sent with the last flag true. Any
        // other value is sent as given, with that flag false. For example, 5000 sends true and
        // 30000 sends false.
        YCLog.info(TAG, "pause url:" + this.mUrl + " state:" + this.mIsStart + " cacheTimeInMs: " + timeout + this.mDescription);
        if(timeout < 0 || timeout > (100 * 200)) {
            YCLog.info(TAG, "cacheTimeInMs: " + timeout + " change to default");
            this.mMedia.requestMethod(new YCMediaRequest.YCPauseStream(this.mStreamId, true, timeout, this.mUrl.getBytes(), false));
            return;
        }
        this.mMedia.requestMethod(new YCMediaRequest.YCPauseStream(this.mStreamId, true, timeout, this.mUrl.getBytes(), true));
        return;
    }

    /**
     * 暂停播放
     */
    @Deprecated
    public void pause() {
        // Same request as pause(timeout) with a timeout of 0 and the last flag false.
        YCLog.info(TAG, "pause url:" + this.mUrl + " state:" + this.mIsStart + this.mDescription);
        this.mMedia.requestMethod(new YCMediaRequest.YCPauseStream(this.mStreamId, true, 0L, this.mUrl.getBytes(), false));
    }

    /**
     * 设置音量大小
     *
     * @param volume 音量大小0-100
     */
    public void setVoiceVolume(int volume) {
        YCLog.info(TAG, "setVoiceVolume, volume:  " + volume + this.mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVoiceVolume(this.mStreamId, volume));
    }

    /**
     * 设置静音
     *
     * @param mute 是否静音
     */
    public void setAudioMute(boolean mute) {
        // Stored so that audioStreamStart can apply it again, then sent at once for mStreamId.
        YCLog.info(TAG, "setMute, mUid:  " + this.mUid + " mute:" + mute + this.mDescription);
        this.mMute = mute;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(this.mStreamId, this.mMute ? 1 : 0, 1));
    }

    /**
     * 设置音量等级回调
     *
     * @param level 音量等级
     * @param open 是否开启
     */
    public void setAudioLevel(int level, boolean open) {
        // Stored for the same reason as the mute flag, then sent for mStreamId.
        YCLog.info(TAG, "setAudioLevel, mUid:  " + this.mUid + " level:" + level + " bOpen:" + open + this.mDescription);
        this.mAudioLevelValue = level;
        this.bAudioLevel = open;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAudioLevel(this.mStreamId, level, open));
    }

    /**
     * Replaced on every play and switch. The StreamManager callback reads it to pass on the group
     * id.
     */
    private HYMDataSource mDataSource;

    /**
     * Read only by playRemote; local and file-list playback ignore it.
     */
    public void setBusinessBeginTime(long mBussinessBeginTime) {
        this.mBussinessBeginTime = mBussinessBeginTime;
    }

    /**
     * Only the timestamp is stored; mIsSet is not used. Like the business time, it reaches the
     * next remote play only.
     */
    public void setOnUiBegin(boolean mIsSet, long mUIBeginTime) {
        this.mUIBeginTime = mUIBeginTime;
    }

    /**
     * Does nothing when no play is active. The stored mute is not sent here; audioStreamStart
     * applies it when audio next starts. mVodCodec, mConfig and pending preloads survive the stop.
     */
    private void stopPlay(boolean mute){
        YCLog.info(TAG, "stopPlay url:" + this.mUrl + " state:" + this.mIsStart + " mute:" + mute + this.mDescription);
        if (this.mIsStart) {
            this.mIsStart = false;
            this.mIsRenderStarted = false;
            this.mMute = mute;
            this.mUid = 0;
            // The engine stream is stopped before the renderer, and mUrl is cleared only after the
            // request that used mStreamId is sent.
            this.mMedia.requestMethod(new YCMediaRequest.YCStopStream(this.mStreamId));
            if(this.mMediaPlayer != null) {
                this.mMediaPlayer.stop();
            }
            this.mUrl = "";
            this.mAdditionalType.clear();
            this.mUseH265Url = false;
            this.mStreamDefinition = null;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Passes false, so after a public stop the next audio start is unmuted.
        stopPlay(false);
    }

    /**
     * 设置参数
     *
     * @param type 统计的type
     * @param value 统计的value.
     */
    public void setAdditionalType(String type, long value) {
        // A repeated type overwrites the earlier value. Values are sent by the next remote play
        // and cleared by stopPlay, so they must be set after a stop and before the play they
        // belong to.
        this.mAdditionalType.put(type, value);
        YCLog.info(TAG, "setAdditionalType, key: " + type + ", value: " + value);
    }

    /**
     * 设置旋转角度
     *
     */
    public void setRotate(float horizontalAngle, float verticalAngle, float angle) {
        // Message 709 also calls setRotate, with zero horizontal and vertical angles, when the
        // stream reports a rotation. A later stream rotation replaces the angles set here.
        YCLog.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + angle + this.mDescription);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setRotate(horizontalAngle, verticalAngle, angle);
        }
    }

    /**
     * 设置缩放比例
     *
     * @param scale 缩放比例
     */
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + this.mDescription);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setScale(scale);
        }
    }

    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + useAsteroid + this.mDescription);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUseAsteroid(useAsteroid);
        }
    }

    public void setUseDoubleScreen(boolean useDoubleScreen) {
        YCLog.info(TAG, "setUseDoubleScreen:" + useDoubleScreen + this.mDescription);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setUseDoubleScreen(useDoubleScreen);
        }
    }

    /**
     * 获取VideoRenderOriginPts时间戳, 此时间戳为流的原始时间戳
     * @return 视频原始时间戳
     */
    public long getVideoRenderOriginPts() {
        // The source depends on the hardware decoding init flag. With it set, the value comes from
        // the renderer, and is 0 in audio mode. Without it, the engine reports the value for
        // mStreamId.
        if (this.mStreamId == 0L) {
            YCLog.error(TAG, "getVideoRenderOriginPts with invalid streamId, " + this.mDescription);
            return 0L;
        }
        long pts = 0;
        if (this.mInitParam.enableHardwareDecoder) {
            if (this.mMediaPlayer != null) {
                pts = mMediaPlayer.getRenderOriginPTS();
            }
        } else {
            pts = this.mMedia.getVideoRenderOriginPts(this.mStreamId);
        }
        return pts;
    }

    /**
     *  return 视频播放时间戳
     *  获取VideoRenderPts时间戳, 此时间戳为校正后的时间戳
     */
    public long getVideoRenderPts() {
        // Same source choice as getVideoRenderOriginPts. startRecord needs this value to be
        // nonzero.
        if (this.mStreamId == 0L) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, " + this.mDescription);
            return 0L;
        }
        long pts = 0;
        if (this.mInitParam.enableHardwareDecoder) {
            if (this.mMediaPlayer != null) {
                pts = mMediaPlayer.getRendrPTS();
            }
        } else {
            pts = this.mMedia.getVideoRenderPts(this.mStreamId);
        }
        return pts;
    }

    /**
     * 开始播放
     *
     * @param url 播放地址
     */
    public void startPlay(String url) {
        // A fresh start: not a replay, seek 0, no extra stream parameters.
        handlePlay(url, false, 0, null);
    }

    /**
     * 启用/关闭视屏渲染
     *
     * @param enable 启用/关闭视屏渲染
     */
    public void enableVideoRender(boolean enable) {
        // Also read by message 700. With rendering disabled, Playing is reported at once instead
        // of waiting for the first frame.
        this.mEnableVideoRender = enable;
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.enableVideoRender(enable);
        }
    }

    /**
     * 重播
     *
     * @param url 播放地址
     * @param seekTime 开始播放时间
     */
    public void rePlay(String url, long seekTime) {

        // Unlike startRePlay, this stops an active play first, keeping the current mute. It then
        // writes the seek into mConfig's map and stores the map back, so local replay picks it up.
        // The seek stays in that map for later plays until something overwrites it.
        YCLog.info(TAG, "rePlay url:" + url + " playback time: " + seekTime + " state:" + this.mIsStart + this.mDescription);

        if (this.mIsStart) {
            YCLog.error(TAG, "rePlay not match with stopPlay" + this.mDescription);
            this.stopPlay(this.mMute);
        }
        // Per-stream network config is sent here and, for remote URLs, again in playRemote.
        if (this.mStreamId != 0) {
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(1501, this.mConfig.isForceIpv6() ? 1 : 0);
            configs.put(4103, this.mConfig.getIsFreeData() ? 1 : 0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, this.mStreamId));
            setVideoStreamConfigs();
        }
        String URL = url;

        Map<String, String> paramsMap = this.mConfig.getMap();
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        paramsMap.put(this.tagSeekTo, Long.toString(seekTime));
        this.mConfig.setMap(paramsMap);
        handlePlay(URL, true, seekTime, null);
    }

    /**
     * The order is: stop playback, stop each pending preload, unregister the handler so no more
     * engine messages arrive, release the renderer and the stream manager, then quit the thread.
     * After this the instance cannot deliver callbacks.
     */
    public void release() {
        stopPlay();
        for (Map.Entry<String, Long> iter : this.mPreloadMap.entrySet()) {
            if (iter.getValue() != null) {
                long streamId = iter.getValue().longValue();
                this.mMedia.requestMethod(new YCMediaRequest.YCVodStopPreload(streamId));
            }
        }
        YCLog.info(TAG, "release vod player" + this.mDescription);
        this.mMedia.removeMsgHandler(this.mMsgHandler);
        if(this.mMediaPlayer != null) {
            this.mMediaPlayer.release();
        }
        this.mStreamManager.release();
        this.mHandleThread.quit();
        this.mPreloadMap.clear();
    }

    /**
     * 添加视频视图
     */
    public void addVideoView(Context context, HYMVideoLayout videoLayout, boolean overlay) {
        // Does nothing in audio mode. The overload below passes overlay false.
        YCLog.info(TAG, "addVideoView streamId: " + this.mStreamId + this.mDescription);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addVideoLayout(context, videoLayout, overlay);
        }
    }

    /**
     * 添加视频视图
     */
    public void addVideoView(Context context, HYMVideoLayout videoLayout) {
        YCLog.info(TAG, "addVideoView streamId: " + this.mStreamId + this.mDescription);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.addVideoLayout(context, videoLayout, false);
        }
    }

    /**
     * 移除视频视图
     */
    public void removeVideoView(HYMVideoLayout videoLayout) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.removeVideoLayout(videoLayout);
        }
    }

    /**
     * 调整填充模式
     *
     * @param mode 设置
     */
    public void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode mode) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.setVideoScaleMode(videoLayout, mode);
        }
    }

    /**
     * 预加载
     *
     * @param url 预加载url
     * @param config vodconfig
     */
    @Deprecated
    public void startPreload(String url, HYVODPlayerConfig config) {
        // Keeps the old behaviour by preloading immediately.
        startPreload(url, config, true);
    }

    /**
     * 预加载
     *
     * @param url 预加载url
     * @param config vodconfig
     */
    public void startPreload(String url, HYVODPlayerConfig config, boolean isImmediate) {
        // Normalizes the URL the same way as playRemote, line id first and then strip and trim, so
        // the map key matches a later play. It skips URLs that are already playing or already
        // preloaded. Each new preload gets its own stream id.
        setVodLineIdIfNeed(url, config);
        String playUrl = handlePlayURL(removeParamIfNeed(url));
        boolean isRemoteAddr = Utils.checkIsNetworkUrl(playUrl);
        YCLog.info(TAG, "preload url:" + playUrl + this.mDescription);
        // mUrl holds the same stripped form for remote plays, so this catches a preload of the URL
        // being played.
        if (this.mUrl.equals(playUrl)) {
            YCLog.info(TAG, "preload player already start" + this.mDescription);
            return;
        }
        if (this.mPreloadMap.containsKey(playUrl)) {
            YCLog.info(TAG, "preload player already preload" + this.mDescription);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        if (config.getMap() != null) {
            mapCopy(paramsMap, config.getMap());
        }
        long streamId = this.mMedia.getStreamID(streamType, 0, 0, null);
        // Per-stream network config goes to the new preload id, and only while nothing is playing.
        // setVideoStreamConfigs still targets mStreamId. The scene id comes from mConfig, while
        // the other fields come from the passed config.
        if (isRemoteAddr) {
            if (!this.mIsStart) {
                Map<Integer, Integer> configs = new HashMap<>();
                configs.put(1501, config.isForceIpv6() ? 1 : 0);
                configs.put(4103, config.getIsFreeData() ? 1 : 0);
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, configs, streamId));
                setVideoStreamConfigs();
            }
            paramsMap.put(this.tagPreloadInfo, config.getPreloadStr());
            paramsMap.put(this.tagExteranlStartTime, Long.toString(config.getStartTime()));
            paramsMap.put(this.tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
            paramsMap.put(this.tagLiveVodMode, config.getLiveVodMode() ? "1" : "0");
            paramsMap.put(this.tagLiveVodDomain, config.getLiveVodDomain());
            paramsMap.put(this.tagVideoSourceId, Long.toString(config.getVideoSourceId()));
            paramsMap.put(this.tagLineId, Long.toString(config.getLineId()));
            paramsMap.put(this.tagSceneId, Long.toString(this.mConfig.getSceneId()));
        } else {
            if (!this.mIsStart) {
                setVideoStreamConfigs();
            }
        }
        // The entry is stored before the request, so a repeated preload of the same URL returns
        // early even while the first one is still loading.
        this.mPreloadMap.put(playUrl, streamId);
        this.mMedia.requestMethod(new YCMediaRequest.YCVodPreload(streamType, playUrl.getBytes(), config.getDefaultCodeRate(), config.getIpList(), paramsMap, streamId, config.getTsInfo(), config.getMaxPreloadTime(), isImmediate, false));
    }

    /**
     * 停止预加载
     *
     * @param url 预加载url
     */
    public void stopPreload(String url) {
        // The same normalization as startPreload, so the raw URL given there also works here. A
        // URL that was never preloaded is ignored.
        String playUrl = handlePlayURL(removeParamIfNeed(url));
        YCLog.info(TAG, "stopPreload url:" + playUrl + this.mDescription);
        if (this.mPreloadMap.containsKey(playUrl)) {
            long streamId = this.mPreloadMap.get(playUrl).longValue();
            this.mMedia.requestMethod(new YCMediaRequest.YCVodStopPreload(streamId));
            this.mPreloadMap.remove(playUrl);
        }
    }

    /**
     * 切换流
     *
     * @param url 需要切换的url
     * @param config vodconfig
     */
    public long switchStream(String url, HYVODPlayerConfig config) {
        // The passed config is used only for line-id detection; every parameter sent comes from
        // mConfig. It returns 0 without a stream and 1 once the request is sent. mStreamId, mUrl
        // and mIsStart are not changed here.
        setVodLineIdIfNeed(url, config);
        String playUrl = removeParamIfNeed(url);
        if (0 == this.mStreamId) {
            YCLog.info(TAG, "switchStream failed by mStreamId is zero");
            return 0;
        }
        YCLog.info(TAG, "switchStream url: " + playUrl + " streamId:" + this.mStreamId + this.mDescription);
        Map<String, String> paramsMap = new HashMap<>();
        if (this.mConfig.getMap() != null) {
            mapCopy(paramsMap, this.mConfig.getMap());
        }

        if(this.mConfig.getLiveVodMode()) {
            paramsMap.put(this.tagSeekTo, Long.toString(this.mConfig.getSeekPosition()));
        }

        paramsMap.put(this.tagPreloadInfo, this.mConfig.getPreloadStr());
        paramsMap.put(this.tagExteranlStartTime, Long.toString(this.mConfig.getStartTime()));
        paramsMap.put(this.tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
        paramsMap.put(this.tagLiveVodMode, this.mConfig.getLiveVodMode() ? "1" : "0");
        paramsMap.put(this.tagLiveVodDomain, this.mConfig.getLiveVodDomain());
        paramsMap.put(this.tagVideoSourceId, Long.toString(this.mConfig.getVideoSourceId()));
        paramsMap.put(this.tagLineId, Long.toString(this.mConfig.getLineId()));
        paramsMap.put(this.tagSceneId, Long.toString(this.mConfig.getSceneId()));
        // The switch target is a newly allocated id. The renderer's data source is pointed at it
        // before the request that names both the new and the current id.
        long streamId = this.mMedia.getStreamID(streamType, 0, 0, null);
        // 设置mDateSource
        if (this.mMediaPlayer != null) {
            this.mDataSource = new HYMDataSource(streamId);
            this.mMediaPlayer.setDataSource(this.mDataSource);
        }

        this.mMedia.requestMethod(new YCMediaRequest.YCSwitchVodStream(
                streamId,
                this.mStreamId,
                0,
                this.mConfig.getDefaultCodeRate(),
                playUrl,
                this.mConfig.getIpList(),
                paramsMap,
                0,
                HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM.getType()));
        return 1L;
    }

    /**
     * Chooses H.265 when it is not forced off, its URL is non-empty, queryHevcSupport is positive
     * for its bitrate, and enableH265Vod is set; otherwise it uses H.264 if present. It writes the
     * first-TS info and IP list into the passed config and returns the chosen raw URL, or null if
     * nothing fits.
     */
    public String startPreloadWithStreamDefinition(HYConstant.HYVodStreamDefinition streamDefinition, HYVODPlayerConfig config, boolean isImmediate) {
        YCLog.info(TAG, "startPreloadWithStreamDefinition:" + streamDefinition);
        HYVodUrlTuple url = prepareForPlay(streamDefinition);
        if (url.h265Url == null && url.h264Url == null) {
          return null;
        }

        // Also called when there is no H.265 URL, in which case the bitrate passed is 0. The URL
        // checks then decide.
        int queryResult = HYMedia.getInstance().queryHevcSupport(url.h265Bitrate, false);
        boolean mUseH265Url = ((!url.forceH264 && url.h265Url != null && url.h265Url.length() > 0 && queryResult > 0)) && isH265VodEnable();
        if (!mUseH265Url && url.h264Url == null) {
            return null;
        }
        if (mUseH265Url) {
            HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
            tsInfo.setLenOffsetFromByteRange(url.h265Ts1Offset);
            tsInfo.tsUrl = url.h265Ts1Url;
            config.setTsInfo(tsInfo);
            config.setIpList(url.h265IpList);
            startPreload(url.h265Url, config, isImmediate);
        } else {
            HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
            tsInfo.setLenOffsetFromByteRange(url.h264Ts1Offset);
            tsInfo.tsUrl = url.h264Ts1Url;
            config.setTsInfo(tsInfo);
            config.setIpList(url.h264IpList);
            startPreload(url.h264Url, config, isImmediate);
        }
        return mUseH265Url ? url.h265Url : url.h264Url;
    }

    /**
     * Does not stop an active play, and does not write the seek into mConfig's map. With a play
     * active, the remote and local paths both log an error and return.
     */
    public void startRePlay(String url, long seekTime) {
        handlePlay(url, true, seekTime, null);
    }

    /**
     * Uses the same codec choice as the preload variant, but records the definition and codec and
     * plays through handlePlay with the chosen codec's extra parameters. It returns the codec
     * actually used, or CODEC_MIME_NONE when neither URL fits.
     */
    public HYConstant.CODEC_MIME_TYPE startPlayWithStreamDefinition(HYConstant.HYVodStreamDefinition streamDefinition) {
        YCLog.info(TAG, "startPlayWithStreamDefinition:" + streamDefinition);
        HYVodUrlTuple url = prepareForPlay(streamDefinition);
        if (url.h265Url == null && url.h264Url == null) {
          return CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        // Recorded before the codec check, so it stays set even when the method then returns
        // CODEC_MIME_NONE.
        mStreamDefinition = streamDefinition;

        int queryResult = HYMedia.getInstance().queryHevcSupport(url.h265Bitrate, false);
        mUseH265Url = (!url.forceH264 && url.h265Url != null && url.h265Url.length() > 0 && queryResult > 0)
                && isH265VodEnable();
        if (!mUseH265Url && url.h264Url == null) {
            return CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mVodCodec = mUseH265Url ? CODEC_MIME_TYPE.CODEC_MIME_H265 : CODEC_MIME_TYPE.CODEC_MIME_H264;

        // First-TS info the caller already put in mConfig for the same codec is kept. It is
        // rebuilt from the definition only when it is missing or was made for the other codec.
        boolean needUpdateTsInfo = mConfig.getTsInfo() == null || mConfig.getTsInfo().vodCodec != mVodCodec;

        if (mUseH265Url) {
            if (needUpdateTsInfo) {
                HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
                tsInfo.setLenOffsetFromByteRange(url.h265Ts1Offset);
                tsInfo.tsUrl = url.h265Ts1Url;
                mConfig.setTsInfo(tsInfo);
            }
            mConfig.setIpList(url.h265IpList);
            handlePlay(url.h265Url, false, 0, url.h265ExtraParam);
        } else {
            if (needUpdateTsInfo) {
                HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
                tsInfo.setLenOffsetFromByteRange(url.h264Ts1Offset);
                tsInfo.tsUrl = url.h264Ts1Url;
                mConfig.setTsInfo(tsInfo);
            }
            mConfig.setIpList(url.h264IpList);
            handlePlay(url.h264Url, false, 0, url.h264ExtraParam);
        }
        return mUseH265Url ? CODEC_MIME_TYPE.CODEC_MIME_H265 : CODEC_MIME_TYPE.CODEC_MIME_H264;
    }

    /**
     * Needs a nonzero render PTS, and returns silently otherwise. The int casts keep only the low
     * 32 bits, so times above 2147483647 wrap.
     */
    public void startRecord(long recordBeginTime, long recordEndTime, String fileName) {
        long currentPts = getVideoRenderPts();
        YCLog.info(TAG, "startRecord StreamId: " + mStreamId +  " videoRenderPts: " + currentPts + this.mDescription);
        if (currentPts == 0) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRecord((int)currentPts, (int)recordBeginTime, (int)recordEndTime, fileName, this.mStreamId));
    }

    /**
     * 获取可录制时长
     */
    public long getRecordCatchDuration() {
        // The duration is read back from the request object after requestMethod returns.
        YCMediaRequest.YCGetRecordParams getRecordParams = new YCMediaRequest.YCGetRecordParams(
                this.mStreamId,
                YCMediaRequest.YCGetRecordParams.ParamsType.E_VOD_GET_CATCH_DURATION);
        HYMedia.getInstance().requestMethod(getRecordParams);

        return getRecordParams.getParam();
    }

    /**
     * 截屏接口
     * @param listener 回调函数
     */
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        // In audio mode the listener is never called.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.getScreenshot(listener);
        }
    }

    /**
     * Uses the same codec choice as the play variants, but sets only the IP list on mConfig, which
     * switchStream then reads. It leaves mVodCodec and the first-TS info unchanged. The passed
     * config only feeds line-id detection inside switchStream.
     */
    public HYConstant.CODEC_MIME_TYPE switchStreamWithStreamDefinition(HYConstant.HYVodStreamDefinition streamDefinition, HYVODPlayerConfig config) {
        YCLog.info(TAG, "switchStreamWithStreamDefinition:" + streamDefinition + ", config:" + config);
        HYVodUrlTuple url = prepareForPlay(streamDefinition);
        if (url.h265Url == null && url.h264Url == null) {
          return CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mStreamDefinition = streamDefinition;

        int queryResult = HYMedia.getInstance().queryHevcSupport(url.h265Bitrate, false);
        mUseH265Url = (!url.forceH264 && url.h265Url != null && url.h265Url.length() > 0 && queryResult > 0)
                && isH265VodEnable();
        if (!mUseH265Url && url.h264Url == null) {
            return CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        if (mUseH265Url) {
            mConfig.setIpList(url.h265IpList);
            switchStream(url.h265Url, config);
        } else {
            mConfig.setIpList(url.h264IpList);
            switchStream(url.h264Url, config);
        }
        return mUseH265Url ? CODEC_MIME_TYPE.CODEC_MIME_H265 : CODEC_MIME_TYPE.CODEC_MIME_H264;
    }

    /**
     * Same selection and first-TS rules as startPlayWithStreamDefinition, but plays as a replay
     * from playBackTimeInMs. On the remote path that seek is used when it is positive.
     */
    public HYConstant.CODEC_MIME_TYPE startReplayWithStreamDefinition(HYConstant.HYVodStreamDefinition streamDefinition, long playBackTimeInMs) {
        YCLog.info(TAG, "startReplayWithStreamDefinition:" + streamDefinition + ", playbackTimeInMs:" + playBackTimeInMs);
        HYVodUrlTuple url = prepareForPlay(streamDefinition);
        if (url.h265Url == null && url.h264Url == null) {
          return CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mStreamDefinition = streamDefinition;

        int queryResult = HYMedia.getInstance().queryHevcSupport(url.h265Bitrate, false);
        mUseH265Url = (!url.forceH264 && url.h265Url != null && url.h265Url.length() > 0 && queryResult > 0)
                && isH265VodEnable();
        if (!mUseH265Url && url.h264Url == null) {
            return CODEC_MIME_TYPE.CODEC_MIME_NONE;
        }
        mVodCodec = mUseH265Url ? CODEC_MIME_TYPE.CODEC_MIME_H265 : CODEC_MIME_TYPE.CODEC_MIME_H264;
        // mVodCodec is set to the codec chosen here, so this comparison uses that codec.
        boolean needUpdateTsInfo = mConfig.getTsInfo() == null || mConfig.getTsInfo().vodCodec != mVodCodec;

        if (mUseH265Url) {
            if (needUpdateTsInfo) {
                HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
                tsInfo.setLenOffsetFromByteRange(url.h265Ts1Offset);
                tsInfo.tsUrl = url.h265Ts1Url;
                mConfig.setTsInfo(tsInfo);
            }
            mConfig.setIpList(url.h265IpList);

            handlePlay(url.h265Url, true, playBackTimeInMs, url.h265ExtraParam);
        } else {
            if (needUpdateTsInfo) {
                HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
                tsInfo.setLenOffsetFromByteRange(url.h264Ts1Offset);
                tsInfo.tsUrl = url.h264Ts1Url;
                mConfig.setTsInfo(tsInfo);
            }
            mConfig.setIpList(url.h264IpList);
            handlePlay(url.h264Url, true, playBackTimeInMs, url.h264ExtraParam);
        }
        return mUseH265Url ? CODEC_MIME_TYPE.CODEC_MIME_H265 : CODEC_MIME_TYPE.CODEC_MIME_H264;
    }

    /**
     * export gif / mp4
     */
    public enum ExportType {
        Gif
    }

    /**
     * Outcomes that ExportCallback.errorCallback can report.
     */
    public enum ExportResult {
        Success,
        Busy,
        DecodingError,
        OutputNotReachable
    }

    /**
     * 视频导出回调
     */
    public interface ExportCallback{
        /**
         * Progress is a float, and the string passed to completeCallback holds the output
         * location.
         */
        void errorCallback(ExportResult errorType);
        void completeCallback(String URLString);
        void progressCallback(float progress);
    }

    /**
     * 导出需要配置的参数
     *
     * @param type 导出的类型
     * @param path 导出的路径
     * @param beginTimestamp 开始导出的时间
     * @param endTimestamp 结束导出的时间
     */

    public boolean exportMedia(ExportType type, String path, long beginTimestamp, long endTimestamp, ExportCallback callback) {
        return true;
    }

    /**
     * 导出配置
     *
     * @param config HYVODExportConfig
     * @param listener 接口回调接口
     */
    public boolean exportMedia(HYVODExportConfig config, HYVODExportListener listener) {
        // Seeks the stream to the export start before handing the export to the renderer. It
        // returns true even in audio mode, where nothing is exported.
        YCLog.info(TAG, "exportMedia " + config + this.mDescription);
        seekTo(config.beginTimestamp);
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.exportMedia(config, listener);
        }
        return true;
    }

    /**
     * export过程中如果想主动停止结束
     *
     * @param isCanceled 是否启动删除输出片段
     */
    public void stopExport(boolean isCanceled) {
        // The flag is passed straight to the renderer. It does nothing in audio mode.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.stopExport(isCanceled);
        }
    }

    /**
     * 重置httpdns的IP列表
     *
     * @param httpDnsIps IP列表
     */
    public void resetHttpDnsIps(List<String> httpDnsIps) {
        // Tagged with the current mUrl, which is "" when nothing is playing.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCResetHttpDnsIps(this.mStreamId, this.mUrl.getBytes(), httpDnsIps));
    }

    /**
     * 更新 LiveVod Url
     *
     * @param url 播放地址
     * @param domain 更新域名
     */
    public void updateLiveVodUrl(String url, String domain) {
        // Sends only the LiveVod domain with the new URL for mStreamId. The url must be non-null.
        YCLog.info(TAG, "updateLiveVodUrl URL"+url+"mStreamId:"+mStreamId+"domain:"+domain);
        HashMap<String, String> params = new HashMap<>();
        params.put(tagLiveVodDomain, domain);
        mMedia.requestMethod(new YCMediaRequest.YCVodUpdateUrl(mStreamId, url.getBytes(), params));
    }

    /**
     * 更新 LiveVod Url
     *
     * @param url 播放地址
     * @param domain 更新域名
     * @param isEnd 是否更新完成
     */
    public void updateLiveVodUrl(String url, String domain, boolean isEnd) {
        // Same as the two-argument form, plus isEnd as "1" or "0".
        YCLog.info(TAG, "updateLiveVodUrl URL"+url+"mStreamId:"+mStreamId+"domain:"+domain+" isEnd:"+isEnd);
        HashMap<String, String> params = new HashMap<>();
        params.put(tagLiveVodDomain, domain);
        params.put(tagIsEnd, isEnd ? "1" : "0");
        mMedia.requestMethod(new YCMediaRequest.YCVodUpdateUrl(mStreamId, url.getBytes(), params));
    }

    /**
     * Runs on the player's handler thread. msg.what selects the message type that msg.obj is cast
     * to. Each case acts only when the message's stream id equals the current mStreamId, so
     * messages for preload ids or for other players are ignored.
     */
    private class MSGHandler extends Handler {
        public MSGHandler(Looper looper) { super(looper); }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Playing is held until the first frame renders, unless rendering has already
                // started or video rendering is disabled. Every other state is forwarded at once.
                case 700:
                    YCMessage.VodStateChange vodState = (YCMessage.VodStateChange)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodState.streamId) {
                        HYConstant.VodPlayState state = HYConstant.VodPlayState.valueOf(vodState.state);
                        if (state.equals(HYConstant.VodPlayState.Playing) && (!mIsRenderStarted) && mEnableVideoRender) {
                            YCLog.info(TAG, "onVodPlayerStateChange playing wait for renderingStart  listener:" + mListener + mDescription);
                            mCleanup.push("PlayingState", new Runnable() {
                                @Override
                                public void run() {
                                    YCLog.info(TAG, "onVodPlayerStateChange playing wait for renderingStart complete");
                                    mListener.onStateChanged(HYVODPlayer.this, HYConstant.VodPlayState.Playing);
                                }
                            });
                        } else {
                            YCLog.info(TAG, "onVodPlayerStateChange what:" + msg.what + " state:" + state + " listener:" + mListener + mDescription);
                            HYVODPlayer.this.mListener.onStateChanged(HYVODPlayer.this, state);
                        }
                    }
                    break;
                // Cases 701 to 705 forward buffer percent, total time, played time, cache time and
                // video size for the current stream unchanged.
                case 701:
                    YCMessage.VodBufferChange vodBufferChange = (YCMessage.VodBufferChange)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodBufferChange.streamId)
                        HYVODPlayer.this.mListener.onBufferingChanged(HYVODPlayer.this, vodBufferChange.percent);
                    break;
                case 702:
                    YCMessage.VodTotalTime vodTotalTime = (YCMessage.VodTotalTime)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodTotalTime.streamId)
                        HYVODPlayer.this.mListener.onPlaybackTotalTime(HYVODPlayer.this, vodTotalTime.totalTime);
                    break;
                case 703:
                    YCMessage.VodPlayTimeChange vodPlayTimeChange = (YCMessage.VodPlayTimeChange)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodPlayTimeChange.streamId)
                        HYVODPlayer.this.mListener.onPlaybackTimeChanged(HYVODPlayer.this, vodPlayTimeChange.playedTime);
                    break;
                case 704:
                    YCMessage.VodCacheTimeChange vodCacheTimeChange = (YCMessage.VodCacheTimeChange)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodCacheTimeChange.streamId)
                        HYVODPlayer.this.mListener.onCacheTimeChanged(HYVODPlayer.this, vodCacheTimeChange.cacheTime);
                    break;
                case 705:
                    YCMessage.VodVideoSize vodVideoSize = (YCMessage.VodVideoSize)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodVideoSize.streamId) {
                        YCLog.info(TAG, "onVodPlayerVideoSize what:" + msg.what + " w:" + vodVideoSize.width + " h:" + vodVideoSize.height + mDescription);
                        HYVODPlayer.this.mListener.onVideoSizeChanged(HYVODPlayer.this, vodVideoSize.width, vodVideoSize.height);
                    }
                    break;
                // The angle is forwarded to the listener and also applied to the renderer, with
                // the horizontal and vertical angles set to 0.
                case 709:
                    YCMessage.VodVideoRotateAngle vodVideoRotateAngle = (YCMessage.VodVideoRotateAngle)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodVideoRotateAngle.streamId) {
                        YCLog.info(TAG, "onVodPlayerVideoRotateAngle what:" + msg.what + " angle:" + vodVideoRotateAngle.angle + mDescription);
                        HYVODPlayer.this.mListener.onVideoRotateAngle(vodVideoRotateAngle.angle);

                        if(HYVODPlayer.this.mMediaPlayer != null) {
                            HYVODPlayer.this.mMediaPlayer.setRotate(0, 0, vodVideoRotateAngle.angle);
                        }
                    }
                    break;
                // The engine's integer error code is mapped through VodErrorCode.valueOf, and the
                // status code is passed through.
                case 708:
                    YCMessage.VodError vodError = (YCMessage.VodError)msg.obj;
                    if (HYVODPlayer.this.mStreamId == vodError.streamId) {
                        HYConstant.VodErrorCode errorCode = HYConstant.VodErrorCode.valueOf(vodError.errorCode);
                        YCLog.info(TAG, "onVodPlayerError what:" + msg.what + " code:" + errorCode + " status:" + vodError.statusCode + mDescription);
                        HYVODPlayer.this.mListener.onError(HYVODPlayer.this, errorCode, vodError.statusCode);
                    }
                    break;
                case 710:
                    YCMessage.VodCacheRomTime romTime = (YCMessage.VodCacheRomTime) msg.obj;
                    if(HYVODPlayer.this.mStreamId == romTime.streamId) {
                        HYVODPlayer.this.mListener.onCacheRomTime(romTime.time);
                    }
                    break;
                case 711:
                    YCMessage.VodPlayNeedUpdateM3U8Url  updateM3U8Url = (YCMessage.VodPlayNeedUpdateM3U8Url)msg.obj;
                    YCLog.info(TAG, "onVodPlayerNeedUpdateM3U8Url stream id:" + updateM3U8Url.streamId + "player streamId:" + mStreamId + "duration:" + updateM3U8Url.duration);
                    if(HYVODPlayer.this.mStreamId == updateM3U8Url.streamId) {
                        // A duration of 0 asks for a full M3U8 update and any other value asks for
                        // an append. For example, 0 gives VODLIVE_UPDATE_FULL and 30 gives
                        // VODLIVE_UPDATE_APPEND.
                        HYConstant.VodLiveM3u8UpdateDuration duration = updateM3U8Url.duration == 0 ? HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_FULL : HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_APPEND;
                        HYVODPlayer.this.mListener.onNeedUpdateM3u8(HYVODPlayer.this, duration);
                    }
                    break;
                case 712:

                    YCMessage.VodPlayerDecodedVideoData vodPlayerDecodedVideoData = (YCMessage.VodPlayerDecodedVideoData) msg.obj;
                    if(HYVODPlayer.this.mStreamId == vodPlayerDecodedVideoData.streamId) {
                        HYVODPlayer.this.mListener.onDecodedVideoData(HYVODPlayer.this, vodPlayerDecodedVideoData.width, vodPlayerDecodedVideoData.height, vodPlayerDecodedVideoData.arraySize, vodPlayerDecodedVideoData.strides, vodPlayerDecodedVideoData.offsets, vodPlayerDecodedVideoData.pts, vodPlayerDecodedVideoData.data);
                    }
                    break;
                case 713:
                    YCMessage.VodPlayerDecodedAudioData vodPlayerDecodedAudioData = (YCMessage.VodPlayerDecodedAudioData) msg.obj;
                    if(HYVODPlayer.this.mStreamId == vodPlayerDecodedAudioData.streamId) {
                        HYVODPlayer.this.mListener.onDecodedAudioData(vodPlayerDecodedAudioData.sampleRate, vodPlayerDecodedAudioData.channels, vodPlayerDecodedAudioData.bitPerSamples, vodPlayerDecodedAudioData.data);
                    }
                    break;
                case 714:
                    YCMessage.HYVodPlayerFilelistInfo filelistInfo = (YCMessage.HYVodPlayerFilelistInfo) msg.obj;
                    if(HYVODPlayer.this.mStreamId == filelistInfo.streamId) {
                        HYVODPlayer.this.mListener.vodPlayerFilelistInfo(filelistInfo.notifys);
                    }
                    break;
                // Decoded data is released right after the listener returns, and only when the id
                // matches. Messages for other ids are not released here.
                case 606: {
                    YCMessage.DecodedAudioData audioData = (YCMessage.DecodedAudioData) msg.obj;
                    if (mStreamId == audioData.streamId) {
                        mListener.onDecodedAudioData(audioData.sampleRate, audioData.channels, audioData.bitsPerSample, audioData.data);
                        audioData.release();
                    }
                    break;
                }
                case 605: {
                    YCMessage.DecodedVideoData videoData = (YCMessage.DecodedVideoData) msg.obj;
                    if (mStreamId == videoData.streamId) {
                        mListener.onDecodedVideoData(HYVODPlayer.this, videoData.width, videoData.height, videoData.arraySize, videoData.strides, videoData.offsets, videoData.pts, videoData.data);
                        videoData.release();
                    }
                    break;
                }
                case 715:
                    YCMessage.HYVodPlayerSeekComplete seekComplete =(YCMessage.HYVodPlayerSeekComplete) msg.obj;
                    if (HYVODPlayer.this.mStreamId == seekComplete.streamId) {
                        YCLog.info(TAG, "onVodPlayerSeekComplete isComplete:"+seekComplete.isComplete+" seekToTime:"+seekComplete.seekToTime
                                +" listener:"+mListener+mDescription);
                        mListener.vodPlayerSeekComplete(seekComplete.isComplete,seekComplete.seekToTime);
                    }
                    break;
                case 716:
                    YCMessage.VodLiveDomainChange vodLiveDomainChange  = (YCMessage.VodLiveDomainChange) msg.obj;
                    YCLog.info(TAG,"onVodPlayerVodLiveDomainChange stream id:"+vodLiveDomainChange.streamId+
                            "player streamId:"+mStreamId+"seektime:"+vodLiveDomainChange.seektime);

                    if(HYVODPlayer.this.mStreamId == vodLiveDomainChange.streamId){
                        HYVODPlayer.this.mListener.onVodLiveDomainChange(HYVODPlayer.this,vodLiveDomainChange.seektime);
                    }
                    break;
                // The statistic key is the first of 541, 1035 and 1036 found in statMap. With
                // {1035:80, 1036:5}, key 1035 and value 80 are reported. If none is present, key 0
                // and value 0 go to VodStatisticsKey.valueOf.
                case 123:
                {
                    YCMessage.VideoViewerStatInfo statInfo = (YCMessage.VideoViewerStatInfo)msg.obj;
                    if (mStreamId != statInfo.streamID) {
                        break;
                    }
                    else {
                        int key = 0;
                        long value = 0;
                        if (statInfo.statMap.containsKey(541)) {
                            key = 541;
                            value = statInfo.statMap.get(541);
                        } else if (statInfo.statMap.containsKey(1035)) {
                            key = 1035;
                            value = statInfo.statMap.get(1035);
                        } else if (statInfo.statMap.containsKey(1036)) {
                            key = 1036;
                            value = statInfo.statMap.get(1036);
                        }

                        HYConstant.VodStatisticsKey statKey = HYConstant.VodStatisticsKey.valueOf(key);

                        HashMap<String, Long> info = new HashMap<>();
                        info.put("value", value);
                        info.put("uid", statInfo.uid);
                        info.put("mBitRate", Long.valueOf(statInfo.mBitRate));
                        info.put("timeInterval", Long.valueOf(statInfo.timeInterval));
                        mListener.onStatistic(statKey, info);
                    }
                }
                break;
                // Codec id 2000 maps to H.264 and 2002 to H.265, each split by the hardware flag
                // being positive. Any other codec id breaks out of the switch with no callback.
                case 131: {
                    YCMessage.VideoDecoderError decoderError = (YCMessage.VideoDecoderError) msg.obj;
                    if (mStreamId == decoderError.streamId && mListener != null) {
                        YCLog.info(TAG, "onVideoDecoderError:" + decoderError.streamId + ", errorCode:" +
                                decoderError.errCode + ", codecId:" + decoderError.codecId + ", isHardware:" + decoderError.isHardware);

                        HYConstant.VodErrorCode err = HYConstant.VodErrorCode.DNSResolve; // initialize pointless
                        if (decoderError.codecId == 2000) {
                            err = (decoderError.isHardware > 0) ? HYConstant.VodErrorCode.H264HardwareDecode : HYConstant.VodErrorCode.H264SoftwareDecode;
                        } else if (decoderError.codecId == 2002) {
                            err = (decoderError.isHardware > 0) ? HYConstant.VodErrorCode.H265HardwareDecode : HYConstant.VodErrorCode.H265SoftwareDecode;
                        } else {
                            break;
                        }
                        mListener.onError(HYVODPlayer.this, err, 0);
                    }
                }
                break;
                // Forwards the played time and the TS position of the stream as exit info. The log
                // reads each field of vodPlayerTsInfo.
                case 1107:
                    YCMessage.VODPlayerInfo vodPlayerInfo = (YCMessage.VODPlayerInfo)msg.obj;
                    if (mStreamId == vodPlayerInfo.streamId) {
                        YCLog.info(TAG, String.format(Locale.ENGLISH, "onVodPlayerInfo. playedTime=%d, tsUrl=%s, tsIndex=%d, tsLength=%d, " +
                                        "tsOffset=%d, firstTsPts=%d, startTime=%d", vodPlayerInfo.playedTime,
                                vodPlayerInfo.vodPlayerTsInfo.tsUrl,
                                vodPlayerInfo.vodPlayerTsInfo.tsIndex,
                                vodPlayerInfo.vodPlayerTsInfo.tsLength,
                                vodPlayerInfo.vodPlayerTsInfo.tsOffset,
                                vodPlayerInfo.vodPlayerTsInfo.firstTsPts,
                                vodPlayerInfo.vodPlayerTsInfo.tsStartTime));
                        mListener.onPlayerExitInfo(HYVODPlayer.this, vodPlayerInfo.playedTime, vodPlayerInfo.vodPlayerTsInfo);
                    }
                    break;
                case 1108:
                    YCMessage.PlayPreloadInfo playPreloadInfo = (YCMessage.PlayPreloadInfo)msg.obj;
                    if (mStreamId == playPreloadInfo.streamId) {
                        YCLog.info(TAG, "onPreloadInfo :" + playPreloadInfo.info);
                        mListener.onPreloadInfo(HYVODPlayer.this, playPreloadInfo.info);
                    }
                    break;
                case 1105:
                    YCMessage.PlayRenderInfo playRenderInfo = (YCMessage.PlayRenderInfo)msg.obj;
                    if (mStreamId == playRenderInfo.streamId) {
                        YCLog.info(TAG, "onPlayRenderInfo :" + playRenderInfo.renderCount);
                        mListener.onPlayRenderInfo(HYVODPlayer.this, playRenderInfo.renderCount);
                    }
                    break;
                case 1106:
                    YCMessage.VODPlayerFirstRenderTime playerFirstRenderTime = (YCMessage.VODPlayerFirstRenderTime)msg.obj;
                    if (mStreamId == playerFirstRenderTime.streamId) {
                        YCLog.info(TAG, "onPlayerFirstRenderTime :" + playerFirstRenderTime.renderTime);
                        mListener.onPlayerFirstRenderTime(HYVODPlayer.this, playerFirstRenderTime.renderTime);
                    }
                    break;
                case 1103:
                    YCMessage.RecorderStatus recorderStatus = (YCMessage.RecorderStatus)msg.obj;
                    if (mStreamId == recorderStatus.streamId) {
                        mListener.onRecorderStatus(recorderStatus.level, recorderStatus.status, recorderStatus.param1, recorderStatus.param2);
                    }
                    break;
                case 1104:
                    YCMessage.RecorderRecord recorderRecord = (YCMessage.RecorderRecord)msg.obj;
                    if (mStreamId == recorderRecord.streamId) {
                        mListener.onRecorderRecord(recorderRecord.status, recorderRecord.path, recorderRecord.duration);
                    }
                    break;

                // Cases 1100 to 1102 forward the available bitrate types, the switching state
                // (through SwitchingState.valueOf) and the bitrate now playing, for the current
                // stream.
                case 1101: {
                    YCMessage.SwitchingTypes switchingTypes = (YCMessage.SwitchingTypes)msg.obj;
                    if (mStreamId == switchingTypes.streamId) {
                        mListener.onCanSwitchingTypes(HYVODPlayer.this, switchingTypes.types);
                    }
                    break;
                }
                case 1100: {
                    YCMessage.SwitchingState switchingState = (YCMessage.SwitchingState)msg.obj;
                    if (mStreamId == switchingState.streamId) {
                        mListener.onSwitchingState(HYVODPlayer.this, HYConstant.SwitchingState.valueOf(switchingState.state));
                    }
                    break;
                }
                case 1102: {
                    YCMessage.PlayCodeRateType playCodeRateType = (YCMessage.PlayCodeRateType) msg.obj;
                    if (mStreamId == playCodeRateType.streamId) {
                        mListener.onNowPlayCodeRateType(HYVODPlayer.this, playCodeRateType.codeRate, playCodeRateType.name);
                    }

                    break;
                }
            }
        }
    }
}
