package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.yyproto.HPMarshaller;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one HPMarshaller subclass per request to the media layer. Each marshall writes its fields
 * in a fixed order, and that order is the binary layout. Most classes lead with their type
 * constant.
 */
public class MediaInvoke {

    /**
     * Switch request from myStreamId to targetStreamId, sent as type 514.
     */
    public static class MIESwitchStream extends HPMarshaller {
        public final int extType = 514;

        public MIESwitchStream(long _myStreamId, long _targetStreamId, int lineid, int codeRate, String playUrl, String flvIpList, Map<String, String> p2pMapParam, int autoBit, int reason) {
            myStreamId = _myStreamId;
            targetStreamId = _targetStreamId;
            lineId = lineid;
            this.codeRate = codeRate;
            this.playUrl = playUrl;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMapParam;
            autoBitrate = autoBit;
            pullStreamReason = reason;
        }

        @Override
        public byte[] marshall() {
            pushInt(extType);
            pushInt64(myStreamId);    // 原来的streamid
            pushInt64(targetStreamId);    // 目标streamid
            pushInt(lineId);
            pushInt(codeRate);             // 码率
            pushString16(playUrl);
            pushString16(flvIpList);
            pushMap(p2pMap, String.class);
            pushInt(autoBitrate);
            pushInt(pullStreamReason);
            // reportMap is never filled in this class, so an empty map is always written after
            // pullStreamReason. MIESwitchVodStream has no such trailing map, and that field is the
            // only difference between the two layouts.
            pushMap(reportMap, String.class);
            return super.marshall();
        }

        private long myStreamId;
        private long targetStreamId;
        private int lineId;
        private int codeRate;
        private String playUrl;
        private String flvIpList;
        private Map<String, String> p2pMap;
        private int autoBitrate;
        private int pullStreamReason;
        private Map<String, String> reportMap = new HashMap<String, String>();
    };

    /**
     * VOD variant of MIESwitchStream, type 570, with the same fields except the trailing
     * reportMap.
     */
    public static class MIESwitchVodStream extends HPMarshaller {
        public final int extType = 570;

        public MIESwitchVodStream(long _myStreamId, long _targetStreamId, int lineid, int codeRate, String playUrl, String flvIpList, Map<String, String> p2pMapParam, int autoBit, int reason) {
            myStreamId = _myStreamId;
            targetStreamId = _targetStreamId;
            lineId = lineid;
            this.codeRate = codeRate;
            this.playUrl = playUrl;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMapParam;
            autoBitrate = autoBit;
            pullStreamReason = reason;
        }

        @Override
        public byte[] marshall() {
            pushInt(extType);
            pushInt64(myStreamId);    // 原来的streamid
            pushInt64(targetStreamId);    // 目标streamid
            pushInt(lineId);
            pushInt(codeRate);             // 码率
            pushString16(playUrl);
            pushString16(flvIpList);
            pushMap(p2pMap, String.class);
            pushInt(autoBitrate);
            pushInt(pullStreamReason);
            return super.marshall();
        }

        private long myStreamId;
        private long targetStreamId;
        private int lineId;
        private int codeRate;
        private String playUrl;
        private String flvIpList;
        private Map<String, String> p2pMap;
        private int autoBitrate;
        private int pullStreamReason;
    };

    public static class MIEGetRunInfo extends HPMarshaller {
        public final int extType = 27;

        public MIEGetRunInfo(int cpuUsage, int cpuCores,
                             long totalMemory, long usedMemory) {
            this.cpuUsage = (cpuUsage);
            this.cpuCores = (cpuCores);
            this.totalMemory = (totalMemory);
            this.usedMemory = (usedMemory);
        }

        @Override
        public byte[] marshall() {
            // No type code is written here. The payload starts directly with cpuUsage, unlike the
            // classes that push extType or evtType first.
            pushInt(cpuUsage);
            pushInt(cpuCores);
            pushInt64(totalMemory);
            pushInt64(usedMemory);

            return super.marshall();
        }

        private int cpuUsage;
        private int cpuCores;
        private long totalMemory;
        private long usedMemory;
    };

    /**
     * Sends the auto-bitrate stream table for one stream as type 515. The map values are written
     * in HyAutoBitrateStreamParamMarshal's nested form.
     */
    public static class MIEUpdateAutoBitrateStreams extends HPMarshaller {
        public final int extType = 515;

