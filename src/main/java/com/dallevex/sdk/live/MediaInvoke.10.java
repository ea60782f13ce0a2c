package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Each nested class builds one message as bytes. The order of the push calls in marshall() is the
 * byte layout, so adding, removing or reordering a push changes the format. Messages with an
 * evtType write it first; the nested *Marshal types carry none.
 */
public class MediaInvoke {
    public static class MIERestartStream extends HPMarshaller {
        public final int evtType = 622;
        private long streamId;
        private int streamType;
        private String url;
        private long presenterUid;
        private int lineId;
        private int bitrate;
        private String ipList;
        private boolean autoBitrate;
        private int gameId;
        private int isHlsAbr;
        private int isLowlatency;
        private boolean mute;
        private long tiedStreamId;
        private Map<String, String> configMap;
        private Vector<Integer> bitRateList;

        public MIERestartStream(long streamId, int streamType, String url,
                                long presenterUid, int lineId, int bitrate,
                                String ipList, boolean autoBitrate, int gameId, int isHlsAbr, int isLowlatency, boolean mute,
                                long tiedStreamId, Map<String, String> configMap, Vector<Integer> bitRateList) {
            this.streamId = streamId;
            this.streamType = streamType;
            this.url = url;
            this.presenterUid = presenterUid;
            this.lineId = lineId;
            this.bitrate = bitrate;
            this.ipList = ipList;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr = isHlsAbr;
            this.isLowlatency = isLowlatency;
            this.mute = mute;
            this.tiedStreamId = tiedStreamId;
            this.configMap = configMap;
            this.bitRateList = bitRateList;
        }

        @Override
        public byte[] marshall() {
            // The event type always goes first so the message kind is known before its fields.
            // Every evtType in this file has a different value, so keep a new one distinct from
            // them.
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(streamType);
            pushString16(url);
            pushInt64(presenterUid);
            pushInt(lineId);
            pushInt(bitrate);
            pushString16(ipList);
            pushBool(autoBitrate);
            pushInt(gameId);
            pushInt(isHlsAbr);
            pushInt(isLowlatency);
            pushBool(mute);
            pushInt64(tiedStreamId);
            pushMap(configMap, String.class);
            // The list goes out as its size and then each element. An empty list writes only a
            // count of 0. bitRateList must not be null, since size() is called on it.
            pushInt(bitRateList.size());
            for (Integer int1 : bitRateList) {
                pushInt(int1);
            }

            // super.marshall() must stay last, after every push, because its result is the
            // returned message.
            return super.marshall();
        }
    }


    /**
     * Carries only the stream id, the stream type and the URL, in that order.
     */
    public static class MIERestartXp2pStream extends HPMarshaller {
        public final int evtType = 613;
        private long streamId;
        private int streamType;
        private String url;

        public MIERestartXp2pStream(long streamId, int streamType, String url) {
            this.streamId = streamId;
            this.streamType = streamType;
            this.url = url;

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(streamType);
            pushString16(url);
            return super.marshall();
        }
    }


    /**
     * The wire order comes from marshall(), not from the constructor's parameter order.
     */
    public static class MIESwitchStream2 extends HPMarshaller {
        public final int evtType = 612;
        private Map<String, String> reportMap = null;
        private long myStreamId;
        private long targetStreamId;
        private int lineId;
        private int bitRate;
        private Map<String, String> configMap;
        private boolean autoBitrate;
        private int streamType;
        private int pullStreamReason;
        private HyStreamMessageMarshal streamMsgMarshal;
        private boolean isOpenHDR;

