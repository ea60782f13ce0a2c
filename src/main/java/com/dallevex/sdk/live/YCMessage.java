/*
 * Defines the nested message types as plain holders: most are public mutable fields, set either
 * through a constructor that stores each argument as given or field by field after a no-argument
 * construction, so unset fields keep Java defaults (0, false, null). A few carry logic:
 * SwitchingTypes and PlayCodeRateType decode their byte payload with Marshallable inside the
 * constructor, and DecodedVideoData and DecodedAudioData keep a FrameFeedback that their release()
 * calls with the frame's callback index. PreloadStateCallback and SwitchStreamResult each nest an
 * enum whose valueOf(int) maps a number to a constant, with a fallback for unknown numbers.
 * VideoPublisherStatKey and VideoMetaDataKey name integer keys for the stat and meta data maps.
 * The one piece of shared static state is MediaSdkInitResult.succ.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.Marshallable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages that HYMedia hands to its message handlers in msg.obj. ChannelSessionCallbackImp and
 * HYMedia fill them from the media events; HYSDK, UserLoginSessionImpl and the players read them.
 * Only the messages and fields that the callers use are here.
 */
public class YCMessage {

    /**
     * Its only field is static, so there is one process-wide value rather than one per message; it
     * is false until first written and afterwards holds whatever the latest write set.
     */
    public static class MediaSdkInitResult {
        // Set by HYMedia before message 306 and read back by HYSDK through the class.
        public static boolean succ;
    }

    /**
     * Holds one int state and nothing else; the constructor stores it without any range check, so
     * handlers see exactly the number the sender passed.
     */
    public static class MicStateInfo {
        public int state;

        public MicStateInfo(int state) {
            this.state = state;
        }
    }

    /**
     * Has no constructor, so encodeRate reads 0.0f until the sender assigns it.
     */
    public static class EncodeSlowInfo {
        public float encodeRate;
    }

    /**
     * All four flags default to false, so an instance that is created and never filled reports
     * every hardware codec path as off; each flag is set independently of the others.
     */
    public static class HardwareCodecConfig {
        public boolean h264DecodeOn;
        public boolean h264EncodeOn;
        public boolean h265DecodeOn;
        public boolean h265EncodeOn;
    }

    /**
     * Filled field by field; the long times and eatenFrames start at 0, so a handler cannot tell
     * an unset field from a real zero.
     */
    public static class FirstFrameRenderNotify {
        public long userGroupId;
        public long streamId;
        public long happenTime;
        public int eatenFrames;
        public long firstFrameToRenderInMilliSec;
    }

    /**
     * data is whatever array the filler assigns; the class neither copies it nor checks it against
     * channelCount or sampleRate.
     */
    public static class PlaybackAudioRecord {
        public int channelCount;
        public long sampleRate;
        public byte[] data;
    }

    /**
     * Same layout as PlaybackAudioRecord plus streamId, which names the stream the decoded audio
     * belongs to.
     */
    public static class AudioFrameDecodedback {
        public long streamId;
        public int channelCount;
        public long sampleRate;
        public byte[] data;
    }

    public static class LoopbackAndMicRemix {
        public int channelCount;
        public long sampleRate;
        public byte[] data;
    }

    /**
     * errorType is a raw int code; nothing here maps it to named values.
     */
    public static class LoopbackRecordError {
        public int errorType;
    }

    /**
     * isPlugin is an int, not a boolean, and is stored as given; the same holds for
     * AudioHeadsetPlug and for the isConnect field of AudioBluetoothConnect below.
     */
    public static class AudioUsbOtgPlug {
        public int isPlugin;

        public AudioUsbOtgPlug(int isPlugin) {
            this.isPlugin = isPlugin;
        }
    }

    public static class AudioHeadsetPlug {
        public int isPlugin;

        public AudioHeadsetPlug(int isPlugin) {
            this.isPlugin = isPlugin;
        }
    }

    public static class AudioBluetoothConnect {
        public int isConnect;

        public AudioBluetoothConnect(int isConnect) {
            this.isConnect = isConnect;
        }
    }

    /**
     * result is kept as the raw int the sender passes; no named codes are defined for it here.
     */
    public static class AudioUsbOtgReconnetResult {
        public int result;

        public AudioUsbOtgReconnetResult(int result) {
            this.result = result;
        }
    }

    /**
     * Carries only the flag; HYNetworkStatus further down is a per-stream form that adds streamId,
     * rtt and lossRate.
     */
    public static class NetworkStatus {
        public boolean isBad;

        public NetworkStatus(boolean isBad) {
            this.isBad = isBad;
        }
    }

    public static class onLinkStatistic {
        public int totalUpLink;
        /**
         * linkMap has no initializer and stays null until the filler assigns one, so a reader must
         * check for null before iterating it.
         */
        public Map<Integer, Integer> linkMap;
    }

    public static class LoginVerifyRes {
        public int resCode;

        public LoginVerifyRes(int resCode) {
            this.resCode = resCode;
        }
    }

    public static class onDynamicConfigs {
        public Map<String, String> configs;

        /**
         * Stores the caller's map reference, not a copy, so later changes made through that map
         * show up in configs too.
         */
        public onDynamicConfigs(Map<String, String> configs) {
            this.configs = configs;
        }
    }

    /**
     * All three values are set field by field; ChannelAudioStateInfo below carries the same sid,
     * subSid and state through its constructor instead.
     */
    public static class MediaSdkReadyInfo {
        public long sid;
        public long subSid;
        public int state;
    }

    public static class AppIdChanged {
        public int appId;
        public int success;

        /**
         * success is an int rather than a boolean and is stored as passed, together with the appId
         * it refers to.
         */
        public AppIdChanged(int appId, int success) {
            this.appId = appId;
            this.success = success;
        }
    }

    public static class HYStreamServerTimeSync {
        public long localTime;
        public long serverTime;

        /**
         * Argument order is local time first, then server time; swapping them at a call site still
         * compiles, since both are long, and silently flips the pair.
         */
        public HYStreamServerTimeSync(long localTime, long serverTime) {
            this.localTime = localTime;
            this.serverTime = serverTime;
        }
    }

    public static class NoAvailableVP {
        /**
         * Spelled appid here, while most other classes use appId; code reading this field must use
         * this exact name.
         */
        public int appid;
        public long uid;
        public long sid;
        public int vpType;
    }

    public static class VodVideoStreamStatus {
        public String url;
        public long uid;
        public long streamId;
        public int status;
        public long groupId;

