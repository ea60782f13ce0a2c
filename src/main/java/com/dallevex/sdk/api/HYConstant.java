/*
 * Groups the enums and plain field holders that the media SDK's players, publisher and stream-mix
 * requests pass around. The enums come in three shapes. Some expose getValue() as their ordinal,
 * so their ints follow declaration order. Others carry an explicit int or String, read through
 * getValue(), getType() or a public field. Several of those add a static valueOf(int) that scans
 * values() and returns null when no constant matches. Most classes are mutable holders with public
 * fields: a field with an initializer starts as an empty string, list, map or new object, and the
 * rest start at Java defaults (null, 0, false).
 */
package com.dallevex.sdk.api;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.render7.MaskShapes;

/**
 * Constants and plain data types of the media SDK API, shared by the players, the publisher and
 * the marshalled requests of com.dallevex.sdk.live.
 */
public class HYConstant {

    public enum AUDIO_ENCODE_TYPE {
        AACPLUS;

        /**
         * The int handed on is the declaration position: AACPLUS, the only constant, gives 0, and
         * a constant inserted ahead of it would change that number for every caller.
         */
        public int getValue() {
            return ordinal();
        }
    }

    public enum AudioLoudspeakerStatusStrategy {
        KStatusFollowSystem;

        /**
         * Uses the same ordinal scheme, so KStatusFollowSystem gives 0.
         */
        public int getValue() {
            return ordinal();
        }
    }

    /**
     * Has no int accessor of its own; only the constant and its built-in ordinal are available, as
     * with the other bare enums here.
     */
    public enum CONFIG_P2P_SUPPORT_TYPE { NOT_SUPPORT_P2P, SUPPORT_XP2P }

    public enum DtsType { Dts, SeiDts }

    public enum HYAudioSourceType {
        AudioSourceTypeMix;

        public int getValue() {
            return ordinal();
        }
    }


    public enum HYVOD_TYPE { MP4 }

    public enum LINK_MIC_TYPE {
        LINK_MIC_STANDARD, LINK_MIC_PURE_AUDIO, LINK_MIC_PURE_VIDEO, LINK_MIC_SCRIPT, LINK_MIC_RESERVED;

        /**
         * Ordinal-based, so the declaration order fixes the numbers: LINK_MIC_STANDARD 0,
         * LINK_MIC_PURE_AUDIO 1, LINK_MIC_PURE_VIDEO 2, LINK_MIC_SCRIPT 3, LINK_MIC_RESERVED 4.
         */
        public int getValue() {
            return ordinal();
        }
    }

    public enum LivePlayerError {
        HARD_DECODE_ERROR, HARD_HEVC_DECODE_ERROR, CODEC_EXCEPTION, HARD_DECODE_THREAD_HANG, HARD_HEVC_DECODE_THREAD_HANG;

        /**
         * Ordinal-based, giving HARD_DECODE_ERROR 0 through HARD_HEVC_DECODE_THREAD_HANG 4, so
         * adding a constant anywhere but the end renumbers the later ones.
         */
        public int getValue() {
            return ordinal();
        }
    }

    public enum LivePlayerPlayEventType {
        PLAY_EVENT_UNKNOW, STREAM_LINK_CONNECT, STREAM_LINK_CONNECTED, STREAM_LINK_DISCONNECTED, STREAM_LINK_SERVER_REJECT, STREAM_BROKEN_NOTIFY, VIDEO_STREAM_START, VIDEO_STREAM_ARRIVE, VIDEO_STREAM_STOP, AUDIO_STREAM_ARRIVE, AUDIO_STREAM_STOP, VIDEO_RENDER_START, VIDEO_RENDER_STOP;

        /**
         * Thirteen constants numbered by position, from PLAY_EVENT_UNKNOW 0 to VIDEO_RENDER_STOP
         * 12; for example, VIDEO_STREAM_ARRIVE gives 7 and AUDIO_STREAM_ARRIVE gives 9.
         */
        public int getValue() {
            return ordinal();
        }
    }

    public enum ON_PLAY_PARAM_REASON { UNKNOW }

    public enum PUBLISH_PROTOCOL { UNKNOWN_PUBLISH, UDP_PUBLISH, RTMP_PUBLISH }

    public enum PULL_STREAM_EXCEPTION { NONE, PROTOCOLLIST_EXCEPTION, CODEC_EXCEPTION, BITRATE_EXCEPTION, OTHER_EXCEPTION }