        public MIESwitchStream2(long my, long target, int lineId, int bitrate,
                                Map<String, String> config, boolean autoBitRate, int streamType, int pullReason,
                                HYConstant.HyStreamMessage streamMessage,
                                boolean isSupportHDR,
                                Map<String, String> reportMap) {
            this.myStreamId = my;
            this.targetStreamId = target;
            this.lineId = lineId;
            this.bitRate = bitrate;
            this.configMap = config;
            this.autoBitrate = autoBitRate;
            this.streamType = streamType;
            this.pullStreamReason = pullReason;
            // streamMessage may be null. HyStreamMessageMarshal then keeps its field defaults
            // instead of failing.
            this.streamMsgMarshal = new HyStreamMessageMarshal(streamMessage);
            this.isOpenHDR = isSupportHDR;
            this.reportMap = reportMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(myStreamId);
            pushInt64(targetStreamId);
            pushInt(lineId);
            pushInt(bitRate);
            pushMap(configMap, String.class);
            pushBool(autoBitrate);
            pushInt(streamType);
            pushInt(pullStreamReason);
            pushMarshallable(streamMsgMarshal);
            pushBool(isOpenHDR);
            // reportMap goes out after isOpenHDR, as the last field, whatever the constructor
            // argument order.
            pushMap(reportMap, String.class);
            return super.marshall();
        }
    }

    /**
     * The fields are written in a different order from the constructor parameters.
     * pullStreamReason comes before the bit-rate list, and extraParam comes before isOpenHDR.
     */
    public static class MIEStartStream2 extends HPMarshaller {
        public final int evtType = 611;
        private int streamType;
        private int lineId;
        private int bitRate;
        private long streamId;
        private boolean autoBitrate;
        private int gameId;
        private int isHlsAbr;
        private int isLowLatency;
        private Vector<Integer> bitRateList;
        private int pullStreamReason;
        private HyStreamMessageMarshal streamMsgMarshal;
        private Map<String, String> configMap;
        private boolean isOpenHDR;
        private Map<String, String> extraParam;

        public MIEStartStream2(int streamType, int lineId, int bitRate,
                               long streamId, boolean autoBitrate, int gameId, int isHlsAbr, int isLowLatency,
                               int pullReason,
                               Vector<Integer> bitRateList,
                               HYConstant.HyStreamMessage streamMessage,
                               Map<String, String> config,
                               boolean supportHDR,
                               Map<String, String> extraParam) {
            this.streamType = streamType;
            this.lineId = lineId;
            this.bitRate = bitRate;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.bitRateList = bitRateList;
            this.pullStreamReason = pullReason;
            this.streamMsgMarshal = new HyStreamMessageMarshal(streamMessage);
            this.configMap = config;
            this.isOpenHDR = supportHDR;
            this.extraParam = extraParam;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt(lineId);
            pushInt(bitRate);
            pushInt64(streamId);
            pushBool(autoBitrate);
            pushInt(gameId);
            pushInt(isHlsAbr);
            pushInt(isLowLatency);
            pushInt(pullStreamReason);
            // The size prefix and the elements must stay together here, between pullStreamReason
            // and the stream message. bitRateList must not be null.
            pushInt(bitRateList.size());
            for (Integer int1 : bitRateList) {
                pushInt(int1);
            }
            pushMarshallable(streamMsgMarshal);
            pushMap(configMap, String.class);
            pushMap(extraParam, String.class);
            pushBool(isOpenHDR);
            return super.marshall();
        }
    }


    /**
     * Sends a stream's messages keyed by an Integer, each converted to HyStreamMessageMarshal.
     */
    public static class MIESetStreamMessages extends HPMarshaller {
        public final int evtType = 610;
        private long streamId;
        private int streamType;
        private Map<Integer, HyStreamMessageMarshal> streamMsgs;

        public MIESetStreamMessages(long streamId, int streamType, Map<Integer, HYConstant.HyStreamMessage> streamMsgs) {
            this.streamId = streamId;
            this.streamType = streamType;

            // A fresh map is built, so later changes to the caller's map are not seen here. The
            // caller's map must not be null, since its entrySet() is read.
            this.streamMsgs = new HashMap<>();
            for (Map.Entry<Integer, HYConstant.HyStreamMessage> entry : streamMsgs.entrySet()) {
                // Entries with a null value are dropped, so the written map can hold fewer entries
                // than the input.
                if (entry.getValue() != null) {
                    HyStreamMessageMarshal marshal = new HyStreamMessageMarshal(entry.getValue());
                    this.streamMsgs.put(entry.getKey(), marshal);
                }

            }
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(streamType);
            pushMap(streamMsgs, HyStreamMessageMarshal.class);
            return super.marshall();
        }

    }

    /**
     * Nested part with no event type. It is written through pushMarshallable or pushMap inside a
     * message.
     */
    public static class HyStreamMessageMarshal extends HPMarshaller {