        /**
         * The no-argument form leaves url null and every number 0, for callers that fill fields
         * one by one.
         */
        public VodVideoStreamStatus() {
        }

        /**
         * Parameter order (url, status, uid, groupId, streamId) differs from the field order
         * above; the three long parameters can be mixed up at a call site without a compile error.
         */
        public VodVideoStreamStatus(String url, int status, long uid, long groupId, long streamId) {
            this.url = url;
            this.status = status;
            this.uid = uid;
            this.groupId = groupId;
            this.streamId = streamId;
        }
    }

    public static class VodAudioStreamStatus {
        public long streamId;
        public int status;
        public long uid;

        public VodAudioStreamStatus() {
        }

        /**
         * Takes status first, then uid and streamId; uid and streamId are both long, so their
         * order at the call site is not checked by the compiler.
         */
        public VodAudioStreamStatus(int status, long uid, long streamId) {
            this.status = status;
            this.uid = uid;
            this.streamId = streamId;
        }
    }

    public static class StreamStatInfo {
        /**
         * dataMap stays null until assigned; VideoViewerStatInfo and VideoPublisherStatInfo keep
         * instances of this class in their streamMap.
         */
        public Map<Integer, Integer> dataMap;
    }

    /** Render volume of one stream; ChannelSessionCallbackImp refills one instance per event. */
    public static class QuadeNiaVolumeInfo {
        public long streamId;
        public int volume;

        public QuadeNiaVolumeInfo(long streamId, int volume) {
            this.streamId = streamId;
            this.volume = volume;
        }

        /**
         * Overwrites both fields together so the pair always describes the same event; anyone
         * still holding this instance sees the new values after each call, since nothing is
         * copied.
         */
        public void setRenderVolumeInfo(long streamId, int volume) {
            this.streamId = streamId;
            this.volume = volume;
        }
    }

    /** Keys of VideoPublisherStatInfo.statMap. */
    public static class VideoPublisherStatKey {
        /**
         * Plain int constants; statMap is a Map<Integer, Integer>, so passing one of them to get
         * or put autoboxes to Integer and matches the stored keys directly.
         */
        public static final int VPSK_APPID = 0;
        public static final int VPSK_UPLINK_FLOW = 1;
        public static final int VPSK_PUBLISH_RATE = 2;
    }

    /** Takes back the callback index of a delivered frame (CallbackFrequencyControl.Controller). */
    public interface FrameFeedback {
        /**
         * Called by release() of DecodedVideoData and DecodedAudioData with the index each was
         * created with.
         */
        void feedback(long callIndex);
    }

    /**
     * A decoded frame let through by the frequency control. release() reports the frame's
     * callback index back to its controller, which lets the next frames through.
     */
    public static class DecodedVideoData extends HYConstant.HYDecodedVideoData {
        public long streamId;
        /**
         * Final and set only in the constructor; release() dereferences it, so a null controller
         * would throw NullPointerException there rather than at construction.
         */
        private final FrameFeedback mController;

        /**
         * Reads every field of frame, so frame must not be null; callbackIndex is handed to the
         * superclass rather than kept in a field of this class.
         */
        public DecodedVideoData(MediaEvent.METDecodedVideoData frame, long callbackIndex,
                FrameFeedback controller) {
            // Arguments go to HYConstant.HYDecodedVideoData in its declared order, with
            // callbackIndex seventh and null as the last argument; data, strides and offsets are
            // passed as references, not copied here.
            super(frame.width, frame.height, frame.arraySize, frame.strides, frame.offsets, frame.data,
                    callbackIndex, frame.pts, null);
            // streamId is taken from the frame here, since the superclass constructor call above
            // does not receive it.
            streamId = frame.streamId;
            mController = controller;
        }

        /**
         * Forwards decodedFrameId, the index held by the superclass, to the controller; each call
         * forwards that same index again.
         */
        public void release() {
            mController.feedback(decodedFrameId);
        }
    }

    /** Decoded audio let through by the frequency control; release() works as for video. */
    public static class DecodedAudioData {
        public long streamId;
        public int sampleRate;
        public int channels;
        public int bitsPerSample;
        public byte[] data;
        /**
         * Unlike the video class, the index is stored here, because DecodedAudioData has no
         * superclass to hold it.
         */
        private final long mCallbackIndex;
        private final FrameFeedback mController;

        public DecodedAudioData(long streamId, int sampleRate, int channels, int bitsPerSample, byte[] data,
                long callbackIndex, FrameFeedback controller) {
            this.streamId = streamId;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitsPerSample;
            this.data = data;
            mCallbackIndex = callbackIndex;
            mController = controller;
        }

        /**
         * Passes mCallbackIndex to the controller; the data array stays reachable through this
         * object after the call.
         */
        public void release() {
            mController.feedback(mCallbackIndex);
        }
    }

    /**
     * Set field by field; bitRate and frameRate are ints and read 0 until filled.
     */
    public static class VideoMetaInfo {
        public long streamId;
        public int bitRate;
        public int frameRate;
    }

    public static class NoVideoInfo {
        public long streamId;
        public int reason;
    }

    public static class VideoDecodeSlowInfo {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
        public int width;
        public int height;
    }

    public static class VideoFrameLossInfo {
        public long streamId;
        public int duration;
        public int frameRate;
        public int playCnt;
        public int netLossCnt;
        public int discardCnt;
        public int rawFrameEmptyCnt;
    }

    /**
     * ip and port are plain ints and rawData an array assigned by the filler; nothing here
     * converts or parses them.
     */
    public static class AudioLinkInfo {
        public int state;
        public int ip;
        public int port;
        public byte[] rawData;
        public long streamId;
    }

    public static class AudioSpeakerInfo {
        public long uid;
        public int state;
        public long streamId;

        /**
         * Takes uid, state and streamId in that order; AudioVolumeInfo below uses the same order
         * with volume in place of state.
         */
        public AudioSpeakerInfo(long uid, int state, long streamId) {
            this.uid = uid;
            this.state = state;
            this.streamId = streamId;
        }
    }

    public static class AudioVolumeInfo {
        public long uid;
        public int volume;
        public long streamId;

        public AudioVolumeInfo(long uid, int volume, long streamId) {
            this.uid = uid;
            this.volume = volume;
            this.streamId = streamId;
        }
    }

