package com.dallevex.sdk.live;

import android.content.res.AssetManager;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 媒体相关消息
 */
public class YCMediaRequest {

    /**
     * Every request type in this file returns a fixed method id, a tag and an isAsync flag. All
     * the ids used here are distinct, so a new request needs an id that is not already taken here.
     */
    public static class YCNotifyRenderStart implements YCMethodRequest {

        private long streamId;

        public YCNotifyRenderStart(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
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

    public static class YCSetLocalAnonymousUid implements YCMethodRequest {

        private long localAnonymousUid;

        public YCSetLocalAnonymousUid(long localAnonymousUid) {
            this.localAnonymousUid = localAnonymousUid;
        }

        @Override
        public int getMethodId() {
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

        private Map<Integer, String> xp2pUrlMap;

        public YCUpdateAutoXp2pUrl(long streamId, Map<Integer, String> xp2pUrlMap) {
            this.streamId = streamId;
            // The map is kept by reference, so entries the caller changes later are seen through
            // getXp2pUrlMap.
            this.xp2pUrlMap = xp2pUrlMap;
        }

        @Override
        public int getMethodId() {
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

    public static class YCNotifyAutoSwitchOpen implements YCMethodRequest {

        private long streamId;
        private int openStatus;

        public YCNotifyAutoSwitchOpen(long streamId, int openStatus) {
            this.streamId = streamId;
            this.openStatus = openStatus;
        }

        @Override
        public int getMethodId() {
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
            return 709;
        }

        @Override
        public String getTag() {
            return "YCRemoveStreamConfigs";
        }

        /**
         * Returns false, one of the three requests in this file that do.
         */
        @Override
        public boolean isAsync() {
            return false;
        }
    }

    public static class YCDecoderSlowNotify implements YCMethodRequest {

        private long mStreamId;
        private int mDecodedFps;
        private int mVideoFps;

        public YCDecoderSlowNotify(long streamId, int decodedFps, int videoFps) {
            mStreamId = streamId;
            mDecodedFps = decodedFps;
            mVideoFps = videoFps;
        }

        @Override
        public int getMethodId() {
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

    public static class YCDecoderStatusNotify implements YCMethodRequest {

        private long mStreamId;
        private int mDecodeFlag;
        private int mDecodedFps;
        private int mVideoFps;
        private boolean mIsFull;

        /**
         * The decodedFlag argument is stored in mDecodeFlag and returned by getDecodedFlag.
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

        private Map<String, String> configs;

        public YCUpdatePvAbTestConfig(Map<String, String> configs) {
            // Stored by reference, with no copy and no null check.
            this.configs = configs;
        }

        @Override
        public int getMethodId() {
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

        public YCSetSdkHeartBeatReport(long streamId, Map<String, String> dimension) {
            mStreamId = streamId;
            mDimension = dimension;
        }

        @Override
        public int getMethodId() {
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

    /**
     * Fields are public and there are no getters, so readers use mStreamId and mInfo directly.
     */
    public static class YCSetVodVideoInfo implements YCMethodRequest {

        public long mStreamId;
        public HYConstant.HYVodVideoInfo mInfo;

        public YCSetVodVideoInfo(long mStreamId, HYConstant.HYVodVideoInfo mInfo) {
            this.mStreamId = mStreamId;
            this.mInfo = mInfo;
        }

        @Override
        public int getMethodId() {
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
        private byte[] url;
        private int coderate;
        private List<String> flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private HyVodPlayerTsInfo tsInfo;
        private int cacheTimeInMs;
        private boolean cacheEntireVideo;
        private long keepTime;
        private boolean autoBitrate;

        /**
         * No argument is checked or copied. The byte array, list, map and tsInfo are kept by
         * reference, and nothing here rejects null.
         */
        public YCAddPreload(int streamType, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId,
                            HyVodPlayerTsInfo tsInfo, int cacheTimeInMs, boolean cacheEntireVideo, long keepTime, boolean autoBitrate) {
            this.methodId = 243;
            this.streamType = streamType;
            // Keeps the caller's array itself, so later writes to it are visible through getUrl.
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
            return 1200;
        }

        /**
         * The tag does not match the class name, so log lines for this request appear under
         * "YCVodPreload".
         */
        @Override
        public String getTag() {
            return "YCVodPreload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCSetPreloadCachePath implements YCMethodRequest {
        private byte[] path;

        public YCSetPreloadCachePath(String path) {
            // String.getBytes() with no charset uses the platform default charset, which is UTF-8
            // on Android. A null path throws NullPointerException here, so the request is never
            // built.
            this.path = path.getBytes();
        }

        @Override
        public int getMethodId() {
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
         * The numbers in the trailing comments match the ordinals that getParamsType returns only
         * while the order stays as written. Add new constants at the end.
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
        private PreloadParamsType paramsType;

        /**
         * What param means depends on paramsType. No range check is made here, so any long,
         * including 0 or a negative value, is passed on unchanged.
         */
        public YCSetPreloadParams(PreloadParamsType paramsType, long param) {
            this.paramsType = paramsType;
            this.param = param;
        }

        @Override
        public int getMethodId() {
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

        /**
         * Sends the enum's ordinal, so the declaration order of PreloadParamsType is the number
         * passed on. Inserting or reordering constants shifts every later value; for example,
         * swapping START_TIME and MAX_SESSIONS would swap 3 and 4. A null type given to the
         * constructor throws NullPointerException here.
         */
        public int getParamsType() {
            return paramsType.ordinal();
        }

        public long getParam() {
            return param;
        }
    }

    public static class YCGetPreloadParams implements YCMethodRequest {
        /**
         * These constants are numbered by declaration order, not by the comments, so new ones
         * belong at the end.
         */
        public enum PreloadParamsType {
            E_VOD_PRELOAD_GET_UNKNOWN, // 0 未知
            E_VOD_PRELOAD_GET_PRELOADING_SIZE, // 1 正在预加载的大小
        }

        /**
         * Stays 0 until setValue is called, because the constructor never sets it.
         */
        private long value;
        private PreloadParamsType paramsType;

        public YCGetPreloadParams(PreloadParamsType paramsType) {
            this.paramsType = paramsType;
        }

        @Override
        public int getMethodId() {
            return 1205;
        }

        @Override
        public String getTag() {
            return "YCGetPreloadParams";
        }

        /**
         * Returns false, like YCRemoveStreamConfigs and YCLoadAssetsFile; every other request in
         * this file returns true.
         */
        @Override
        public boolean isAsync() {
            return false;
        }

        /**
         * Same ordinal rule as YCSetPreloadParams: GET_UNKNOWN gives 0 and GET_PRELOADING_SIZE
         * gives 1. A null type throws NullPointerException here.
         */
        public int getParamsType() {
            return paramsType.ordinal();
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }

    /**
     * Carries no data, so every instance is the same request.
     */
    public static class YCRemoveAllPreload implements YCMethodRequest {

        @Override
        public int getMethodId() {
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

        public YCRemovePreloadByUrl(byte[] url) {
            // The array is stored by reference, so the caller should not reuse it after building
            // the request.
            this.url = url;
        }

        @Override
        public int getMethodId() {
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
        private boolean pause;

        public YCPauseAllPreload(boolean pause) {
            this.pause = pause;
        }

        @Override
        public int getMethodId() {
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
         * The pause flag comes first and the URL second, which is the reverse of how
         * YCRemovePreloadByUrl takes only the URL.
         */
        public YCPausePreloadByUrl(boolean pause, byte[] url) {
            this.pause = pause;
            this.url = url;
        }

        @Override
        public int getMethodId() {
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

    /**
     * Like the other file P2P requests below, this one holds its data in public fields with no
     * getters. The URL and path are kept as Strings, while the preload requests take byte arrays.
     */
    public static class YCStartFileP2PReceive implements YCMethodRequest {
        public long mStreamId;
        public String mUrl;
        public String mPath;
        /**
         * The config map and both string maps are the caller's own instances, not copies.
         */
        public Map<Integer, Integer> mConfigMap;
        public Map<String, String> mParams;
        public Map<String, String> mHttpRequestHeader;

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

        public YCUpdateFileP2PReceiveConfig(long streamId, Map<Integer, Integer> configMap) {
            this.mStreamId = streamId;
            this.mConfigMap = configMap;
        }

        @Override
        public int getMethodId() {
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
        public Map<Integer, Integer> mConfigMap;

        public YCUpdateFileP2PPublishConfig(Map<Integer, Integer> configMap) {
            this.mConfigMap = configMap;
        }

        @Override
        public int getMethodId() {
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

        public YCPauseFileP2PReceive(long streamId, boolean pause) {
            this.mStreamId = streamId;
            this.mPause = pause;
        }

        @Override
        public int getMethodId() {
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
         * streamId comes first in the parameters, but roomID is assigned first. The two
         * assignments are independent, so their order does not matter.
         */
        public YCJoinCommonGroup(long streamId, String roomID) {
            this.roomID = roomID;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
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
        private int len;
        private boolean secure;
        private boolean sendKey;
        private int sendCount;
        private int level;
        private String groupId;
        private long streamId;

        public YCSendCommonData(int dataType, int port, long stamp, byte[] data, int len,
                                boolean secure, boolean sendKey, int sendCount, int level, String groupId, long streamId) {
            this.dataType = dataType;
            this.port = port;
            this.stamp = stamp;
            // Keeps the caller's array itself, so later writes to it are visible through getData.
            this.data = data;
            // len is stored separately from data.length and is not compared with it here, so the
            // two can differ.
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
        private Map<Integer, Integer> ports;

        public YCEnableCommonPorts(long streamId, Map<Integer, Integer> ports) {
            this.streamId = streamId;
            this.ports = ports;
        }

        @Override
        public int getMethodId() {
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
        private boolean isEnd;

        public YCNotifyRenderMosaicStatus(long streamId, boolean isEnd) {
            this.streamId = streamId;
            this.isEnd = isEnd;
        }

        @Override
        public int getMethodId() {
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
        public AssetManager mAssetManager;

        /**
         * The path bytes and the AssetManager are kept as given, with no null check.
         */
        public YCLoadAssetsFile(byte[] filePath, AssetManager assetManager) {
            this.mFilePath = filePath;
            this.mAssetManager = assetManager;
        }

        @Override
        public int getMethodId() {
            return 810;
        }

        /**
         * The tag does not match the class name, so log lines for this request appear under
         * "YCReadAssetVodFile".
         */
        @Override
        public String getTag() {
            return "YCReadAssetVodFile";
        }

        /**
         * Returns false, like YCRemoveStreamConfigs and YCGetPreloadParams.
         */
        @Override
        public boolean isAsync() {
            return false;
        }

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

        public YCUpdateLiveListAnchor(long anchorUid, HYConstant.HYLiveListType listType, int gameId) {
            this.mAnchorUid = anchorUid;
            this.mListType = listType;
            this.mGameId = gameId;
        }

        @Override
        public int getMethodId() {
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
         * The fields assigned here are declared after the constructor, which Java allows because
         * none of them has an initializer.
         */
        public YCUpdateLiveList(long anchorUid, HYConstant.HYLiveListType listType, int requestScene, int level, ArrayList<HYConstant.HYLiveListInfo> liveListInfos) {
            this.mAnchorUid = anchorUid;
            this.mListType = listType;
            this.mRequestScene = requestScene;
            this.mLevel = level;
            // The list is kept as given, so later changes the caller makes to it show through
            // mLiveListInfos.
            this.mLiveListInfos = liveListInfos;
        }

        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mRequestScene;
        public int mLevel;
        public ArrayList<HYConstant.HYLiveListInfo> mLiveListInfos;

        @Override
        public int getMethodId() {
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

        public int mFreeFlowFlag;

        public YCUpdateFreeFlowFlag(int freeFlowFlag) {
            this.mFreeFlowFlag = freeFlowFlag;
        }

        @Override
        public int getMethodId() {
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
}
