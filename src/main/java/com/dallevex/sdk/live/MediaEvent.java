/*
 * Gathers the payload readers for media events as static nested classes. Every nested class except
 * OneVideoSei extends Marshallable and overrides popFields, which fills the public fields with
 * consecutive pop calls. Some events nest others: METHYStreamDelay reads lists of
 * HYStreamDelayStatics and HYStreamFrameTsInfo, and the latter reads HYStreamNodeTsInfo elements.
 * METMediaStat maps ids to StreamStat, and METChatText reads ChatTextItem elements. The shared
 * helper popDelayNodeInfos turns the trailing delay-node block of METDecodedVideoData and
 * METNotifyDelaySeiDataInfo into HYConstant.HYVDelayNodeInfo objects. The readers keep no state
 * beyond their own fields, and moving one pop call changes how every later field of that payload
 * is read.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.Marshallable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Media events that the players and the stream delay report hand on. Only the events and fields
 * that the callers use are here. Each event reads its fields back, in the order written, from
 * the payload that ChannelSessionCallbackImp hands to unmarshall.
 */
public class MediaEvent {

    /** Link states of METAudioLinkStatus.logined. */
    public static final int MET_CONNECT = 0;
    /**
     * MET_CONNECTED and MET_DISCONNECTED follow MET_CONNECT as 1 and 2, so a logined value outside
     * 0 to 2 matches none of the three constants.
     */
    public static final int MET_CONNECTED = 1;
    public static final int MET_DISCONNECTED = 2;

    /** One SEI unit cut from a rendered frame: its payload type and bytes. */
    public static class OneVideoSei {
        /**
         * Plain holder, not a Marshallable. Nothing in this class reads it from a payload, so the
         * code that cuts the SEI sets type and sei directly.
         */
        public int type;
        public byte[] sei;
    }

    /** Delay values of one stream, keyed by delay item id, with the decoded frame they belong to. */
    public static class HYStreamDelayStatics extends Marshallable {
        /**
         * The map is the first read, so the number of entries it holds decides where
         * mDecodeFrameId and mPts start in the payload.
         */
        public Map<Long, Long> mHyStreamDelayMap;
        public long mDecodeFrameId;
        public long mPts;

        @Override
        protected void popFields() {
            mHyStreamDelayMap = popMap(Long.class, Long.class);
            mDecodeFrameId = popInt64();
            mPts = popInt64();
        }
    }

    /** Timestamps that one frame took at each node on its way. */
    public static class HYStreamFrameTsInfo extends Marshallable {
        public long mFrameId;
        public List<HYStreamNodeTsInfo> nodeTsInfos;

        @Override
        protected void popFields() {
            mFrameId = popInt64();
            // The elements are of type HYStreamNodeTsInfo, so that class's field order is part of
            // this payload's layout, and any change there moves every later frame entry.
            nodeTsInfos = popList(HYStreamNodeTsInfo.class);
        }
    }

    /** The timestamps taken at one node (nodeType), keyed by timestamp item. */
    public static class HYStreamNodeTsInfo extends Marshallable {
        /**
         * nodeType stays a raw int here. Unlike popDelayNodeInfos, this reader does no lookup into
         * HYConstant.HYVDelayNodeType.
         */
        public int nodeType;
        public Map<Byte, Integer> mNodeTsInfos;

        @Override
        protected void popFields() {
            nodeType = popInt();
            mNodeTsInfos = popMap(Byte.class, Integer.class);
        }
    }