    public static class VideoLinkInfo {
        public int state;
        public int appId;
        public int ip;
        public int port;
        public byte[] rawData;
        /**
         * Named streamID with a capital D here, as in VideoCodeRateInfo, VideoCodeRateChange,
         * SendAbnormality and VideoViewerStatInfo, while most classes use streamId.
         */
        public long streamID;
    }

    public static class VideoStreamInfo {
        public long publishId;
        public long sid;
        public int state;
        public long userGroupId;
        public long streamId;
        /**
         * Spelled audoSubscribe, and an int rather than a boolean.
         */
        public int audoSubscribe;
        /**
         * Keys are Byte, so a lookup with an int constant such as
         * VideoMetaDataKey.MST_VIDEO_RESOLUTION needs a (byte) cast; get(0) boxes to Integer,
         * which never equals a Byte key, and returns null.
         */
        public Map<Byte, Integer> metaDatas;
        public String streamName;
    }

    public static class VideoDownlinkPlrInfo {
        public int appId;
        public long uid;
        public float plr;

        /**
         * plr is a float stored as given; appId and uid say whose downlink it describes.
         */
        public VideoDownlinkPlrInfo(int appId, long uid, float plr) {
            this.appId = appId;
            this.uid = uid;
            this.plr = plr;
        }
    }

    public static class VideoliveBroadcastInfo {
        public int appId;
        public long subSid;
        public boolean hasVideo;
        public boolean audioOnly;

        public VideoliveBroadcastInfo(int appId, long subSid, boolean hasVideo, boolean audioOnly) {
            this.appId = appId;
            this.subSid = subSid;
            this.hasVideo = hasVideo;
            this.audioOnly = audioOnly;
        }
    }

    /**
     * module and msgId are raw ints and data an unparsed byte array; this holder adds no meaning
     * to them.
     */
    public static class MediaToSignalInfo {
        public int module;
        public int msgId;
        public byte[] data;
    }

    public static class VideoCodeRateInfo {
        public int appId;
        public List<Integer> codeRates;
        public long streamID;

        /**
         * codeRates is stored by reference, so later changes to the list by its owner are visible
         * here.
         */
        public VideoCodeRateInfo(int appId, List<Integer> codeRates, long streamID) {
            this.appId = appId;
            this.codeRates = codeRates;
            this.streamID = streamID;
        }
    }

    public static class VideoCodeRateChange {
        public int appId;
        public int codeRate;
        public int result;
        public long streamID;

        /**
         * Takes appId, codeRate, result and streamID in that order; the first three are ints and
         * can be swapped at a call site without a compile error.
         */
        public VideoCodeRateChange(int appId, int codeRate, int result, long streamID) {
            this.appId = appId;
            this.codeRate = codeRate;
            this.result = result;
            this.streamID = streamID;
        }
    }

    public static class ChannelAudioStateInfo {
        public long sid;
        public long subSid;
        public int state;

        public ChannelAudioStateInfo(long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }
    }

    public static class VideoRenderInfo {
        public int state;
        public long streamId;
        public long timeStamp;

        /**
         * The first parameter is named out but is stored in state.
         */
        public VideoRenderInfo(int out, long streamId, long timeStamp) {
            this.state = out;
            this.streamId = streamId;
            this.timeStamp = timeStamp;
        }
    }

    public static class VideoCodeRateLevelSuggest {
        public int appId;
        public int recvNum;
        public int recvRange;
        public int rtt;
        public int result;

        public VideoCodeRateLevelSuggest(int appId, int recvNum, int recvRange, int rtt, int result) {
            this.appId = appId;
            this.recvNum = recvNum;
            this.recvRange = recvRange;
            this.rtt = rtt;
            this.result = result;
        }
    }

    /**
     * Filled field by field; uid, sid, lineId and streamID are longs, the remaining values ints.
     */
    public static class SendAbnormality {
        public int type;
        public long uid;
        public long sid;
        public long lineId;
        public int tranVersion;
        public int mapSenseAbnormality;
        public int mapAdditional;
        public long streamID;
    }

    /** The code rates a VOD stream can switch to; data holds their count and each rate. */
    public static class SwitchingTypes {
        public long streamId;
        public String url;
        /**
         * The raw payload is kept alongside its decoded form in types.
         */
        public byte[] data;
        public List<Long> types;

        public SwitchingTypes(long streamId, String url, byte[] data) {
            this.streamId = streamId;
            this.url = url;
            this.data = data;
            // A fresh Marshallable per instance; it is used only during construction and not kept.
            Marshallable unpack = new Marshallable();
            unpack.unmarshall(data);
            // types is computed once here, so replacing data afterwards does not change types.
            this.types = unpack.popList(Long.class);
        }
    }

    /** The code rate a VOD stream now plays; data holds the rate and its name. */
    public static class PlayCodeRateType {
        public long streamId;
        public String url;
        public byte[] data;
        public long codeRate;
        public String name;

        /**
         * Decoding happens in the constructor, so codeRate and name are ready as soon as the
         * object exists.
         */
        public PlayCodeRateType(long streamId, String url, byte[] data) {
            this.streamId = streamId;
            this.url = url;
            this.data = data;
            Marshallable unpack = new Marshallable();
            unpack.unmarshall(data);
            // popInt64 runs before popString16, matching the layout the class comment gives (rate,
            // then name); reordering the two pops would misread both values.
            this.codeRate = unpack.popInt64();
            this.name = unpack.popString16();
        }
    }

    public static class SwitchingState {
        public long streamId;
        public String url;
        public int state;
        public int errcode;

        /**
         * Takes streamId, url, state and errcode; state and errcode are both ints and only their
         * position tells them apart.
         */
        public SwitchingState(long streamId, String url, int state, int errcode) {
            this.streamId = streamId;
            this.url = url;
            this.state = state;
            this.errcode = errcode;
        }
    }

    public static class FlvOverHttpLinkStatus {
        /**
         * flvId and publishId are ints while uid and streamId are longs; addr is a byte array,
         * unlike the int ip of AudioLinkInfo or VideoLinkInfo.
         */
        public int flvId;
        public int publishId;
        public int status;
        public long uid;
        public int httpCode;
        public byte[] addr;
        public int rtt;
        public long streamId;
    }

    public static class AudioCaptureErrorInfo {
        public long uid;
        public int errorType;

        public AudioCaptureErrorInfo(long uid, int errorType) {
            this.uid = uid;
            this.errorType = errorType;
        }
    }

    public static class VideoStageTime {
        public int videoStage;
        public long timestamp;
        public long streamId;