        private int lineId = 0;                     ///< 线路号.
        private long presenterUid = 0;			    ///< 主播 uid .
        private long sid = 0;						///< 频道 id.
        private String streamName = null;		    ///< 流名称.
        private String flvUrl = null;				///< flv 域名/ip.
        private String flvUrlSuffix = null;			///< flv url后缀.
        private String flvAntiCode = null;			///< flv url anticode.
        private String p2pUrl = null;               ///< p2p 域名/ip.
        private String p2pUrlSuffix = null;         ///< p2p url后缀.
        private String p2pAntiCode = null;          ///< p2p url anticode.
        private int isP2pSupport = 0;               ///< p2p 支持标识
        private boolean isH265Support = false;      ///< 是否支持 h265 码流 true or false.
        private long freeFlag = 0;					///< 免流标识.
        private String flvIpList = null;			///< flv 流的 ip 列表, 以“,”分割每个 ip.
        private String p2pIpList = null;			///< 通过 p2p 拉流的 ip, 以“,”分割每个 ip.
        private int originBitRate = 0;				///< 拉流原始码率.
        private Map<Integer, HyStreamBitRateMessageMarshal> bitRateMsgs = null;///< 每种码率对应的信息.
        private String additionalParam = "";        ///< 扩展参数
        private String lineInfoAdditionalParam = ""; ///< 线路信息扩展参数
        private long streamId = 0;                 ///< 流id
        private int mediaStreamType = 0;           ///< 流类型

        private Map<String, HyStreamFormatInfoMarshal> formatInfos =
                new HashMap<String, HyStreamFormatInfoMarshal>();   ///< 流格式信息
        private Map<String, String> mpExtArgs = null;

        public HyStreamMessageMarshal(HYConstant.HyStreamMessage message) {

            // A null message leaves every field at its default. streamName and the URL strings
            // stay null, bitRateMsgs and mpExtArgs stay null, and formatInfos stays an empty map.
            if (null == message) {
                return;
            }
            lineId  = message.lineIndex;
            presenterUid = message.presenterUid;
            sid = message.channelId;

            streamName = message.streamName;
            flvUrl = message.flvUrl;
            flvUrlSuffix = message.flvUrlSuffix;
            flvAntiCode = message.flvAntiCode;
            p2pUrl = message.p2pUrl;
            p2pUrlSuffix = message.p2pUrlSuffix;
            p2pAntiCode = message.p2pAntiCode;
            isP2pSupport = message.isP2pSupport;
            // Any positive isHEVCSupport counts as true. For example, 1 or 2 give true, and 0 or
            // -1 give false.
            isH265Support = (message.isHEVCSupport > 0) ? true : false;
            freeFlag = message.freeFlag;
            flvIpList = generateIpList(message.flvIpList);
            p2pIpList = generateIpList(message.p2pIpList);
            originBitRate = message.originBitRate;

            // This is always a new map once message is non-null, so an absent or empty list writes
            // an empty map, not null.
            bitRateMsgs = new HashMap<Integer, HyStreamBitRateMessageMarshal>();
            if (message.bitRateMessages != null && message.bitRateMessages.size() > 0) {
                for (HYConstant.HyStreamBitRateMessage bitRate : message.bitRateMessages) {
                    HyStreamBitRateMessageMarshal marshal = new HyStreamBitRateMessageMarshal(bitRate);
                    // Keyed by realBitRate, not bitRate. Two entries with the same realBitRate
                    // keep only the later one. Elements must be non-null because realBitRate is
                    // read for the key.
                    bitRateMsgs.put(bitRate.realBitRate, marshal);
                }
            }

            // Entries are copied with putAll, so the marshal does not share the message's map. A
            // null source gives an empty map.
            mpExtArgs = new HashMap<String, String>();
            if (message.mpExtArgs != null) {
                mpExtArgs.putAll(message.mpExtArgs);
            }

            formatInfos = new HashMap<String, HyStreamFormatInfoMarshal>();
            if (message.formatInfos != null && message.formatInfos.size() > 0) {
                for (Map.Entry<String, HYConstant.HyStreamFormatInfo> entry : message.formatInfos.entrySet()) {
                    HyStreamFormatInfoMarshal info = new HyStreamFormatInfoMarshal(entry.getValue());
                    formatInfos.put(entry.getKey(), info);
                }
            }

            additionalParam = message.additionalParam;
            lineInfoAdditionalParam = message.lineInfoAdditionalParam;
            streamId = message.streamId;
            mediaStreamType = message.mediaStreamType;

            formatInfos = new HashMap<String, HyStreamFormatInfoMarshal>();
            if (message.formatInfos != null && message.formatInfos.size() > 0) {
                for (Map.Entry<String, HYConstant.HyStreamFormatInfo> entry : message.formatInfos.entrySet()) {
                    HyStreamFormatInfoMarshal info = new HyStreamFormatInfoMarshal(entry.getValue());
                    formatInfos.put(entry.getKey(), info);
                }
            }

            additionalParam = message.additionalParam;
            lineInfoAdditionalParam = message.lineInfoAdditionalParam;
            streamId = message.streamId;
            mediaStreamType = message.mediaStreamType;
        }