    /**
     * Delay nodes of a decoded frame: a count, then per node its type value and its time points
     * (a count, then type and timestamp of each).
     */
    static List<HYConstant.HYVDelayNodeInfo> popDelayNodeInfos(Marshallable src) {
        // The leading node count sizes the list. A count of 0 yields an empty list, and a negative
        // count makes the ArrayList constructor throw IllegalArgumentException before any node is
        // read.
        int count = src.popInt();
        List<HYConstant.HYVDelayNodeInfo> infos = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            HYConstant.HYVDelayNodeInfo info = new HYConstant.HYVDelayNodeInfo();
            int type = src.popInt();
            // Maps the wire type to the enum by scanning every HYVDelayNodeType constant. The loop
            // does not stop at a match, so if two constants shared a type value the later one
            // would win. An unknown value leaves info.type as the new HYVDelayNodeInfo set it.
            for (HYConstant.HYVDelayNodeType t : HYConstant.HYVDelayNodeType.values()) {
                if (t.getType() == type) {
                    info.type = t;
                }
            }
            // Each node carries its own point count, read right after its type. A count of 0 adds
            // the node without adding anything to its tsInfos.
            int points = src.popInt();
            for (int j = 0; j < points; j++) {
                // Each point is an int type followed by a popInt64 timestamp. For example, count
                // 1, type 3 and points 2 consume int, int, int, then int and int64 twice: seven
                // reads in all.
                HYConstant.HYVDelayPointTSInfo point = new HYConstant.HYVDelayPointTSInfo();
                point.type = src.popInt();
                point.ts = src.popInt64();
                info.tsInfos.add(point);
            }
            // The node is appended only after all of its points are read, so infos keeps the nodes
            // in payload order.
            infos.add(info);
        }
        return infos;
    }

    /**
     * Reads streamId and then one volume int, the same shape as METAudioVolumeDB. METAudioVolume
     * instead starts with a uid and ends with the stream id.
     */
    public static class METQuadeNiaVolume extends Marshallable {
        public long streamId;
        public int volume;

        @Override
        protected void popFields() {
            streamId = popInt64();
            volume = popInt();
        }
    }

    /** One decoded video frame: its planes in data, laid out by strides and offsets. */
    public static class METDecodedVideoData extends Marshallable {
        public long streamId;
        public int width;
        public int height;
        public int arraySize;
        /**
         * strides and offsets come from two separate popIntArray calls. Nothing here checks their
         * lengths against arraySize or against each other.
         */
        public int[] strides;
        public int[] offsets;
        public long pts;
        public byte[] data;
        public List<HYConstant.HYVDelayNodeInfo> nodeDelayInfos;

        @Override
        protected void popFields() {
            streamId = popInt64();
            width = popInt();
            height = popInt();
            arraySize = popInt();
            strides = popIntArray();
            offsets = popIntArray();
            pts = popInt64();
            // The frame bytes use popBytes32, as in METDecodedAudioData and
            // METPlayerDecodedVideoData, while most other events use popBytes. The payload has to
            // carry the bytes in the form this reader expects.
            data = popBytes32();
            // The delay nodes sit after the frame bytes, so they can be read only once data has
            // been consumed. Passing this hands popDelayNodeInfos the same reader, which continues
            // where data ended.
            nodeDelayInfos = popDelayNodeInfos(this);
        }
    }

    /** One block of decoded PCM audio. */
    public static class METDecodedAudioData extends Marshallable {
        public long streamId;
        public int sampleRate;
        public int channels;
        public int bitsPerSample;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            sampleRate = popInt();
            channels = popInt();
            // Together with sampleRate and channels, this width sets the PCM byte rate. For
            // example, 44100 Hz × 2 channels × 16 bits / 8 gives 176400 bytes per second of data.
            bitsPerSample = popInt();
            // popBytes32 is used here, while METPlayerDecodedAudioData reads its data with
            // popBytes and names the width bitPerSamples, so the two audio payloads are not
            // interchangeable.
            data = popBytes32();
        }
    }

    /**
     * Shares its first three reads (streamId, bitRate, frameRate) with METDecodeSlow, which adds
     * decodeRate, width and height after them.
     */
    public static class METMetaData extends Marshallable {
        public long streamId;
        public int bitRate;
        public int frameRate;

        @Override
        protected void popFields() {
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
        }
    }

    /**
     * Has the same streamId-then-int shape as METNotifyVideoBlock and METRtmpReconnection. Only
     * the class the payload is handed to gives that int its name.
     */
    public static class METNoVideo extends Marshallable {
        public long streamId;
        public int reason;

        @Override
        protected void popFields() {
            streamId = popInt64();
            reason = popInt();
        }
    }

    /**
     * Extends the METMetaData layout: the first three reads match it, and decodeRate, width and
     * height follow as plain ints.
     */
    public static class METDecodeSlow extends Marshallable {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
        public int width;
        public int height;

        @Override
        protected void popFields() {
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
            decodeRate = popInt();
            width = popInt();
            height = popInt();
        }
    }

    /**
     * The six ints after the stream id share one type. Reordering any of duration, playCnt,
     * netLossCnt, discardCnt or rawFrameEmptyCnt would still compile and silently swap their
     * values.
     */
    public static class METVideoFrameLoss extends Marshallable {
        public long streamId;
        public int duration;
        public int frameRate;
        public int playCnt;
        public int netLossCnt;
        public int discardCnt;
        public int rawFrameEmptyCnt;

        @Override
        protected void popFields() {
            streamId = popInt64();
            duration = popInt();
            frameRate = popInt();
            playCnt = popInt();
            netLossCnt = popInt();
            discardCnt = popInt();
            rawFrameEmptyCnt = popInt();
        }
    }

    /**
     * logined is the field the MET_ constants above describe. streamId is read last, after the
     * variable-length data bytes, so it is reachable only once data has been consumed.
     */
    public static class METAudioLinkStatus extends Marshallable {
        public int logined;
        public int ip;
        public int port;
        public byte[] data;
        public long streamId;

        @Override
        protected void popFields() {
            logined = popInt();
            ip = popInt();
            port = popInt();
            data = popBytes();
            streamId = popInt64();
        }
    }

    /**
     * Has the same streamId-then-uid layout as METAudioStreamStopped. Only the class the payload
     * is handed to tells the two apart.
     */
    public static class METAudioStreamStarted extends Marshallable {
        public long streamId;
        public long uid;

        @Override
        protected void popFields() {
            streamId = popInt64();
            uid = popInt64();
        }
    }

    /**
     * Mirrors METAudioStreamStarted. A change to one layout does not carry over to the other
     * class.
     */
    public static class METAudioStreamStopped extends Marshallable {
        public long streamId;
        public long uid;

        @Override
        protected void popFields() {
            streamId = popInt64();
            uid = popInt64();
        }
    }

    /**
     * Starts with uid and ends with streamId, unlike METQuadeNiaVolume and METAudioVolumeDB, which
     * put the stream id first.
     */
    public static class METAudioVolume extends Marshallable {
        public long uid;
        public int volume;
        public long streamId;

        @Override
        protected void popFields() {
            uid = popInt64();
            volume = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Same layout as METAudioLinkStatus, with an extra appId between logined and ip. The stream id
     * is spelled streamID here.
     */
    public static class METVideoLinkStatus extends Marshallable {
        public int logined;
        public int appId;
        public int ip;
        public int port;
        public byte[] data;
        public long streamID;

        @Override
        protected void popFields() {
            logined = popInt();
            appId = popInt();
            ip = popInt();
            port = popInt();
            data = popBytes();
            streamID = popInt64();
        }
    }

    /**
     * streamName stays raw bytes from popBytes, while METVideoPublishStatus and METSetVpListResult
     * read their streamName as a String. metaDatas has the Byte-keyed map type also used by
     * METVideoMetaData and METVideoTimeStat.
     */
    public static class METVideoStreamArrived extends Marshallable {
        public long streamId;
        public long publishId;
        public long sid;
        public long userGroupId;
        public int autoSubscribe;
        public Map<Byte, Integer> metaDatas;
        public byte[] streamName;

        @Override
        protected void popFields() {
            streamId = popInt64();
            publishId = popInt64();
            sid = popInt64();
            userGroupId = popInt64();
            autoSubscribe = popInt();
            metaDatas = popMap(Byte.class, Integer.class);
            streamName = popBytes();
        }
    }

    /**
     * The order here is streamId, userGroupId, publishId, sid. METVideoStreamArrived puts
     * userGroupId after sid, and METVideoStreamStarted reads groupId first. All four are longs, so
     * a wrong order compiles and misassigns the ids.
     */
    public static class METVideoStreamClosed extends Marshallable {
        public long streamId;
        public long userGroupId;
        public long publishId;
        public long sid;

        @Override
        protected void popFields() {
            streamId = popInt64();
            userGroupId = popInt64();
            publishId = popInt64();
            sid = popInt64();
        }
    }

    /**
     * The group id leads here, ahead of streamId. See METVideoStreamClosed for how the other
     * stream events order the same ids.
     */
    public static class METVideoStreamStarted extends Marshallable {
        public long groupId;
        public long streamId;
        public long publishId;
        public long sid;

        @Override
        protected void popFields() {
            groupId = popInt64();
            streamId = popInt64();
            publishId = popInt64();
            sid = popInt64();
        }
    }

    /**
     * plr is read first, then appId, then a long uid. The event carries no stream id.
     */
    public static class METVideoDLLossRate extends Marshallable {
        public int plr;
        public int appId;
        public long uid;

        @Override
        protected void popFields() {
            plr = popInt();
            appId = popInt();
            uid = popInt64();
        }
    }

    /**
     * hasVideo and audioOnly are read with popInt rather than popBool, so callers get the raw ints
     * and decide how to test them.
     */
    public static class METVideoLiveNotify extends Marshallable {
        public int appId;
        public long subSid;
        public int hasVideo;
        public int audioOnly;

        @Override
        protected void popFields() {
            appId = popInt();
            subSid = popInt64();
            hasVideo = popInt();
            audioOnly = popInt();
        }
    }

    /**
     * module and msgId are two ints in that order, ahead of the raw bytes. Nothing here interprets
     * data.
     */
    public static class METMediaToSignal extends Marshallable {
        public int module;
        public int msgId;
        public byte[] data;

        @Override
        protected void popFields() {
            module = popInt();
            msgId = popInt();
            data = popBytes();
        }
    }

    /**
     * codeRates is a list read before streamID, so the stream id is reached only after every rate
     * has been consumed.
     */
    public static class METVideoCodeRateLevels extends Marshallable {
        public int appId;
        public List<Integer> codeRates;
        public long streamID;

        @Override
        protected void popFields() {
            appId = popInt();
            codeRates = popList(Integer.class);
            streamID = popInt64();
        }
    }

    /**
     * Shares its framing with METVideoCodeRateLevels (appId first, streamID last), but carries one
     * codeRate and a result int instead of the list.
     */
    public static class METVideoCodeRateChanged extends Marshallable {
        public int appId;
        public int codeRate;
        public int result;
        public long streamID;

        @Override
        protected void popFields() {
            appId = popInt();
            codeRate = popInt();
            result = popInt();
            streamID = popInt64();
        }
    }

    /**
     * Identifies the channel by sid and subSid rather than by a stream id. state is the last and
     * only value field.
     */
    public static class METAudioState extends Marshallable {
        public long sid;
        public long subSid;
        public int state;

        @Override
        protected void popFields() {
            sid = popInt64();
            subSid = popInt64();
            state = popInt();
        }
    }

    /**
     * state is read before streamId here, the reverse of most per-stream events. timeStamp follows
     * as a long.
     */
    public static class METVideoRenderStatus extends Marshallable {
        public int state;
        public long streamId;
        public long timeStamp;

        @Override
        protected void popFields() {
            state = popInt();
            streamId = popInt64();
            timeStamp = popInt64();
        }
    }

    /**
     * Five ints with appId first. recvNum, recvRange, rtt and result share a type, so their read
     * order is what keeps them apart.
     */
    public static class METCodeRateLevelSuggest extends Marshallable {
        public int appId;
        public int recvNum;
        public int recvRange;
        public int rtt;
        public int result;

        @Override
        protected void popFields() {
            appId = popInt();
            recvNum = popInt();
            recvRange = popInt();
            rtt = popInt();
            result = popInt();
        }
    }

    /**
     * lineId is read as a long here, while METPlayParam and METSwitchStreamResult read lineId with
     * popInt. The three ints after it come before the trailing streamID.
     */
    public static class METSenAbnormality extends Marshallable {
        public int type;
        public long uid;
        public long sid;
        public long lineId;
        public int tranVersion;
        public int mapSenseAbnormality;
        public int mapAdditional;
        public long streamID;

        @Override
        protected void popFields() {
            type = popInt();
            uid = popInt64();
            sid = popInt64();
            lineId = popInt64();
            tranVersion = popInt();
            mapSenseAbnormality = popInt();
            mapAdditional = popInt();
            streamID = popInt64();
        }
    }

    /**
     * Same streamId, url, data layout as MEPlayCodeRateType and METDownloadTypes. url is a
     * popString16 String, and data stays uninterpreted bytes.
     */
    public static class METSwitchingTypes extends Marshallable {
        public long streamId;
        public String url;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            url = popString16();
            data = popBytes();
        }
    }

    /**
     * Reads the same three fields in the same order as METSwitchingTypes. Only the event it is
     * read for differs.
     */
    public static class MEPlayCodeRateType extends Marshallable {
        public long streamId;
        public String url;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            url = popString16();
            data = popBytes();
        }
    }

    /**
     * Reads the same four kinds of value in the same order as METDownloadState: stream id, url,
     * state, then an error code.
     */
    public static class METSwitchingState extends Marshallable {
        public long streamId;
        public String url;
        public int state;
        public int errcode;

        @Override
        protected void popFields() {
            streamId = popInt64();
            url = popString16();
            state = popInt();
            errcode = popInt();
        }
    }

    /**
     * addr is variable-length bytes between httpCode and rtt, so rtt and streamId can be read only
     * after addr is consumed. flvId and publishId are ints that also lead METCdnFlow.
     */
    public static class METFlvOverHttpLinkStatus extends Marshallable {
        public int flvId;
        public int publishId;
        public int status;
        public long uid;
        public int httpCode;
        public byte[] addr;
        public int rtt;
        public long streamId;

        @Override
        protected void popFields() {
            flvId = popInt();
            publishId = popInt();
            status = popInt();
            uid = popInt64();
            httpCode = popInt();
            addr = popBytes();
            rtt = popInt();
            streamId = popInt64();
        }
    }

    /**
     * errorType is read first, then a long uid. The event carries no stream id.
     */
    public static class METAudioCapture extends Marshallable {
        public int errorType;
        public long uid;

        @Override
        protected void popFields() {
            errorType = popInt();
            uid = popInt64();
        }
    }

    /**
     * Carries one stage value with its timestamp. METHYPrivateVideoStageTime carries many stages
     * at once as an Integer-keyed map.
     */
    public static class METVideoStageTime extends Marshallable {
        public int videoStage;
        public long timestamp;
        public long streamId;

        @Override
        protected void popFields() {
            videoStage = popInt();
            timestamp = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * Leads with streamName as a String rather than a stream id. Despite its name, resJson is read
     * as a String-to-String map, not as one string.
     */
    public static class METCloudStreamTaskRes extends Marshallable {
        public String streamName;
        public int version;
        public int resCode;
        public Map<String, String> resJson;

        @Override
        protected void popFields() {
            streamName = popString16();
            version = popInt();
            resCode = popInt();
            resJson = popMap(String.class, String.class);
        }
    }

    /**
     * uid sits between appid and bitrate, and bitrateEnough is the last read, a popBool after the
     * stream id.
     */
    public static class METDynamicBitRate extends Marshallable {
        public int appid;
        public long uid;
        public int bitrate;
        public long streamId;
        public boolean bitrateEnough;

        @Override
        protected void popFields() {
            appid = popInt();
            uid = popInt64();
            bitrate = popInt();
            streamId = popInt64();
            bitrateEnough = popBool();
        }
    }

    /**
     * Holds just one boolean. METEvaluateNetworkStatus carries the same isBad flag together with a
     * stream id, rtt and loss rate.
     */
    public static class METNetworkStatus extends Marshallable {
        public boolean isBad;

        @Override
        protected void popFields() {
            isBad = popBool();
        }
    }

    /**
     * Eight scalar fields come first, then four maps in fixed order. The two tsdb
     * String-to-Integer maps share types, so swapping their reads would compile and mix sums with
     * counts.
     */
    public static class METPerSecVideoP2PStat extends Marshallable {
        public int lineId;
        public int codecType;
        public long anchorId;
        public int appId;
        public int retCode;
        public int codeRate;
        public int hardDecode;
        public long streamId;
        public Map<String, Integer> tsdbSumMap;
        public Map<String, Integer> tsdbCntMap;
        public Map<Integer, Long> statMap;
        public Map<String, String> tsdbMsgMap;

        @Override
        protected void popFields() {
            lineId = popInt();
            codecType = popInt();
            anchorId = popInt64();
            appId = popInt();
            retCode = popInt();
            codeRate = popInt();
            hardDecode = popInt();
            streamId = popInt64();
            tsdbSumMap = popMap(String.class, Integer.class);
            tsdbCntMap = popMap(String.class, Integer.class);
            statMap = popMap(Integer.class, Long.class);
            tsdbMsgMap = popMap(String.class, String.class);
        }
    }

    /**
     * command precedes streamId. Nothing here maps the command int to names.
     */
    public static class METMediaInnerCmd extends Marshallable {
        public int command;
        public long streamId;

        @Override
        protected void popFields() {
            command = popInt();
            streamId = popInt64();
        }
    }

    /**
     * appId is an int and the two ids after it are longs. The event carries no stream id.
     */
    public static class METServerRecordRes extends Marshallable {
        public int appId;
        public long businessId;
        public long programId;

        @Override
        protected void popFields() {
            appId = popInt();
            businessId = popInt64();
            programId = popInt64();
        }
    }

    /**
     * streamMap values are StreamStat, so that class's field order is part of this layout. The two
     * strings sit between the maps and the m_ scalars, and streamUrl is the last read.
     */
    public static class METMediaStat extends Marshallable {
        public int statType;
        public long uid;
        public Map<Integer, Integer> statMap;
        public Map<Long, StreamStat> streamMap;
        public String streamName;
        public String streamHost;
        public int m_bitRate;
        public int m_timeInterval;
        public long m_streamID;
        public String streamUrl;

        @Override
        protected void popFields() {
            statType = popInt();
            uid = popInt64();
            statMap = popMap(Integer.class, Integer.class);
            streamMap = popMap(Long.class, StreamStat.class);
            streamName = popString16();
            streamHost = popString16();
            m_bitRate = popInt();
            m_timeInterval = popInt();
            m_streamID = popInt64();
            streamUrl = popString16();
        }
    }

    /**
     * Only a stream id. The matching METStopAudioSaveLocal adds totalMs and a url.
     */
    public static class METStartAudioSaveLocal extends Marshallable {
        public long streamId;

        @Override
        protected void popFields() {
            streamId = popInt64();
        }
    }

    /**
     * url arrives as raw bytes from popBytes, not as a String, so the caller has to turn it into
     * text. totalMs is an int read before it.
     */
    public static class METStopAudioSaveLocal extends Marshallable {
        public long streamId;
        public int totalMs;
        public byte[] url;

        @Override
        protected void popFields() {
            streamId = popInt64();
            totalMs = popInt();
            url = popBytes();
        }
    }

    /**
     * Same shape as METQuadeNiaVolume (streamId, then one int), with the int named volumeDb.
     */
    public static class METAudioVolumeDB extends Marshallable {
        public long streamId;
        public int volumeDb;

        @Override
        protected void popFields() {
            streamId = popInt64();
            volumeDb = popInt();
        }
    }

    /**
     * codecType, hwDecode and hwHevcDecode are three consecutive ints after two longs. Swapping
     * any two of them would compile and misread.
     */
    public static class METVideoNoHardDecoder extends Marshallable {
        public long streamId;
        public long userGroupId;
        public int codecType;
        public int hwDecode;
        public int hwHevcDecode;

        @Override
        protected void popFields() {
            streamId = popInt64();
            userGroupId = popInt64();
            codecType = popInt();
            hwDecode = popInt();
            hwHevcDecode = popInt();
        }
    }

    /**
     * Reads a uid, then a Byte-keyed map of the same type as metaDatas in METVideoStreamArrived
     * and METVideoMetaData.
     */
    public static class METVideoTimeStat extends Marshallable {
        public long uid;
        public Map<Byte, Integer> metaDatas;

        @Override
        protected void popFields() {
            uid = popInt64();
            metaDatas = popMap(Byte.class, Integer.class);
        }
    }

    /**
     * Carries the same ids and name as METVideoStreamArrived, ordered with userGroupId first.
     * streamName again stays bytes.
     */
    public static class METVideoStreamRetry extends Marshallable {
        public long userGroupId;
        public long streamId;
        public long publishId;
        public long sid;
        public byte[] streamName;

        @Override
        protected void popFields() {
            userGroupId = popInt64();
            streamId = popInt64();
            publishId = popInt64();
            sid = popInt64();
            streamName = popBytes();
        }
    }

    /**
     * type is read before uid. The event carries no stream id.
     */
    public static class METVideoCodeType extends Marshallable {
        public int type;
        public long uid;

        @Override
        protected void popFields() {
            type = popInt();
            uid = popInt64();
        }
    }

    /**
     * sampleRate is read as a long here, while the decoded-audio events read theirs with popInt.
     * METLoopbackAndMicRemix uses this same channelCount, sampleRate, data layout.
     */
    public static class METAudioPlayback extends Marshallable {
        public int channelCount;
        public long sampleRate;
        public byte[] data;

        @Override
        protected void popFields() {
            channelCount = popInt();
            sampleRate = popInt64();
            data = popBytes();
        }
    }

    /**
     * METAudioPlayback's layout with a stream id read in front of it.
     */
    public static class METAudioDecodedback extends Marshallable {
        public long streamId;
        public int channelCount;
        public long sampleRate;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            channelCount = popInt();
            sampleRate = popInt64();
            data = popBytes();
        }
    }

    /**
     * uid and sid are adjacent longs between appId and vpType, so their order is what tells them
     * apart.
     */
    public static class METNoVPEvent extends Marshallable {
        public int appId;
        public long uid;
        public long sid;
        public int vpType;

        @Override
        protected void popFields() {
            appId = popInt();
            uid = popInt64();
            sid = popInt64();
            vpType = popInt();
        }
    }

    /**
     * Holds a single int with no stream id or uid, unlike the other volume events.
     */
    public static class METAudioCaptureVolume extends Marshallable {
        public int volume;

        @Override
        protected void popFields() {
            volume = popInt();
        }
    }

    /** Whether the media SDK initialized. */
    public static class METInitResult extends Marshallable {
        /**
         * The one popBool is the whole payload read. Nothing after it is consumed.
         */
        public boolean succ;

        @Override
        protected void popFields() {
            succ = popBool();
        }
    }

    /**
     * Identifies the channel by sid and subsid, like METAudioState, and both read state last.
     */
    public static class METMediaSdkReady extends Marshallable {
        public long sid;
        public long subsid;
        public int state;

        @Override
        protected void popFields() {
            sid = popInt64();
            subsid = popInt64();
            state = popInt();
        }
    }

    /**
     * streamName is read as a String here, unlike METPublishReady and METRtmpPublishStatus, which
     * keep it as bytes.
     */
    public static class METVideoPublishStatus extends Marshallable {
        public long streamId;
        public int status;
        public int type;
        public String streamName;

        @Override
        protected void popFields() {
            streamId = popInt64();
            status = popInt();
            type = popInt();
            streamName = popString16();
        }
    }

    /**
     * Reads lossRate before rtt. METEvaluateNetworkStatus reads rtt before lossRate, so code
     * copied between the two must keep each order.
     */
    public static class METVideoUplinkLossRate extends Marshallable {
        public int lossRate;
        public int rtt;
        public long streamId;

        @Override
        protected void popFields() {
            lossRate = popInt();
            rtt = popInt();
            streamId = popInt64();
        }
    }

    /**
     * userGroupId leads, then streamId, then the decoder type int.
     */
    public static class METVideoDecoderInfo extends Marshallable {
        public long userGroupId;
        public long streamId;
        public int type;

        @Override
        protected void popFields() {
            userGroupId = popInt64();
            streamId = popInt64();
            type = popInt();
        }
    }

    /**
     * Six ints: rtt, uplink sent and received, downlink sent and received, then state. The sent
     * and received pairs share a type, so their order keeps them apart.
     */
    public static class METAudioLinkStatics extends Marshallable {
        public int rtt;
        public int uplinkSent;
        public int uplinkRecv;
        public int downlinkSent;
        public int downlinkRecv;
        public int state;

        @Override
        protected void popFields() {
            rtt = popInt();
            uplinkSent = popInt();
            uplinkRecv = popInt();
            downlinkSent = popInt();
            downlinkRecv = popInt();
            state = popInt();
        }
    }

    /**
     * The speaker uid is the one long. The three frame counts and the duration are ints read after
     * it.
     */
    public static class MEAudioPlayStateNotify extends Marshallable {
        public long m_uSpeakerUid;
        public int m_uPlayFrameCount;
        public int m_uLossFrameCount;
        public int m_uDiscardFrameCount;
        public int m_uDuration;

        @Override
        protected void popFields() {
            m_uSpeakerUid = popInt64();
            m_uPlayFrameCount = popInt();
            m_uLossFrameCount = popInt();
            m_uDiscardFrameCount = popInt();
            m_uDuration = popInt();
        }
    }

    /**
     * Holds a single int despite the map in its field name, and nothing here splits it.
     */
    public static class METAudioDiagnoseRes extends Marshallable {
        public int mapDiagnoseRes;

        @Override
        protected void popFields() {
            mapDiagnoseRes = popInt();
        }
    }

    /**
     * Each list element is a ChatTextItem, so that class's field order is part of this layout.
     */
    public static class METChatText extends Marshallable {
        public List<ChatTextItem> mTextItems;

        @Override
        protected void popFields() {
            mTextItems = popList(ChatTextItem.class);
        }
    }

    /**
     * Element type of METChatText.mTextItems. text is a popString16 read after color and height.
     */
    public static class ChatTextItem extends Marshallable {
        public long uid;
        public int color;
        public int height;
        public String text;

        @Override
        protected void popFields() {
            uid = popInt64();
            color = popInt();
            height = popInt();
            text = popString16();
        }
    }

    /**
     * Maps Long keys to Integer volumes for one stream, read after the stream id.
     */
    public static class METMixAudioVolume extends Marshallable {
        public long streamId;
        public Map<Long, Integer> mpUidsVolume;

        @Override
        protected void popFields() {
            streamId = popInt64();
            mpUidsVolume = popMap(Long.class, Integer.class);
        }
    }

    /**
     * frameId is an int here, whereas HYStreamFrameTsInfo.mFrameId is read as a long.
     */
    public static class METHYTransTimeInfo extends Marshallable {
        public int frameId;
        public Map<Integer, Integer> timeInfos;

        @Override
        protected void popFields() {
            frameId = popInt();
            timeInfos = popMap(Integer.class, Integer.class);
        }
    }

    /**
     * resCode is read first, then streamName as a String. METCloudStreamTaskRes puts streamName
     * first instead.
     */
    public static class METVelnoFenRes extends Marshallable {
        public int resCode;
        public String streamName;

        @Override
        protected void popFields() {
            resCode = popInt();
            streamName = popString16();
        }
    }

    /**
     * Starts with flvId and publishId like METFlvOverHttpLinkStatus. dataRate is its one rate
     * value, followed by the stream id.
     */
    public static class METCdnFlow extends Marshallable {
        public int flvId;
        public int publishId;
        public int type;
        public long uid;
        public int dataRate;
        public long streamId;

        @Override
        protected void popFields() {
            flvId = popInt();
            publishId = popInt();
            type = popInt();
            uid = popInt64();
            dataRate = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Reads two lists in turn: HYStreamDelayStatics entries, then HYStreamFrameTsInfo entries, and
     * the latter nest HYStreamNodeTsInfo. A change to the field order of any of those three
     * classes moves every later read in this payload.
     */
    public static class METHYStreamDelay extends Marshallable {
        public long streamId;
        public List<HYStreamDelayStatics> notifys;
        public List<HYStreamFrameTsInfo> frameTsInfos;

        @Override
        protected void popFields() {
            streamId = popInt64();
            notifys = popList(HYStreamDelayStatics.class);
            frameTsInfos = popList(HYStreamFrameTsInfo.class);
        }
    }

    /**
     * Two longs only, localTime before serverTime. Because they share a type, the read order is
     * what keeps them apart.
     */
    public static class METHYStreamServerTimeSync extends Marshallable {
        public long localTime;
        public long serverTime;

        @Override
        protected void popFields() {
            localTime = popInt64();
            serverTime = popInt64();
        }
    }

    /**
     * Holds one int delay per stream. METDseDelayInfo carries a totalDelay together with its
     * parts.
     */
    public static class METHYStreamTotalDelay extends Marshallable {
        public long streamId;
        public int totalDelay;

        @Override
        protected void popFields() {
            streamId = popInt64();
            totalDelay = popInt();
        }
    }

    /**
     * renderTime is a long read after the stream id.
     */
    public static class METVODPlayerFirstRenderTime extends Marshallable {
        public long streamId;
        public long renderTime;

        @Override
        protected void popFields() {
            streamId = popInt64();
            renderTime = popInt64();
        }
    }

    /**
     * vodPlayerTsInfo is read as a plain int, not the HyVodPlayerTsInfo object that
     * HyVodPlayerInfo holds under the same name, so the value cannot be copied across as is.
     */
    public static class METVODPlayerExitInfo extends Marshallable {
        public long streamId;
        public int playedTime;
        public int vodPlayerTsInfo;

        @Override
        protected void popFields() {
            streamId = popInt64();
            playedTime = popInt();
            vodPlayerTsInfo = popInt();
        }
    }

    /**
     * renderCount is an int read after the stream id.
     */
    public static class METPlayerRenderInfo extends Marshallable {
        public long streamId;
        public int renderCount;

        @Override
        protected void popFields() {
            streamId = popInt64();
            renderCount = popInt();
        }
    }

    /**
     * usedUrl is the only value, a String read after the stream id.
     */
    public static class METUsedUrlGenComplete extends Marshallable {
        public long streamId;
        public String usedUrl;

        @Override
        protected void popFields() {
            streamId = popInt64();
            usedUrl = popString16();
        }
    }

    /**
     * result and then reason, both ints after the stream id.
     */
    public static class METTieStreamResult extends Marshallable {
        public long streamId;
        public int result;
        public int reason;

        @Override
        protected void popFields() {
            streamId = popInt64();
            result = popInt();
            reason = popInt();
        }
    }

    /**
     * param1 is an int and param2 a String. streamId is read last here, after both of them.
     */
    public static class METRecorderStatus extends Marshallable {
        public int level;
        public int status;
        public int param1;
        public String param2;
        public long streamId;

        @Override
        protected void popFields() {
            level = popInt();
            status = popInt();
            param1 = popInt();
            param2 = popString16();
            streamId = popInt64();
        }
    }

    /**
     * path is a String between status and duration, so here the location arrives as text, unlike
     * the url bytes of METStopAudioSaveLocal.
     */
    public static class METRecorderRecord extends Marshallable {
        public int status;
        public String path;
        public int duration;
        public long streamId;

        @Override
        protected void popFields() {
            status = popInt();
            path = popString16();
            duration = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Carries only a result code.
     */
    public static class METLoginVerify extends Marshallable {
        public int resCode;

        @Override
        protected void popFields() {
            resCode = popInt();
        }
    }

    /**
     * flvUrlMap has Integer keys and String url values, read after the stream id.
     */
    public static class METUpdateAutoXp2pUrl extends Marshallable {
        public long streamId;
        public Map<Integer, String> flvUrlMap;

        @Override
        protected void popFields() {
            streamId = popInt64();
            flvUrlMap = popMap(Integer.class, String.class);
        }
    }

    /**
     * mainStreamId and backupStreamId are ints here, not the long stream ids most events carry.
     * The two flags are popBool reads, and definition is the last field.
     */
    public static class METVodSwitchComplete extends Marshallable {
        public int mainStreamId;
        public int backupStreamId;
        public long groupId;
        public boolean isSuccess;
        public boolean isAutoSwitch;
        public String definition;

        @Override
        protected void popFields() {
            mainStreamId = popInt();
            backupStreamId = popInt();
            groupId = popInt64();
            isSuccess = popBool();
            isAutoSwitch = popBool();
            definition = popString16();
        }
    }

    /**
     * Only the stream id. METEncodedVideoError has the identical layout.
     */
    public static class METVideoRequireAnIFrame extends Marshallable {
        public long streamId;

        @Override
        protected void popFields() {
            streamId = popInt64();
        }
    }

    /**
     * frameType is read first, then pts and dts as longs. encodeType sits between dts and
     * streamId, and the frame bytes come last.
     */
    public static class METEncodedVideoData extends Marshallable {
        public int frameType;
        public long pts;
        public long dts;
        public int encodeType;
        public long streamId;
        public byte[] data;

        @Override
        protected void popFields() {
            frameType = popInt();
            pts = popInt64();
            dts = popInt64();
            encodeType = popInt();
            streamId = popInt64();
            data = popBytes();
        }
    }

    /**
     * encodeType leads here, unlike METEncodedVideoData, and there is no dts.
     */
    public static class METEncodedAudioData extends Marshallable {
        public int encodeType;
        public long pts;
        public long streamId;
        public byte[] data;

        @Override
        protected void popFields() {
            encodeType = popInt();
            pts = popInt64();
            streamId = popInt64();
            data = popBytes();
        }
    }

    /**
     * Three Long lists are read one after another. Nothing here checks that pts, startTimeStamp
     * and endTimeStamp have equal lengths, so index i lines up across them only when the payload
     * sent equal lists.
     */
    public static class METEncodedVideoStatistic extends Marshallable {
        public long streamId;
        public List<Long> pts;
        public List<Long> startTimeStamp;
        public List<Long> endTimeStamp;

        @Override
        protected void popFields() {
            streamId = popInt64();
            pts = popList(Long.class);
            startTimeStamp = popList(Long.class);
            endTimeStamp = popList(Long.class);
        }
    }

    /**
     * Only the stream id, the same as METVideoRequireAnIFrame.
     */
    public static class METEncodedVideoError extends Marshallable {
        public long streamId;

        @Override
        protected void popFields() {
            streamId = popInt64();
        }
    }

    /**
     * isHardware is an int read with popInt, not a boolean.
     */
    public static class METVideoDecodeError extends Marshallable {
        public long streamId;
        public int errorCode;
        public int codecId;
        public int isHardware;

        @Override
        protected void popFields() {
            streamId = popInt64();
            errorCode = popInt();
            codecId = popInt();
            isHardware = popInt();
        }
    }

    /**
     * The stream ids are ints, as in METSwitchStreamResult. formerBitrate is read before
     * currentBitrate here, the opposite of METSwitchStreamResult.
     */
    public static class METStartAutoStreamSwitch extends Marshallable {
        public int targetStreamId;
        public int backupStreamId;
        public int formerBitrate;
        public int currentBitrate;

        @Override
        protected void popFields() {
            targetStreamId = popInt();
            backupStreamId = popInt();
            formerBitrate = popInt();
            currentBitrate = popInt();
        }
    }

    /**
     * Like the other url-carrying player events through METPlayerCacheTimeChange, it reads the url
     * first and the stream id last. playedTime is an int here.
     */
    public static class METPlayerPlayTimeChange extends Marshallable {
        public String url;
        public int playedTime;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            playedTime = popInt();
            streamId = popInt64();
        }
    }

    /**
     * width and then height, both ints between the url and the stream id.
     */
    public static class METPlayerVideoSize extends Marshallable {
        public String url;
        public int width;
        public int height;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            width = popInt();
            height = popInt();
            streamId = popInt64();
        }
    }

    /**
     * errorCode precedes statusCode. Both are ints, so the pair is easy to swap without a compile
     * error.
     */
    public static class METPlayerError extends Marshallable {
        public String url;
        public int errorCode;
        public int statusCode;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            errorCode = popInt();
            statusCode = popInt();
            streamId = popInt64();
        }
    }

    /**
     * totalTime is a long here, while METPlayerPlayTimeChange.playedTime is an int.
     */
    public static class METPlayerTotalTime extends Marshallable {
        public String url;
        public long totalTime;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            totalTime = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * state and then errorCode sit between the url and the stream id.
     */
    public static class METPlayerStateChange extends Marshallable {
        public String url;
        public int state;
        public int errorCode;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            state = popInt();
            errorCode = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Carries no url. seektime is an int read before the stream id.
     */
    public static class METPlayerVodliveDomainChange extends Marshallable {
        public int seektime;
        public long streamId;

        @Override
        protected void popFields() {
            seektime = popInt();
            streamId = popInt64();
        }
    }

    /**
     * angle is a plain int, and nothing here limits it to particular values.
     */
    public static class METPlayerVideoRotateAngle extends Marshallable {
        public String url;
        public int angle;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            angle = popInt();
            streamId = popInt64();
        }
    }

    /**
     * persent is an int kept as sent. No range check is made here.
     */
    public static class METPlayerBufferChange extends Marshallable {
        public String url;
        public int persent;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            persent = popInt();
            streamId = popInt64();
        }
    }

    /**
     * time is an int, whereas METPlayerCacheTimeChange reads its cacheTime as a long.
     */
    public static class METPlayerCacheRomTime extends Marshallable {
        public String url;
        public int time;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            time = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Same url, value, stream id frame as METPlayerCacheRomTime, but with a long value.
     */
    public static class METPlayerCacheTimeChange extends Marshallable {
        public String url;
        public long cacheTime;
        public long streamId;

        @Override
        protected void popFields() {
            url = popString16();
            cacheTime = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * No url is carried, only a duration int and the stream id.
     */
    public static class METPlayerNeedUpdateM3U8Url extends Marshallable {
        public int duration;
        public long streamId;

        @Override
        protected void popFields() {
            duration = popInt();
            streamId = popInt64();
        }
    }

    /**
     * status leads and the url sits in the middle, followed by uid and groupId, unlike the
     * url-first player events.
     */
    public static class METPlayerVideoStreamStatus extends Marshallable {
        public int status;
        public long streamId;
        public String url;
        public long uid;
        public long groupId;

        @Override
        protected void popFields() {
            status = popInt();
            streamId = popInt64();
            url = popString16();
            uid = popInt64();
            groupId = popInt64();
        }
    }

    /**
     * The video status layout without url and groupId: status, streamId, uid.
     */
    public static class METPlayerAudioStreamStatus extends Marshallable {
        public int status;
        public long streamId;
        public long uid;

        @Override
        protected void popFields() {
            status = popInt();
            streamId = popInt64();
            uid = popInt64();
        }
    }

    /**
     * Same reads as METDecodedVideoData up to and including data, but with no delay-node block
     * after it.
     */
    public static class METPlayerDecodedVideoData extends Marshallable {
        public long streamId;
        public int width;
        public int height;
        public int arraySize;
        public int[] strides;
        public int[] offsets;
        public long pts;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            width = popInt();
            height = popInt();
            arraySize = popInt();
            strides = popIntArray();
            offsets = popIntArray();
            pts = popInt64();
            data = popBytes32();
        }
    }

    /**
     * data is read with popBytes, whereas METDecodedAudioData uses popBytes32 at the same
     * position.
     */
    public static class METPlayerDecodedAudioData extends Marshallable {
        public long streamId;
        public int sampleRate;
        public int channels;
        public int bitPerSamples;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            sampleRate = popInt();
            channels = popInt();
            bitPerSamples = popInt();
            data = popBytes();
        }
    }

    /**
     * notifys is a list of Integer read after the stream id.
     */
    public static class METPlayerFilelistInfo extends Marshallable {
        public long streamId;
        public List<Integer> notifys;

        @Override
        protected void popFields() {
            streamId = popInt64();
            notifys = popList(Integer.class);
        }
    }

    /**
     * isComplete is a popBool read between the stream id and the long seekToTime.
     */
    public static class METPlayerSeekSeekComplete extends Marshallable {
        public long streamId;
        public boolean isComplete;
        public long seekToTime;

        @Override
        protected void popFields() {
            streamId = popInt64();
            isComplete = popBool();
            seekToTime = popInt64();
        }
    }

    /**
     * info is a single String. Any structure inside it is left to the caller.
     */
    public static class METPlayerPreloadInfo extends Marshallable {
        public long streamId;
        public String info;

        @Override
        protected void popFields() {
            streamId = popInt64();
            info = popString16();
        }
    }

    /**
     * The type int is read before the url here.
     */
    public static class METPreloadStateCallback extends Marshallable {
        public long streamId;
        public int type;
        public String url;

        @Override
        protected void popFields() {
            streamId = popInt64();
            type = popInt();
            url = popString16();
        }
    }

    /**
     * state and then size, both ints after the stream id.
     */
    public static class METVodSubtitleState extends Marshallable {
        public long streamId;
        public int state;
        public int size;

        @Override
        protected void popFields() {
            streamId = popInt64();
            state = popInt();
            size = popInt();
        }
    }

    /**
     * index is read first, then content as a String, then show as an int rather than a boolean.
     */
    public static class METVodSubtitleContent extends Marshallable {
        public long streamId;
        public int index;
        public String content;
        public int show;

        @Override
        protected void popFields() {
            streamId = popInt64();
            index = popInt();
            content = popString16();
            show = popInt();
        }
    }

    /**
     * Only a String-to-String map. The event carries no stream id.
     */
    public static class METNotifyDynConfig extends Marshallable {
        public Map<String, String> configMap;

        @Override
        protected void popFields() {
            configMap = popMap(String.class, String.class);
        }
    }

    /**
     * Same streamId-then-reason shape as METNoVideo.
     */
    public static class METNotifyVideoBlock extends Marshallable {
        public long streamId;
        public int reason;

        @Override
        protected void popFields() {
            streamId = popInt64();
            reason = popInt();
        }
    }

    /**
     * totalUpLink precedes an Integer-to-Integer map.
     */
    public static class METLinkStatistic extends Marshallable {
        public int totalUpLink;
        public Map<Integer, Integer> linkMap;

        @Override
        protected void popFields() {
            totalUpLink = popInt();
            linkMap = popMap(Integer.class, Integer.class);
        }
    }

    /**
     * frameDts and dtsGapSum are ints, followed by the stream id. As in METDecodedVideoData, the
     * popDelayNodeInfos block is the last part of the payload.
     */
    public static class METNotifyDelaySeiDataInfo extends Marshallable {
        public int frameDts;
        public int dtsGapSum;
        public long streamId;
        public List<HYConstant.HYVDelayNodeInfo> nodeDelayInfos;

        @Override
        protected void popFields() {
            frameDts = popInt();
            dtsGapSum = popInt();
            streamId = popInt64();
            nodeDelayInfos = popDelayNodeInfos(this);
        }
    }

    /**
     * Two Strings, reportType then reportContent. The event carries no stream id.
     */
    public static class METNotifyUploadSDKLog extends Marshallable {
        public String reportType;
        public String reportContent;

        @Override
        protected void popFields() {
            reportType = popString16();
            reportContent = popString16();
        }
    }

    /**
     * bandWidthMap maps String keys to Long values and is read after a reportType int.
     */
    public static class METBandWidthReport extends Marshallable {
        public long streamId;
        public int reportType;
        public Map<String, Long> bandWidthMap;

        @Override
        protected void popFields() {
            streamId = popInt64();
            reportType = popInt();
            bandWidthMap = popMap(String.class, Long.class);
        }
    }

    /**
     * result is the only field, an int.
     */
    public static class METAudioUsbOtgReconnectResult extends Marshallable {
        public int result;

        @Override
        protected void popFields() {
            result = popInt();
        }
    }

    /**
     * METAudioHeadsetPlug, METAudioBluetoothPlug and METAudioUsbOtgPlug share this one-int layout.
     * isPlugin is read with popInt, not popBool.
     */
    public static class METAudioHeadsetPlug extends Marshallable {
        public int isPlugin;

        @Override
        protected void popFields() {
            isPlugin = popInt();
        }
    }

    public static class METAudioBluetoothPlug extends Marshallable {
        public int isPlugin;

        @Override
        protected void popFields() {
            isPlugin = popInt();
        }
    }

    public static class METAudioUsbOtgPlug extends Marshallable {
        public int isPlugin;

        @Override
        protected void popFields() {
            isPlugin = popInt();
        }
    }

    /**
     * frameRate and totalMs are ints read before the stream id.
     */
    public static class METAudioCaptureRate extends Marshallable {
        public int frameRate;
        public int totalMs;
        public long streamId;

        @Override
        protected void popFields() {
            frameRate = popInt();
            totalMs = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Same frameRate, bitRate, streamId layout as METVideoUploadRate.
     */
    public static class METAudioUploadRate extends Marshallable {
        public int frameRate;
        public int bitRate;
        public long streamId;

        @Override
        protected void popFields() {
            frameRate = popInt();
            bitRate = popInt();
            streamId = popInt64();
        }
    }

    /**
     * streamName stays bytes and is read last, after groupId and streamId.
     */
    public static class METPublishReady extends Marshallable {
        public int status;
        public int type;
        public long groupId;
        public long streamId;
        public byte[] streamName;

        @Override
        protected void popFields() {
            status = popInt();
            type = popInt();
            groupId = popInt64();
            streamId = popInt64();
            streamName = popBytes();
        }
    }

    /**
     * status and type come first, as in METPublishReady, then appId where that event has groupId.
     */
    public static class METRtmpPublishStatus extends Marshallable {
        public int status;
        public int type;
        public int appId;
        public long streamId;
        public byte[] streamName;

        @Override
        protected void popFields() {
            status = popInt();
            type = popInt();
            appId = popInt();
            streamId = popInt64();
            streamName = popBytes();
        }
    }

    /**
     * streamId, then a reason int: the METNoVideo shape.
     */
    public static class METRtmpReconnection extends Marshallable {
        public long streamId;
        public int reason;

        @Override
        protected void popFields() {
            streamId = popInt64();
            reason = popInt();
        }
    }

    /**
     * result leads, and the stream id follows it.
     */
    public static class METUploadTestReport extends Marshallable {
        public int result;
        public long streamId;

        @Override
        protected void popFields() {
            result = popInt();
            streamId = popInt64();
        }
    }

    /**
     * isOpen is an int flag read with popInt.
     */
    public static class METAutoSwitchOpen extends Marshallable {
        public long streamId;
        public int isOpen;

        @Override
        protected void popFields() {
            streamId = popInt64();
            isOpen = popInt();
        }
    }

    /**
     * forceAutoCnt and then forceAutoEffectiveTime, two ints after the stream id.
     */
    public static class METSetForceAutoCnt extends Marshallable {
        public long streamId;
        public int forceAutoCnt;
        public int forceAutoEffectiveTime;

        @Override
        protected void popFields() {
            streamId = popInt64();
            forceAutoCnt = popInt();
            forceAutoEffectiveTime = popInt();
        }
    }

    /**
     * Reads the same three fields in the same order as METAudioUploadRate.
     */
    public static class METVideoUploadRate extends Marshallable {
        public int frameRate;
        public int bitRate;
        public long streamId;

        @Override
        protected void popFields() {
            frameRate = popInt();
            bitRate = popInt();
            streamId = popInt64();
        }
    }

    /**
     * data is a String here, unlike the byte[] data of most events.
     */
    public static class METStructuredMsg extends Marshallable {
        public long streamId;
        public String data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            data = popString16();
        }
    }

    /**
     * A single popBool is the whole payload read.
     */
    public static class METJoinChannelResult extends Marshallable {
        public boolean isSuccess;

        @Override
        protected void popFields() {
            isSuccess = popBool();
        }
    }

    /**
     * Mirrors METSwitchingState's order, with the error field named errCode.
     */
    public static class METDownloadState extends Marshallable {
        public long streamId;
        public String url;
        public int state;
        public int errCode;

        @Override
        protected void popFields() {
            streamId = popInt64();
            url = popString16();
            state = popInt();
            errCode = popInt();
        }
    }

    /**
     * persent is an int between url and path, and path is the last read.
     */
    public static class METDownloadProgress extends Marshallable {
        public long streamId;
        public String url;
        public int persent;
        public String path;

        @Override
        protected void popFields() {
            streamId = popInt64();
            url = popString16();
            persent = popInt();
            path = popString16();
        }
    }

    /**
     * Same streamId, url, data layout as METSwitchingTypes.
     */
    public static class METDownloadTypes extends Marshallable {
        public long streamId;
        public String url;
        public byte[] data;

        @Override
        protected void popFields() {
            streamId = popInt64();
            url = popString16();
            data = popBytes();
        }
    }

    /**
     * videoFrameRecvCount is an int read after the stream id.
     */
    public static class METStreamRecvFrameCount extends Marshallable {
        public long streamId;
        public int videoFrameRecvCount;

        @Override
        protected void popFields() {
            streamId = popInt64();
            videoFrameRecvCount = popInt();
        }
    }

    /**
     * stageTimeMap has Integer keys and Long values, covering many stages in one event, unlike the
     * single-stage METVideoStageTime.
     */
    public static class METHYPrivateVideoStageTime extends Marshallable {
        public long streamId;
        public Map<Integer, Long> stageTimeMap;

        @Override
        protected void popFields() {
            streamId = popInt64();
            stageTimeMap = popMap(Integer.class, Long.class);
        }
    }

    /**
     * stable is an int, not a boolean, and duration and avgRecvFrame are read before it.
     */
    public static class METRecvFrameStableInfo extends Marshallable {
        public long streamId;
        public int duration;
        public int avgRecvFrame;
        public int stable;

        @Override
        protected void popFields() {
            streamId = popInt64();
            duration = popInt();
            avgRecvFrame = popInt();
            stable = popInt();
        }
    }

    /**
     * playerId is an int read ahead of the stream id, followed by the row and column indexes and a
     * type.
     */
    public static class METPullOBGridStream extends Marshallable {
        public int playerId;
        public long streamId;
        public int rowIdx;
        public int columnIdx;
        public int type;

        @Override
        protected void popFields() {
            playerId = popInt();
            streamId = popInt64();
            rowIdx = popInt();
            columnIdx = popInt();
            type = popInt();
        }
    }

    /**
     * The first two reads of METPullOBGridStream (playerId, streamId) without the grid position.
     */
    public static class METCloseOBGridStream extends Marshallable {
        public int playerId;
        public long streamId;

        @Override
        protected void popFields() {
            playerId = popInt();
            streamId = popInt64();
        }
    }

    /**
     * logined comes last here, while METAudioLinkStatus and METVideoLinkStatus read it first.
     */
    public static class METP2PLinkStatus extends Marshallable {
        public int appId;
        public int ip;
        public int port;
        public int logined;

        @Override
        protected void popFields() {
            appId = popInt();
            ip = popInt();
            port = popInt();
            logined = popInt();
        }
    }

    /**
     * Reads status, type, group id, stream id and name in the same order as METPublishReady, but
     * streamName is a String.
     */
    public static class METSetVpListResult extends Marshallable {
        public int status;
        public int type;
        public long userGroupId;
        public long streamId;
        public String streamName;

        @Override
        protected void popFields() {
            status = popInt();
            type = popInt();
            userGroupId = popInt64();
            streamId = popInt64();
            streamName = popString16();
        }
    }

    /**
     * publishId leads, ahead of streamId and userGroupId. metaDatas has the same Byte-keyed type
     * as in METVideoStreamArrived.
     */
    public static class METVideoMetaData extends Marshallable {
        public long publishId;
        public long streamId;
        public long userGroupId;
        public Map<Byte, Integer> metaDatas;

        @Override
        protected void popFields() {
            publishId = popInt64();
            streamId = popInt64();
            userGroupId = popInt64();
            metaDatas = popMap(Byte.class, Integer.class);
        }
    }

    /**
     * Reads rtt before lossRate, the reverse of METVideoUplinkLossRate.
     */
    public static class METEvaluateNetworkStatus extends Marshallable {
        public long streamId;
        public boolean isBad;
        public int rtt;
        public int lossRate;

        @Override
        protected void popFields() {
            streamId = popInt64();
            isBad = popBool();
            rtt = popInt();
            lossRate = popInt();
        }
    }

    /**
     * Reads connId, chanType and state as ints, then a long timestamp. The event carries no stream
     * id.
     */
    public static class METNotifyChannelState extends Marshallable {
        public int connId;
        public int chanType;
        public int state;
        public long timestamp;

        @Override
        protected void popFields() {
            connId = popInt();
            chanType = popInt();
            state = popInt();
            timestamp = popInt64();
        }
    }

    /**
     * Sixteen reads carry the values that IHYFileDownloadListenerAdapter.onFileP2PReceiveStatus
     * takes, but in a different order. streamId comes first, and url follows contentLength, so
     * mapping the fields to that callback by position would misplace them.
     */
    public static class METFileP2PReceiveStatus extends Marshallable {
        public long streamId;
        public int status;
        public long totalSize;
        public long downloadedSize;
        public String path;
        public int httpCode;
        public long contentLength;
        public String url;
        public String pcdnUrl;
        public String realUrl;
        public int timeCost;
        public int hitCache;
        public int retryCount;
        public int pcdnFail;
        public Map<String, String> extReportMap;
        public Map<String, String> httpResponseHeader;

        @Override
        protected void popFields() {
            streamId = popInt64();
            status = popInt();
            totalSize = popInt64();
            downloadedSize = popInt64();
            path = popString16();
            httpCode = popInt();
            contentLength = popInt64();
            url = popString16();
            pcdnUrl = popString16();
            realUrl = popString16();
            timeCost = popInt();
            hitCache = popInt();
            retryCount = popInt();
            pcdnFail = popInt();
            extReportMap = popMap(String.class, String.class);
            httpResponseHeader = popMap(String.class, String.class);
        }
    }

    /**
     * isRtmp is a popBool read before the blockTime and lossRate ints.
     */
    public static class METReportPublishNetwork extends Marshallable {
        public long streamId;
        public boolean isRtmp;
        public int blockTime;
        public int lossRate;

        @Override
        protected void popFields() {
            streamId = popInt64();
            isRtmp = popBool();
            blockTime = popInt();
            lossRate = popInt();
        }
    }

    /**
     * Reads METAudioPlayback's layout: channel count, long sample rate, then bytes.
     */
    public static class METLoopbackAndMicRemix extends Marshallable {
        public int channelCount;
        public long sampleRate;
        public byte[] data;

        @Override
        protected void popFields() {
            channelCount = popInt();
            sampleRate = popInt64();
            data = popBytes();
        }
    }

    /**
     * errorType is the only field.
     */
    public static class METLoopbackRecordError extends Marshallable {
        public int errorType;

        @Override
        protected void popFields() {
            errorType = popInt();
        }
    }

    /**
     * stamp is an int, while METVODPlayerFirstRenderTime reads its time as a long.
     */
    public static class METAudioFirstRender extends Marshallable {
        public long streamId;
        public int stamp;

        @Override
        protected void popFields() {
            streamId = popInt64();
            stamp = popInt();
        }
    }

    /**
     * signalStreamDatas is a list of byte arrays read before lossCnt.
     * IHYSignalStreamReqListener.onSignalStreamData takes the same two values in the same order.
     */
    public static class METSignalStreamDatasRes extends Marshallable {
        public long streamId;
        public List<byte[]> signalStreamDatas;
        public int lossCnt;

        @Override
        protected void popFields() {
            streamId = popInt64();
            signalStreamDatas = popList(byte[].class);
            lossCnt = popInt();
        }
    }

    /**
     * status matches the single int of IHYSignalStreamReqListener.onSignalStreamReqStatus.
     */
    public static class METHYSignalStreamReqStatus extends Marshallable {
        public long streamId;
        public int status;

        @Override
        protected void popFields() {
            streamId = popInt64();
            status = popInt();
        }
    }

    /**
     * Eight ints and one String sit between the stream id and the two long stamps. serverDelayInfo
     * follows networkDelay, so moving that string read shifts every delay after it.
     */
    public static class METDseDelayInfo extends Marshallable {
        public long streamId;
        public int totalDelay;
        public int playDelay;
        public int networkDelay;
        public String serverDelayInfo;
        public int pendingDelay;
        public int renderDelay;
        public int sdkUpDelay;
        public int encodeDelay;
        public int sendDelay;
        public long capStamp;
        public long renderStamp;

        @Override
        protected void popFields() {
            streamId = popInt64();
            totalDelay = popInt();
            playDelay = popInt();
            networkDelay = popInt();
            serverDelayInfo = popString16();
            pendingDelay = popInt();
            renderDelay = popInt();
            sdkUpDelay = popInt();
            encodeDelay = popInt();
            sendDelay = popInt();
            capStamp = popInt64();
            renderStamp = popInt64();
        }
    }

    /**
     * isConnectStatus is an int read before the stream id, and status comes after it.
     */
    public static class METLoginMpStatus extends Marshallable {
        public int isConnectStatus;
        public long streamId;
        public int status;

        @Override
        protected void popFields() {
            isConnectStatus = popInt();
            streamId = popInt64();
            status = popInt();
        }
    }

    /**
     * status and then type, both ints after the stream id.
     */
    public static class METMpPublishStatus extends Marshallable {
        public long streamId;
        public int status;
        public int type;

        @Override
        protected void popFields() {
            streamId = popInt64();
            status = popInt();
            type = popInt();
        }
    }

    /**
     * Only the stream id.
     */
    public static class METMpPublishReady extends Marshallable {
        public long streamId;

        @Override
        protected void popFields() {
            streamId = popInt64();
        }
    }

    /**
     * Reads the same four fields in the same order as METMpRemoveMic: stream id, uid, session id,
     * then a reason String.
     */
    public static class METMpKickUser extends Marshallable {
        public long streamId;
        public long uid;
        public long sessionId;
        public String kickReason;

        @Override
        protected void popFields() {
            streamId = popInt64();
            uid = popInt64();
            sessionId = popInt64();
            kickReason = popString16();
        }
    }

    /**
     * Mirrors METMpKickUser, with the String named reason.
     */
    public static class METMpRemoveMic extends Marshallable {
        public long streamId;
        public long uid;
        public long sessionId;
        public String reason;

        @Override
        protected void popFields() {
            streamId = popInt64();
            uid = popInt64();
            sessionId = popInt64();
            reason = popString16();
        }
    }

    /**
     * isJoin is a popBool, and roomUserList is a list of Long values read last.
     */
    public static class METRoomUserChange extends Marshallable {
        public long streamId;
        public boolean isJoin;
        public List<Long> roomUserList;

        @Override
        protected void popFields() {
            streamId = popInt64();
            isJoin = popBool();
            roomUserList = popList(Long.class);
        }
    }

    /**
     * len is a separate int read after data, so nothing here ties it to data.length.
     */
    public static class METReceiveCommonData extends Marshallable {
        public int chanType;
        public int port;
        public long uid;
        public int stampc;
        public byte[] data;
        public int len;
        public long streamId;

        @Override
        protected void popFields() {
            chanType = popInt();
            port = popInt();
            uid = popInt64();
            stampc = popInt();
            data = popBytes();
            len = popInt();
            streamId = popInt64();
        }
    }

    /**
     * chanType and port lead, as in METReceiveCommonData, followed by errorType and the stream id.
     */
    public static class METSendCommonDataFail extends Marshallable {
        public int chanType;
        public int port;
        public int errorType;
        public long streamId;

        @Override
        protected void popFields() {
            chanType = popInt();
            port = popInt();
            errorType = popInt();
            streamId = popInt64();
        }
    }

    /**
     * ip is a String here, while the link-status events read ip as an int.
     */
    public static class METLanPlayerLoginStatus extends Marshallable {
        public String ip;
        public int port;
        public int status;
        public long streamId;

        @Override
        protected void popFields() {
            ip = popString16();
            port = popInt();
            status = popInt();
            streamId = popInt64();
        }
    }

    /**
     * A host String, then a reqId int, after the stream id.
     */
    public static class METPingHost extends Marshallable {
        public long streamId;
        public String host;
        public int reqId;

        @Override
        protected void popFields() {
            streamId = popInt64();
            host = popString16();
            reqId = popInt();
        }
    }

    /**
     * newStreamType is read before preStreamType. Both are ints, followed by the url and bitRate.
     */
    public static class METRestartStream extends Marshallable {
        public long streamId;
        public int newStreamType;
        public int preStreamType;
        public String url;
        public int bitRate;

        @Override
        protected void popFields() {
            streamId = popInt64();
            newStreamType = popInt();
            preStreamType = popInt();
            url = popString16();
            bitRate = popInt();
        }
    }

    /**
     * success is an int, not a popBool.
     */
    public static class METAppIdChanged extends Marshallable {
        public int appId;
        public int success;

        @Override
        protected void popFields() {
            appId = popInt();
            success = popInt();
        }
    }

    /**
     * Carries codeRate, lineId and url like HYLivePlayer.HyAutoBitrateStreamParam, but codecType
     * and streamType are raw ints here, not the HYConstant enums that class holds. isAutoBitRate
     * is a popBool read before the url.
     */
    public static class METPlayParam extends Marshallable {
        public long streamId;
        public int codeRate;
        public int lineId;
        public int codecType;
        public int streamType;
        public int reason;
        public boolean isAutoBitRate;
        public String url;

        @Override
        protected void popFields() {
            streamId = popInt64();
            codeRate = popInt();
            lineId = popInt();
            codecType = popInt();
            streamType = popInt();
            reason = popInt();
            isAutoBitRate = popBool();
            url = popString16();
        }
    }

    /**
     * flow and then type, two ints after the two longs.
     */
    public static class METAppUplinkFlow extends Marshallable {
        public long streamId;
        public long uid;
        public int flow;
        public int type;

        @Override
        protected void popFields() {
            streamId = popInt64();
            uid = popInt64();
            flow = popInt();
            type = popInt();
        }
    }

    /**
     * flvIpList arrives as one String and codecType and streamType as ints, whereas
     * HyAutoBitrateStreamParam holds a list and enums, so filling one from the other needs
     * conversion. currentBitrate is read before formerBitrate.
     */
    public static class METSwitchStreamResult extends Marshallable {
        public int targetStreamId;
        public int backupStreamId;
        public boolean result;
        public int errorCode;
        public int autoBitrate;
        public int currentBitrate;
        public int formerBitrate;
        public int lineId;
        public String playUrl;
        public String flvIpList;
        public Map<String, String> p2pMap;
        public int codecType;
        public int streamType;
        public boolean pcdnSwitch;

        @Override
        protected void popFields() {
            targetStreamId = popInt();
            backupStreamId = popInt();
            result = popBool();
            errorCode = popInt();
            autoBitrate = popInt();
            currentBitrate = popInt();
            formerBitrate = popInt();
            lineId = popInt();
            playUrl = popString16();
            flvIpList = popString16();
            p2pMap = popMap(String.class, String.class);
            codecType = popInt();
            streamType = popInt();
            pcdnSwitch = popBool();
        }
    }

    /**
     * Value type of METMediaStat.streamMap. Each entry is read with this layout, so adding a field
     * here changes how the whole METMediaStat payload is read.
     */
    public static class StreamStat extends Marshallable {
        public Map<Integer, Integer> dataMap;

        @Override
        protected void popFields() {
            dataMap = popMap(Integer.class, Integer.class);
        }
    }
}