    public enum PlayerType { LIVE_PLAYER, VOD_PLAYER, RTC_PLAYER }

    public enum PlayerViewType { SurfaceView, TextureView }

    public enum RunEnvType { domesticOfficial, domesticDebug }

    /** Keys of the upload test's settings (HYPublisher.startUploadTest). */
    public enum NetWorkTestConfig {
        /**
         * The explicit values happen to equal the ordinals 0 to 4, but because they live in the
         * public field value, reordering the constants would not change them.
         */
        BandWidthValue(0), NetWorkResInterval(1), NetWorkTestDuration(2), BandWidthMid_Rata(3), BandWidthHigh_Rate(4);

        public final int value;

        NetWorkTestConfig(int value) {
            this.value = value;
        }
    }

    /**
     * Unlike the ordinal enums, each constant's number is fixed in its constructor: AspectFit 0,
     * ClipToBounds3_16X9 1.
     */
    public enum ScaleMode {
        AspectFit(0), ClipToBounds3_16X9(1);

        /** The int mode that the video layouts and renderers take. */
        public final int value;

        ScaleMode(int value) {
            this.value = value;
        }
    }

    public enum VIDEO_ENCODE_TYPE { ENCODE_AUTO, ENCODE_AVC_HARDWARE, ENCODE_AVC_SOFTWARE, ENCODE_HEVC_HARDWARE, ENCODE_HEVC_SOFTWARE }

    public enum VodLiveM3u8UpdateDuration { VODLIVE_UPDATE_FULL, VODLIVE_UPDATE_APPEND }

    public enum HardDecoderStaffMode {}

    public enum VRStyle {}

    public enum RtmpFlowControlPolicy {
        ;

        public int getValue() {
            return ordinal();
        }
    }

    public enum HyStructuredMessageType {
        ;

        public int getValue() {
            return ordinal();
        }
    }


    /**
     * The numbers are explicit, so they are not tied to order: the video sources take 0 to 2 and
     * the audio sources 3 to 5.
     */
    public enum PUBLISH_SOURCE {
        VIDEO_SOURCE_CAMERA(0), VIDEO_SOURCE_YUV(1), VIDEO_SOURCE_ENCODED(2), AUDIO_SOURCE_MIC(3), AUDIO_SOURCE_PCM(4), AUDIO_SOURCE_ENCODED(5);

        private final int value;

        PUBLISH_SOURCE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the built-in valueOf(String) by parameter type, so both stay callable. It
         * walks values() in order, and Java hands back a fresh array copy on each call. It returns
         * the first constant whose number matches; for example, 4 gives AUDIO_SOURCE_PCM.
         */
        public static PUBLISH_SOURCE valueOf(int value) {
            for (PUBLISH_SOURCE t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            // No constant matched, for example 6 or any negative number, so callers must check for
            // null.
            return null;
        }
    }

    public enum VIDEO_COLOR_FORMAT {
        /**
         * Only two formats exist: I420 is 0 and RGBA is 1.
         */
        VIDEO_COLOR_FORMAT_I420(0), VIDEO_COLOR_FORMAT_RGBA(1);

        private final int value;

