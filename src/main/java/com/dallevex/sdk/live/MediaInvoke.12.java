package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.Map;
import java.util.Vector;

/**
 * Holds the request messages. Each nested class is one event. Its constructor only stores the
 * arguments, and marshall writes the event code and then the fields in a fixed order through the
 * HPMarshaller push methods. Bytes are written in push order, so reordering, adding or removing a
 * push changes the layout.
 */
public class MediaInvoke {

    public static class MIEStartUploadTest extends HPMarshaller {
        /**
         * Event code, always written first by marshall. Each class here has its own code, so a new
         * message needs a code that is not already taken.
         */
        public final int evtType = 516;
        private long sid;
        private int codeRate;
        private boolean pureAudio;
        private boolean is265;
        private boolean isOpus;
        private long seqId;
        private byte[] streamName;
        private byte[] extParam;
        private int clientType;
        private byte[] appSysName;
        private long streamId;
        private Map<Integer, Integer> param;

        /**
         * Arguments are stored as given. The byte arrays and the map are kept by reference, so
         * changes the caller makes before marshall runs end up in the message.
         */
        public MIEStartUploadTest(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus,
                                  long seqId, byte[] streamName, byte[] extParam, int clientType,
                                  long streamId, byte[] appSysName, Map<Integer, Integer> param) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.appSysName = appSysName;
            this.streamId = streamId;
            this.param = param;

        }

