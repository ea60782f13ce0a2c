/*
 * Defines the request objects that carry media, stream, publish, playback, preload, download, room
 * and configuration commands. Each is a static nested class implementing the YCMethodRequest
 * interface declared at the end, so it reports an integer method id, a tag string and an isAsync
 * flag. Apart from that, each request only holds its constructor arguments and exposes them
 * through getters or public fields. Some request types also have a result slot with a setter
 * (value, param, renderPts, codeRate, percent, state), so the same object can be filled in after
 * it is built. Many classes keep their id in a mutable field changed through setMethodId, and the
 * interface lists named constants that match most of the literal ids returned here.
 */
package com.dallevex.sdk.live;

import android.content.res.AssetManager;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.dallevex.sdk.api.HYLivePlayer;
import java.util.HashMap;
import java.util.Set;
import android.util.Log;

/**
 * 媒体相关消息
 */
public class YCMediaRequest {

    /**
     * Asynchronous notice that carries only a stream id. It holds no other state, so one instance
     * describes exactly one stream.
     */
    public static class YCNotifyRenderStart implements YCMethodRequest {

        private long streamId;

        public YCNotifyRenderStart(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 704 is NOTIFY_RENDER_START in YCMethodRequest. The literal is written out rather
            // than referencing the constant, so changing either one means changing the other by
            // hand.
            return 704;
        }

        @Override
        public String getTag() {
            return "YCNotifyRenderStart";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return streamId;
        }
    }

    /**
     * Carries one long uid and nothing else. The value is stored as given, with no check that it
     * is positive or nonzero.
     */
    public static class YCSetLocalAnonymousUid implements YCMethodRequest {

        private long localAnonymousUid;

        public YCSetLocalAnonymousUid(long localAnonymousUid) {
            this.localAnonymousUid = localAnonymousUid;
        }

        @Override
        public int getMethodId() {
            // 705 matches SET_LOCAL_ANONYMOUS_UID in the interface constants.
            return 705;
        }

        @Override
        public String getTag() {
            return "YCSetLocalAnonymousUid";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getLocalAnonymousUid() {
            return localAnonymousUid;
        }
    }

    public static class YCUpdateAutoXp2pUrl implements YCMethodRequest {
        private long streamId;

        /**
         * Keyed by int, valued by URL strings. The caller's map is kept by reference, so entries
         * changed after construction show up through getXp2pUrlMap.
         */
        private Map<Integer, String> xp2pUrlMap;

        public YCUpdateAutoXp2pUrl(long streamId, Map<Integer, String> xp2pUrlMap) {
            this.streamId = streamId;
            this.xp2pUrlMap = xp2pUrlMap;
        }

        @Override
        public int getMethodId() {
            // 706 matches UPDATE_AUTO_XP2P_URL.
            return 706;
        }

        @Override
        public String getTag() {
            return "YCUpdateAutoXp2pUrl";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return this.streamId;
        }

        public Map<Integer, String> getXp2pUrlMap() {
            return this.xp2pUrlMap;
        }
    }

    /**
     * Pairs a stream id with an int status. There is no boolean overload, so callers pick the int
     * encoding themselves.
     */
    public static class YCNotifyAutoSwitchOpen implements YCMethodRequest {

        private long streamId;
        /**
         * An int rather than a boolean, passed on unchanged. The class attaches no meaning to
         * particular values and does not restrict their range.
         */
        private int openStatus;

        public YCNotifyAutoSwitchOpen(long streamId, int openStatus) {
            this.streamId = streamId;
            this.openStatus = openStatus;
        }

        @Override
        public int getMethodId() {
            // 708 matches NOTIFY_AUTO_SWITCH_OPEN. The id 707 between this and the previous group
            // belongs to the audio decoded-data request further down.
            return 708;
        }

        @Override
        public String getTag() {
            return "YCNotifyAutoSwitchOpen";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return this.streamId;
        }

        public int getOpenStatus() {
            return this.openStatus;
        }
    }

    /**
     * Unlike the neighbouring notices, this request reports itself as synchronous.
     */
    public static class YCRemoveStreamConfigs implements YCMethodRequest {
        private long streamId;

        public YCRemoveStreamConfigs(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            // 709 matches REMOVE_STREAM_CONFIGS.
            return 709;
        }

        @Override
        public String getTag() {
            return "YCRemoveStreamConfigs";
        }

        @Override
        public boolean isAsync() {
            // Returns false, unlike the 70x notify and update requests around it, which all return
            // true.
            return false;
        }
    }

    /**
     * Holds two frame-rate ints next to the stream id. The class stores them as given and never
     * compares them with each other.
     */
    public static class YCDecoderSlowNotify implements YCMethodRequest {

        private long mStreamId;
        private int mDecodedFps;
        private int mVideoFps;

        /**
         * decodedFps and videoFps are both int and sit next to each other, so swapping them at a
         * call site still compiles. Take care with argument order.
         */
        public YCDecoderSlowNotify(long streamId, int decodedFps, int videoFps) {
            mStreamId = streamId;
            mDecodedFps = decodedFps;
            mVideoFps = videoFps;
        }

        @Override
        public int getMethodId() {
            // 370 matches VIDEO_DECODER_TOO_SLOW_NOTIFY. The status notice below takes the next
            // id.
            return 370;
        }

        @Override
        public String getTag() {
            return "YCDecoderSlowNotify";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getDecodedFps() {
            return mDecodedFps;
        }

        public int getVideoFps() {
            return mVideoFps;
        }
    }

    /**
     * Extends the slow-decoder notice with a flag and an isFull boolean. It keeps the same two fps
     * fields in the same order.
     */
    public static class YCDecoderStatusNotify implements YCMethodRequest {

        private long mStreamId;
        private int mDecodeFlag;
        private int mDecodedFps;
        private int mVideoFps;
        private boolean mIsFull;

        /**
         * The parameter decodedFlag is stored in mDecodeFlag and read back through getDecodedFlag.
         * The spellings differ, but it is one value.
         */
        public YCDecoderStatusNotify(long streamId, int decodedFlag, int decodedFps, int videoFps, boolean isFull) {
            mStreamId = streamId;
            mDecodeFlag = decodedFlag;
            mDecodedFps = decodedFps;
            mVideoFps = videoFps;
            mIsFull = isFull;
        }

        @Override
        public int getMethodId() {
            // 371 matches VIDEO_DECODER_STATUS_NOTIFY.
            return 371;
        }

        @Override
        public String getTag() {
            return "YCDecoderStatusNotify";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getDecodedFlag() {
            return mDecodeFlag;
        }

        public int getDecodedFps() {
            return mDecodedFps;
        }

        public int getVideoFps() {
            return mVideoFps;
        }

        public boolean getIsFull() {
            return mIsFull;
        }
    }

    public static class YCUpdatePvAbTestConfig implements YCMethodRequest {

        /**
         * A string-to-string map kept by reference. The class makes no copy, so later edits by the
         * caller are visible to whoever reads getConfigs.
         */
        private Map<String, String> configs;

        public YCUpdatePvAbTestConfig(Map<String, String> configs) {
            this.configs = configs;
        }

        @Override
        public int getMethodId() {
            // 710 matches UPDATE_PVABTEST_CONFIG.
            return 710;
        }

        @Override
        public String getTag() {
            return "YCUpdatePvAbTestConfig";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public Map<String, String> getConfigs() {
            return configs;
        }
    }

    public static class YCSetSdkHeartBeatReport implements YCMethodRequest {
        private Map<String, String> mDimension;
        private long mStreamId;

        /**
         * Takes streamId first and the dimension map second, the reverse of the field declaration
         * order. The map is stored without copying.
         */
        public YCSetSdkHeartBeatReport(long streamId, Map<String, String> dimension) {
            mStreamId = streamId;
            mDimension = dimension;
        }

        @Override
        public int getMethodId() {
            // 711 matches SET_SDK_HEART_BEAT_REPORT.
            return 711;
        }

        @Override
        public String getTag() {
            return "YCSetSdkHeartBeatReport";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public Map<String, String> getDimension() {
            return mDimension;
        }
    }

    public static class YCSetVodVideoInfo implements YCMethodRequest {

        /**
         * Public fields with no getters, so readers use mStreamId and mInfo directly. Either can
         * be reassigned after construction.
         */
        public long mStreamId;
        public HYConstant.HYVodVideoInfo mInfo;

        public YCSetVodVideoInfo(long mStreamId, HYConstant.HYVodVideoInfo mInfo) {
            this.mStreamId = mStreamId;
            this.mInfo = mInfo;
        }

        @Override
        public int getMethodId() {
            // 712 matches SET_VOD_VIDEO_INFO.
            return 712;
        }

