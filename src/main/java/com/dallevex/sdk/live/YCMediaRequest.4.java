package com.dallevex.sdk.live;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import java.util.List;
import java.util.Map;

/**
 * Holds the request value objects. Each nested class implements YCMethodRequest by reporting a
 * method id, whether the call is asynchronous, and a tag. Its other getters carry the call's
 * arguments. No two classes here share a default id, but setMethodId can override one.
 */
public class YCMediaRequest {
    public static class YCStartCameraPublish implements YCMethodRequest {
        private final String TAG = "StartCameraPublish";
        private long mStreamId;

        public YCStartCameraPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            // 0x103 is 259 in decimal, and no other class here uses that id.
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

        public long getStreamId() {
            return mStreamId;
        }

        private long mStreamId;

        public YCStopMicPublish(long streamId) {
            mStreamId = streamId;
        }

        public int getMethodId() {
            // 0x77 (119) is one above YCStartMicPublish's 0x76 (118), so the start and stop ids
            // sit next to each other.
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
            // 0x7b (123) is one above YCStartAudioSaveLocal's 0x7a (122), the same start/stop
            // pairing as the mic requests.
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
         * The path is kept as given, with no null or empty check.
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
            // Fixed at 231. The class has no setter, so this id cannot be overridden.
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
         * Defaults to 246, and setMethodId can replace it at any time, so getMethodId returns the
         * last value set. The Vod requests, YCGetPlayCodeRate, YCSetPlayCodeRate, YCPauseStream,
         * YCStopHuyaStream and YCUpdateXp2pStatistics all follow this pattern.
         */
        private int methodId = 246;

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
         * Final, unlike the ids of the Vod requests, so this request always reports 245.
         */
        private final int methodID = 245;
        private int mAreaType;
        /**
         * The token array is kept by reference. Later changes the caller makes to the array show
         * through getToken, and a null token stays null.
         */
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

        public String getAppSrc() {
            return mAppSrc;
        }

        private String mAppSrc;

        /**
         * appSrc is the second parameter, although its field is declared last. The constructor
         * runs no checks, so nulls and any int values are stored as they come.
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
        private int methodId = 272;
        private long streamId;
        private int timeInMs;
        private byte[] url;

        /**
         * The url array is stored by reference, not copied. The same holds for every byte[] url in
         * this file, so the caller must not reuse the buffer while the request is pending.
         */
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

        /**
         * Returns the loop flag exactly as passed to the constructor. The class has no setter for
         * it.
         */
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

        private int playSpeed;

        private byte[] url;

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

        private int methodId = 250;
        private long streamId;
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
         * The number sent for a mode is its position in this list (see getPlayMode), so
         * E_VOD_AUDIO_VIDEO_PLAYBACK goes out as 0 and E_VOD_AUDIO_BACKGROUD_PLAYBACK as 3.
         * Inserting or reordering constants changes the value every caller sends, so new modes
         * belong at the end.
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

        /**
         * Sends the ordinal, not the enum. A null playMode passes the constructor and only throws
         * NullPointerException here.
         */
        public int getPlayMode() {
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
        private int methodId = 249;
        private long streamId;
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
        private int methodId = 275;
        private long streamId;
        private byte[] url;
        /**
         * Package-private with no getter. It is set only by the constructor and is not copied.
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
         * Same ordinal rule as playMode: E_VOD_GET_UNKNOWN is sent as 0 and E_VOD_GET_PLAYER_INFO
         * as 4, so new constants belong at the end.
         */
        public enum ParamsType {
            E_VOD_GET_UNKNOWN,		// 未定义
            E_VOD_GET_PLAYER_STATE,
            E_VOD_GET_TOTAL_TIME,
            E_VOD_GET_PLAYED_TIME,
            E_VOD_GET_PLAYER_INFO
        }
        private int methodId = 248;
        private long streamId;
        private ParamsType paramType;
        private byte[] url;
        /**
         * The constructor does not set this field. It reads 0 until setParam stores a value, so
         * getParam cannot tell an unset result from a real 0.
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

        /**
         * Returns false. This and YCGetPlayCodeRate are the only synchronous requests in this
         * file; every other class returns true.
         */
        @Override
        public boolean isAsync() {
            return false;
        }

        @Override
        public String getTag() {
            return "YCVodGetParams";
        }

        public long getStreamId() {
            return streamId;
        }

        /**
         * A null paramType from the constructor throws NullPointerException here, not when the
         * request is built.
         */
        public int getParamType() {
            return paramType.ordinal();
        }

        public byte[] getUrl() {
            return url;
        }

        /**
         * Only writes the result field. It leaves paramType, url and methodId as they were.
         */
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
        private int methodId = 317;
        private long streamId;
        /**
         * The constructor does not set this field. It stays 0 until setCodeRate is called.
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

        /**
         * Returns false, like YCVodGetParams. The result is carried back through codeRate rather
         * than through a callback.
         */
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
        private int methodId = 316;
        private long streamId;
        private long codeRate;
        private byte[] url;

        /**
         * codeRate comes last here, after url. YCGetPlayCodeRate takes no rate and only receives
         * one through setCodeRate.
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
        private int methodId = 247;
        private long streamId;
        private boolean bPause;
        private long cacheTimeInMs;
        private byte[] url;
        private boolean bPauseDownload;

        /**
         * bPause and bPauseDownload are separate flags, and either can be set without the other.
         * cacheTimeInMs is a long here, while YCVodSetMaxCacheTime takes its time as an int.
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
         * These public counters are not set by the constructor. They stay 0 unless a caller
         * assigns them directly, and the class reads none of them itself.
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
         * Final, so this report always uses id 281.
         */
        private final int methodId = 281;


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
         * The map is kept by reference. Changes the caller makes after construction are visible
         * through getConfig, and a null map is stored as null.
         */
        private Map<Integer, Integer> config;

        public YCVodSetGlobalCacheConfig(Map<Integer, Integer> config) {
            this.config = config;
        }

        @Override
        public int getMethodId() {
            // A literal id with no backing field, so it is always 282.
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
         * The field is not final, but the class has no setter, so getMethodId always returns 280.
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
         * All ten arguments are stored as given, with no checks. The list, the map and tsInfo are
         * shared with the caller, not copied.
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

        public YCSetLivePlayerAudioLevel(long streamId, int level, boolean open) {
            this.streamId = streamId;
            this.level = level;
            this.open = open;
        }

        @Override
        public int getMethodId() {
            // Fixed at 279. The class has no setter for the id.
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
        private int methodId = 276;
        private long streamId;
        private long xp2pCdnByte;
        private long xp2pP2PByte;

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

        /**
         * Replaces the default 276. The byte counters set in the constructor are unaffected.
         */
        public void setMethodId(int id) {
            this.methodId = id;
        }
    }
}