        @Override
        public byte[] marshall() {
            // The push order is the layout, and it does not follow the constructor order:
            // clientType goes before streamName, and streamId goes before appSysName.
            pushInt(evtType);
            pushInt64(sid);
            pushInt(codeRate);
            pushBool(pureAudio);
            pushBool(is265);
            pushBool(isOpus);
            pushInt64(seqId);
            pushInt(clientType);
            pushBytes(streamName);
            pushBytes(extParam);
            pushInt64(streamId);
            pushBytes(appSysName);
            // Integer.class names the map's value type and has to match Map<Integer, Integer>.
            pushMap(param, Integer.class);
            // Returns the accumulated bytes. It stays the last call so every pushed field is
            // included.
            return super.marshall();
        }
    }

    public static class MIESetVolumeDb extends HPMarshaller {
        public final int evtType = 625;
        private long streamId;
        private int volumeDb;

        public MIESetVolumeDb(long streamId, int volumeDb) {
            this.streamId = streamId;
            this.volumeDb = volumeDb;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(volumeDb);
            return super.marshall();
        }
    }

    /**
     * The only message here that writes its strings with pushString16 instead of getBytes plus
     * pushBytes.
     */
    public static class MIEStartLocalHuyaStream extends HPMarshaller {
        public final int evtType = 810;
        private String ip;
        private int[] udpPorts;
        private String streamName;
        long streamId;

        public MIEStartLocalHuyaStream(String ip, int[] udpPorts, String streamName, long streamId) {
            this.ip = ip;
            this.udpPorts = udpPorts;
            this.streamName = streamName;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Keep each field's push method as it is, because the method decides how the value is
            // encoded.
            pushString16(ip);
            // The whole udpPorts array is written by one pushIntArray call.
            pushIntArray(udpPorts);
            pushString16(streamName);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStartHuyaStream extends HPMarshaller {
        public final int evtType = 451;
        private long sid;
        private int useCase;
        private int codeRate;
        private int clientType;
        private Map<String, Long> streamInfo;
        private String appSysName;
        private int codecType;
        private int gameId;
        private long anchorUid;
        private long sessionId;
        private int lineId;

        /**
         * streamInfo is second in the argument list but is pushed after clientType.
         */
        public MIEStartHuyaStream(long sid, Map<String, Long> streamInfo, int useCase,
                                  int codeRate, int clientType, String appSysName, int codecType,
                                  int gameId, long anchorUid, long sessionId, int lineId) {
            this.sid = sid;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.streamInfo = streamInfo;
            this.appSysName = appSysName;
            this.codecType = codecType;
            this.gameId = gameId;
            this.anchorUid = anchorUid;
            this.sessionId = sessionId;
            this.lineId = lineId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(useCase);
            pushInt(codeRate);
            pushInt(clientType);
            // Long.class matches the Map<String, Long> value type.
            pushMap(streamInfo, Long.class);
            // getBytes uses the platform default charset. A null appSysName throws
            // NullPointerException here, at marshall time, not in the constructor.
            pushBytes(appSysName.getBytes());
            pushInt(codecType);
            pushInt(gameId);
            pushInt64(anchorUid);
            pushInt64(sessionId);
            pushInt(lineId);
            return super.marshall();
        }
    }

    public static class MIEStopStream extends HPMarshaller {
        public final int evtType = 441;
        private long streamId;

        public MIEStopStream(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESetUserInfo extends HPMarshaller {
        public final int evtType = 442;
        private int appid;
        private long userUid;
        private int wanIp;
        private int wanIsp;
        private int areaType;
        private long imsi;
        private byte[] token;
        private int tokenType;
        private String appSrc;

        /**
         * appSrc is the second argument but is pushed last.
         */
        public MIESetUserInfo(int appid, String appSrc, long userUid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token, int tokenType) {
            this.appid = appid;
            this.userUid = userUid;
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
            this.areaType = areaType;
            this.imsi = imsi;
            this.token = token;
            this.tokenType = tokenType;
            this.appSrc = appSrc;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(userUid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            // token is written with pushBytes32, while appSrc uses pushBytes. Swapping one call
            // for the other changes the layout.
            pushBytes32(token);
            pushInt(tokenType);
            // A null appSrc throws NullPointerException when marshall runs.
            pushBytes(appSrc.getBytes());
            return super.marshall();
        }
    }

    public static class MIETieAVStream extends HPMarshaller {
        public final int evtType = 443;
        private long videoStreamId;
        private long audioStreamId;

        public MIETieAVStream(long videoStreamId, long audioStreamId) {
            this.videoStreamId = videoStreamId;
            this.audioStreamId = audioStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(videoStreamId);
            pushInt64(audioStreamId);
            return super.marshall();
        }
    }

    /**
     * Same layout as MIESetOnBusinessBegin; only the event code differs (445 here, 481 there).
     */
    public static class MIESetOnUiBegin extends HPMarshaller {
        public final int evtType = 445;
        private boolean begin;
        private long timestamp;
        private long streamId;

        public MIESetOnUiBegin(boolean begin, long timestamp, long streamId) {
            this.begin = begin;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(begin);
            pushInt64(timestamp);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Same layout as MIESetOnUiBegin apart from the event code.
     */
    public static class MIESetOnBusinessBegin extends HPMarshaller {
        public final int evtType = 481;
        private boolean begin;
        private long timestamp;
        private long streamId;

        public MIESetOnBusinessBegin(boolean begin, long timestamp, long streamId) {
            this.begin = begin;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(begin);
            pushInt64(timestamp);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStartAudioSaveLocal extends HPMarshaller {
        public final int evtType = 563;
        private long streamId;
        private String path;

        public MIEStartAudioSaveLocal(long streamId, String path) {
            this.streamId = streamId;
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(path.getBytes());
            return super.marshall();
        }
    }

    public static class MIEStopAudioSaveLocal extends HPMarshaller {
        public final int evtType = 564;
        private long streamId;

        public MIEStopAudioSaveLocal(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * testMod is written as a plain int after streamId.
     */
    public static class MIEStartMicRecording extends HPMarshaller {
        public final int evtType = 520;
        private long streamId;
        private int testMod;

        public MIEStartMicRecording(long streamId, int testMod) {
            this.streamId = streamId;
            this.testMod = testMod;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(testMod);
            return super.marshall();
        }
    }

    public static class MIEStopMICRecording extends HPMarshaller {
        public final int evtType = 521;
        private long streamId;

        public MIEStopMICRecording(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Up to appSysName the layout matches MIEStartUploadTest. After it come url, path, gameId,
     * pushType, expectIp and sessionId, and there is no param map.
     */
    public static class MIEStartPublish extends HPMarshaller {
        public final int evtType = 452;
        private long sid;
        private int codeRate;
        private boolean pureAudio;
        private boolean is265;
        private boolean isOpus;
        private long seqId;
        private byte[] streamName;
        private byte[] extParam;
        private int clientType;
        private long streamId;
        private byte[] appSysName;
        private byte[] url;
        private byte[] path;
        private int gameId;
        private int pushType;
        private int expectIp;
        private long sessionId;

        public MIEStartPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus,
                               long seqId, byte[] streamName, byte[] extParam, int clientType,
                               long streamId, byte[] appSysName, byte[] url, byte[] path, int gameId, int pushType,
                               int expectIp, long sessionId) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.url = url;
            this.path = path;
            this.gameId = gameId;
            this.pushType = pushType;
            this.expectIp = expectIp;
            this.sessionId = sessionId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(codeRate);
            pushBool(pureAudio);
            pushBool(is265);
            pushBool(isOpus);
            pushInt64(seqId);
            // clientType goes before streamName, as in MIEStartUploadTest, not in constructor
            // order.
            pushInt(clientType);
            pushBytes(streamName);
            pushBytes(extParam);
            pushInt64(streamId);
            pushBytes(appSysName);
            pushBytes(url);
            pushBytes(path);
            pushInt(gameId);
            pushInt(pushType);
            pushInt(expectIp);
            pushInt64(sessionId);
            return super.marshall();
        }
    }

    /**
     * mute and isVodType are ints on the wire, not booleans.
     */
    public static class MIESetUidMute extends HPMarshaller {
        public final int evtType = 450;
        private long streamId;
        private int mute;
        private int isVodType;

        public MIESetUidMute(long streamId, int mute, int isVodType) {
            this.streamId = streamId;
            this.mute = mute;
            this.isVodType = isVodType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(mute);
            pushInt(isVodType);
            return super.marshall();
        }
    }

    public static class MIEVodGetParams extends HPMarshaller {
        public final int evtType = 448;
        private long streamId;
        private int paramsType;
        private byte[] url;

        public MIEVodGetParams(long streamId, int paramsType, byte[] url) {
            this.streamId = streamId;
            this.paramsType = paramsType;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            // paramsType is written before streamId. This is the reverse of the argument order and
            // of the other Vod messages, which put streamId right after the event code.
            pushInt(evtType);
            pushInt(paramsType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEStopHuyaStream extends HPMarshaller {
        public final int evtType = 454;
        private long streamId;

        public MIEStopHuyaStream(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEVodSetTrickPlaySpeed extends HPMarshaller {
        public final int evtType = 455;
        private long streamId;
        private int playSpeed;
        private byte[] url;

        public MIEVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
            this.streamId = streamId;
            this.playSpeed = playSpeed;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(playSpeed);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSetPlaybackMode extends HPMarshaller {
        public final int evtType = 449;
        private long streamId;
        private int playMode;
        private byte[] url;

        public MIEVodSetPlaybackMode(long streamId, int playMode, byte[] url) {
            this.streamId = streamId;
            this.playMode = playMode;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(playMode);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSeek extends HPMarshaller {
        public final int evtType = 447;
        private long streamId;
        private long playbackTime;
        private byte[] url;

        public MIEVodSeek(long streamId, long playbackTime, byte[] url) {
            this.streamId = streamId;
            this.playbackTime = playbackTime;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(playbackTime);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSetMaxCacheTime extends HPMarshaller {
        public final int evtType = 480;
        private long streamId;
        private int timeInMs;
        private byte[] url;

        public MIEVodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {
            this.streamId = streamId;
            this.timeInMs = timeInMs;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(timeInMs);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSetLoopPlay extends HPMarshaller {
        public final int evtType = 479;
        private long streamId;
        private boolean bLoop;
        private byte[] url;

        public MIEVodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {
            this.streamId = streamId;
            this.bLoop = bLoop;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(bLoop);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEPauseVod extends HPMarshaller {
        public final int evtType = 446;
        private long streamId;
        private boolean bPause;
        private long cacheTimeInMs;
        private byte[] url;
        private boolean bPauseDownload;

        public MIEPauseVod(long streamId, boolean bPause, long cacheTimeInMs, byte[] url, boolean bPauseDownload) {
            this.streamId = streamId;
            this.bPause = bPause;
            this.cacheTimeInMs = cacheTimeInMs;
            this.url = url;
            this.bPauseDownload = bPauseDownload;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(bPause);
            pushInt64(cacheTimeInMs);
            pushBytes(url);
            // bPauseDownload is the last field, after url, even though bPause comes before
            // cacheTimeInMs.
            pushBool(bPauseDownload);
            return super.marshall();
        }
    }

    public static class MIEVodUpdateUrl extends HPMarshaller {
        public final int evtType = 482;
        private long streamId;
        private byte[] url;
        private Map<String, String> configs;

        public MIEVodUpdateUrl(long streamId, byte[] url, Map<String, String> configs) {
            this.streamId = streamId;
            this.url = url;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            // String.class matches the Map<String, String> value type.
            pushMap(configs, String.class);
            return super.marshall();
        }
    }

    public static class MIEResetHttpDnsIps extends HPMarshaller {
        public final int evtType = 471;
        private long streamId;
        private byte[] url;
        private byte[] ipList;

        public MIEResetHttpDnsIps(long streamId, byte[] url, byte[] ipList) {
            this.streamId = streamId;
            this.url = url;
            this.ipList = ipList;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(ipList);
            return super.marshall();
        }
    }

    public static class MIEStartSignalStream extends HPMarshaller {
        public final int evtType = 469;
        private String streamName;
        private long anchorUid;
        private long streamId;

        public MIEStartSignalStream(String streamName, long anchorUid, long streamId) {
            this.streamName = streamName;
            this.anchorUid = anchorUid;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);

            // A null streamName throws NullPointerException here when marshall runs.
            pushBytes(streamName.getBytes());
            pushInt64(anchorUid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStopSignalStream extends HPMarshaller {
        public final int evtType = 470;
        private long streamId;

        public MIEStopSignalStream(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEUpdateVelnoFen extends HPMarshaller {
        public final int evtType = 460;
        private String roomId;
        private String anchorStreamName;
        private String streamName;
        private int velnoFenType;
        private Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoVector;
        private Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoVector;
        private HYConstant.VelnoFenCdnInfo cdnInfo;
        private HYConstant.VelnoFenOutputInfo outputInfo;

        /**
         * roomId, anchorStreamName, streamName, cdnInfo and outputInfo are kept by reference. Only
         * the two vectors are copied.
         */
        public MIEUpdateVelnoFen(String roomId, String anchorStreamName, String streamName, int velnoFenType,
                                 Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoVector,
                                 Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoVector,
                                 HYConstant.VelnoFenCdnInfo cdnInfo, HYConstant.VelnoFenOutputInfo outputInfo) {
            this.roomId = roomId;
            this.anchorStreamName = anchorStreamName;
            this.streamName = streamName;
            this.velnoFenType = velnoFenType;
            // Copying the vectors means later changes to the caller's vectors do not reach this
            // message. Passing null for either vector throws NullPointerException here, in the
            // constructor.
            this.mediaInputInfoVector = new Vector<>(mediaInputInfoVector);
            this.resourceInputInfoVector = new Vector<>(resourceInputInfoVector);
            this.cdnInfo = cdnInfo;
            this.outputInfo = outputInfo;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(roomId.getBytes());
            pushBytes(anchorStreamName.getBytes());
            pushBytes(streamName.getBytes());
            pushInt(velnoFenType);
            // Each list is written as a count followed by its entries. The count is taken from the
            // same copy that is iterated, so it always equals the number of entries written.
            // Example: two media inputs and no resources give 2, then two entries of 14 values
            // each, then 0.
            pushInt(mediaInputInfoVector.size());
            for (HYConstant.velnoFenMediaInputInfo mediaInputInfo : mediaInputInfoVector) {
                // A media entry is 14 values: streamName, anchorUid, four put ints, four crop
                // ints, zOrder, model, scaleModel, isCrop.
                pushBytes(mediaInputInfo.streamName.getBytes());
                pushInt64(mediaInputInfo.anchorUid);
                // Rectangles are written left, top, right, bottom, with the put position before
                // the crop position.
                pushInt(mediaInputInfo.tPutPos.left);
                pushInt(mediaInputInfo.tPutPos.top);
                pushInt(mediaInputInfo.tPutPos.right);
                pushInt(mediaInputInfo.tPutPos.bottom);
                pushInt(mediaInputInfo.tCropPos.left);
                pushInt(mediaInputInfo.tCropPos.top);
                pushInt(mediaInputInfo.tCropPos.right);
                pushInt(mediaInputInfo.tCropPos.bottom);
                pushInt(mediaInputInfo.zOrder);
                pushInt(mediaInputInfo.model);
                pushInt(mediaInputInfo.scaleModel);
                pushBool(mediaInputInfo.isCrop);
            }
            pushInt(resourceInputInfoVector.size());
            for (HYConstant.velnoFenResourceInputInfo resourceInputInfo : resourceInputInfoVector) {
                // A resource entry is 13 values. It starts with content and sName, has no
                // anchorUid, and has resourceType in place of model and scaleModel.
                pushBytes(resourceInputInfo.content.getBytes());
                pushBytes(resourceInputInfo.sName.getBytes());
                pushInt(resourceInputInfo.tPutPos.left);
                pushInt(resourceInputInfo.tPutPos.top);
                pushInt(resourceInputInfo.tPutPos.right);
                pushInt(resourceInputInfo.tPutPos.bottom);
                pushInt(resourceInputInfo.tCropPos.left);
                pushInt(resourceInputInfo.tCropPos.top);
                pushInt(resourceInputInfo.tCropPos.right);
                pushInt(resourceInputInfo.tCropPos.bottom);
                pushInt(resourceInputInfo.zOrder);
                pushInt(resourceInputInfo.resourceType);
                pushBool(resourceInputInfo.isCrop);
            }

            // cdnInfo and outputInfo carry no count, just a fixed run of fields. Either one being
            // null throws NullPointerException here.
            pushBytes(cdnInfo.rtmp_transfer_params.getBytes());
            pushBytes(cdnInfo.cdn_streamName.getBytes());

            // Eleven output values in this order, ending with the forceMixOutput boolean.
            pushInt(outputInfo.width);
            pushInt(outputInfo.height);
            pushInt(outputInfo.bitrate);
            pushInt(outputInfo.frameRate);
            pushInt(outputInfo.videoCodeType);
            pushInt(outputInfo.audioSampleRate);
            pushInt(outputInfo.audioChannels);
            pushInt(outputInfo.audioChannelLayout);
            pushInt(outputInfo.audioCodeType);
            pushInt(outputInfo.outUseModel);
            pushBool(outputInfo.forceMixOutput);
            return super.marshall();
        }
    }

    /**
     * The message consists of the event code only.
     */
    public static class MIEStopVelnoFen extends HPMarshaller {
        public final int evtType = 461;

        public MIEStopVelnoFen() {

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEUpdateXp2pStatistics extends HPMarshaller {
        public final int evtType = 483;
        private long streamId;
        private long xp2pCdnByte;
        private long xp2pP2PByte;

        /**
         * Both byte counters are written as 64-bit values after streamId.
         */
        public MIEUpdateXp2pStatistics(long streamId, long xp2pCdnByte, long xp2pP2PByte) {
            this.streamId = streamId;
            this.xp2pCdnByte = xp2pCdnByte;
            this.xp2pP2PByte = xp2pP2PByte;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(xp2pCdnByte);
            pushInt64(xp2pP2PByte);
            return super.marshall();
        }
    }

    /**
     * gameId is a String here and is written with getBytes, while MIEStartHuyaStream and
     * MIEStartPublish carry gameId as an int.
     */
    public static class MIEUpdateZennoRioInfo extends HPMarshaller {
        public final int evtType = 600;
        private String gameId;
        private String gameType;
        private int bitRate;
        private int frameRate;

        public MIEUpdateZennoRioInfo(String gameId, String gameType, int bitRate, int frameRate) {

            this.gameId = gameId;
            this.gameType = gameType;
            this.bitRate = bitRate;
            this.frameRate = frameRate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // getBytes uses the platform default charset. A null gameId or gameType throws
            // NullPointerException when marshall runs.
            pushBytes(gameId.getBytes());
            pushBytes(gameType.getBytes());
            pushInt(bitRate);
            pushInt(frameRate);
            return super.marshall();
        }
    }
}
