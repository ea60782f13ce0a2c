package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;

// Marshaller classes for media invoke events and the static factory methods that build a
// MediaInvokeEvent from them.
public class MediaInvoke {

    /**
     * Event handed to the media layer: a numeric event code plus its serialized payload.
     */
    public static class MediaInvokeEvent {
        /**
         * Stays zero until a factory assigns the code. Each factory below sets it before
         * marshalling, so the exception log can always report it.
         */
        public int evtType = 0;
        /**
         * Starts as a one-element array, so events built without a payload
         * (getActuallyBitrateInfo, isMicphoneOpenedInfo) still carry non-null data.
         */
        public byte[] data = new byte[1];
    }

    /**
     * Request for the live bitrate. The payload is only the event code, with no arguments.
     */
    public static class MIEGetActuallyBitrate extends HPMarshaller {
        /**
         * Holds the same value that marshall() pushes. Changing one without the other makes the
         * declared type disagree with the bytes sent.
         */
        public final int evtType = 409;

        @Override
        public byte[] marshall() {
            // The event code is always the first field written, ahead of any arguments.
            pushInt(409L);
            return super.marshall();
        }
    }

    /**
     * Request for the live frame rate. Like the bitrate request, the payload is only the code.
     */
    public static class MIEGetActuallyFps extends HPMarshaller {
        public final int evtType = 410;

        @Override
        public byte[] marshall() {
            pushInt(410L);
            return super.marshall();
        }
    }

    /**
     * Asks for a key frame on one stream. The payload is the code followed by the stream id.
     */
    public static class MIEForceKeyFrame extends HPMarshaller {
        public final int evtType = 459;
        public long streamId;

        public MIEForceKeyFrame(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            // Field order is the wire layout: code first, then streamId as a 64-bit value. The
            // reader depends on this order.
            pushInt(459L);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Looks up an integer config entry. The default value travels with the key in the same
     * request.
     */
    public static class MIEGetCommonConfig extends HPMarshaller {
        public final int evtType = 306;
        private int configKey;
        private int defaultVal;

        public MIEGetCommonConfig(int configKey, int defaultVal) {
            this.configKey = configKey;
            this.defaultVal = defaultVal;
        }

        @Override
        public byte[] marshall() {
            // The order is code, key, default. Swapping the last two would still marshal, but each
            // value would land in the other's slot.
            pushInt(306L);
            pushInt(configKey);
            pushInt(defaultVal);
            return super.marshall();
        }
    }

    /**
     * Payload order: code, appId, 64-bit streamId, then autoFlag, fpsSwitchCnt and dstFps.
     */
    public static class MIEGetAutoStaticsData extends HPMarshaller {
        public final int evtType = 214;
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
            // streamId is the only 64-bit field here. It sits between appId and the three trailing
            // ints, so moving it shifts every field after it.
            pushInt(214L);
            pushInt(appId);
            pushInt64(streamId);
            pushInt(autoFlag);
            pushInt(fpsSwitchCnt);
            pushInt(dstFps);
            return super.marshall();
        }
    }

    /**
     * Switches delivery of decoded audio data on or off. The single flag follows the code.
     */
    public static class MIEEnableAudioDecodedDataback extends HPMarshaller {
        public final int evtType = 800;
        private boolean enable;