        /**
         * Joins the entries with "," and no trailing separator. For example, ["a","b","c"] gives
         * "a,b,c", and ["a"] gives "a". A null or empty list gives an empty string. A null element
         * is appended as the text "null" by StringBuilder.
         */
        private String generateIpList(List<String> ipList) {

            String strIpList = new String();
            if (ipList == null || ipList.size() == 0) {
                return strIpList;
            }

            //以","分割每个 ip
            StringBuilder ipListBuilder = new StringBuilder();
            int count = ipList.size();
            for (int i = 0; i < count; i++) {
                ipListBuilder.append(ipList.get(i));
                if (i < count - 1) {
                    ipListBuilder.append(",");
                }
            }

            strIpList = ipListBuilder.toString();
            return strIpList;
        }


        @Override
        public void marshall(ByteBuffer buffer) {
            // The parent's marshall(buffer) runs before the pushes. Nested marshals override the
            // ByteBuffer form, unlike the top-level messages, which return byte[].
            super.marshall(buffer);

            pushInt(lineId);
            pushInt64(presenterUid);
            pushInt64(sid);

            pushString16(streamName);
            pushString16(flvUrl);
            pushString16(flvUrlSuffix);
            pushString16(flvAntiCode);
            pushString16(p2pUrl);
            pushString16(p2pUrlSuffix);
            pushString16(p2pAntiCode);
            pushInt(isP2pSupport);
            pushBool(isH265Support);
            pushInt64(freeFlag);
            pushString16(flvIpList);
            pushString16(p2pIpList);
            pushInt(originBitRate);
            pushMap(bitRateMsgs, HyStreamBitRateMessageMarshal.class);
            pushMap(mpExtArgs, String.class);
            pushMap(formatInfos, HyStreamFormatInfoMarshal.class);
            pushString16(additionalParam);
            pushString16(lineInfoAdditionalParam);
            pushInt64(streamId);
            pushInt(mediaStreamType);
        }
    }

    /**
     * Format info for one stream format, stored by name key in HyStreamMessageMarshal.formatInfos.
     */
    public static class HyStreamFormatInfoMarshal extends HPMarshaller {

        private String formatName = "";       ///< 流格式名称
        private String url = "";              ///< 流url
        private String suffix = "";           ///< 流后缀
        private String ipList = "";           ///< 流ip列表
        private int isSupport = 0;            ///< 流是否支持
        private String additionalParam = "";  ///< 扩展参数
        private long formatPropertyFlag = 0;              ///< 流格式属性标识.


        public HyStreamFormatInfoMarshal(HYConstant.HyStreamFormatInfo msg) {

            // A null msg leaves the defaults: empty strings, isSupport 0 and formatPropertyFlag 0.
            if (msg == null) {
                return;
            }

            formatName = msg.formatName;
            url = msg.url;
            suffix = msg.suffix;
            ipList = generateIpList(msg.ipList);
            isSupport = msg.isSupport;
            additionalParam = msg.additionalParam;
            formatPropertyFlag = msg.formatPropertyFlag;
        }

