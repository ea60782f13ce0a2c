package com.dallevex.sdk.live;

import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.Map;

/**
 * Each nested class is one event sent to the media layer. Its marshall() writes the event code
 * first and then its fields in a fixed order, so the wire layout is set by the push order, not by
 * field or constructor order.
 */
public class MediaInvoke {

    ///////////////////////////////////////////////////////////////////////////
    // event describe
    ///////////////////////////////////////////////////////////////////////////

    //MIE: Media Invoke Event

    public static class MIELogin extends HPMarshaller {
        /**
         * Every event pushes its code as the first int. Keep each code unchanged and unique across
         * this file, since the receiver cannot tell events apart by their payload alone.
         */
        public final int evtType = 0x0C;

        private int appid;
        private long uid;
        private long sid;
        private int wanIp;
        private int wanIsp;
        private int areaType;
        private long imsi;
        private byte[] token;
        private long groupId;
        private long sponsorUid;

        /**
         * The constructor keeps the caller's token array itself, not a copy. Changes to that array
         * before marshall() runs end up in the output.
         */
        public MIELogin(int appid, long uid, long sid, int wanIp, int wanIsp,
                        int areaType, long imsi, byte[] token, long groupId, long sponsorUid) {
            this.appid = appid;
            this.uid = uid;
            this.sid = sid;
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
            this.areaType = areaType;
            this.imsi = imsi;
            this.token = token;
            this.groupId = groupId;
            this.sponsorUid = sponsorUid;
        }

        @Override
        public byte[] marshall() {
            // The push order differs from the parameter order. groupId and sponsorUid follow imsi,
            // and the variable-length token comes last. Reordering these lines changes the layout
            // the receiver reads.
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt64(sid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            pushInt64(groupId);
            pushInt64(sponsorUid);
            // The token is the only variable-length field, and it is kept at the end after all the
            // fixed-width values.
            pushBytes32(token);
            return super.marshall();
        }
    }

    public static class MIEOpenMic extends HPMarshaller {
        public final int evtType = 0x08;

        private long streamId;