        @Override
        public String getTag() {
            return "YCSetVodVideoInfo";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCAddPreload implements YCMethodRequest {

        private int methodId;
        private int streamType;
        /**
         * URL as raw bytes. The array is kept by reference, so writes to it after construction
         * change what getUrl returns.
         */
        private byte[] url;
        private int coderate;
        private List<String> flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private HyVodPlayerTsInfo tsInfo;
        /**
         * Milliseconds, per the name. cacheEntireVideo and keepTime travel alongside it, and the
         * class does no cross-check between the three.
         */
        private int cacheTimeInMs;
        private boolean cacheEntireVideo;
        private long keepTime;
        private boolean autoBitrate;

        /**
         * Eleven arguments in a fixed order. The first seven (streamType through tsInfo) match
         * YCVodPreload, and the rest differ. Several adjacent ints and booleans share a type, so
         * swapped arguments compile silently.
         */
        public YCAddPreload(int streamType, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId,
                            HyVodPlayerTsInfo tsInfo, int cacheTimeInMs, boolean cacheEntireVideo, long keepTime, boolean autoBitrate) {
            this.methodId = 243;
            this.streamType = streamType;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.tsInfo = tsInfo;
            this.cacheTimeInMs = cacheTimeInMs;
            this.cacheEntireVideo = cacheEntireVideo;
            this.keepTime = keepTime;
            this.autoBitrate = autoBitrate;
        }

        public int getStreamType() {
            return streamType;
        }

        public byte[] getUrl() {
            return url;
        }

        public int getCoderate() {
            return coderate;
        }

        public List<String> getFlvIpList() {
            return flvIpList;
        }

        public Map<String, String> getP2pMap() {
            return p2pMap;
        }

        public long getStreamId() {
            return streamId;
        }

        public HyVodPlayerTsInfo getTsInfo() {
            return tsInfo;
        }

        public int getCacheTimeInMs() {
            return cacheTimeInMs;
        }

        public boolean getCacheEntireVideo() {
            return cacheEntireVideo;
        }

        public long getKeepTime() {
            return keepTime;
        }

        public boolean getAutoBitrate() {
            return autoBitrate;
        }

        @Override
        public int getMethodId() {
            // 1200 matches ADD_PRELOAD, the first of the 1200–1207 preload ids.
            return 1200;
        }

        @Override
        public String getTag() {
            return "YCVodPreload";
        }

        @Override
        public boolean isAsync() {
            // Reports asynchronous, as do all preload requests here except YCGetPreloadParams.
            return true;
        }
    }

    public static class YCSetPreloadCachePath implements YCMethodRequest {
        /**
         * Stored already encoded as bytes, so the encoding is fixed at construction time, not when
         * the path is read.
         */
        private byte[] path;

        public YCSetPreloadCachePath(String path) {
            // String.getBytes() with no argument uses the platform default charset, which is UTF-8
            // on Android. A null path throws NullPointerException here, at construction, not
            // later.
            this.path = path.getBytes();
        }

        @Override
        public int getMethodId() {
            // 1201 matches SET_PRELOAD_CACHE_PATH.
            return 1201;
        }

        @Override
        public String getTag() {
            return "YCSetPreloadCachePath";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getPath() {
            return path;
        }
    }

    public static class YCSetPreloadParams implements YCMethodRequest {
        /**
         * getParamsType sends each constant's position, so the inline numbers 0 to 5 hold only
         * while this order stays. Inserting a constant in the middle renumbers every later one.
         */
        public enum PreloadParamsType {
            E_VOD_PRELOAD_UNKNOWN, // 0 未知
            E_VOD_PRELOAD_EXPIRED_TIME, // 1 预加载任务失效时间
            E_VOD_PRELOAD_MAX_TOTAL_SIZE, // 2 预加载最大缓存大小
            E_VOD_PRELOAD_PRELOAD_START_TIME, // 3 预加载前置缓冲时间
            E_VOD_PRELOAD_PRELOAD_MAX_SESSIONS, // 4 预加载最大连接数
            E_VOD_PRELOAD_CANCEL_ALL_PRELOAD, // 5 取消所有预加载
        }

        private long param; // 参数值
        /**
         * Must be non-null, because getParamsType calls ordinal() on it and would throw otherwise.
         */
        private PreloadParamsType paramsType;

        /**
         * The type comes first and the value second. For example, (E_VOD_PRELOAD_MAX_TOTAL_SIZE,
         * 1024) gives getParamsType 2 and getParam 1024.
         */
        public YCSetPreloadParams(PreloadParamsType paramsType, long param) {
            this.paramsType = paramsType;
            this.param = param;
        }

        @Override
        public int getMethodId() {
            // 1202 matches SET_PRELOAD_PARAMS.
            return 1202;
        }

        @Override
        public String getTag() {
            return "YCSetPreloadParams";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getParamsType() {
            // Returns the enum ordinal, not a stored number. For example,
            // E_VOD_PRELOAD_EXPIRED_TIME gives 1 and E_VOD_PRELOAD_CANCEL_ALL_PRELOAD gives 5.
            return paramsType.ordinal();
        }

        public long getParam() {
            return param;
        }
    }

    public static class YCGetPreloadParams implements YCMethodRequest {
        /**
         * A separate enum from the setter's, with its own numbering from 0.
         * E_VOD_PRELOAD_GET_PRELOADING_SIZE has ordinal 1.
         */
        public enum PreloadParamsType {
            E_VOD_PRELOAD_GET_UNKNOWN, // 0 未知
            E_VOD_PRELOAD_GET_PRELOADING_SIZE, // 1 正在预加载的大小
        }

        /**
         * Result slot. The constructor sets only the type, so this reads 0 until setValue stores
         * something.
         */
        private long value;
        private PreloadParamsType paramsType;

        public YCGetPreloadParams(PreloadParamsType paramsType) {
            this.paramsType = paramsType;
        }

        @Override
        public int getMethodId() {
            // 1205 matches GET_PRELOAD_PARAMS. It is placed after the remove ids 1203 and 1204 in
            // the numbering.
            return 1205;
        }

        @Override
        public String getTag() {
            return "YCGetPreloadParams";
        }

        @Override
        public boolean isAsync() {
            // Returns false, the only preload request here to do so. It is also the only one with
            // a result slot.
            return false;
        }

        public int getParamsType() {
            // Ordinal of the get-side enum. For example, E_VOD_PRELOAD_GET_PRELOADING_SIZE gives
            // 1.
            return paramsType.ordinal();
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            // Overwrites the slot. A second call replaces the earlier result rather than adding to
            // it.
            this.value = value;
        }
    }

    /**
     * Carries no data at all. The id and tag alone identify the command.
     */
    public static class YCRemoveAllPreload implements YCMethodRequest {

        @Override
        public int getMethodId() {
            // 1203 matches REMOVE_ALL_PRELOAD.
            return 1203;
        }

        @Override
        public String getTag() {
            return "YCRemoveAllPreload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCRemovePreloadByUrl implements YCMethodRequest {
        private byte[] url;

        /**
         * The URL array is kept by reference, not copied. A caller that reuses the buffer changes
         * the request too.
         */
        public YCRemovePreloadByUrl(byte[] url) {
            this.url = url;
        }

        @Override
        public int getMethodId() {
            // 1204 matches REMOVE_PRELOAD_BY_URL.
            return 1204;
        }

        @Override
        public String getTag() {
            return "YCRemovePreloadByUrl";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return url;
        }
    }

    public static class YCPauseAllPreload implements YCMethodRequest {
        /**
         * One class covers both directions. The boolean chooses between them, and there is no
         * separate resume request in this file.
         */
        private boolean pause;

        public YCPauseAllPreload(boolean pause) {
            this.pause = pause;
        }

        @Override
        public int getMethodId() {
            // 1206 matches PAUSE_ALL_PRELOAD.
            return 1206;
        }

        @Override
        public String getTag() {
            return "YCPauseAllPreload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getPause() {
            return pause;
        }
    }

    public static class YCPausePreloadByUrl implements YCMethodRequest {
        private boolean pause;
        private byte[] url;

        /**
         * The boolean comes first and the URL bytes second, the same order as the fields.
         */
        public YCPausePreloadByUrl(boolean pause, byte[] url) {
            this.pause = pause;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            // 1207 matches PAUSE_PRELOAD_BY_URL, the last of the preload ids.
            return 1207;
        }

        @Override
        public String getTag() {
            return "YCPausePreloadByUrl";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getPause() {
            return pause;
        }

        public byte[] getUrl() {
            return url;
        }
    }

    public static class YCStartFileP2PReceive implements YCMethodRequest {
        /**
         * Public mutable fields with no getters. Readers access them directly, and they can be
         * changed after construction.
         */
        public long mStreamId;
        public String mUrl;
        public String mPath;
        /**
         * Integer-to-Integer configuration, the same map shape that YCUpdateFileP2PReceiveConfig
         * carries later for the same stream.
         */
        public Map<Integer, Integer> mConfigMap;
        public Map<String, String> mParams;
        /**
         * A string-to-string map of header names to values, stored without copying. It is distinct
         * from mParams even though both have the same type.
         */
        public Map<String, String> mHttpRequestHeader;

        /**
         * Three maps of different types sit at the end. configMap is Integer-keyed, while params
         * and httpRequestHeader are both String-keyed, so those two can be swapped at a call site
         * without a compile error.
         */
        public YCStartFileP2PReceive(long streamId, String url, String path, Map<Integer, Integer> configMap, Map<String, String> params, Map<String, String> httpRequestHeader) {
            this.mStreamId = streamId;
            this.mUrl = url;
            this.mPath = path;
            this.mConfigMap = configMap;
            this.mParams = params;
            this.mHttpRequestHeader = httpRequestHeader;
        }

        @Override
        public int getMethodId() {
            // 720 matches START_FILE_P2P_RECEIVE, the first of the 720–724 file transfer ids.
            return 720;
        }

        @Override
        public String getTag() {
            return "YCStartFileP2PReceive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStopFileP2PReceive implements YCMethodRequest {
        public long mStreamId;

        public YCStopFileP2PReceive(long streamId) {
            this.mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 721 matches STOP_FILE_P2P_RECEIVE.
            return 721;
        }

        @Override
        public String getTag() {
            return "YCStopFileP2PReceive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCUpdateFileP2PReceiveConfig implements YCMethodRequest {
        public long mStreamId;
        public Map<Integer, Integer> mConfigMap;

        /**
         * Replaces the receive-side configuration for one stream with the same map shape used at
         * start.
         */
        public YCUpdateFileP2PReceiveConfig(long streamId, Map<Integer, Integer> configMap) {
            this.mStreamId = streamId;
            this.mConfigMap = configMap;
        }

        @Override
        public int getMethodId() {
            // 722 matches UPDATE_FILE_P2P_RECEIVE_CONFIG.
            return 722;
        }

        @Override
        public String getTag() {
            return "YCUpdateFileP2PReceiveConfig";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCUpdateFileP2PPublishConfig implements YCMethodRequest {
        /**
         * Has no stream id, unlike the receive-side update. Only the map is carried.
         */
        public Map<Integer, Integer> mConfigMap;

        public YCUpdateFileP2PPublishConfig(Map<Integer, Integer> configMap) {
            this.mConfigMap = configMap;
        }

        @Override
        public int getMethodId() {
            // 723 matches UPDATE_FILE_P2P_PUBLISH_CONFIG.
            return 723;
        }

        @Override
        public String getTag() {
            return "YCUpdateFileP2PPublishConfig";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCPauseFileP2PReceive implements YCMethodRequest {
        public long mStreamId;
        public boolean mPause;

        /**
         * Takes the stream id and then the boolean. One class serves both pausing and the reverse.
         */
        public YCPauseFileP2PReceive(long streamId, boolean pause) {
            this.mStreamId = streamId;
            this.mPause = pause;
        }

        @Override
        public int getMethodId() {
            // 724 matches PAUSE_FILE_P2P_RECEIVE. In the interface that constant is declared apart
            // from the other 72x ids.
            return 724;
        }

        @Override
        public String getTag() {
            return "YCPauseFileP2PReceive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }


    public static class YCJoinCommonGroup implements YCMethodRequest {
        public String roomID;
        public long streamId;

        /**
         * Takes streamId first and roomID second, the reverse of the field order. Both are kept in
         * public fields with no getters.
         */
        public YCJoinCommonGroup(long streamId, String roomID) {
            this.roomID = roomID;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 1100 matches JOIN_COMMON_GROUP.
            return 1100;
        }

        @Override
        public String getTag() {
            return "YCJoinCommonGroup";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCQuitCommonGroup implements YCMethodRequest {
        public long streamId;

        public YCQuitCommonGroup(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 1101 matches QUIT_COMMON_GROUP.
            return 1101;
        }

        @Override
        public String getTag() {
            return "YCQuitCommonGroup";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCSendCommonData implements YCMethodRequest {

        private int dataType;
        private int port;
        private long stamp;
        /**
         * Package-private, unlike the other fields, so classes in com.dallevex.sdk.live can read data
         * without calling the getter.
         */
        byte[] data;
        /**
         * The class does not compare len with data.length. Keeping the two consistent is up to the
         * caller.
         */
        private int len;
        private boolean secure;
        private boolean sendKey;
        private int sendCount;
        private int level;
        private String groupId;
        private long streamId;

        /**
         * Eleven arguments. secure and sendKey are adjacent booleans, and sendCount and level are
         * adjacent ints, so argument order matters even though a swap compiles.
         */
        public YCSendCommonData(int dataType, int port, long stamp, byte[] data, int len,
                                boolean secure, boolean sendKey, int sendCount, int level, String groupId, long streamId) {
            this.dataType = dataType;
            this.port = port;
            this.stamp = stamp;
            this.data = data;
            this.len = len;
            this.secure = secure;
            this.sendKey = sendKey;
            this.sendCount = sendCount;
            this.level = level;
            this.groupId = groupId;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 1000 matches SEND_COMMON_DATA.
            return 1000;
        }

        @Override
        public String getTag() {
            return "YCSendCommonData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDataType() {
            return dataType;
        }

        public int getPort() {
            return port;
        }

        public long getStamp() {
            return stamp;
        }

        /**
         * Returns the same array the constructor received, not a copy.
         */
        public byte[] getData() {
            return data;
        }

        public int getLen() {
            return len;
        }

        public boolean isSecure() {
            return secure;
        }

        public boolean isSendKey() {
            return sendKey;
        }

        public int getSendCount() {
            return sendCount;
        }

        public int getLevel() {
            return level;
        }


        public String getGroupId() {
            return groupId;
        }

        public long getStreamId() {
            return streamId;
        }
    }
    public static class YCEnableCommonPorts implements YCMethodRequest {

        private long streamId;
        /**
         * An Integer-to-Integer map kept by reference. The class places no rule on its keys or
         * values.
         */
        private Map<Integer, Integer> ports;

        public YCEnableCommonPorts(long streamId, Map<Integer, Integer> ports) {
            this.streamId = streamId;
            this.ports = ports;
        }

        @Override
        public int getMethodId() {
            // 1001 matches ENABLE_COMMON_PORTS.
            return 1001;
        }

        @Override
        public String getTag() {
            return "YCEnableCommonPorts";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return streamId;
        }

        public Map<Integer, Integer> getPorts() {
            return ports;
        }
    }

    public static class YCNotifyRenderMosaicStatus implements YCMethodRequest {

        private long streamId;
        /**
         * A single boolean marks the state change. The same class covers both the start and the
         * end of the status.
         */
        private boolean isEnd;

        public YCNotifyRenderMosaicStatus(long streamId, boolean isEnd) {
            this.streamId = streamId;
            this.isEnd = isEnd;
        }

        @Override
        public int getMethodId() {
            // 713 matches NOTIFY_RENDER_MOSAIC_STATUS, the last of the 70x/71x stream ids.
            return 713;
        }

        @Override
        public String getTag() {
            return "YCNotifyRenderMosaicStatus";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return streamId;
        }

        public boolean getIsEnd() {
            return isEnd;
        }
    }

    public static class YCLoadAssetsFile implements YCMethodRequest {
        public byte[] mFilePath;
        /**
         * Held by reference alongside the byte path. The request owns neither and releases
         * nothing.
         */
        public AssetManager mAssetManager;

        public YCLoadAssetsFile(byte[] filePath, AssetManager assetManager) {
            this.mFilePath = filePath;
            this.mAssetManager = assetManager;
        }

        @Override
        public int getMethodId() {
            // 810 matches LOAD_ASSETS_FILE.
            return 810;
        }

        @Override
        public String getTag() {
            // The tag differs from the class name, so log lines for this request show
            // YCReadAssetVodFile.
            return "YCReadAssetVodFile";
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous, unlike the asset-based model requests further down, which
            // return true.
            return false;
        }

        /**
         * Getter names keep the field's m prefix, as getmAssetManager and getmFilePath.
         */
        public AssetManager getmAssetManager() {
            return mAssetManager;
        }

        public byte[] getmFilePath() {
            return mFilePath;
        }
    }

    public static class YCUpdateLiveListAnchor implements YCMethodRequest {

        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mGameId;

        /**
         * The list type is an enum from HYConstant and is stored without a null check.
         */
        public YCUpdateLiveListAnchor(long anchorUid, HYConstant.HYLiveListType listType, int gameId) {
            this.mAnchorUid = anchorUid;
            this.mListType = listType;
            this.mGameId = gameId;
        }

        @Override
        public int getMethodId() {
            // 1250 matches UPDATE_LIVE_LIST_ANCHOR.
            return 1250;
        }

        @Override
        public String getTag() {
            return "YCUpdateLiveListAnchor";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCUpdateLiveList implements YCMethodRequest {

        /**
         * The constructor appears before the field declarations, which Java allows. The fields
         * still get their values here.
         */
        public YCUpdateLiveList(long anchorUid, HYConstant.HYLiveListType listType, int requestScene, int level, ArrayList<HYConstant.HYLiveListInfo> liveListInfos) {
            this.mAnchorUid = anchorUid;
            this.mListType = listType;
            this.mRequestScene = requestScene;
            this.mLevel = level;
            this.mLiveListInfos = liveListInfos;
        }

        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mRequestScene;
        public int mLevel;
        /**
         * An ArrayList kept by reference. Entries added by the caller after construction appear in
         * mLiveListInfos.
         */
        public ArrayList<HYConstant.HYLiveListInfo> mLiveListInfos;

        @Override
        public int getMethodId() {
            // 1251 matches UPDATE_LIVE_LIST.
            return 1251;
        }

        @Override
        public String getTag() {
            return "YCUpdateLiveList";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCUpdateFreeFlowFlag implements YCMethodRequest {

        /**
         * A plain int flag with no named values in this class.
         */
        public int mFreeFlowFlag;

        public YCUpdateFreeFlowFlag(int freeFlowFlag) {
            this.mFreeFlowFlag = freeFlowFlag;
        }

        @Override
        public int getMethodId() {
            // 1252 matches the interface constant UPDATE_FREE_DATA_FLAG, whose name differs from
            // this class's.
            return 1252;
        }

        @Override
        public String getTag() {
            return "YCUpdateFreeFlowFlag";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    public static class YCStartStream2 implements YCMethodRequest {
        private long _streamId;
        private int _streamType;
        private Map<String, String> _configMap;

        private int _lineId;
        private int _bitRate;
        private boolean _autoBitrate;
        private int _gameId;
        /**
         * An int used as a flag. The same field is boolean in some other requests, so values here
         * are whatever int the caller passes.
         */
        private int _isHlsAbr;
        private int _isLowLatency;

        private HYConstant.PULL_STREAM_REASON _reason;
        /**
         * A Vector of bit rates stored without copying, alongside a single chosen _bitRate.
         */
        private Vector<Integer> _bitRateList;
        private HYConstant.HyStreamMessage _streamMsg;

        private boolean _isOpenHDR;
        private Map<String, String> _extraParam;

        /**
         * Parameter order differs from field order. streamType, lineId and bitRate come before
         * streamId, and configMap sits near the end. gameId, isHlsAbr and isLowLatency are
         * consecutive ints, so swapped arguments compile silently.
         */
        public YCStartStream2(int streamType, int lineId, int bitRate,
                              long streamId, boolean autoBitrate,
                              int gameId, int isHlsAbr, int isLowLatency, HYConstant.PULL_STREAM_REASON reason,
                              Vector<Integer> bitRateList, HYConstant.HyStreamMessage streamMsg,
                              Map<String, String> configMap,boolean isOpenHDR, Map<String, String> extraParam) {
            _streamType = streamType;
            _lineId = lineId;
            _bitRate = bitRate;
            _streamId = streamId;
            _autoBitrate = autoBitrate;
            _gameId = gameId;
            _isHlsAbr = isHlsAbr;
            _isLowLatency = isLowLatency;
            _bitRateList = bitRateList;
            _streamMsg = streamMsg;
            _configMap = configMap;
            _reason = reason;
            _isOpenHDR = isOpenHDR;
            _extraParam = extraParam;
        }

        public int getStreamType() {
            return _streamType;
        }

        public int getLineId() {
            return _lineId;
        }

        public int getBitRate() {
            return _bitRate;
        }

        public long getStreamId() {
            return _streamId;
        }

        public boolean isAutoBitrate() {
            return _autoBitrate;
        }

        public int getGameId() {
            return _gameId;
        }

        public int getIsHlsAbr() {
            return _isHlsAbr;
        }

        public int getIsLowLatency() {
            return _isLowLatency;
        }

        public Map<String, String> getConfigMap() {
            return _configMap;
        }

        public Vector<Integer> getBitRateList() {
            return _bitRateList;
        }

        public HYConstant.PULL_STREAM_REASON getReason() {
            return _reason;
        }

        public HYConstant.HyStreamMessage getStreamMsg() {
            return _streamMsg;
        }

        public boolean isOpenHDR() {
            return _isOpenHDR;
        }

        public Map<String, String> getExtraParam() {
            return _extraParam;
        }

        @Override
        public int getMethodId() {
            // 701 matches START_STREAM2.
            return 701;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCStartStream2";
        }
    }

    public static class YCSwitchStream2 implements YCMethodRequest {
        private long _myStreamId;
        private long _targetStreamId;

        private int _lineId;
        private int _bitRate;
        private Map<String, String> _configMap;
        private boolean _autoBitrate;
        private int _streamType;
        private HYConstant.HyStreamMessage _streamMsg;
        private HYConstant.PULL_STREAM_REASON _pullStreamReason;
        private boolean _isOpenHDR;
        private Map<String, String> _reportMap;

        /**
         * Takes pullStreamReason before streamMsg, although the fields are assigned in the
         * opposite order. Both myStreamId and targetStreamId are long, so swapping them compiles.
         */
        public YCSwitchStream2(long myStreamId, long targetStreamId,
                               int lineId, int bitRate, Map<String, String> configMap, boolean autoBitrate, int streamType,
                               HYConstant.PULL_STREAM_REASON pullStreamReason, HYConstant.HyStreamMessage streamMsg, boolean isOpenHDR, Map<String, String> reportMap) {
            _myStreamId = myStreamId;
            _targetStreamId = targetStreamId;

            _lineId = lineId;
            _bitRate = bitRate;
            _configMap = configMap;
            _autoBitrate = autoBitrate;
            _streamType = streamType;
            _streamMsg = streamMsg;
            _pullStreamReason = pullStreamReason;
            _isOpenHDR = isOpenHDR;
            _reportMap = reportMap;
        }

        public long getMyStreamId() {
            return _myStreamId;
        }

        public long getTargetStreamId() {
            return _targetStreamId;
        }

        public int getLineId() {
            return _lineId;
        }

        public int getBitRate() {
            return _bitRate;
        }

        public boolean isAutoBitrate() {
            return _autoBitrate;
        }

        public Map<String, String> getConfigMap() {
            return _configMap;
        }

        public int getStreamType() {
            return _streamType;
        }

        public HYConstant.HyStreamMessage getStreamMsg() {
            return _streamMsg;
        }

        public boolean isOpenHDR() {
            return _isOpenHDR;
        }

        public HYConstant.PULL_STREAM_REASON getReason() {
            // Named getReason to match YCStartStream2, although the field is _pullStreamReason.
            return _pullStreamReason;
        }

        public Map<String, String> getReportMap() {
            return _reportMap;
        }

        @Override
        public int getMethodId() {
            // 702 matches SWITCH_STREAM2.
            return 702;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSwitchStream2";
        }

    }

    public static class YCSetStreamMessages implements YCMethodRequest {
        private long _streamId;
        private int _streamType;
        /**
         * Keyed by Integer, with one HyStreamMessage per key, stored by reference.
         */
        private Map<Integer, HYConstant.HyStreamMessage> _streamMsgs;

        public YCSetStreamMessages(long streamId, int streamType, Map<Integer, HYConstant.HyStreamMessage> streamMsgs) {
            _streamId = streamId;
            _streamType = streamType;
            _streamMsgs = streamMsgs;
        }

        public long getStreamId() {
            return _streamId;
        }

        public int getStreamType() {
            return _streamType;
        }

        public Map<Integer, HYConstant.HyStreamMessage> getStreamMsgs() {
            return _streamMsgs;
        }

        @Override
        public int getMethodId() {
            // 700 matches SET_STREAM_MESSAGES, the first of the 70x ids.
            return 700;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetStreamMessages";
        }
    }

    public static class YCRestartXp2pStream implements YCMethodRequest {

        private long _streamId;
        private int  _streamType;
        private String _url;

        public YCRestartXp2pStream(long streamId, int streamType, String url) {
            _streamId = streamId;
            _streamType = streamType;
            _url = url;
        }

        public long getStreamId() {
            return _streamId;
        }

        public int getStreamType() {
            return _streamType;
        }

        public String getUrl() {
            return _url;
        }

        @Override
        public int getMethodId() {
            // 703 matches RESTART_XP2P_STREAM.
            return 703;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCRestartXp2pStream";
        }
    }

    public static class YCSendStructuredMessage implements YCMethodRequest {
        /**
         * Public fields with no getters. data is a String here, unlike the byte array in
         * YCSendCommonData.
         */
        public long streamId;
        public int type;
        public String data;

        public YCSendStructuredMessage(long streamId, int type, String data) {
            this.streamId = streamId;
            this.type = type;
            this.data = data;
        }

        @Override
        public int getMethodId() {
            // 410 matches SEND_STRUCTURED_MSG.
            return 410;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSendStructuredMessage";
        }
    }

    public static class YCUpdateZennoRioInfo implements YCMethodRequest {
        public String mGameId;
        public String mGameType;
        public int mBitRate;
        public int mVideoFrameRate;

        /**
         * The bitrate and fps parameters land in mBitRate and mVideoFrameRate. gameId and gameType
         * are both strings, so their order matters.
         */
        public YCUpdateZennoRioInfo(String gameId, String gameType, int bitrate, int fps) {
            this.mGameId = gameId;
            this.mGameType = gameType;
            this.mBitRate = bitrate;
            this.mVideoFrameRate = fps;
        }

        @Override
        public int getMethodId() {
            // 540 matches UPDATE_CLOUD_GAME_INFO.
            return 540;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCUpdateZennoRioInfo";
        }
    }

    public static class YCRestartStream implements YCMethodRequest {
        public long streamId;
        public int streamType;
        public String url;
        public long presenterUid;
        public int lineId;
        public String ipList;
        public int bitrate;
        public boolean autoBitrate;
        public int gameId;
        public int isHlsAbr;
        public int isLowlatency;
        public boolean mute;
        public long tiedStreamId;
        public Map<String, String> configMap;
        public Vector<Integer> bitRateList;

        /**
         * lineId comes before bitrate, and ipList after it, so argument order differs from field
         * order. Many of the fifteen parameters are ints, so swaps compile.
         */
        public YCRestartStream(long streamId, int streamType, String url,
                               long presenterUid, int lineId,int bitrate,
                               String ipList, boolean autoBitrate, int gameId,
                               int isHlsAbr, int isLowlatency, boolean mute, long tiedStreamId, Map<String, String> configMap,
                               Vector<Integer> bitRateList) {
            this.streamId = streamId;
            this.streamType = streamType;
            this.url = url;
            this.presenterUid = presenterUid;
            this.lineId = lineId;
            this.bitrate = bitrate;
            this.ipList = ipList;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr =isHlsAbr;
            this.isLowlatency = isLowlatency;
            this.mute = mute;
            this.tiedStreamId = tiedStreamId;
            this.configMap = configMap;
            this.bitRateList = bitRateList;
        }

        @Override
        public int getMethodId() {
            // 802 matches RESTART_STREAM.
            return 802;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCRestartStream";
        }
    }

    public static class YCChangeAppIdTo implements YCMethodRequest {
        /**
         * An instance field, not static, so every request object holds its own copy of the same
         * tag string.
         */
        private final String TAG = "YCChangeAppIdTo";
        private int appId;
        private String appUa;

        public YCChangeAppIdTo(int appId, String appUa) {
            this.appId = appId;
            this.appUa = appUa;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppUa() {
            return appUa;
        }

        @Override
        public int getMethodId() {
            // 662 matches CHANGE_APPID.
            return 662;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetAIPLCModulePath implements YCMethodRequest {
        private final String TAG = "YCSetAIPLCModulePath";
        private String modelPath;
        /**
         * Passed in separately, not derived from modelPath.length(). The class does not check that
         * the two agree.
         */
        private int pathLen;
        private int modelType;

        public YCSetAIPLCModulePath(String modelPath, int pathLen, int modelType) {
            this.modelPath = modelPath;
            this.pathLen = pathLen;
            this.modelType = modelType;
        }

        public String getModelPath() {
            return modelPath;
        }

        public int getPathLen() {
            return pathLen;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            // 512 matches SET_AIPLCMODEL_PATH.
            return 512;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetAIPLCModulePathEx implements YCMethodRequest {
        private final String TAG = "YCSetAIPLCModulePathEx";
        private AssetManager assets;
        private String filename;
        private int modelType;

        /**
         * The asset-based variant replaces the path and length with an AssetManager and a file
         * name. The model type argument is the same.
         */
        public YCSetAIPLCModulePathEx(AssetManager assets, String filename, int modelType) {
            this.assets = assets;
            this.filename = filename;
            this.modelType = modelType;
        }

        public AssetManager getAssetManager() {
            return assets;
        }

        public String getFileName() {
            return filename;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            // 513 matches SET_AIPLCMODEL_PATH_EX.
            return 513;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCReportDownloadMeasure implements YCMethodRequest {
        /**
         * The tag has no YC prefix, unlike the class name.
         */
        private final String TAG = "ReportDownloadMeasure";
        private int bandwidth;

        public YCReportDownloadMeasure(int bandwidth) {
            this.bandwidth = bandwidth;
        }

        public int getBandwidth() {
            return bandwidth;
        }

        @Override
        public int getMethodId() {
            // 514 matches REPORT_DOWNLOAD_MEASURE.
            return 514;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetEnableAudioDecodedDataBack implements YCMethodRequest {
        private final String TAG = "SetEnableAudioDecodedDataBack";
        private boolean bValue;

        public YCSetEnableAudioDecodedDataBack(boolean bValue) {
            this.bValue = bValue;
        }

        /**
         * Returns the one boolean the class carries, named getValue rather than after the field.
         */
        public boolean getValue() {
            return bValue;
        }

        @Override
        public int getMethodId() {
            // 707 matches SET_AUDIO_DECODED_DATA_BACK, which sits in the 70x block with the stream
            // requests.
            return 707;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetAIModel implements YCMethodRequest {
        private final String TAG = "SetAIModel";
        private String modelPath;
        private int pathLen;
        private int modelType;

        /**
         * Same three arguments as the PLC path request. Only the id differs.
         */
        public YCSetAIModel(String modelPath, int pathLen, int modelType) {
            this.modelPath = modelPath;
            this.pathLen = pathLen;
            this.modelType = modelType;
        }

        public String getModelPath() {
            return modelPath;
        }

        public int getPathLen() {
            return pathLen;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            // 510 matches SET_AIMODEL_PATH.
            return 510;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetAIModelEx implements YCMethodRequest {
        private final String TAG = "SetAIModelEx";
        private AssetManager assets;
        private String filename;
        private int modelType;

        public YCSetAIModelEx(AssetManager assets, String filename, int modelType) {
            this.assets = assets;
            this.filename = filename;
            this.modelType = modelType;
        }

        public AssetManager getAssetManager() {
            return assets;
        }

        public String getFileName() {
            return filename;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            // 511 matches SET_AIMODEL_PATH_EX.
            return 511;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSignalStreamStatInfo implements YCMethodRequest {
        private final String TAG = "YCSignalStreamStatInfo";
        private long streamID;
        private long aveDelayInfo;
        private long maxDelayInfo;
        private long minDelayInfo;

        private long totalDelayCnt;
        private long largeDelayCnt;
        private long validDelayCnt;

        /**
         * The last three counts come in the order total, valid, large, while the fields are
         * declared total, large, valid. All are long, so passing large before valid compiles and
         * mixes them up.
         */
        public YCSignalStreamStatInfo(long streamID, long aveDelayInfo, long maxDelayInfo, long minDelayInfo,
                                      long totalDelayCnt, long validDelayCnt, long largeDelayCnt) {
            this.streamID = streamID;
            this.aveDelayInfo = aveDelayInfo;
            this.maxDelayInfo = maxDelayInfo;
            this.minDelayInfo = minDelayInfo;
            this.totalDelayCnt = totalDelayCnt;
            this.largeDelayCnt = largeDelayCnt;
            this.validDelayCnt = validDelayCnt;
        }

        public long getStreamId() {
            return streamID;
        }

        public long getAveDelayInfo() {
            return aveDelayInfo;
        }

        public long getMaxDelayInfo() {
            return maxDelayInfo;
        }

        public long getMinDelayInfo() {
            return minDelayInfo;
        }

        public long getTotalDelayCnt() {
            return totalDelayCnt;
        }

        public long getLargeDelayCnt() {
            return largeDelayCnt;
        }

        public long getValidDelayCnt() {
            return validDelayCnt;
        }

        @Override
        public int getMethodId() {
            // 277 matches REPORT_SIGNAL_STREAM_STAT.
            return 277;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSubscribeStream implements YCMethodRequest {
        private final String TAG = "YCSubscribeStream";
        private long streamId;
        private boolean subscribe;
        private boolean isVideo;

        /**
         * Two booleans in a row. Swapping subscribe and isVideo at a call site compiles silently.
         */
        public YCSubscribeStream(long streamId, boolean subscribe, boolean isVideo) {
            this.streamId = streamId;
            this.subscribe = subscribe;
            this.isVideo = isVideo;
        }

        public long getStreamId() {
            return streamId;
        }

        public boolean getSubscribe() {
            return subscribe;
        }

        public boolean isVideo() {
            return isVideo;
        }

        @Override
        public int getMethodId() {
            // 21 matches SET_SUBSCRIBE_STREAM.
            return 21;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCReportSetConfigInfo implements YCMethodRequest {
        private final String TAG = "YCReportSetConfigInfo";
        private long streamId;
        private int key;
        private String info;

        /**
         * Plain int constants, not an enum. getKey returns whatever int the caller passed, and
         * nothing limits it to 0–3.
         */
        public static final class ReportConfigInfoKey {
            public static final int publish_config = 0;
            public static final int play_config = 1;
            public static final int video_param = 2;
            public static final int audio_param = 3;
        }

        public YCReportSetConfigInfo(long streamID, int key, String info) {
            this.streamId = streamID;
            this.key = key;
            this.info = info;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getKey() {
            return key;
        }

        public String getInfo() {
            return info;
        }

        @Override
        public int getMethodId() {
            // 22 matches REPORT_CONFIG_INFO.
            return 22;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetAppPublishId implements YCMethodRequest {
        private final String TAG = "SetAppPublishId";
        private long mPublishid;

        public YCSetAppPublishId(long mPublishid) {
            this.mPublishid = mPublishid;
        }

        public long getPublishId() {
            return mPublishid;
        }

        @Override
        public int getMethodId() {
            // 353 matches SET_APP_PUBLISH_ID.
            return 353;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCEncoderStatistic implements YCMethodRequest {
        private long mStreamId;
        /**
         * String dimensions and Long fields are kept as two separate maps. Both are stored by
         * reference.
         */
        private Map<String, String> mDimensions;
        private Map<String, Long> mFields;

        public YCEncoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        @Override
        public int getMethodId() {
            // 360 matches STATISTIC_VIDEO_ENCODER. The decoder and render requests use 361 and
            // 362.
            return 360;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCEncoderStatistic";
        }
    }

    public static class YCDecoderStatistic implements YCMethodRequest {
        private long mStreamId;
        private Map<String, String> mDimensions;
        private Map<String, Long> mFields;

        public YCDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        @Override
        public int getMethodId() {
            // 361 matches STATISTIC_VIDEO_DECODER.
            return 361;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCDecoderStatistic";
        }
    }

    public static class YCRenderStatistic implements YCMethodRequest {
        private long mStreamId;
        private Map<String, String> mDimensions;
        private Map<String, Long> mFields;

        public YCRenderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 362 matches STATISTIC_VIDEO_RENDER.
            return 362;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCRenderStatistic";
        }
    }

    public static class YCJoinGroup implements YCMethodRequest {
        public String roomID;
        public long streamId;

        /**
         * Takes streamId first and roomID second, as YCJoinCommonGroup does.
         */
        public YCJoinGroup(long streamId, String roomID) {
            this.roomID = roomID;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 600 matches JOIN_GROUP.
            return 600;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCJoinGroup";
        }
    }

    public static class YCQuitGroup implements YCMethodRequest {
        public long streamId;

        public YCQuitGroup(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 661 matches QUIT_GROUP. It is not adjacent to JOIN_GROUP's 600.
            return 661;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCQuitGroup";
        }
    }

    public static class YCGetAutoStaticsData implements YCMethodRequest {
        private int appid;
        /**
         * public final, unlike the private fields beside it, so it can be read directly but not
         * reassigned.
         */
        public final long streamId;
        private int mAutoFlag;
        private int mFpsSwichtCnt;
        private int mDstFps;

        public YCGetAutoStaticsData(int appid, long streamId, int autoFlag, int fpsSwitchCnt, int dstFps) {
            this.appid = appid;
            this.streamId = streamId;
            this.mAutoFlag = autoFlag;
            // The fpsSwitchCnt parameter is stored in mFpsSwichtCnt and read back through
            // getFpsSwitchCnt.
            this.mFpsSwichtCnt = fpsSwitchCnt;
            this.mDstFps = dstFps;
        }

        public int getAppid() {
            return appid;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getAutoFlag() {
            return mAutoFlag;
        }

        public int getFpsSwitchCnt() {
            return mFpsSwichtCnt;
        }

        public int getDstFps() {
            return mDstFps;
        }

        @Override
        public int getMethodId() {
            // 273 matches GET_AUTO_STATICS_DATA. Despite the name, the class has no result slot
            // and reports asynchronous.
            return 273;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCGetAutoStaticsData";
        }
    }

    public static class YCStopCameraPublish implements YCMethodRequest {

        private final String TAG = "StopCameraPublish";
        private long mStreamId;

        public YCStopCameraPublish(long streamId) {
            this.mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 260 matches STOP_CAMERA_PUBLISH.
            return 260;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStartRawVideoPublish implements YCMethodRequest {

        private final String TAG = "StartRawVideoPublish";

        /**
         * All fields are public final, so a started request cannot be altered after construction.
         */
        public final long mStreamId;
        public final int mWidth;
        public final int mHeight;
        public final int mFps;
        public final int mKbps;
        public final boolean mIsHard;
        public final boolean mIsHEVC;
        public final boolean mIsTextureExt;
        public final boolean mIsLowDelay;

        /**
         * Four booleans in a row (isHard, isHEVC, isTextureExt, isLowDelay). Their order matters
         * because any permutation compiles.
         */
        public YCStartRawVideoPublish(long streamId, int width, int height, int fps, int kbps, boolean isHard, boolean isHEVC, boolean isTextureExt, boolean isLowDelay) {
            this.mStreamId = streamId;
            this.mWidth = width;
            this.mHeight = height;
            this.mFps = fps;
            this.mKbps = kbps;
            this.mIsHard = isHard;
                this.mIsHEVC = isHEVC;
                this.mIsTextureExt = isTextureExt;
                this.mIsLowDelay = isLowDelay;
        }


        @Override
        public int getMethodId() {
            // 261 matches START_RAWVIDEO_PUBLISH.
            return 261;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStopRawVideoPublish implements YCMethodRequest {

        private final String TAG = "StopRawVideoPublish";

        private long mStreamId;

        public YCStopRawVideoPublish(long streamId) {
            this.mStreamId = streamId;
        }


        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 262 matches STOP_RAWVIDEO_PUBLISH.
            return 262;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }


    public static class YCPushRawVideoData implements YCMethodRequest {

        private final String TAG = "PushRawVideoData";

        private long mStreamId;
        /**
         * The frame bytes are kept by reference. Reusing the buffer before the request is consumed
         * changes its contents.
         */
        public byte[] mData;
        public long mTimestampInMs;
        public int mFmtType;
        public byte[] mExtraData;

        public YCPushRawVideoData(long streamId, byte[] data, long timestampInMs, int fmtType, byte[] extraData) {
            this.mStreamId = streamId;
            this.mData = data;
            this.mTimestampInMs = timestampInMs;
            this.mFmtType = fmtType;
            this.mExtraData = extraData;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 263 matches PUSH_RAWVIDEO_DATA.
            return 263;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous, like the RGBA and texture pushes below.
            return false;
        }
    }

    public static class YCPushRGBAVideoData implements YCMethodRequest {

        private final String TAG = "PushRGBAVideoData";

        private long mStreamId;

        public byte[] mData;
        public long mTimestampInMs;
        public int mFmtType;
        public byte[] mExtraData;
        public int mWidth;
        public int mHeight;

        /**
         * width and height follow fmtType but come before extraData, an order that differs from
         * the field declarations.
         */
        public YCPushRGBAVideoData(long streamId, byte[] data, long timestampInMs, int fmtType, int width, int height, byte[] extraData) {
            this.mStreamId = streamId;
            this.mData = data;
            this.mTimestampInMs = timestampInMs;
            this.mFmtType = fmtType;
            this.mWidth = width;
            this.mHeight = height;
            this.mExtraData = extraData;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 274 matches PUSH_RGBAVIDEO_DATA.
            return 274;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    public static class YCPushVideoTexture implements YCMethodRequest {

        private final String TAG = "PushVideoTexture";

        /**
         * There are no getters. These fields are package-private, so only classes in
         * com.dallevex.sdk.live can read them.
         */
        long streamId;
        int textureId;
        int width;
        int height;
        int rotation;
        long timestamp;
        /**
         * The matrix array is kept by reference, with no length check.
         */
        float[] matrix;
        byte[] extraData;

        public YCPushVideoTexture(long streamId, int textureId, int width, int height, int rotation, long timestamp, float[] matrix, byte[] extraData) {
            this.streamId = streamId;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.matrix = matrix;
            this.extraData = extraData;
        }
        @Override
        public int getMethodId() {
            // 265 matches PUSH_VIDEO_TEXTURE.
            return 265;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    public static class YCForceKeyFrame implements YCMethodRequest {

        private final String TAG = "ForceKeyFrame";

        public final long mStreamId;

        public YCForceKeyFrame(long streamId) {
            this.mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 264 matches FORCE_KEY_FRAME.
            return 264;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCGetVideoRenderPts implements YCMethodRequest {

        private long streamId;
        /**
         * Starts at 257 (GET_VIDEO_RENDER_PTS), but setMethodId can replace it, and getMethodId
         * returns whatever is stored.
         */
        private int methodId = 257;

        /**
         * Result slot. It reads 0 until setRenderPts stores a value.
         */
        private long renderPts;

        public YCGetVideoRenderPts(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return streamId;
        }

        public void setRenderPts(long renderPts) {
            this.renderPts = renderPts;
        }

        public long getRenderPts() {
            return renderPts;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCGetVideoRenderPts";
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous and carries a result slot, like the other getters in this file
            // that do so.
            return false;
        }
    }

    public static class YCSetVoiceFadein implements YCMethodRequest {

        private long uid;
        private int speed;

        /**
         * Keyed by a uid rather than a stream id. speed is an int with no range check here.
         */
        public YCSetVoiceFadein(long uid, int speed) {
            this.uid = uid;
            this.speed = speed;
        }

        public long getUid() {
            return uid;
        }

        public int getSpeed() {
            return speed;
        }

        @Override
        public int getMethodId() {
            // 258 matches SET_VOICE_FADEIN.
            return 258;
        }

        @Override
        public String getTag() {
            return "YCSetVoiceFadein";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCCloudStreamTaskModify implements YCMethodRequest {
        /**
         * Package-private and not final, so code in the same package can replace the request
         * object after construction.
         */
        HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq;

        public YCCloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq req) {
            this.cloudStreamTaskModifyReq = req;
        }

        public HYConstant.CloudStreamTaskModifyReq getCloudStreamTaskModifyReq() {
            return cloudStreamTaskModifyReq;
        }

        @Override
        public int getMethodId() {
            // 302 matches CLOUDSTREAM_TASK_MODIFY.
            return 302;
        }

        @Override
        public String getTag() {
            return "YCCloudStreamTaskModify";
        }

        @Override
        public boolean isAsync() {
            // Both cloud-stream task requests report synchronous.
            return false;
        }
    }

    public static class YCCloudStreamTaskModifyCommon implements YCMethodRequest {
        HYConstant.CloudStreamTaskModifyCommonReq cloudStreamTaskModifyCommonReq;

        public YCCloudStreamTaskModifyCommon(HYConstant.CloudStreamTaskModifyCommonReq req) {
            this.cloudStreamTaskModifyCommonReq = req;
        }

        public HYConstant.CloudStreamTaskModifyCommonReq getCloudStreamTaskModifyCommonReq() {
            return cloudStreamTaskModifyCommonReq;
        }

        @Override
        public int getMethodId() {
            // 303 matches CLOUDSTREAM_TASK_MODIFY_COMMON.
            return 303;
        }

        @Override
        public String getTag() {
            return "YCCloudStreamTaskModifyCommon";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    public static class YCSetVoiceRoomConfig implements YCMethodRequest {
        private HYConstant.HYVoiceRoomConfig voiceRoomConfigConfig;

        public YCSetVoiceRoomConfig(HYConstant.HYVoiceRoomConfig voiceRoomConfig) {
            this.voiceRoomConfigConfig = voiceRoomConfig;
        }

        /**
         * Returns the field voiceRoomConfigConfig, whose name repeats Config.
         */
        public HYConstant.HYVoiceRoomConfig getVoiceRoomConfig() {
            return voiceRoomConfigConfig;
        }

        @Override
        public int getMethodId() {
            // 325 matches SET_VOICE_ROOM_CONFIG.
            return 325;
        }

        @Override
        public String getTag() {
            return "YCSetVoiceRoomConfig";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    public static class YCGetMediaProxy implements YCMethodRequest {
        private long mRoomId;
        private long mStreamId;
        private HYConstant.HYVoiceRoomLoginConfig mConfig;


        public YCGetMediaProxy(long mRoomId, long mStreamId, HYConstant.HYVoiceRoomLoginConfig config) {
            this.mRoomId = mRoomId;
            this.mStreamId = mStreamId;
            mConfig = config;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        /**
         * The getter name says down-stream, but it returns the HYVoiceRoomLoginConfig passed to
         * the constructor.
         */
        public HYConstant.HYVoiceRoomLoginConfig getVoiceRoomDownStreamConfig() {
            return mConfig;
        }

        @Override
        public int getMethodId() {
            // 326 matches GET_MEDIA_PROXY. The request reports asynchronous and has no result
            // slot.
            return 326;
        }

        @Override
        public String getTag() {
            return "YCGetMediaProxy";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    public static class YCLeaveMediaProxy implements YCMethodRequest {
        private long mRoomId;
        private long mStreamId;
        public YCLeaveMediaProxy(long roomId, long streamId) {
            this.mRoomId = roomId;
            this.mStreamId = streamId;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 327 matches LEAVE_MEDIA_PROXY.
            return 327;
        }

        @Override
        public String getTag() {
            return "YCLeaveMediaProxy";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    public static class YCVoiceRoomMuteSpecificUser implements YCMethodRequest {
        private long mRoomId;
        private long mUid;
        private long mSessionId;
        private boolean mMute;
        /**
         * roomId, uid and sessionId are all long, so their order must be kept, since swaps
         * compile.
         */
        public YCVoiceRoomMuteSpecificUser(long roomId, long uid, long sessionId, boolean mute) {
            this.mRoomId = roomId;
            this.mUid = uid;
            this.mSessionId = sessionId;
            this.mMute = mute;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public long getUid() {
            return mUid;
        }

        public long getSessionId() {
            return mSessionId;
        }

        public boolean getIsMute() {
            return mMute;
        }

        @Override
        public int getMethodId() {
            // 328 matches MUTE_SPECIFIC_USER.
            return 328;
        }

        @Override
        public String getTag() {
            return "YCVoiceRoomMuteSpecificUser";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCVoiceRoomMuteAllUser implements YCMethodRequest {
        private long mRoomId;
        private boolean mMute;
        public YCVoiceRoomMuteAllUser(long roomId, boolean mute) {
            this.mRoomId = roomId;
            this.mMute = mute;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public boolean getIsMute() {
            return mMute;
        }

        @Override
        public int getMethodId() {
            // 329 matches MUTE_ALL_USER.
            return 329;
        }

        @Override
        public String getTag() {
            return "YCVoiceRoomMuteAllUser";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCOpenAudioUploadChannel implements YCMethodRequest {
        private long mRoomId;
        private boolean mIsStart;
        public YCOpenAudioUploadChannel(long roomId, boolean isStart) {
            this.mRoomId = roomId;
            this.mIsStart = isStart;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public boolean getIsStart() {
            return mIsStart;
        }

        @Override
        public int getMethodId() {
            // 330 matches OPEN_AUDIO_UPLOAD_CHANNEL.
            return 330;
        }

        @Override
        public String getTag() {
            return "YCOpenAudioUploadChannel";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCRtmpFlowControlPolicy implements YCMethodRequest {

        int policy;
        long streamId;

        /**
         * Takes streamId then policy, although the assignments run policy first. Order of
         * assignment has no effect here.
         */
        public YCRtmpFlowControlPolicy(long streamId, int policy) {
            this.policy = policy;
            this.streamId = streamId;
        }

        public int getPolicy() {
            return policy;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            // 318 matches SET_RTMP_POLICY.
            return 318;
        }

        @Override
        public String getTag() {
            return "YCRtmpFlowControlPolicy";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }


    public static class YCRtmpReconnection implements YCMethodRequest {

        long streamId;
        byte[] url;

        public YCRtmpReconnection(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        @Override
        public int getMethodId() {
            // 319 matches SEND_RTMP_RECONNECTION.
            return 319;
        }

        @Override
        public String getTag() {
            return "YCRtmpReconnection";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }


    public static class YCSwitchStream implements YCMethodRequest{
        /**
         * Package-private fields with no getters, so only classes in this package can read them.
         */
        long myStreamId;
        long targetStreamId;
        int lineId;
        int codeRate;
        String playUrl;
        List<String> flvIpList;
        Map<String, String> p2pMap;
        /**
         * An int here, where YCSwitchStream2 uses a boolean for the same idea.
         */
        int autoBitrate;
        HYConstant.PULL_STREAM_REASON pullStreamReason;

        public YCSwitchStream(long myStreamId, long targetStreamId, int lineId, int codeRate, String playUrl, List<String> flvIpList, Map<String, String> p2pMap, int autoBitrate, HYConstant.PULL_STREAM_REASON pullStreamReason) {
            this.myStreamId = myStreamId;
            this.targetStreamId = targetStreamId;
            this.lineId = lineId;
            this.codeRate = codeRate;
            this.playUrl = playUrl;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.autoBitrate = autoBitrate;
            this.pullStreamReason = pullStreamReason;
        }

        @Override
        public int getMethodId() {
            // 350 matches SWITCH_STREAM.
            return 350;
        }

        @Override
        public String getTag() {
            return "SwitchStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCSwitchVodStream implements YCMethodRequest{
        long myStreamId;
        long targetStreamId;
        int lineId;
        int codeRate;
        String playUrl;
        List<String> flvIpList;
        Map<String, String> p2pMap;
        int autoBitrate;
        /**
         * An int, where YCSwitchStream takes the HYConstant.PULL_STREAM_REASON enum.
         */
        int pullStreamReason;

        public YCSwitchVodStream(long myStreamId, long targetStreamId, int lineId, int codeRate, String playUrl, List<String> flvIpList, Map<String, String> p2pMap, int autoBitrate, int pullStreamReason) {
            this.myStreamId = myStreamId;
            this.targetStreamId = targetStreamId;
            this.lineId = lineId;
            this.codeRate = codeRate;
            this.playUrl = playUrl;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.autoBitrate = autoBitrate;
            this.pullStreamReason = pullStreamReason;
        }

        @Override
        public int getMethodId() {
            // 354 matches SWITCH_VOD_STREAM.
            return 354;
        }

        @Override
        public String getTag() {
            return "SwitchVodStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCUpdateAutoBitrateStreams implements YCMethodRequest{


        long streamId;
        /**
         * Integer keys map to HYLivePlayer.HyAutoBitrateStreamParam entries. The map is stored by
         * reference.
         */
        Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streams;

        public YCUpdateAutoBitrateStreams(long streamId,Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streams) {
            this.streamId = streamId;
            this.streams = streams;
        }


        @Override
        public int getMethodId() {
            // 351 matches UPDATE_AUTO_BITRATE_STREAMS.
            return 351;
        }

        @Override
        public String getTag() {
            return "UpdateAutoBitrateStreams";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCStartOBStream implements YCMethodRequest{

        //播放器streamID
        long playerId;
        List<String> flvIpList;
        long anchorUID;
        int codeRate;
        int columns;
        int gridHeight;
        int gridWidth;
        int lineId;
        Map<String, String> p2pMap;
        int rows;
        int streamType;
        String playUrl;
        float x;
        float y;
        float scale;


        /**
         * Fifteen arguments. columns, gridHeight and gridWidth are consecutive ints, and rows is
         * separated from columns by lineId and p2pMap, so order mistakes compile silently.
         */
        public YCStartOBStream(long playerId, List<String> flvIpList, long anchorUID, int codeRate, int columns, int gridHeight, int gridWidth, int lineId, Map<String, String> p2pMap, int rows, int streamType, String playUrl, float x, float y, float scale) {
            this.playerId = playerId;
            this.flvIpList = flvIpList;
            this.anchorUID = anchorUID;
            this.codeRate = codeRate;
            this.columns = columns;
            this.gridHeight = gridHeight;
            this.gridWidth = gridWidth;
            this.lineId = lineId;
            this.p2pMap = p2pMap;
            this.rows = rows;
            this.streamType = streamType;
            this.playUrl = playUrl;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public int getMethodId() {
            // 401 matches START_OB_STREAM.
            return 401;
        }

        @Override
        public String getTag() {
            return "StartOBStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStopOBStream implements YCMethodRequest {

        long playerId;

        public YCStopOBStream(long playerId) {
            this.playerId = playerId;
        }


        @Override
        public int getMethodId() {
            // 402 matches STOP_OB_STREAM.
            return 402;
        }

        @Override
        public String getTag() {
            return "StopOBStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCTransformOBStream implements YCMethodRequest {

        /**
         * Repeats playerId and the three float layout fields of YCStartOBStream, without the
         * stream details.
         */
        long playerId;
        float x;
        float y;
        float scale;

        public YCTransformOBStream(long playerId, float x, float y, float scale) {
            this.playerId = playerId;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public int getMethodId() {
            // 403 matches TRANSFORM_OB_STREAM.
            return 403;
        }

        @Override
        public String getTag() {
            return "TransformOBStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCStartRecord implements YCMethodRequest{


        private int video_pts;
        private int before_ms;
        private int after_ms;
        private String path;
        private long streamId;

        /**
         * before_ms and after_ms are adjacent ints, and video_pts is an int too. Argument order
         * decides which value goes where.
         */
        public YCStartRecord(int video_pts, int before_ms, int after_ms, String path, long streamId) {
            this.video_pts = video_pts;
            this.before_ms = before_ms;
            this.after_ms = after_ms;
            this.path = path;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 19 matches START_RECORD.
            return 19;
        }

        @Override
        public String getTag() {
            return "YCStartRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getVideo_pts() {
            return video_pts;
        }

        public int getBefore_ms() {
            return before_ms;
        }

        public int getAfter_ms() {
            return after_ms;
        }

        public String getPath() {
            return path;
        }

        public long getStreamId() {
            return streamId;
        }
    }

    public static class YCSetRecorderConfigs implements YCMethodRequest {

        private String cachedir;
        private int cacheseconds;
        private long streamid;

        /**
         * Takes the directory, then the seconds, then the stream id, the same order as the fields.
         */
        public YCSetRecorderConfigs(String cachedir, int cacheseconds, long streamid) {
            this.cachedir = cachedir;
            this.cacheseconds = cacheseconds;
            this.streamid = streamid;
        }

        @Override
        public int getMethodId() {
            // 18 matches SET_RECORDER_CONFIGS.
            return 18;
        }

        @Override
        public String getTag() {
            return "YCSetRecorderConfigs";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getRecorderCacheDir() {
            return cachedir;
        }

        public int getCacheseconds() {
            return cacheseconds;
        }

        public long getStreamid() {
            return streamid;
        }
    }


    public static class YCGetRecordParams implements YCMethodRequest {

        /**
         * Has a single constant, so getParamType returns 0 unless more constants are added.
         */
        public enum ParamsType {
            E_VOD_GET_CATCH_DURATION
        }

        private long streamId;
        /**
         * Starts at 322 (GET_RECORD_PARAMS), and setMethodId can replace it.
         */
        private int methodId = 322;

        /**
         * Result slot. It reads 0 until setParam stores a value.
         */
        private long param;
        private ParamsType paramType;

        public YCGetRecordParams(long streamId,ParamsType paramType) {
            this.streamId = streamId;
            this.paramType = paramType;
        }

        public long getStreamId() {
            return streamId;
        }

        public void setParam(long param) {
            this.param = param;
        }

        public long getParam() {
            return param;
        }

        public int getParamType() {
            return paramType.ordinal();
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCGetRecordParams";
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous, consistent with the result slot above.
            return false;
        }
    }

    public static class YCGetCapacities implements YCMethodRequest {

        private long value;
        private long defaultValue;
        String key;

        /**
         * defaultValue is stored as given but does not seed value.
         */
        public YCGetCapacities(long defaultValue,String key) {
            this.defaultValue = defaultValue;
            this.key = key;
        }

        public long getValue() {
            // Returns 0 before setValue runs, even when defaultValue is, say, 5. Callers wanting
            // the default must read getDefaultValue themselves.
            return value;
        }

        public long getDefaultValue() {
            return defaultValue;
        }

        public String getKey() {
            return key;
        }

        public void setValue(long value) {
            this.value = value;
        }


        @Override
        public int getMethodId() {
            // 352 matches GET_CAPACITIES.
            return 352;
        }

        @Override
        public String getTag() {
            return "YCGetCapacities";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }
    public static class YCStartCameraPublish implements YCMethodRequest {
        private final String TAG = "StartCameraPublish";
        private long mStreamId;

        public YCStartCameraPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 0x103 is 259, which matches START_CAMERA_PUBLISH.
            return 0x103;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    public static class YCStopMicPublish implements YCMethodRequest {
        private final String TAG = "stopMicPublish";

        /**
         * The getter is declared above the field it returns, which Java allows.
         */
        public long getStreamId() {
            return mStreamId;
        }

        private long mStreamId;

        public YCStopMicPublish(long streamId) {
            mStreamId = streamId;
        }

        public int getMethodId() {
            // 0x77 is 119, which matches STOP_MIC_PUBLISH.
            return 0x77;
        }

        public boolean isAsync() {
            return true;
        }

        public String getTag() {
            return TAG;
        }

    }

    public static class YCStartMicPublish implements YCMethodRequest {
        private final String TAG = "startMicPublish";
        private long mStreamId;

        public YCStartMicPublish(long streamId) {
            mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 0x76 is 118, which matches START_MIC_PUBLISH.
            return 0x76;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCStopAudioSaveLocal implements YCMethodRequest {
        private final String TAG = "stopAudioSaveLocal";
        private long mStreamId;

        public YCStopAudioSaveLocal(long streamId) {
            mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 0x7b is 123, which matches STOP_AUDIO_SAVE_LOCAL.
            return 0x7b;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCStartAudioSaveLocal implements YCMethodRequest {
        private final String TAG = "startAudioSaveLocal";
        private long mStreamId;
        private String mPath;

        /**
         * The path is kept as a String here, not encoded to bytes as the preload and realtime
         * cache paths are.
         */
        public YCStartAudioSaveLocal(long streamId, String path) {
            mStreamId = streamId;
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // 0x7a is 122, which matches START_AUDIO_SAVE_LOCAL.
            return 0x7a;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetVoiceVolume implements YCMethodRequest {
        private long streamId;
        private int volume;

        public YCSetVoiceVolume(long streamId, int volume) {
            this.streamId = streamId;
            this.volume = volume;
        }

        @Override
        public int getMethodId() {
            // 231 matches SET_VOICE_VOLUME.
            return 231;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetVoiceVolume";
        }

        public long getStreamId() {
            return streamId;
        }

        public int getVolume() {
            return volume;
        }
    }





    public static class YCTieAVStream implements YCMethodRequest {
        private long videoStreamId;

        private long audioStreamId;

        /**
         * Starts at 246 (TIE_AVSTREAM), and setMethodId can replace it.
         */
        private int methodId = 246;

        /**
         * Video id first, audio id second. Both are long, so a swap compiles.
         */
        public YCTieAVStream(long videoStreamId, long audioStreamId) {
            this.videoStreamId = videoStreamId;
            this.audioStreamId = audioStreamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCTieAVStream";
        }

        public long getVideoStreamId() {
            return videoStreamId;
        }

        public void setMethodId(int methodId){
            this.methodId = methodId;
        }

        public long getAudioStreamId() {
            return audioStreamId;
        }
    }

    public static class YCSetUserInfo implements YCMethodRequest {
        private final String TAG = "SetUserInfo";
        private  int mAppid;
        private long mUserUid;
        private int mWanIp;
        private int mWanIsp;
        /**
         * final, unlike the mutable methodId in many sibling classes. This class has no
         * setMethodId, so it always reports 245.
         */
        private final int methodID = 245;
        private int mAreaType;
        private byte[] mToken;
        private int mTokenType;

        public int getAppid() {
            return mAppid;
        }


        public int getTokenType() {
            return mTokenType;
        }


        public byte[] getToken() {
            return mToken;
        }


        public long getUserUid() {
            return mUserUid;
        }


        public int getWanIp() {
            return mWanIp;
        }


        public int getWanIsp() {
            return mWanIsp;
        }


        public int getAreaType() {
            return mAreaType;
        }

        public void setAppid(int appid) {
            mAppid = appid;
        }

        public void setTokenType(int tokenType) {
            mTokenType = tokenType;
        }

        /**
         * The getter comes before its field, mAppSrc, which is declared just below.
         */
        public String getAppSrc() {
            return mAppSrc;
        }

        private String mAppSrc;

        /**
         * appSrc is the second parameter but is assigned last. The field setters allow every value
         * except appSrc to be replaced after construction.
         */
        public YCSetUserInfo(int Appid, String appSrc, long UserUid, int WanIp, int WanIsp, int AreaType,
                   byte[] Token, int TokenType) {
            mAppid = Appid;
            mUserUid = UserUid;
            mWanIp = WanIp;
            mWanIsp = WanIsp;
            mAreaType = AreaType;
            mToken = Token;
            mTokenType = TokenType;
            mAppSrc = appSrc;
        }

        public int getMethodId() {
            return methodID;
        }

        public boolean isAsync() {
            return true;
        }

        public String getTag() {
            return TAG;
        }


        public void setUserUid(long userUid) {
            mUserUid = userUid;
        }


        public void setWanIp(int wanIp) {
            mWanIp = wanIp;
        }


        public void setWanIsp(int wanIsp) {
            mWanIsp = wanIsp;
        }


        public void setAreaType(int areaType) {
            mAreaType = areaType;
        }


        public void setToken(byte[] token) {
            mToken = token;
        }
    }

    public static class YCVodSetMaxCacheTime implements YCMethodRequest {
        /**
         * Starts at 272 (VOD_SET_MAX_CACHE_TIME), and setMethodId can replace it.
         */
        private int methodId = 272;
        private long streamId;
        private int timeInMs;
        private byte[] url;

        public YCVodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {
            this.streamId = streamId;
            this.timeInMs = timeInMs;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodSetMaxCacheTime";
        }

        public long getStreamId() {
            return streamId;
        }

        /**
         * Returns timeInMs, in milliseconds per the field name.
         */
        public int getTime() {
            return timeInMs;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId){
            this.methodId = methodId;
        }
    }

    public static class YCVodSetLoopPlay implements YCMethodRequest {
        /**
         * Starts at 270 (VOD_SET_LOOP_PLAY), and setMethodId can replace it.
         */
        private int methodId = 270;
        private long streamId;
        private boolean bLoop;
        private byte[] url;

        public YCVodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {
            this.streamId = streamId;
            this.bLoop = bLoop;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodSetLoopPlay";
        }

        public long getStreamId() {
            return streamId;
        }

        public boolean getbLoop() {
            return bLoop;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodSetTrickPlaySpeed implements YCMethodRequest {

        private long streamId;

        /**
         * An int speed with no scale defined in this class. It is passed on unchanged.
         */
        private int playSpeed;

        private byte[] url;

        /**
         * Starts at 256 (VOD_SET_TRICK_PLAY_SPEED), and setMethodId can replace it.
         */
        private int methodId = 256;

        public YCVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
            this.streamId = streamId;
            this.playSpeed = playSpeed;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodSetTrickPlaySpeed";
        }

        public long getStreamId() {
            return streamId;
        }

        public int getPlaySpeed() {
            return playSpeed;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodSetPlaybackMode implements YCMethodRequest {

        /**
         * Starts at 250 (SET_PLAYBACK_MODE), and setMethodId can replace it.
         */
        private int methodId = 250;
        private long streamId;
        /**
         * The field type is the nested enum playMode, declared further down, and shares its name.
         */
        private playMode playMode;
        private byte[] url;

        public YCVodSetPlaybackMode(long streamId, playMode playMode, byte[] url) {
            this.streamId = streamId;
            this.playMode = playMode;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodSstPlaybackMode";
        }

        /**
         * getPlayMode sends ordinals 0 to 3 in this order. Reordering or inserting constants
         * changes the numbers sent.
         */
        public enum playMode {
            E_VOD_AUDIO_VIDEO_PLAYBACK,	// 播放音视频

            E_VOD_AUDIO_ONLY_PLAYBACK,

            E_VOD_VIDEO_ONLY_PLAYBACK,		// 只播放视频；

            E_VOD_AUDIO_BACKGROUD_PLAYBACK
        }

        public long getStreamId() {
            return streamId;
        }

        public int getPlayMode() {
            // Ordinal of the mode. For example, E_VOD_VIDEO_ONLY_PLAYBACK gives 2. A null mode
            // throws here.
            return playMode.ordinal();
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodSeek implements YCMethodRequest {
        /**
         * Starts at 249 (GET_VOD_SEEK), and setMethodId can replace it.
         */
        private int methodId = 249;
        private long streamId;
        /**
         * A long target time. Its unit is not stated in this class.
         */
        private long playbackTime;
        private byte[] url;

        public YCVodSeek(long streamId, long playbackTime, byte[] url) {
            this.streamId = streamId;
            this.playbackTime = playbackTime;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodSeek";
        }

        public long getStreamId() {
            return streamId;
        }

        public long getPlaybackTime() {
            return playbackTime;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodUpdateUrl implements YCMethodRequest {
        /**
         * Starts at 275 (GET_VOD_UPDATE_URL), and setMethodId can replace it.
         */
        private int methodId = 275;
        private long streamId;
        private byte[] url;
        /**
         * Package-private with no getter, so only this package can read the configs.
         */
        Map<String, String> configs;

        public YCVodUpdateUrl(long streamId, byte[] url, Map<String, String> configs) {
            this.streamId = streamId;
            this.url = url;
            this.configs = configs;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodUpdateUrl";
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodGetParams implements YCMethodRequest {

        /**
         * getParamType sends ordinals 0 to 4 in this order. E_VOD_GET_PLAYED_TIME gives 3.
         */
        public enum ParamsType {
            E_VOD_GET_UNKNOWN,		// 未定义
            E_VOD_GET_PLAYER_STATE,
            E_VOD_GET_TOTAL_TIME,
            E_VOD_GET_PLAYED_TIME,
            E_VOD_GET_PLAYER_INFO
        }
        /**
         * Starts at 248 (GET_VOD_PARAMS), and setMethodId can replace it.
         */
        private int methodId = 248;
        private long streamId;
        private ParamsType paramType;
        private byte[] url;
        /**
         * Result slot. It reads 0 until setParam stores a value.
         */
        private long param;

        public YCVodGetParams(long streamId, ParamsType paramType, byte[] url) {
            this.streamId = streamId;
            this.paramType = paramType;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous, consistent with the result slot.
            return false;
        }

        @Override
        public String getTag() {
            return "YCVodGetParams";
        }

        public long getStreamId() {
            return streamId;
        }

        public int getParamType() {
            return paramType.ordinal();
        }

        public byte[] getUrl() {
            return url;
        }

        public void setParam(long param) {
            this.param = param;
        }

        public long getParam() {
            return param;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCGetPlayCodeRate implements YCMethodRequest {
        /**
         * Starts at 317 (GET_PLAY_CODE_RATE), and setMethodId can replace it.
         */
        private int methodId = 317;
        private long streamId;
        /**
         * Result slot. It is not set by the constructor, so it reads 0 until setCodeRate runs.
         */
        private long codeRate;
        private byte[] url;

        public YCGetPlayCodeRate(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        @Override
        public String getTag() {
            return "YCGetPlayCodeRate";
        }

        public long getStreamId() {
            return streamId;
        }

        public long getCodeRate() {
            return codeRate;
        }

        /**
         * The argument is named result, which reflects its use as the query's answer.
         */
        public void setCodeRate(long result) {
            this.codeRate = result;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCSetPlayCodeRate implements YCMethodRequest {
        /**
         * Starts at 316 (SET_PLAY_CODE_RATE), one below the matching get id.
         */
        private int methodId = 316;
        private long streamId;
        private long codeRate;
        private byte[] url;

        /**
         * Takes the URL before the code rate, although fields are listed in the other order.
         */
        public YCSetPlayCodeRate(long streamId, byte[] url, long codeRate) {
            this.streamId = streamId;
            this.codeRate = codeRate;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetPlayCodeRate";
        }

        public long getStreamId() {
            return streamId;
        }

        public long getCodeRate() {
            return codeRate;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCPauseStream implements YCMethodRequest {
        /**
         * Starts at 247 (PAUSE_STREAM), and setMethodId can replace it.
         */
        private int methodId = 247;
        private long streamId;
        private boolean bPause;
        private long cacheTimeInMs;
        private byte[] url;
        private boolean bPauseDownload;

        /**
         * bPause and bPauseDownload are both boolean, separated by the cache time and URL, so
         * order matters at call sites.
         */
        public YCPauseStream(long streamId, boolean bPause, long cacheTimeInMs, byte[] url, boolean bPauseDownload) {
            this.streamId = streamId;
            this.bPause = bPause;
            this.cacheTimeInMs = cacheTimeInMs;
            this.url = url;
            this.bPauseDownload = bPauseDownload;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCPauseStream";
        }

        public long getStreamId() {
            return streamId;
        }
        public long getCacheTimeInMs() {
            return cacheTimeInMs;
        }
        public boolean getbPause() {
            return bPause;
        }
        public boolean getbPauseDownload() {
            return bPauseDownload;
        }
        public byte[] getUrl() {
            return url;
        }
        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCStopHuyaStream implements YCMethodRequest {
        /**
         * Starts at 255, the value of its interface constant, and setMethodId can replace it.
         */
        private int methodId = 255;
        private long streamId;

        public YCStopHuyaStream(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCStopHuyaStream";
        }

        public long getStreamId() {
            return streamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVideoEnhanceReport implements YCMethodRequest {
        /**
         * Public counters that the constructor leaves at 0. They are filled by direct assignment,
         * and totalCount is not computed from the others.
         */
        public int large200Count;
        public int less200Count;
        public int less150Count;
        public int less30Count;
        public int totalCount;
        private String api;
        private String microchips;
        private String features;
        private long streamId;
        /**
         * final, so this report cannot be re-routed by id.
         */
        private final int methodId = 281;


        /**
         * The three strings (api, microchips, features) share a type, so their order must be kept.
         */
        public YCVideoEnhanceReport(long streamId, String api, String microchips, String features) {
            this.streamId = streamId;
            this.api = api;
            this.microchips = microchips;
            this.features = features;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVideoEnhanceReport";
        }

        public long getStreamId() {
            return streamId;
        }

        public String getApi() {
            return api;
        }

        public String getMicrochips() {
            return microchips;
        }

        public String getFeatures() {
            return features;
        }

    }

    public static class YCVodPreloadToPlaying implements YCMethodRequest {
        /**
         * Starts at 284 (VOD_PRELOAD_TO_PLAYING), and setMethodId can replace it.
         */
        private int methodId = 284;
        private long streamId;

        public YCVodPreloadToPlaying(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodPreloadToPlaying";
        }

        public long getStreamId() {
            return streamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodStopPreload implements YCMethodRequest {
        /**
         * Starts at 283 (VOD_STOP_PRELOAD), and setMethodId can replace it.
         */
        private int methodId = 283;
        private long streamId;

        public YCVodStopPreload(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodStopPreload";
        }

        public long getStreamId() {
            return streamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCVodSetGlobalCacheConfig implements YCMethodRequest {
        /**
         * Integer-to-Integer configuration with no stream id, kept by reference.
         */
        private Map<Integer, Integer> config;

        public YCVodSetGlobalCacheConfig(Map<Integer, Integer> config) {
            this.config = config;
        }

        @Override
        public int getMethodId() {
            // 282 matches VOD_SET_GLOBAL_CACHE_TIME.
            return 282;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodSetGlobalCacheConfig";
        }

        public Map<Integer, Integer> getConfig() {
            return config;
        }
    }

    public static class YCVodPreload implements YCMethodRequest {
        /**
         * Starts at 280 (VOD_PRELOAD), and setMethodId can replace it.
         */
        private int methodId = 280;
        private int streamType;
        private byte[] url;
        private int coderate;
        private List<String> flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private HyVodPlayerTsInfo tsInfo;
        private int maxPreloadTime;
        private boolean needPreDecode;
        private boolean autoBitrate;

        /**
         * The first seven parameters mirror YCAddPreload. After them come maxPreloadTime,
         * needPreDecode and autoBitrate, instead of that class's cache time, whole-video flag and
         * keep time.
         */
        public YCVodPreload(int streamType, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId,
                            HyVodPlayerTsInfo tsInfo, int maxPreloadTime, boolean needPreDecode, boolean autoBitrate) {
            this.streamType = streamType;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.tsInfo = tsInfo;
            this.maxPreloadTime = maxPreloadTime;
            this.needPreDecode = needPreDecode;
            this.autoBitrate = autoBitrate;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCVodPreload";
        }

        public int getStreamType() {
            return streamType;
        }

        public byte[] getUrl() {
            return url;
        }

        public int getCoderate() {
            return coderate;
        }

        public List<String> getFlvIpList() {
            return flvIpList;
        }

        public Map<String, String> getP2pMap() {
            return p2pMap;
        }

        public long getStreamId() {
            return streamId;
        }

        public HyVodPlayerTsInfo getTsInfo() {
            return tsInfo;
        }

        public int getMaxPreloadTime() {
            return maxPreloadTime;
        }

        public boolean getNeedPreDecode() {
            return needPreDecode;
        }

        public boolean getAutoBitrate() { return autoBitrate; }
    }

    public static class YCSetLivePlayerAudioLevel implements YCMethodRequest {
        private final String TAG = "YCSetLivePlayerAudioLevel";
        private long streamId;
        private int level;
        private boolean open;

        /**
         * Same shape as YCSetAudioLevel's short constructor, with stream id, int level and boolean
         * open.
         */
        public YCSetLivePlayerAudioLevel(long streamId, int level, boolean open) {
            this.streamId = streamId;
            this.level = level;
            this.open = open;
        }

        @Override
        public int getMethodId() {
            // 279 matches SET_LIVEPLAYER_AUDIO_LEVEL.
            return 279;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getLevel() {
            return level;
        }

        public boolean getOpen() {
            return open;
        }
    }

    public static class YCUpdateXp2pStatistics implements YCMethodRequest {
        /**
         * Starts at 276 (UPDATE_XP2P_STATISTICS), and setMethodId can replace it.
         */
        private int methodId = 276;
        private long streamId;
        private long xp2pCdnByte;
        private long xp2pP2PByte;

        /**
         * Two long byte counts. The class does not sum them or compare them.
         */
        public YCUpdateXp2pStatistics(long streamId, long xp2pCdnByte, long xp2pP2PByte) {
            this.streamId = streamId;
            this.xp2pCdnByte = xp2pCdnByte;
            this.xp2pP2PByte = xp2pP2PByte;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCUpdateXp2pStatistics";
        }

        public long getStreamId() {
            return streamId;
        }

        public long getXp2pCdnByte() {
            return xp2pCdnByte;
        }

        public long getXp2pP2PByte() {
            return xp2pP2PByte;
        }

        public void setMethodId(int id) {
            this.methodId = id;
        }
    }
    public static class YCStopStream implements YCMethodRequest {
        /**
         * Starts at 244 (STOP_STREAM), and setMethodId can replace it.
         */
        private int methodId = 244;
        private long streamId;

        public YCStopStream(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStopStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCStopVelnoFen implements YCMethodRequest {

        /**
         * Starts at 267, the value of STOP_CLOUD_MIX, with no other data carried.
         */
        private int methodId = 267;

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStopVelnoFen";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCUpdateVelnoFen implements YCMethodRequest {
        /**
         * Starts at 266, the value of UPDATE_CLOUD_MIX, and setMethodId can replace it.
         */
        private int methodId = 266;
        private String roomId;
        private String anchorStreamName;
        private String streamName;
        private int velnoFenType;
        private Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoVector;
        private Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoVector;
        private HYConstant.VelnoFenCdnInfo cdnInfo;
        private HYConstant.VelnoFenOutputInfo outputInfo;

        public YCUpdateVelnoFen(String roomId, String anchorStreamName, String streamName, int velnoFenType, Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoVector, Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoVector, HYConstant.VelnoFenCdnInfo cdnInfo, HYConstant.VelnoFenOutputInfo outputInfo) {
            this.roomId = roomId;
            this.anchorStreamName = anchorStreamName;
            this.streamName = streamName;
            this.velnoFenType = velnoFenType;
            // Copies the caller's vector, so later additions or removals by the caller do not
            // reach this request. The element objects themselves are shared.
            if (mediaInputInfoVector != null) {
                this.mediaInputInfoVector = new Vector<>(mediaInputInfoVector);
            } else {
                this.mediaInputInfoVector = new Vector<>();
            }

            if (resourceInputInfoVector != null) {
                this.resourceInputInfoVector = new Vector<>(resourceInputInfoVector);
            } else {
                this.resourceInputInfoVector = new Vector<>();
            }

            this.cdnInfo = cdnInfo;
            this.outputInfo = outputInfo;
        }

        public int getVelnoFenType() {
            return velnoFenType;
        }

        public Vector<HYConstant.velnoFenMediaInputInfo> getMediaInputInfo() {
            return this.mediaInputInfoVector;
        }

        public Vector<HYConstant.velnoFenResourceInputInfo> getResourceInputInfo() {
            return this.resourceInputInfoVector;
        }

        public HYConstant.VelnoFenCdnInfo getCdnInfo() {
            return cdnInfo;
        }

        public HYConstant.VelnoFenOutputInfo getOutputInfo() {
            return outputInfo;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * Returns streamName, despite the getter's name.
         */
        public String getStringName() {
            return this.streamName;
        }

        public String getAnchorStreamName() {
            return anchorStreamName;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCUpdateVelnoFen";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCStartUploadTest implements YCMethodRequest {
        /**
         * Starts at 323 (START_UPLOAD_TEST), and setMethodId can replace it.
         */
        private int methodId = 323;
        private long sid;
        private int codeRate;
        private boolean pureAudio;
        private boolean is265;
        private boolean isOpus;
        public final long seqId;
        public final byte[] streamName;
        public final byte[] extParam;
        private int clientType;
        /**
         * Public and not final, unlike seqId and the byte-array fields, so it can be reassigned
         * after construction.
         */
        public long streamId;
        public final byte[] appSysName;
        public final Map<Integer, Integer> param;

        /**
         * Twelve arguments. The three booleans pureAudio, is265 and isOpus are consecutive, and
         * streamName and extParam are both byte arrays, so order mistakes compile.
         */
        public YCStartUploadTest(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] appSysName, Map<Integer, Integer> param) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.param = param;
        }

        public long getSid() {
            return this.sid;
        }

        public long getSeqId() {
            return this.seqId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getStreamName() {
            return this.streamName;
        }

        public byte[] getExtParam() {
            return this.extParam;
        }

        public byte[] getAppSysName() {
            return this.appSysName;
        }

        public int getClientType() {
            return this.clientType;
        }

        public boolean getPureAudio() {
            return this.pureAudio;
        }

        public boolean isOpus() {
            return this.isOpus;
        }

        public boolean getIs265() {
            return this.is265;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public Map<Integer, Integer> getParam() {
            return param;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStartUploadTest";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

    }

    public static class YCStartPublish implements YCMethodRequest {
        /**
         * Starts at 252 (START_PUBLISH), and setMethodId can replace it.
         */
        private int methodId = 252;
        private long sid;
        private int codeRate;
        private boolean pureAudio;
        private boolean is265;
        private boolean isOpus;
        public final long seqId;
        public final byte[] streamName;
        public final byte[] extParam;
        private int clientType;
        public long streamId;
        public final byte[] appSysName;
        public final byte[] path;
        public final byte[] url;
        public final int gameId;
        /**
         * pushType, expectIp and sessionId are public and not final, so they can be changed after
         * construction.
         */
        public int pushType;
        public int expectIp;
        public long sessionId;

        /**
         * Takes url before path, while the assignments set path first. Both are byte arrays, so
         * passing them in the wrong order compiles.
         */
        public YCStartPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] appSysName, byte[] url, byte[] path, int gameId, int pushType, int expectIp, long sessionId) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.path = path;
            this.url = url;

            this.gameId = gameId;
            this.pushType = pushType;
            this.expectIp = expectIp;
            this.sessionId = sessionId;
        }

        public long getSid() {
            return this.sid;
        }

        public long getSeqId() {
            return this.seqId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getStreamName() {
            return this.streamName;
        }

        public byte[] getExtParam() {
            return this.extParam;
        }

        public byte[] getAppSysName() {
            return this.appSysName;
        }

        public int getClientType() {
            return this.clientType;
        }

        public boolean getPureAudio() {
            return this.pureAudio;
        }

        public boolean isOpus() {
            return this.isOpus;
        }

        public boolean getIs265() {
            return this.is265;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public byte[] getPath() {
            return path;
        }

        public byte[] getUrl() {
            return url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public int getPushType() {
            return pushType;
        }

        public int getGameId() {
            return gameId;
        }

        public int getExpectIp() {
            return expectIp;
        }

        public long getSessionId() {
            return sessionId;
        }

        @Override
        public String getTag() {
            return "YCStartPublish";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

    }

    public static class YCStartLocalHuyaStream implements YCMethodRequest {
        private String ip;
        /**
         * The port array is kept by reference, and its length is not checked.
         */
        private int[] udpPorts;
        private String streamName;
        long streamId;

        public YCStartLocalHuyaStream(String ip, int[] udpPorts, String streamName, long streamId) {
            this.ip = ip;
            this.udpPorts = udpPorts;
            this.streamName = streamName;
            this.streamId = streamId;
        }

        public long getStreamId() {
            return streamId;
        }

        public String getStreamName() {
            return streamName;
        }

        public int[] getUdpPorts() {
            return udpPorts;
        }

        public String getIp() {
            return ip;
        }

        @Override
        public int getMethodId() {
            // 801 matches START_LOCAL_HUYA_STREAM, one below RESTART_STREAM's 802.
            return 801;
        }

        @Override
        public String getTag() {
            return "YCStartLocalHuyaStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStartHuyaStream implements YCMethodRequest {
        /**
         * Starts at 251, its interface constant, and setMethodId can replace it.
         */
        private int methodId = 251;
        private long sid;
        private Map<String, Long> streamInfo;
        private int useCase;
        private int codeRate;
        private int clientType;
        private String appSysName;
        private HYConstant.CODEC_MIME_TYPE codecType;
        private int gameId;
        private long anchorUid;
        private long sessionId;
        private int lineID;

        /**
         * The short constructor sets gameId and anchorUid to 0. The parameter named result becomes
         * lineID.
         */
        public YCStartHuyaStream(long sid, Map<String, Long> streamInfo, int useCase, int codeRate, int clientType, String appSysName, HYConstant.CODEC_MIME_TYPE codecType, long sessionId, int result) {
            this.sid = sid;
            this.streamInfo = streamInfo;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.appSysName = appSysName;
            this.codecType = codecType;
            this.gameId = 0;
            this.anchorUid = 0;
            this.sessionId = sessionId;
            this.lineID = result;
        }

        public long getSid() {
            return this.sid;
        }

        /**
         * Returns the stream info map, with the getter spelled getStreamInfor.
         */
        public Map<String, Long> getStreamInfor() {
            return this.streamInfo;
        }

        public int getUseCase() {
            return this.useCase;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public int getClientType() {
            return clientType;
        }

        public String getAppSysName() {
            return appSysName;
        }

        public HYConstant.CODEC_MIME_TYPE getCodecType() {
            return codecType;
        }

        public int getGameId() {
            return gameId;
        }

        public long getAnchorUid() {
            return anchorUid;
        }

        public long getSessionId() {
            return sessionId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public int getLineID() {
            return lineID;
        }

        @Override
        public String getTag() {
            return "YCStartHuyaStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        /**
         * Named use-case values 0 to 3 plus 100. useCase is a plain int, so any value passes
         * through.
         */
        public interface streamUseCase {
            int HySdkUseCase_CommonLive = 0;
            int HySdkUseCase_AudioOnly = 1;
            int HySdkUseCase_SytaTo = 2;
            int HySdkUseCase_AllSupport = 3;
            int HySdkUseCase_FlvLive = 100;
        }

        /**
         * The long constructor adds gameId and anchorUid between codecType and sessionId. It is
         * distinguished from the short one by arity (11 parameters against 9).
         */
        public YCStartHuyaStream(long sid, Map<String, Long> streamInfo, int useCase, int codeRate, int clientType, String appSysName, HYConstant.CODEC_MIME_TYPE codecType, int gameId,
                                 long anchorUid, long sessionId, int result) {
            this.sid = sid;
            this.streamInfo = streamInfo;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.appSysName = appSysName;
            this.codecType = codecType;
            this.gameId = gameId;
            this.anchorUid = anchorUid;
            this.sessionId = sessionId;
            this.lineID = result;
        }
    }

    public static class YCDownloadGetSchedule implements YCMethodRequest {
        /**
         * Result slot. It reads 0 until setPercent stores a value.
         */
        private long percent;
        /**
         * Starts at 314 (DOWNLOAD_GET_PROGRESS). No setMethodId exists, but the field is not
         * final.
         */
        private int methodId = 314;
        private long streamId;
        private byte[] url;

        public YCDownloadGetSchedule(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCDownloadGetSchedule";
        }

        @Override
        public boolean isAsync() {
            // Both download queries report synchronous and carry a result slot.
            return false;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public void setPercent(long percent) {
            this.percent = percent;
        }

        public long getPercent() {
            return this.percent;
        }
    }

    public static class YCDownloadGetState implements YCMethodRequest {
        /**
         * Result slot. It reads 0 until setState stores a value.
         */
        private long state;
        /**
         * Starts at 313 (DOWNLOAD_GET_STATE).
         */
        private int methodId = 313;
        private long streamId;
        private byte[] url;

        public YCDownloadGetState(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCDownloadGetState";
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public void setState(long state) {
            this.state = state;
        }

        public long getState() {
            return this.state;
        }
    }

    public static class YCDeleteDownload implements YCMethodRequest {
        /**
         * Starts at 312 (DELETE_DOWNLOAD).
         */
        private int methodId = 312;
        private long streamId;
        private byte[] url;

        public YCDeleteDownload(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        /**
         * The getter uses a capital-ID spelling, getStreamID, unlike most stream getters here.
         */
        public long getStreamID() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCDeleteDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }
    }

    public static class YCPauseDownload implements YCMethodRequest {
        /**
         * Starts at 311, the value of PASUE_DOWNLOAD.
         */
        private int methodId = 311;
        private long streamID;
        private byte[] url;
        private boolean isPause;
        private List<String> ips;

        /**
         * The parameter p2pDownloadIps is stored in ips and read back through getIps.
         */
        public YCPauseDownload(long streamId, byte[] url, boolean isPause, List<String> p2pDownloadIps) {
            this.streamID = streamId;
            this.url = url;
            this.isPause = isPause;
            this.ips = p2pDownloadIps;
        }

        public List<String> getIps() {
            return this.ips;
        }

        public boolean isPause() {
            return this.isPause;
        }

        public long getStreamID() {
            return this.streamID;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCPauseDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }
    }

    public static class YCStartDownload implements YCMethodRequest {
        /**
         * Starts at 310 (START_DOWNLOAD).
         */
        private int methodId = 310;
        private long streamID;
        private byte[] url;
        private List<String> flvIpList;

        /**
         * Takes a boxed Long that is unboxed into the long field, so a null streamId throws
         * NullPointerException here.
         */
        public YCStartDownload(Long streamId, byte[] url, List<String> flvIpList) {
            this.streamID = streamId;
            this.url = url;
            this.flvIpList = flvIpList;
        }

        public List<String> getFlvIpList() {
            return this.flvIpList;
        }

        public long getStreamID() {
            return this.streamID;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }

    }

    public static class YCInitDownload implements YCMethodRequest {
        /**
         * Starts at 309 (INIT_DOWNLOAD). It reports the same tag as YCStartDownload.
         */
        private int methodId = 309;
        private byte[] path;
        public YCInitDownload(byte[] path) {
            this.path = path;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStartDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getPath() {
            return path;
        }

    }

    public static class YCStopSignalStream implements YCMethodRequest {
        /**
         * Starts at 269 (STOP_SIGNAL_STREAM).
         */
        private int methodId = 269;
        private long streamId;

        public YCStopSignalStream(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStopSignalStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStartSignalStream implements YCMethodRequest {
        /**
         * Starts at 268 (START_SIGNAL_STREAM).
         */
        private int methodId = 268;
        private String streamName;
        private long anchorUid;
        private long streamId;

        public YCStartSignalStream(String streamName, long anchorUid, long streamId) {
            this.streamName = streamName;
            this.anchorUid = anchorUid;
            this.streamId = streamId;
        }

        public long getStreamId() {
            return this.streamId;
        }

        public String getStreamName() {
            return this.streamName;
        }

        public long getAnchorUid() {
            return this.anchorUid;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartSignalStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCResetHttpDnsIps implements YCMethodRequest {
        /**
         * Starts at 271 (RESET_HTTP_DNS_IPS), and setMethodId can replace it.
         */
        private int methodId = 271;
        private long streamId;
        private byte[] url;
        private List<String> flvIpList;

        public YCResetHttpDnsIps(long streamId, byte[] url, List<String> flvIpList) {
            this.streamId = streamId;
            this.url = url;
            this.flvIpList = flvIpList;
        }

        /**
         * Returns streamId under the name getSid.
         */
        public long getSid() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public List<String> getFlvIpList() {
            return this.flvIpList;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCStartStream implements YCMethodRequest {
        /**
         * Starts at 243 (START_STREAM), the id YCAddPreload also assigns to its own field.
         */
        private int methodId = 243;
        private int streamType;
        private long presenterUid;
        private long sid;
        private int flvId;
        private byte[] url;
        private int coderate;
        private List<String> flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private int autoBitrate;
        private int gameId;
        private int isHlsAbr;
        private int isLowLatency;
        private Vector<Integer> bitRateList;
        // local vodPlayer support
        private HyVodPlayerTsInfo vodPlayerTsInfo;
        private HYConstant.PULL_STREAM_REASON pullStreamReason;
        //拉流额外参数
        private Map<String, String> extramParam;

        /**
         * Sixteen-argument form with no gameId parameter, so gameId is set to 0. It is told apart
         * from the seventeen-argument form by arity, because both have int autoBitrate followed by
         * further ints.
         */
        public YCStartStream(int streamType, long presenterUid, long sid, int flvId, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId, int autoBitrate, int isHlsAbr,
                             int isLowLatency, HYConstant.PULL_STREAM_REASON pullStreamReason, Vector<Integer> bitRateList, HyVodPlayerTsInfo vodPlayerTsInfo, Map<String, String> extramParam) {
            this.extramParam = new HashMap<String, String>();
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.bitRateList = bitRateList;
            this.gameId = 0;
            this.vodPlayerTsInfo = vodPlayerTsInfo;
            this.pullStreamReason = pullStreamReason;
            this.extramParam = extramParam;
            // A null extramParam is replaced by an empty HashMap, so getExtramParam never returns
            // null after this constructor.
            if (extramParam == null) {
                this.extramParam = new HashMap();
            }
        }

        public int getStreamType() {
            return this.streamType;
        }

        public long getPresenterUid() {
            return this.presenterUid;
        }

        public long getSid() {
            return this.sid;
        }

        public int getFlvId() {
            return this.flvId;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public int getCoderate() {
            return this.coderate;
        }

        public List<String> getFlvIpList() {
            return this.flvIpList;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getAutoBitrate() {
            return autoBitrate;
        }

        public int getIsHlsAbr() {
            return this.isHlsAbr;
        }

        public int getIsLowLatency() {
            return this.isLowLatency;
        }

        public Vector<Integer> getBitRateList() {
            return this.bitRateList;
        }

        public int getGameId() {
            return this.gameId;
        }

        public HyVodPlayerTsInfo getVodPlayerTsInfo() {
            return vodPlayerTsInfo;
        }

        public HYConstant.PULL_STREAM_REASON getPullStreamReason() {
            return pullStreamReason;
        }

        public Map<String, String> getExtramParam() {
            return extramParam;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public Map<String, String> getP2pMap() {
            return p2pMap;
        }

        /**
         * Seventeen-argument form. gameId sits between autoBitrate and isHlsAbr, all ints, so
         * passing arguments for the other overload here compiles but shifts values.
         */
        public YCStartStream(int streamType, long presenterUid, long sid, int flvId, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId, int autoBitrate, int gameId, int isHlsAbr,
                             int isLowLatency, HYConstant.PULL_STREAM_REASON pullStreamReason, Vector<Integer> bitRateList, HyVodPlayerTsInfo vodPlayerTsInfo, Map<String, String> extramParam) {
            this.extramParam = new HashMap<String, String>();
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.bitRateList = bitRateList;
            this.vodPlayerTsInfo = vodPlayerTsInfo;
            this.pullStreamReason = pullStreamReason;
            this.extramParam = extramParam;
            // Same null rule as the other constructor: a null map becomes empty.
            if (extramParam == null) {
                this.extramParam = new HashMap();
            }

        }
    }
    public static class YCJoinLiveRoom implements YCMethodRequest {
        private long sessionId;
        public long getSessionId() {
            return this.sessionId;
        }

        private long roomId;
        public long getRoomId() {
            return this.roomId;
        }

        private long joinRoomTime;
        public long getJoinRoomTime() {
            return this.joinRoomTime;
        }

        private boolean isLiving;
        public boolean isLiving() {
            return this.isLiving;
        }

        /**
         * The three longs sessionId, roomId and joinRoomTime share a type, so their order matters.
         */
        public YCJoinLiveRoom(long sessionId, final long roomId, final long joinRoomTime, boolean isLiving) {
            this.sessionId = sessionId;
            this.roomId = roomId;
            this.joinRoomTime = joinRoomTime;
            this.isLiving = isLiving;
        }

        @Override
        public int getMethodId() {
            // 232 matches JOIN_LIVE_ROOM.
            return 232;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCJoinLiveRoom";
        }
    }

    public static class YCLeaveLiveRoom implements YCMethodRequest {
        private long sessionId;
        public long getSessionId() {
            return this.sessionId;
        }

        public YCLeaveLiveRoom(final long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public int getMethodId() {
            // 233 matches LEAVE_LIVE_ROOM.
            return 233;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCLeaveLiveRoom";
        }
    }

    /**
     * Carries no data. Only the id and tag mark the start.
     */
    public static class YCStartPlaybackAudioRecord implements YCMethodRequest {
        @Override
        public int getMethodId() {
            // 113 matches START_PLAYBACK_AUDIO_RECORD.
            return 113;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCStartPlaybackAudioRecord";
        }
    }

    public static class YCStopPlaybackAudioRecord implements YCMethodRequest {
        @Override
        public int getMethodId() {
            // 114 matches STOP_PLAYBACK_AUDIO_RECORD.
            return 114;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCStopPlaybackAudioRecord";
        }
    }

    public static class YCPushOuterAudioData implements YCMethodRequest {

        private byte[] data;
        public byte[] getAudioData() {
            return this.data;
        }

        private int length;
        public int getLength() {
            return this.length;
        }

        private int sampleRate;
        public int getSampleRate() {
            return this.sampleRate;
        }

        private int channel;
        public int getChannel() {
            return this.channel;
        }

        private int enable;
        public int getEnable() {
            return this.enable;
        }
        
        /**
         * length is separate from data.length and unchecked. sampleRate, channel and enable are
         * consecutive ints.
         */
        public YCPushOuterAudioData(final byte[] data, final int length, final int sampleRate, final int channel, final int enable) {
            this.data = data;
            this.length = length;
            this.sampleRate = sampleRate;
            this.channel = channel;
            this.enable = enable;
        }

        @Override
        public int getMethodId() {
            // 112 matches PUSH_OUTER_AUDIO_DATA.
            return 112;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "PushOuterAudioData";
        }
    }

    public static class YCPushPcmAudioData implements YCMethodRequest {

        public final long streamId;

        public long getStreamId() {
            return streamId;
        }

        private byte[] data;

        public byte[] getAudioData() {
            return this.data;
        }

        private int iDataLen;
        public int getDataLen() {
            return this.iDataLen;
        }

        private int pathNum;
        public int getPathNum() {
            return this.pathNum;
        }

        private int timeStamp;
        public int getTimeStamp() {
            return this.timeStamp;
        }

        private int denoiseEnable;
        public int getDenoiseEnable() {
            return this.denoiseEnable;
        }

        private int durationInMs;
        public int getDurationInMs() {
            return this.durationInMs;
        }

        /**
         * Seven arguments, six of them numeric, in the order stream, data, length, pathNum,
         * timeStamp, denoiseEnable, duration. The int timestamp limits the range it can carry.
         */
        public YCPushPcmAudioData(
                final long streamId,
                final byte[] data,
                final int iDataLen,
                final int pathNum,
                final int timeStamp,
                final int denoiseEnable,
                final int durationInMs) {
            this.streamId = streamId;
            this.data = data;
            this.iDataLen = iDataLen;
            this.pathNum = pathNum;
            this.timeStamp = timeStamp;
            this.denoiseEnable = denoiseEnable;
            this.durationInMs = durationInMs;
        }

        @Override
        public int getMethodId() {
            // 111 matches PUSH_PCM_AUDIO_DATA.
            return 111;
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous, unlike the outer-audio and encoded-audio pushes, which return
            // true.
            return false;
        }

        @Override
        public String getTag() {
            return "PushPcmAudioData";
        }
    }

    public static class YCPushEncodedAudioData implements YCMethodRequest {
        public final long streamId;
        public long getStreamId() {
            return streamId;
        }

        private byte[] data;
        public byte[] getAudioData() {
            return this.data;
        }

        private int iDataLen;
        public int getDataLen() {
            return this.iDataLen;
        }

        private int iRawCodecId;
        public int getRawCodecId() {
            return this.iRawCodecId;
        }

        private int capTimeStamp;
        public int getCapTimeStamp() { return this.capTimeStamp; }

        private int encodeTimeStamp;
        public int getEncodeTimeStamp() { return this.encodeTimeStamp; }

        private long headerType;
        public long getHeaderType() {
            return this.headerType;
        }

        /**
         * capTimeStamp and encodeTimeStamp are adjacent ints, and headerType is a long at the end.
         */
        public YCPushEncodedAudioData(
                final long streamId,
                final byte[] data,
                final int iDataLen,
                final int iRawCodecId,
                final int capTimeStamp,
                final int encodeTimeStamp,
                final long headerType
        ) {
            this.streamId = streamId;
            this.data = data;
            this.iDataLen = iDataLen;
            this.iRawCodecId = iRawCodecId;
            this.capTimeStamp = capTimeStamp;
            this.encodeTimeStamp = encodeTimeStamp;
            this.headerType = headerType;
        }

        @Override
        public int getMethodId() {
            // 110 matches PUSH_ENCODED_AUDIO_DATA.
            return 110;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "PushEncodedAudioData";
        }
    }

    public static class YCStopEncodedAudioLive implements YCMethodRequest {
        public final long streamId;
        public long getStreamId() {
            return streamId;
        }

        public YCStopEncodedAudioLive(final long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 109 matches STOP_ENCODED_AUDIO_LIVE.
            return 109;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "StopEncodedAudioLive";
        }
    }

    public static class YCStartEncodedAudioLive implements YCMethodRequest {
        public final long streamId;
        public long getStreamId() {
            return streamId;
        }

        private int channels;
        private int sampleRate;
        private int encodeQuality;
        private boolean isPCMData;

        public boolean isPCMData() { return isPCMData; }
        public int getChannels() { return channels; }
        public int getSampleRate() { return sampleRate; }
        public int getEncodeQuality() { return encodeQuality; }

        /**
         * channels, sampleRate and encodeQuality are consecutive ints, followed by the isPCMData
         * flag.
         */
        public YCStartEncodedAudioLive(final long streamId, final int channels, final int sampleRate, final int encodeQuality, final boolean isPCMData) {
            this.streamId = streamId;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.encodeQuality = encodeQuality;
            this.isPCMData = isPCMData;
        }

        @Override
        public int getMethodId() {
            // 108 matches START_ENCODED_AUDIO_LIVE.
            return 108;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "StartEncodedAudioLive";
        }
    }

    public static class YCMuteAudioByUid implements YCMethodRequest {
        private long mUid;
        public long getUid() {
            return this.mUid;
        }

        private int mEnable;
        public int getEnable() {
            return this.mEnable;
        }

        /**
         * enable is an int, not a boolean, and is passed on unchanged.
         */
        public YCMuteAudioByUid(final long mUid, final int mEnable) {
            this.mUid = mUid;
            this.mEnable = mEnable;
        }

        @Override
        public int getMethodId() {
            // 106 matches SWITCH_VOICE_BY_UID, whose name differs from this class's.
            return 106;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCMuteAudioByUid";
        }
    }

    public static class YCPushEncodedVideoData implements YCMethodRequest {
        private byte[] data;
        public byte[] getVideoData() {
            return this.data;
        }

        private int len;
        public int getDataLen() {
            return this.len;
        }

        private int pts;
        public int getPts() {
            return this.pts;
        }

        private int dts;
        public int getDts() {
            return this.dts;
        }

        private int frameType;
        public int getFrameType() {
            return this.frameType;
        }

        private int encodeType;
        public int getEncodeType() {
            return this.encodeType;
        }

        private java.util.Map<Integer, Integer> arrTsInfo;
        public Map<Integer, Integer> getArrTsInfo() {
            return this.arrTsInfo;
        }
        private java.util.List<HYConstant.HYVDelayNodeInfo> nodeDelayInfo;
        public java.util.List<HYConstant.HYVDelayNodeInfo> getNodeDelayInfo() {
            return this.nodeDelayInfo;
        }

        public final long streamId;
        public long getStreamId() {
            return streamId;
        }

        /**
         * frameType and encodeType are stored as plain ints, without checking them against the
         * FrameType or VideoEncodeType constants below. The map and list are kept by reference.
         */
        public YCPushEncodedVideoData(
                final long streamId,
                final byte[] data,
                final int len,
                final int pts,
                final int dts,
                final int frameType,
                final int encodeType,
                final java.util.Map<Integer, Integer> arrTsInfo,
                final List<HYConstant.HYVDelayNodeInfo> nodeDelayInfo
        ) {
            this.streamId = streamId;
            this.data = data;
            this.len = len;
            this.pts = pts;
            this.dts = dts;
            this.frameType = frameType;
            this.encodeType = encodeType;
            this.arrTsInfo = arrTsInfo;
            this.nodeDelayInfo = nodeDelayInfo;
        }

        @Override
        public int getMethodId() {
            // 223 matches PUSH_ENCODED_VIDEO_DATA.
            return 223;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "PushEncodedVideoData";
        }
    }

    public static class YCStopEncodedVideoLive implements YCMethodRequest {

        public final long streamId;
        private int appid;
        public long getStreamId() {
            return streamId;
        }

        public int getAppid() {
            return appid;
        }

        /**
         * Assigns appid before the final streamId. Both must be set in the constructor, and the
         * order has no effect.
         */
        public YCStopEncodedVideoLive(final long streamId, final int appid) {
            this.appid = appid;
            this.streamId = streamId;
        }
        @Override
        public int getMethodId() {
            // 222 matches STOP_ENCODED_VIDEO_LIVE.
            return 222;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "StopEncodedVideoLive";
        }
    }

    public static class YCStartEncodedVideoLive implements YCMethodRequest {

        public final long streamId;
        public long getStreamId() {
            return streamId;
        }

        private int appid;
        private int encodeType;
        private int videoWidth;
        private int videoHeight;
        private int frameRate;
        private int bitrate;

        /**
         * Six consecutive ints after the stream id (appid, encodeType, width, height, frameRate,
         * bitrate), so positional mistakes compile.
         */
        public YCStartEncodedVideoLive(
                final long streamId,
                final int appid,
                final int encodeType,
                final int videoWidth,
                final int videoHeight,
                final int frameRate,
                final int bitrate
        ) {
            this.appid = appid;
            this.encodeType = encodeType;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.streamId = streamId;
        }

        public int getAppid() { return appid; }
        public int getEncodeType() { return encodeType; }
        public int getVideoWidth() { return videoWidth; }
        public int getVideoHeight() { return videoHeight; }
        public int getFrameRate() { return frameRate; }
        public int getBitrate() { return bitrate; }

        @Override
        public int getMethodId() {
            // 221 matches START_ENCODED_VIDEO_LIVE.
            return 221;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "StartEncodedVideoLive";
        }
    }

    public static class YCSetExtraMetaData implements YCMethodRequest {
        /**
         * Keys are Byte and values Integer. The map is stored without copying.
         */
        private java.util.Map<Byte, Integer> mMetaDatas;
        public java.util.Map<Byte, Integer> getMetaDatas() {
            return this.mMetaDatas;
        }

        public YCSetExtraMetaData(final java.util.Map<Byte, Integer> metaDatas) {
            mMetaDatas = metaDatas;
        }

        @Override
        public int getMethodId() {
            // 220 matches SET_EXTTRA_META_DATA.
            return 220;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetExtraMetaData";
        }
    }

    public static class YCSetVideoWaterMark implements YCMethodRequest {
        private byte[] data;
        public byte[] getData() { return data; }

        private int width;
        public int getWidth() { return width; }

        private int height;
        public int getHeight() { return height; }

        /**
         * width and height are not checked against data.length.
         */
        public YCSetVideoWaterMark(final byte[] data, final int width, final int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getMethodId() {
            // 224 matches SET_VIDEO_WATER_MARK.
            return 224;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetVideoWaterMark";
        }
    }

    public static class YCSetVideoWaterMarkWithOrigin implements YCMethodRequest {
        private byte[] data;
        public byte[] getData() { return data; }

        private int width;
        public int getWidth() { return width; }

        private int height;
        public int getHeight() { return height; }

        private int offsetX;
        public int getOffsetX() { return offsetX; }

        private int offsetY;
        public int getOffsetY() { return offsetY; }

        private HYConstant.WaterMarkOrigin origin;
        public HYConstant.WaterMarkOrigin getOrigin() { return origin; }


        /**
         * The two offset parameters, named xinxi and xinxi1, become offsetX and offsetY in that
         * order.
         */
        public YCSetVideoWaterMarkWithOrigin(final byte[] data, final int width, final int height, final int xinxi, final int xinxi1, final HYConstant.WaterMarkOrigin origin) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.offsetX = xinxi;
            this.offsetY = xinxi1;
            this.origin = origin;
        }

        @Override
        public int getMethodId() {
            // 225 matches SET_VIDEO_WATER_MARK_WITH_ORIGIN.
            return 225;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetVideoWaterMarkWithOrigin";
        }
    }

    public static class YCExtraAnchorBroadcastData implements YCMethodRequest {

        private java.util.Map<Integer, Integer> intDatas;
        public java.util.Map<Integer, Integer> getIntDatas() { return intDatas; }

        private java.util.Map<Integer, String> stringData;
        public java.util.Map<Integer, String> getStringData() { return stringData; }

        /**
         * Two maps keyed by Integer, one with int values and one with string values. Both are kept
         * by reference.
         */
        public YCExtraAnchorBroadcastData(final java.util.Map<Integer, Integer> intDatas, final java.util.Map<Integer, String> stringData) {
            this.intDatas = intDatas;
            this.stringData = stringData;
        }

        @Override
        public int getMethodId() {
            // 227 matches EXTRA_ANCHOR_BROAD_CAST_DATA.
            return 227;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCExtraAnchorBroadcastData";
        }
    }

    public static class YCSetFlvParam implements YCMethodRequest {

        /**
         * Set to 228 (SET_FLV_PARAM) by every constructor, and setMethodId can replace it later.
         */
        private int methodId;

        /**
         * Minimal form: flvId, coderate and proxyType become 0, the URLs, IP list and map become
         * null, and bHasFastAccess becomes false.
         */
        public YCSetFlvParam(final int appId, final long uid, final int publishId) {
            this.methodId = 228;
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = null;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvIpList = null;
            this.bHasFastAccess = false;
            this.p2pMap = null;
        }

        /**
         * Ten-argument form with no flacUrl, which is left null. It is told apart from the
         * eleven-argument form by arity.
         */
        public YCSetFlvParam(final int appId, final long uid, final int publishId, int flvId, byte[] url, final int coderate, final int proxyType, final java.util.List<String> flvIpList, final boolean bHasFastAccess, final java.util.Map<String, String> p2pMap) {
            this.methodId = 228;
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = null;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvIpList = flvIpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;

        }

        /**
         * Eleven-argument form. flacUrl follows url, and both are byte arrays, so their order
         * matters.
         */
        public YCSetFlvParam(final int appId, final long uid, final int publishId, int flvId, byte[] url, byte[] flacUrl, final int coderate, final int proxyType, final java.util.List<String> flvIpList, final boolean bHasFastAccess, final java.util.Map<String, String> p2pMap) {
            this.methodId = 228;
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = flacUrl;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvIpList = flvIpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        /**
         * Form for a flac-only source. url is null, flvId, coderate and proxyType are 0, and only
         * the IP list is carried besides flacUrl.
         */
        public YCSetFlvParam(final int appId, final long uid, final int publishId, byte[] flacUrl, java.util.List<String> flvIpList) {
            this.methodId = 228;
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = flacUrl;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvIpList = flvIpList;
            this.bHasFastAccess = false;
            this.p2pMap = null;
        }


        private byte[] url;
        public byte[] getUrl() { return url; }

        private byte[] flacUrl;
        public byte[] getFlacUrl() { return flacUrl; }

        private int proxyType;
        public int getProxyType() { return proxyType; }

        private int appId;
        public int getAppId() { return appId; }

        private long uid;
        public long getUid() { return uid; }

        private int publishId;
        public int getPublishId() { return publishId; }

        private int flvId;
        public int getFlvId() { return flvId; }

        private int coderate;
        public int getCoderate() { return coderate; }

        private java.util.List<String> flvIpList;
        public java.util.List<String> getFlvIpList() { return flvIpList; }

        private boolean bHasFastAccess;
        public boolean isbHasFastAccess() { return bHasFastAccess; }

        private java.util.Map<String, String> p2pMap;
        public java.util.Map<String, String> getP2pMap() { return p2pMap; }


        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetFlvParam";
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    public static class YCSetHardDecoderStatus implements YCMethodRequest {

        /**
         * Named status values 0, 1 and 2. status is a plain int, so other values pass through
         * unchecked.
         */
        public static final int ENT_HARD_DECODER_NULL = 0;
        public static final int ENT_HARD_DECODER_WORK = 1;
        public static final int ENT_HARD_DECODER_STOP = 2;

        private int status;
        public int getStatus() { return status; }

        private long speakerId;
        public long getSpeakerId() { return speakerId; }

        private long groupid;
        public long getGroupid() { return groupid; }

        private long streamid;
        public long getStreamid() { return streamid; }

        /**
         * speakerId, groupid and streamid are consecutive longs, so their order must be kept.
         */
        public YCSetHardDecoderStatus(final int status, final long speakerId, final long groupid, final long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }


        @Override
        public int getMethodId() {
            // 230 matches SET_HARD_DECODER_STATUS.
            return 230;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetHardDecoderStatus";
        }
    }

    public static class YCSetOnUiBegin implements YCMethodRequest {

        /**
         * The field is spelled bBein, while its getter and constructor parameter use Begin.
         */
        private boolean bBein;
        public boolean getBegin() { return bBein; }

        private long timestamp;
        public long getTimestamp() { return timestamp; }

        private long streamid;
        public long getStreamid() { return streamid; }

        public YCSetOnUiBegin(final boolean bBegin, final long timestamp, final long streamid) {
            this.bBein = bBegin;
            this.timestamp = timestamp;
            this.streamid = streamid;
        }

        @Override
        public int getMethodId() {
            // 16 matches SET_ON_UI_BENGI.
            return 16;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetOnUiBegin";
        }
    }

    public static class YCSetOnBusinessBegin implements YCMethodRequest {

        private boolean bBein;
        public boolean getBegin() { return bBein; }

        private long timestamp;
        public long getTimestamp() { return timestamp; }

        private long streamid;
        public long getStreamid() { return streamid; }

        public YCSetOnBusinessBegin(final boolean bBegin, final long timestamp, final long streamid) {
            this.bBein = bBegin;
            this.timestamp = timestamp;
            this.streamid = streamid;
        }
        @Override
        public int getMethodId() {
            // 20 matches SET_ON_BUSINESS_BENGI. It has the same three fields as the UI variant.
            return 20;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetOnBusinessBegin";
        }
    }

    public static class YCSetMonitorParams implements YCMethodRequest {

        private String simCardType;
        public String getSimCardType() { return simCardType; }

        public YCSetMonitorParams(final String simCardType) {
            this.simCardType = simCardType;
        }
        @Override
        public int getMethodId() {
            // 253 matches SET_MONITOR_PARAMS. The tag below differs from the class name, so log
            // lines show YCSetFreedataProduct.
            return 253;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetFreedataProduct";
        }
    }

    public static class YCSetRealtimeCachePath implements YCMethodRequest {

        private byte[] path;
        public byte[] getPath() { return path; }

        public YCSetRealtimeCachePath(final String path) {
            // Encoded with the platform default charset, UTF-8 on Android. A null path throws
            // NullPointerException at construction.
            this.path = path.getBytes();
        }

        @Override
        public int getMethodId() {
            // 315 matches SET_REALTIME_CACHE_PATH.
            return 315;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetRealtimeCachePath";
        }
    }

    public static class VideoEncodeType{
        public static final int h264 			= 0;		// h264
        public static final int h265 			= 1;		// h265
        /**
         * Unencoded data uses 255, far from the two codec values 0 and 1.
         */
        public static final int raw 		    = 255;
    }

    public static class AudioEncodeType{
        /**
         * 0 for unknown, and every other value is a distinct power of two from 1 to 1024. MP3 is
         * listed after AAC although its value, 8, is smaller.
         */
        public static final int kAudioCodecUnknown    = 0;
        public static final int kAudioCodecSpeex      = 1;
        public static final int kAudioCodecAMRWB      = 2;
        public static final int kAudioCodecSilk       = 4;
        public static final int kAudioCodecAAC        = 16;
        public static final int kAudioCodecMP3        = 8;
        public static final int kAudioCodecPCM        = 32;
        public static final int kAudioCodecAACHIGH    = 64;
        public static final int kAudioCodecOPUS       = 128;
        public static final int kAudioCodecEldAAC     = 256;
        public static final int kAudioCodecHwAAC      = 512;
        public static final int kAudioCodecFLAC       = 1024;
    }

    public static class FrameType{
        /**
         * Frame kinds run from 0 to 8, 255 marks unknown, and 100 to 102 name raw pixel layouts.
         */
        public static final int kVideoIFrame                = 0;	// I帧
        public static final int kVideoPFrame                = 1;	// P帧
        public static final int kVideoBFrame                = 2;	// B帧
        public static final int kVideoPFrameSEI             = 3;	// P帧 with SEI
        public static final int kVideoIDRFrame              = 4;	// IDR帧
        public static final int kVideoSPSFrame              = 5;	// sps帧
        public static final int kVideoPPSFrame              = 6;	// pps帧
        public static final int kVideoHeaderFrame           = 7;    // header
        public static final int kVideoEncodedDataFrame      = 8;    // 纯es帧
        public static final int kVideoUnknowFrame           = 255;	// 未知帧
        public static final int kVideoFrameNodeYV12			= 100;	// YV12格式
        public static final int kVideoFrameNodeNV12			= 101;	// NV12格式
        public static final int kVideoFrameNodeNV21			= 102;	// NV21格式
    }

    //登陆模块
    public static class YCLogin implements YCMethodRequest{

        /**
         * The tag is Login, without the YC prefix.
         */
        private final String TAG = "Login";
        private long mSid;

        private int mAppid;
        private long mUid;
        private int mWanIp;

        private int mWanIsp;
        private int mAreaType;

        private byte[] mToken;
        private long mGroupId;
        private long mSponsorUid;

        /**
         * Nine arguments. appid is first while sid is second, and the wanIp, wanIsp and areaType
         * ints are adjacent.
         */
        public YCLogin(int appid, long sid, long uid, int wanIp, int wanIsp, int areaType, byte[] token, long groupId, long sponsorUid) {
            mAppid = appid;
            mSid = sid;
            mUid = uid;
            mWanIp = wanIp;
            mWanIsp = wanIsp;
            mAreaType = areaType;
            mToken = token;
            mGroupId = groupId;
            mSponsorUid = sponsorUid;
        }

        public int getAppid() {
            return mAppid;
        }

        public int getAreaType() {
            return mAreaType;
        }

        public long getGroupId() {
            return mGroupId;
        }

        @Override
        public int getMethodId() {
            // 1 matches LOGIN.
            return 1;
        }

        public long getSid() {
            return mSid;
        }

        public long getSponsorUid() {
            return mSponsorUid;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public byte[] getToken() {
            return mToken;
        }

        public long getUid() {
            return mUid;
        }

        public int getWanIp() {
            return mWanIp;
        }

        public int getWanIsp() {
            return mWanIsp;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setAppid(int appid) {
            this.mAppid = appid;
        }

        public void setAreaType(int areaType) {
            this.mAreaType = areaType;
        }

        /**
         * Takes an int that Java widens into the long mSid, so this setter cannot store values
         * beyond the int range. The constructor accepts the full long.
         */
        public void setSid(int sid) {
            this.mSid = sid;
        }

        public void setToken(byte[] token) {
            this.mToken = token;
        }

        public void setUid(long uid) {
            this.mUid = uid;
        }

        public void setWanIp(int wanIp) {
            this.mWanIp = wanIp;
        }

        public void setWanIsp(int wanIsp) {
            this.mWanIsp = wanIsp;
        }

    }

    public static class YCLogout implements YCMethodRequest {
        private final String TAG = "Logout";

        @Override
        public int getMethodId() {
            // 2 matches LOGOUT.
            return 2;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    // 登陆模块---end

    //连接状态变化状态

    public static class YCAPStates implements YCMethodRequest{
        private final String TAG = "YCAPStates";
        public int state;
        public long sid;
        
        /**
         * Takes sid first and state second. Both are public fields as well.
         */
        public YCAPStates(long sid, int state) {
			this.sid = sid;
			this.state = state;
		}
        
        /**
         * Returns sid, under the name getAP.
         */
        public long getAP(){
        	return sid;
        }
        
        public int getState(){
        	return state;
        }

		@Override
		public int getMethodId() {
			// 11 matches SET_AP_STATE.
			return 11;
		}

		@Override
		public boolean isAsync() {
			return true;
		}

		@Override
		public String getTag() {
			return TAG;
		}

    }

    //媒体模块>>100 <<300=======================

    public static class YCOpenMic implements YCMethodRequest{
    	
        private final String TAG = "OpenMic";
        private long mStreamId;

        public YCOpenMic(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 101 matches OPEN_MIC.
            return 101;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    public static class YCCloseMic implements YCMethodRequest{
    	private final String TAG = "closemic";
        private long mStreamId;

        public YCCloseMic(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 102 matches CLOSE_MIC.
            return 102;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    //是否修改mic的静音属性
    public static class YCMuteAudio implements YCMethodRequest {

        private final String TAG = "MuteAudio";
        //false : 取消静音
        //true : 静音
        private boolean mEnable;

        public YCMuteAudio(boolean enable) {
            mEnable = enable;
        }

        @Override
        public int getMethodId() {
            // 103 matches MUTE_AUDIO. This request has no stream id, unlike YCSetUidMute.
            return 103;
        }

        public boolean getEnable(){
            return mEnable;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //用户音量大小
    public static class YCSetUidVolume implements YCMethodRequest {

        private final String TAG = "SetUidVolume";

        private int mVolume;
        private long mUid;

        /**
         * Takes uid then volume. The setters below allow both to be changed before the request is
         * consumed.
         */
        public YCSetUidVolume(long uid, int volume) {
            mUid = uid;
            mVolume = volume;
        }

        @Override
        public int getMethodId() {
            // 115 matches SET_UID_VOLUME.
            return 115;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getVolume() {
            return mVolume;
        }

        public void setVolume(int volume) {
            this.mVolume = volume;
        }

        public long getUid() {
            return mUid;
        }

        public void setUid(long uid) {
            this.mUid = uid;
        }
    }

    public static class YCSwitchCamera implements YCMethodRequest {

        private final String TAG = "SwitchCamera";

        private int mCameraType;

        public YCSwitchCamera(int cameraType) {
            mCameraType = cameraType;
        }

        @Override
        public int getMethodId() {
            // 203 matches SWITCH_CAMERA.
            return 203;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getCameraType() {
            return mCameraType;
        }
    }

    //打开摄像头
    public static class YCStartCamera implements YCMethodRequest{

        /**
         * Package-private, not private, so code in the same package can read or replace it.
         */
        int mCameraType;

        private final String TAG = "StartCamera";

        public YCStartCamera(int cameraType) {
            mCameraType = cameraType;
        }

        @Override
        public int getMethodId() {
            // 201 matches START_CAMERA.
            return 201;
        }

        public int getCameraType(){
            return mCameraType;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            // Reports synchronous, while YCStopCamera reports asynchronous.
            return false;
        }
    }

    public static class YCStartCameraCustom implements YCMethodRequest {

        private int videoWidth;
        private int videoHeight;
        private int frameRate;
        private int bitrate;
        private int cameraType;
        private int encodePreset;
        private int encodeRotation;

        /**
         * encodePreset comes before cameraType in the parameters, though the fields list
         * cameraType first. All seven arguments are ints.
         */
        public YCStartCameraCustom( int videoWidth, int videoHeight, int frameRate, int bitrate, int encodePreset, int cameraType,int encodeRotation) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset =encodePreset;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getCameraType() {
            return cameraType;
        }

        public int getEncodePreset() {
            return encodePreset;
        }

        public int getEncodeRotation() {
            return encodeRotation;
        }

        public int getFrameRate() {
            return frameRate;
        }

        @Override
        public int getMethodId() {
            // 226 matches START_CAMERA_CUSTOM.
            return 226;
        }

        @Override
        public String getTag() {
            return "YCStartCameraCustom";
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }


        @Override
        public boolean isAsync() {
            return false;
        }
    }
    
    public static class YCGetFps implements YCMethodRequest{

        private final String TAG = "GetFps";

        @Override
        public int getMethodId() {
            // 217 matches GET_FPS. The request has no result slot, even though it reports
            // synchronous.
            return 217;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    public static class YCGetBitrate implements YCMethodRequest{

        private final String TAG = "GetBitrate";

        @Override
        public int getMethodId() {
            // 216 matches GET_BITRATE, likewise with no result slot.
            return 216;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    public static class YCPauseEncode implements YCMethodRequest{

        private final String TAG = "PauseEncode";

        @Override
        public int getMethodId() {
            // 218 matches PAUSE_ENCODE.
            return 218;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    public static class YCResumeEncode implements YCMethodRequest{

        /**
         * The tag is StartEncode, not the class name.
         */
        private final String TAG = "StartEncode";

        @Override
        public int getMethodId() {
            // 219 matches RESUME_ENCODE.
            return 219;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    //关闭摄像头
    public static class YCStopCamera implements YCMethodRequest{
        private final String TAG = "StopCamera";

        @Override
        public int getMethodId() {
            // 202 matches STOP_CAMERA.
            return 202;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //开始发布视频
    public static class YCStartPublishVideo implements YCMethodRequest{
        private final String TAG = "StartPublishVideo";

        @Override
        public int getMethodId() {
            // 204 matches START_PUBLISH_VIDEO.
            return 204;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //停止发布视频
    public static class YCStopPublishVideo implements YCMethodRequest{
        /**
         * The tag is spelled StopPublicVideo.
         */
        private final String TAG = "StopPublicVideo";

        @Override
        public int getMethodId() {
            // 205 matches STOP_PUBLISH_VIDEO.
            return 205;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //开始订阅视频
    public static class YCStartSubscribeVideo implements YCMethodRequest{
        private final String TAG = "StartSubscribeVideo";
        private final long mUserGroupId;
        private final long mStreamId;

        /**
         * Both ids are final longs, user group first, stream second.
         */
        public YCStartSubscribeVideo(long userGroupId, long streamId) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 206 matches START_SUBSCRIBE_VIDEO.
            return 206;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    //停止订阅视频
    public static class YCStopSubscribeVideo implements YCMethodRequest{
        private final String TAG = "StopSubscribeVideo";
        private final long mUserGroupId;
        private final long mStreamId;

        public YCStopSubscribeVideo(long userGroupId, long streamId) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 207 matches STOP_SUBSCRIBE_VIDEO.
            return 207;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    //离开流
    public static class YCLeaveStream implements YCMethodRequest {
        private final String TAG = "LeaveStream";
        private final long mUserGroupId;
        private final long mStreamId;
        private final String mStreamName;

        /**
         * Adds the stream name to the two ids. All three fields are final.
         */
        public YCLeaveStream(long userGroupId, long streamId, String streamName) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mStreamName = streamName;
        }

        @Override
        public int getMethodId() {
            // 229 matches LEAVE_STREAM.
            return 229;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public String getStreamName() {
            return mStreamName;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStartServerRecord implements YCMethodRequest {

        private final int mMode;
        private final String mBusinessId;
        /**
         * The set of uids is stored by reference and not copied.
         */
        private final Set<Integer> mRecordUidSet;

        public YCStartServerRecord(int mode, String businessId, Set<Integer> recordUidSet) {
            this.mMode = mode;
            this.mBusinessId = businessId;
            this.mRecordUidSet = recordUidSet;
        }

        @Override
        public int getMethodId() {
            // 210 matches START_SERVER_RECORD. The tag differs from the class name.
            return 210;
        }

        @Override
        public String getTag() {
            return "YCStartServerAVRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getBusinessId() {
            return mBusinessId;
        }

        public int getMode() {
            return mMode;
        }

        public Set<Integer> getRecordUidSet() {
            return mRecordUidSet;
        }

    }

    public static class YCStopServerRecord implements YCMethodRequest {

        @Override
        public int getMethodId() {
            // 211 matches STOP_SERVER_RECORD.
            return 211;
        }

        @Override
        public String getTag() {
            return "YCStopServerAVRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCChangeVideoCodeRate implements YCMethodRequest{

        private int mCodeRate;
        public YCChangeVideoCodeRate(int codeRate) {
            mCodeRate = codeRate;
        }

        public int getCodeRate(){
            return mCodeRate;
        }

        @Override
        public int getMethodId() {
            // 212 matches CHANGE_VIDEO_CODE_RATE.
            return 212;
        }

        @Override
        public String getTag() {
            return "YCChangeVideoCodeRate";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCChangeTorchMode implements YCMethodRequest {

        private final String TAG = "ChangeTorchMode";

        /**
         * Package-private, and read through getTorchMode.
         */
        boolean mOn;

        public YCChangeTorchMode(boolean on) {
            mOn = on;
        }

        @Override
        public int getMethodId() {
            // 213 matches CHANGE_TORCH_MODE.
            return 213;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getTorchMode(){
            return mOn;
        }
    }

    //媒体模块>>100 <<300--end

    //文本消息---300
    public static class YCSendChatText implements YCMethodRequest {

        private final String TAG = "SendChatText";
        /**
         * The text is final, while color and height are plain fields with no setters.
         */
        private final String mText;
        private int mColor;
        private int mHeight;

        public YCSendChatText(String text, int color, int height) {
            mText = text;
            mColor = color;
            mHeight = height;
        }

        @Override
        public int getMethodId() {
            // 301 matches SEND_CHAT_TEXT.
            return 301;
        }

        public int getColor(){
            return mColor;
        }

        public int getHeight(){
            return mHeight;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getText() {
            return mText;
        }
    }
    //文本消息 --- end 300
    
    //音频配置

    public static class YCAudioDiagnose implements YCMethodRequest {

        private final String TAG = "AudioDiagnose";

        private int mDiagnose;

        public YCAudioDiagnose(int diagnose){
            mDiagnose = diagnose;
        }

        @Override
        public int getMethodId() {
            // 107 matches AUDIO_DIAGNOSE.
            return 107;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDiagnose() {
            return mDiagnose;
        }
    }

    public static class YCSetAECType implements YCMethodRequest {
        
        private final String TAG = "SetAECType";

        private int mType;

        public YCSetAECType(int type){
            mType = type;
        }

        @Override
        public int getMethodId() {
            // 120 matches SET_AEC_TYPE.
            return 120;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getType() {
            return mType;
        }
    }

    public static class YCSetAEC implements YCMethodRequest {

        private final String TAG = "SetAEC";

        private boolean mEnable;

        public YCSetAEC(boolean enable){
            mEnable = enable;
        }

        @Override
        public int getMethodId() {
            // 117 matches SET_AEC.
            return 117;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getEnable() {
            return mEnable;
        }
    }
    
    public static class YCEnableVolumeVisNotify implements YCMethodRequest {
        
        private final String TAG = "EnableVolumeVisNotify";

        
        private boolean enable;
        private long streamId;
        
        

        public YCEnableVolumeVisNotify(long streamId, boolean enable) {
			this.streamId = streamId;
			this.enable = enable;
		}


		@Override
        public int getMethodId() {
            // 125 matches ENABLE_AUDIO_VOLUME_NOTIFY.
            return 125;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getEnable() {
            return enable;
        }

        public long getStreamId() {
			return streamId;
		}
    }
    
    public static class YCSetVolumeDb implements YCMethodRequest {
        
        private final String TAG = "SetVolumeDb";

        
        private long streamId;
        private int db;

        /**
         * The db value is an int and not range-checked.
         */
        public YCSetVolumeDb(long streamId, int db) {
			this.streamId = streamId;
			this.db = db;
		}


		@Override
        public int getMethodId() {
            // 124 matches SET_AUDIO_VOLUMEDB.
            return 124;
        }
		
		public long getStreamId() {
			return streamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDb() {
            return db;
        }
    }

    
    public static class YCSetAudioLevel implements YCMethodRequest {
        
        private final String TAG = "SetAudioLevel";

        
        private long streamId;
        private int level;

        private int isVodType;
        private boolean open;

        /**
         * The three-argument form sets isVodType to 0. The four-argument form below takes it
         * explicitly.
         */
        public YCSetAudioLevel(long streamId, int level, boolean open) {
            this.streamId = streamId;
            this.level = level;
            this.open = open;
            this.isVodType = 0;
        }

        /**
         * Returns an int despite the is prefix.
         */
        public int isVodType() {
            return isVodType;
        }

        public YCSetAudioLevel(long streamId, int level, boolean open, int isVodType) {
            this.streamId = streamId;
            this.level = level;
            this.open = open;
            this.isVodType = isVodType;
        }

        @Override
        public int getMethodId() {
            // 121 matches SET_AUDIO_LEVEL.
            return 121;
        }

        public long getStreamId() {
			return streamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getLevel() {
			return level;
		}

        public boolean getOpen() {
            return open;
        }
    }
    
    public static class YCSetUidMute implements YCMethodRequest {
        
        private final String TAG = "SetUidMute";

        
        private long streamId;
        private int mute;


        /**
         * The two-argument form sets isVodType to 0, although that field is declared just below
         * this constructor.
         */
        public YCSetUidMute(long streamId, int mute) {
			this.streamId = streamId;
			this.mute = mute;
			isVodType = 0;
		}

        private int isVodType;

        public YCSetUidMute(long streamId, int mute, int isVodType) {
            this.streamId = streamId;
            this.mute = mute;
            this.isVodType = isVodType;
        }

        public int isVodType() {
            return isVodType;
        }

        @Override
        public int getMethodId() {
            // 116 matches SET_UID_MUTE.
            return 116;
        }

        public long getStreamId() {
			return streamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getMute() {
			return mute;
		}
    }
    
    public static class YCOpenMicRecording implements YCMethodRequest {
        
        private final String TAG = "StartMicRecording";

        
        private long mStreamId;
        private int mTestMode;

        /**
         * testMode is an int passed on unchanged.
         */
        public YCOpenMicRecording(long streamId, int testMode) {
			this.mStreamId = streamId;
			this.mTestMode = testMode;
		}

        @Override
        public int getMethodId() {
            // 331 matches START_MIC_RECORDING.
            return 331;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }
		
		public int getTestMode() {
			return mTestMode;
		}

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
    public static class YCCloseMicRecording implements YCMethodRequest {
        
        private final String TAG = "StopMicRecording";

        
        private long mStreamId;

        public YCCloseMicRecording(long streamId) {
			this.mStreamId = streamId;
		}

        @Override
        public int getMethodId() {
            // 332 matches STOP_MIC_RECORDING.
            return 332;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
    public static class YCStartAudioUpload implements YCMethodRequest {
        
        /**
         * The tag is StartMicRecording, the same string YCOpenMicRecording reports.
         */
        private final String TAG = "StartMicRecording";

        
        private long mStreamId;

        public YCStartAudioUpload(long streamId) {
			this.mStreamId = streamId;
		}

        @Override
        public int getMethodId() {
            // 333 matches START_AUDIO_UPLOAD.
            return 333;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
    public static class YCStopAudioUpload implements YCMethodRequest {
        
        /**
         * The tag is StopMicRecording, the same string YCCloseMicRecording reports.
         */
        private final String TAG = "StopMicRecording";

        
        private long mStreamId;

        public YCStopAudioUpload(long streamId) {
			this.mStreamId = streamId;
		}

        @Override
        public int getMethodId() {
            // 334 matches STOP_AUDIO_UPLOAD.
            return 334;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }



    public static class YCUpdateToken implements YCMethodRequest {

        private final String TAG = "UpdateToken";
        private byte[] mToken;
        private int mTokenType;

        public YCUpdateToken(byte[] token, int tokenType) {
            mToken = token;
            mTokenType = tokenType;
        }

        @Override
        public int getMethodId() {
            // UPDATETOKEN is 5, distinct from the UPDATE_TOKEN constant, which is 3.
            return UPDATETOKEN;
        }

        public void setToken() {

        }

        public byte[] getToken() {
            return mToken;
        }

        /**
         * Only the token type can be changed through a setter that stores a value.
         */
        public void setTokenType(int type) {
            mTokenType = type;
        }

        public int getTokenType() {
            return mTokenType;
        }


        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCAppBackgroud implements YCMethodRequest {

        private final String TAG = "AppBackgroud";
        private boolean mToBackground;

        public YCAppBackgroud(boolean toBackground) {
            mToBackground = toBackground;
        }

        @Override
        public int getMethodId() {
            // APP_BACKGROUD is 6.
            return APP_BACKGROUD;
        }

        public boolean getToBackground() {
            return mToBackground;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetConfigs implements YCMethodRequest {

        private final String TAG = "SetConfigs";

        private int mAppId;
        private Map<Integer, Integer> mConfigs;

        private boolean mAsync;

        /**
         * The two-argument form makes the request synchronous, because mAsync is false.
         */
        public YCSetConfigs(int appId, Map<Integer, Integer> configs) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = false;
        }

        /**
         * Lets the caller choose the async flag, which isAsync returns as stored.
         */
        public YCSetConfigs(int appId, Map<Integer, Integer> configs, boolean async) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = async;
        }

        @Override
        public int getMethodId() {
            // SET_CONFIGS is 4.
            return SET_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        @Override
        public boolean isAsync() {
            return mAsync;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetStreamConfigs implements YCMethodRequest {

        private final String TAG = "SetStreamConfigs";

        private int mAppId;
        private Map<Integer, Integer> mConfigs;

        private boolean mAsync;

        private long mStreamId;

        /**
         * The short form defaults to synchronous. The stream id is the last parameter in both
         * forms.
         */
        public YCSetStreamConfigs(int appId, Map<Integer, Integer> configs, long streamId) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = false;
            mStreamId = streamId;
        }

        public YCSetStreamConfigs(int appId, Map<Integer, Integer> configs, boolean async, long streamId) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = async;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // SET_STREAM_CONFIGS is 17.
            return SET_STREAM_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return mAsync;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetJsonConfigs implements YCMethodRequest {

        private final String TAG = "SetJsonConfigs";

        private int mAppId;
        private String mJsonConfigs;
        private long mStreamId;

        /**
         * The configuration is a single JSON string rather than a map. The request always reports
         * synchronous.
         */
        public YCSetJsonConfigs(int appId, String configs, long streamId) {
            mAppId = appId;
            mJsonConfigs = configs;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // SET_JSON_CONFIGS is 23.
            return SET_JSON_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public String getJsonConfigs() {
            return mJsonConfigs;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetP2PConfigs implements YCMethodRequest {

        private final String TAG = "SetP2PConfigs";

        private int mAppId;
        private Map<Integer, String> mConfigs;

        private long mStreamId;

        /**
         * Takes streamId before the map, the reverse of YCSetStreamConfigs, which puts the map
         * first.
         */
        public YCSetP2PConfigs(int appId, long streamId, Map<Integer, String> configs) {
            mAppId = appId;
            mStreamId = streamId;
            mConfigs = configs;
        }

        @Override
        public int getMethodId() {
            // SET_P2P_CONFIGS is 13.
            return SET_P2P_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, String> getConfigs() {
            return mConfigs;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetPublisherConfigs implements YCMethodRequest {

        private final String TAG = "SetPublisherConfigs";

        private int mAppId;
        private Map<Integer, Integer> mConfigs;

        private long mStreamId;

        /**
         * Same argument order as YCSetP2PConfigs, but with Integer values in the map.
         */
        public YCSetPublisherConfigs(int appId, long streamId, Map<Integer, Integer> configs) {
            mAppId = appId;
            mStreamId = streamId;
            mConfigs = configs;
        }

        @Override
        public int getMethodId() {
            // SET_PUBLISHER_CONFIGS is 308, declared among the low stream ids in the interface.
            return SET_PUBLISHER_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }




    public static class YCSetVPList implements YCMethodRequest {

        private final String TAG = "YCSetVPList";

        /**
         * The short form leaves streamName and extParam null and seqId 0. appId is stored as
         * loginType. The log line prints the data length, or 0 when the data is null.
         */
        public YCSetVPList(long sid, int appId, byte[] vpListData) {
            this.sid = sid;
            this.loginType = appId;
            this.vpListData = vpListData;
            Log.d("hysdk.out", "VPListData:" + (vpListData == null ? 0 : vpListData.length));
        }

        /**
         * The long form also fills streamName, seqId and extParam. It logs the same way and
         * tolerates null data.
         */
        public YCSetVPList(long sid, int appId, byte[] vpListData, byte[] streamName, long seqId, byte[] extParam) {
            this.sid = sid;
            this.loginType = appId;
            this.vpListData = vpListData;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;

            Log.d("hysdk.out", "VPListData:" + (vpListData == null ? 0 : vpListData.length));

        }

        public byte[] getVPList() {
            return vpListData;
        }

        public long getSID() {
            return sid;
        }

        public int getLoginType() {
            return loginType;
        }

        public byte[] getStreamName() {
            return streamName;
        }

        public long getSeqId() {
            return seqId;
        }

        public byte[] getExtParam() {
            return extParam;
        }

        public long sid;
        public int loginType;
        public byte[] vpListData;

        public byte[] streamName;
        public long seqId;
        public byte[] extParam;

        @Override
        public int getMethodId() {
            // SET_VP_LIST is 10.
            return SET_VP_LIST;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCLeaveAnchorRole implements YCMethodRequest {

        private final String TAG = "YCLeaveAnchorRole";

        /**
         * Four arguments stored in public fields that can also be read through getters.
         */
        public YCLeaveAnchorRole(int appid, long streamId, String streamName, int pushType) {
            this.appid = appid;
            this.streamId = streamId;
            this.streamName = streamName;
            this.pushType = pushType;
        }

        public int getAppid() {
            return appid;
        }

        public long getStreamId() {
            return streamId;
        }

        /**
         * Getter spelled getStreaName. It returns streamName.
         */
        public String getStreaName() {
            return streamName;
        }

        public int getPushType() {
            return pushType;
        }

        public int appid;
        public long streamId;
        public String streamName;
        public int pushType;

        @Override
        public int getMethodId() {
            // LEAVE_ANCHOR_ROLE is 14.
            return LEAVE_ANCHOR_ROLE;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCSetStreamName implements YCMethodRequest {

        private final String TAG = "YCSetStreamName";

        public YCSetStreamName(byte[] data, long seqId, byte[] extParam) {
            this.data = data;
            this.seqId = seqId;
            this.extParam = extParam;
            // Reads this.data.length for the log line, so a null data array throws
            // NullPointerException at construction.
            Log.d("hysdk.out", "YCSetStreamName:" + this.data.length);
        }

        // No sequence id and an empty 4-byte ext param.
        public YCSetStreamName(byte[] data) {
            this.data = data;
            this.seqId = 0L;
            this.extParam = new byte[4];
            Log.d("hysdk.out", "YCSetStreamName:" + this.data.length);
        }

        public byte[] getData() {
            return this.data;
        }

        public long getSeqId() {
            return this.seqId;
        }

        public byte[] getExtParam() {
            return this.extParam;
        }

        public byte[] data;
        public long seqId;
        public byte[] extParam;

        @Override
        public int getMethodId() {
            // SET_STREAM_NAME is 15.
            return SET_STREAM_NAME;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    public static class YCVpStatistics implements YCMethodRequest {

        private final String TAG = "YCVpStatistics";

        public YCVpStatistics(byte[] data) {
            this.data = data;
            // Logs the data length, so null data throws NullPointerException here.
            Log.d("hysdk.out", "YCVpStatistics:" + this.data.length);
        }

        public byte[] getData() {
            return this.data;
        }

        public byte[] data;

        @Override
        public int getMethodId() {
            // SET_VP_STATISTICS is 12.
            return SET_VP_STATISTICS;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Each request reports its id, tag and async flag through the three methods declared at the
     * end. The constants name the ids, grouped by area rather than sorted.
     */
    public interface YCMethodRequest {
        //common
        int UNKNOW = 0;
        /**
         * UPDATETOKEN (5) and UPDATE_TOKEN (3) coexist. YCUpdateToken returns the former.
         */
        int UPDATETOKEN = 5;
        int APP_BACKGROUD = 6;

        //login
        int LOGIN = 1;
        int LOGOUT = 2;
        int UPDATE_TOKEN = 3;
        int SET_CONFIGS = 4;

        // stream global
        int SET_VP_LIST = 10;
        int SET_VP_STATISTICS = 12;
        int SET_P2P_CONFIGS = 13;
        int LEAVE_ANCHOR_ROLE = 14;
        int SET_STREAM_NAME = 15;
        /**
         * SET_ON_UI_BENGI and SET_ON_BUSINESS_BENGI keep this spelling. Their values, 16 and 20,
         * are the ones the UI and business begin requests return.
         */
        int SET_ON_UI_BENGI = 16;
        int SET_STREAM_CONFIGS = 17;
        int SET_RECORDER_CONFIGS = 18;
        int START_RECORD = 19;
        int SET_ON_BUSINESS_BENGI = 20;

        // stream 相关
        int SET_SUBSCRIBE_STREAM = 21;
        int REPORT_CONFIG_INFO = 22;
        int SET_JSON_CONFIGS = 23;

        /**
         * 308 is declared here among the global stream ids, far from the 300-range constants
         * below.
         */
        int SET_PUBLISHER_CONFIGS = 308;

        //audio device
        int OPEN_MIC = 101;
        int CLOSE_MIC = 102;
        int MUTE_AUDIO = 103;
        int LOUDSPEAKER_STATUS = 104;
        int SPEAKER_VOLUME = 105;
        int SWITCH_VOICE_BY_UID = 106;
        int AUDIO_DIAGNOSE = 107;
        int START_ENCODED_AUDIO_LIVE = 108;
        int STOP_ENCODED_AUDIO_LIVE = 109;
        int PUSH_ENCODED_AUDIO_DATA = 110;
        int PUSH_PCM_AUDIO_DATA = 111;
        int PUSH_OUTER_AUDIO_DATA = 112;
        int START_PLAYBACK_AUDIO_RECORD = 113;
        int STOP_PLAYBACK_AUDIO_RECORD = 114;
        int SET_UID_VOLUME = 115; // 设置回调中uid的声音
        int SET_UID_MUTE = 116; // 设置停止接受回调中某个uid的声音
        int SET_AEC = 117;  //设置是否开启回音消除
        int START_MIC_PUBLISH = 118;
        int STOP_MIC_PUBLISH = 119;
        int SET_AEC_TYPE = 120; //设置回音消除类型
        int SET_AUDIO_LEVEL = 121; //设置音频算法是否开启ACC、ANS、AGC
        int START_AUDIO_SAVE_LOCAL = 122; // 开始音频本地保存
        int STOP_AUDIO_SAVE_LOCAL = 123; //停止音频本地保存
        int SET_AUDIO_VOLUMEDB = 124;
        int ENABLE_AUDIO_VOLUME_NOTIFY = 125; //设置是否回调高低音

        //video device
        int START_PUBLISH_VIDEO = 204;
        int STOP_PUBLISH_VIDEO = 205;
        int START_SUBSCRIBE_VIDEO = 206;
        int STOP_SUBSCRIBE_VIDEO = 207;
        int ADD_VIDEO_VIEW = 208;
        int REMOVE_VIDEO_VIEW = 209;
        int ADD_SP_VIDEO_VIEW = 214;
        int REMOVE_SP_VIDEO_VIEW = 215;

        //支持摄像头及麦克风操作
        int START_CAMERA = 201;                  //开启摄像头
        int STOP_CAMERA = 202;                   //关闭摄像头
        int SWITCH_CAMERA = 203;

        //huya stream
        int START_FLAC_STREAM = 240;
        /**
         * 243 is START_STREAM, the default id of YCStartStream.
         */
        int START_STREAM = 243;
        int STOP_STREAM = 244;
        int SET_USERINFO = 245;
        int TIE_AVSTREAM = 246;
        int PAUSE_STREAM = 247;
        int GET_VOD_PARAMS = 248;
        int GET_VOD_SEEK = 249;
        int SET_PLAYBACK_MODE = 250;
        int START_HUYA_STREAM = 251;
        int STOP_HUYA_STREAM = 255;
        int VOD_SET_TRICK_PLAY_SPEED = 256;

        int START_PUBLISH = 252;
        int SET_MONITOR_PARAMS = 253;

        //vod
        int GET_VIDEO_RENDER_PTS = 257;
        int SET_VOICE_FADEIN = 258;

        //publish
        int START_CAMERA_PUBLISH = 259;
        /**
         * 259 and 260 are the camera publish ids. The start request writes its id as 0x103, which
         * is 259.
         */
        int STOP_CAMERA_PUBLISH = 260;
        int START_RAWVIDEO_PUBLISH = 261;
        int STOP_RAWVIDEO_PUBLISH = 262;
        int PUSH_RAWVIDEO_DATA = 263;
        int FORCE_KEY_FRAME = 264;
        int PUSH_VIDEO_TEXTURE = 265;
        int UPDATE_CLOUD_MIX = 266;
        int STOP_CLOUD_MIX = 267;
        int START_SIGNAL_STREAM = 268;
        int STOP_SIGNAL_STREAM = 269;
        int VOD_SET_LOOP_PLAY = 270;
        int RESET_HTTP_DNS_IPS = 271;
        int VOD_SET_MAX_CACHE_TIME = 272;
        int GET_AUTO_STATICS_DATA = 273;
        int PUSH_RGBAVIDEO_DATA = 274;
        int GET_VOD_UPDATE_URL = 275;

        int UPDATE_XP2P_STATISTICS = 276;
        int REPORT_SIGNAL_STREAM_STAT = 277;
        int MUTE_AUDIO_FRAMES = 278;
        int START_OB_STREAM = 401;
        int STOP_OB_STREAM = 402;
        int TRANSFORM_OB_STREAM = 403;

        int GET_BITRATE = 216;
        int GET_FPS = 217;
        int PAUSE_ENCODE = 218;
        int RESUME_ENCODE = 219;
        int SET_EXTTRA_META_DATA = 220;
        int START_ENCODED_VIDEO_LIVE = 221;
        int STOP_ENCODED_VIDEO_LIVE = 222;
        int PUSH_ENCODED_VIDEO_DATA = 223;
        int SET_VIDEO_WATER_MARK = 224;
        int SET_VIDEO_WATER_MARK_WITH_ORIGIN = 225;
        int START_CAMERA_CUSTOM = 226;
        int EXTRA_ANCHOR_BROAD_CAST_DATA = 227;
        int SET_FLV_PARAM = 228;
        int LEAVE_STREAM = 229;

        //hard wave
        int SET_HARD_DECODER_STATUS = 230;
        int SET_VOICE_VOLUME = 231;
        int JOIN_LIVE_ROOM = 232;
        int LEAVE_LIVE_ROOM = 233;
        int CHANGE_VIDEO_CODE_RATE = 212;
        int CHANGE_TORCH_MODE = 213;

        // video server
        int START_SERVER_RECORD = 210;
        int STOP_SERVER_RECORD = 211;



        /**
         * The 279–284 range covers the VOD preload and audio-level requests declared earlier.
         */
        int SET_LIVEPLAYER_AUDIO_LEVEL = 279;
        int VOD_PRELOAD = 280;
        int VIDEO_ENHANCE_REPORT = 281;
        int VOD_SET_GLOBAL_CACHE_TIME = 282;
        int VOD_STOP_PRELOAD = 283;
        int VOD_PRELOAD_TO_PLAYING = 284;

        int GET_VOD_PLAYER_INFO = 500;

        //IM
        int SEND_COMMON_DATA = 1000;
        int ENABLE_COMMON_PORTS = 1001;
        int JOIN_COMMON_GROUP = 1100;
        int QUIT_COMMON_GROUP = 1101;
        int JOIN_GROUP = 600;
        int QUIT_GROUP = 661;
        int CHANGE_APPID = 662;

        int SET_AP_STATE = 11;

        // 预加载
        int ADD_PRELOAD = 1200;
        int SET_PRELOAD_CACHE_PATH = 1201;
        int SET_PRELOAD_PARAMS = 1202;
        int REMOVE_ALL_PRELOAD = 1203;
        int REMOVE_PRELOAD_BY_URL = 1204;
        int GET_PRELOAD_PARAMS = 1205;
        int PAUSE_ALL_PRELOAD = 1206;
        int PAUSE_PRELOAD_BY_URL = 1207;

        int UPDATE_LIVE_LIST_ANCHOR = 1250;
        int UPDATE_LIVE_LIST = 1251;
        int UPDATE_FREE_DATA_FLAG = 1252;


        /**
         * The download and play code-rate ids run downward from 317 to 309 in this listing.
         */
        int GET_PLAY_CODE_RATE = 317;
        int SET_PLAY_CODE_RATE = 316;
        int SET_REALTIME_CACHE_PATH = 315;
        int DOWNLOAD_GET_PROGRESS = 314;
        int DOWNLOAD_GET_STATE = 313;
        int DELETE_DOWNLOAD = 312;
        int PASUE_DOWNLOAD = 311;
        int START_DOWNLOAD = 310;
        int INIT_DOWNLOAD = 309;



        // zennorio
        int UPDATE_CLOUD_GAME_INFO = 540;

        int SEND_CHAT_TEXT = 301;

        // cloud-stream 相关
        int CLOUDSTREAM_TASK_MODIFY = 302;
        int CLOUDSTREAM_TASK_MODIFY_COMMON = 303;


        //data
        int REPORT_DOWNLOAD_MEASURE = 514;
        int SEND_STRUCTURED_MSG = 410;

        int SET_AIMODEL_PATH = 510;
        int SET_AIMODEL_PATH_EX = 511;
        int SET_AIPLCMODEL_PATH = 512;
        int SET_AIPLCMODEL_PATH_EX = 513;

        int GET_MEDIA_PROXY = 326;
        int LEAVE_MEDIA_PROXY = 327;
        int GET_RECORD_PARAMS = 322;
        int SET_VOICE_ROOM_CONFIG = 325;
        int SEND_RTMP_RECONNECTION = 319;
        int SET_RTMP_POLICY = 318;
        int START_UPLOAD_TEST = 323;
        int START_AUDIO_UPLOAD = 333;
        int OPEN_AUDIO_UPLOAD_CHANNEL = 330;
        int START_MIC_RECORDING = 331;
        int STOP_MIC_RECORDING = 332;
        int STOP_AUDIO_UPLOAD = 334;

        int STATISTIC_VIDEO_ENCODER = 360;
        int STATISTIC_VIDEO_DECODER = 361;
        int STATISTIC_VIDEO_RENDER = 362;
        int VIDEO_DECODER_TOO_SLOW_NOTIFY = 370;
        int VIDEO_DECODER_STATUS_NOTIFY = 371;

        int SWITCH_VOD_STREAM = 354;
        int SET_APP_PUBLISH_ID = 353;
        int UPDATE_AUTO_BITRATE_STREAMS = 351;
        int SWITCH_STREAM = 350;
        int GET_CAPACITIES = 352;

        // push to new xp2p stream
        int SET_STREAM_MESSAGES = 700;
        /**
         * 700 to 713 are the newer stream ids.
         */
        int START_STREAM2 = 701;
        int SWITCH_STREAM2 = 702;
        int RESTART_XP2P_STREAM = 703;
        int NOTIFY_RENDER_START = 704;
        int SET_LOCAL_ANONYMOUS_UID = 705;
        int UPDATE_AUTO_XP2P_URL = 706;
        int SET_AUDIO_DECODED_DATA_BACK = 707;     // 是否回调解码后的音频
        int NOTIFY_AUTO_SWITCH_OPEN = 708;         // 是否开启自动切换
        int REMOVE_STREAM_CONFIGS = 709;           // 删除对应的流配置
        int UPDATE_PVABTEST_CONFIG = 710;          // 更新PVABTest 参数
        int SET_SDK_HEART_BEAT_REPORT = 711;      // 设置SDK心跳上报数据
        int SET_VOD_VIDEO_INFO = 712;              // 设置点播视频信息
        int NOTIFY_RENDER_MOSAIC_STATUS = 713;

        // 拉流相关
        int RESTART_STREAM = 802;
        int START_LOCAL_HUYA_STREAM = 801;

        // vod load-ts info
        int GET_VOD_LOAD_TS_INFO = 803;
        int PAUSE_FILE_P2P_RECEIVE = 724;

        // assets 相关
        int LOAD_ASSETS_FILE = 810;

        int START_FILE_P2P_RECEIVE = 720;
        int STOP_FILE_P2P_RECEIVE = 721;
        int UPDATE_FILE_P2P_RECEIVE_CONFIG = 722;
        int UPDATE_FILE_P2P_PUBLISH_CONFIG = 723;

        int MUTE_SPECIFIC_USER = 328;
        int MUTE_ALL_USER = 329;

        /**
         * Each request reports its own flag. YCSetConfigs and YCSetStreamConfigs return a value
         * chosen at construction, while the other requests return a constant.
         */
        boolean isAsync();

        /**
         * A name for the request. For many classes it equals the class name, but several return a
         * different string.
         */
        String getTag();

        /**
         * The numeric id of the request. Classes either return a literal or return a stored field
         * that setMethodId can change.
         */
        int getMethodId();

    }
}