        public VideoStageTime(int videoStage, long timestamp, long streamId) {
            this.videoStage = videoStage;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }
    }

    public static class CloudStreamTaskRes {
        public String streamName;
        public int version;
        public int resCode;
        /**
         * resJson is a map of string pairs as received, not JSON text; the constructor stores the
         * reference.
         */
        public Map<String, String> resJson;

        public CloudStreamTaskRes(String streamName, int version, int resCode, Map<String, String> resJson) {
            this.streamName = streamName;
            this.version = version;
            this.resCode = resCode;
            this.resJson = resJson;
        }
    }

    public static class DynamicBitrate {
        /**
         * bitrateEnough is the class's only boolean; the rest are plain numbers set by the filler.
         */
        public int appid;
        public long uid;
        public int bitrate;
        public long streamId;
        public boolean bitrateEnough;
    }

    public static class VideoP2PStatInfo {
        public int lineId;
        public int codecType;
        public long anchorId;
        public int appId;
        public int retCode;
        public int codeRate;
        public int hardDecode;
        public long streamId;
        /**
         * The four maps have no initializer and stay null until the filler sets them.
         */
        public Map<String, Integer> tsdbSumMap;
        public Map<String, Integer> tsdbCntMap;
        public Map<Integer, Long> statMap;
        public Map<String, String> tsdbMsgMap;
    }

    public static class MediaInnerCommandInfo {
        public int command;

        public MediaInnerCommandInfo(int command) {
            this.command = command;
        }
    }

    public static class ServerRecodRes {
        public int appId;
        public long businessId;
        public long programId;
    }

    public static class VideoViewerStatInfo {
        public long uid;
        public String streamName;
        public String streamHost;
        public Map<Integer, Integer> statMap;
        /**
         * Spelled mBitRate, with a prefix unlike the other public fields of this class.
         */
        public int mBitRate;
        public int timeInterval;
        public long streamID;
        public String streamUrl;
        /**
         * Starts as an empty HashMap, so a filler can put entries without creating the map first;
         * statMap above has no initializer and is null until set.
         */
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();
    }

    public static class VideoPublisherStatInfo {
        public long uid;
        /**
         * Keyed by the VideoPublisherStatKey constants; null until assigned.
         */
        public Map<Integer, Integer> statMap;
        /**
         * Starts empty, as in VideoViewerStatInfo, so entries can be added right away.
         */
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();
    }

    public static class AppUplinkFlowInfo {
        public int appId;
        public long uid;
        public int flow;
        public int publishRate;
        public long streamId;
        public int type;

        /**
         * Chosen when the first argument is an int: both overloads accept an int there, and Java
         * picks this one as the more specific match. Example: new AppUplinkFlowInfo(5, 7L, 100,
         * 200) sets appId 5, uid 7, flow 100, publishRate 200, while streamId and type stay 0.
         */
        public AppUplinkFlowInfo(int appId, long uid, int flow, int publishRate) {
            this.appId = appId;
            this.uid = uid;
            this.flow = flow;
            this.publishRate = publishRate;
        }

        /**
         * Chosen when the first argument is a long, such as 5L or a long variable, since only this
         * overload accepts one. Example: new AppUplinkFlowInfo(5L, 7L, 100, 1) sets streamId 5,
         * uid 7, flow 100, type 1, while appId and publishRate stay 0.
         */
        public AppUplinkFlowInfo(long streamId, long uid, int flow, int type) {
            this.streamId = streamId;
            this.uid = uid;
            this.flow = flow;
            this.type = type;
        }
    }

    public static class StartAudioSaveLocal {
        public long streamId;
    }

    public static class StopAudioSaveLocal {
        public long streamId;
        public int totalMs;
        public String url;
    }

    public static class AudioVolumeDb {
        /**
         * volumeDb is an int stored as passed; nothing here bounds or converts it.
         */
        public long streamId;
        public int volumeDb;

        public AudioVolumeDb(long streamId, int volumeDb) {
            this.streamId = streamId;
            this.volumeDb = volumeDb;
        }
    }

    public static class VideoNoHardDecodeInfo {
        public long streamId;
        public long userGroupId;
        public int codecType;
        public boolean hwDecode;
        public boolean hwHevcDecode;
    }

    public static class VideoTimeStatInfo {
        public long uid;
        public Map<Byte, Integer> metaDatas;
    }

    public static class CodeTypeInfo {
        public int codeType;
        public long uid;
    }

    public static class AudioCaptureVolumeInfo {
        public int volume;

        public AudioCaptureVolumeInfo(int volume) {
            this.volume = volume;
        }
    }

    public static class VideoPublishStatus {
        public long streamId;
        public int status;
        public int type;
        /**
         * streamName is a byte array here, while PublishReady, RtmpPublishStatus and
         * SetVpListResult hold it as a String.
         */
        public byte[] streamName;

        public VideoPublishStatus(long streamId, int status, int type, byte[] streamName) {
            this.streamId = streamId;
            this.status = status;
            this.type = type;
            this.streamName = streamName;
        }
    }

    public static class VideoUplinkLossRateInfo {
        public int lossRate;
        public int rtt;
        public long streamId;

        public VideoUplinkLossRateInfo(int lossRate, int rtt, long streamId) {
            this.lossRate = lossRate;
            this.rtt = rtt;
            this.streamId = streamId;
        }
    }

    public static class VideoDecoderInfo {
        public long userGroupId;
        public long streamId;
        public int type;