        public MIEUpdateAutoBitrateStreams(long _streamId,
                                           Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> _autoStream) {

            this.streamId = _streamId;
            this.autoStreams = new HashMap<Integer, HyAutoBitrateStreamParamMarshal>();
            for (Map.Entry<Integer, HYLivePlayer.HyAutoBitrateStreamParam> iter : _autoStream.entrySet()) {
                if (iter.getValue() != null) {
                    HyAutoBitrateStreamParamMarshal temp = new HyAutoBitrateStreamParamMarshal(iter.getValue());
                    // Keys are scaled by 1000 before sending, e.g. key 2000 goes out as 2000000.
                    // Keys above 2147483 overflow int. Entries with a null value are dropped, and
                    // a null _autoStream map throws.
                    autoStreams.put(iter.getKey() * 1000, temp);
                }
            }
        }

        @Override
        public byte[] marshall() {
            pushInt(extType);
            pushInt64(streamId);
            pushMap(autoStreams, HyAutoBitrateStreamParamMarshal.class);
            return super.marshall();
        }

        private long streamId;
        private Map<Integer, HyAutoBitrateStreamParamMarshal> autoStreams;
    }

    /**
     * Converts one HyAutoBitrateStreamParam into wire values: the rate is scaled, the IP list is
     * joined, and the codec is mapped to a small integer code.
     */
    public static class HyAutoBitrateStreamParamMarshal extends HPMarshaller {

        public HyAutoBitrateStreamParamMarshal(HYLivePlayer.HyAutoBitrateStreamParam param) {
            // Scaled by 1000 like the map key in MIEUpdateAutoBitrateStreams, e.g. 2500 becomes
            // 2500000. Values above 2147483 overflow int.
            codeRate = param.codeRate * 1000;
            lineId = param.lineId;
            playUrl = param.playUrl;
            // Joins the list with commas and no spaces, e.g. ["a", "b"] becomes "a,b". A null or
            // empty list keeps the empty-string default, so pushString16 never gets null from this
            // field.
            if (param.flvIpList != null && param.flvIpList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, len = param.flvIpList.size(); i < len; i++) {
                    sb.append(param.flvIpList.get(i));
                    if (i < len - 1) sb.append(",");
                }
                flvIpList = sb.toString();
            }
            // A null p2pMap keeps the empty default map, so pushMap always gets a map.
            if (param.p2pMap != null) {
                p2pMap = param.p2pMap;
            }

            // streamType must be non-null because getType is called unconditionally.
            streamType = param.streamType.getType();
            // Mapped to wire codes 0 for H264, 1 for H265 and 255 for none. Any other value leaves
            // codecType at 0, the same code as H264. A null codecType throws NullPointerException
            // from the switch.
            switch (param.codecType) {
                case CODEC_MIME_H264:
                    codecType = (0);
                    break;
                case CODEC_MIME_H265:
                    codecType = (1);
                    break;
                case CODEC_MIME_NONE:
                    codecType = (255);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            pushInt(codeRate);
            pushInt(lineId);
            pushString16(playUrl);
            pushString16(flvIpList);
            pushMap(p2pMap, String.class);
            pushInt(codecType);
            pushInt(streamType);
        }

        private int codeRate;
        private int lineId;
        private String playUrl;
        private String flvIpList = new String();
        private Map<String, String> p2pMap = new HashMap<String, String>();
        private int codecType;
        private int streamType;
    }

    public static class MIEGetCapacities extends HPMarshaller {
        public final int evtType = 556;

        public MIEGetCapacities(long defaultValue, String meta) {
            this.defaultValue = (defaultValue);
            this.key = (meta);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // getBytes uses the platform default charset, and a null meta throws here.
            pushBytes32(key.getBytes());
            pushInt64(defaultValue);
            return super.marshall();
        }

        private long defaultValue;
        private String key;
    };

    public static class MIEGetRecordParams extends HPMarshaller {
        public final int evtType = 511;

        public MIEGetRecordParams(long lStreamId, int paramsType) {
            this.paramsType = (paramsType);
            this.streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            pushInt64(streamId);
            return super.marshall();
        }

        private int paramsType;
        private long streamId;
    }

    public static class MIEStartRecord extends HPMarshaller {
        public final int evtType = 510;

