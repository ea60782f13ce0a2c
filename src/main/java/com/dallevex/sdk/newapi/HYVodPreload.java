/*
 * Queues video-on-demand preloads with the shared HYMedia engine and relays the engine's preload
 * state messages to one registered event handler. Each URL is prepared before it is queued: an
 * optional line id is taken from the vodlineid query parameter, that parameter is removed, and
 * leading whitespace is stripped. Then a stream ID is obtained, stream configs are sent, and a
 * YCAddPreload request carries the URL, config map and first-segment info. The definition-based
 * entry points first build at most one URL per enabled codec and pick one by configured priority.
 * Engine callbacks run on a private HandlerThread that the constructor registers with HYMedia.
 */
package com.dallevex.sdk.newapi;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.Utils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYPlayer.HYVodPreloadStreamConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Normally reached through getInstance, but the constructor is public, and every construction
 * starts another thread and registers another handler with HYMedia.
 */
public class HYVodPreload {

    private static final String TAG = "HYSDK/VODPreload";

    /**
     * Query parameter that carries a VOD line id; it is read before URLs are queued and, when line
     * detection is enabled, stripped from them.
     */
    final String key = "vodlineid";
    /**
     * Keys under which the video source id and line id are added to the config map sent with every
     * preload.
     */
    private final String tagVideoSourceId = "videoSourceId";
    private final String tagLineId = "LineId";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile HYVodPreload instance;

    /**
     * When null, preload state messages are received but dropped.
     */
    private IHYVodPreloadEventHandler mVodPreloadEventHandler = null;

    protected final HYMedia mMedia;
    protected HandlerThread mHandleThread;
    protected Handler mMsgHandler;
    protected String mDescription;

    /**
     * Sent as the app id in every YCSetStreamConfigs request.
     */
    private static final int appId = 66;//公参
    /**
     * Used both to obtain the stream ID and in YCAddPreload for every preload, including MP4 URLs
     * chosen by prepareForPlay.
     */
    private static int streamType = HYConstant.STREAM_MODE_TYPE.VOD_HLS.getType();

    public static HYVodPreload getInstance() {
        if (instance == null) {
            synchronized (HYVodPreload.class){
                if(instance == null) {
                    instance = new HYVodPreload();
                }
            }
        }
        return instance;
    }

    /**
     * One candidate URL for one codec, built by prepareForPlay; its priority is what maxPriority
     * compares.
     */
    public static class HYVodUrlInfo {
        public String           url = null;
        public int              bitrate = 0;                //码率
        public String           ts1Url = null;              ///< 第一ts分片url
        public String           ts1Offset = null;           ///< 第一ts分片range
        public List<String>     ipList = null;              ///< 指定了ipList
        public Map<String, String>  extraParam = null;
        public int              priority = 0;

        private HYVodUrlInfo() {}

        @Override
        public String toString() {
            return "url-" + bitrate + ":" + url + ", ts1Url:" + ts1Url + ", ts1Offset:" + ts1Offset + ", ipList:" + ipList + ", extraParam:" + extraParam + ", priority:" + priority;
        }
    }

    /**
     * Keyed by codec, so it holds at most one URL per codec; a later stream info with the same
     * codec replaces an earlier one.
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

    /**
     * The thread is started before the Handler is built on its looper. Registering mMsgHandler
     * with HYMedia is what routes engine messages into handle.
     */
    public HYVodPreload() {
        mMedia = HYMedia.getInstance();

        mHandleThread = new ShadowHandlerThread("[HY]HYVodPreload", "\u200bcom.huya.sdk.newapi.HYVodPreload");
        ShadowThread.setThreadName(mHandleThread, "\u200bcom.huya.sdk.newapi.HYVodPreload").start();
        // Because the handler runs on the preload thread's looper, handle and every event-handler
        // callback run on that thread, not on the caller's.
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };

        mDescription = " [HYVodPreload@" + this.hashCode() + "]";
        mMedia.addMsgHandler(mMsgHandler);
        YCLog.info(TAG, "create vod preload " + mDescription);
    }

    /**
     * Only messages whose what is 1112 are acted on; their obj is cast to PreloadStateCallback and
     * its numeric type is mapped with valueOf. Each state calls one handler method, and other
     * message codes are ignored.
     */
    private void handle(Message msg) {
        if(msg.what == 1112) {
            YCMessage.PreloadStateCallback callback = (YCMessage.PreloadStateCallback)msg.obj;
            YCMessage.PreloadStateCallback.PreloadStateType type = YCMessage.PreloadStateCallback.PreloadStateType.valueOf(callback.type);
            switch(type) {
                case PRELOAD_START: {
                    if (mVodPreloadEventHandler != null) {
                        mVodPreloadEventHandler.onVodPreloadStart(callback.url);
                    }
                } break;
                case PRELOAD_COMPLETE: {
                    if (mVodPreloadEventHandler != null) {
                        mVodPreloadEventHandler.onVodPreloadComplete(callback.url);
                    }
                } break;
                case DELETE_COMPLETE: {
                    if (mVodPreloadEventHandler != null) {
                        mVodPreloadEventHandler.onVodPreloadDelCache(callback.url);
                    }
                } break;
                case ERROR: {
                    if(mVodPreloadEventHandler != null) {
                        // The error callback also receives callback.type, the raw numeric state
                        // code, alongside the URL.
                        mVodPreloadEventHandler.onVodPreloadError(callback.type, callback.url);
                    }
                } break;
                case CANCEL_COMPLETE: {
                    if(mVodPreloadEventHandler != null) {
                        mVodPreloadEventHandler.onVodPreloadCancel(callback.url);
                    }
                } break;
            }
        }
    }

    /**
     * Each setter forwards a single long to the engine under its own parameter type, with no range
     * check here.
     */
    public void setPreloadMaxSessions(long maxSize) {
        YCLog.info(TAG, "setPreloadMaxSessions maxSize:" + maxSize);
        mMedia.requestMethod(new YCMediaRequest.YCSetPreloadParams(YCMediaRequest.YCSetPreloadParams.PreloadParamsType.E_VOD_PRELOAD_PRELOAD_MAX_SESSIONS, maxSize));
    }

    public void setPreloadExpiredTime(long time) {
        YCLog.info(TAG, "setPreloadExpiredTime time:" + time);
        mMedia.requestMethod(new YCMediaRequest.YCSetPreloadParams(YCMediaRequest.YCSetPreloadParams.PreloadParamsType.E_VOD_PRELOAD_EXPIRED_TIME, time));
    }

    public void setPreloadStartTime(long time) {
        YCLog.info(TAG, "setPreloadStartTime time:" + time);
        mMedia.requestMethod(new YCMediaRequest.YCSetPreloadParams(YCMediaRequest.YCSetPreloadParams.PreloadParamsType.E_VOD_PRELOAD_PRELOAD_START_TIME, time));
    }

    public void setPreloadMaxTotalSize(long size) {
        YCLog.info(TAG, "setPreloadMaxTotalSize size:" + size);
        mMedia.requestMethod(new YCMediaRequest.YCSetPreloadParams(YCMediaRequest.YCSetPreloadParams.PreloadParamsType.E_VOD_PRELOAD_MAX_TOTAL_SIZE, size));
    }

    /**
     * The result is read back from the same request object after requestMethod returns.
     */
    public long getPreloadingSize() {
        YCMediaRequest.YCGetPreloadParams req = new YCMediaRequest.YCGetPreloadParams(YCMediaRequest.YCGetPreloadParams.PreloadParamsType.E_VOD_PRELOAD_GET_PRELOADING_SIZE);
        mMedia.requestMethod(req);
        return req.getValue();
    }

    public void removeAllPreload() {
        YCLog.info(TAG, "removeAllPreload");
        mMedia.requestMethod(new YCMediaRequest.YCRemoveAllPreload());
    }

    public void removePreloadByUrl(String url) {
        YCLog.info(TAG, "removePreloadByUrl url: " + url);
        // The URL is sent as bytes in the platform default charset, with none of the normalization
        // that addPreload applies.
        mMedia.requestMethod(new YCMediaRequest.YCRemovePreloadByUrl(url.getBytes()));
    }

    public void cancelAllPreload() {
        YCLog.info(TAG, "cancelAllPreload");
        // Cancelling is sent as a preload parameter with value 0 rather than as its own request
        // type.
        mMedia.requestMethod(new YCMediaRequest.YCSetPreloadParams(YCMediaRequest.YCSetPreloadParams.PreloadParamsType.E_VOD_PRELOAD_CANCEL_ALL_PRELOAD, 0L));
    }

    public void setVodPreloadEventHandler(IHYVodPreloadEventHandler handler) {
        mVodPreloadEventHandler = handler;
    }

    private String removeParamIfNeed(String url) {
        if (enableVodLineDetect()) {
            Set<String> removeParams = new HashSet<>();
            removeParams.add(key);
            String res = removeParams(url, removeParams);
            YCLog.info(TAG, "removeParamIfNeed removeParams:" + removeParams + " -> " + res);
            return res;
        }
        return url;
    }

    /**
     * Fills in the config's line id from the URL's vodlineid only when detection is on and the
     * current id is 0 or 99999. A non-numeric value leaves the config unchanged.
     */
    private void setVodLineIdIfNeed(String url, HYPlayer.HYVodPreloadStreamConfig config) {
        if (!enableVodLineDetect()) {
            return;
        }
        if (config.getLineId() != 0 && config.getLineId() != 99999) {
            return;
        }

        Map<String, String> params = getUrlParameterWithUrl(url);
        String vodLineIdStr = params.get(key);
        if (vodLineIdStr != null) {
            Integer vodLineId = tryParse(vodLineIdStr);
            if (vodLineId != null) {
                YCLog.info(TAG, "setVodLineIdIfNeed replace vod lineId:" + config.getLineId() + " -> " + vodLineId);
                config.setLineId(vodLineId);
            }
        }
    }

    public void addPreload(String playUrl, HYPlayer.HYVodPreloadStreamConfig config, long userData) {
        // Must run before removeParamIfNeed, which strips the very parameter this reads.
        setVodLineIdIfNeed(playUrl, config);

        playUrl = removeParamIfNeed(playUrl);
        // Null or empty input becomes "", and leading whitespace is removed before the network-URL
        // check.
        playUrl = handlePlayURL(playUrl);

        // Rejected URLs return silently, with no request sent and no callback to the event
        // handler.
        if (!Utils.checkIsNetworkUrl(playUrl)) {
            YCLog.info(TAG, playUrl + " is not network url");
            return;
        }

        YCLog.info(TAG, "preload url:" + playUrl);

        // Copied so that adding videoSourceId and LineId does not modify the caller's config map;
        // null values are stored as "".
        Map<String, String> map = new HashMap<>();
        if (config.getMap() != null)
            mapCopy(map, config.getMap());

        // A fresh stream ID ties together the video info, stream configs and preload requests
        // below.
        long streamID = mMedia.getStreamID(streamType, 0L, 0, null);

        //根据具体的流配置参数设置VodVideoInfo，如果VodVideoInfo为null则不设置
        if(config.getVodVideoInfo() != null) {
            mMedia.requestMethod(new YCMediaRequest.YCSetVodVideoInfo(streamID, config.getVodVideoInfo()));
        }

        //设置streamID对应的流配置参数：1501 强制IPV6，4103 免流
        Map<Integer, Integer> IntegerMap = new HashMap<>();
        // The two config flags are sent as 1 or 0.
        IntegerMap.put(1501, config.isForceIpv6() ? 1 : 0);
        IntegerMap.put(4103, config.getIsFreeData() ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, IntegerMap, streamID));

        //将videoSourceId 和 lineId 放入map
        map.put(tagVideoSourceId, Long.toString(config.getVideoSourceId()));
        // The line id may already have been replaced from the URL by setVodLineIdIfNeed.
        map.put(tagLineId, Long.toString(config.getLineId()));

        YCMediaRequest.YCAddPreload ycAddPreload = new YCMediaRequest.YCAddPreload(
          streamType,
          playUrl.getBytes(),
          config.getDefaultCodeRate(),
          config.getIpList(),
          map,
          streamID,
          config.getTsInfo(),
          config.getCacheTimeInMs(),
          config.isCacheEntireVideo(),
          userData,
          config.getAutoBitrate()
        );

        mMedia.requestMethod(ycAddPreload);
    }

    /**
     * Returns the chosen URL, or null when no enabled codec has a URL or the required codec has
     * none. It mutates preloadConfig by setting ts info, the IP list and possibly the line id
     * before delegating to addPreload.
     */
    public String addPreloadWithStreamDefinition(HYConstant.HYVodStreamDefinition streamDefinition, HYPlayer.HYVodPreloadStreamConfig preloadConfig, long user_data) {
        YCLog.info(TAG, "addPreloadWithStreamDefinition" + streamDefinition);

        HYVodUrlTuple vodUrlTuple = prepareForPlay(streamDefinition);
        if (vodUrlTuple.vodUrlInfoDict.isEmpty()) {
            return null;
        }

        HYConstant.CODEC_MIME_TYPE codec;
        // forceH264 bypasses priority; if the definition has no usable H264 URL the call fails
        // even when other codecs exist.
        if (streamDefinition.forceH264) {
            codec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        }else {
            codec = maxPriority(vodUrlTuple);
        }

        HYVodUrlInfo streamInfo = vodUrlTuple.vodUrlInfoDict.get(codec);
        if (streamInfo == null) {
            YCLog.info(TAG, "addPreloadWithStreamDefinition failed, no url for codec:" + codec);
            return null;
        }

        HyVodPlayerTsInfo tsInfo = new HyVodPlayerTsInfo();
        // First-segment URL and byte range come from the chosen codec's stream info.
        tsInfo.setLenOffsetFromByteRange(streamInfo.ts1Offset);
        tsInfo.tsUrl = streamInfo.ts1Url;
        preloadConfig.setTsInfo(tsInfo);
        preloadConfig.setIpList(streamInfo.ipList);

        // The definition's lineIndex is used only when the config's line id is 0 or 99999 and
        // lineIndex itself is non-zero.
        if (isLineNotValid(preloadConfig.getLineId())) {
            if (streamDefinition.lineIndex != 0) {
                preloadConfig.setLineId(streamDefinition.lineIndex);
            }
        }

        addPreload(streamInfo.url, preloadConfig, user_data);

        // The returned URL is the one before addPreload's local parameter and whitespace changes.
        return streamInfo.url;
    }

    /**
     * With line detection on, videoInfo is mutated in place before lookup. Each non-empty
     * definition with an unset lineIndex takes it from its first stream's vodlineid, and that
     * parameter is stripped from every URL. videoInfo is then set on the config, so addPreload
     * sends YCSetVodVideoInfo.
     */
    public String addPreloadWithVideoInfoDefinition(HYConstant.HYVodVideoInfo videoInfo, String definition, HYPlayer.HYVodPreloadStreamConfig config, long userData) {
        YCLog.info(TAG, "addPreloadWithVideoInfoDefinition:" + videoInfo);
        if (videoInfo == null) {
            YCLog.info(TAG, "addPreloadWithVideoInfoDefinition failed, videoInfo is null");
            return null;
        }

        if (enableVodLineDetect()) {
            for (HYConstant.HYVodStreamInfoList streamInfoList : videoInfo.videoDefinitions) {
                if (streamInfoList.videoStreamInfos.size() > 0) {
                    if (isLineNotValid(streamInfoList.lineIndex)) {
                        HYConstant.HYVodStreamInfo streamInf = streamInfoList.videoStreamInfos.get(0);
                        // The m3u8 URL is preferred over the MP4 URL when reading the line id.
                        String url = streamInf.m3u8Url != null ? streamInf.m3u8Url : streamInf.mp4Url;
                        if (url == null) {
                            continue;
                        }
                        Map<String, String> params = getUrlParameterWithUrl(url);
                        String vodLineIdStr = params.get(key);
                        if (vodLineIdStr != null) {
                            Integer vodLineId = tryParse(vodLineIdStr);
                            if (vodLineId != null) {
                                YCLog.info(TAG, "setVodLineIdIfNeed replace vod " + streamInfoList.definition + " lineId:" + streamInfoList.lineIndex + " -> " + vodLineId);
                                streamInfoList.lineIndex = vodLineId;
                            }
                        }
                    }

                    // Stripping comes after the line id was read, since the parameter would
                    // otherwise be gone.
                    for (HYConstant.HYVodStreamInfo streamInfo : streamInfoList.videoStreamInfos) {
                        if (streamInfo.m3u8Url != null) {
                            streamInfo.m3u8Url = removeParamIfNeed(streamInfo.m3u8Url);
                        }
                        if (streamInfo.mp4Url != null) {
                            streamInfo.mp4Url = removeParamIfNeed(streamInfo.mp4Url);
                        }
                    }
                }
            }
        }

        YCLog.info(TAG, "addPreloadWithVideoInfoDefinition:" + definition);
        // Exact, case-sensitive match on the definition string; the first match wins.
        HYConstant.HYVodStreamDefinition streamDefinition = findVodStreamInfoList(definition, videoInfo.videoDefinitions);
        if (streamDefinition == null) {
            YCLog.info(TAG, "addPreloadWithVideoInfoDefinition failed, " + definition + "not found in videoInfo");
            return null;
        }
        config.setVodVideoInfo(videoInfo);
        return addPreloadWithStreamDefinition(streamDefinition, config, userData);
    }

    /**
     * Builds one URL per enabled codec. A numeric definition such as "1200" is passed as the
     * bitrate to queryHevcSupport and overrides each stream's own bitrate; a non-numeric one
     * passes 0. H265 needs both HEVC support above 0 and its config flag, H264 is always enabled,
     * and AV1 depends only on its flag. Default priorities are H264 0, H265 1 and AV1 2.
     */
    private HYVodUrlTuple prepareForPlay(HYConstant.HYVodStreamDefinition definition) {
        Map<String, HYConstant.CODEC_MIME_TYPE> codecDict = new HashMap<>();
        codecDict.put("h265", HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265);
        codecDict.put("h264", HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        codecDict.put("av1", HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1);


        Integer bitrate = tryParse(definition.definition);
        int defaultBitrate = 0;
        if (bitrate != null) {
            defaultBitrate = bitrate;
        }
        int hevcSupport = HYMedia.getInstance().queryHevcSupport(defaultBitrate, false);
        boolean enableH265Vod = isH265VodEnable();
        boolean enableAV1Vod = isAV1VodEnable();

        Map<HYConstant.CODEC_MIME_TYPE, Boolean> enableTypes = new HashMap<>();
        enableTypes.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265, hevcSupport > 0 && enableH265Vod);
        enableTypes.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264, true);
        enableTypes.put(HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1, enableAV1Vod);

        Map<HYConstant.CODEC_MIME_TYPE, Integer> priorities = new HashMap<>();
        priorities.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265, h265VodPriority());
        priorities.put(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264, 0);
        priorities.put(HYConstant.CODEC_MIME_TYPE.CODEC_MINE_AV1, av1VodPriority());

        HYVodUrlTuple tuple = new HYVodUrlTuple();
        // MP4 definitions use the MP4 URL and IP list; every other type uses the m3u8 ones.
        boolean useMp4 = definition.vodType == HYConstant.HYVOD_TYPE.MP4;
        tuple.forceUseCodec = definition.forceH264 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

        Map<HYConstant.CODEC_MIME_TYPE, HYVodUrlInfo> vodUrlInfoDict = new HashMap<>();
        for (HYConstant.HYVodStreamInfo videoStreamInfo : definition.videoStreamInfos) {
            HYVodUrlInfo vodUrlInfo = new HYVodUrlInfo();
            HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
            // Codec strings are matched case-sensitively. An unknown or null codec maps to
            // CODEC_MIME_NONE, which has no entry in enableTypes and is skipped.
            if (videoStreamInfo.codec != null && codecDict.get(videoStreamInfo.codec) != null) {
                codecType = codecDict.get(videoStreamInfo.codec);
            }
            Boolean isEnable = enableTypes.get(codecType);
            if (isEnable == null || !isEnable) {
                continue;
            }
            String url = useMp4 ? videoStreamInfo.mp4Url : videoStreamInfo.m3u8Url;
            if (url == null || url.length() == 0) {
                continue;
            }
            Integer priority = priorities.get(codecType);
            int priorityVal = priority != null ? priority : 0;

            vodUrlInfo.url = url;
            // A numeric definition wins over the stream's own bitrate.
            vodUrlInfo.bitrate = bitrate != null ? bitrate : videoStreamInfo.bitrate;
            vodUrlInfo.ts1Url = videoStreamInfo.ts1Url;
            vodUrlInfo.ts1Offset = videoStreamInfo.ts1Offset;
            vodUrlInfo.ipList = useMp4 ? videoStreamInfo.mp4IpList : videoStreamInfo.m3u8IpList;
            vodUrlInfo.extraParam = videoStreamInfo.extraParam;
            vodUrlInfo.priority = priorityVal;
            vodUrlInfoDict.put(codecType, vodUrlInfo);
        }
        tuple.vodUrlInfoDict = vodUrlInfoDict;
        return tuple;
    }

    private HYConstant.HYVodStreamDefinition findVodStreamInfoList(String definition, ArrayList<HYConstant.HYVodStreamDefinition> vodStreamInfoLists) {
        for (HYConstant.HYVodStreamDefinition vodStreamInfoList : vodStreamInfoLists) {
            if (definition.equals(vodStreamInfoList.definition)) {
                return vodStreamInfoList;
            }
        }
        return null;
    }

    /**
     * Starts from H264 with a threshold of 0 and switches only on a strictly greater priority.
     * With H265 at 1 and AV1 at 2, AV1 wins. If no entry exceeds 0, H264 is returned even when the
     * dict has no H264 entry, and the caller's lookup then gets null. Among equal positive
     * priorities, HashMap iteration order decides.
     */
    public HYConstant.CODEC_MIME_TYPE maxPriority(HYVodUrlTuple vodUrlTuple) {
        HYConstant.CODEC_MIME_TYPE key = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        int priority = 0;
        for (Map.Entry<HYConstant.CODEC_MIME_TYPE, HYVodUrlInfo> entry : vodUrlTuple.vodUrlInfoDict.entrySet()) {
            int value = entry.getValue().priority;
            if (value > priority) {
                key = entry.getKey();
                priority = value;
            }
        }
        return key;
    }

    private static void mapCopy(Map<String,String> dest,Map<String,String> source) {
        if (dest == null)
            dest = new HashMap<>();
        if (source == null)
            return;
        for (Map.Entry<String,String> entry : source.entrySet())
        {
            // Null source values are stored as empty strings.
            dest.put(entry.getKey(), source.get(entry.getKey())!=null?source.get(entry.getKey()):"");
        }
    }

    private String handlePlayURL(String url){
        if (url == null || url.isEmpty()){
            return "";
        }
        boolean bGo = false;
        if( url.substring(0,1).contains(" ") || url.substring(0,1).contains("\t")){
            bGo = true;
        }
        while (bGo){
            url = url.replaceFirst("\\s*", "");
            if( url.substring(0,1).contains(" ")|| url.substring(0,1).contains("\t")){
                continue;
            }
            break;
        }
        return url;
    }

    private boolean isH265VodEnable() {
        return isVodEnableFor("enableH265Vod");
    }

    private boolean isAV1VodEnable() {
        return isVodEnableFor("enableAV1Vod");
    }

    /**
     * The SDK config is re-read on every call; only a parseable non-zero integer enables
     * detection, and a missing or non-numeric value disables it.
     */
    private boolean enableVodLineDetect() {
        String val = HYMedia.getInstance().getSdkConfig("enableVodLineDetect");
        if (val == null) {
            return false;
        }
        Integer enableInt = tryParse(val);
        return enableInt != null && enableInt != 0;
    }

    /**
     * Parameters with no value map to "". If Uri throws, for example on an opaque URI, the failure
     * is logged and whatever was collected is returned.
     */
    private Map<String, String> getUrlParameterWithUrl(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        try {
            Uri uri = Uri.parse(url);
            Set<String>  params = uri.getQueryParameterNames();
            for (String key : params) {
                String value = uri.getQueryParameter(key);
                if (value == null) {
                    value = "";
                }
                map.put(key, value);
            }
        } catch (Exception e) {
            YCLog.info(TAG, "getUrlParameterWithUrl failed:" + e);
        }
        return map;
    }

    /**
     * Removes each named parameter by regex. "a?vodlineid=5&x=1" becomes "a?x=1" through the first
     * pattern, "a?x=1&vodlineid=5" becomes "a?x=1" through the second, and a lone "a?vodlineid=5"
     * becomes "a". On an exception the partly edited URL is returned.
     */
    private String removeParams(String url, Set<String> params) {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            // With several parameters the match is replaced by "?" so that the following parameter
            // keeps its separator.
            if (uri.getQueryParameterNames().size() > 1) {
                for (String param : params) {
                    url = url.replaceAll("\\?" + param + "=[^&]*&?", "?");
                    url = url.replaceAll("&" + param + "=[^&]*", "");
                }
            } else {
                for (String param : params) {
                    String pattern = "\\?" + param + "=[^&]*&?";
                    url = url.replaceAll(pattern, "");
                }
            }
        } catch (Exception e) {
            YCLog.info(TAG, "removeParams failed:" + e);
        }
        return url;
    }


    /**
     * Both 0 and 99999 count as an unset line id throughout this class.
     */
    private boolean isLineNotValid(long lineId) {
        return lineId == 0 || lineId == 99999;
    }

    /**
     * Returns null instead of throwing, including for null input, since parseInt reports null as a
     * NumberFormatException.
     */
    private static Integer tryParse(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Same rule as enableVodLineDetect: a flag is on only for a parseable non-zero integer.
     */
    private boolean isVodEnableFor(String config) {
        String val = HYMedia.getInstance().getSdkConfig(config);
        if (val == null) {
            return false;
        }
        Integer enableInt = tryParse(val);
        return enableInt != null && enableInt != 0;
    }

    private int h265VodPriority() {
        return vodPriorityFor("h265VodPriority", 1);
    }

    private int av1VodPriority() {
        return vodPriorityFor("av1VodPriority", 2);
    }

    /**
     * A missing or non-numeric value falls back to the default, while any parsed integer,
     * including a negative one, is used as is.
     */
    private int vodPriorityFor(String config, int defaultVal) {
        String val = HYMedia.getInstance().getSdkConfig(config);
        Integer enableInt = null;
        if (val != null) {
            enableInt = tryParse(val);
        }
        return enableInt != null ? enableInt : defaultVal;
    }
}