        /**
         * Same joining rule as HyStreamMessageMarshal.generateIpList. For example, ["a","b"] gives
         * "a,b", and null or empty gives "".
         */
        private String generateIpList(List<String> ipList) {

            String strIpList = new String();
            if (ipList == null || ipList.size() == 0) {
                return strIpList;
            }

            StringBuilder ipListBuilder = new StringBuilder();
            int count = ipList.size();
            for (int i = 0; i < count; i++) {
                ipListBuilder.append(ipList.get(i));
                if (i < count-1) {
                    ipListBuilder.append(",");
                }
            }
            strIpList = ipListBuilder.toString();
            return strIpList;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            // super.marshall(buffer) comes first, as in the other nested marshals. The seven
            // fields follow in this order.
            super.marshall(buffer);

            pushString16(formatName);
            pushString16(url);
            pushString16(suffix);
            pushString16(ipList);
            pushInt(isSupport);
            pushString16(additionalParam);
            pushInt64(formatPropertyFlag);
        }
    }

    /**
     * 每种码率对应的信息.
     */
    public static class HyStreamBitRateMessageMarshal extends HPMarshaller {

        private int bitRate = 0;                ///< 码率.
        private int codecType = 255;                   ///< 视频编码类型
        private int compatibleFlag = 0;					///< 兼容标识
        private int HEVCBitRate = -1;                   ///< h265码率
        private boolean isH265 = false;                 ///< h265
        private int realBitRate = 0;                    ///< 实际码率
        private String additionalParam = "";            ///< 扩展参数
        private int hdrFlag = 0;						///< hdr 标志

        public HyStreamBitRateMessageMarshal(HYConstant.HyStreamBitRateMessage message) {
            // A null message writes the defaults as they are: codecType 255, HEVCBitRate -1, empty
            // additionalParam and 0 for the other ints.
            if (null == message) {
                return;
            }
            bitRate = message.bitRate;
            codecType = message.codecType;
            compatibleFlag = message.compatibleFlag;
            HEVCBitRate = message.HEVCBitRate;
            isH265 = message.isH265;
            realBitRate = message.realBitRate;
            additionalParam = message.additionalParam;
            hdrFlag = message.hdrFlag;
        }


        @Override
        public void marshall(ByteBuffer buffer) {
            // The parent call runs first, then eight fields, with isH265 as a bool between
            // HEVCBitRate and realBitRate.
            super.marshall(buffer);
            pushInt(bitRate);
            pushInt(codecType);
            pushInt(compatibleFlag);
            pushInt(HEVCBitRate);
            pushBool(isH265);
            pushInt(realBitRate);
            pushString16(additionalParam);
            pushInt(hdrFlag);
        }

    }

    /**
     * All fields are final, so a built instance always marshals the same values.
     */
    public static class MIEMosaicVideoStatics extends HPMarshaller {
        public final int evtType = 581;
        public final long streamId;
        public final int mosaicResult;
        public final long dtsType;
        public final long curDts;
        public final long reqKey;
        public final Vector<Integer> mosaicUsedStyle;

        public MIEMosaicVideoStatics(long streamId, int mosaicResult,
                                     long dtsType, long curDts,
                                     long reqKey, Vector<Integer> mosaicUsedStyle) {
            this.streamId = streamId;
            this.mosaicResult = mosaicResult;
            this.dtsType = dtsType;
            this.curDts = curDts;
            this.reqKey = reqKey;
            this.mosaicUsedStyle = mosaicUsedStyle;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(mosaicResult);
            pushInt64(dtsType);
            pushInt64(curDts);
            pushInt64(reqKey);
            // Count prefix, then each style as an int. mosaicUsedStyle must not be null.
            pushInt(mosaicUsedStyle.size());
            // Each element is unboxed to int, so a null element throws NullPointerException.
            for (int i : mosaicUsedStyle) {
                pushInt(i);
            }
            return super.marshall();
        }
    }

    /**
     * The type int and the data string follow the stream id. Their meaning is set by the caller.
     */
    public static class MIESendStructuredMessage extends HPMarshaller {
        public final int evtType = 580;
        private final long streamId;
        private final int type;
        private final String data;