        public MIEStartRecord(int position, int before, int after, String path, long streamId) {
            video_pts = (position);
            before_ms = (before);
            after_ms = (after);
            this.path = (path);
            this.streamId = (streamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(video_pts);       // 开始录制的视频pts
            pushInt(before_ms);       // 视频pts之前N毫秒的内容
            pushInt(after_ms);      // 视频pts之后N毫秒的内容
            // path must be non-null, and its bytes use the default charset.
            pushBytes32(path.getBytes());
            pushInt64(streamId);
            return super.marshall();
        }

        private int video_pts;
        private int before_ms;
        private int after_ms;
        private String path;
        private long streamId;
    }

    public static class MIESetRecorderConfigs extends HPMarshaller {
        public final int evtType = 509;

        public MIESetRecorderConfigs(String path, int duration, long streamId) {
            recorderDir = (path);
            cacheSeconds = (duration);
            this.streamId = (streamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The recorder directory follows the same null and charset rule as the record path.
            pushBytes32(recorderDir.getBytes());
            pushInt(cacheSeconds);
            pushInt64(streamId);
            return super.marshall();
        }

        private String recorderDir;
        private int cacheSeconds;
        private long streamId;
    }

    public static class MIEVOIDSetGlobalCacheConfig extends HPMarshaller {
        public final int evtType = 486;

        public MIEVOIDSetGlobalCacheConfig(Map<Integer, Integer> config) {
            this.config = config;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(config, Integer.class);
            return super.marshall();
        }

        private Map<Integer, Integer> config;
    }

    public static class MIEVODPreloadToPlaying extends HPMarshaller {
        public final int evtType = 488;

        public MIEVODPreloadToPlaying(long lStreamId) {
            streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        private long streamId;
    };

    public static class MIEVODStopPreload extends HPMarshaller {
        public final int evtType = 487;

        public MIEVODStopPreload(long lStreamId) {
            streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        private long streamId;
    };

    /**
     * VOD preload request, type 485. url and flvIpList are already byte arrays, so no charset
     * conversion happens here.
     */
    public static class MIEVODPreload extends HPMarshaller {
        public final int evtType = 485;

        public MIEVODPreload(int streamType, byte[] url, int coderate, byte[] flvIpList, Map<String, String> p2pMap, long streamId, HyVodPlayerTsInfo tsInfo, int maxPreloadTime, boolean needPreDecode, boolean autoBitrate) {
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
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvIpList);
            pushMap(p2pMap, String.class);
            pushInt64(streamId);
            pushInt(maxPreloadTime);
            pushBool(needPreDecode);
            pushBool(autoBitrate);
            // With no tsInfo, only an empty tsUrl is written and the six numeric ts fields are
            // left out, so the payload ends there. A non-null tsInfo always writes all seven
            // fields.
            if (tsInfo == null) {
                pushString16("");
            } else {
                pushString16(tsInfo.tsUrl);
                pushInt(tsInfo.tsIndex);
                pushInt64(tsInfo.tsLength);
                pushInt64(tsInfo.tsOffset);
                pushInt(tsInfo.firstTsPts);
                pushInt(tsInfo.tsStartTime);
                pushInt(tsInfo.totalTime);
            }
            return super.marshall();
        }

        private int streamType;
        private byte[] url;
        private int coderate;
        private byte[] flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private HyVodPlayerTsInfo tsInfo;
        private int maxPreloadTime;
        private boolean needPreDecode;
        private boolean autoBitrate;
    };

    /**
     * Cloud stream task request, type 484. It writes the stream name, the mix settings (media
     * inputs, resource inputs, output), then the RTMP, super-resolution and callback fields in
     * that order.
     */
    public static class MIECloudStreamTaskCommonReq extends HPMarshaller {
        public final int evtType = 484;

