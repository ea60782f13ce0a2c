package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Nested message classes that marshall media control and configuration events (stream, audio,
 * video, wifi and playback status) through HPMarshaller.
 */
public class MediaInvoke {
    /**
     * Every message class here opens its payload with its own evtType int, and no two classes
     * share a value. The order of the push calls is the byte layout of the message, so reordering,
     * inserting or dropping a push changes the produced bytes.
     */
    public static class MIESetPublisherConfigs extends HPMarshaller {
        private int appId;
        /**
         * configs and streamId are public and mutable, and marshall reads them when it runs, so
         * changes made after construction are sent.
         */
        public Map<Integer, Integer> configs;
        public long streamId;
        public final int evtType = 0x1d4;

        public MIESetPublisherConfigs(int appId, long streamId, Map<Integer, Integer> configs) {
            this.appId = appId;
            this.streamId = streamId;
            this.configs = configs;
        }

        /**
         * streamId goes before the map here, while MIESetP2PConfigs and MIESetStreamConfigs push
         * it after the map; keep each class's own order.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    public static class MIESetP2PConfigs extends HPMarshaller {
        private int appId;
        public Map<Integer, String> configs;
        public long streamId;
        public final int evtType = 0x14c;

        public MIESetP2PConfigs(int appId, long streamId, Map<Integer, String> configs) {
            this.appId = appId;
            this.streamId = streamId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            // The map is pushed before streamId, the reverse of MIESetPublisherConfigs.
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, String.class);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESetJsonConfigs extends HPMarshaller {
        private int appId;
        public String jsonConfigs;
        private long streamID;
        public final int evtType = 0x154;

        public MIESetJsonConfigs(int appId, String jsonConfigs, long streamId) {
            this.appId = appId;
            this.jsonConfigs = jsonConfigs;
            this.streamID = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            // getBytes() uses the platform default charset, and a null jsonConfigs throws
            // NullPointerException here rather than in the constructor.
            pushBytes(jsonConfigs.getBytes());
            pushInt64(streamID);
            return super.marshall();
        }
    }

    public static class MIESetStreamConfigs extends HPMarshaller {
        private int appId;
        public Map<Integer, Integer> configs;
        private long streamID;
        public final int evtType = 0x151;

        public MIESetStreamConfigs(int appId, Map<Integer, Integer> configs, long streamId) {
            this.appId = appId;
            this.configs = configs;
            this.streamID = streamId;
        }

        @Override
        public byte[] marshall() {
            // The map is pushed before streamID, which matches the constructor's argument order.
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, Integer.class);
            pushInt64(streamID);
            return super.marshall();
        }
    }


    public static class MIEOpenAudioUploadChannel extends HPMarshaller {
        private long mRoomId;
        private boolean mIsStart;
        public final int evtType = 527;

        public MIEOpenAudioUploadChannel(long mRoomId, boolean mIsStart) {
            this.mRoomId = mRoomId;
            this.mIsStart = mIsStart;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushBool(mIsStart);
            return super.marshall();
        }
    }

    public static class MIEMuteMic extends HPMarshaller {
        private boolean mMute;
        public final int evtType = 529;

        public MIEMuteMic(boolean mMute) {
            this.mMute = mMute;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(mMute);
            return super.marshall();
        }
    }

    public static class MIEMuteAllUser extends HPMarshaller {
        private long mRoomId;
        private boolean mMute;
        public final int evtType = 526;

        public MIEMuteAllUser(long mRoomId, boolean mMute) {
            this.mRoomId = mRoomId;
            this.mMute = mMute;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushBool(mMute);
            return super.marshall();
        }
    }

    public static class MIEMuteSpecificUser extends HPMarshaller {
        private long mRoomId;
        private long mUid;
        private long mSessionId;
        private boolean mMute;
        public final int evtType = 525;

        public MIEMuteSpecificUser(long mRoomId, long mUid, long mSessionId, boolean mMute) {
            this.mRoomId = mRoomId;
            this.mUid = mUid;
            this.mSessionId = mSessionId;
            this.mMute = mMute;
        }

        @Override
        public byte[] marshall() {
            // Three 64-bit ids go in room, uid, session order, followed by the mute flag.
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mUid);
            pushInt64(mSessionId);
            pushBool(mMute);
            return super.marshall();
        }
    }

    public static class MIELeaveMediaProxy extends HPMarshaller {
        private long mRoomId;
        private long mStreamId;
        public final int evtType = 524;

        public MIELeaveMediaProxy(long mRoomId, long mStreamId) {
            this.mRoomId = mRoomId;
            this.mStreamId = mStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    /**
     * The config is only dereferenced in marshall, so a null config or a null mSystemName surfaces
     * as NullPointerException there, not at construction.
     */
    public static class MIEGetMediaProxy extends HPMarshaller {
        private long mRoomId;
        private long mStreamId;
        private HYConstant.HYVoiceRoomLoginConfig mConfig;
        public final int evtType = 523;