        /**
         * The sid argument is stored and sent as streamId.
         */
        public MIEOpenMic(long sid) {
            this.streamId = sid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEChangeSubChannel extends HPMarshaller {
        public final int evtType = 0x05;

        private long subSid;
        private long parentSid;

        public MIEChangeSubChannel(long subSid, long parentSid) {
            this.subSid = subSid;
            this.parentSid = parentSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The sub-channel id is written before the parent id, matching the constructor order.
            pushInt64(subSid);
            pushInt64(parentSid);
            return super.marshall();
        }
    }

    public static class MIESwitchVoice extends HPMarshaller {
        public final int evtType = 0x06;

        private boolean enable;

        public MIESwitchVoice(boolean flag) {
            this.enable = flag;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The flag is written with pushBool, not as an int like the flags of the raw video
            // start event.
            pushBool(enable);
            return super.marshall();
        }
    }

    public static class MIESwitchVoiceByUid extends HPMarshaller {
        public final int evtType = 0x10;

        private long uid;
        private boolean enable;

        public MIESwitchVoiceByUid(long uid, boolean enable) {
            this.uid = uid;
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            // The uid comes before the flag.
            pushInt(evtType);
            pushInt64(uid);
            pushBool(enable);
            return super.marshall();
        }
    }

    public static class MIEGetAutoStaticsData extends HPMarshaller {
        public final int evtType = 0xd6;

        private int appId;
        private long streamId;
        private int autoFlag;
        private int fpsSwitchCnt;
        private int dstFps;

        public MIEGetAutoStaticsData(int appId, long streamId, int autoFlag, int fpsSwitchCnt, int dstFps) {
            this.appId = appId;
            this.streamId = streamId;
            this.autoFlag = autoFlag;
            this.fpsSwitchCnt = fpsSwitchCnt;
            this.dstFps = dstFps;
        }

        @Override
        public byte[] marshall() {
            // appId is written before streamId here, matching the raw video start and stop events.
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushInt(autoFlag);
            pushInt(fpsSwitchCnt);
            pushInt(dstFps);
            return super.marshall();
        }
    }

    public static class MIEEnhanceReport extends HPMarshaller {
        public final int evtType = 0xd7;

        private long streamId;
        private String api;
        private String microchips;
        private String features;
        private int totalCnt;
        private int less30Cnt;
        private int less150Cnt;
        private int less200Cnt;
        private int large200Cnt;

        public MIEEnhanceReport(long streamId, String api, String microchips, String features,
                                int totalCnt, int less30Cnt, int less150Cnt, int less200Cnt, int large200Cnt) {
            this.streamId = streamId;
            this.api = api;
            this.microchips = microchips;
            this.features = features;
            this.totalCnt = totalCnt;
            this.less30Cnt = less30Cnt;
            this.less150Cnt = less150Cnt;
            this.less200Cnt = less200Cnt;
            this.large200Cnt = large200Cnt;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            // The three strings come between streamId and the counters, in the order api,
            // microchips, features.
            pushString32(api);
            pushString32(microchips);
            pushString32(features);
            // totalCnt is written first, then the four bucket counters in the order their names
            // give.
            pushInt(totalCnt);
            pushInt(less30Cnt);
            pushInt(less150Cnt);
            pushInt(less200Cnt);
            pushInt(large200Cnt);
            return super.marshall();
        }
    }


    public static class MIEVideoDecoderSlowNotify extends HPMarshaller {
        public final int evtType = 0xdc;

        public long streamId;
        public int decodedFps;
        public int videoFps;

        public MIEVideoDecoderSlowNotify(long streamId, int decodedFps, int videoFps) {
            this.streamId = streamId;
            this.decodedFps = decodedFps;
            this.videoFps = videoFps;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(decodedFps);
            pushInt(videoFps);
            return super.marshall();
        }
    }

    public static class MIEVideoDecoderStatusNotify extends HPMarshaller {
        public final int evtType = 0xdd;

        public long streamId;
        public int decoderFlag;
        public int decodedFps;
        public int videoFps;
        public boolean isFull;

        public MIEVideoDecoderStatusNotify(long streamId, int decoderFlag, int decodedFps, int videoFps,
                                           boolean isFull) {
            this.streamId = streamId;
            this.decoderFlag = decoderFlag;
            this.decodedFps = decodedFps;
            this.videoFps = videoFps;
            this.isFull = isFull;
        }

        @Override
        public byte[] marshall() {
            // isFull is the only boolean and is written after the three ints.
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(decoderFlag);
            pushInt(decodedFps);
            pushInt(videoFps);
            pushBool(isFull);
            return super.marshall();
        }
    }

    public static class MIEEnableAudioDecodedDataback extends HPMarshaller {
        public final int evtType = 0x320;

        private boolean enable;

        public MIEEnableAudioDecodedDataback(boolean enable) {
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(enable);
            return super.marshall();
        }

    }

    public static class MIEIsVoiceEnabled extends HPMarshaller {

        public final int evtType = 0x07;

        public MIEIsVoiceEnabled() {
        }

        @Override
        public byte[] marshall() {
            // The payload is the event code alone, with no fields.
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEOpenStream extends HPMarshaller {

        public final int evtType = 0x67;

        public long userGroupId;
        public long streamId;

        /**
         * The uid argument is stored as userGroupId and sent before streamId. The close and leave
         * events below use the same group-then-stream order.
         */
        public MIEOpenStream(long uid, long sid) {
            this.userGroupId = uid;
            this.streamId = sid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }

    }

    public static class MIECloseStream extends HPMarshaller {

        public final int evtType = 0x68;

        private long userGroupId;
        private long streamId;

        public MIECloseStream(long uid, long sid) {
            userGroupId = uid;
            streamId = sid;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }

    }

    public static class MIELeaveStream extends HPMarshaller {
        public final int evtType = 0x6b;

        private byte[] streamName = null;
        private long userGroupId;
        private long streamId;

        /**
         * name is converted with String.getBytes(), which uses the platform default charset. A
         * null name throws NullPointerException here, at construction rather than at marshall().
         */
        public MIELeaveStream(long userGroupId, long streamId, String name) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
            this.streamName = name.getBytes();
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            // The stream name bytes come after the two 64-bit ids.
            pushBytes32(streamName);
            return super.marshall();
        }
    }

    public static class MIEStartVideoRecord extends HPMarshaller {
        public final int evtType = 0x69;

        private int appId;
        private byte[] businessId;
        private int mode;
        private long[] recordUidSet;

        /**
         * businessId and recordUidSet are kept as the caller's arrays. Their contents are read
         * only when marshall() runs.
         */
        public MIEStartVideoRecord(int appId, byte[] businessId, int mode, long[] recordUidSet) {
            this.appId = appId;
            this.businessId = businessId;
            this.mode = mode;
            this.recordUidSet = recordUidSet;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            pushIntArray(recordUidSet);
            return super.marshall();
        }
    }

    public static class MIEStopVideoRecord extends HPMarshaller {
        public final int evtType = 0x6a;

        private int appId;

        public MIEStopVideoRecord(int appId) {
            this.appId = appId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }


    public static class MIESetCommonConfig extends HPMarshaller {
        public final int evtType = 0x131;

        private int configKey;
        private int configVal;

        public MIESetCommonConfig(int configKey, int configVal) {
            this.configKey = configKey;
            this.configVal = configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The key comes before the value. The audio config event uses the same layout but a
            // different code.
            pushInt(configKey);
            pushInt(configVal);

            return super.marshall();
        }
    }

    public static class MIEGetCommonConfig extends HPMarshaller {
        public final int evtType = 0x132;

        private int configKey;
        private int defaultVal;

        public MIEGetCommonConfig(int configKey, int defaultVal) {
            this.configKey = configKey;
            this.defaultVal = defaultVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            // The default value travels with the key, so the request carries its own fallback.
            pushInt(defaultVal);

            return super.marshall();
        }
    }

    public static class MIEOnNetworkStateChange extends HPMarshaller {
        public final int evtType = 0x133;

        private int netState;

        public MIEOnNetworkStateChange(int netState) {
            this.netState = netState;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(netState);

            return super.marshall();
        }
    }

    public static class MIEOnProtoLinkConnected extends HPMarshaller {
        public final int evtType = 0x134;

        private int wanIp;

        public MIEOnProtoLinkConnected(int wanIp) {
            this.wanIp = wanIp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);

            return super.marshall();
        }
    }

    public static class MIEOnServiceType extends HPMarshaller {
        public final int evtType = 0x135;

        private int type;

        public MIEOnServiceType(int type) {
            this.type = type;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(type);
            return super.marshall();
        }
    }

    public static class MIEGetRunningData extends HPMarshaller {
        public final int evtType = 0x147;
        private long streamId;
        private int configKey;

        public MIEGetRunningData(long streamId, int configKey) {
            // The constructor takes streamId first, but marshall() writes configKey first.
            this.configKey = configKey;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // configKey (32-bit) is written before streamId (64-bit). Swapping them changes the
            // layout even though the byte count stays the same.
            pushInt(configKey);
            // streamId goes last for this event, although most other events here put it directly
            // after the code.
            pushInt64(streamId);

            return super.marshall();
        }
    }

    public static class MIESetAudioConfig extends HPMarshaller {
        public final int evtType = 0x130;

        private int configKey;
        private int configVal;


        public MIESetAudioConfig(int configKey, int configVal) {
            this.configKey = configKey;
            this.configVal = configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(configVal);

            return super.marshall();
        }

    }

    public static class MIESetVideoConfig extends HPMarshaller {
        public final int evtType = 0x12f;

        private int appId;
        private int configKey;
        private int configVal;

        public MIESetVideoConfig(int appId, int configKey, int configVal) {
            this.appId = appId;
            this.configKey = configKey;
            this.configVal = configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Unlike the audio config event, the video config event carries appId ahead of the
            // key/value pair.
            pushInt(appId);
            pushInt(configKey);
            pushInt(configVal);

            return super.marshall();
        }

    }

    public static class MIEAddRenderFrameBuffer extends HPMarshaller {
        public final int evtType = 0x12d;

        private long renderFrameBufferCtx;

        public MIEAddRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The context value is passed through as a 64-bit int. The add and remove events share
            // this layout and differ only in their code.
            pushInt64(renderFrameBufferCtx);

            return super.marshall();
        }

    }

    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {
        public final int evtType = 0x12e;

        private long renderFrameBufferCtx;

        public MIERemoveRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);

            return super.marshall();
        }

    }