        public VideoDecoderInfo(long userGroupId, long streamId, int type) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
            this.type = type;
        }
    }

    public static class AudioLinkStatics {
        public int rtt;
        public int uplinkSent;
        public int uplinkRecv;
        public int downlinkSent;
        public int downlinkRecv;
        public int state;

        public AudioLinkStatics(int rtt, int uplinkSent, int uplinkRecv, int downlinkSent, int downlinkRecv, int state) {
            this.rtt = rtt;
            this.uplinkSent = uplinkSent;
            this.uplinkRecv = uplinkRecv;
            this.downlinkSent = downlinkSent;
            this.downlinkRecv = downlinkRecv;
            this.state = state;
        }
    }

    public static class PlayAudioStateInfo {
        public long speakerUid;
        public int playFrameCount;
        public int lossFrameCount;
        public int discardFrameCount;
        public int duration;
    }

    public static class AudioDiagnoseResInfo {
        public int mapDiagnoseRes;
    }

    public static class ChatText {
        public long uid;
        public int color;
        public int height;
        public String text;

        public ChatText(long uid, int color, int height, String text) {
            this.uid = uid;
            this.color = color;
            this.height = height;
            this.text = text;
        }
    }

    public static class MixAudioVolume {
        public long streamId;
        public Map<Long, Integer> mpUidsVolume;

        /**
         * Stores the caller's map reference, not a copy.
         */
        public MixAudioVolume(long streamId, Map<Long, Integer> mpUidsVolume) {
            this.streamId = streamId;
            this.mpUidsVolume = mpUidsVolume;
        }
    }

    public static class TransTimeInfo {
        public int frameId;
        public Map<Integer, Integer> timeInfos;

        public TransTimeInfo(int frameId, Map<Integer, Integer> timeInfos) {
            this.frameId = frameId;
            this.timeInfos = timeInfos;
        }
    }

    public static class VelnoFenRes {
        public int resCode;
        public String streamName;

        public VelnoFenRes(int resCode, String streamName) {
            this.resCode = resCode;
            this.streamName = streamName;
        }
    }

    public static class CdnFlow {
        public int flvId;
        public int publishId;
        public int type;
        public long uid;
        public int dataRate;
        public long streamId;
    }

    public static class HYStreamDelay {
        public long streamId;
        /**
         * notifys and frameTsInfos are separate lists of MediaEvent types, both stored by
         * reference as passed.
         */
        public List<MediaEvent.HYStreamDelayStatics> notifys;
        public List<MediaEvent.HYStreamFrameTsInfo> frameTsInfos;

        public HYStreamDelay(long streamId, List<MediaEvent.HYStreamDelayStatics> notifys, List<MediaEvent.HYStreamFrameTsInfo> frameTsInfos) {
            this.streamId = streamId;
            this.notifys = notifys;
            this.frameTsInfos = frameTsInfos;
        }
    }

    public static class HYStreamTotalDelay {
        public long streamId;
        public int totalDelay;

        public HYStreamTotalDelay(long streamId, int totalDelay) {
            this.streamId = streamId;
            this.totalDelay = totalDelay;
        }
    }

    public static class VODPlayerFirstRenderTime {
        public long streamId;
        public long renderTime;

        public VODPlayerFirstRenderTime(long streamId, long renderTime) {
            this.streamId = streamId;
            this.renderTime = renderTime;
        }
    }

    public static class VODPlayerInfo {
        public long streamId;
        public int playedTime;
        public int vodPlayerTsInfo;
    }

    public static class PlayRenderInfo {
        public long streamId;
        public int renderCount;

        public PlayRenderInfo(long streamId, int renderCount) {
            this.streamId = streamId;
            this.renderCount = renderCount;
        }
    }

    public static class UsedUrlGenComplete {
        public long streamId;
        public String usedUrl;
    }

    public static class OnTieStreamResult {
        public long streamId;
        public int result;
        public int reason;
    }

    public static class RecorderStatus {
        public int level;
        public int status;
        public int param1;
        public String param2;
        public long streamId;

        public RecorderStatus(int level, int status, int param1, String param2, long streamId) {
            this.level = level;
            this.status = status;
            this.param1 = param1;
            this.param2 = param2;
            this.streamId = streamId;
        }
    }

    public static class RecorderRecord {
        public int status;
        public String path;
        public int duration;
        public long streamId;

        public RecorderRecord(int status, String path, int duration, long streamId) {
            this.status = status;
            this.path = path;
            this.duration = duration;
            this.streamId = streamId;
        }
    }

    public static class UpdateAutoXp2pUrl {
        public long streamId;
        /**
         * flvUrlMap is null until assigned; its Integer keys come from the filler.
         */
        public Map<Integer, String> flvUrlMap;
    }

    public static class VodSwitchComplete {
        /**
         * mainStreamId and backupStreamId are ints here, while groupId and most stream ids
         * elsewhere are longs.
         */
        public int mainStreamId;
        public int backupStreamId;
        public long groupId;
        public boolean isSuccess;
        public boolean isAutoSwitch;
        public String definition;

        public VodSwitchComplete(int mainStreamId, int backupStreamId, long groupId, boolean isSuccess, boolean isAutoSwitch, String definition) {
            this.mainStreamId = mainStreamId;
            this.backupStreamId = backupStreamId;
            this.groupId = groupId;
            this.isSuccess = isSuccess;
            this.isAutoSwitch = isAutoSwitch;
            this.definition = definition;
        }
    }

    public static class VideoRequireAnIFrame {
        public long streamId;
    }

    public static class EncodedVideoData {
        public int frameType;
        public long pts;
        public long dts;
        public int encodeType;
        public long streamId;
        public byte[] data;

        /**
         * pts comes before dts, and both are longs, so a call site that swaps them still compiles.
         */
        public EncodedVideoData(int frameType, long pts, long dts, int encodeType, long streamId, byte[] data) {
            this.frameType = frameType;
            this.pts = pts;
            this.dts = dts;
            this.encodeType = encodeType;
            this.streamId = streamId;
            this.data = data;
        }
    }

    public static class EncodedAudioData {
        public int encodeType;
        public long pts;
        public long streamId;
        public byte[] data;

        public EncodedAudioData(int encodeType, long pts, long streamId, byte[] data) {
            this.encodeType = encodeType;
            this.pts = pts;
            this.streamId = streamId;
            this.data = data;
        }
    }

    public static class EncoderVideoStastic {
        public long streamId;
        public List<Long> pts;
        public List<Long> starttime;
        public List<Long> endtime;

        /**
         * The constructor's startTimeStamp and endTimeStamp are stored as starttime and endtime;
         * all three lists are kept by reference.
         */
        public EncoderVideoStastic(long streamId, List<Long> pts, List<Long> startTimeStamp, List<Long> endTimeStamp) {
            this.streamId = streamId;
            this.pts = pts;
            this.starttime = startTimeStamp;
            this.endtime = endTimeStamp;
        }
    }

    public static class EncodedVideoError {
        public long streamId;
        public int errorCode;
        public String description;

        public EncodedVideoError(long streamId, int errorCode, String description) {
            this.streamId = streamId;
            this.errorCode = errorCode;
            this.description = description;
        }
    }

    public static class VideoDecoderError {
        public long streamId;
        public int errCode;
        public int codecId;
        public int isHardware;

        /**
         * The errorCode parameter is stored in errCode; isHardware is an int, not a boolean.
         */
        public VideoDecoderError(long streamId, int errorCode, int codecId, int isHardware) {
            this.streamId = streamId;
            this.errCode = errorCode;
            this.codecId = codecId;
            this.isHardware = isHardware;
        }
    }

    public static class OnStartAutoBitrateSwitch {
        /**
         * Stream ids are ints here, as in VodSwitchComplete and SwitchStreamResult.
         */
        public int targetStreamId;
        public int backupStreamId;
        public int formerBitrate;
        public int currentBitrate;

        public OnStartAutoBitrateSwitch(int targetStreamId, int backupStreamId, int formerBitrate, int currentBitrate) {
            this.targetStreamId = targetStreamId;
            this.backupStreamId = backupStreamId;
            this.formerBitrate = formerBitrate;
            this.currentBitrate = currentBitrate;
        }
    }

    public static class VodPlayTimeChange {
        public String url;
        public int playedTime;
        public long streamId;

        public VodPlayTimeChange(String url, int playedTime, long streamId) {
            this.url = url;
            this.playedTime = playedTime;
            this.streamId = streamId;
        }
    }

    public static class VodVideoSize {
        public String url;
        public int width;
        public int height;
        public long streamId;

        public VodVideoSize(String url, int width, int height, long streamId) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.streamId = streamId;
        }
    }

    public static class VodError {
        public String url;
        public int errorCode;
        public int statusCode;
        public long streamId;

        public VodError(String url, int errorCode, int statusCode, long streamId) {
            this.url = url;
            this.errorCode = errorCode;
            this.statusCode = statusCode;
            this.streamId = streamId;
        }
    }

    public static class VodTotalTime {
        public String url;
        public long totalTime;
        public long streamId;

        public VodTotalTime(String url, long totalTime, long streamId) {
            this.url = url;
            this.totalTime = totalTime;
            this.streamId = streamId;
        }
    }

    public static class VodStateChange {
        public String url;
        public int state;
        public int errorCode;
        public long streamId;

        public VodStateChange(String url, int state, int errorCode, long streamId) {
            this.url = url;
            this.state = state;
            this.errorCode = errorCode;
            this.streamId = streamId;
        }
    }

    public static class VodLiveDomainChange {
        public int seektime;
        public long streamId;

        public VodLiveDomainChange(int seektime, long streamId) {
            this.seektime = seektime;
            this.streamId = streamId;
        }
    }

    public static class VodVideoRotateAngle {
        public String url;
        public int angle;
        public long streamId;

        public VodVideoRotateAngle(String url, int angle, long streamId) {
            this.url = url;
            this.angle = angle;
            this.streamId = streamId;
        }
    }

    public static class VodBufferChange {
        public String url;
        public int percent;
        public long streamId;

        /**
         * The parameter persent is stored in percent; no range check is made.
         */
        public VodBufferChange(String url, int persent, long streamId) {
            this.url = url;
            this.percent = persent;
            this.streamId = streamId;
        }
    }

    public static class VodCacheRomTime {
        public String url;
        public int time;
        public long streamId;

        public VodCacheRomTime(String url, int time, long streamId) {
            this.url = url;
            this.time = time;
            this.streamId = streamId;
        }
    }

    public static class VodCacheTimeChange {
        public String url;
        public long cacheTime;
        public long streamId;

        public VodCacheTimeChange(String url, long cacheTime, long streamId) {
            this.url = url;
            this.cacheTime = cacheTime;
            this.streamId = streamId;
        }
    }

    public static class VodPlayNeedUpdateM3U8Url {
        public int duration;
        public long streamId;

        public VodPlayNeedUpdateM3U8Url(int duration, long streamId) {
            this.duration = duration;
            this.streamId = streamId;
        }
    }

    public static class VodPlayerDecodedVideoData {
        /**
         * Unlike DecodedVideoData, this class holds no controller and has no release(), so
         * delivering it reports nothing back to any frequency control.
         */
        public long streamId;
        public int width;
        public int height;
        public int arraySize;
        public int[] strides;
        public int[] offsets;
        public long pts;
        public byte[] data;

        public VodPlayerDecodedVideoData(long streamId, int width, int height, int arraySize, int[] strides, int[] offsets, long pts, byte[] data) {
            this.streamId = streamId;
            this.width = width;
            this.height = height;
            this.arraySize = arraySize;
            this.strides = strides;
            this.offsets = offsets;
            this.pts = pts;
            this.data = data;
        }
    }

    public static class VodPlayerDecodedAudioData {
        public long streamId;
        public int sampleRate;
        public int channels;
        /**
         * Spelled bitPerSamples, while DecodedAudioData uses bitsPerSample.
         */
        public int bitPerSamples;
        public byte[] data;

        public VodPlayerDecodedAudioData(long streamId, int sampleRate, int channels, int bitPerSamples, byte[] data) {
            this.streamId = streamId;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitPerSamples = bitPerSamples;
            this.data = data;
        }
    }

    public static class HYVodPlayerFilelistInfo {
        public long streamId;
        public List<Integer> notifys;

        public HYVodPlayerFilelistInfo(long streamId, List<Integer> notifys) {
            this.streamId = streamId;
            this.notifys = notifys;
        }
    }

    public static class HYVodPlayerSeekComplete {
        public long streamId;
        public boolean isComplete;
        public long seekToTime;

        public HYVodPlayerSeekComplete(long streamId, boolean isComplete, long seekToTime) {
            this.streamId = streamId;
            this.isComplete = isComplete;
            this.seekToTime = seekToTime;
        }
    }

    public static class PlayPreloadInfo {
        public long streamId;
        public String info;

        public PlayPreloadInfo(long streamId, String info) {
            this.streamId = streamId;
            this.info = info;
        }
    }

    public static class PreloadStateCallback {
        public long streamId;
        /**
         * Kept as the raw int; PreloadStateType.valueOf(type) turns it into a constant.
         */
        public int type;
        public String url;

        /** Preload states by the number that type carries. */
        public enum PreloadStateType {
            PRELOAD_START(0),
            PRELOAD_COMPLETE(1),
            DELETE_COMPLETE(2),
            ERROR(3),
            CANCEL_COMPLETE(4);

            /**
             * The number each constant stands for; it happens to equal the ordinal, but valueOf
             * compares this field, so reordering the constants would not change the mapping.
             */
            private final int value;

            PreloadStateType(int value) {
                this.value = value;
            }

            /** The state with this number; an unknown number counts as ERROR. */
            public static PreloadStateType valueOf(int value) {
                // Scans every constant in declaration order; values() builds a new array on each
                // call. Example: 1 returns PRELOAD_COMPLETE at the second step, 4 returns
                // CANCEL_COMPLETE at the fifth.
                for (PreloadStateType type : values()) {
                    if (type.value == value) {
                        return type;
                    }
                }
                // Reached for any number outside 0 to 4, such as 7 or -1, so a result of ERROR
                // does not by itself tell a real state 3 from an unknown number.
                return ERROR;
            }
        }

        /**
         * type is not checked against PreloadStateType here; any int is stored.
         */
        public PreloadStateCallback(long streamId, int type, String url) {
            this.streamId = streamId;
            this.type = type;
            this.url = url;
        }
    }

    public static class onVodSubtitleState {
        public long streamId;
        public int state;
        public int size;
    }

    public static class onVodSubtitleContent {
        public long streamId;
        public int index;
        public String content;
        public int show;
    }

    public static class onNotifyVideoBlock {
        public long streamId;
        public int reason;
    }

    public static class NotifyHYVDelaySeiDataInfo {
        public int frameDts;
        public int dtsGapSum;
        public long streamId;
        /**
         * nodeDelayInfos has no initializer and is null until assigned.
         */
        public List<HYConstant.HYVDelayNodeInfo> nodeDelayInfos;
    }

    public static class UploadSDKLog {
        public String reportType;
        public String reportContent;
    }

    public static class BandWidthReport {
        public long streamId;
        public int reportType;
        public Map<String, Long> bandWidthMap;
    }

    public static class AudioCaptureRate {
        public int frameRate;
        public int totalMs;
        public long streamId;

        public AudioCaptureRate(int frameRate, int totalMs, long streamId) {
            this.frameRate = frameRate;
            this.totalMs = totalMs;
            this.streamId = streamId;
        }
    }

    public static class AudioUploadRate {
        public int frameRate;
        public int bitRate;
        public long streamId;

        public AudioUploadRate(int frameRate, int bitRate, long streamId) {
            this.frameRate = frameRate;
            this.bitRate = bitRate;
            this.streamId = streamId;
        }
    }

    public static class PublishReady {
        public int status;
        public int type;
        public long groupId;
        public long streamId;
        public String streamName;
    }

    public static class RtmpPublishStatus {
        public int status;
        public int type;
        public int appId;
        public long streamId;
        public String streamName;
    }

    public static class RtmpReconnection {
        public long streamId;
        public int reason;
    }

    public static class UploadTestReport {
        public int result;
        public long streamId;
    }

    public static class AutoSwitchOpen {
        public long streamId;
        public int isOpen;
    }

    public static class ForceAutoCnt {
        public long streamId;
        public int forceAutoCnt;
        public int forceAutoEffectiveTime;
    }

    public static class VideoUploadRate {
        public int frameRate;
        public int bitRate;
        public long streamId;

        public VideoUploadRate(int frameRate, int bitRate, long streamId) {
            this.frameRate = frameRate;
            this.bitRate = bitRate;
            this.streamId = streamId;
        }
    }

    public static class StructuredMsg {
        public long streamId;
        public String data;

        public StructuredMsg(long streamId, String data) {
            this.streamId = streamId;
            this.data = data;
        }
    }

    public static class JoinChannelResult {
        public boolean isSuccess;

        public JoinChannelResult(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class DownloadState {
        public long streamId;
        public String url;
        public int state;
        public int errCode;

        public DownloadState(long streamId, String url, int state, int errCode) {
            this.streamId = streamId;
            this.url = url;
            this.state = state;
            this.errCode = errCode;
        }
    }

    public static class DownloadProgress {
        public long streamId;
        public String url;
        /**
         * Named persent here, while VodBufferChange names its field percent.
         */
        public int persent;
        public String path;

        public DownloadProgress(long streamId, String url, int persent, String path) {
            this.streamId = streamId;
            this.url = url;
            this.persent = persent;
            this.path = path;
        }
    }

    public static class CanDownloadTypes {
        public long streamId;
        public String url;
        /**
         * Kept as raw bytes; unlike SwitchingTypes, the constructor does not unmarshall them.
         */
        public byte[] data;

        public CanDownloadTypes(long streamId, String url, byte[] data) {
            this.streamId = streamId;
            this.url = url;
            this.data = data;
        }
    }

    public static class OnStreamRecvFrameCount {
        public long streamId;
        public int videoFrameRecvCount;

        public OnStreamRecvFrameCount(long streamId, int videoFrameRecvCount) {
            this.streamId = streamId;
            this.videoFrameRecvCount = videoFrameRecvCount;
        }
    }

    public static class OnPrivateVideoStageTime {
        public long streamId;
        public Map<Integer, Long> stageTimeMap;

        public OnPrivateVideoStageTime(long streamId, Map<Integer, Long> stageTimeMap) {
            this.streamId = streamId;
            this.stageTimeMap = stageTimeMap;
        }
    }

    public static class RecvFrameStableInfo {
        public long streamId;
        public int duration;
        public int avgRecvFrame;
        public int stable;

        public RecvFrameStableInfo(long streamId, int duration, int avgRecvFrame, int stable) {
            this.streamId = streamId;
            this.duration = duration;
            this.avgRecvFrame = avgRecvFrame;
            this.stable = stable;
        }
    }

    public static class PullOBGridStreamResult {
        public int playerId;
        public long streamId;
        public int rowIdx;
        public int columnIdx;
        public int type;

        /**
         * rowIdx and columnIdx are stored as given, with no bounds check.
         */
        public PullOBGridStreamResult(int playerId, long streamId, int rowIdx, int columnIdx, int type) {
            this.playerId = playerId;
            this.streamId = streamId;
            this.rowIdx = rowIdx;
            this.columnIdx = columnIdx;
            this.type = type;
        }
    }

    public static class CloseOBGridStreamResult {
        public int playerId;
        public long streamId;

        public CloseOBGridStreamResult(int playerId, long streamId) {
            this.playerId = playerId;
            this.streamId = streamId;
        }
    }

    public static class P2PCdnProxyLinkInfo {
        public int appId;
        public int ip;
        public int port;
        public int state;
    }

    public static class SetVpListResult {
        public int status;
        public int type;
        public long userGroupId;
        public long streamId;
        public String streamName;
    }

    public static class VideoMetaDataInfo {
        public long publishId;
        public long streamId;
        public long userGroupId;
        public Map<Byte, Integer> metaDatas;
    }

    public static class HYNetworkStatus {
        public long streamId;
        public boolean isBad;
        public int rtt;
        public int lossRate;

        /**
         * Per-stream form of NetworkStatus with rtt and lossRate added, all set in the
         * constructor.
         */
        public HYNetworkStatus(long streamId, boolean isBad, int rtt, int lossRate) {
            this.streamId = streamId;
            this.isBad = isBad;
            this.rtt = rtt;
            this.lossRate = lossRate;
        }
    }

    public static class NotifyChannelState {
        public int connId;
        public int chanType;
        public int state;
        public long timestamp;

        public NotifyChannelState(int connId, int chanType, int state, long timestamp) {
            this.connId = connId;
            this.chanType = chanType;
            this.state = state;
            this.timestamp = timestamp;
        }
    }

    public static class onFileP2PReceiveStatus {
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
        /**
         * The two maps have no initializer and are null until assigned.
         */
        public Map<String, String> extReportMap;
        public Map<String, String> httpResponseHeader;
    }

    public static class ReportPublishNetwork {
        public long streamId;
        public boolean isRtmp;
        public int blockTime;
        public int lossRate;

        public ReportPublishNetwork(long streamId, boolean isRtmp, int blockTime, int lossRate) {
            this.streamId = streamId;
            this.isRtmp = isRtmp;
            this.blockTime = blockTime;
            this.lossRate = lossRate;
        }
    }

    public static class OnAudioFirstRender {
        public long streamId;
        public int stamp;

        public OnAudioFirstRender(long streamId, int stamp) {
            this.streamId = streamId;
            this.stamp = stamp;
        }
    }

    public static class onDseDelayInfo {
        public long streamId;
        public int totalDelay;
        public int playDelay;
        public int networkDelay;
        /**
         * serverDelayInfo is a String while the other delays are ints; capStamp and renderStamp
         * are longs.
         */
        public String serverDelayInfo;
        public int pendingDelay;
        public int renderDelay;
        public int sdkUpDelay;
        public int encodeDelay;
        public int sendDelay;
        public long capStamp;
        public long renderStamp;
    }

    public static class ReceiveCommonData {
        public int chanType;
        public int port;
        public long uid;
        public int stampc;
        public byte[] data;
        /**
         * len is a separate int set by the filler; it is not derived from data.length here.
         */
        public int len;
        public long streamId;
    }

    public static class SendCommonDataFail {
        public int chanType;
        public int port;
        public int errorType;
        public long streamId;
    }

    public static class RestartStream {
        public long streamId;
        public int newStreamType;
        public int preStreamType;
        public String url;
        public int bitRate;
    }

    public static class PlayParam {
        public long streamId;
        public int codeRate;
        public int lineId;
        public int codecType;
        public int streamType;
        public int reason;
        public boolean isAutoBitRate;
        public String url;
    }

    public static class SwitchStreamResult {
        /** Result codes of a stream switch, by the number that errCode carries. */
        public enum ErrorCode {
            SUCCESS(0),
            FAILED(1);

            private final int value;

            ErrorCode(int value) {
                this.value = value;
            }

            /** The code with this number; an unknown number counts as FAILED. */
            public static ErrorCode valueOf(int value) {
                // Overloads the enum's built-in valueOf(String) with an int form. Example: 0
                // returns SUCCESS at the first step; 1 returns FAILED at the second.
                for (ErrorCode code : values()) {
                    if (code.value == value) {
                        return code;
                    }
                }
                // Any other number, such as 2 or -1, also maps to FAILED, so FAILED covers both
                // code 1 and unknown codes.
                return FAILED;
            }
        }

        /**
         * lineId through pcdnSwitch are not set by the constructor and keep their defaults (0,
         * null, false) until a filler assigns them.
         */
        public int lineId;
        public String playUrl;
        public String flvIpList;
        public Map<String, String> p2pMap;
        public int codecType;
        public int streamType;
        public boolean pcdnSwitch;
        public int targetStreamId;
        public int backupStreamId;
        /**
         * result and errCode are both set by the constructor as separate fields; nothing here
         * derives one from the other.
         */
        public boolean result;
        public int errCode;
        public int autoBitrate;
        public int currentBitrate;
        public int formerBitrate;

        /**
         * Argument order is targetStreamId, backupStreamId, result, errorCode, autoBitrate,
         * currentBitrate, formerBitrate; the last three are ints, so swapping current and former
         * compiles unnoticed.
         */
        public SwitchStreamResult(int targetStreamId, int backupStreamId, boolean result, int errorCode, int autoBitrate, int currentBitrate, int formerBitrate) {
            this.targetStreamId = targetStreamId;
            this.backupStreamId = backupStreamId;
            this.result = result;
            this.errCode = errorCode;
            this.autoBitrate = autoBitrate;
            this.currentBitrate = currentBitrate;
            this.formerBitrate = formerBitrate;
        }
    }

    public static class OnLanPlayerLoginStatus {
        public String ip;
        public int port;
        public int status;
        public long streamId;

        public OnLanPlayerLoginStatus(String ip, int port, int status, long streamId) {
            this.ip = ip;
            this.port = port;
            this.status = status;
            this.streamId = streamId;
        }
    }

    /** Keys of the video meta data maps (VideoStreamInfo.metaDatas). */
    public static class VideoMetaDataKey {
        /**
         * A plain int; the metaDatas maps it keys use Byte keys, so a lookup takes (byte)
         * MST_VIDEO_RESOLUTION.
         */
        public static final int MST_VIDEO_RESOLUTION = 0;
    }

    /** Play state of a remote stream: type 0 is audio, 1 video. */
    public static class PlayStreamStatus {
        public long streamId;
        public int type;
        /**
         * status is a raw int; type follows the numbering the class comment gives.
         */
        public int status;
    }

    public static class EncoderException {
        public long streamId;
        public String description;
    }

    /** Raw video of a linked stream. */
    public static class VideoData {
        public long uid;
        /**
         * data is whatever the filler assigns; width and height are not checked against its
         * length.
         */
        public byte[] data;
        public int width;
        public int height;
    }

    /** Raw PCM audio of a linked stream. */
    public static class AudioData {
        public long uid;
        public byte[] data;
        public int sampleRate;
        public int channels;
        public int bitsPerSample;
        /**
         * Readable both through isDirect() and through the public field; both give the same value.
         */
        public boolean direct;

        public boolean isDirect() {
            return direct;
        }
    }
}
