package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import java.util.List;
import java.util.Map;

/**
 * Each nested class is a request object with a fixed method id, an async flag and a tag string. No
 * two requests in this file share an id: audio push, mute and playback recording use 106 to 114;
 * video, watermark, metadata, FLV, decoder and room requests use 220 to 233; the rest use 16, 20,
 * 253 and 315.
 */
public class YCMediaRequest {
    /**
     * Session, room, join time and the living flag are fixed at construction and have no setters,
     * so a different room needs a new request.
     */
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

        public YCJoinLiveRoom(long sessionId, final long roomId, final long joinRoomTime, boolean isLiving) {
            this.sessionId = sessionId;
            this.roomId = roomId;
            this.joinRoomTime = joinRoomTime;
            this.isLiving = isLiving;
        }

        @Override
        public int getMethodId() {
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
     * Takes no parameters. Its id, 113, sits next to the matching stop request at 114.
     */
    public static class YCStartPlaybackAudioRecord implements YCMethodRequest {
        @Override
        public int getMethodId() {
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
         * The array is kept by reference, not copied. length is stored separately and never
         * checked against data.length, so the caller keeps the two consistent and must not
         * overwrite the buffer after passing it in.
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

        /**
         * streamId is public and final, so it can be read directly and never changes after
         * construction.
         */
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
         * data is held by reference and iDataLen is stored apart from data.length; nothing here
         * checks that they agree.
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
            return 111;
        }

        /**
         * This is the only request in this file that is not asynchronous; every other one returns
         * true.
         */
        @Override
        public boolean isAsync() {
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
         * data is held by reference and iDataLen is not checked against data.length. headerType is
         * the only long field besides streamId, so it can carry values beyond the int range.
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

    /**
     * channels, sampleRate, encodeQuality and isPCMData are stored exactly as passed, with no
     * range checks.
     */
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

        public YCStartEncodedAudioLive(final long streamId, final int channels, final int sampleRate, final int encodeQuality, final boolean isPCMData) {
            this.streamId = streamId;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.encodeQuality = encodeQuality;
            this.isPCMData = isPCMData;
        }

        @Override
        public int getMethodId() {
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

    /**
     * mEnable is an int rather than a boolean, and any value is stored unchanged.
     */
    public static class YCMuteAudioByUid implements YCMethodRequest {
        private long mUid;
        public long getUid() {
            return this.mUid;
        }

        private int mEnable;
        public int getEnable() {
            return this.mEnable;
        }

        public YCMuteAudioByUid(final long mUid, final int mEnable) {
            this.mUid = mUid;
            this.mEnable = mEnable;
        }

        @Override
        public int getMethodId() {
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
         * data, arrTsInfo and nodeDelayInfo are all held by reference, so later changes by the
         * caller show through the getters. len is not checked against data.length.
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

        public YCStopEncodedVideoLive(final long streamId, final int appid) {
            this.appid = appid;
            this.streamId = streamId;
        }
        @Override
        public int getMethodId() {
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

    /**
     * Width, height, frame rate and bitrate are not checked, so zero or negative values are stored
     * as given.
     */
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
        private java.util.Map<Byte, Integer> mMetaDatas;
        public java.util.Map<Byte, Integer> getMetaDatas() {
            return this.mMetaDatas;
        }

        /**
         * The map is held by reference, not copied, and a null map is stored as null.
         */
        public YCSetExtraMetaData(final java.util.Map<Byte, Integer> metaDatas) {
            mMetaDatas = metaDatas;
        }

        @Override
        public int getMethodId() {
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
         * The image bytes are held by reference. width and height are not checked against the
         * array length.
         */
        public YCSetVideoWaterMark(final byte[] data, final int width, final int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getMethodId() {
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
         * xinxi is stored as offsetX and xinxi1 as offsetY; swapping the two arguments swaps the
         * axes. None of the numbers are checked, and origin is stored as given, even when null.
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
         * Both maps are held by reference with no null check, so either getter may return null.
         */
        public YCExtraAnchorBroadcastData(final java.util.Map<Integer, Integer> intDatas, final java.util.Map<Integer, String> stringData) {
            this.intDatas = intDatas;
            this.stringData = stringData;
        }

        @Override
        public int getMethodId() {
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

    /**
     * Unlike the other requests, this one keeps its method id in a field instead of returning a
     * constant. Every constructor starts it at 228, and setMethodId can replace it later, so
     * getMethodId reports whatever value was set last.
     */
    public static class YCSetFlvParam implements YCMethodRequest {

        private int methodId;

        /**
         * Only appId, uid and publishId are filled in. Every URL, list and map is null, every
         * other number is 0, and fast access is off.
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
         * Fills the same fields as the eleven-argument form, but flacUrl is always null. Use the
         * longer constructor when the second URL is needed.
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
         * The full form. The two arrays, the list and the map are kept by reference, not copied,
         * so the caller must not change them after handing them over.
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
         * Only flacUrl and flvIpList are filled in. url and p2pMap stay null, flvId, coderate and
         * proxyType stay 0, and fast access is off, so anything reading this request must accept
         * those nulls.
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

        /**
         * Changes the id that getMethodId returns for this instance only. The constructors never
         * read the field, so a value set here stays in place until the next call.
         */
        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    /**
     * The ENT_HARD_DECODER_ constants name the status values. The constructor stores any int
     * unchanged, including values outside 0 to 2.
     */
    public static class YCSetHardDecoderStatus implements YCMethodRequest {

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

        public YCSetHardDecoderStatus(final int status, final long speakerId, final long groupid, final long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }


        @Override
        public int getMethodId() {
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
         * The field is named bBein. getBegin and the constructor parameter bBegin both refer to
         * it.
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

        /**
         * Same layout as YCSetOnUiBegin, with the field also spelled bBein. Only the method id (20
         * instead of 16) and the tag tell the two apart.
         */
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

        /**
         * A null simCardType is stored as null.
         */
        private String simCardType;
        public String getSimCardType() { return simCardType; }

        public YCSetMonitorParams(final String simCardType) {
            this.simCardType = simCardType;
        }
        @Override
        public int getMethodId() {
            return 253;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        /**
         * The tag does not match the class name, so anything keyed on the tag sees this string
         * rather than YCSetMonitorParams.
         */
        @Override
        public String getTag() {
            return "YCSetFreedataProduct";
        }
    }

    public static class YCSetRealtimeCachePath implements YCMethodRequest {

        private byte[] path;
        public byte[] getPath() { return path; }

        /**
         * getBytes() with no charset uses the platform default, so a non-ASCII path can encode to
         * different bytes on devices with a different default. A null path throws
         * NullPointerException here, before the request exists.
         */
        public YCSetRealtimeCachePath(final String path) {
            this.path = path.getBytes();
        }

        @Override
        public int getMethodId() {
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

    /**
     * raw uses 255, the largest unsigned byte value, which keeps it well away from the codec
     * values 0 and 1.
     */
    public static class VideoEncodeType{
        public static final int h264 			= 0;		// h264
        public static final int h265 			= 1;		// h265
        public static final int raw 		    = 255;
    }

    /**
     * Every value except kAudioCodecUnknown is a distinct power of two from 1 to 1024, so no two
     * codecs share a bit. For example, AAC and OPUS combine to 16 | 128 = 144 with no ambiguity.
     * The entries are not listed in value order: MP3 (8) comes after AAC (16).
     */
    public static class AudioEncodeType{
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

    /**
     * Values 0 to 8 name encoded frame kinds, 100 to 102 name raw pixel layouts, and 255 marks an
     * unknown frame, so the three groups never overlap.
     */
    public static class FrameType{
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
}