        VIDEO_COLOR_FORMAT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Uses the same linear lookup, so 1 gives VIDEO_COLOR_FORMAT_RGBA and any int other than 0
         * or 1 gives null.
         */
        public static VIDEO_COLOR_FORMAT valueOf(int value) {
            for (VIDEO_COLOR_FORMAT t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum VIDEO_FRAME_TYPE {
        /**
         * Nine frame kinds numbered 0 to 8 in declaration order, but set explicitly rather than
         * through ordinal().
         */
        VIDEO_P_FRAME(0), VIDEO_I_FRAME(1), VIDEO_B_FRAME(2), VIDEO_IDR_FRAME(3), VIDEO_SPS_FRAME(4), VIDEO_PPS_FRAME(5), VIDEO_HEADER_FRAME(6), VIDEO_P_FRAME_SEI(7), VIDEO_ENCODED_DATA_FRAME(8);

        private final int value;

        VIDEO_FRAME_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * For example, valueOf(3) returns VIDEO_IDR_FRAME, while valueOf(9) or valueOf(-1) falls
         * through the loop and returns null.
         */
        public static VIDEO_FRAME_TYPE valueOf(int value) {
            for (VIDEO_FRAME_TYPE t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum PRODUCT_TYPE {
        /**
         * HUYA is 0 and YU_YIN_JIAO_YOU is 1, with the same null-returning lookup as the enums
         * above.
         */
        HUYA(0), YU_YIN_JIAO_YOU(1);

        private final int value;

        PRODUCT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PRODUCT_TYPE valueOf(int value) {
            for (PRODUCT_TYPE t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum HYDeviceArchType {
        /**
         * There is a single constant, so valueOf(0) gives UNKNOWN and every other int gives null.
         */
        UNKNOWN(0);

        private final int value;

        HYDeviceArchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static HYDeviceArchType valueOf(int value) {
            for (HYDeviceArchType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum VodPlayState {
        /**
         * Stop is 0, Start is 1 and Playing is 2; valueOf maps any other int to null.
         */
        Stop(0), Start(1), Playing(2);

        private final int value;

        VodPlayState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VodPlayState valueOf(int value) {
            for (VodPlayState t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum VodErrorCode {
        /**
         * Eight codes numbered 0 to 7; for example, CodecException is 5 and DNSResolve is 7.
         */
        HardwareDecode(0), H264HardwareDecode(1), H265HardwareDecode(2), H264SoftwareDecode(3), H265SoftwareDecode(4), CodecException(5), RenderException(6), DNSResolve(7);

        private final int value;

        VodErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VodErrorCode valueOf(int value) {
            for (VodErrorCode t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum VodStatisticsKey {
        ;

        private final int value;

        VodStatisticsKey(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VodStatisticsKey valueOf(int value) {
            for (VodStatisticsKey t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum SwitchingState {
        ;

        private final int value;

        SwitchingState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SwitchingState valueOf(int value) {
            for (SwitchingState t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum HYVodLoadTsInfoKey {
        ;

        private final int value;

        HYVodLoadTsInfoKey(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static HYVodLoadTsInfoKey valueOf(int value) {
            for (HYVodLoadTsInfoKey t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    public enum HYPlayerVideoDecodeError {
        /**
         * The numbers pair up by decode path: each even value is an *_ERROR and the odd value
         * after it is the matching *_NOSUPPORT, for hard, hard HEVC, soft and soft HEVC in that
         * order. For example, 5 is SOFT_DECODE_NOSUPPORT.
         */
        HARD_DECODE_ERROR(0), HARD_DECODE_NOSUPPORT(1), HARD_HEVC_DECODE_ERROR(2), HARD_HEVC_DECODE_NOSUPPORT(3), SOFT_DECODE_ERROR(4), SOFT_DECODE_NOSUPPORT(5), SOFT_HEVC_DECODE_ERROR(6), SOFT_HEVC_DECODE_NOSUPPORT(7);

        private final int value;

        HYPlayerVideoDecodeError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static HYPlayerVideoDecodeError valueOf(int value) {
            for (HYPlayerVideoDecodeError t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * The non-empty strings are the MIME types Android's MediaCodec and MediaFormat use for H.264,
     * HEVC and AV1. There is no lookup from a string back to a constant.
     */
    public enum CODEC_MIME_TYPE {
        CODEC_MIME_NONE(""),
        CODEC_MIME_H264("video/avc"),
        CODEC_MIME_H265("video/hevc"),
        CODEC_MINE_AV1("video/av01");

        private final String type;

        CODEC_MIME_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Each non-zero type is a distinct bit, so several can be OR'ed into one int mask and tested
     * with &. For example, hard real HDR plus soft fake-265 gives 1 | 8 = 9, and 9 &
     * SUPPORT_SOFT_DECODE_FAKE265_HDR.getType() is non-zero. UNSUPPORT_HDR sets no bit, so it
     * can't be tested with & and matches only a mask of 0.
     */
    public enum HDR_SUPPORT {
        UNSUPPORT_HDR(0),
        SUPPORT_HARD_DECODE_REAL_HDR(1),
        SUPPORT_SOFT_DECODE_REAL_HDR(1 << 1),
        SUPPORT_HARD_DECODE_FAKE265_HDR(1 << 2),
        SUPPORT_SOFT_DECODE_FAKE265_HDR(1 << 3),
        SUPPORT_HARD_DECODE_FAKE264_HDR(1 << 4),
        SUPPORT_SOFT_DECODE_FAKE264_HDR(1 << 5);

        private final int type;

        HDR_SUPPORT(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The explicit types 0 to 11 happen to equal the ordinals and are read through getType().
     * Unlike the valueOf enums, there is no lookup from an int back to a constant.
     */
    public enum STREAM_MODE_TYPE {
        UNKNOWN_STREAM(0),
        FLV_STREAM(1),
        P2P_STREAM(2),
        HY_PRIVATE(3),
        FLAC_IN_FLV_STREAM(4),
        FLAC_IN_P2P_STREAM(5),
        TX_XP2P_STREAM(6),
        LIVE_HLS(7),
        VOD_HLS(8),
        VOD_LOCAL(9),
        VOD_FILE_LIST(10),
        VOD_FILE_LIST_EX(11);

        private final int type;

        STREAM_MODE_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum PULL_STREAM_REASON {
        /**
         * A single reason whose type is 0.
         */
        DEFAULT_PULL_STREAM(0);

        private final int type;

        PULL_STREAM_REASON(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum HYLiveListType {
        ;

        private final int type;

        HYLiveListType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Numbered 0 to 4 from PushPoint to VpProcess. HYVDelayNodeInfo holds this enum as its type,
     * while HYVDelayPointTSInfo keeps its type as a plain int.
     */
    public enum HYVDelayNodeType {
        PushPoint(0),
        PullPoint(1),
        VelnoFen(2),
        LeafMedia(3),
        VpProcess(4);

        private final int type;

        HYVDelayNodeType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The four corners, numbered left side first (top 0, bottom 1), then right side (top 2, bottom
     * 3).
     */
    public enum WaterMarkOrigin {
        LeftTop(0),
        LeftBottom(1),
        RightTop(2),
        RightBottom(3);

        private final int type;

        WaterMarkOrigin(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Plain int constants rather than an enum, so the compiler can't confine a value to this set.
     */
    public static class ClientTypeKey {
        public static final int HY_ANDROID_YY = 0;
        public static final int HY_YUNYOUXI_PULL = 1;
    }

    /**
     * The fields are public and stay writable after construction; only runEnv is converted on the
     * way in.
     */
    public static class SignalClientInfo {
        public String appUa;
        public String appSrc;
        public int runEnv;
        public boolean isMainProcess;

        public SignalClientInfo(String appUa, String appSrc, RunEnvType runEnv, boolean isMainProcess) {
            this.appUa = appUa;
            this.appSrc = appSrc;
            // Stores the RunEnvType as its ordinal, so domesticOfficial becomes 0 and
            // domesticDebug becomes 1. Reordering that enum changes these numbers, and a null
            // runEnv throws NullPointerException here.
            this.runEnv = runEnv.ordinal();
            this.isMainProcess = isMainProcess;
        }
    }

    public static class MonitorReportInfo {
        /**
         * All three strings start out empty rather than null.
         */
        public String appName = "";
        public String reportUrl = "";
        public String configUrl = "";
    }

    public static class HyDtsInfo {
        public long dts;
        public long seiDts;
    }

    public static class HYVDelayPointTSInfo {
        public int type;
        public long ts;
    }

    /**
     * The point list starts empty, so entries can be added without a null check; type stays null
     * until it is set.
     */
    public static class HYVDelayNodeInfo {
        public HYVDelayNodeType type;
        public List<HYVDelayPointTSInfo> tsInfos = new ArrayList<>();
    }

    /**
     * The strings start empty, while ipList starts null and must be created before entries are
     * added.
     */
    public static class HyStreamFormatInfo {
        public String formatName = "";
        public String url = "";
        public String suffix = "";
        public List<String> ipList;
        public int isSupport;
        public String additionalParam = "";
        public long formatPropertyFlag;
    }

    public static class HyStreamBitRateMessage {
        public int bitRate;
        /**
         * codecType starts at 255 and HEVCBitRate at -1 rather than 0. The other numbers start at
         * 0, isH265 at false and additionalParam as an empty string.
         */
        public int codecType = 255;
        public int compatibleFlag;
        public int HEVCBitRate = -1;
        public boolean isH265;
        public int realBitRate;
        public String additionalParam = "";
        public int hdrFlag;
    }

    /**
     * Only formatInfos, additionalParam and lineInfoAdditionalParam have initializers. The URL and
     * name strings, both IP lists, bitRateMessages and mpExtArgs all start null.
     */
    public static class HyStreamMessage {
        public int lineIndex;
        public long presenterUid;
        public long channelId;
        public String streamName;
        public String flvUrl;
        public String flvUrlSuffix;
        public String flvAntiCode;
        public String p2pUrl;
        public String p2pUrlSuffix;
        public String p2pAntiCode;
        public int isP2pSupport;
        public int isHEVCSupport;
        public long freeFlag;
        public List<String> flvIpList;
        public List<String> p2pIpList;
        public int originBitRate;
        public List<HyStreamBitRateMessage> bitRateMessages;
        public Map<String, String> mpExtArgs;
        public Map<String, HyStreamFormatInfo> formatInfos = new HashMap<>();
        public String additionalParam = "";
        public String lineInfoAdditionalParam = "";
        public long streamId;
        public int mediaStreamType;
    }

    public static class HYVodStreamInfo {
        /**
         * size, width, height and ts1Offset are kept as strings, so any arithmetic on them needs
         * parsing first, while bitrate is already an int. Both IP lists and extraParam start null.
         */
        public String size;
        public String width;
        public String height;
        public String format;
        public String mp4Url;
        public String m3u8Url;
        public String ts1Url;
        public String ts1Offset;
        public int bitrate;
        public String codec;
        public List<String> mp4IpList;
        public List<String> m3u8IpList;
        public Map<String, String> extraParam;
    }

    /**
     * This is the middle level of the nesting: HYVodVideoInfo holds definitions, and each
     * definition holds its stream infos. Both lists start empty.
     */
    public static class HYVodStreamDefinition {
        public List<HYVodStreamInfo> videoStreamInfos = new ArrayList<>();
        public String definition;
        public int lineIndex;
    }

    public static class HYVodVideoInfo {
        public List<HYVodStreamDefinition> videoDefinitions = new ArrayList<>();
    }

    /**
     * Only plain fields here: miscInfo and every string start null, and the numbers start at 0.
     */
    public static class HYLiveListInfo {
        public long anchorUid;
        public int lineId;
        public int gameId;
        public int iP2pFlag;
        public String streamName;
        public int codeRate;
        public String codec;
        public Map<String, String> miscInfo;
        public String cdnType;
        public String sDefaultFlvUrl;
        public String sDefaultP2pUrl;
    }

    /**
     * tPutPos and tCropPos are android.graphics.Rect objects that start null; isCrop starts false
     * and the ints start at 0.
     */
    public static class velnoFenMediaInputInfo {
        public String streamName;
        public long anchorUid;
        public Rect tPutPos;
        public Rect tCropPos;
        public int zOrder;
        public int model;
        public int scaleModel;
        public boolean isCrop;
    }

    public static class velnoFenResourceInputInfo {
        public String content;
        public String sName;
        public Rect tPutPos;
        public Rect tCropPos;
        public int zOrder;
        public int resourceType;
        public boolean isCrop;
    }

    /**
     * Both strings start empty rather than null.
     */
    public static class VelnoFenCdnInfo {
        public String rtmp_transfer_params = "";
        public String cdn_streamName = "";
    }

    /**
     * Every field starts at 0 or false until it is set.
     */
    public static class VelnoFenOutputInfo {
        public int width;
        public int height;
        public int bitrate;
        public int frameRate;
        public int videoCodeType;
        public int audioSampleRate;
        public int audioChannels;
        public int audioChannelLayout;
        public int audioCodeType;
        public int outUseModel;
        public boolean forceMixOutput;
    }

    /**
     * version is private and starts at 0. It changes only through setVersion, while the other
     * fields are public.
     */
    public static class CloudStreamTaskModifyReq {
        public String streamName;
        public Map<String, String> controlJson;
        public boolean needCallbackOldVer;
        private int version;

        public CloudStreamTaskModifyReq(String streamName, Map<String, String> controlJson) {
            // The two-argument form delegates with needCallbackOldVer set to false.
            this(streamName, controlJson, false);
        }

        /** A null map (a room that clears its mix) is taken as an empty one, which the session sends. */
        public CloudStreamTaskModifyReq(String streamName, Map<String, String> controlJson, boolean needCallbackOldVer) {
            // streamName is stored as given and may be null here, whereas
            // CloudStreamTaskModifyCommonReq maps a null name to an empty string.
            this.streamName = streamName;
            this.controlJson = controlJson == null ? new HashMap<>() : controlJson;
            this.needCallbackOldVer = needCallbackOldVer;
        }

        /** The task version that the media layer answered for this request. */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    public enum VelnoFenType {
        ;

        private final int value;

        VelnoFenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The geometry fields are longs; image starts null and every number starts at 0.
     */
    public static class HyMaskShape {
        public long x;
        public long y;
        public long w;
        public long h;
        public int pixelColor;
        public MaskShapes.MaskPicture image;
        public int pic_id;
        public int blurriness;
        public int style;
    }

    public static class HySafeRoiMaskProto {
        public long frameWidth;
        public long frameHeight;
        /**
         * The shape list starts empty, so shapes can be appended directly.
         */
        public List<HyMaskShape> contrs = new ArrayList<>();
    }

    public static class HYDecodedVideoData {
        public int width;
        public int height;
        public int arraySize;
        public int[] strides;
        public int[] offsets;
        public byte[] data;
        public long decodedFrameId;
        public long pts;
        public Map<String, String> extraInfo;

        public HYDecodedVideoData(int width, int height, int arraySize, int[] strides, int[] offsets, byte[] data,
                                  long decodedFrameId, long pts, Map<String, String> extraInfo) {
            this.width = width;
            this.height = height;
            this.arraySize = arraySize;
            // The three arrays are stored by reference, not copied, so changes made later through
            // the caller's arrays show up in this object and the reverse.
            this.strides = strides;
            this.offsets = offsets;
            this.data = data;
            this.decodedFrameId = decodedFrameId;
            this.pts = pts;
            this.extraInfo = extraInfo;
        }
    }

    public static class LocalVideoStats {
    }

    public static class LocalAudioStats {
    }

    public static class RemoteVideoStats {
    }

    public static class RemoteAudioStats {
    }

    public static class HYVoiceRoomConfig {
        /**
         * The session id starts at 0 until it is set.
         */
        public long mSessionId;
    }

    public static class HYVoiceRoomLoginConfig {
        public int mAudioCodeType;
        /**
         * mSystemName starts as an empty string and mAudioCodeType at 0.
         */
        public String mSystemName = "";
    }

    public static class VelnoFenMixInfo {
        public VelnoFenType velnoFenType;
        /**
         * Both input lists are java.util.Vector, whose methods are synchronized, and they start
         * empty. outputInfo starts as a fresh all-zero VelnoFenOutputInfo.
         */
        public Vector<velnoFenMediaInputInfo> mediaInputInfoVector = new Vector<>();
        public Vector<velnoFenResourceInputInfo> resourceInputInfoVector = new Vector<>();
        public VelnoFenOutputInfo outputInfo = new VelnoFenOutputInfo();
    }

    public static class SuperResolutionInfo {
        public boolean isEnable;
    }

    public static class CloudStreamTaskModifyCommonReq {
        public String mStreamName;
        public VelnoFenMixInfo mMix;
        public VelnoFenCdnInfo mRtmp;
        public SuperResolutionInfo mSuperResolution;
        /**
         * The constructor doesn't take this flag, so it stays false unless it is assigned
         * directly.
         */
        public boolean needCallbackOldVer;
        private int version;

        /** A null part is taken as an empty one, so the request always marshals. */
        public CloudStreamTaskModifyCommonReq(String streamName, VelnoFenMixInfo mix, VelnoFenCdnInfo rtmp,
                                              SuperResolutionInfo superResolution) {
            this.mStreamName = streamName == null ? "" : streamName;
            this.mMix = mix == null ? new VelnoFenMixInfo() : mix;
            this.mRtmp = rtmp == null ? new VelnoFenCdnInfo() : rtmp;
            this.mSuperResolution = superResolution == null ? new SuperResolutionInfo() : superResolution;
        }

        /** The task version that the media layer answered for this request. */
        public int getVersion() {
            return version;
        }

        /**
         * Stores the task version, which getVersion returns; until this is called, the version is
         * 0.
         */
        public void setVersion(int version) {
            this.version = version;
        }
    }

    /** The cloud game of a stream, as the player hands it to the media SDK. */
    public static class HYZennoRioInfo {
        /**
         * All four fields start at Java defaults: both strings null and both rates 0.
         */
        public String mZennoRioId;
        public String mGameType;
        public int mBitRate;
        public int mVideoFrameRate;
    }
}