        public MIESendStructuredMessage(long streamId, int type, String data) {
            this.streamId = streamId;
            this.type = type;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(type);
            pushString16(data);
            return super.marshall();
        }
    }

    public static class MIEReportDownloadMeasure extends HPMarshaller {
        /**
         * The field name evtTpye is used as it stands. Only its value is written, as the first
         * int.
         */
        final int evtTpye = 561;
        private int bandwidth;

        public MIEReportDownloadMeasure(int bandwidth) {
            this.bandwidth = bandwidth;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt(bandwidth);
            return super.marshall();
        }
    }

    /**
     * The key and infoStr are written after the stream id, in that order.
     */
    public static class MIEReportSetConfigInfo extends HPMarshaller {
        final int evtTpye = 557;
        private long streamId;
        private int key;
        private String infoStr;

        public MIEReportSetConfigInfo(long streamId, int key, String infoStr) {
            this.streamId = streamId;
            this.key = key;
            this.infoStr = infoStr;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt64(streamId);
            pushInt(key);
            pushString16(infoStr);
            return super.marshall();
        }
    }

    /**
     * Only the event type and the stream id. It pairs with MIEJoinGroup, which sends the same
     * stream id with a room id.
     */
    public static class MIEQuitGroup extends HPMarshaller {
        final int evtTpye = 555;
        private long streamId;

        public MIEQuitGroup(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * All six statistics are written as 64-bit values in this fixed order: average, max, min,
     * total count, large count, valid count.
     */
    public static class MIEReportSignalStreamStat extends HPMarshaller {
        final int evtType = 552;
        private long streamId;
        private long aveDelayInfo;
        private long maxDelayInfo;
        private long minDelayInfo;
        private long totalDelayCnt;
        private long largeDelayCnt;
        private long validDelayCnt;

        public MIEReportSignalStreamStat(long streamId, long aveDelayInfo, long maxDelayInfo,
                                         long minDelayInfo, long totalDelayCnt, long largeDelayCnt, long validDelayCnt) {
            this.streamId = streamId;
            this.aveDelayInfo = aveDelayInfo;
            this.maxDelayInfo = maxDelayInfo;
            this.minDelayInfo = minDelayInfo;
            this.totalDelayCnt = totalDelayCnt;
            this.largeDelayCnt = largeDelayCnt;
            this.validDelayCnt = validDelayCnt;

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(aveDelayInfo);
            pushInt64(maxDelayInfo);
            pushInt64(minDelayInfo);
            pushInt64(totalDelayCnt);
            pushInt64(largeDelayCnt);
            pushInt64(validDelayCnt);
            return super.marshall();
        }
    }

    /**
     * Two bools follow the stream id. subscribe comes before isVideo, so swapping them changes the
     * meaning of the bytes.
     */
    public static class MIESetSubscribeStream extends HPMarshaller {
        final int evtType = 535;
        private long streamId;
        private boolean subscribe;
        private boolean isVideo;

        public MIESetSubscribeStream(long streamId, boolean subscribe, boolean isVideo) {
            this.streamId = streamId;
            this.subscribe = subscribe;
            this.isVideo = isVideo;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(subscribe);
            pushBool(isVideo);
            return super.marshall();
        }
    }

    /**
     * A single int rtt after the event type.
     */
    public static class MIESetPingGatewayRtt extends HPMarshaller {
        final int evtType = 551;
        private int rtt;

        public MIESetPingGatewayRtt(int rtt) {
            this.rtt = rtt;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(rtt);
            return super.marshall();
        }
    }


    public static class MIEJoinGroup extends HPMarshaller {
        final int evtTpye = 550;
        private String roomId;
        private long streamId;

        /**
         * The constructor takes streamId first, and marshall() also writes streamId before roomId.
         */
        public MIEJoinGroup(long streamId, String roomId) {
            this.roomId = roomId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt64(streamId);
            pushString16(roomId);
            return super.marshall();
        }
    }

    /**
     * Only the event type and the 64-bit publish id.
     */
    public static class MIESetAppPublishId extends HPMarshaller {
        public final int evtType = 532;
        private long publishId;

        public MIESetAppPublishId(long publishId) {
            this.publishId = publishId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(publishId);
            return super.marshall();
        }
    }
}