        public MIECloudStreamTaskCommonReq(HYConstant.CloudStreamTaskModifyCommonReq req) {
            // A null req is replaced by one built from null arguments, so this field is never
            // null. marshall still dereferences its members, and any null among them throws there.
            if (req == null)
                cloudStreamTaskModifyCommonReqReq = new HYConstant.CloudStreamTaskModifyCommonReq(null, null, null, null);
            else
                cloudStreamTaskModifyCommonReqReq = req;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // getBytes uses the platform default charset.
            pushBytes(cloudStreamTaskModifyCommonReqReq.mStreamName.getBytes());
            //mMix
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.velnoFenType.getValue());
            //mediaInputInfoVector
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.mediaInputInfoVector.size());
            for (HYConstant.velnoFenMediaInputInfo iter : cloudStreamTaskModifyCommonReqReq.mMix.mediaInputInfoVector) {
                pushBytes(iter.streamName.getBytes());
                pushInt64(iter.anchorUid);
                // Rectangles go out as left, top, right, bottom, with placement before crop. The
                // resource loop below uses the same order.
                pushInt(iter.tPutPos.left);
                pushInt(iter.tPutPos.top);
                pushInt(iter.tPutPos.right);
                pushInt(iter.tPutPos.bottom);
                pushInt(iter.tCropPos.left);
                pushInt(iter.tCropPos.top);
                pushInt(iter.tCropPos.right);
                pushInt(iter.tCropPos.bottom);
                pushInt(iter.zOrder);
                pushInt(iter.model);
                pushInt(iter.scaleModel);
                pushBool(iter.isCrop);
            }
            //resourceInputInfoVector
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.resourceInputInfoVector.size());
            for (HYConstant.velnoFenResourceInputInfo iter : cloudStreamTaskModifyCommonReqReq.mMix.resourceInputInfoVector) {
                pushBytes(iter.content.getBytes());
                pushBytes(iter.sName.getBytes());
                pushInt(iter.tPutPos.left);
                pushInt(iter.tPutPos.top);
                pushInt(iter.tPutPos.right);
                pushInt(iter.tPutPos.bottom);
                pushInt(iter.tCropPos.left);
                pushInt(iter.tCropPos.top);
                pushInt(iter.tCropPos.right);
                pushInt(iter.tCropPos.bottom);
                pushInt(iter.zOrder);
                pushInt(iter.resourceType);
                pushBool(iter.isCrop);
            }
            //outputInfo
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.width);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.height);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.bitrate);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.frameRate);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.videoCodeType);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.audioSampleRate);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.audioChannels);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.audioChannelLayout);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.audioCodeType);
            pushInt(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.outUseModel);
            pushBool(cloudStreamTaskModifyCommonReqReq.mMix.outputInfo.forceMixOutput);
            //mRtmp
            pushBytes(cloudStreamTaskModifyCommonReqReq.mRtmp.rtmp_transfer_params.getBytes());
            pushBytes(cloudStreamTaskModifyCommonReqReq.mRtmp.cdn_streamName.getBytes());

            //SuperReq
            pushBool(cloudStreamTaskModifyCommonReqReq.mSuperResolution.isEnable);

            //needCallbackOldVer
            pushBool(cloudStreamTaskModifyCommonReqReq.needCallbackOldVer);

            return super.marshall();
        }

        HYConstant.CloudStreamTaskModifyCommonReq cloudStreamTaskModifyCommonReqReq;
    }

    /**
     * Simpler cloud stream task request, type 462, carrying a stream name and a control map.
     */
    public static class MIECloudStreamTaskReq extends HPMarshaller {
        public final int evtType = 462;

        public MIECloudStreamTaskReq(HYConstant.CloudStreamTaskModifyReq req) {
            // A null req is replaced by one with an empty stream name and null controlJson, so
            // this field is never null.
            if (req == null)
                cloudStreamTaskModifyReq = new HYConstant.CloudStreamTaskModifyReq("", null);
            else
                cloudStreamTaskModifyReq = req;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Unlike MIECloudStreamTaskCommonReq, the stream name here is written with
            // pushBytes32, not pushBytes. Swapping them changes the layout.
            pushBytes32(cloudStreamTaskModifyReq.streamName.getBytes());
            pushMap(cloudStreamTaskModifyReq.controlJson, String.class);
            pushBool(cloudStreamTaskModifyReq.needCallbackOldVer);
            return super.marshall();
        }

        HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq;
    }

    public static class MIEForceKeyFrame extends HPMarshaller {
        public final int evtType = 459;

        public MIEForceKeyFrame(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        public long streamId;
    }

    /**
     * Encoded frame push, type 458. isHeader and isKey are sent as ints, not bools.
     */
    public static class MIEPushEncodedVideoFrame extends HPMarshaller {
        public final int evtType = 458;

        public MIEPushEncodedVideoFrame(long streamId, byte[] data, long dts, long pts, int isHeader, int isKeyFrame, byte[] extraData, Map<Integer, Integer> iStreamSegTsInfos) {
            this.streamId = streamId;
            this.data = data;
            this.dts = dts;
            this.pts = pts;
            this.isHeader = isHeader;
            this.isKey = isKeyFrame;
            this.extraData = extraData;
            this.iTsInfos = iStreamSegTsInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            // Whatever the constructor parameter order, the wire order is dts before pts and both
            // flags before the two byte arrays.
            pushInt64(dts);
            pushInt64(pts);
            pushInt(isHeader);
            pushInt(isKey);
            pushBytes32(data);
            pushBytes32(extraData);
            pushMap(iTsInfos, Integer.class);

            return super.marshall();
        }

        public long streamId;
        public byte[] data;
        public long dts;
        public long pts;
        public int isHeader;
        public int isKey;
        public byte[] extraData;
        public Map<Integer, Integer> iTsInfos;
    }

    public static class MIEPushRawVideoData extends HPMarshaller {
        public final int evtType = 457;

        public MIEPushRawVideoData(long streamId, byte[] data, long timestamp, int fmtType, byte[] extraData, Map<Integer, Integer> iStreamSegTsInfos) {
            HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_I420.getValue();
            this.streamId = streamId;
            this.data = data;
            this.timestamp = timestamp;
            this.fmtType = fmtType;
            this.extraData = extraData;
            this.iTsInfos = iStreamSegTsInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(timestamp);
            pushInt(fmtType);
            pushBytes32(data);
            pushBytes32(extraData);
            pushMap(iTsInfos, Integer.class);

            return super.marshall();
        }

        public long streamId = 0;
        public byte[] data = null;
        public long timestamp = 0;
        public int fmtType;
        public int width = 0, height = 0;
        public byte[] extraData;
        public Map<Integer, Integer> iTsInfos;
    }

    /**
     * RGBA frame push, type 463. It is the only frame request here that carries dimensions.
     */
    public static class MIEPushRgbaVideoData extends HPMarshaller {
        public final int evtType = 463;

        public MIEPushRgbaVideoData(long streamId, byte[] data, long timestamp, int fmtType, int width, int height, byte[] extraData, Map<Integer, Integer> iStreamSegTsInfos) {
            HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_RGBA.getValue();
            this.streamId = streamId;
            this.data = data;
            this.timestamp = timestamp;
            this.fmtType = fmtType;
            this.width = width;
            this.height = height;
            this.extraData = extraData;
            this.iTsInfos = iStreamSegTsInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(timestamp);
            pushInt(fmtType);
            // width and height come before the pixel data. MIEPushRawVideoData writes no
            // dimensions.
            pushInt(width);
            pushInt(height);
            pushBytes32(data);
            pushBytes32(extraData);
            pushMap(iTsInfos, Integer.class);

            return super.marshall();
        }

        public long streamId = 0;
        public byte[] data = null;
        public long timestamp = 0;
        public int fmtType;
        public int width = 0, height = 0;
        public byte[] extraData;
        public Map<Integer, Integer> iTsInfos;
    }

    /**
     * Type 9 is the closing counterpart of MIEOpenMicrophone (type 8).
     */
    public static class MIECloseMicrophone extends HPMarshaller {
        public final int evtType = 9;

        public MIECloseMicrophone(long lStreamId) {
            streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        private long streamId;
    }

    public static class MIEOpenMicrophone extends HPMarshaller {
        public final int evtType = 8;

        public MIEOpenMicrophone(long lStreamId) {
            streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        private long streamId;
    }

    public static class MIEOnExternalRender extends HPMarshaller {
        public final int extType = 26;

        public MIEOnExternalRender(long streamId, int pts, boolean video) {
            this.streamId = (streamId);
            this.frameId = (pts);
            this.isVideo = (video);
        }

        @Override
        public byte[] marshall() {
            // As in MIEGetRunInfo, extType is not written, so the payload begins with streamId.
            // The pts argument goes out as frameId.
            pushInt64(streamId);
            pushInt(frameId);
            pushBool(isVideo);

            return super.marshall();
        }

        private long streamId;
        private int frameId;
        private boolean isVideo;
    };

    public static class MIEStartAudioUpload extends HPMarshaller {
        public final int evtType = 530;

        public MIEStartAudioUpload(long lStreamId) {
            streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        private long streamId;
    }

    /**
     * Type 531 is the stopping counterpart of MIEStartAudioUpload (type 530). Both send only the
     * stream id.
     */
    public static class MIEStopAudioUpload extends HPMarshaller {
        public final int evtType = 531;

        public MIEStopAudioUpload(long lStreamId) {
            streamId = (lStreamId);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }

        private long streamId;
    }
}