    public static class MIESetWaterMark extends HPMarshaller {
        public final int evtType = 0xc9;

        private byte[] data;
        private int width;
        private int height;
        private int nOffsetX;
        private int nOffsetY;
        private int OrigType;

        /**
         * data is kept as the caller's array and read when marshall() runs.
         */
        public MIESetWaterMark(byte[] data, int width, int height, int nOffsetX, int nOffsetY, int origType) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.nOffsetX = nOffsetX;
            this.nOffsetY = nOffsetY;
            this.OrigType = origType;
        }

        @Override
        public byte[] marshall() {
            // The image bytes are written before the size, offset and type ints.
            pushInt(evtType);
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);
            return super.marshall();
        }
    }

    public static class MIEVideoLiveOpen extends HPMarshaller {
        public final int evtType = 0xca;

        private int videoWidth;
        private int videoHeight;
        private int frameRate;
        private int bitrate;
        private int encodePreset;
        private int captureVideoOrientation;
        private int encodeRotation;
        private int recordQuality;
        private long viewCtx;
        private int cameraType;
        private long streamId;

        /**
         * Uses the fixed defaults below for capture and encoding: 640x480 at 15 fps, bitrate 800,
         * preset 0, no orientation or rotation. Only quality, view, camera and stream come from
         * the caller.
         */
        public MIEVideoLiveOpen(int recordQuality, long viewCtx, int cameraType, long streamId) {
            // default capture and encode parameters
            this.videoWidth = 640;
            this.videoHeight = 480;
            this.frameRate = 15;
            this.bitrate = 800;
            this.encodePreset = 0;
            this.captureVideoOrientation = 0;
            this.encodeRotation = 0;
            this.recordQuality = recordQuality;
            this.viewCtx = viewCtx;
            this.cameraType = cameraType;
            this.streamId = streamId;
        }

        public MIEVideoLiveOpen(long viewCtx, int videoWidth, int videoHeight, int frameRate, int bitrate,
                                int encodePreset, int captureVideoOrientation, int cameraType, int encodeRotation,
                                long streamId) {
            // This constructor always sends recordQuality 4. Only the first constructor lets the
            // caller choose it.
            this.recordQuality = 4;
            this.viewCtx = viewCtx;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset = encodePreset;
            this.captureVideoOrientation = captureVideoOrientation;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // recordQuality and viewCtx are written first, ahead of the size fields, and
            // cameraType is written before encodeRotation. This differs from the second
            // constructor's parameter order, so keep the push order when adding fields.
            pushInt(recordQuality);
            pushInt64(viewCtx);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt(encodePreset);
            pushInt(captureVideoOrientation);
            pushInt(cameraType);
            pushInt(encodeRotation);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIERawVideoLiveStart extends HPMarshaller {
        public final int evtType = 0x0d4;

        private int appId;
        private long streamId;
        private int width;
        private int height;
        private int fps;
        private int kbps;
        private int isHard;
        private int isHEVC;
        private int isLowDelay;

        public MIERawVideoLiveStart(int appId, long streamId, int width, int height, int fps, int kbps, int
                isHard, int isHEVC, int isLowDelay) {
            this.appId = appId;
            this.streamId = streamId;
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.kbps = kbps;
            this.isHard = isHard;
            this.isHEVC = isHEVC;
            this.isLowDelay = isLowDelay;
        }

        @Override
        public byte[] marshall() {
            // All flags here are sent as ints, not booleans. isHard, isHEVC and isLowDelay are
            // written last, in that order.
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushInt(width);
            pushInt(height);
            pushInt(fps);
            pushInt(kbps);
            pushInt(isHard);
            pushInt(isHEVC);
            pushInt(isLowDelay);
            return super.marshall();
        }
    }

    public static class MIERawVideoLiveStop extends HPMarshaller {
        public final int evtType = 0x0d5;

        private int appId;
        private long streamId;

        public MIERawVideoLiveStop(int appId, long streamId) {
            this.appId = appId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);

            return super.marshall();
        }
    }

    public static class MIEVideoLiveStart extends HPMarshaller {
        public final int evtType = 0x0cc;

        private int appId;
        private long streamId;

        public MIEVideoLiveStart(int appId, long streamId) {
            this.appId = appId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);

            return super.marshall();
        }

    }

    public static class MIEVideoLiveStop extends HPMarshaller {
        public final int evtType = 0x0cd;

        private int appId;
        private long streamId;

        public MIEVideoLiveStop(int appId, long streamId) {
            this.appId = appId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);

            return super.marshall();
        }
    }

    public static class MIESwitchCamera extends HPMarshaller {
        public final int evtType = 0x0ce;

        private boolean frontCamera;

        public MIESwitchCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(frontCamera);
            return super.marshall();
        }
    }

    public static class MIESetCameraTouchMode extends HPMarshaller {
        public final int evtType = 0x0cf;

        private int touchMode;

        public MIESetCameraTouchMode(int mode) {
            this.touchMode = mode;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(touchMode);
            return super.marshall();
        }
    }

    public static class MIESignal2Media extends HPMarshaller {
        public final int evtType = 0xd0;

        private int msgId;
        private byte[] data;

        public MIESignal2Media(int msgId, byte[] data) {
            this.msgId = msgId;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            // msgId comes before the data bytes.
            pushInt(evtType);
            pushInt(msgId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEChangeCodeRate extends HPMarshaller {
        public final int evtType = 0xd1;

        private int codeRate;
        private int appid;

        public MIEChangeCodeRate(int codeRate, int appid) {
            this.codeRate = codeRate;
            this.appid = appid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // codeRate is written before appid, the reverse of the login event, where appid comes
            // right after the code.
            pushInt(codeRate);
            pushInt(appid);
            return super.marshall();
        }
    }


    public static class MIESignalBroadcast extends HPMarshaller {
        public final int evtType = 0xd2;

        private byte[] data;

        public MIESignalBroadcast(byte[] data) {
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            // The payload is only the code and the data bytes.
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEVideoEncoderStatistic extends HPMarshaller {
        public final int evtType = 0x21c;

        private long streamId;
        private Map<String, String> dimensions;
        private Map<String, Long> fields;

        public MIEVideoEncoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }

        /**
         * This layout is shared with the decoder and render statistic events, which differ only in
         * their event code. The value class passed to pushMap tells the marshaller how to write
         * the map values: strings for dimensions, longs for fields.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            // dimensions is always written before fields.
            pushMap(dimensions, String.class);
            pushMap(fields, Long.class);
            return super.marshall();
        }
    }

    public static class MIEVideoDecoderStatistic extends HPMarshaller {
        public final int evtType = 0x21d;

        private long streamId;
        private Map<String, String> dimensions;
        private Map<String, Long> fields;

        public MIEVideoDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushMap(dimensions, String.class);
            pushMap(fields, Long.class);
            return super.marshall();
        }
    }

    public static class MIEVideoRenderStatistic extends HPMarshaller {
        public final int evtType = 0x21e;

        private long streamId;
        private Map<String, String> dimensions;
        private Map<String, Long> fields;

        public MIEVideoRenderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushMap(dimensions, String.class);
            pushMap(fields, Long.class);
            return super.marshall();
        }
    }
}