        public MIEEnableAudioDecodedDataback(boolean enable) {
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            // The flag is pushed as a boolean, not as an int.
            pushInt(800L);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * evtType is assigned in the constructor instead of inline, but it is always 504, the same
     * code marshall() pushes.
     */
    public static class MIEDownloadGetSchedule extends HPMarshaller {
        public final int evtType;
        private long streamId;
        private byte[] url;

        public MIEDownloadGetSchedule(long streamId, byte[] url) {
            this.evtType = 504;
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            // url is written as a byte array after the 64-bit stream id, so its length is part of
            // the payload.
            pushInt(504L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Three flags in a fixed order, then the presenter uid as a 64-bit value.
     */
    public static class MIEGetConfigP2pSupportType extends HPMarshaller {
        public final int evtType = 614;
        private boolean isFlac;
        private boolean isFreeData;
        private boolean isH265;
        private long presenterUid;

        public MIEGetConfigP2pSupportType(boolean isFlac, boolean isFreeData, boolean isH265, long presenterUid) {
            this.isFlac = isFlac;
            this.isFreeData = isFreeData;
            this.isH265 = isH265;
            this.presenterUid = presenterUid;
        }

        @Override
        public byte[] marshall() {
            // The booleans are positional. getConfigP2pSupportType passes its h265Allow argument
            // into the isH265 slot.
            pushInt(614L);
            pushBool(isFlac);
            pushBool(isFreeData);
            pushBool(isH265);
            pushInt64(presenterUid);
            return super.marshall();
        }
    }

    /**
     * Carries one stream id after the code.
     */
    public static class MIEGetAntiCodeByStreamId extends HPMarshaller {
        public final int evtType = 615;
        private long streamId;

        public MIEGetAntiCodeByStreamId(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(615L);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * The field is spelled evtTpye and is package-private. It holds 1001, the same code marshall()
     * pushes.
     */
    public static class MIEEnableCommonPorts extends HPMarshaller {
        final int evtTpye = 1001;
        private long streamId;
        private Map<Integer, Integer> ports;

        public MIEEnableCommonPorts(long streamId, Map<Integer, Integer> ports) {
            this.streamId = streamId;
            this.ports = ports;
        }

        @Override
        public byte[] marshall() {
            pushInt(1001L);
            pushInt64(streamId);
            // The map is written after the stream id. Its values are marshalled as Integer,
            // matching the declared Map<Integer, Integer>.
            pushMap(ports, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Every factory follows one pattern: create the marshaller, set the event code, marshal into a
     * pooled 4096-byte buffer, release the buffer and return the event. Any exception is logged
     * with the event code and turned into a null return, so callers must check for null.
     */
    public static MediaInvokeEvent joinInfo(boolean isAudioOnly, long channelId, long subChannelId, int uid) {
        HPMarshaller pm = new MediaInvoke.MIEJoinChannel(isAudioOnly, channelId, subChannelId, uid);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 15;
        try {
            // The buffer has a capacity of 4096 and takes its memory from MediaByteBufferPool.
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            // The buffer is released only after the payload has been taken from it.
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            // Failure is reported as null, never as a partly filled event.
            return null;
        }
    }

    public static MediaInvokeEvent leaveAnchorRole(int appId, long channelId, String streamId, int presenterUid) {
        HPMarshaller pm = new MediaInvoke.MIELeaveAnchorRole(appId, channelId, streamId, presenterUid);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 18;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent joinLiveRoom(long channelId, long groupId, long presenterId, boolean isHasUnion) {
        HPMarshaller pm = new MediaInvoke.MIEJoinLiveRoom(channelId, groupId, presenterId, isHasUnion);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 360;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent leaveVideoStreamInfo(long channelId, long uid, String identity) {
        HPMarshaller pm = new MediaInvoke.MIELeaveStream(channelId, uid, identity);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 107;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent getVideoRenderPts(long channelId, boolean isCountVideoCode) {
        HPMarshaller pm = new MediaInvoke.MIEGetVideoRenderPts(channelId, isCountVideoCode);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 336;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    // 获取系统 tick
    public static MediaInvokeEvent getTickCount() {
        HPMarshaller pm = new MediaInvoke.MIEGetTickCount();
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 408;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //获取实时的码率
    public static MediaInvokeEvent getActuallyBitrate() {
        HPMarshaller pm = new MediaInvoke.MIEGetActuallyBitrate();
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 409;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //获取实时码率
    public static MediaInvokeEvent getActuallyBitrateInfo() {
        // Uses the same code, 409, as getActuallyBitrate, but marshals no payload. data keeps its
        // one-element default, and this method never returns null.
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 409;
        return me;
    }

    //获取实时 fps
    public static MediaInvokeEvent getActuallyFps() {
        HPMarshaller pm = new MediaInvoke.MIEGetActuallyFps();
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 410;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent isChannelVoiceEnabledInfo(){
        HPMarshaller pm = new MediaInvoke.MIEIsVoiceEnabled();
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 7;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //麦克风是否打开
    public static MediaInvokeEvent isMicphoneOpenedInfo() {
        // Sets only code 10 and keeps the default data. Like getActuallyBitrateInfo, it never
        // returns null.
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 10;
        return me;
    }

    public static MediaInvokeEvent getStreamID(int appId, long channelId, int pId, Map<String, String> params) {
        HPMarshaller pm = new MediaInvoke.MIEGetStreamID(appId, channelId, pId, params);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 444;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //强制发送 i 帧
    public static MediaInvokeEvent forceKeyFrame(long streamId) {
        HPMarshaller pm = new MediaInvoke.MIEForceKeyFrame(streamId);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 459;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            // This is the only factory that also logs its argument, so a failure can be traced to
            // the stream it targeted.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType + " streamId:" + streamId);
            return null;
        }
    }

    public static MediaInvokeEvent getMediaProxy(long streamId, long presenterId, HYConstant.HYVoiceRoomLoginConfig loginConfig) {
        HPMarshaller pm = new MediaInvoke.MIEGetMediaProxy(streamId, presenterId, loginConfig);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 523;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //创建文件下载设备
    public static MediaInvokeEvent initDownload(byte[] id) {
        HPMarshaller pm = new MediaInvoke.MIEInitDownload(id);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 500;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //获取文件下载的状态
    public static MediaInvokeEvent getDownloadState(long streamId, byte[] id) {
        HPMarshaller pm = new MediaInvoke.MIEDownloadGetState(streamId, id);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 504;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //获取文件下载的大小和当前进度
    public static MediaInvokeEvent getDownloadSchedule(long streamId, byte[] id) {
        HPMarshaller pm = new MediaInvoke.MIEDownloadGetSchedule(streamId, id);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 505;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent leaveLiveRoom(long channelId) {
        HPMarshaller pm = new MediaInvoke.MIELeaveLiveRoom(channelId);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 361;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent leaveMediaProxy(long lineId, long uid) {
        HPMarshaller pm = new MediaInvoke.MIELeaveMediaProxy(lineId, uid);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 524;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    //获取实时自动统计数据
    public static MediaInvokeEvent getAutoStaticsData(int appId, long streamId, int autoFlag, int fpsSwitchCnt, int dstFps) {
        HPMarshaller pm = new MediaInvoke.MIEGetAutoStaticsData(appId, streamId, autoFlag, fpsSwitchCnt, dstFps);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 214;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent getRunningData(long id, int mask) {
        HPMarshaller pm = new MediaInvoke.MIEGetRunningData(id, mask);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 327;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent getCommonConfigInfo(int configKey, int configDefVal) {
        HPMarshaller pm = new MediaInvoke.MIEGetCommonConfig(configKey, configDefVal);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 306;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    /**
     * h265Allow is passed into the marshaller's isH265 position, the third boolean.
     */
    public static MediaInvokeEvent getConfigP2pSupportType(boolean isFlac, boolean isFreeData, boolean h265Allow, long presenterUid) {
        HPMarshaller pm = new MediaInvoke.MIEGetConfigP2pSupportType(isFlac, isFreeData, h265Allow, presenterUid);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 614;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent getAntiCodeByStreamId(long streamId) {
        HPMarshaller pm = new MediaInvoke.MIEGetAntiCodeByStreamId(streamId);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 615;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent getTrickBitRate(long presenterUid, int bitRateLevel, int channelCount) {
        HPMarshaller pm = new MediaInvoke.MIEGetTrickBitRate(presenterUid, bitRateLevel, channelCount);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 621;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent getPlayCodeRate(long streamId, byte[] url) {
        HPMarshaller pm = new MediaInvoke.MIEGetPlayCodeRate(streamId, url);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 508;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    /**
     * 获取预加载播放相关参数
     */
    public static MediaInvokeEvent getPreloadParams(int type) {
        HPMarshaller pm = new MediaInvoke.MIEGetPreloadParams(type);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 1205;
        // Logged before marshalling, so the requested type appears in the log even when
        // marshalling then fails.
        YCLog.info("MeidaSdk", "getPreloadParams:" + type);
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent enableCommonPorts(long streamId, Map<Integer, Integer> port) {
        // The port map goes unchanged to MIEEnableCommonPorts, which writes it after the stream
        // id.
        HPMarshaller pm = new MediaInvoke.MIEEnableCommonPorts(streamId, port);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 1001;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent enalbeAudioDecodedDataBack(boolean isEable) {
        HPMarshaller pm = new MediaInvoke.MIEEnableAudioDecodedDataback(isEable);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 800;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }


    public static MediaInvokeEvent enhanceReport(long lineId, String streamType, String typeKey, String typeValue,
                                                 int statType, int dataType, int reportTime, int reportType, int level) {
        HPMarshaller pm = new MediaInvoke.MIEEnhanceReport(lineId, streamType, typeKey, typeValue, statType, dataType,
                reportTime, reportType, level);
        MediaInvoke.MediaInvokeEvent me = new MediaInvoke.MediaInvokeEvent();
        me.evtType = 215;
        try {
            MshBuffer outbuf = new MshBuffer(4096, MediaByteBufferPool.get());
            byte[] evtData = app.sellalor.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

}