        public MIEGetMediaProxy(long mRoomId, long mStreamId, HYConstant.HYVoiceRoomLoginConfig config) {
            this.mRoomId = mRoomId;
            this.mStreamId = mStreamId;
            this.mConfig = config;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mStreamId);
            pushInt(mConfig.mAudioCodeType);
            // The system name is encoded with the platform default charset.
            pushBytes(mConfig.mSystemName.getBytes());
            return super.marshall();
        }
    }

    /**
     * Only mSessionId is read from the config; a null config throws NullPointerException when
     * marshall runs.
     */
    public static class MIESetVoiceRoomConfigs extends HPMarshaller {
        public final int evtType = 522;
        private HYConstant.HYVoiceRoomConfig voiceRoomConfig;

        public MIESetVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig config) {
            this.voiceRoomConfig = config;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(voiceRoomConfig.mSessionId);
            return super.marshall();
        }
    }

    public static class MIESetConfigs extends HPMarshaller {
        private int appId;
        public Map<Integer, Integer> configs;
        public final int evtType = 0x148;

        public MIESetConfigs(int appId, Map<Integer, Integer> configs) {
            this.appId = appId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public final int evtType = 0x145;
        public Map<Integer, Integer> intDatas;
        public Map<Integer, String> stringDatas;

        public MIESetExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
            this.intDatas = intDatas;
            this.stringDatas = stringDatas;
        }

        @Override
        public byte[] marshall() {
            // The int map always precedes the string map.
            pushInt(evtType);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return super.marshall();
        }
    }

    /**
     * Keys are Byte here, unlike the Integer-keyed maps elsewhere; only the value class is passed
     * to pushMap.
     */
    public static class MIESetExtraMetaData extends HPMarshaller {
        public final int evtType = 0x144;
        public Map<Byte, Integer> metaDatas;

        public MIESetExtraMetaData(Map<Byte, Integer> metaDatas) {
            this.metaDatas = metaDatas;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(metaDatas, Integer.class);
            return super.marshall();
        }
    }

    public static class MIERealtimeCachePath extends HPMarshaller {
        public final int evtType = 506;
        /**
         * The array is stored by reference, so changes the caller makes before marshall runs are
         * sent.
         */
        public byte[] path;

        public MIERealtimeCachePath(byte[] path) {
            this.path = path;
        }


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    public static class MIEPushBitrate extends HPMarshaller {
        private int mBitRateInKbps;
        private long mStreamId;
        public final int evtType = 0x19d;

        public MIEPushBitrate(long streamId, int bitRateInKbps) {
            this.mBitRateInKbps = bitRateInKbps;
            this.mStreamId = streamId;
        }

        /**
         * The bitrate is pushed before streamId, the opposite of the constructor's argument order.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mBitRateInKbps);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    /**
     * All fields are final, but p2pMap is held by reference, so its contents can still change
     * before marshall.
     */
    public static class MIEGetStreamID extends HPMarshaller {
        public final int codecRate;
        public final int evtType = 0x1bc;
        public final Map<String, String> p2pMap;
        public final int streamType;
        public final long uid;

        public MIEGetStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {
            this.streamType = streamType;
            this.uid = uid;
            this.codecRate = codecRate;
            this.p2pMap = p2pMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(uid);
            pushInt(codecRate);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * Carries only evtType, with no payload after it; the same holds for MIEGetActuallyBitrate and
     * MIEGetTickCount.
     */
    public static class MIEGetActuallyFps extends HPMarshaller {
        public final int evtType = 0x19a;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEGetActuallyBitrate extends HPMarshaller {
        public final int evtType = 0x199;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEGetTickCount extends HPMarshaller {
        public final int evtType = 0x198;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEPushOuterAudioData extends HPMarshaller {
        private byte[] data;
        private int channel;
        public final int evtType = 0x19c;
        private int mixType;
        private int sampleRate;

        /**
         * The argument order here differs from the push order, which is mixType, sampleRate,
         * channel, then data.
         */
        public MIEPushOuterAudioData(byte[] bytes, int mixType, int sampleRate, int channel) {
            this.data = bytes;
            this.mixType = mixType;
            this.sampleRate = sampleRate;
            this.channel = channel;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEPushPcmAudioData extends HPMarshaller {
        private byte[] data;
        public final int evtType = 0x197;
        private int mDenoiseEnable;
        private int mDurationInMs;
        private int mPathNum;
        /**
         * size travels with data into pushBytes32 instead of data.length, so the caller's buffer
         * and the count it passes must agree.
         */
        private int size;
        private long streamId;
        private int timeStamp;

        /**
         * data is kept by reference and is not copied, so the buffer must not be reused before
         * marshall runs.
         */
        public MIEPushPcmAudioData(long streamId, int timeStamp, int pathNum, byte[] data, int size, int denoiseEnable, int durationInMs) {
            this.streamId = streamId;
            this.timeStamp = timeStamp;
            this.data = data;
            this.size = size;
            this.mPathNum = pathNum;
            this.mDenoiseEnable = denoiseEnable;
            this.mDurationInMs = durationInMs;
        }

        @Override
        public byte[] marshall() {
            // Four ints come first, then streamId, then the sample bytes last.
            pushInt(evtType);
            pushInt(timeStamp);
            pushInt(mPathNum);
            pushInt(mDenoiseEnable);
            pushInt(mDurationInMs);
            pushInt64(streamId);
            pushBytes32(data, size);
            return super.marshall();
        }
    }

    public static class MIEPushEncodedAudioData extends HPMarshaller {
        private int capTs;
        private byte[] data;
        public final int evtType = 0x196;
        private long headerType;
        private int iRawCodecId;
        private int encodeTs;
        private long streamId;

        public MIEPushEncodedAudioData(long streamId, int iRawCodecId, int capTs, int encodeTs, byte[] data, long headerType) {
            this.streamId = streamId;
            this.iRawCodecId = iRawCodecId;
            this.capTs = capTs;
            this.encodeTs = encodeTs;
            this.data = data;
            this.headerType = headerType;
        }

        /**
         * The three ints go first, then streamId and headerType as 64-bit values, then the
         * payload.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iRawCodecId);
            pushInt(capTs);
            pushInt(encodeTs);
            pushInt64(streamId);
            pushInt64(headerType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEStopEncodedAudioLive extends HPMarshaller {
        public final int evtType = 0x195;
        public long streamId;

        public MIEStopEncodedAudioLive(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStartEncodedAudioLive extends HPMarshaller {
        private int channels;
        private int encodeQuality;
        public final int evtType = 0x194;
        private boolean isPCMData;
        private int sampleRate;
        private long streamId;

        public MIEStartEncodedAudioLive(long streamId, int channels, int sampleRate, int encodeQuality, boolean isPCMData) {
            this.streamId = streamId;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.encodeQuality = encodeQuality;
            this.isPCMData = isPCMData;
        }

        /**
         * streamId sits between sampleRate and encodeQuality, not in constructor order; the
         * boolean comes last.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(channels);
            pushInt(sampleRate);
            pushInt64(streamId);
            pushInt(encodeQuality);
            pushBool(isPCMData);
            return super.marshall();
        }
    }

    public static class MIEPushEncodedVideoData extends HPMarshaller {
        private byte[] iData;
        private int iDts;
        private int iEncodeType;
        private int iFrameType;
        private int iPts;
        private Map<Integer, Integer> iTsInfos;
        private List<HYVDelayNodeInfoMarshall> nodeDelayInfo;
        public final int evtType = 0x193;
        private long streamId;

        /**
         * nodeInfos is converted into wrapper objects at construction, so later edits to that list
         * or to its tsInfos are not sent. A null list leaves nodeDelayInfo null for
         * pushCollection, while an empty list gives an empty ArrayList.
         */
        public MIEPushEncodedVideoData(long streamId, int iFrameType, int iEncodeType, int iPts, int iDts, byte[] iData, Map<Integer, Integer> map, List<HYConstant.HYVDelayNodeInfo> nodeInfos) {
            this.nodeDelayInfo = null;
            this.iFrameType = iFrameType;
            this.iEncodeType = iEncodeType;
            this.iPts = iPts;
            this.iDts = iDts;
            this.iData = iData;
            this.iTsInfos = map;
            this.streamId = streamId;
            if (nodeInfos != null) {
                this.nodeDelayInfo = new ArrayList<>();
                for (int i = 0; i < nodeInfos.size(); i++) {
                    // A null element still produces a wrapper, with nodeType 0 and no ts entries,
                    // so the collection keeps the caller's element count and positions.
                    this.nodeDelayInfo.add(new HYVDelayNodeInfoMarshall(nodeInfos.get(i)));
                }
            }
        }

        /**
         * The frame bytes are followed by the timestamp map and then the delay-node collection;
         * both trail the fixed fields.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iFrameType);
            pushInt(iEncodeType);
            pushInt(iPts);
            pushInt(iDts);
            pushInt64(streamId);
            pushBytes32(iData);
            pushMap(iTsInfos, Integer.class);
            pushCollection(nodeDelayInfo, HYVDelayNodeInfoMarshall.class);
            return super.marshall();
        }
    }

    /**
     * This class appears only as an element of nodeDelayInfo, so it writes no evtType of its own
     * and overrides the ByteBuffer form of marshall.
     */
    public static class HYVDelayNodeInfoMarshall extends HPMarshaller {
        List<HYVDelayPointTSInfoMarshall> tsInfos = new ArrayList<>();
        int nodeType = 0;

        /**
         * A null nodeInfo yields nodeType 0 and an empty tsInfos list. A non-null nodeInfo whose
         * type or tsInfos is null throws NullPointerException.
         */
        public HYVDelayNodeInfoMarshall(HYConstant.HYVDelayNodeInfo nodeInfo) {
            if (nodeInfo != null) {
                this.nodeType = nodeInfo.type.getType();
                for (int i = 0; i < nodeInfo.tsInfos.size(); i++) {
                    this.tsInfos.add(new HYVDelayPointTSInfoMarshall(nodeInfo.tsInfos.get(i)));
                }
            }
        }

        /**
         * The base-class call comes before the pushes, the same as in HYVDelayPointTSInfoMarshall.
         */
        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            pushInt(nodeType);
            pushCollection(tsInfos, HYVDelayPointTSInfoMarshall.class);
        }
    }

    public static class HYVDelayPointTSInfoMarshall extends HPMarshaller {
        int type = 0;
        long ts = 0;

        /**
         * A null pointTSInfo leaves type 0 and ts 0, so the element is still written.
         */
        public HYVDelayPointTSInfoMarshall(HYConstant.HYVDelayPointTSInfo pointTSInfo) {
            if (pointTSInfo != null) {
                this.type = pointTSInfo.type;
                this.ts = pointTSInfo.ts;
            }
        }

        /**
         * type is written as a 32-bit int and ts as a 64-bit int.
         */
        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            pushInt(type);
            pushInt64(ts);
        }
    }

    public static class MIEStopEncodedVideoLive extends HPMarshaller {
        private int appid;
        public final int evtType = 0x192;
        private long streamId;

        public MIEStopEncodedVideoLive(long streamId, int appid) {
            this.streamId = streamId;
            this.appid = appid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStartEncodedVideoLive extends HPMarshaller {
        private int appid;
        private int bitrate;
        private int encodeType;
        private int frameRate;
        public final int evtType = 0x191;
        private int roomType;
        private long streamId;
        private int videoHeight;
        private int videoWidth;

        public MIEStartEncodedVideoLive(long streamId, int appid, int encodeType, int roomType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
            this.appid = appid;
            this.encodeType = encodeType;
            this.roomType = roomType;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.streamId = streamId;
        }

        /**
         * Seven ints go in constructor order after the leading evtType, and streamId comes last,
         * even though the constructor takes it first.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt(encodeType);
            pushInt(roomType);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEGetVideoRenderPts extends HPMarshaller {
        private boolean isOrigin;
        private long streamId;
        public final int evtType = 0x150;

        public MIEGetVideoRenderPts(long streamId, boolean isOrigin) {
            this.streamId = streamId;
            this.isOrigin = isOrigin;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(isOrigin);
            return super.marshall();
        }
    }

    /**
     * Every constructor leaves the same set of fields, and marshall pushes all of them. Fields a
     * constructor does not take stay null or zero but keep their slots, so the layout is the same
     * whichever constructor built the object.
     */
    public static class MIESetFlvParam extends HPMarshaller {
        private int appid;
        private byte[] flacUrl;
        private byte[] flvVpList;
        private byte[] url;
        private Map<String, String> p2pMap;

        public final int evtType = 0x143;

        private int flvId;
        private boolean bHasFastAccess;
        private long uid;
        private int publishId;
        private int coderate;
        private int proxyType;

        public MIESetFlvParam(int appid, long uid, int publishId, int flvId, byte[] url, int coderate, int proxyType, byte[] flvVpList, boolean bHasFastAccess,
                              Map<String, String> p2pMap) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            // This overload has no flac URL, so it pushes a null in that slot.
            this.flacUrl = null;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        public MIESetFlvParam(int appid, long uid, int publishId, int flvId, byte[] url, byte[] flacUrl, int coderate, int proxyType, byte[] flvVpList, boolean bHasFastAccess,
                              Map<String, String> p2pMap) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = flacUrl;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }


        /**
         * This overload has no stream URL, so flvId, coderate and proxyType are 0, bHasFastAccess
         * is false, and p2pMap is null.
         */
        public MIESetFlvParam(int appid, long uid, int publishId, byte[] flacUrl, byte[] flvVpList) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = flacUrl;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = false;
            this.p2pMap = null;
        }

        /**
         * This overload sets only the three ids; every array and the map are null, and the numeric
         * fields are 0.
         */
        public MIESetFlvParam(int appid, long uid, int publishId) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = null;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvVpList = null;
            this.bHasFastAccess = false;
            this.p2pMap = null;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt(publishId);
            pushInt(flvId);
            // url always precedes flacUrl, and flvVpList comes after the two ints that follow
            // them.
            pushBytes(url);
            pushBytes(flacUrl);
            pushInt(coderate);
            pushInt(proxyType);
            pushBytes(flvVpList);
            pushBool(bHasFastAccess);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    public static class MIEUpdateWifiInfo extends HPMarshaller {
        public final int evtType = 314;
        private int rssi;

        public MIEUpdateWifiInfo(int rssi) {
            this.rssi = rssi;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(rssi);
            return super.marshall();
        }
    }

    public static class MIEUpdateLbsWanIp extends HPMarshaller {
        public final int evtType = 312;
        private int wanIp;
        private int wanIsp;

        public MIEUpdateLbsWanIp(int wanIp, int wanIsp) {
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);
            pushInt(wanIsp);
            return super.marshall();
        }
    }

    public static class MIENotifyPlayStatus extends HPMarshaller {
        public final int evtType = 311;
        private long groupId;
        private int status;
        private long streamId;

        public MIENotifyPlayStatus(long groupId, long streamId, int status) {
            this.groupId = groupId;
            this.streamId = streamId;
            this.status = status;
        }

        /**
         * groupId and streamId go as 64-bit values before the int status.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(groupId);
            pushInt64(streamId);
            pushInt(status);
            return super.marshall();
        }
    }
}
