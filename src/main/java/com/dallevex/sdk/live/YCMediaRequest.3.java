package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import java.util.List;
import java.util.Map;

// Nested request classes, each one carrying the arguments of a single media method call and
// reporting its method id, tag and whether it runs asynchronously.
public class YCMediaRequest {

    public static class YCStopCameraPublish implements YCMethodRequest {

        private final String TAG = "StopCameraPublish";
        /**
         * This is private with a getter, unlike the public final fields of YCStartRawVideoPublish.
         */
        private long mStreamId;

        public YCStopCameraPublish(long streamId) {
            this.mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            // Every request class in this file returns a different method id. Check the others
            // before adding or changing one.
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
         * Four ints and four booleans sit in a row, so swapped arguments compile without error.
         * All fields are public final, so a built request cannot change.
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
         * data and extraData are kept by reference, not copied, so later writes by the caller to
         * these arrays show through this request. The fields are public and not final, so they can
         * also be replaced after construction.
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
            return 263;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            // The frame pushes (263, 274, 265) report isAsync false, unlike the start and stop
            // calls around them.
            return false;
        }
    }

    public static class YCPushRGBAVideoData implements YCMethodRequest {

        private final String TAG = "PushRGBAVideoData";

        private long mStreamId;

        /**
         * As in YCPushRawVideoData, the arrays are held by reference and the public fields stay
         * writable.
         */
        public byte[] mData;
        public long mTimestampInMs;
        public int mFmtType;
        public byte[] mExtraData;
        public int mWidth;
        public int mHeight;

        /**
         * width and height come between fmtType and extraData. This is not the YCPushRawVideoData
         * argument list with two extras appended at the end.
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
         * matrix and extraData are the caller's arrays, not copies.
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

    /**
     * This query carries a stream id in and a render pts back out through setRenderPts. isAsync is
     * false for it, as for the other requests here that have result setters.
     */
    public static class YCGetVideoRenderPts implements YCMethodRequest {

        private long streamId;
        /**
         * 257 is only the starting id. setMethodId can replace it, so getMethodId returns whatever
         * was last set, not a fixed number.
         */
        private int methodId = 257;

        /**
         * This stays 0 until setRenderPts stores a value.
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
            return false;
        }
    }

    public static class YCSetVoiceFadein implements YCMethodRequest {

        private long uid;
        private int speed;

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
         * The request object is stored by reference, so later changes to it by the caller are
         * visible here.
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
            return 302;
        }

        @Override
        public String getTag() {
            return "YCCloudStreamTaskModify";
        }

        @Override
        public boolean isAsync() {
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
        /**
         * The config object is held by reference, not copied. The request is async, so later edits
         * by the caller can still be seen.
         */
        private HYConstant.HYVoiceRoomConfig voiceRoomConfigConfig;

        public YCSetVoiceRoomConfig(HYConstant.HYVoiceRoomConfig voiceRoomConfig) {
            this.voiceRoomConfigConfig = voiceRoomConfig;
        }

        public HYConstant.HYVoiceRoomConfig getVoiceRoomConfig() {
            return voiceRoomConfigConfig;
        }

        @Override
        public int getMethodId() {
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


        /**
         * The parameters mRoomId and mStreamId shadow the fields, which is why they need the this.
         * prefix. config does not shadow anything, so it is assigned directly.
         */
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
         * This returns the HYVoiceRoomLoginConfig passed to the constructor.
         */
        public HYConstant.HYVoiceRoomLoginConfig getVoiceRoomDownStreamConfig() {
            return mConfig;
        }

        @Override
        public int getMethodId() {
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
         * Arguments come as (streamId, policy), the reverse of the field order above.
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
        /**
         * The url arrives as bytes and is held by reference. The request is async, so writes to
         * the array after construction are visible to whoever handles it later.
         */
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
         * As in YCPushVideoTexture, the fields are package-private with no getters.
         */
        long myStreamId;
        long targetStreamId;
        int lineId;
        int codeRate;
        String playUrl;
        /**
         * flvIpList and p2pMap are stored as given, not copied, and null is not rejected.
         */
        List<String> flvIpList;
        Map<String, String> p2pMap;
        int autoBitrate;
        /**
         * This takes the HYConstant enum, while YCSwitchVodStream takes the reason as a plain int.
         */
        HYConstant.PULL_STREAM_REASON pullStreamReason;

        /**
         * myStreamId and targetStreamId are both long, and lineId and codeRate are both int.
         * Swapping either pair still compiles.
         */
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
         * This is a plain int here, unlike the enum in YCSwitchStream.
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
         * The map is held by reference. The request is async, so edits the caller makes to it
         * after construction are seen when the request is handled.
         */
        Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streams;

        public YCUpdateAutoBitrateStreams(long streamId,Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streams) {
            this.streamId = streamId;
            this.streams = streams;
        }


        @Override
        public int getMethodId() {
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
         * This takes fifteen positional arguments with many ints and three floats, so a misordered
         * call still compiles. Keep this exact order: columns, gridHeight and gridWidth come
         * before lineId, and rows comes after p2pMap.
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

        /**
         * This is the same package-private player id used by YCStartOBStream and
         * YCTransformOBStream.
         */
        long playerId;

        public YCStopOBStream(long playerId) {
            this.playerId = playerId;
        }


        @Override
        public int getMethodId() {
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


        /**
         * video_pts is an int, so it cannot exceed 2,147,483,647. The other timestamps and pts
         * values in this file are long.
         */
        private int video_pts;
        /**
         * before_ms and after_ms are not range-checked here. Zero or negative values are passed on
         * unchanged.
         */
        private int before_ms;
        private int after_ms;
        private String path;
        private long streamId;

        public YCStartRecord(int video_pts, int before_ms, int after_ms, String path, long streamId) {
            this.video_pts = video_pts;
            this.before_ms = before_ms;
            this.after_ms = after_ms;
            this.path = path;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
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
        /**
         * cacheseconds is taken as given, so zero or negative values reach the handler unchanged.
         */
        private int cacheseconds;
        private long streamid;

        public YCSetRecorderConfigs(String cachedir, int cacheseconds, long streamid) {
            this.cachedir = cachedir;
            this.cacheseconds = cacheseconds;
            this.streamid = streamid;
        }

        @Override
        public int getMethodId() {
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
         * With a single constant, getParamType always returns 0.
         */
        public enum ParamsType {
            E_VOD_GET_CATCH_DURATION
        }

        private long streamId;
        /**
         * 322 is only the starting id. setMethodId can replace it, and getMethodId then reports
         * the new value.
         */
        private int methodId = 322;

        /**
         * This is a result slot written by setParam. It reads 0, the Java default for long, until
         * then.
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

        /**
         * The enum's position is returned, not its name. Inserting or reordering constants in
         * ParamsType changes the number produced for every existing type. A null paramType throws
         * NullPointerException here.
         */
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
            return false;
        }
    }

    public static class YCGetCapacities implements YCMethodRequest {

        /**
         * value is not seeded from defaultValue. getValue returns 0 until setValue runs, whatever
         * default was passed to the constructor.
         */
        private long value;
        private long defaultValue;
        /**
         * key is neither final nor checked, so a null key is kept as given.
         */
        String key;

        public YCGetCapacities(long defaultValue,String key) {
            this.defaultValue = defaultValue;
            this.key = key;
        }

        public long getValue() {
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

}
