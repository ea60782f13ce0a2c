package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;
import java.util.Vector;
import java.util.HashMap;
import java.util.List;
import com.dallevex.sdk.api.HYLivePlayer;
import java.util.ArrayList;
import app.render7.VideoRenderItem;
import java.nio.ByteBuffer;

public class MediaInvoke {

    /**
     * Payload for event 1101: the event type, then the stream id. QuitCommonGroup stamps the same
     * 1101 on the outer event, so both numbers must change together.
     */
    public static class MIEQuitCommonGroup extends HPMarshaller {
        final int evtTpye = 1101;
        private long streamId;

        public MIEQuitCommonGroup(long streamId) {
            this.streamId = streamId;
        }

        /**
         * The push order is the wire layout: event type first, then the fields in this exact
         * order. super.marshall() comes last so that it runs after every push.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 1100: event type, stream id, room id. It has the same shape as
     * MIEJoinGroup (550) and differs only in the type number.
     */
    public static class MIEJoinCommonGroup extends HPMarshaller {
        final int evtTpye = 1100;
        private String roomId;
        private long streamId;

        public MIEJoinCommonGroup(long streamId, String roomId) {
            this.roomId = roomId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt64(streamId);
            // The room id follows the stream id. A receiver reading the fixed-width stream id
            // first depends on this order.
            pushString16(roomId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 580: event type, stream id, message type, then the text.
     * SendStructuredMessage stamps the same 580.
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

    /**
     * Payload for event 557: event type, stream id, the int key, then the text. The int key comes
     * before the string.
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
     * Payload for event 555. It has the same layout as MIEQuitCommonGroup; only the type number
     * (555 vs 1101) tells them apart.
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
     * Payload for event 551. It carries no stream id, only the event type and the rtt value as an
     * int.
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

    /**
     * Payload for event 550: event type, stream id, room id. JoinGroup stamps the same 550.
     */
    public static class MIEJoinGroup extends HPMarshaller {
        final int evtTpye = 550;
        private String roomId;
        private long streamId;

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
     * Unlike the other payloads, the key is pushed before the number, with pushBytes32 rather than
     * pushString16. The factory GetCapacities stamps the same 556 on the outer event.
     */
    public static class MIEGetCapacities extends HPMarshaller {
        public final int evtType = 556;
        private long defaultValue;
        private String key;

        public MIEGetCapacities(long defaultValue, String key) {
            this.defaultValue = defaultValue;
            this.key = key;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // getBytes() uses the platform default charset, so a non-ASCII key can encode
            // differently across devices. A null key throws NullPointerException here.
            pushBytes32(key.getBytes());
            pushInt64(defaultValue);
            return super.marshall();
        }
    }

    /**
     * The wire order is paramsType then streamId, the reverse of the constructor's argument order.
     * Keep it when editing either side.
     */
    public static class MIEGetRecordParams extends HPMarshaller {
        public final int evtType = 511;
        private int paramsType;
        private long streamId;

        public MIEGetRecordParams(long streamId, int paramsType) {
            this.paramsType = paramsType;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // paramsType is pushed before streamId on purpose. Swapping these two pushes changes
            // the layout the receiver reads.
            pushInt(paramsType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 21: event type, sid as a 64-bit value, then state as an int.
     */
    public static class MIEAPStateNotify extends HPMarshaller {
        public final int evtType = 21;
        private long sid;
        private int state;

        public MIEAPStateNotify(long sid, int state) {
            this.sid = sid;
            this.state = state;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(state);
            return super.marshall();
        }
    }

    /**
     * Payload for event 324: the event type followed by the whole map.
     */
    public static class MIESetExtraMetaData extends HPMarshaller {
        public final int evtType = 324;
        public Map<Byte, Integer> metaDatas;

        public MIESetExtraMetaData(Map<Byte, Integer> metaDatas) {
            this.metaDatas = metaDatas;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Integer.class names the value type of the map, whose keys are Byte. Entry order
            // follows the map's own iteration order, so a map without a fixed order may marshal
            // its entries in any order.
            pushMap(metaDatas, Integer.class);
            return super.marshall();
        }
    }

    // Event type together with its marshalled payload.
    public static class MediaInvokeEvent {
        /**
         * These defaults are never sent from the shown factories. Each factory sets evtType before
         * marshalling and either fills data or returns null.
         */
        public int evtType = 0;
        public byte[] data = new byte[1];

        public MediaInvokeEvent() {
            // Data starts as a one-element array rather than null. An event built without a
            // payload, such as the one from onServiceLinkConnectedInfo, still carries a non-null
            // array of length 1.
            this.data = new byte[1];
        }
    }

    public static MediaInvokeEvent APStateNotify(long sid, int state) {
        MIEAPStateNotify marshaller = new MIEAPStateNotify(sid, state);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        // The type is set before the try so the failure log can name it. It must equal evtType in
        // MIEAPStateNotify (21), or the outer type and the type written first in the payload
        // disagree.
        evt.evtType = 21;
        try {
            // Every factory here follows this pattern. It takes a 4096-byte buffer from
            // MediaByteBufferPool, stores the bytes from HPmarshall in evt.data, then calls
            // freeBuffer. Any Exception along the way is logged with the event type and turns into
            // a null return, so callers must check for null before sending.
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 556; see MIEGetCapacities for the key-before-number layout.
     */
    public static MediaInvokeEvent GetCapacities(long defaultValue, String key) {
        MIEGetCapacities marshaller = new MIEGetCapacities(defaultValue, key);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 556;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 511. The arguments are passed in constructor order; the marshaller reorders
     * them on the wire.
     */
    public static MediaInvokeEvent GetRecordParams(long streamId, int paramsType) {
        MIEGetRecordParams marshaller = new MIEGetRecordParams(streamId, paramsType);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 511;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 1100. The marshaller writes stream id then room id, matching JoinGroup's layout
     * under a different type.
     */
    public static MediaInvokeEvent JoinCommonGroup(long streamId, String roomId) {
        MIEJoinCommonGroup marshaller = new MIEJoinCommonGroup(streamId, roomId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 1100;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 550, the counterpart of QuitGroup (555).
     */
    public static MediaInvokeEvent JoinGroup(long streamId, String roomId) {
        MIEJoinGroup marshaller = new MIEJoinGroup(streamId, roomId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 550;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    public static MediaInvokeEvent MosaicVideoStatics(long streamType, int channelId, long visitId1, long visitId2, long xpSubChannelId, Vector<Integer> streamIDs) {
        MIEMosaicVideoStatics marshaller = new MIEMosaicVideoStatics(streamType, channelId, visitId1, visitId2, xpSubChannelId, streamIDs);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 581;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 1101, the counterpart of JoinCommonGroup (1100).
     */
    public static MediaInvokeEvent QuitCommonGroup(long streamId) {
        MIEQuitCommonGroup marshaller = new MIEQuitCommonGroup(streamId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 1101;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 555. Only the type number separates it from QuitCommonGroup.
     */
    public static MediaInvokeEvent QuitGroup(long streamId) {
        MIEQuitGroup marshaller = new MIEQuitGroup(streamId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 555;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    public static MediaInvokeEvent ReportSetConfigInfo(long streamId, int key, String infoStr) {
        MIEReportSetConfigInfo marshaller = new MIEReportSetConfigInfo(streamId, key, infoStr);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 557;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 552. The stream id and the six stats are handed on in the order received.
     */
    public static MediaInvokeEvent ReportSignalStreamStat(long streamId, long statA, long statB, long statC, long statD, long statE, long statF) {
        MIEReportSignalStreamStat marshaller = new MIEReportSignalStreamStat(streamId, statA, statB, statC, statD, statE, statF);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 552;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 580. The message type and text are passed through unchanged.
     */
    public static MediaInvokeEvent SendStructuredMessage(long streamId, int type, String data) {
        MIESendStructuredMessage marshaller = new MIESendStructuredMessage(streamId, type, data);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 580;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 324. The map is passed by reference to the marshaller and read when marshalling
     * runs.
     */
    public static MediaInvokeEvent SetExtraMetaData(Map<Byte, Integer> metaDatas) {
        MIESetExtraMetaData marshaller = new MIESetExtraMetaData(metaDatas);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 324;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 551 from a single int.
     */
    public static MediaInvokeEvent SetPingGatewayRtt(int rtt) {
        MIESetPingGatewayRtt marshaller = new MIESetPingGatewayRtt(rtt);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 551;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    public static MediaInvokeEvent SetSubscribeStream(long streamId, boolean videoSubscribed, boolean audioSubscribed) {
        MIESetSubscribeStream marshaller = new MIESetSubscribeStream(streamId, videoSubscribed, audioSubscribed);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 535;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    public static MediaInvokeEvent UpdatePvAbTestConfig(Map<String, String> config) {
        MIEUpdatePvAbTestConfig marshaller = new MIEUpdatePvAbTestConfig(config);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 623;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 1200. The log line runs before marshalling, so it appears even when marshalling
     * later fails and null is returned.
     */
    public static MediaInvokeEvent addPreload(int preloadType, byte[] preloadUrl, int preloadUrlLength, byte[] header, Map<String, String> headers, long streamId, HyVodPlayerTsInfo ts, int index, boolean isNeedShift, long pts, boolean isCacheFile) {
        MIEAddPreload marshaller = new MIEAddPreload(preloadType, preloadUrl, preloadUrlLength, header, headers, streamId, ts, index, isNeedShift, pts, isCacheFile);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 1200;
        YCLog.info("MeidaSdk", "addPreload:" + preloadUrl.toString());
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 301 from one callback id.
     */
    public static MediaInvokeEvent addRenderFrameBufferInfo(long callbackId) {
        MIEAddRenderFrameBuffer marshaller = new MIEAddRenderFrameBuffer(callbackId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 301;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 602 from an app id and its info text.
     */
    public static MediaInvokeEvent changeAppIdTo(int appId, String appInfo) {
        MIEChangeAppIdTo marshaller = new MIEChangeAppIdTo(appId, appInfo);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 602;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 209 from a type and a rate index.
     */
    public static MediaInvokeEvent changeCodeRateInfo(int type, int rateIndex) {
        MIEChangeCodeRate marshaller = new MIEChangeCodeRate(type, rateIndex);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 209;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 5 with the source and target sub-channel, in that argument order.
     */
    public static MediaInvokeEvent changeSubChannelInfo(long fromSubChannel, long toSubChannel) {
        MIEChangeSubChannel marshaller = new MIEChangeSubChannel(fromSubChannel, toSubChannel);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 5;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 9 for one stream id.
     */
    public static MediaInvokeEvent closeMicphoneInfo(long streamId) {
        MIECloseMicrophone marshaller = new MIECloseMicrophone(streamId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 9;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 104 from the two visit ids, in argument order.
     */
    public static MediaInvokeEvent closeVideoStreamInfo(long visitId1, long visitId2) {
        MIECloseStream marshaller = new MIECloseStream(visitId1, visitId2);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 104;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 462 from a modify request.
     */
    public static MediaInvokeEvent cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq) {
        MIECloudStreamTaskReq marshaller = new MIECloudStreamTaskReq(cloudStreamTaskModifyReq);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 462;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 484, a separate type from cloudStreamTaskModify (462).
     */
    public static MediaInvokeEvent cloudStreamTaskModifyCommon(HYConstant.CloudStreamTaskModifyCommonReq cloudStreamTaskModifyCommonReq) {
        MIECloudStreamTaskCommonReq marshaller = new MIECloudStreamTaskCommonReq(cloudStreamTaskModifyCommonReq);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 484;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 437. The standard deviation is passed as a double alongside three 64-bit
     * values.
     */
    public static MediaInvokeEvent coefficientOfVariationOfRenderIntervalEvent(long streamId,long embedFrame,long nonEmbedFrame,double intervalStdDev) {
        MIECoefficientOfVariationOfRenderIntervalEvent marshaller = new MIECoefficientOfVariationOfRenderIntervalEvent(streamId,embedFrame,nonEmbedFrame,intervalStdDev);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 437;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 1 from scene, role, client info, monitor info and the text value.
     */
    public static MediaInvokeEvent createInfo(int sceneType, int roleType, HYConstant.SignalClientInfo clientInfo, HYConstant.MonitorReportInfo monitorReportInfo, String arValue) {
        MIECreate marshaller = new MIECreate(sceneType, roleType, clientInfo, monitorReportInfo, arValue);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 1;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 503 for one download id plus extra bytes.
     */
    public static MediaInvokeEvent deleteDownload(long downloadId, byte[] extra) {
        MIEDeleteDownload marshaller = new MIEDeleteDownload(downloadId, extra);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 503;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
    }

    /**
     * Builds event 17 from a single diagnose type.
     */
    public static MediaInvokeEvent diagnoseAudioIssueInfo(int type) {
        MIEAudioDiagnose marshaller = new MIEAudioDiagnose(type);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 17;
        try {
            MshBuffer buf = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = marshaller.HPmarshall(buf);
            buf.freeBuffer();
        } catch(Exception e) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + evt.evtType);
            return null;
        }
        return evt;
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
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
            byte[] evtData = pm.HPmarshall(outbuf);
            me.data = evtData;
            outbuf.freeBuffer();
            return me;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + me.evtType);
            return null;
        }
    }

    /**
     * Every factory below follows one pattern. It builds the marshaller outside the try and sets
     * evtType before the try, so the catch can log it. It then serializes into a pooled 4096-byte
     * MshBuffer, releases the buffer and returns the event. Any exception during serialization is
     * logged and becomes a null return, so callers must check for null before using the result.
     */
    public static MediaInvokeEvent loginInfo(int appType, long uid, long sid, int clientType, int netType, int terminal, long yyAuthCookieUid, byte[] mediaSessionKey, long originUid, long originSid) {
        MIELogin marshaller = new MIELogin(appType, uid, sid, clientType, netType, terminal, yyAuthCookieUid, mediaSessionKey, originUid, originSid);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 12;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            // The release comes after HPmarshall has returned the payload. Keep that order in
            // every factory, so the buffer is never released while serialization still uses it.
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            // Only the event type is logged here. The exception itself is dropped, and the caller
            // sees nothing but the null.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent media2SignalPingRes(int type, long sid, long uid, long seq, long sendTs) {
        MIEMedia2SignalPingRes marshaller = new MIEMedia2SignalPingRes(type, sid, uid, seq, sendTs);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 424;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent muteAllUser(long roomId, boolean mute) {
        MIEMuteAllUser marshaller = new MIEMuteAllUser(roomId, mute);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 526 must equal MIEMuteAllUser.evtType, because the marshaller also writes its own
        // constant into the payload. Change both together.
        mediaInvokeEvent.evtType = 526;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent muteAudioFrames(long streamId, long beginDts, long endDts, HYMedia.MuteDtsType muteDtsType, HashMap<String, String> misc) {
        MIEMuteAudioFrames marshaller = new MIEMuteAudioFrames(streamId, beginDts, endDts, muteDtsType, misc);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 553 must equal MIEMuteAudioFrames.evtType, which is written at the head of the payload.
        mediaInvokeEvent.evtType = 553;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent muteMic(boolean mute) {
        MIEMuteMic marshaller = new MIEMuteMic(mute);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 529 must equal MIEMuteMic.evtType.
        mediaInvokeEvent.evtType = 529;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent muteSpecificUser(long roomId, long uid, long sessionId, boolean mute) {
        MIEMuteSpecificUser marshaller = new MIEMuteSpecificUser(roomId, uid, sessionId, mute);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 525 must equal MIEMuteSpecificUser.evtType.
        mediaInvokeEvent.evtType = 525;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent notifyAutoSwitchOpen(long streamId, int openStatus) {
        MIENotifyAutoSwitchOpen marshaller = new MIENotifyAutoSwitchOpen(streamId, openStatus);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 619 must equal MIENotifyAutoSwitchOpen.evtType.
        mediaInvokeEvent.evtType = 619;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent notifyPlayStatusInfo(long groupId, long streamId, int status) {
        MIENotifyPlayStatus marshaller = new MIENotifyPlayStatus(groupId, streamId, status);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 311 must equal MIENotifyPlayStatus.evtType.
        mediaInvokeEvent.evtType = 311;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent notifyRenderMosaicStatus(long streamId, boolean isEnd) {
        MIENotifyRenderMosaicStatus marshaller = new MIENotifyRenderMosaicStatus(streamId, isEnd);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 627 must equal MIENotifyRenderMosaicStatus.evtType.
        mediaInvokeEvent.evtType = 627;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent notifyRenderStart(long streamId) {
        MIENotifyRenderStart marshaller = new MIENotifyRenderStart(streamId);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 616 must equal MIENotifyRenderStart.evtType.
        mediaInvokeEvent.evtType = 616;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent onExternalRender(long streamId, int frameId, boolean isVideo) {
        MIEOnExternalRender marshaller = new MIEOnExternalRender(streamId, frameId, isVideo);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        // 26 matches MIEOnExternalRender.extType, but that marshaller does not write its type into
        // the payload. Here the number travels only in evtType.
        mediaInvokeEvent.evtType = 26;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent onNetworkStateChangeInfo(int netStatus) {
        MIEOnNetworkStateChange marshaller = new MIEOnNetworkStateChange(netStatus);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 307;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent onProtoLinkConnectedInfo(int status) {
        MIEOnProtoLinkConnected marshaller = new MIEOnProtoLinkConnected(status);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 308;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent onReportDownloadMeasure(int measure) {
        MIEReportDownloadMeasure marshaller = new MIEReportDownloadMeasure(measure);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 561;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    /**
     * No marshaller and no try. The event goes out with type 310 and the default one-element data
     * array.
     */
    public static MediaInvokeEvent onServiceLinkConnectedInfo() {
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 310;
        return mediaInvokeEvent;
    }

    public static MediaInvokeEvent onServiceTypeInfo(int serviceType) {
        MIEOnServiceType marshaller = new MIEOnServiceType(serviceType);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 309;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent openAudioUploadChannel(long uid, boolean open) {
        MIEOpenAudioUploadChannel marshaller = new MIEOpenAudioUploadChannel(uid, open);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 527;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent openMicInfo(long uid) {
        MIEOpenMicrophone marshaller = new MIEOpenMicrophone(uid);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 8;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent openVideoStreamInfo(long userGroupId, long streamId) {
        MIEOpenStream stream = new MIEOpenStream(userGroupId, streamId);
        YCLog.info("MeidaSdk", "streamNotify, userGroupId:" + userGroupId + ", streamId:" + streamId);
        YCLog.info("MeidaSdk", "streamNotify 2, userGroupId:" + stream.userGroupId + ", streamId:" + stream.streamId);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 103;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = stream.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pauseAllPreload(boolean paused) {
        MIEPauseAllPreload marshaller = new MIEPauseAllPreload(paused);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 1206;
        // Logged before serializing, so the request shows in the log even when marshalling fails
        // and null is returned.
        YCLog.info("MeidaSdk", "pauseAllPreload: " + paused);
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pauseDownload(long taskId, byte[] accid, boolean pausedOrResumed, byte[] extra) {
        MIEPauseDownload marshaller = new MIEPauseDownload(taskId, accid, pausedOrResumed, extra);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 502;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pauseFileP2PReceive(long targetId, boolean pause) {
        MIEPauseFileP2PReceive marshaller = new MIEPauseFileP2PReceive(targetId, pause);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 634;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pausePreloadByUrl(boolean paused, byte[] url) {
        MIEPausePreloadByUrl marshaller = new MIEPausePreloadByUrl(paused, url);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 1207;
        // url must be non-null. It is dereferenced here, outside the try, so a null url throws
        // NullPointerException to the caller instead of producing the logged null return.
        YCLog.info("MeidaSdk", "pausePreloadByUrl: pause: " + paused + " url: " + url.toString());
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pauseVod(long type, boolean pause, long flv, byte[] extend, boolean autoSwitchVod) {
        MIEPauseVod marshaller = new MIEPauseVod(type, pause, flv, extend, autoSwitchVod);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 446;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent prepareInfo(long roomId, long startSessionId, long ownerSessionId, int mode, int flags, byte[] prepareFlag, int keyTime) {
        MIEPrepare marshaller = new MIEPrepare(roomId, startSessionId, ownerSessionId, mode, flags, prepareFlag, keyTime);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 3;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pushBitrate(long videoStreamId, int index) {
        MIEPushBitrate marshaller = new MIEPushBitrate(videoStreamId, index);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 413;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pushEncodedAudioData(long streamId, int codec, int sampleRate, int channels, byte[] data, long timestamp) {
        MIEPushEncodedAudioData marshaller = new MIEPushEncodedAudioData(streamId, codec, sampleRate, channels, data, timestamp);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 406;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pushEncodedVideoData(long streamId, int codec, int width, int height, int frameType, byte[] data, Map<Integer, Integer> extras, List<HYConstant.HYVDelayNodeInfo> delayNodes) {
        MIEPushEncodedVideoData marshaller = new MIEPushEncodedVideoData(streamId, codec, width, height, frameType, data, extras, delayNodes);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = 403;
        try {
            // This factory starts its buffer at 16384 bytes, four times the 4096 used elsewhere.
            // Its payload carries a whole encoded frame together with extras and delay nodes.
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            mediaInvokeEvent.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    /**
     * Payload order is int 526, int64 roomId, then bool mute. The order of the push calls in
     * marshall() is the wire order, not the field declaration order.
     */
    public static class MIEMuteAllUser extends HPMarshaller {

        public final int evtType;

        private boolean mMute;

        private long mRoomId;

        public MIEMuteAllUser(long roomId, boolean mMute) {
            this.evtType = 526;
            this.mRoomId = roomId;
            this.mMute = mMute;
        }

        @Override
        public byte[] marshall() {
            // The cast only widens the int constant to match pushInt's long parameter. The value
            // written is unchanged.
            this.pushInt((long) this.evtType);
            this.pushInt64(this.mRoomId);
            this.pushBool(this.mMute);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 553, int64 streamId, int64 beginDts, int64 endDts, int muteDtsType
     * ordinal, then misc as a string-valued map.
     */
    public static class MIEMuteAudioFrames extends HPMarshaller {

        public final int evtType;
        public final long streamId;
        public final long beginDts;
        public final long endDts;
        public final HYMedia.MuteDtsType muteDtsType;
        /**
         * Holds the caller's map itself, not a copy. Changes made to it before marshalling end up
         * in the payload.
         */
        public final HashMap<String, String> misc;

        public MIEMuteAudioFrames(long streamId, long beginDts, long endDts, HYMedia.MuteDtsType type, HashMap<String, String> misc) {
            this.evtType = 553;
            this.streamId = streamId;
            this.beginDts = beginDts;
            this.endDts = endDts;
            this.muteDtsType = type;
            this.misc = misc;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushInt64(this.streamId);
            this.pushInt64(this.beginDts);
            this.pushInt64(this.endDts);
            // The enum is sent by ordinal, so reordering or inserting constants in
            // HYMedia.MuteDtsType changes the number on the wire. muteDtsType must be non-null, or
            // this line throws.
            this.pushInt((long) this.muteDtsType.ordinal());
            this.pushHashMap(misc, String.class);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 529, then bool mute.
     */
    public static class MIEMuteMic extends HPMarshaller {

        public final int evtType;
        private boolean mMute;

        public MIEMuteMic(boolean mute) {
            this.evtType = 529;
            this.mMute = mute;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushBool(this.mMute);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 525, int64 roomId, int64 uid, int64 sessionId, then bool mute. The
     * factory passes arguments in the same order as this constructor, which keeps the three longs
     * from being swapped.
     */
    public static class MIEMuteSpecificUser extends HPMarshaller {

        public final int evtType;
        private boolean mMute;
        private long mRoomId;
        private long mUid;
        private long mSessionId;

        public MIEMuteSpecificUser(long roomId, long uid, long sessionId, boolean mMute) {
            this.evtType = 525;
            this.mRoomId = roomId;
            this.mUid = uid;
            this.mSessionId = sessionId;
            this.mMute = mMute;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushInt64(this.mRoomId);
            this.pushInt64(this.mUid);
            this.pushInt64(this.mSessionId);
            this.pushBool(this.mMute);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 619, int64 streamId, then int openStatus. The constructor takes
     * streamId first even though openStatus is declared first, and only marshall() decides the
     * wire order.
     */
    public static class MIENotifyAutoSwitchOpen extends HPMarshaller {

        public final int evtType;
        private int openStatus;
        private long streamId;

        public MIENotifyAutoSwitchOpen(long streamId, int openStatus) {
            this.evtType = 619;
            this.streamId = streamId;
            this.openStatus = openStatus;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushInt64(this.streamId);
            this.pushInt((long) this.openStatus);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 311, int64 groupId, int64 streamId, then int status. The declaration
     * order below differs, and only marshall() decides what the reader sees.
     */
    public static class MIENotifyPlayStatus extends HPMarshaller {

        public final int evtType;

        private int status;

        private long groupId;

        //视频流id
        private long streamId;

        public MIENotifyPlayStatus(long groupId, long streamId, int status) {
            this.evtType = 311;
            this.groupId = groupId;
            this.streamId = streamId;
            this.status = status;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushInt64(this.groupId);
            this.pushInt64(this.streamId);
            this.pushInt((long) this.status);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 627, int64 streamId, then bool isEnd.
     */
    public static class MIENotifyRenderMosaicStatus extends HPMarshaller {

        public final int evtType;
        //是否结束
        private boolean isEnd;

        //视频流id
        private long streamId;

        public MIENotifyRenderMosaicStatus(long streamId, boolean isEnd) {
            this.evtType = 627;
            this.streamId = streamId;
            this.isEnd = isEnd;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushInt64(this.streamId);
            this.pushBool(this.isEnd);
            return super.marshall();
        }
    }

    /**
     * Payload order is int 616, then int64 streamId.
     */
    public static class MIENotifyRenderStart extends HPMarshaller {

        public final int evtType;
        //视频流id
        private long streamId;

        public MIENotifyRenderStart(long streamId) {
            this.evtType = 616;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            this.pushInt((long) this.evtType);
            this.pushInt64(this.streamId);
            return super.marshall();
        }
    }

    /**
     * Payload order is int64 streamId, int frameId, then bool isVideo. Unlike the other
     * marshallers here, no type number is pushed first, so extType is stored but never written.
     */
    public static class MIEOnExternalRender extends HPMarshaller {

        public final int extType;
        //外部渲染视频流id
        private long streamId;

        //外部渲染视频帧id
        private int frameId;

        //媒体类型
        private boolean isVideo;

        public MIEOnExternalRender(long streamId, int frameId, boolean isVideo) {
            this.extType = 26;
            this.streamId = streamId;
            this.frameId = frameId;
            this.isVideo = isVideo;
        }

        @Override
        public byte[] marshall() {
            // The layout starts directly with streamId. Adding a type prefix here would shift
            // every following field for the reader, which expects streamId at the start.
            this.pushInt64(this.streamId);
            this.pushInt((long) this.frameId);
            this.pushBool(this.isVideo);
            return super.marshall();
        }
    }


    public static class MIERemoveAllPreload extends HPMarshaller {
        public final int evtType;

        public MIERemoveAllPreload() {
            evtType = 1203;
        }

        @Override
        public byte[] marshall() {
            // Each marshaller writes its own type number as the first int, then its fields. The
            // number is a literal, not the evtType field, so a changed type has to be edited in
            // the constructor, here and in the matching factory.
            pushInt(1203L);
            return super.marshall();
        }
    }
    public static class MIERemovePreloadByUrl extends HPMarshaller {
        public final int evtType;

        public byte[] url;

        public MIERemovePreloadByUrl(byte[] url) {
            evtType = 1204;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(1204L);
            pushBytes(url);
            return super.marshall();
        }
    }
    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {
        public final int evtType;

        private long renderFrameBufferCtx;

        public MIERemoveRenderFrameBuffer(long renderFrameBufferCtx) {
            evtType = 302;
            this.renderFrameBufferCtx = renderFrameBufferCtx;
        }

        @Override
        public byte[] marshall() {
            pushInt(302L);
            // Written as a full 64-bit value. removeRenderFrameBufferInfo passes its
            // pixelBufferRef here.
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    public static class MIERemoveStreamConfigs extends HPMarshaller {
        public final int evtType;

        private long streamId;

        public MIERemoveStreamConfigs(long streamId) {
            evtType = 620;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(620L);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIERawVideoLiveStop extends HPMarshaller {
        public final int evtType;

        private int appId;
        private long streamId;

        public MIERawVideoLiveStop(int appId, long streamId) {
            evtType = 213;
            this.appId = appId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            // The wire order is type, appId as int, then streamId as int64. The reader depends on
            // this order, not on field names, so reordering these calls changes the format.
            pushInt(213L);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEVideoDecoderStatistic extends HPMarshaller {
        public final int evtType;

        private long streamId;
        private Map<String, String> dimensions;
        private Map<String, Long> fields;

        public MIEVideoDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            evtType = 541;
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }

        @Override
        public byte[] marshall() {
            pushInt(541L);
            pushInt64(streamId);
            // Dimensions are written before fields, each with its value class. Swapping them or
            // their classes changes what the reader decodes.
            pushMap(dimensions, String.class);
            pushMap(fields, Long.class);
            return super.marshall();
        }
    }

    public static class MIEVideoDecoderSlowNotify extends HPMarshaller {
        public final int evtType;

        public long streamId;
        public int decodedFps;
        public int videoFps;

        public MIEVideoDecoderSlowNotify(long stream_id, int decoded_fps, int video_fps){
            evtType = 220;
            this.streamId = stream_id;
            this.decodedFps = decoded_fps;
            this.videoFps = video_fps;
        }

        @Override
        public byte[] marshall() {
            pushInt(220L);
            pushInt64(streamId);
            pushInt(decodedFps);
            pushInt(videoFps);
            return super.marshall();
        }
    }

    public static class MIEVideoDecoderStatusNotify extends HPMarshaller {
        public final int evtType;

        public long streamId;
        public int decoderFlag;
        public int decodedFps;
        public int videoFps;
        public boolean isFull;

        public MIEVideoDecoderStatusNotify(long stream_id, int decoder_flag, int decoded_fps, int video_fps, boolean is_full){
            evtType = 221;
            this.streamId = stream_id;
            this.decoderFlag = decoder_flag;
            this.decodedFps = decoded_fps;
            this.videoFps = video_fps;
            this.isFull = is_full;
        }

        @Override
        public byte[] marshall() {
            pushInt(221L);
            pushInt64(streamId);
            // reportDecoderStatus passes its is_vdec_hw_enable argument into this slot.
            pushInt(decoderFlag);
            pushInt(decodedFps);
            pushInt(videoFps);
            // The boolean comes last, after three ints and the int64 stream id.
            pushBool(isFull);
            return super.marshall();
        }
    }

    public static class MIEPushOuterAudioData extends HPMarshaller {
        public final int evtType;

        private byte[] data;
        private int mixType;
        private int sampleRate;
        private int channel;

        public MIEPushOuterAudioData(byte[] data, int mixType, int sampleRate, int channels) {
            evtType = 412;
            this.data = data;
            this.mixType = mixType;
            this.sampleRate = sampleRate;
            this.channel = channels;
         }

        @Override
        public byte[] marshall() {
            // The wire order is mixType, sampleRate, channel, then data. That differs from the
            // constructor's argument order, so a new field must be placed by wire position.
            pushInt(412L);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            // The sample data goes through pushBytes32, while url in MIERemovePreloadByUrl goes
            // through pushBytes. The two calls are not interchangeable without changing the
            // format.
            pushBytes32(data);
            return super.marshall();
        }
    }


    public static MediaInvokeEvent pushEncodedVideoFrame(long streamId, byte[] data, long pts, long dts, int pixelFormat, int is_key_frame, byte[] colour_attachment, Map<Integer, Integer> reserved) {
        MIEPushEncodedVideoFrame evt = new MIEPushEncodedVideoFrame(streamId, data, pts, dts, pixelFormat, is_key_frame, colour_attachment, reserved);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 458;
        try {
            // Video frame factories pass 16384 (128 * 128) to the buffer, while the audio and
            // control factories pass 4096 (4 * 1024).
            MshBuffer buffer = new MshBuffer(128 * 128, MediaByteBufferPool.get());
            // freeBuffer below runs only when this call returns normally. On an exception the
            // catch returns null straight away.
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            // Only the type and stream id are logged. The exception itself is not logged or
            // rethrown, so the caller sees only a null result.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + evt.streamId);
            return null;
        }
    }


    public static MediaInvokeEvent pushRgbaVideoData(long streamId, byte[] data, long pts, int width, int height, int stride, byte[] colour_attachment, Map<Integer, Integer> reserved) {
        MIEPushRgbaVideoData evt = new MIEPushRgbaVideoData(streamId, data, pts, width, height, stride, colour_attachment, reserved);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 463;
        try {
            MshBuffer buffer = new MshBuffer(128 * 128, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + evt.streamId);
            return null;
        }
    }

    public static MediaInvokeEvent pushRawVideoData(long streamId, byte[] data, long pts, int pixelFormat, byte[] colour_attachment, Map<Integer, Integer> reserved) {
        MIEPushRawVideoData evt = new MIEPushRawVideoData(streamId, data, pts, pixelFormat, colour_attachment, reserved);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 457;
        try {
            MshBuffer buffer = new MshBuffer(128 * 128, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + evt.streamId);
            return null;
        }
    }

    public static MediaInvokeEvent pushPcmAudioData(long streamId, int bufLen, int sampleRate, byte[] data, int channels, int bitDepth, int bufSamples) {
        HPMarshaller evt = new MIEPushPcmAudioData(streamId, bufLen, sampleRate, data, channels, bitDepth, bufSamples);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 407;
        try {
            // This uses the same 4096 figure as the control events, even though the payload is PCM
            // sample data.
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent pushOuterAudioData(byte[] data, int mixType, int sampleRate, int channels) {
        HPMarshaller evt = new MIEPushOuterAudioData(data, mixType, sampleRate, channels);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 412;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }

    }


   /**
    * Uses type 207 with the touch mode as its only argument.
    */
   public static MediaInvokeEvent setCameraTouchModeInfo(int touchMode) {
        HPMarshaller evt = new MIESetCameraTouchMode(touchMode);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 207;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    /**
     * Arguments go to MIERawVideoLiveStart in the order received. Its factory type 212 sits next
     * to the stop event's 213.
     */
    public static MediaInvokeEvent rawVideoLiveStartInfo(int appId, long streamId, int width, int heigth, int frameRate, int bitRate, int gopTime, int codecType, int codecFPS) {
        HPMarshaller evt = new MIERawVideoLiveStart(appId, streamId, width, heigth, frameRate, bitRate, gopTime, codecType, codecFPS);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 212;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + streamId);
            return null;
        }
    }


    /**
     * Type 213 here must match the literal pushed by MIERawVideoLiveStop.
     */
    public static MediaInvokeEvent rawVideoLiveStopInfo(int appId, long streamId) {
        HPMarshaller evt = new MIERawVideoLiveStop(appId, streamId);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 213;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + streamId);
            return null;
        }
    }

    public static MediaInvokeEvent setAudioConfigInfo(int audio_scenario, int audio_profile) {
        HPMarshaller evt = new MIESetAudioConfig(audio_scenario, audio_profile);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 304;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    /**
     * The 64-bit reference is written unchanged as the render frame buffer context.
     */
    public static MediaInvokeEvent removeRenderFrameBufferInfo(long pixelBufferRef) {
        HPMarshaller evt = new MIERemoveRenderFrameBuffer(pixelBufferRef);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 302;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent sendChatTextInfo(int appId, int chatType, byte[] msgData) {
        HPMarshaller evt = new MIESendChatText(appId, chatType, msgData);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 329;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    /**
     * This is the only factory with no marshalling and no catch. It always returns an event of
     * type 2 that keeps the default one-byte payload.
     */
    public static MediaInvokeEvent releaseInfo() {
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 2;
        return ret;
    }

    public static MediaInvokeEvent sendRtmpReconnection(long streamId, byte[] pushUrl) {
        HPMarshaller evt = new MIERtmpReconnetion(streamId, pushUrl);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 339;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent removeAllPreload() {
        HPMarshaller evt = new MIERemoveAllPreload();
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 1203;
        // Logged before marshalling, so this line appears even when the event then fails and null
        // is returned.
        YCLog.info("MeidaSdk", "removeAllPreload");

        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }

    }

    public static MediaInvokeEvent removePreloadByUrl(byte[] url) {
        HPMarshaller evt = new MIERemovePreloadByUrl(url);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 1204;
        // This runs before the try. A null url throws NullPointerException to the caller here
        // instead of returning null.
        YCLog.info("MeidaSdk", "removePreloadByUrl: " + url.toString());

        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }

    }

    /**
     * Type 620 here must match the literal in MIERemoveStreamConfigs.marshall.
     */
    public static MediaInvokeEvent removeStreamConfigs(long streamId) {
        HPMarshaller evt = new MIERemoveStreamConfigs(streamId);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 620;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }


    }

    /**
     * Type 220 must match MIEVideoDecoderSlowNotify. Failures log the stream id for tracing.
     */
    public static MediaInvokeEvent reportDecoderSlow(long streamId, int decodedFps, int videoFps) {
        HPMarshaller evt = new MIEVideoDecoderSlowNotify(streamId, decodedFps, videoFps);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 220;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + streamId);
            return null;
        }
    }

    /**
     * Type 221 must match MIEVideoDecoderStatusNotify. The hardware flag is sent as an int, not a
     * boolean.
     */
    public static MediaInvokeEvent reportDecoderStatus(long streamId, int is_vdec_hw_enable, int decoded_fps, int video_fps, boolean isFull) {
        HPMarshaller evt = new MIEVideoDecoderStatusNotify(streamId, is_vdec_hw_enable, decoded_fps, video_fps, isFull);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 221;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType + " streamId:" + streamId);
            return null;
        }
    }

    /**
     * The decoder, encoder and render statistic factories differ only in type: 541, 540 and 542.
     */
    public static MediaInvokeEvent reportVideoDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
        HPMarshaller evt = new MIEVideoDecoderStatistic(streamId, dimensions, fields);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 541;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }

    }

    public static MediaInvokeEvent reportVideoEncoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
        HPMarshaller evt = new MIEVideoEncoderStatistic(streamId, dimensions, fields);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 540;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent reportVideoRenderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
        HPMarshaller evt = new MIEVideoRenderStatistic(streamId, dimensions, fields);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 542;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    /**
     * Both domain and IP list arrive as byte arrays and are passed through without conversion.
     */
    public static MediaInvokeEvent resetHttpDnsIps(long streamId, byte[] originDomain, byte[] ipsJSon) {
        HPMarshaller evt = new MIEResetHttpDnsIps(streamId, originDomain, ipsJSon);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 471;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }

    }

    /**
     * The network type is taken as a long, and the event type is 24.
     */
    public static MediaInvokeEvent setCellNetwork(long networkType) {
        HPMarshaller evt = new MIESetCellNetwork(networkType);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 24;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    /**
     * Takes the most arguments of any factory. All of them are handed to MIERestartStream in the
     * same order, so the argument order here must match that constructor.
     */
    public static MediaInvokeEvent restartStream(long streamId, int appId, String streamName, long timeStamp, int streamType, int maxBitRate, String streamCode, boolean isPubStream, int startBitRate, int gopTime, int fps, boolean isMulteam, long reportStreamDeltaTime, Map<String, String> mediaParam, Vector<Integer> portv4) {
        HPMarshaller evt = new MIERestartStream(streamId, appId, streamName, timeStamp, streamType, maxBitRate, streamCode, isPubStream, startBitRate, gopTime, fps, isMulteam, reportStreamDeltaTime, mediaParam, portv4);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 622;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            // Unlike the other factories, this one does not return inside the try. The success log
            // below runs only after marshalling succeeds, because the catch returns first.
            buffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
        // Logged only on success. A failure logs the exception line above instead.
        YCLog.info("MeidaSdk", "[InvokeEvent] restartStream, evtType:" + ret.evtType);

        return ret;
    }

    /**
     * Type 613 is separate from restartStream's 622.
     */
    public static MediaInvokeEvent restartXp2pStream(long streamId, int appId, String stream_name) {
        HPMarshaller evt = new MIERestartXp2pStream(streamId, appId, stream_name);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 613;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setAppPublishId(long appPublishId) {
        HPMarshaller evt = new MIESetAppPublishId(appPublishId);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 532;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }


    // dataLen is accepted but not passed on to the marshaller
    public static MediaInvokeEvent sendCommonData(int appId, int type, long streamId, byte[] data, int dataLen, boolean resendUntilSuccess, boolean isSyncInterFrame, int maxResendTimes, int timeout, String requestId, long timestamp) {
        // The argument order must match the MIESendCommonData constructor. data is passed without
        // its length.
        HPMarshaller evt = new MIESendCommonData(appId, type, streamId, data, resendUntilSuccess, isSyncInterFrame, maxResendTimes, timeout, requestId, timestamp);
        MediaInvokeEvent ret = new MediaInvokeEvent();
        ret.evtType = 1000;
        try {
            MshBuffer buffer = new MshBuffer(4 * 1024, MediaByteBufferPool.get());
            ret.data = evt.HPmarshall(buffer);
            buffer.freeBuffer();
            return ret;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + ret.evtType);
            return null;
        }
    }

    /**
     * Payload is evtType 617 followed by the uid as int64. The 617 here must match the id
     * setLocalAnonymousUid puts on the event.
     */
    public static class MIESetLocalAnonymousUid extends HPMarshaller {
        private long localAnonymousUid;
		public final int evtType;

        public MIESetLocalAnonymousUid(long uid) {
            evtType = 617;
			localAnonymousUid = uid;
        }

        @Override
        public byte[] marshall() {
            // evtType is always pushed first, so each payload starts with its own event id.
            pushInt(this.evtType);
            pushInt64(localAnonymousUid);
            return super.marshall();
        }
    }
	
	/**
	 * Same layout as MIESetOnUiBegin: int, bool, then two int64. Only evtType 481 versus 445 tells
	 * the two apart.
	 */
	public static class MIESetOnBusinessBegin extends HPMarshaller {
	  private boolean begin;
	  private long timestamp;
	  private long streamId;
	  public final int evtType;

	  public MIESetOnBusinessBegin(boolean begin, long timestamp, long streamId) {
		  this.evtType = 481;
		  this.begin = begin;
		  this.timestamp = timestamp;
		  this.streamId = streamId;
	  }

	  @Override
	  public byte[] marshall() {
		  pushInt(this.evtType);
		  pushBool(begin);
		  pushInt64(this.timestamp);
		  pushInt64(this.streamId);

		  return super.marshall();
	  }
	}

  /**
   * Layout is evtType 445, the begin flag, then timestamp and streamId as int64. setOnUiBegin must
   * use the same id.
   */
  public static class MIESetOnUiBegin extends HPMarshaller {
	private boolean begin;
	private long timestamp;
	private long streamId;
	public final int evtType;

	public MIESetOnUiBegin(boolean begin, long timestamp, long streamId) {
		this.evtType = 445;
		this.begin = begin;
		this.timestamp = timestamp;
		this.streamId = streamId;
	}

	@Override
	public byte[] marshall() {
		pushInt(this.evtType);
		pushBool(begin);
		pushInt64(this.timestamp);
		pushInt64(this.streamId);
		return super.marshall();
	}
}

	/**
	 * Layout is evtType, status as int, then speakerId, groupid and streamid as int64, in that
	 * order.
	 */
	public static class MIESetHardDecoderStatus extends HPMarshaller {
  	        public final int evtType;
  	        private int status;
  	        private long speakerId;
  	        private long groupid;
  	        private long streamid;

  	        public MIESetHardDecoderStatus(int status, long speakerid, long groupid, long streamid) {
  		    evtType = 439;
  		    this.status = status;
		    this.speakerId = speakerid;
		    this.groupid = groupid;
		    this.streamid = streamid;
  	        }

  	        @Override
  	        public byte[] marshall() {
  		    pushInt(evtType);
  		    pushInt(this.status);
  		    pushInt64(this.speakerId);
		    pushInt64(this.groupid);
		    pushInt64(this.streamid);
  		    return super.marshall();
  	         }
  	      }

    /**
     * Layout is evtType, appId, the config map with String values, then streamId.
     */
    public static class MIESetP2PConfigs extends HPMarshaller {
        private int appId;
        public long streamId;
        public Map<Integer, String> configs;
        public final int evtType;

        /**
         * The map is kept by reference. Changes the caller makes before marshall() runs appear in
         * the payload.
         */
        public MIESetP2PConfigs(int appId, long streamId, Map<Integer, String> configs) {
            this.evtType = 332;
            this.appId = appId;
            this.streamId = streamId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushInt(this.appId);
            // The map goes out before streamId, unlike the constructor's argument order. The byte
            // layout follows push order, not field or argument order, so keep this sequence.
            pushMap(configs, String.class);
            pushInt64(this.streamId);
            return super.marshall();
        }
    }

    /**
     * Layout is evtType, appId, the JSON text as bytes, then streamID.
     */
    public static class MIESetJsonConfigs extends HPMarshaller {
        private int appId;
        private long streamID;
        public String jsonConfigs;
        public final int evtType;

        public MIESetJsonConfigs(int appId, String jsonConfigs, long streamId) {
            this.evtType = 340;
            this.appId = appId;
            this.jsonConfigs = jsonConfigs;
            this.streamID = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushInt(this.appId);
            // getBytes() with no charset uses the platform default encoding. jsonConfigs must be
            // non-null or this throws NullPointerException.
            pushBytes(jsonConfigs.getBytes());
            pushInt64(this.streamID);
            return super.marshall();
        }
    }

    /**
     * Layout is evtType, appId, then the map with Integer values.
     */
    public static class MIESetConfigs extends HPMarshaller {
        private int appId;
        public Map<Integer, Integer> configs;
        public final int evtType;

        public MIESetConfigs(int appId, Map<Integer, Integer> configs) {
            this.evtType = 328;
            this.appId = appId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushInt(this.appId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Layout is evtType, the Integer-valued map, then the String-valued map. Swapping the two
     * pushes changes the layout.
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public Map<Integer, Integer> intDatas;
        public Map<Integer, String> stringDatas;
        public final int evtType;

        /**
         * Both maps are kept by reference, not copied.
         */
        public MIESetExtraAnchorBroadcastData(final Map<Integer, Integer> intData, final  Map<Integer, String> stringData) {
            this.evtType = 325;
            this.intDatas = intData;
            this.stringDatas = stringData;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return super.marshall();
        }
    }

	/**
	 * Three ints: evtType 305, the key, then the value.
	 */
	public static class MIESetCommonConfig extends HPMarshaller {
	  private int configKey;
	  private int configVal;
	  public final int evtType;

	  public MIESetCommonConfig(int key, int val) {
		evtType = 305;
		configKey = key;
		configVal = val;
	  }

	  @Override
	  public byte[] marshall() {
		pushInt(evtType);
		pushInt(configKey);
		pushInt(configVal);
		return super.marshall();
	  }
	}

    /**
     * Every factory below follows one pattern. It builds the marshaller and sets event.evtType
     * before the try, so the catch can log it. It then marshals into a 4096-byte MshBuffer from
     * MediaByteBufferPool, releases the buffer and returns the event. Any exception is logged
     * under the "MeidaSdk" tag and becomes a null return, so callers must check for null.
     */
    public static MediaInvokeEvent setVPList(final long topSid, final int mode, final byte[] vplist, final byte[] vphost, final long subSid, final byte[] reserve) {
        HPMarshaller encoder = new MIESetVPList(topSid, mode, vplist, vphost, subSid, reserve);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 20;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();

            return event;
        }
        catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setPlayCodeRate(final long subid, final byte[] rate, final long flag) {
        HPMarshaller encoder = new MIESetPlayCodeRate(subid, rate, flag);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 507;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setUidMute(long topid, int mediaType, int isMute) {
        HPMarshaller encoder = new MIESetUidMute(topid, mediaType, isMute);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 450;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setPlaybackMode(final long topid, final int speed, final byte[] loop) {
        HPMarshaller encoder = new MIEVodSetPlaybackMode(topid, speed, loop);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 449;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setRecorderConfigs(final String filepath, int appid, long topid) {
        HPMarshaller encoder = new MIESetRecorderConfigs(filepath, appid, topid);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 509;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setUserInfo(int appid, final String userinfo, final long topid, final int role, final int platform, final int clientType, final long longsid, final byte[] auth, final int guid) {
        HPMarshaller encoder = new MIESetUserInfo(appid, userinfo, topid, role, platform, clientType, longsid, auth, guid);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 442;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setStreamConfigsInfo(final int appId, final Map<Integer, Integer> streamConfig, long streamId) {
        HPMarshaller encoder = new MIESetStreamConfigs(appId, streamConfig, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 337;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	public static MediaInvokeEvent setRtmpFlowControlPolicy(long streamId, int policy) {
		HPMarshaller encoder = new MIERtmpPolicy(streamId, policy);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 338;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception ex) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setFlvParam(final int appId, final long streamId, final int width, final int height,
											   final byte[] videoCodecId, final int frameRate, final int videoDataRate, final byte[] extraInfo,
											   final boolean isUws, final Map<String, String> actList) {
		HPMarshaller encoder = new MIESetFlvParam(appId, streamId, width, height, videoCodecId, frameRate, videoDataRate, extraInfo, isUws, actList);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 323;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception ex) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    public  static MediaInvokeEvent setRealtimePath(final byte[] path) {
        HPMarshaller encoder = new MIERealtimeCachePath(path);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 506;
        // path must not be null. This log runs before the try, so a null escapes as a
        // NullPointerException instead of a null return. Concatenating a byte[] prints its type
        // and identity hash, not its bytes.
        YCLog.info("MeidaSdk", "setRealtimePath:" + path.toString());
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	public  static MediaInvokeEvent setStreamName(final byte[] name, long streamId, final byte[] extraInfo) {
		HPMarshaller encoder = new MIESetStreamName(name, streamId, extraInfo);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 23;
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    /**
     * Unlike the other factories, the buffer size here depends on the map size.
     */
    public static MediaInvokeEvent setStreamMessages(long subSid, int appId, Map<Integer, HYConstant.HyStreamMessage> messages) {
        HPMarshaller encoder = new MIESetStreamMessages(subSid, appId, messages);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 610;
        try
        {
	    // buffer grows with the number of messages
	    int size = 4096;
	    // An empty map keeps the base 4096 bytes. Otherwise capacity is 4096 per message, so 3
	    // messages give 12288. The int product overflows from 524288 messages on. A null map
	    // throws at size() inside the try, so the method returns null.
	    if (messages.size() != 0)
		size *= messages.size();

            MshBuffer buffer = new MshBuffer(size, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	public static MediaInvokeEvent setPreloadCachePath(final byte[] path) {
		HPMarshaller encoder = new MIESetPreloadCachePath(path);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 1201;
		// As in setRealtimePath, a null path throws here outside the try and reaches the caller.
		// The log shows the array's identity, not its contents.
		YCLog.info("MeidaSdk", "setPreloadCachePath:" + path.toString());
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setPreloadParams(final int level, long param) {
		HPMarshaller encoder = new MIESetPreloadParams(level, param);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 1202;
		YCLog.info("MeidaSdk", "setPreloadParams:" + level + " param: " + param);
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setPingHostResult(final long id, final int bestDelay, final int avgDelay, final boolean isSuccess) {
		HPMarshaller encoder = new MIESetPingHostResult(id, bestDelay, avgDelay, isSuccess);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 1260;
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setSdkHeartbeatReport(final long topSid, Map<String, String> report) {
		HPMarshaller encoder = new MIESetSdkHeartbeatReport(topSid, report);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 624;
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    public  static MediaInvokeEvent setPublisherConfigsInfo(final int appId, long streamId, final Map<Integer, Integer> streamConfig) {
        HPMarshaller encoder = new MIESetPublisherConfigs(appId, streamId, streamConfig);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 468;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            // This is logged only after a successful marshal. Failures log through the catch
            // instead.
            YCLog.info("MeidaSdk", "setPublisherConfigsInfo, evtType:" + event.evtType);
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	/**
	 * Event id 445 must equal MIESetOnUiBegin.evtType.
	 */
	public static MediaInvokeEvent setOnUiBegin(boolean begin, long timestamp, long streamId) {
		HPMarshaller marshaller = new MIESetOnUiBegin(begin, timestamp, streamId);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 445;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = marshaller.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception e) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	/**
	 * Event id 481 must equal MIESetOnBusinessBegin.evtType.
	 */
	public static MediaInvokeEvent setOnBusinessBegin(boolean begin, long timestamp, long streamId) {
		HPMarshaller marshaller = new MIESetOnBusinessBegin(begin, timestamp, streamId);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 481;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = marshaller.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception e) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

  /**
   * Event id 439 must equal MIESetHardDecoderStatus.evtType.
   */
  public static MediaInvokeEvent setHardDecoderStatus(final int status,final long speakerId,final long groupId, final long streamId) {
		HPMarshaller encoder = new MIESetHardDecoderStatus(status, speakerId, groupId, streamId);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 439;
		try  {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    /**
     * Event id 617 must equal MIESetLocalAnonymousUid.evtType.
     */
    public static MediaInvokeEvent setLocalAnonymousUid(long uid) {
        HPMarshaller encoder = new MIESetLocalAnonymousUid(uid);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 617;

        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

  /**
   * Event id 340 must equal MIESetJsonConfigs.evtType.
   */
  public static MediaInvokeEvent setJsonConfigsInfo(final int appId, final String jsonConfigs, long streamId) {
        HPMarshaller encoder = new MIESetJsonConfigs(appId, jsonConfigs, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 340;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            // The full JSON text is logged, and only on success, so log size grows with the
            // config.
            YCLog.info("MeidaSdk", "setJsonConfigsInfo, jsonConfigs:" + jsonConfigs);
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

  /**
   * Event id 332 must equal MIESetP2PConfigs.evtType. Note that streamId comes before configs here
   * but after them on the wire.
   */
  public  static MediaInvokeEvent setP2PConfigsInfo(final int appId, long streamId, final Map<Integer, String> configs) {
        HPMarshaller encoder = new MIESetP2PConfigs(appId, streamId, configs);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 332;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            YCLog.info("MeidaSdk", "setP2PConfigsInfo, evtType:" + event.evtType);
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

  /**
   * Event id 328 must equal MIESetConfigs.evtType.
   */
  public  static MediaInvokeEvent setConfigsInfo(final int appId, final Map<Integer, Integer> configs) {
        HPMarshaller encoder = new MIESetConfigs(appId, configs);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 328;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

 /**
  * Event id 325 must equal MIESetExtraAnchorBroadcastData.evtType.
  */
 public  static MediaInvokeEvent setExtraAnchorBroadcastData(final Map<Integer, Integer> intData, final Map<Integer, String> stringData) {
        HPMarshaller encoder = new MIESetExtraAnchorBroadcastData(intData, stringData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 325;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	/**
	 * Event id 305 must equal MIESetCommonConfig.evtType.
	 */
	public static MediaInvokeEvent setCommonConfigInfo(int configKey, int configVal) {
		HPMarshaller marshaller = new MIESetCommonConfig(configKey, configVal);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 305;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = marshaller.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}
    /**
     * Event 563: a 64-bit stream id followed by a file path.
     */
    public static class MIEStartAudioSaveLocal extends HPMarshaller {

        public final int evtType;
        private long streamId;
        private String path;

        public MIEStartAudioSaveLocal(final long id, final String file) {
            this.evtType = 563;
            this.streamId = id;
            this.path = file;
        }

        @Override
        public byte[] marshall() {
            // This id must stay equal to evtType and to the 563 set in startAudioSaveLocalInfo.
            // The value is passed as a long literal but written with pushInt, like every other
            // event id here.
            this.pushInt(563L);
            this.pushInt64(this.streamId);
            // String.getBytes() encodes with the platform default charset, so the bytes of a
            // non-ASCII path depend on that charset. A null path throws NullPointerException here,
            // not in the constructor.
            this.pushBytes(this.path.getBytes());
            return super.marshall();
        }
    }
    /**
     * Event 625: a 64-bit stream id followed by a 32-bit volume value in the units the caller
     * passes.
     */
    public static class MIESetVolumeDb extends HPMarshaller
    {
        public final int evtType;
        private long streamId;
        private int volumeDb;

        public MIESetVolumeDb(final long id, final int db) {
            this.evtType = 625;
            this.streamId = id;
            this.volumeDb = db;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(625L);
            this.pushInt64(this.streamId);
            this.pushInt(this.volumeDb);
            return super.marshall();
        }
    }
    /**
     * Event 456: unlike its neighbours this is keyed by the uid passed in, written as 64 bits,
     * followed by a 32-bit speed.
     */
    public static class MIESetVoiceFadein extends HPMarshaller
    {
        public final int evtType;
        private long uid;
        private int speed;

        public MIESetVoiceFadein(final long uid, final int speed) {
            this.evtType = 456;
            this.uid = uid;
            this.speed = speed;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(456L);
            this.pushInt64(this.uid);
            this.pushInt(this.speed);
            return super.marshall();
        }
    }
    /**
     * Event 433: the 64-bit value written is whatever setVoiceVolume passes as its streamId.
     */
    public static class MIESetKnownUidVolume extends HPMarshaller
    {
        public final int evtType;
        private long streamId;
        private int volume;

        public MIESetKnownUidVolume(final long id, final int vol) {
            this.evtType = 433;
            this.streamId = id;
            this.volume = vol;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(433L);
            this.pushInt64(this.streamId);
            this.pushInt(this.volume);
            return super.marshall();
        }
    }
    /**
     * Event 22: the id followed by one byte payload that is forwarded unchanged.
     */
    public static class MIEVPStatistics extends HPMarshaller
    {
        public final int evtType;
        private byte[] data;

        public MIEVPStatistics(final byte[] data) {
            this.evtType = 22;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(22L);
            // The payload's length and content are not checked here; the caller's bytes go out as
            // given.
            this.pushBytes32(this.data);
            return super.marshall();
        }
    }
    /**
     * Event 522: only mSessionId of the config is written, and any other field of
     * HYVoiceRoomConfig is left out of the message. The constructor accepts a null config, but
     * marshall then throws when it reads mSessionId.
     */
    public static class MIESetVoiceRoomConfigs extends HPMarshaller
    {
        public final int evtType;
        private HYConstant.HYVoiceRoomConfig voiceRoomConfig;

        public MIESetVoiceRoomConfigs(final HYConstant.HYVoiceRoomConfig config) {
            this.evtType = 522;
            this.voiceRoomConfig = config;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(522L);
            this.pushInt64(this.voiceRoomConfig.mSessionId);
            return super.marshall();
        }
    }
    /**
     * Event 303: three 32-bit ints in the order appId, configKey, configVal. There is no 64-bit
     * stream id, so this message is shorter than most others here.
     */
    public static class MIESetVideoConfig extends HPMarshaller
    {
        public final int evtType;
        private int appId;
        private int configKey;
        private int configVal;

        public MIESetVideoConfig(final int appId, final int configKey, final int configVal) {
            this.evtType = 303;
            this.appId = appId;
            this.configKey = configKey;
            this.configVal = configVal;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(303L);
            this.pushInt(this.appId);
            this.pushInt(this.configKey);
            this.pushInt(this.configVal);
            return super.marshall();
        }
    }
    /**
     * Event 208: msgId goes before the payload; swapping the two pushes changes how the payload is
     * read.
     */
    public static class MIESignal2Media extends HPMarshaller
    {
        public final int evtType;
        private int msgId;
        private byte[] data;

        public MIESignal2Media(final int msgId, final byte[] data) {
            this.evtType = 208;
            this.msgId = msgId;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(208L);
            this.pushInt(this.msgId);
            this.pushBytes32(this.data);
            return super.marshall();
        }
    }

    /**
     * Event 210: the id followed by one payload, with no stream or message id.
     */
    public static class MIESignalBroadcast extends HPMarshaller
    {
        public final int evtType;
        private byte[] data;

        public MIESignalBroadcast(final byte[] data) {
            this.evtType = 210;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(210L);
            this.pushBytes32(this.data);
            return super.marshall();
        }
    }
    /**
     * Event 201: the image bytes come first, then width, height, nOffsetX, nOffsetY and OrigType,
     * each as a 32-bit int and in that order.
     */
    public static class MIESetWaterMark extends HPMarshaller
    {
        public final int evtType;
        private byte[] data;
        private int width;
        private int height;
        private int nOffsetX;
        private int nOffsetY;
        private int OrigType;

        public MIESetWaterMark(final byte[] data, final int width, final int height, final int nOffsetX, final int nOffsetY, final int OrigType) {
            this.evtType = 201;
            this.data = data;
            this.width = width;
            this.height = height;
            this.nOffsetX = nOffsetX;
            this.nOffsetY = nOffsetY;
            this.OrigType = OrigType;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(201L);
            this.pushBytes32(this.data);
            this.pushInt(this.width);
            this.pushInt(this.height);
            this.pushInt(this.nOffsetX);
            this.pushInt(this.nOffsetY);
            this.pushInt(this.OrigType);
            return super.marshall();
        }
    }

    // Each builder below marshals its event into a pooled buffer; it returns null if marshalling fails.
    public static MediaInvokeEvent setVPStat(final byte[] data) {
        // The marshaller only captures its arguments. Any dereference of them happens later, when
        // the message is marshalled inside the try block.
        HPMarshaller marshaller = new MIEVPStatistics(data);
        MediaInvokeEvent event = new MediaInvokeEvent();
        // evtType is set before the try so the catch block can log it. It must match the id that
        // MIEVPStatistics writes (22), or the event type and the payload would disagree.
        event.evtType = 22;
        try {
            // Every builder takes a fresh MshBuffer of size 4096 from MediaByteBufferPool.
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            // freeBuffer stays after event.data is assigned from HPmarshall. The buffer is in use
            // until that call returns, so moving this line earlier breaks the order every builder
            // keeps.
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            // A null return means marshalling threw. Only the event type is logged, not the
            // exception, so callers must check for null before passing the event on.
            return null;
        }
    }

    public static MediaInvokeEvent setVideoConfigInfo(final int appId, final int configKey, final int configVal) {
        HPMarshaller marshaller = new MIESetVideoConfig(appId, configKey, configVal);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 303;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setVideoWaterMarkInfo(final byte[] data, final int width, final int height, final int offsetX, final int offsetY, final int origType) {
        HPMarshaller marshaller = new MIESetWaterMark(data, width, height, offsetX, offsetY, origType);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 201;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 626. The same id must be the one MIESetVodVideoInfo writes.
     */
    public static MediaInvokeEvent setVodVideoInfo(final long vid, final HYConstant.HYVodVideoInfo info) {
        HPMarshaller marshaller = new MIESetVodVideoInfo(vid, info);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 626;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setVoiceFadein(final long uid, final int speed) {
        HPMarshaller marshaller = new MIESetVoiceFadein(uid, speed);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 456;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setVoiceRoomConfigs(final HYConstant.HYVoiceRoomConfig config) {
        HPMarshaller marshaller = new MIESetVoiceRoomConfigs(config);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 522;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 433 is built with MIESetKnownUidVolume, and streamId becomes its 64-bit key.
     */
    public static MediaInvokeEvent setVoiceVolume(final long streamId, final int volume) {
        HPMarshaller marshaller = new MIESetKnownUidVolume(streamId, volume);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 433;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setVolumeDb(final long streamId, final int volumeDb) {
        HPMarshaller marshaller = new MIESetVolumeDb(streamId, volumeDb);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 625;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent signal2MediaInfo(final int msgId, final byte[] data) {
        HPMarshaller marshaller = new MIESignal2Media(msgId, data);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 208;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent signalBroadcast(final byte[] data) {
        HPMarshaller marshaller = new MIESignalBroadcast(data);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 210;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent startAudioSaveLocalInfo(final long streamId, final String path) {
        HPMarshaller marshaller = new MIEStartAudioSaveLocal(streamId, path);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 563;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 530: only the stream id is passed in.
     */
    public static MediaInvokeEvent startAudioUploadInfo(final long streamId) {
        HPMarshaller marshaller = new MIEStartAudioUpload(streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 530;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 501. key and iv are passed through as given, with no length check in this method.
     */
    public static MediaInvokeEvent startDownload(final long streamId, final byte[] key, final byte[] iv) {
        HPMarshaller marshaller = new MIEStartDownload(streamId, key, iv);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 501;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent startEncodedAudioLive(final long streamId, final int sampleRate, final int channels, final int bitrate, final boolean stereo) {
        HPMarshaller marshaller = new MIEStartEncodedAudioLive(streamId, sampleRate, channels, bitrate, stereo);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 404;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent startEncodedVideoLive(final long streamId, final int width, final int height, final int fps, final int bitrate, final int gop, final int profile, final int level) {
        HPMarshaller marshaller = new MIEStartEncodedVideoLive(streamId, width, height, fps, bitrate, gop, profile, level);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 401;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent startFileP2PReceive(final long streamId, final String path, final String url, final Map<Integer, Integer> intConfig,
            final Map<String, String> params, final Map<String, String> extParams) {
        HPMarshaller marshaller = new MIEStartFileP2PReceive(streamId, path, url, intConfig, params, extParams);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 630;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 333 is built with MIESetFlvParam. The 333 here must stay in step with the id that
     * class writes.
     */
    public static MediaInvokeEvent startFlacStream(final int appId, final long uid, final int invoker, final byte[] key, final byte[] iv) {
        HPMarshaller marshaller = new MIESetFlvParam(appId, uid, invoker, key, iv);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 333;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 451. Several arguments share a type (width, height, fps, port, direction, netType as
     * int; streamId, sid, ssid as long), so a swapped argument still compiles and only shows up as
     * wrong values on the other side.
     */
    public static MediaInvokeEvent startHuyaStream(final long streamId, final Map<String, Long> params, final int width, final int height, final int fps, final String ip,
            final int port, final int direction, final long sid, final long ssid, final int netType) {
        HPMarshaller marshaller = new MIEStartHuyaStream(streamId, params, width, height, fps, ip, port, direction, sid, ssid, netType);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 451;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 810: ports is an array, and the message carries all of it along with ip, sign and
     * sessionId.
     */
    public static MediaInvokeEvent startLocalHuyaStream(final String ip, final int[] ports, final String sign, final long sessionId) {
        HPMarshaller marshaller = new MIEStartLocalHuyaStream(ip, ports, sign, sessionId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 810;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent startMicRecordingInfo(final long streamId, final int sampleRate) {
        HPMarshaller marshaller = new MIEStartMicRecording(streamId, sampleRate);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 520;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 517. This builder logs under the tag "MediaSdk" with a space after "evtType:", while
     * the others use "MeidaSdk", so searching logs by tag has to cover both spellings.
     */
    public static MediaInvokeEvent startOBStream(final long streamId, final String ip, final long sessionId, final int width, final int height, final int fps, final int signal, final int invoker,
            final Map<String, String> params, final int encryptType, final int minPort, final String privateKey, final float vstabRate, final float sharpness, final float maxCRF) {
        HPMarshaller marshaller = new MIEStartOBStream(streamId, ip, sessionId, width, height, fps, signal, invoker, params, encryptType, minPort, privateKey, vstabRate, sharpness, maxCRF);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 517;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + event.evtType);
            return null;
        }
    }

    /**
     * Event 452. All arguments go to MIEStartPublish positionally and in the same order. Pairs
     * like ip/ip2/domain, key/iv and minPort/maxPort have matching types, so swapping them is not
     * caught at compile time.
     */
    public static MediaInvokeEvent startPublish(final long streamId, final int svid, final boolean audioOnly, final boolean videoOnly, final boolean direct, final long sid, final byte[] key,
            final byte[] iv, final int encryptionType, final long sign, final byte[] ip, final byte[] ip2, final byte[] domain, final int minPort, final int maxPort, final int bape, final long videoTimeOffset) {
        HPMarshaller marshaller = new MIEStartPublish(streamId, svid, audioOnly, videoOnly, direct, sid, key, iv, encryptionType, sign, ip, ip2, domain, minPort, maxPort, bape,
                videoTimeOffset);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 452;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 510: unlike most builders, streamId is the last argument here.
     */
    public static MediaInvokeEvent startRecord(final int width, final int height, final int bitrate, final String path, final long streamId) {
        HPMarshaller marshaller = new MIEStartRecord(width, height, bitrate, path, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 510;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 469: url comes before both 64-bit ids, and the two longs are easy to swap.
     */
    public static MediaInvokeEvent startSignalStream(final String url, final long streamId, final long sessionId) {
        HPMarshaller marshaller = new MIEStartSignalStream(url, streamId, sessionId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 469;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 440. keyLen travels separately from key and is not compared with key.length here, so
     * the two must be kept consistent by the caller.
     */
    public static MediaInvokeEvent startStream(final int appId, final long streamId, final long uid, final int invoker, final byte[] key, final int keyLen, final byte[] init,
            final Map<String, String> params, final long sessionId, final int width, final int height, final int streamType, final int bps, final int plugins, final Vector<Integer> tsList,
            final HyVodPlayerTsInfo tsInfo, final Map<String, String> vodInfo) {
        HPMarshaller marshaller = new MIEStartStream(appId, streamId, uid, invoker, key, keyLen, init, params, sessionId, width, height, streamType, bps, plugins, tsList,
                tsInfo, vodInfo);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 440;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    /**
     * Event 611, a separate event from the 440 sent by startStream. Both take a vodInfo map, but
     * the message layouts come from different marshallers.
     */
    public static MediaInvokeEvent startStream2(final int appId, final int streamType, final int protocol, final long streamId, final boolean pushAudio, final int width, final int height, final int fps,
            final int bps, final Vector<Integer> vid, final HYConstant.HyStreamMessage message, final Map<String, String> params, final boolean relay,
            final Map<String, String> vodInfo) {
        HPMarshaller marshaller = new MIEStartStream2(appId, streamType, protocol, streamId, pushAudio, width, height, fps, bps, vid, message, params, relay, vodInfo);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 611;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public static class MIEStopVelnoFen extends HPMarshaller {

        public final int evtType;

        public MIEStopVelnoFen() {
            this.evtType = 461;
        }

        @Override
        public byte[] marshall() {
            // The type code is pushed as a literal, not read from evtType, so the constructor
            // value and this push must be edited together. This event carries nothing after the
            // type code.
            pushInt(461);
            return super.marshall();
        }
    }

    public static class MIEStopStream extends HPMarshaller {
        public final int evtType;
        private long streamId;

        public MIEStopStream(long streamId) {
            evtType = 441;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            // The layout is the type code followed by the stream id as a 64-bit value. The stop
            // events 454, 470, 405, 521, 531, 564 and 631 use the same two-field shape.
            pushInt(441);
            pushInt64(this.streamId);
            return super.marshall();
        }
    }

    public static class MIEStopHuyaStream extends HPMarshaller {
        public final int evtType;
        private long streamId;

        public MIEStopHuyaStream(long streamId) {
            evtType = 454;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(454);
            pushInt64(this.streamId);
            return super.marshall();
        }
    }

    /**
     * Unlike the other stop events, this one is keyed by player id rather than stream id.
     */
    public static class MIEStopOBStream extends HPMarshaller {
        public final int evtType;
        private long playerId;

        public MIEStopOBStream(long playerId) {
            evtType = 518;
            this.playerId = playerId;
        }

        @Override
        public byte[] marshall() {
            pushInt(518);
            pushInt64(playerId);
            return super.marshall();
        }
    }

    public static class MIEStopEncodedAudioLive extends HPMarshaller {
        public final int evtType;
        public long streamId;

        public MIEStopEncodedAudioLive(long streamId) {
            evtType = 405;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(405);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * This is the only stop event here that carries an appid as well as the stream id.
     */
    public static class MIEStopEncodedVideoLive extends HPMarshaller {
        public final int evtType;
        private long streamId;
        private int appid;

        public MIEStopEncodedVideoLive(long streamId, int appid) {
            evtType = 402;
            this.streamId = streamId;
            this.appid = appid;
        }

        @Override
        public byte[] marshall() {
            // appid is written before the stream id, the reverse of the constructor's argument
            // order. The receiver decodes by position, so swapping these two pushes changes the
            // meaning of both fields.
            pushInt(402);
            pushInt(appid);
            pushInt64(streamId);
            return super.marshall();
        }
    }


    /**
     * Live stream switch, type 514. The marshaller is given reason and sdkflag ahead of strmUrl
     * and bkStrmUrl, which differs from this method's parameter order, so match arguments by name
     * when editing.
     */
    public static MediaInvokeEvent switchStream(long streamId, long playerId, String strmUrl, int reason, int sdkflag, String bkStrmUrl, Map<String, String> additionalkv, int streamExWidth, int streamExHeight) {
        HPMarshaller marshaller = new MIESwitchStream(streamId, playerId, reason, sdkflag, strmUrl, bkStrmUrl, additionalkv, streamExWidth, streamExHeight);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 514;
        try {
            // Every factory takes a buffer from the shared pool with an initial size of 4096. It
            // hands the buffer back once HPmarshall has produced the bytes stored in mie.data.
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + mie.evtType);
            return null;
        }
    }

    /**
     * Type 612 switch. It takes no URL arguments; the stream is described by hyStreamMessage and
     * the two maps instead. Same build and null-on-failure pattern as switchStream.
     */
    public static MediaInvokeEvent switchStream2(long streamId, long playerId, int reason, int sdkflag, Map<String, String> additionalkv, boolean isSwithUdb, int streamExWidth, int streamExHeight, HYConstant.HyStreamMessage hyStreamMessage, boolean isPlayedWithTimeMoving, Map<String, String> extraParams) {
        HPMarshaller marshaller = new MIESwitchStream2(streamId, playerId, reason, sdkflag, additionalkv, isSwithUdb, streamExWidth, streamExHeight, hyStreamMessage, isPlayedWithTimeMoving, extraParams);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 612;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + mie.evtType);
            return null;
        }
    }

    /**
     * Same arguments and reordering as switchStream, but tagged 570 and built by
     * MIESwitchVodStream.
     */
    public static MediaInvokeEvent switchVodStream(long streamId, long playerId, String strmUrl, int reason, int sdkflag, String bkStrmUrl, Map<String, String> additionalkv, int streamExWidth, int streamExHeight) {
        HPMarshaller marshaller = new MIESwitchVodStream(streamId, playerId, reason, sdkflag, strmUrl, bkStrmUrl, additionalkv, streamExWidth, streamExHeight);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 570;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + mie.evtType);
            return null;
        }
    }

    /**
     * Type 441. The code set here must match the literal pushed in MIEStopStream.marshall.
     */
    public static MediaInvokeEvent stopStream(long streamId) {
        HPMarshaller marshaller = new MIEStopStream(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 441;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 454. It pairs with MIEStopHuyaStream, whose payload has the same shape as
     * MIEStopStream.
     */
    public static MediaInvokeEvent stopHuyaStream(long streamId) {
        HPMarshaller marshaller = new MIEStopHuyaStream(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 454;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 443. Both stream ids are passed to MIETieAVStream in the order streamId, then
     * peerStreamId.
     */
    public static MediaInvokeEvent tieAVStream(long streamId, long peerStreamId) {
        HPMarshaller marshaller = new MIETieAVStream(streamId, peerStreamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 443;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type code 4 is sent with no marshalled payload, so data keeps its default one-byte array.
     */
    public static MediaInvokeEvent unPrepareInfo() {
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 4;
        return mie;
    }


    /**
     * Start-recording request, type 105. The uid list is the last field, so its length does not
     * shift the offsets of the fields before it.
     */
    public static class MIEStartVideoRecord extends HPMarshaller {

        public final int evtType;
        private int appId;
        private byte[] businessId;
        private int mode;
        private long[] recordUidSet;


        public MIEStartVideoRecord(int appId, byte[] businessId, int mode, long[] recordUidSet) {
            this.evtType = 105;
            this.appId = appId;
            this.businessId = businessId;
            this.mode = mode;
            this.recordUidSet = recordUidSet;
        }


        @Override
        public byte[] marshall() {
            // The wire order is type code, appId, businessId, mode, then the uid list. businessId
            // goes through pushBytes32 and the long[] through pushIntArray. The receiver reads
            // these fields in exactly this sequence.
            pushInt(105);
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            pushIntArray(recordUidSet);
            return super.marshall();
        }
    }

    /**
     * Type 105. It wraps MIEStartVideoRecord; businessId and recordUidSet are passed through as
     * given.
     */
    public static MediaInvokeEvent startVideoRecordInfo(int appId, byte[] businessId, int mode, long[] recordUidSet) {
        HPMarshaller marshaller = new MIEStartVideoRecord(appId, businessId, mode, recordUidSet);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 105;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 106. Only the task id is handed to MIEStopVideoRecord.
     */
    public static MediaInvokeEvent stopVideoRecordInfo(int taskId) {
        HPMarshaller marshaller = new MIEStopVideoRecord(taskId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 106;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }


    public static class MIEStopAudioSaveLocal extends HPMarshaller {

        public final int evtType;
        private long streamId;

        public MIEStopAudioSaveLocal(long streamId) {
            this.evtType = 564;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(564);
            pushInt64(this.streamId);
            return super.marshall();
        }
    }

    /**
     * Type 564. It must agree with the literal in MIEStopAudioSaveLocal.marshall.
     */
    public static MediaInvokeEvent stopAudioSaveLocalInfo(long streamId) {
        HPMarshaller marshaller = new MIEStopAudioSaveLocal(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 564;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    public static class MIEStopAudioUpload extends HPMarshaller {
        public final int evtType;
        private long streamId;

        public MIEStopAudioUpload(long streamId) {
            this.evtType = 531;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(531);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Type 531. It must agree with the literal in MIEStopAudioUpload.marshall.
     */
    public static MediaInvokeEvent stopAudioUploadInfo(long streamId) {
        HPMarshaller marshaller = new MIEStopAudioUpload(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 531;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }


    public static class MIEStopMICRecording extends HPMarshaller {
        public final int evtType;
        private long streamId;

        public MIEStopMICRecording(long streamId) {
            this.evtType = 521;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(521);
            pushInt64(streamId);
            return super.marshall();
        }

    }

    /**
     * Type 521. It must agree with the literal in MIEStopMICRecording.marshall.
     */
    public static MediaInvokeEvent stopMICRecordingInfo(long streamId) {
        HPMarshaller marshaller = new MIEStopMICRecording(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 521;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 518. It takes a player id, matching MIEStopOBStream.
     */
    public static MediaInvokeEvent stopOBStream(long playerId) {
        HPMarshaller marshaller = new MIEStopOBStream(playerId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 518;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + mie.evtType);
            return null;
        }
    }

    public static class MIEStopSignalStream extends HPMarshaller {

        public final int evtType;
        private long streamId;

        public MIEStopSignalStream(long streamId) {
            this.evtType = 470;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(470);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Type 470. It must agree with the literal in MIEStopSignalStream.marshall.
     */
    public static MediaInvokeEvent stopSignalStream(long streamId) {
        HPMarshaller marshaller = new MIEStopSignalStream(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 470;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 516. All twelve arguments go to MIEStartUploadTest in the same order as this method
     * receives them.
     */
    public static MediaInvokeEvent startUploadTest(long utdid, int sceneId, boolean enableAudio, boolean voiceEngine, boolean useChannelType, long streamId, byte[] token, byte[] businessId, int socketIp, long uid, byte[] speedPassbackParams, Map<Integer, Integer> streamIds) {
        HPMarshaller marshaller = new MIEStartUploadTest(utdid, sceneId, enableAudio, voiceEngine, useChannelType, streamId, token, businessId, socketIp, uid, speedPassbackParams, streamIds);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 516;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 461. The payload is only the type code.
     */
    public static MediaInvokeEvent stopVelnoFen() {
        HPMarshaller marshaller = new MIEStopVelnoFen();
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 461;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 405. It must agree with the literal in MIEStopEncodedAudioLive.marshall.
     */
    public static MediaInvokeEvent stopEncodedAudioLive(long streamId) {
        HPMarshaller marshaller = new MIEStopEncodedAudioLive(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 405;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 402. The constructor takes streamId first, but the payload puts appid first.
     */
    public static MediaInvokeEvent stopEncodedVideoLive(long streamId, int appid) {
        HPMarshaller marshaller = new MIEStopEncodedVideoLive(streamId, appid);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 402;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 206. The single flag is passed straight to MIESwitchCamera.
     */
    public static MediaInvokeEvent switchCameraInfo(boolean auxiliaryCamera) {
        HPMarshaller marshaller = new MIESwitchCamera(auxiliaryCamera);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 206;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 16. This is the per-uid counterpart of switchChannelVoiceInfo.
     */
    public static MediaInvokeEvent switchChannelVoiceByUidInfo(long uid, boolean enabled) {
        HPMarshaller marshaller = new MIESwitchVoiceByUid(uid, enabled);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 16;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 6. It toggles channel voice without naming a uid.
     */
    public static MediaInvokeEvent switchChannelVoiceInfo(boolean enable) {
        HPMarshaller marshaller = new MIESwitchVoice(enable);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 6;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 519. The offsets and scale rate are passed as floats together with the player id, as in
     * stopOBStream.
     */
    public static MediaInvokeEvent transformOBStream(long playerId, float screenOffsetX, float screenOffsetY, float screenScaleRate) {
        HPMarshaller marshaller = new MIETransformOBStream(playerId, screenOffsetX, screenOffsetY, screenScaleRate);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 519;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + mie.evtType);
            return null;
        }
    }

    /**
     * Type 515. The per-key stream parameters are handed to MIEUpdateAutoBitrateStreams with the
     * stream id.
     */
    public static MediaInvokeEvent updateAllStreamParamsInAutoBitrate(long streamId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> autoStreamParams) {
        HPMarshaller marshaller = new MIEUpdateAutoBitrateStreams(streamId, autoStreamParams);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 515;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + mie.evtType);
            return null;
        }
    }

    /**
     * Type 618. Each URL stays keyed by its Integer in the map passed on.
     */
    public static MediaInvokeEvent updateAutoXp2pUrl(long streamId, Map<Integer, String> urls) {
        HPMarshaller marshaller = new MIEUpdateAutoXp2pUrl(streamId, urls);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 618;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 600. The two strings are passed ahead of the two ints.
     */
    public static MediaInvokeEvent updateZennoRioInfo(String gameId, String gameName, int sceneType, int screenType) {
        HPMarshaller marshaller = new MIEUpdateZennoRioInfo(gameId, gameName, sceneType, screenType);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 600;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 460. Both input lists and the CDN and output info are passed through to
     * MIEUpdateVelnoFen unchanged by this method.
     */
    public static MediaInvokeEvent updateVelnoFen(String mixTaskId, String cid, String liveUid, int taskType, Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoList, Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoList, HYConstant.VelnoFenCdnInfo velnoFenCdnInfo, HYConstant.VelnoFenOutputInfo velnoFenOutputInfo) {
        HPMarshaller marshaller = new MIEUpdateVelnoFen(mixTaskId, cid, liveUid, taskType, mediaInputInfoList, resourceInputInfoList, velnoFenCdnInfo, velnoFenOutputInfo);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 460;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 633. The config map is the whole payload after the type code.
     */
    public static MediaInvokeEvent updateFileP2PPublishConfig(Map<Integer, Integer> config) {
        HPMarshaller marshaller = new MIEUpdateFileP2PPublishConfig(config);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 633;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Type 631, followed by the stream id. mStreamId is public, so a change after construction
     * still shows up in the next marshall call.
     */
    public static class MIEStopFileP2PReceive extends HPMarshaller {
        public final int evtType;
        public long mStreamId;

        public MIEStopFileP2PReceive(long mStreamId) {
            this.evtType = 631;
            this.mStreamId = mStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(631);
            pushInt64(this.mStreamId);
            return super.marshall();
        }
    }

    /**
     * Type 631. It must agree with the literal in MIEStopFileP2PReceive.marshall.
     */
    public static MediaInvokeEvent stopFileP2PReceive(long streamId) {
        HPMarshaller marshaller = new MIEStopFileP2PReceive(streamId);
        MediaInvokeEvent mie = new MediaInvokeEvent();
        mie.evtType = 631;
        try {
            MshBuffer mshb = new MshBuffer(4096, MediaByteBufferPool.get());
            mie.data = marshaller.HPmarshall(mshb);
            mshb.freeBuffer();
            return mie;
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mie.evtType);
            return null;
        }
    }

    /**
     * Payload for event 602: the code, appId, and then appUa written with pushString16.
     */
    public static class MIEChangeAppIdTo extends HPMarshaller {
        public final int evtType = 602;
        private int appId;
        private String appUa;

        public MIEChangeAppIdTo(int appId, String appUa){
            this.appId = appId;
            this.appUa = appUa;
        }

        @Override
        public byte[] marshall() {
            // The int code is widened to long for pushInt and written first. Every payload
            // therefore begins with the number the factory method stores in
            // MediaInvokeEvent.evtType.
            long evt = evtType;
            pushInt(evt);
            // Fields are pushed in a fixed order, and that order is the wire layout. Adding,
            // removing or reordering a push changes what the receiving side reads.
            pushInt(appId);
            pushString16(appUa);
            return super.marshall();
        }
    }

    /**
     * Payload for event 204. Its layout matches MIEVideoLiveStop (code, appId, 64-bit streamId),
     * so only the leading code separates start from stop.
     */
    public static class MIEVideoLiveStart extends HPMarshaller {
        public final int evtType = 204;
        private int appId;
        private long streamId;
        public MIEVideoLiveStart(int appId, long streamId){
            this.appId = appId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 205, with the same layout as MIEVideoLiveStart.
     */
    public static class MIEVideoLiveStop extends HPMarshaller {
        public final int evtType = 205;
        private int appId;
        private long streamId;
        public MIEVideoLiveStop(int appId, long streamId){
            this.appId = appId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 330. tokenType is pushed after the token bytes, not before them.
     */
    public static class MIEUpdateToken extends HPMarshaller {
        public final int evtType = 330;
        private byte[] token;
        private int tokenType;

        public MIEUpdateToken(byte[] token, int tokenType){
            this.token = token;
            this.tokenType = tokenType;
        }

        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            // The token array is written with pushBytes32 exactly as passed in.
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }

    /**
     * Payload for event 314: the code followed by one int, rssi.
     */
    public static class MIEUpdateWifiInfo extends HPMarshaller {
        public final int evtType = 314;
        private int rssi;
        public MIEUpdateWifiInfo(int rssi){
            this.rssi = rssi;
        }

        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt(rssi);
            return super.marshall();
        }
    }

    /**
     * Payload for event 312. wanIp is carried as a single int, followed by wanIsp.
     */
    public static class MIEUpdateLbsWanIp extends HPMarshaller {
        public final int evtType = 312;
        private int wanIp;
        private int wanIsp;
        public MIEUpdateLbsWanIp(int wanIp, int wanIsp){
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
        }
        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt(wanIp);
            pushInt(wanIsp);
            return super.marshall();
        }
    }

    /**
     * Payload for event 1252. The flag field is public and not final, so its value at marshall
     * time is what gets sent.
     */
    public static class MIEUpdateFreeFlowFlag extends HPMarshaller {
        public final int evtType = 1252;
        public int mFreeFlowFlag;
        public MIEUpdateFreeFlowFlag(int freeFlowFlag){
            mFreeFlowFlag = freeFlowFlag;
        }
        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt(mFreeFlowFlag);
            return super.marshall();
        }
    }

    public static MediaInvokeEvent videoLiveOpenInfo(int appId, long streamId, int liveMode, long hyCookie) {
        HPMarshaller marshaller = new MIEVideoLiveOpen(appId, streamId, liveMode, hyCookie);
        MediaInvokeEvent event = new MediaInvokeEvent();
        // The code is set before the try block so the failure log can report it. It must equal the
        // code the marshaller writes first into data.
        event.evtType = 202;
        try {
            // Every call creates its own MshBuffer of 4096 from MediaByteBufferPool. The same
            // pattern repeats in each factory method below.
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            // Any exception while marshalling returns null instead of a partly filled event.
            // Callers must check for null before using the result.
            return null;
        }
        return event;
    }
    /**
     * Uses the same code 202 as videoLiveOpenInfo. Only the MIEVideoLiveOpen constructor, and so
     * the payload built from these arguments, differs.
     */
    public static MediaInvokeEvent videoLiveOpenCustomInfo(long streamId,
               int videoWidth, int videoHeight, int videoMaxBitRate, int videoMaxFps,
               int videoCodecType, int videoCodecProfile, int videoLiveQosFlag,
               int appId, long playSecret) {
        HPMarshaller marshaller = new MIEVideoLiveOpen(streamId, videoWidth, videoHeight,
                videoMaxBitRate,videoMaxFps, videoCodecType, videoCodecProfile,
                videoLiveQosFlag, appId, playSecret);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 202;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Nothing is marshalled here. Data keeps its one-byte default, and only evtType 203 identifies
     * the event.
     */
    public static MediaInvokeEvent videoLiveCloseInfo() {
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 203;
        return event;
    }

    public static MediaInvokeEvent videoLiveStartInfo(int appId, long streamId) {
        HPMarshaller marshaller = new MIEVideoLiveStart(appId, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 204;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            // Start and stop failures also log streamId, to tell apart failures for different
            // streams.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType + " streamId:" + streamId);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent viewPlayEvent(long streamId, long viewerUid, int playState, long extParam) {
        HPMarshaller marshaller = new MIEViewPlayEvent(streamId, viewerUid, playState, extParam);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 423;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent videoLiveStopInfo(int appId, long streamId) {
        HPMarshaller marshaller = new MIEVideoLiveStop(appId, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 205;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType + " streamId:" + streamId);
            return null;
        }
        return event;
    }

    /**
     * The render item list goes to MIEVideoRenderEvent as passed, under event code 434.
     */
    public static MediaInvokeEvent videoRenderEvent(ArrayList<VideoRenderItem> videoItems) {
        HPMarshaller marshaller = new MIEVideoRenderEvent(videoItems);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 434;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Render timing values go to MIEVideoRenderNotify in this argument order, under event code
     * 438.
     */
    public static MediaInvokeEvent videoRenderNotify(long sessionId, long ts, long pts, long renderTs,
                                                  long duration, boolean ispt, int playState) {
        HPMarshaller marshaller = new MIEVideoRenderNotify(sessionId, ts,pts, renderTs, duration, ispt, playState);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 438;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * The code 330 must stay equal to MIEUpdateToken.evtType.
     */
    public static MediaInvokeEvent updateTokenInfo(byte[] token, int tokenType) {
        HPMarshaller marshaller = new MIEUpdateToken(token, tokenType);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 330;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent updateWifiInfo(int rssi) {
        HPMarshaller marshaller = new MIEUpdateWifiInfo(rssi);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 314;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent updateLbsWanIpInfo(int wanIp, int wanIsp) {
        HPMarshaller marshaller = new MIEUpdateLbsWanIp(wanIp, wanIsp);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 312;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent updateFreeFlowFlag(int freeFlowFlag) {
        HPMarshaller marshaller = new MIEUpdateFreeFlowFlag(freeFlowFlag);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 1252;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Payload for event 483: the code, then three pushInt64 values in the order streamId, CDN byte
     * count, P2P byte count.
     */
    public static class MIEUpdateXp2pStatistics extends HPMarshaller {
        public final int evtType = 483;
        private long streamId;
        private long xp2pCdnByte;
        private long xp2pP2PByte;
        public MIEUpdateXp2pStatistics(long streamId, long xp2pCdnByte, long xp2pP2PByte){
            this.streamId = streamId;
            this.xp2pCdnByte = xp2pCdnByte;
            this.xp2pP2PByte = xp2pP2PByte;
        }
        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt64(streamId);
            pushInt64(xp2pCdnByte);
            pushInt64(xp2pP2PByte);
            return super.marshall();
        }
    }

    /**
     * The code 483 must stay equal to MIEUpdateXp2pStatistics.evtType.
     */
    public static MediaInvokeEvent updateXp2pStatistics(long streamId, long xp2pCdnByte, long xp2pP2PByte) {
        HPMarshaller marshaller = new MIEUpdateXp2pStatistics(streamId, xp2pCdnByte, xp2pP2PByte);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 483;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Payload for event 632: the code, a 64-bit stream id, and then the config map.
     */
    public static class MIEUpdateFileP2PReceiveConfig extends HPMarshaller {
        public final int evtType = 632;
        public long mStreamId;
        public Map<Integer, Integer> mConfigMap;
        public MIEUpdateFileP2PReceiveConfig(long streamId, Map<Integer, Integer> configMap){
            this.mStreamId = streamId;
            this.mConfigMap = configMap;
        }
        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt64(mStreamId);
            // Integer.class is passed to pushMap as the value class of the map.
            pushMap(mConfigMap, Integer.class);
            return super.marshall();
        }
    }

    /**
     * The code 632 must stay equal to MIEUpdateFileP2PReceiveConfig.evtType.
     */
    public static MediaInvokeEvent updateFileP2PReceiveConfig(long streamId, Map<Integer, Integer> configMap) {
        HPMarshaller marshaller = new MIEUpdateFileP2PReceiveConfig(streamId,configMap);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 632;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Payload for event 1250: the code, a 64-bit anchor uid, the list type and the game id.
     */
    public static class MIEUpdateLiveListAnchor extends HPMarshaller {
        public final int evtType = 1250;
        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mGameId;
        public MIEUpdateLiveListAnchor(long anchorUid, HYConstant.HYLiveListType listType, int gameId){
            mAnchorUid = anchorUid;
            mListType = listType;
            mGameId = gameId;
        }
        @Override
        public byte[] marshall() {
            long evt = evtType;
            pushInt(evt);
            pushInt64(mAnchorUid);
            // The value from the enum's getType() is sent, not its ordinal. A null listType throws
            // here.
            pushInt(mListType.getType());
            pushInt(mGameId);
            return super.marshall();
        }
    }

    /**
     * The code 1250 must stay equal to MIEUpdateLiveListAnchor.evtType.
     */
    public static MediaInvokeEvent updateLiveListAnchor(long anchorUid,
                                                        HYConstant.HYLiveListType listType, int gameId) {
        HPMarshaller marshaller = new MIEUpdateLiveListAnchor(anchorUid, listType, gameId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 1250;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Event 1251 takes the same anchorUid, listType and gameId as updateLiveListAnchor, plus a
     * page count and the list data.
     */
    public static MediaInvokeEvent updateLiveList(long anchorUid, HYConstant.HYLiveListType listType, int gameId,
                                                  int validPageCount, ArrayList<HYConstant.HYLiveListInfo> listData) {
        HPMarshaller marshaller = new MIEUpdateLiveList(anchorUid, listType, gameId, validPageCount, listData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 1251;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent vodGetParams(long vodId, int paramType, byte[] extData) {
        HPMarshaller marshaller = new MIEVodGetParams(vodId, paramType, extData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 448;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds the same payload and the same event code 448 as vodGetParams. Only the paramType and
     * extData passed by the caller make the two requests differ.
     */
    public static MediaInvokeEvent vodGetLoadTsInfo(long vodId, int paramType, byte[] extData) {
        HPMarshaller marshaller = new MIEVodGetParams(vodId, paramType, extData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 448;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * The trick-play speed goes out under event code 455 together with the stream's vodId.
     */
    public static MediaInvokeEvent vodSetTrickPlaySpeed(long vodId, int speed, byte[] extData) {
        HPMarshaller marshaller = new MIEVodSetTrickPlaySpeed(vodId, speed, extData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 455;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * The seek position goes out as a long under event code 447.
     */
    public static MediaInvokeEvent vodSeek(long vodId, long position, byte[] extData) {
        HPMarshaller marshaller = new MIEVodSeek(vodId, position, extData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 447;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Replaces the URL of an existing vodId under event code 482. The URL arrives as raw bytes,
     * not a String.
     */
    public static MediaInvokeEvent vodUpdateUrl(long vodId, byte[] url, Map<String,String> headers) {
        HPMarshaller marshaller = new MIEVodUpdateUrl(vodId, url, headers);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 482;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * The maximum cache time goes out under event code 480.
     */
    public static MediaInvokeEvent vodSetMaxCacheTime(long vodId, int maxCacheTime, byte[] extData) {
        HPMarshaller marshaller = new MIEVodSetMaxCacheTime(vodId, maxCacheTime, extData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 480;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * The loop flag goes out under event code 479.
     */
    public static MediaInvokeEvent vodSetLoopPlay(long vodId, boolean loop, byte[] extData) {
        HPMarshaller marshaller = new MIEVodSetLoopPlay(vodId, loop, extData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 479;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Event 485 carries all preload settings in one payload. The preloadId given here is the id
     * that vodStopPreload and vodPreloadToPlaying take later.
     */
    public static MediaInvokeEvent vodPreload(int appId, byte[] url, int urlTimeout, byte[] localFileDir, Map<String, String> headers,
                                              long preloadId, HyVodPlayerTsInfo hyVodPlayerTsInfo,
                                              int preloadSize, boolean preloadInQueue, boolean loop) {
        HPMarshaller marshaller = new MIEVODPreload(appId, url, urlTimeout, localFileDir, headers,
                preloadId, hyVodPlayerTsInfo, preloadSize, preloadInQueue, loop);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 485;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096,
                                    MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Event 487 refers to the preload only by the preloadId given to vodPreload.
     */
    public static MediaInvokeEvent vodStopPreload(long preloadId) {
        HPMarshaller marshaller = new MIEVODStopPreload(preloadId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 487;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096,
                                            MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Event 488 hands a preload, identified by its preloadId, over to playback.
     */
    public static MediaInvokeEvent vodPreloadToPlaying(long preloadId) {
        HPMarshaller marshaller = new MIEVODPreloadToPlaying(preloadId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 488;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096,
                    MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Event 486 carries only the config map, with no vodId or streamId, unlike
     * updateFileP2PReceiveConfig.
     */
    public static MediaInvokeEvent vodSetGlobalCacheConfig(Map<Integer,Integer> configMap) {
        HPMarshaller marshaller = new MIEVOIDSetGlobalCacheConfig(configMap);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 486;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096,
                    MediaByteBufferPool.get());
            event.data = marshaller.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static class MIESendCommonData extends HPMarshaller {
        public final int evtType = 1000 ;
        private int chanType;
        private int port;
        private long stamp;
        private byte[] data;
        private boolean secure;
        private boolean sendkey;
        private int sendCount;
        private int level;
        private String groupId;
        private long streamId;

        public MIESendCommonData(int chanType, int port, long stamp, byte[] data, boolean secure, boolean sendkey
                , int sendCount, int level, String groupId, long streamId){
            this.chanType = chanType;
            this.port = port;
            this.stamp = stamp;
            this.data = data;
            this.secure = secure;
            this.sendkey = sendkey;
            this.sendCount = sendCount;
            this.level = level;
            this.groupId = groupId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt(chanType);
            pushInt(port);
            pushInt(stamp);
            // This payload uses pushBytes32, while the other byte arrays in this file use
            // pushBytes. The choice is part of this message's layout and must match what the
            // reader expects.
            pushBytes32(data);
            // secure and sendkey are two bare booleans written back to back. Swapping them would
            // still produce a message of the same shape, so the mistake would not show.
            pushBool(secure);
            pushBool(sendkey);
            pushInt(sendCount);
            pushInt(level);
            pushString16(groupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESetVodVideoInfo extends HPMarshaller {
        public final int evtType = 626 ;
        public long mStreamId;
        public HYConstant.HYVodVideoInfo mVodVideoInfo;

        public MIESetVodVideoInfo(long streamId, HYConstant.HYVodVideoInfo vodVideoInfo) {
            this.mStreamId = streamId;
            this.mVodVideoInfo = vodVideoInfo;
        }

        /**
         * Joins the entries with commas and no trailing separator, e.g. ["a", "b", "c"] gives
         * "a,b,c" and a one-entry list gives just that entry. Null and empty lists both give an
         * empty string, so the two cannot be told apart once written.
         */
        private String generateIpList(List<String> ipList){
            if(ipList==null || ipList.size()==0){
                return new String();
            }
            StringBuilder ret = new StringBuilder();
            int size = ipList.size();
            for(int i=0; i<size; ++i){
                ret.append(ipList.get(i));
                if(i<(size-1)){
                    ret.append(",");
                }
            }
            return ret.toString();
        }

        /**
         * Layout: definition count, then for each definition its stream-info count, that many info
         * records, and only after them the definition name and line index. mVodVideoInfo, its
         * videoDefinitions and every videoStreamInfos list must be non-null, or the size() calls
         * throw NullPointerException.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            // Each list is preceded by its own count, which tells the reader how many records
            // follow. The count is taken before iterating, so the list must not change while
            // marshall runs.
            pushInt(mVodVideoInfo.videoDefinitions.size());
            for (HYConstant.HYVodStreamDefinition definition:mVodVideoInfo.videoDefinitions) {
                pushInt(definition.videoStreamInfos.size());
                for (HYConstant.HYVodStreamInfo info:definition.videoStreamInfos) {
                    pushString16(info.size);
                    pushString16(info.width);
                    pushString16(info.height);
                    pushString16(info.format);
                    pushString16(info.mp4Url);
                    pushString16(info.m3u8Url);
                    pushString16(info.ts1Url);
                    pushString16(info.ts1Offset);
                    pushInt(info.bitrate);
                    pushString16(info.codec);
                    // The IP lists go out as one comma-joined string each, not as a counted list
                    // like the stream infos.
                    pushString16(generateIpList(info.mp4IpList));
                    pushString16(generateIpList(info.m3u8IpList));
                    // The class argument matches the map's value type, as in the other pushMap
                    // calls in this file.
                    pushMap(info.extraParam, String.class);
                }
                pushString16(definition.definition);
                pushInt(definition.lineIndex);
            }
            return super.marshall();
        }
    }

    public static class MIESetSdkHeartbeatReport extends HPMarshaller {
        public final int evtType = 624 ;
        private long mStreamId;
        private Map<String, String> mDimension;

        public MIESetSdkHeartbeatReport(long streamId, Map<String, String> dimension) {
            this.mStreamId = streamId;
            this.mDimension = dimension;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushMap(mDimension, String.class);
            return super.marshall();
        }
    }

    public static class MIEUpdatePvAbTestConfig extends HPMarshaller {
        public final int evtType = 623 ;
        private final Map<String,String> configs;

        public MIEUpdatePvAbTestConfig(Map<String , String > config) {
            configs = config;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(configs, String.class);
            return super.marshall();
        }
    }

    public static class MIEUpdateAutoXp2pUrl extends HPMarshaller {
        public final int evtType = 618 ;
        private long streamId;
        private Map<Integer,String> xp2pUrlMap;
        public MIEUpdateAutoXp2pUrl(long streamId, Map<Integer, String> xp2pUrlMap) {
            this.streamId = streamId;
            this.xp2pUrlMap = xp2pUrlMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            // The keys are Integer and the values String, and String.class follows the value type.
            // The Integer-valued port and config maps pass Integer.class the same way.
            pushMap(this.xp2pUrlMap, String.class);
            return super.marshall();
        }
    }

    public static class MIEGetTrickBitRate extends HPMarshaller {
        public final int evtType = 621;
        private long presenterUid;
        private int lineId;
        private int bitRate;

        public MIEGetTrickBitRate(long presenterUid,int lineId,int bitRate) {
            this.presenterUid = presenterUid;
            this.lineId = lineId;
            this.bitRate = bitRate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(presenterUid);
            pushInt(lineId);
            pushInt(bitRate);
            return super.marshall();
        }
    }

    //====================================Preload===============================================
    public static class MIEAddPreload extends HPMarshaller {
        /**
         * Preload requests use the 1200 range. Unlike most messages here, streamId comes after the
         * URL, code rate, IP list and p2p map. tsInfo is passed earlier in the constructor but is
         * written last.
         */
        public final int evtType = 1200;
        private int streamType;
        private byte[] url;
        private int coderate;
        private byte[] flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private HyVodPlayerTsInfo tsInfo;
        private int cacheTimeInMs;
        private boolean cacheEntireVideo;
        private long keepTime;
        private boolean autoBitrate;

        public MIEAddPreload(int streamType, byte[] url, int coderate, byte[] flvIpList, Map<String, String> p2pMap,
                             long streamId, HyVodPlayerTsInfo tsInfo, int cacheTimeInMs, boolean cacheEntireVideo, long keepTime,
                             boolean autoBitrate){
            this.streamType = streamType;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.tsInfo = tsInfo;
            this.cacheTimeInMs = cacheTimeInMs;
            this.cacheEntireVideo = cacheEntireVideo;
            this.keepTime = keepTime;
            this.autoBitrate = autoBitrate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvIpList);
            pushMap(p2pMap,String.class);
            pushInt64(streamId);
            pushInt(cacheTimeInMs);
            pushBool(cacheEntireVideo);
            pushInt64(keepTime);
            pushBool(autoBitrate);
            // With no tsInfo only an empty string is written and the message ends there. Otherwise
            // the URL is followed by index, length, offset, first pts, start time and total time.
            // A tsInfo whose tsUrl is empty starts with the same empty string as the null case,
            // then carries the extra fields.
            if(tsInfo == null){
                pushString16("");
            }else{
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
    }

    public static class MIESetPreloadCachePath extends HPMarshaller {
        public final int evtType = 1201;
        public byte[] path;

        public MIESetPreloadCachePath(byte[] path) {
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    public static class MIESetPreloadParams extends HPMarshaller {
        public final int evtType = 1202;
        public int paramsType;
        public long param;

        public MIESetPreloadParams(int paramsType, long param) {
            this.paramsType = paramsType;
            this.param = param;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            pushInt64(param);
            return super.marshall();
        }
    }

    public static class MIEGetPreloadParams extends HPMarshaller {
        public final int evtType = 1205;
        public int paramsType;

        public MIEGetPreloadParams(int paramsType) {
            this.paramsType = paramsType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            return super.marshall();
        }
    }

    public static class MIEPauseAllPreload extends HPMarshaller {
        public final int evtType = 1206;
        public boolean pause;
        public byte[] url;

        public MIEPauseAllPreload(boolean pause) {
            this.pause = pause;
        }

        @Override
        public byte[] marshall() {
            // Only the flag is sent, and it applies to every preload. Code 1207 below is the
            // per-URL form and also writes the URL.
            pushInt(evtType);
            pushBool(pause);
            return super.marshall();
        }
    }

    public static class MIEPausePreloadByUrl extends HPMarshaller {
        public final int evtType = 1207;
        public boolean pause;
        public byte[] url;

        public MIEPausePreloadByUrl(boolean pause, byte[] url) {
            this.pause = pause;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(pause);
            pushBytes(url);
            return super.marshall();
        }
    }

    //=======================================media==============================================
    public static class MIEStartFileP2PReceive extends HPMarshaller {
        public final int evtType = 630;
        public long mStreamId;
        public String mUrl;
        public String mPath;
        public Map<Integer, Integer> mConfigMap;
        public Map<String, String> mParams;
        public Map<String, String> mHttpRequestHeader;

        public MIEStartFileP2PReceive(long streamId, String url, String path, Map<Integer, Integer> configMap,
                                      Map<String, String> params, Map<String, String> httpRequestHeader) {
            mStreamId = streamId;
            mUrl = url;
            mPath = path;
            mConfigMap = configMap;
            mParams = params;
            mHttpRequestHeader = httpRequestHeader;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushString16(mUrl);
            pushString16(mPath);
            pushMap(mConfigMap, Integer.class);
            pushMap(mParams, String.class);
            pushMap(mHttpRequestHeader, String.class);
            return super.marshall();
        }
    }

    public static class MIEUpdateFileP2PPublishConfig extends HPMarshaller {
        public final int evtType = 633;
        public Map<Integer, Integer> mConfigMap;

        public MIEUpdateFileP2PPublishConfig(Map<Integer, Integer> configMap) {
            mConfigMap = configMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(mConfigMap, Integer.class);
            return super.marshall();
        }
    }

    public static class MIEPauseFileP2PReceive extends HPMarshaller {
        public final int evtType = 634;
        public long mStreamId;
        public boolean mPause;

        public MIEPauseFileP2PReceive(long streamId, boolean pause) {
            mStreamId = streamId;
            mPause = pause;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushBool(mPause);
            return super.marshall();
        }
    }

    public static class MIEUpdateLiveList extends HPMarshaller {
        public final int evtType = 1251;
        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mRequestScene;
        public int mLevel;
        public ArrayList<HYConstant.HYLiveListInfo> mLiveListInfos;
        public MIEUpdateLiveList(long anchorUid, HYConstant.HYLiveListType listType, int requestScene, int level, ArrayList<HYConstant.HYLiveListInfo> liveListInfos) {
            mAnchorUid = anchorUid;
            mListType = listType;
            mRequestScene = requestScene;
            mLevel = level;
            mLiveListInfos = liveListInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mAnchorUid);
            // The value from getType() is sent. MuteDtsType, by contrast, is sent by ordinal.
            pushInt(mListType.getType());
            pushInt(mRequestScene);
            pushInt(mLevel);
            // The entry count precedes the entries, so a null mLiveListInfos throws
            // NullPointerException before any entry is written. Each entry's eleven fields follow
            // in the order below.
            pushInt(mLiveListInfos.size());
            for(HYConstant.HYLiveListInfo item:mLiveListInfos) {
                pushInt64(item.anchorUid);
                pushInt(item.lineId);
                pushInt(item.gameId);
                pushInt(item.iP2pFlag);
                pushString16(item.streamName);
                pushInt(item.codeRate);
                pushString16(item.codec);
                // miscInfo sits between codec and cdnType within each entry. Moving it shifts
                // every later field of that entry for the reader.
                pushMap(item.miscInfo, String.class);
                pushString16(item.cdnType);
                pushString16(item.sDefaultFlvUrl);
                pushString16(item.sDefaultP2pUrl);
            }
            return super.marshall();
        }
    }

    /**
     * The fail flag is written last, after rtt and reqId. rtt is sent as reported even when beFail
     * is true.
     */
    public static class MIESetPingHostResult extends HPMarshaller {
        final int evtType = 1260;
        private long streamId;
        private int rtt;
        private int reqId;
        private boolean beFail;

        public MIESetPingHostResult(long streamId, int rtt, int reqId, boolean beFail) {
            this.streamId = streamId;
            this.rtt = rtt;
            this.reqId = reqId;
            this.beFail = beFail;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(rtt);
            pushInt(reqId);
            pushBool(beFail);
            return super.marshall();
        }
    }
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
    public static class MIEDeleteDownload extends HPMarshaller {
        public final int evtType;// = 503
        private byte[] url;
        private long streamId;

        public MIEDeleteDownload(long streamId, byte[] url) {
            evtType = 503;
            this.url = url;
            this.streamId = streamId;
        }

        /**
         * The layout is the type number, then the stream id, then the url bytes. The other
         * download messages start with the same three values.
         */
        public byte[] marshall() {
            pushInt(503L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIEPauseDownload extends HPMarshaller {
        public final int evtType;// = 502
        private byte[] url;
        private long streamId;
        private boolean isPause;
        private byte[] flvVpList;

        public MIEPauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
            evtType = 502;
            this.url = url;
            this.streamId = streamId;
            this.isPause = isPause;
            this.flvVpList = flvVpList;
        }

        /**
         * isPause sits between url and flvVpList, so this layout is MIEStartDownload's with one
         * boolean inserted after the url.
         */
        public byte[] marshall() {
            pushInt(502L);
            pushInt64(streamId);
            pushBytes(url);
            pushBool(isPause);
            pushBytes(flvVpList);
            return super.marshall();
        }
    };

    public static class MIEStartDownload extends HPMarshaller {
        public final int evtType;// = 501
        private byte[] url;
        private long streamId;
        private byte[] flvVpList;

        public MIEStartDownload(long streamId, byte[] url, byte[] flvVpList) {
            evtType = 501;
            this.url = url;
            this.streamId = streamId;
            this.flvVpList = flvVpList;
        }

        public byte[] marshall() {
            pushInt(501L);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(flvVpList);
            return super.marshall();
        }
    };

    public static class MIEDownloadGetState extends HPMarshaller {
        public final int evtType;// = 504
        private byte[] url;
        private long streamId;

        public MIEDownloadGetState(long streamId, byte[] url) {
            evtType = 504;
            this.url = url;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(504L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIEInitDownload extends HPMarshaller {
        public final int evtType;// = 501
        private byte[] path;

        public MIEInitDownload(byte[] path) {
            evtType = 501;
            this.path = path;
        }

        /**
         * Only the path follows the type number; no stream id is written.
         */
        public byte[] marshall() {
            pushInt(501L);
            pushBytes(path);
            return super.marshall();
        }
    };

    public static class MIESetPlayCodeRate extends HPMarshaller {
        public final int evtType;// = 507
        private byte[] url;
        private long streamId;
        private long codeRate;

        public MIESetPlayCodeRate(long streamId, byte[] url, long codeRate) {
            evtType = 507;
            this.url = url;
            this.streamId = streamId;
            this.codeRate = codeRate;
        }

        /**
         * codeRate follows the url as a 64-bit value, unlike the int coderate in MIEStartStream.
         */
        public byte[] marshall() {
            pushInt(507L);
            pushInt64(streamId);
            pushBytes(url);
            pushInt64(codeRate);
            return super.marshall();
        }
    };

    public static class MIEGetPlayCodeRate extends HPMarshaller {
        public final int evtType;// = 508
        private byte[] url;
        private long streamId;

        public MIEGetPlayCodeRate(long streamId, byte[] url) {
            evtType = 508;
            this.url = url;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(508L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIETransformOBStream extends HPMarshaller {
        public final int evtType;// = 517
        private long  playerId;
        private float x;
        private float y;
        private float scale;

        public MIETransformOBStream(long playerId, float x, float y, float scale) {
            evtType         = 517;
            this.playerId   = playerId;
            this.x          = x;
            this.y          = y;
            this.scale      = scale;
        }

        /**
         * x, y and scale follow the player id in the same order as the last three values of
         * MIEStartOBStream.
         */
        public byte[] marshall() {
            pushInt(517L);
            pushInt64(playerId);
            pushFloat(x);
            pushFloat(y);
            pushFloat(scale);
            return super.marshall();
        }
    };


    //interface for ob stream start
    public static class MIEStartOBStream extends HPMarshaller {
        public final int evtType;// = 517
        private long                    playerId;
        private String                  flvIpList;
        private long                    anchorUID;
        private int                     codeRate;
        private int                     columns;
        private int                     gridHeight;
        private int                     gridWidth;
        private int                     lineId;
        private Map<String,String>      p2pMap;
        private int                     rows;
        private int                     streamType;
        private String                  playUrl;
        private float                   x;
        private float                   y;
        private float                   scale;

        public MIEStartOBStream(long playerId,
                                String flvIpList,
                                long   anchorUID,
                                int    codeRate,
                                int    columns,
                                int    gridHeight,
                                int    gridWidth,
                                int    lineId,
                                Map<String,String> p2pMap,
                                int    rows,
                                int    streamType,
                                String playUrl,
                                float  x,
                                float  y,
                                float  scale) {
            this.evtType    = 517;
            this.playerId   = playerId;
            this.flvIpList  = flvIpList;
            this.anchorUID  = anchorUID;
            this.codeRate   = codeRate;
            this.columns    = columns;
            this.gridHeight = gridHeight;
            this.gridWidth  = gridWidth;
            this.lineId     = lineId;
            this.p2pMap     = p2pMap;
            this.rows       = rows;
            this.streamType = streamType;
            this.playUrl    = playUrl;
            this.x          = x;
            this.y          = y;
            this.scale      = scale;
        }

        /**
         * Strings here go through pushString16 rather than as raw bytes, and the map goes through
         * pushMap with String values. The same position rule applies: every push after a change
         * shifts.
         */
        public byte[] marshall() {
            pushInt(517L);
            pushInt64(playerId);
            pushString16(flvIpList);
            pushInt64(anchorUID);
            pushInt(codeRate);
            pushInt(columns);
            pushInt(gridHeight);
            pushInt(gridWidth);
            pushInt(lineId);
            pushMap(p2pMap, String.class);
            pushInt(rows);
            pushInt(streamType);
            pushString16(playUrl);
            pushFloat(x);
            pushFloat(y);
            pushFloat(scale);
            return super.marshall();
        }
    };

    public static class MIEStartStream extends HPMarshaller {
        public final int evtType;// = 440
        private int  streamType;
        private long presenterUid;
        private long sid;
        private int  flvId;
        private byte[] url;
        private int  coderate;
        private byte[] flvVpList;
        private Map<String,String> p2pMap;
        private long streamId;
        private int  autoBitrate;
        private int  gameId;
        private int  isHlsAbr;
        private int  isLowLatency;
        private int pullStreamReason;
        private Vector<Integer> bitRateList;
        private HyVodPlayerTsInfo vodPlayerTsInfo;
        private Map<String,String> extraParam;

        public MIEStartStream(int  streamType,
                              long presenterUid,
                              long sid,
                              int  flvId,
                              byte[] url,
                              int  coderate,
                              byte[] flvVpList,
                              Map<String,String> p2pMap,
                              long streamId,
                              int  autoBitrate,
                              int  gameId,
                              int  isHlsAbr,
                              int  isLowLatency,
                              int pullStreamReason,
                              Vector<Integer> bitRateList,
                              HyVodPlayerTsInfo vodPlayerTsInfo,
                              Map<String, String> extraParam) {
            this.evtType = 440;
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.flvVpList = flvVpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.pullStreamReason = pullStreamReason;
            // The list is copied here, so later changes to the caller's Vector do not reach the
            // message. A null list throws NullPointerException at this point, not later in
            // marshall.
            this.bitRateList = new Vector<>(bitRateList);
            this.vodPlayerTsInfo = vodPlayerTsInfo;
            this.extraParam = extraParam;
        }

        /**
         * Fields go out in this exact order, which differs from the constructor's parameter order:
         * extraParam is written before the ts info. The receiver reads by position, so moving or
         * inserting a push shifts every field after it.
         */
        public byte[] marshall() {
            pushInt(440L);
            pushInt(streamType);
            pushInt64(presenterUid);
            pushInt64(sid);
            pushInt(flvId);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvVpList);
            pushMap(p2pMap, String.class);
            pushInt64(streamId);
            pushInt(autoBitrate);
            pushInt(gameId);
            pushInt(isHlsAbr);
            pushInt(isLowLatency);
            pushInt(pullStreamReason);
            // The element count comes before the values. For example, [500, 1200, 2000] is written
            // as 3, 500, 1200, 2000. Each element is unboxed to int, so a null entry throws
            // NullPointerException here.
            pushInt(bitRateList.size());
            for (int b : bitRateList)
                pushInt(b);
            pushMap(extraParam, String.class);
            // With no ts info, only an empty string is written and the six numeric ts fields are
            // left out. This message therefore has two different lengths, depending on whether
            // vodPlayerTsInfo is null.
            if (vodPlayerTsInfo == null) {
                pushString16("");
            } else {
                pushString16(vodPlayerTsInfo.tsUrl);
                pushInt(vodPlayerTsInfo.tsIndex);
                pushInt64(vodPlayerTsInfo.tsLength);
                pushInt64(vodPlayerTsInfo.tsOffset);
                pushInt(vodPlayerTsInfo.firstTsPts);
                pushInt(vodPlayerTsInfo.tsStartTime);
                pushInt(vodPlayerTsInfo.totalTime);
            }
            return super.marshall();
        }
    }


    public static class MIELeaveLiveRoom extends HPMarshaller {
        public final int evtType;// = 361
        private long sessionId;

        public MIELeaveLiveRoom(long sessionId) {
            this.evtType = 361;
            this.sessionId = sessionId;
        }

        /**
         * Only the session id follows the type number.
         */
        public byte[] marshall() {
            pushInt(361L);
            pushInt64(sessionId);
            return super.marshall();
        }
    }

    public static class MIEJoinLiveRoom extends HPMarshaller {
        public final int evtType;// = 360
        private long sessionId;
        private long roomId;
        private long joinRoomTime;
        private boolean isLiving;

        public MIEJoinLiveRoom(long sessionId, long roomId, long joinRoomTime, boolean isLiving) {
            this.evtType = 360;
            this.sessionId = sessionId;
            this.roomId = roomId;
            this.joinRoomTime = joinRoomTime;
            this.isLiving = isLiving;
        }

        /**
         * The boolean comes last, after the three 64-bit values.
         */
        public byte[] marshall() {
            pushInt(360L);
            pushInt64(sessionId);
            pushInt64(roomId);
            pushInt64(joinRoomTime);
            pushBool(isLiving);
            return super.marshall();
        }
    }

    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        public final int evtType;// = 437
        public long mUserGroupId;
        public long mStreamId;
        public long mIntervalMilliTs;
        public int mCoef;

        public MIECoefficientOfVariationOfRenderIntervalEvent(long userSessionId,
                                                              long streamId,
                                                              long intervalMilliTs,
                                                              double coefficientOfVariationOfRenderInteval) {
            this.evtType = 437;
            // The userSessionId argument is what gets sent in the group id position.
            this.mUserGroupId = userSessionId;
            this.mStreamId = streamId;
            this.mIntervalMilliTs = intervalMilliTs;
            // Stored as fixed point with three decimals. For example, 0.1234 becomes 123, and
            // -0.5678 becomes -567 because the cast truncates toward zero. NaN becomes 0, and
            // values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
            this.mCoef = (int)(coefficientOfVariationOfRenderInteval * 1000);
        }

        public byte[] marshall() {
            pushInt(437L);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mIntervalMilliTs);
            pushInt(mCoef);
            return super.marshall();
        }
    }

    public static class MIEVideoRenderEvent extends HPMarshaller {
        public final int evtType;// = 434
        public List<VideoRenderItem> mItems;

        /**
         * The list is kept by reference, not copied, so items added or removed before marshall are
         * included in the output.
         */
        public MIEVideoRenderEvent(ArrayList<VideoRenderItem> items) {
            this.evtType = 434;
            this.mItems = items;
        }

        public byte[] marshall() {
            pushInt(434L);
            // The count comes first, then one fixed-shape record per item: seven 64-bit values, a
            // boolean and an int. A null list throws NullPointerException here.
            pushInt(mItems.size());
            for (VideoRenderItem item : mItems) {
                pushInt64(item.userGroupId);
                pushInt64(item.streamId);
                pushInt64(item.pts);
                pushInt64(item.renderStamp);
                pushInt64(item.surfaceReadyStamp);
                pushInt64(item.decodeStamp);
                pushInt64(item.receiveStamp);
                pushBool(item.isFirstFrame);
                pushInt(item.mosaicStatus);
            }
            return super.marshall();
        }
    }

    /** One rendered frame of a stream, reported in batches to the media layer. */
    public static class VideoRenderNotify {
        public long userGroupId;
        public long streamId;
        public long pts;
        public long renderTimeStamp;

        public VideoRenderNotify(long userGroupId, long streamId, long pts, long renderTimeStamp) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
            this.pts = pts;
            this.renderTimeStamp = renderTimeStamp;
        }
    }

    public static class MIEVideoRenderNotify extends HPMarshaller {
        public final int evtType;// = 438
        public long mUserGroupId;
        public long mStreamId;
        public long mPts;
        public long mRenderStamp;
        public long mSurfaceReadyStamp;
        public boolean mIsFirstFrame;
        public int mMosaicStatus;

        public MIEVideoRenderNotify(long userSessionId,
                                    long streamId,
                                    long pts,
                                    long renderStamp,
                                    long surfaceReadyStamp,
                                    boolean isFirstFrame,
                                    int mosaicStatus) {
            this.evtType = 438;
            // As in the event class above, the userSessionId argument fills the group id field.
            this.mUserGroupId = userSessionId;
            this.mStreamId = streamId;
            this.mPts = pts;
            this.mRenderStamp = renderStamp;
            this.mSurfaceReadyStamp = surfaceReadyStamp;
            this.mIsFirstFrame = isFirstFrame;
            this.mMosaicStatus = mosaicStatus;
        }

        /**
         * This layout is one MIEVideoRenderEvent item without decodeStamp and receiveStamp, so the
         * two layouts cannot be parsed with the same record size.
         */
        public byte[] marshall() {
            pushInt(438L);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mPts);
            pushInt64(mRenderStamp);
            pushInt64(mSurfaceReadyStamp);
            pushBool(mIsFirstFrame);
            pushInt(mMosaicStatus);
            return super.marshall();
        }
    }

    public static class MIEAudioDiagnose extends HPMarshaller {
        public final int evtType;// = 17
        private int mAudioDiagnose;

        public MIEAudioDiagnose(int diagnose) {
            evtType = 17;
            mAudioDiagnose = diagnose;
        }

        public byte[] marshall() {
            pushInt(17L);
            pushInt(mAudioDiagnose);
            return super.marshall();
        }
    }

    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        public final int evtType;// = 424
        private int mStamp;
        private long mSignalJavaRecvReqStamp;
        private long mSignalCppRecvSReqtamp;
        private long mSignalJavaRecvRspStamp;
        private long mMediaJavaRecvRspStamp;

        public MIEMedia2SignalPingRes(int stamp,
                                       long signalJavaRecvReqStamp,
                                       long signalCppRecvReqStamp,
                                       long signalJavaRecvRspStamp,
                                       long mediaJavaRecvRspStamp) {
            evtType = 424;
            mStamp = stamp;
            mSignalJavaRecvReqStamp = signalJavaRecvReqStamp;
            mSignalCppRecvSReqtamp = signalCppRecvReqStamp;
            mSignalJavaRecvRspStamp = signalJavaRecvRspStamp;
            mMediaJavaRecvRspStamp = mediaJavaRecvRspStamp;
        }

        /**
         * stamp is pushed as a 32-bit int, while the four timestamps that follow are pushed as
         * 64-bit values.
         */
        public byte[] marshall() {
            pushInt(424L);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            return super.marshall();
        }
    }

    public static class MIEViewPlayEvent extends HPMarshaller {
        public final int evtType;// = 423
        private long mUserGroupId;
        private long mStreamId;
        private int mPlayEventType;
        private long mHappenTime;

        public MIEViewPlayEvent(long userGroupId, long strmid, int playEventType,
                       long happenTime) {
            evtType = 423;
            mUserGroupId = userGroupId;
            mStreamId = strmid;
            mPlayEventType = playEventType;
            mHappenTime = happenTime;
        }

        public byte[] marshall() {
            pushInt(423L);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt(mPlayEventType);
            pushInt64(mHappenTime);
            return super.marshall();
        }
    }

    public static class MIESetCellNetwork extends HPMarshaller {
        public final int evtType;
        public long networkHandler;
        public MIESetCellNetwork(long handler) {
            evtType = 24;
            networkHandler = handler;
        }

        public byte[] marshall() {
            pushInt(24L);
            pushInt64(networkHandler);
            return super.marshall();
        }
    }

    public static class MIESetStreamName extends HPMarshaller {
        public final int evtType;
        private byte[] data;
        public long seqId;
        public byte[] extParam;
        public MIESetStreamName(byte[] data, long seqId, byte[] extParam) {
            evtType = 23;
            this.data = data;
            this.seqId = seqId;
            this.extParam = extParam;
        }

        /**
         * The trailing seqId and extParam follow the same pattern as the end of MIESetVPList: a
         * byte field, then seqId, then extParam.
         */
        public byte[] marshall() {
            pushInt(23L);
            pushBytes32(data);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    public static class MIESetVPList extends HPMarshaller {
        public final int evtType;// = 20
        private long sid;
        private int loginType;
        private byte[] vpinfo;
        private byte[] streamName;
        private long seqId;
        private byte[] extParam;

        public MIESetVPList(long sid, int loginType, byte[] vpinfo, byte[] streamName,
                            long seqId, byte[] extParam) {
            evtType = 20;
            this.sid = sid;
            this.loginType = loginType;
            this.vpinfo = vpinfo;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;
        }

        /**
         * These byte fields use pushBytes32, while the download and stream messages use pushBytes.
         * They are separate calls, so swapping one for the other changes how that field is
         * encoded.
         */
        public byte[] marshall() {
            pushInt(20L);
            pushInt64(sid);
            pushInt(loginType);
            pushBytes32(vpinfo);
            pushBytes32(streamName);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    public static class MIELeaveAnchorRole extends HPMarshaller {
        public final int evtType;// = 18
        private byte[] streamName;
        private int pushType;
        private int appId;
        private long streamId;

        public MIELeaveAnchorRole(int appId, long streamId, String streamName, int pushType) {
            evtType = 18;
            this.streamName = null;
            this.pushType = 0;
            this.appId = appId;
            this.streamId = streamId;
            // getBytes() without a charset uses the platform default encoding. A null streamName
            // throws NullPointerException in the constructor.
            this.streamName = streamName.getBytes();
            this.pushType = pushType;
        }

        public byte[] marshall() {
            pushInt(18L);
            pushInt(appId);
            pushInt64(streamId);
            pushBytes32(streamName);
            pushInt(pushType);
            return super.marshall();
        }
    }

    public static class MIERtmpReconnetion extends HPMarshaller {
        public final int evtType;// = 339
        private long streamid;
        private byte[] url;

        public MIERtmpReconnetion(long streamid, byte[] url) {
            evtType = 339;
            this.streamid = streamid;
            this.url = url;
        }

        public byte[] marshall() {
            pushInt(339L);
            pushInt64(streamid);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIERtmpPolicy extends HPMarshaller {
        public final int evtType;// = 338
        private long streamid;
        private int policy;

        public MIERtmpPolicy(long streamid, int policy) {
            evtType = 338;
            this.streamid = streamid;
            this.policy = policy;
        }

        public byte[] marshall() {
            pushInt(338L);
            pushInt64(streamid);
            pushInt(policy);
            return super.marshall();
        }
    }

    public static class MIESendChatText extends HPMarshaller {
        public final int evtType;// = 329
        private int color;
        private int height;
        private byte[] text;

        public MIESendChatText(int color, int height, byte[] text) {
            this.evtType = 329;
            this.color = color;
            this.height = height;
            this.text = text;
        }

        public byte[] marshall() {
            pushInt(329L);
            pushInt(color);
            pushInt(height);
            pushBytes32(text);
            return super.marshall();
        }
    }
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

    public static class MIEGetTickCount extends HPMarshaller {
        public final int evtType = 0x198;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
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

    /**
     * Request for MIET_PREPARE. Its fields are written in a fixed order by marshall(), and that
     * order is the wire layout. The receiving side must read them in the same sequence.
     */
    public static class MIEPrepare extends HPMarshaller {
        /**
         * Fixed per class and written first in the payload. The fields that follow depend on this
         * code, so it must stay in front.
         */
        public final int evtType = MediaInvokeEventType.MIET_PREPARE;
        private long uid;
        private long topSid;
        private long subSid;
        private int wanIp;
        private int mIsp;
        private int networkType;
        private byte[] cookie;

        /**
         * The constructor takes cookie before networkType, but marshall() writes networkType
         * before cookie. Keep the marshall() order when adding or moving fields, not the parameter
         * order.
         */
        public MIEPrepare(long uid, long topSid, long subSid, int wanIp, int mIsp, byte[] cookie, int networkType) {
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.wanIp = wanIp;
            this.mIsp = mIsp;
            this.networkType = networkType;
            this.cookie = cookie;
        }

        /**
         * Appends every field to the marshaller buffer, then returns what super.marshall()
         * produces. Reordering, adding or dropping a push changes the layout the reader expects.
         */
        @Override
        public byte[] marshall() {
            // The cast widens the int constant for this call; the value stays the same.
            pushInt((long) evtType);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            // wanIp, mIsp and networkType go out as plain ints, in exactly this order, between the
            // three 64-bit ids and the cookie.
            pushInt(wanIp);
            pushInt(mIsp);
            pushInt(networkType);
            // The cookie is the only variable-length field here, so it goes last. It uses
            // pushBytes32, unlike the pushBytes calls in MIECreate.
            pushBytes32(cookie);
            return super.marshall();
        }
    }

    /**
     * Request for MIET_JOIN_CHANNEL. The same class serves both directions, with bJoin as the
     * flag.
     */
    public static class MIEJoinChannel extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

        private boolean bJoin;
        private long uid;
        private long topSid;
        private long subSid;

        public MIEJoinChannel(boolean bJoin, long uid, long topSid, long subSid) {
            this.bJoin = bJoin;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        /**
         * Layout is the type code, the bJoin flag, then uid, topSid and subSid as 64-bit values.
         * The flag comes before the ids, so a reader must take it first.
         */
        @Override
        public byte[] marshall() {
            pushInt((long) evtType);
            pushBool(bJoin);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);

            return super.marshall();
        }
    }

    /**
     * Request for MIET_CREATE. signalClientInfo and monitorReportInfo are package-private, unlike
     * the other fields, so code in this package can set them after construction.
     */
    public static class MIECreate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CREATE;
        private int signalPort;
        private int appId;
        HYConstant.SignalClientInfo signalClientInfo;
        HYConstant.MonitorReportInfo monitorReportInfo;
        private String externalStorageDir;

        public MIECreate(int signalPort, int appId, HYConstant.SignalClientInfo signalClientInfo, HYConstant.MonitorReportInfo monitorReportInfo, String externalStorageDir) {
            this.signalPort = signalPort;
            this.appId = appId;
            this.signalClientInfo = signalClientInfo;
            this.monitorReportInfo = monitorReportInfo;
            this.externalStorageDir = externalStorageDir;
        }

        /**
         * Precondition: signalClientInfo, monitorReportInfo, externalStorageDir and every string
         * field read below must be non-null. Any null throws NullPointerException partway through
         * and leaves the buffer half-filled.
         */
        @Override
        public byte[] marshall() {
            // signalPort and appId go out as plain ints right after the type code, ahead of all
            // the byte fields.
            pushInt((long) evtType);
            pushInt(signalPort);
            pushInt(appId);
            // String.getBytes() with no argument uses the platform default charset. Both sides
            // must agree on that encoding for non-ASCII text.
            pushBytes(signalClientInfo.appSrc.getBytes());
            pushBytes(signalClientInfo.appUa.getBytes());
            // runEnv sits between the client strings and the monitor strings, so it cannot be
            // moved without changing the reader.
            pushInt(signalClientInfo.runEnv);

            // The three monitor-report strings and the storage directory follow, in this order,
            // each as a byte field.
            pushBytes(monitorReportInfo.appName.getBytes());
            pushBytes(monitorReportInfo.reportUrl.getBytes());
            pushBytes(monitorReportInfo.configUrl.getBytes());
            pushBytes(externalStorageDir.getBytes());
            return super.marshall();
        }
    }


    /**
     * Watermark anchor corners. Values 0 to 3 are left-top, left-bottom, right-top and
     * right-bottom in that order.
     */
    public static class WaterMarkOrig {
        public static final int OrigLeftTop = 0;
        public static final int OrigLeftBottom = 1;
        public static final int OrigRightTop = 2;
        public static final int OrigRightBottom  = 3;
    }

    /**
     * Numeric event codes shared with the receiving side. Each value must stay unique and
     * unchanged, because it is matched by number and not by name. Entries are not in numeric order
     * and the range has gaps, for example 19 and 25, so a new code must be checked against the
     * whole list, not just its neighbours.
     */
    public static class MediaInvokeEventType {
        /**
         * 0 is reserved for an unset event; see MediaInvokeEvent.
         */
        public static final int MIET_INVALID = 0;
        public static final int MIET_CREATE = 1;            // 创建
        public static final int MIET_RELEASE = 2;           // 释放
        /**
         * MIET_PREPARE and MIET_LOGIN carry the same note but are different codes (3 and 12).
         * MIEPrepare sends 3.
         */
        public static final int MIET_PREPARE = 3;           // 登录
        public static final int MIET_UN_PREPARE = 4;        // 登出
        public static final int MIET_CHANGE_SUB_CHANNEL = 5;// 切换子通道，仅统计用
        public static final int MIET_SWITCH_VOICE = 6;      // 静音语音，仅统计用
        public static final int MIET_IS_VOICE_ENABLED = 7;  // 是否开启语音，仅统计用
        public static final int MIET_OPEN_MIC = 8;          // 开麦
        public static final int MIET_CLOSE_MIC = 9;         // 关麦
        public static final int MIET_IS_MIC_OPENED = 10;    // 是否开麦
        public static final int MIET_IS_PREPARED = 11;      // 是否登录
        public static final int MIET_LOGIN = 12;            // 登录
        public static final int MIET_START_SERVER_RECORD = 13; // 启动服务器录制，播放器逻辑，不放
        public static final int MIET_STOP_SERVER_RECORD = 14;  // 停止服务器录制，播放器逻辑，不放
        public static final int MIET_JOIN_CHANNEL = 15;  // 用于标记开始采集，播放器逻辑不放
        public static final int MIET_SWITCH_VOICE_BY_UID = 16;// 通过UID接听静音，用于oc接口
        public static final int MIET_AUDIO_DIAGNOSE = 17; // 上麦后的音频诊断，用于oc内部处理
        public static final int MIET_LEAVE_ANCHOR_ROLE = 18; // oc点击离开主播角色，用于oc内部处理
        public static final int MIET_SET_VP_LIST = 20; // 设置VP列表
        public static final int MIET_AP_STATE_NOTIFY = 21;  // AP状态通知
        public static final int MIET_VP_STATISTICS = 22;  // VP质量信令上报，仅用于统计
        public static final int MIET_SET_STREAMNAME = 23;  // 设置推流名，仅用于统计需求
        public static final int MIET_SET_ANDROID_CELL_NETWORK = 24;  // 设置ANDROID的flv播放器是否使用网络
        public static final int MIET_ON_EXTERNAL_RENDER = 26;  // 自定义渲染
        public static final int MIET_ON_GET_RUNINFO = 27;  //获取运行时信息

        /**
         * The 200s group holds live-broadcast and video codes.
         */
        public static final int MIET_SET_WATER_MARK = 201; // 设置水印
        public static final int MIET_VIDEO_LIVE_OPEN = 202;    // 开播
        public static final int MIET_VIDEO_LIVE_CLOSE = 203;   // 关播
        public static final int MIET_VIDEO_LIVE_START = 204;   // 推流
        public static final int MIET_VIDEO_LIVE_STOP = 205;    // 停止推流
        public static final int MIET_SWITCH_CAMERA = 206;   // 切换摄像头
        public static final int MIET_SET_CAMERA_TOUCH_MODE = 207;// 设置摄像头触摸模式
        public static final int MIET_SIGNAL_2_MEDIA = 208;  // 信令通道数据
        public static final int MIET_CHANGE_CODE_RATE = 209; // 切换码率
        public static final int MIET_SIGNAL_BROADCAST = 210; // 信令通道广播
        public static final int MIET_CHANGE_BROADCAST_GROUP = 211; // 切换广播组
        public static final int MIET_RAW_VIDEO_LIVE_START = 212;// 开播
        public static final int MIET_RAW_VIDEO_LIVE_STOP = 213;// 停播
        public static final int MIET_GET_AUTO_STATICS_DATA = 214;// 获取自动统计数据及上报
        public static final int MIET_VIDEO_ENHANCE_REPORT = 215;// 视频增强上报
        public static final int MIET_VIDEO_DECODER_TOO_SLOW = 220;// 硬解超时，不能输出视频数据
        public static final int MIET_VIDEO_DECODER_STATUS = 221;// 视频解码状态及错误检查

        /**
         * The 300s group holds configuration, state and notification codes.
         */
        public static final int MIET_ADD_RENDER_FRAME_BUFFER = 301; // 增加渲染帧缓存
        public static final int MIET_REMOVE_RENDER_FRAME_BUFFER = 302; // 删除渲染帧缓存
        public static final int MIET_SET_VIDEO_CONFIG = 303; // 设置程序视频属性
        public static final int MIET_SET_AUDIO_CONFIG = 304; // 设置程序音频属性
        public static final int MIET_SET_COMMON_CONFIG = 305; // 设置SDK功能相关的属性
        public static final int MIET_GET_COMMON_CONFIG = 306; // 获取SDK功能相关的属性
        public static final int MIET_ON_NETWORK_STATE_CHANGE = 307; // 网络状态变化
        public static final int MIET_ON_PROTO_LINK_CONNECTED = 308; // 服务链路通道连接状态
        public static final int MIET_ON_SERVICE_TYPE = 309; // 服务类型，返回值是int， intptr_t = int
        public static final int MIET_ON_SERVICE_LINK_CONNECTED = 310; // 媒资链路通道连接状态
        public static final int MIET_NOTIFY_PLAY_STATUS = 311;// 播放器销毁通知
        public static final int MIET_UPDATE_LBS_WANIP = 312; // LBS镜像
        public static final int MIET_SET_AUDIO_MODE = 313; // APS设置音频模式
        public static final int MIET_UPDATE_WIFI_INFO = 314;
        public static final int MIET_NOTIFY_PIC_ADD_TO_RENDER = 315;// 图片添加到渲染队列通知
        public static final int MIET_NOTIFY_VIDEO_DRAWN = 316; // 视频帧已绘制通知
        public static final int MIET_ON_APP_BACKGROUND = 317; // 转到后台
        public static final int MIET_SWITCH_SUBSID = 318; // 切换子房间号
        public static final int MIET_SET_FLV_PARAM = 323; // 设置FLVPARAM参数
        public static final int MIET_SET_EXTRA_META_DATA = 324; // 设置flv onmetadata里的其他值
        public static final int MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA = 325; // 扩展主播信息字段
        public static final int MIET_GET_AUDIO_MODE = 326; // WEB RTC明确写的属性
        public static final int MIET_GET_RUNNING_DATA = 327; // 触发android底层去获取当前运行数据
        public static final int MIET_SET_CONFIGS = 328;     // qua2    MediaFLV
        public static final int MIET_SEND_CHAT_TEXT = 329;    // 发送P2P消息
        public static final int MIET_UPDATE_TOKEN = 330; // 更新token, buffer->string
        public static final int MIET_SET_P2P_CONFIGS = 332; // 设置P2P属性
        public static final int MIET_START_FLAC_STREAM = 333; // 启动FLAC流
        public static final int MIET_GET_VIDEO_RENDER_PTS = 336; // 获取当前解码视频帧的PTS
        public static final int MIET_SET_STREAM_CONFIGS = 337; //流配置信息传递
        public static final int MIET_SET_RTMP_POLICY = 338;//rtmp推流策略传递
        public static final int MIET_RTMP_RECONNECTION = 339;//rtmp 流重新拉流行为传递
        public static final int MIET_SET_JSON_CONFIGS = 340;// 设置全局配置，通过json字符串
        /**
         * From here down to 427 the codes are listed in descending order, and several 500s codes
         * are mixed in. Search by value before reusing a number.
         */
        public static final int MIET_VOD_GET_PARAMS = 448;// 获取点播相关参数
        public static final int MIET_VOD_SEEK = 447;// Seek
        public static final int MIET_VOD_PAUSE = 446; // Pause
        public static final int MIET_SET_ON_UI_BEGIN = 445;// 准备开始渲染用户视频
        public static final int MIET_GET_STREAM_ID = 444;// 获取当前流ID
        public static final int MIET_TIE_AVSTREAM = 443;// 绑定音视频流ID
        public static final int MIET_SET_USER_INFO = 442; // 设置用户标识
        public static final int MIET_STOP_STREAM = 441; // 停止流
        public static final int MIET_START_STREAM = 440; // 启动流
        public static final int MIET_SET_HARD_DECODER_STATUS = 439;// 设置硬解码状态
        public static final int MIET_RENDER_NOTIFY = 438; // 渲染事件通知
        public static final int MIET_COEFFICIENT_OF_VARIATION = 437;// 变异系数
        public static final int MIET_VIDEO_RENDER_EVENT_NOTIFY = 434;
        public static final int MIET_SETUIDVOLUME = 433;
        public static final int MIET_DISCONNECT_MIC = 432;  // DisconnectMic
        public static final int MIET_CONNECT_MIC = 431; // ConnectMic
        public static final int MIET_SET_VOICHANGER_TONE = 430; // SET_VOICHANGER_TONE
        public static final int MIET_SET_REVERB_MODE = 429; // SET_REVERB_MODE
        public static final int MIET_ENABLE_VOICE_CHANGER = 428; // ENABLE_VOICE_CHANGER
        public static final int MIET_ENABLE_REVERB = 427; // ENABLE_REVERB
        public static final int MIET_AUDIO_SET_PLAYBACK_VIRTUAL_VOLUME = 528; // 设置播放的虚拟音量
        public static final int MIET_MUTE_MIC = 529; // 禁用本地麦克风（不进行音频编码）
        public static final int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME = 426; // 设置SDK推流的虚拟麦克风音量
        public static final int MIET_AUDIO_SET_VIRTUAL_VOLUME = 425; // 设置SDK推流的虚拟音量
        public static final int MIET_MEDIA_SIGNAL_PING_RES = 424; // PING LIVE回调结果p2p消息
        public static final int MIET_VIEW_PLAY_EVENT_NOTIFY = 423; // 事件通知
        public static final int MIET_SET_VIDEO_ZOOM_FACTOR = 422; // 设置采集缩放因子
        public static final int MIET_GET_VIDEO_ZOOM_FACTOR = 421; // 获取采集缩放因子
        public static final int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR = 417; // 设置默认音频代理地址
        public static final int MIET_SET_GPU_ORIENT = 416;
        public static final int MIET_RESUME_GPU_CAMERA = 415; // 恢复
        public static final int MIET_PAUSE_GPU_CAMERA = 414; // 暂停
        public static final int MIET_PUSH_BITRATE = 413; // 推送媒体码率
        public static final int MIET_PUSH_OUTER_AUDIO_DATA = 412; // 推送外部音频数据
        public static final int MIET_GET_TICK_COUNT = 408; // 获取tick计数
        public static final int MIET_GET_ACTUALLY_BITRATE = 409; // 获取播放器实际码率
        public static final int MIET_GET_ACTUALLY_FPS = 410; // 获取播放器实际FPS
        public static final int MIET_PUSH_PCM_AUDIO_DATA = 407; // 推送音频PCM数据
        public static final int MIET_PUSH_ENCODED_VIDEO_DATA = 403;// 发送码流
        public static final int MIET_START_ENCODED_VIDEO_LIVE = 401;// 开启码流直播
        public static final int MIET_STOP_ENCODED_VIDEO_LIVE = 402; // 停止码流直播
        public static final int MIET_START_ENCODED_AUDIO_LIVE = 404;// 开启音频码流直播
        public static final int MIET_PUSH_ENCODED_AUDIO_DATA = 406;
        public static final int MIET_STOP_ENCODED_AUDIO_LIVE = 405;
        public static final int MIET_PUSH_RGBA_VIDEO_DATA = 463;
        public static final int MIET_PUSH_ENCODED_VIDEO_FRAME = 458; // 推送编码后的视频帧
        public static final int MIET_PUSH_RAW_VIDEO_DATA = 457; // 推送原始视频帧
        public static final int MIET_SET_VOICE_FADEIN = 456; // 设置主播声音渐变
        public static final int MIET_VOD_SET_TRICK_PLAY_SPEED = 455; // 设置拖放速度(新增接口)
        public static final int MIET_STOP_HUYA_STREAM = 454; // 模拟推流
        public static final int MIET_START_HUYA_STREAM = 451; // 模拟推流
        public static final int MIET_SETUIDMUTE = 450; // 设置远端流是否可见
        public static final int MIET_VOD_SET_PLAYBACK_MODE = 449; // 设置点播模式
        /**
         * 1261 is listed among the 480s codes. Its neighbours here say nothing about which numbers
         * are free.
         */
        public static final int MIET_GET_HYSDK_MIN_BUFFER = 1261;
        public static final int MIET_VOD_UPDATE_URL = 482;
        public static final int MIET_SET_ON_BUSINESS_BEGIN = 481;
        public static final int MIET_CLOUDSTREAM_TASKMODIFY_COMMON = 484;
        public static final int MIET_UPDATE_XP2P_STATISTICS = 483;
        public static final int MIET_VOD_SET_GLOBAL_CACHE_CONFIG = 486;
        public static final int MIET_VOD_PRELOAD_TO_PLAYING = 488;
        public static final int MIET_VOD_STOP_PRELOAD = 487;
        public static final int MIET_VOD_PRELOAD = 485; // 预加载的调用
        public static final int MIET_VOD_SET_LOOP_PLAY = 479; // 设置循环连播
        public static final int MIET_VOD_SET_MAX_CAHCE_TIME = 480; // 设置直播最大缓存时间
        public static final int MIET_START_PUBLISH = 452; // 开始发布Begin Publish


        public static final int MIET_START_SIGNAL_STREAM = 469; // 只发送专属心跳
        public static final int MIET_STOP_SIGNAL_STREAM = 470; // 停止专属心跳
        public static final int MIET_UPDATE_CLOUD_MIX = 460; // 更新云合流属性
        public static final int MIET_STOP_CLOUD_MIX = 461; // 停止云合流相关功能
        public static final int MIET_CLOUDSTREAM_TASKMODIFY = 462; // 发起云流合流动态更新
        public static final int MIET_RESET_HTTP_DNS_IPS = 471; // 外部配置httpdns
        public static final int MIET_SET_PUBLISHER_CONFIGS = 468; // 设置推流配置
        public static final int MIET_FORCE_KEY_FRAME = 459; // 强制关键帧输出

        public static final int MIET_UPDATE_CLOUD_GAME_INFO = 600;  //更新游戏信息
        public static final int MIET_PAUSE_FILE_P2P_RECEIVE = 634;
        public static final int MIET_SET_APP_CACHE_SIZE = 637;
        public static final int MIET_QUERY_FILE_P2P_FILE_STATUS = 635;
        public static final int MIET_QUERY_FILE_P2P_DOWNLOAD_RATE = 638;
        public static final int MIET_QUERY_FILE_P2P_RECEIVE_STATUS = 636;
        public static final int MIET_CHANGE_APPID = 602; // ChangeAppId

        public static final int MIET_SWITCH_VOD_STREAM = 570; // 切换点播流
        public static final int MIET_START_UPLOAD_TEST = 516; // 开启上传测速
        public static final int MIET_JOIN_LIVE_ROOM = 360; // 登录房间
        public static final int MIET_LEAVE_LIVE_ROOM = 361; // 离开房间
        /**
         * The 1250 to 1252 codes sit far from the other 36x codes around them.
         */
        public static final int MIET_UPDATE_FREE_DATA_FLAG = 1252;
        public static final int MIET_UPDATE_LIVE_LIST_ANCHOR = 1250;
        public static final int MIET_UPDATE_LIVE_LIST = 1251;

        public static final int MIET_MOSAIC_VIDEO_STATICS = 581; // 拼图视频状态回调
        /**
         * 1000 and 1001 begin a separate high range, along with 1100, 1101 and 1260.
         */
        public static final int MIET_SEND_COMMON_DATA = 1000;   // 一般回调类接口
        public static final int MIET_ENABLE_COMMON_PORTS = 1001;   // 二进制bitset控制
        public static final int MIET_SET_PING_HOST_RESULT = 1260;
        public static final int MIET_JOIN_COMMON_GROUP = 1100;
        public static final int MIET_QUIT_COMMON_GROUP = 1101;
        public static final int MIET_REQUEST_VP_SET_TIMESTAMP = 512; // 请求VP设置本地时间戳
        public static final int MIET_GET_VP_SET_TIMESTAMP = 513; // 获取VP设置本地时间戳
        public static final int MIET_REPORT_SIGNAL_STREAM_STAT = 552;
        public static final int MIET_MUTE_ALL_USER = 526; // 禁用所有音视频流
        public static final int MIET_MUTE_SPECIFIC_USER = 525; // 禁用特定音视频流
        public static final int MIET_GET_MEDIA_PROXY = 523; // 获取云代理的返回信息
        public static final int MIET_LEAVE_MEDIA_PROXY = 524; // 离开云代理
        public static final int MIET_SET_VOICE_ROOM_CONFIGS = 522; // 加入语音房后设置一些参数
        public static final int MIET_STOP_MIC_RECORDING = 521;
        public static final int MIET_START_MIC_RECORDING = 520; // 根据内存文件启动麦克风输出
        public static final int MIET_TRANSFORM_OB_STREAM = 519;
        public static final int MIET_STOP_OB_STREAM = 518;
        public static final int MIET_START_OB_STREAM = 517; // 启动oc数据流
        public static final int MIET_UPDATE_AUTO_BITRATE_STREAMS = 515; // 开启自动码率，server端通知要订阅的码率流
        public static final int MIET_SWITCH_STREAM = 514; // 切换麦序流
        public static final int MIET_START_DOWNLOAD = 501; // 开始下载，填充线程+重试，并不是已经立刻下载
        public static final int MIET_INIT_DOWNLOAD = 500; // 初始化，将一些ua信息传给mediasdk
        public static final int MIET_DELETE_DOWNLOAD = 503; // 删除下载资源
        public static final int MIET_PAUSE_DOWNLOAD = 502; // 停止下载资源
        public static final int MIET_DOWNLOAD_GET_STATE = 504; // 获取下载状态，监听用，gettask get schedule都是获取给jsbinding
        public static final int MIET_DOWNLOAD_GET_SCHEDULE = 505; // 获取下载进度
        public static final int MIET_SET_REALTIME_CACHE_PATH = 506; // 设置在线拉流缓存路径，可以强制音频等质量
        public static final int MIET_SET_PLAY_CODE_RATE = 507; // 设置码率档次 -1忽略
        public static final int MIET_SET_RECORDER_CONFIGS = 509; // 配置录制模块
        public static final int MIET_START_RECORD = 510; // 播放器录制功能
        public static final int MIET_GET_RECORD_PARAMS = 511; // 获取录制的结束状态
        public static final int MIET_GET_PLAY_CODE_RATE = 508; // 获取当前码率档次
        public static final int MIET_SET_PING_GATEWAY_RTT = 551; // 设置网关ip
        public static final int MIET_SEND_STRUCTURED_MSG = 580; // 发送自定义结构化数据

        public static final int MIET_SWITCH_STREAM2 = 612;
        public static final int MIET_GET_CONFIG_P2P_SUPPORT_TYPE = 614;
        public static final int MIET_RESTART_XP2P_STREAM = 613;
        public static final int MIET_NOTIFY_AUTO_SWITCH_OPEN = 619;
        public static final int MIET_SET_LOCAL_ANONYMOUS_UID = 617;
        public static final int MIET_GET_ANTICODE_BY_STREAMID = 615;
        public static final int MIET_UPDATE_AUTO_XP2P_URL = 618;
        public static final int MIET_GET_TRICK_BITRATE = 621;
        public static final int MIET_REMOVE_STREAM_CONFIGS = 620;
        public static final int MIET_SETSDK_HEARTBEAT_REPORT = 624;
        public static final int MIET_NOTIFY_RENDER_START = 616;
        public static final int MIET_UPDATE_PVABTEST_CONFIG = 623;
        public static final int MIET_RESTART_STREAM = 622;
        public static final int MIET_SET_AUDIO_VOLUME_DB = 625;
        public static final int MIET_GET_VOD_PLAYER_INFO = 601;
        public static final int MIET_SET_VOD_VIDEO_INFO = 626;
        public static final int MIET_NOTIFY_RENDER_MOSAIC_STATUS = 627;
        public static final int MIET_SET_SUBSCRIBE_STREAM = 535; // update subscribe info
        public static final int MIET_START_STREAM2 = 611;           // 开始流逻辑
        public static final int MIET_SET_STREAM_MESSAGES = 610;  //更新音视频信息
        public static final int MIET_START_FILE_P2P_RECEIVE = 630;// 启动文件点对点
        public static final int MIET_STOP_FILE_P2P_RECEIVE = 631;// 停止文件点对点
        public static final int MIET_UPDATE_FILE_P2P_RECEIVE_CONFIG = 632;// 修改文件点对点配置
        public static final int MIET_UPDATE_FILE_P2P_PUBLISH_CONFIG = 633;// 更新本地文件点对点接口

        public static final int MIET_SET_APP_PUBLISH_ID = 532; // 设置AppPublishId
        public static final int MIET_START_AUDIO_UPLOAD = 530; // 开启音频上传
        public static final int MIET_STOP_AUDIO_UPLOAD = 531; // 关闭音频上传
        public static final int MIET_OPEN_AUDIO_UPLOAD_CHANNEL = 527; // 开启了音频上传的通道id
        public static final int MIET_SET_ENABLE_AUDIO_DECODED_CALLBACK = 800;
        public static final int MIET_START_LOCAL_HUYA_STREAM = 810;

        /**
         * The 100s codes are declared after the 800s codes and fill part of the gap below 201.
         */
        public static final int MIET_STOP_VIDEO_RECORD = 106;   // 停止录制
        public static final int MIET_START_VIDEO_RECORD = 105;   // 开始录制
        public static final int MIET_OPEN_STREAM = 103;
        public static final int MIET_CLOSE_STREAM = 104;
        public static final int MIET_LEAVE_STREAM = 107;

        public static final int MIET_GET_SEQID = 640;

        public static final int MIET_MUTE_AUDIO_FRAMES = 553;
        public static final int MIET_START_AUDIO_SAVE_LOCAL = 563;
        public static final int MIET_STOP_AUDIO_SAVE_LOCAL = 564;
        public static final int MIET_SET_AI_PLC_MODULE_PATH = 562;
        public static final int MIET_REPORT_DOWNLOAD_MEASURE = 561;
        public static final int MIET_REPORT_CONFIG_INFO = 557;
        public static final int MIET_REPORT_USER_EVENT = 558;

        public static final int MIET_GET_VIDEO_DTS_INFO = 554;
        public static final int MIET_GET_CAPACITIES = 556;

        public static final int MIET_JOIN_GROUP = 550;
        public static final int MIET_QUIT_GROUP = 555;
        public static final int MIET_VIDEO_ENCODER_STATISTIC = 540;
        public static final int MIET_VIDEO_DECODER_STATISTIC = 541;
        public static final int MIET_VIDEO_RENDER_STATISTIC = 542;


        //---------------------preload相关-----------------------
        public static final int MIET_SET_PRELOAD_CACHE_PATH = 1201;

        /**
         * The preload codes run 1200 to 1207. MIET_ADD_PRELOAD (1200) is declared last.
         */
        public static final int MIET_SET_PRELOAD_PARAMS = 1202;

        public static final int MIET_REMOVE_ALL_PRELOAD = 1203;

        public static final int MIET_REMOVE_PRELOAD_BY_URL = 1204;

        public static final int MIET_GET_PRELOAD_PARAMS = 1205;

        public static final int MIET_PAUSE_ALL_PRELOAD = 1206;

        public static final int MIET_PAUSE_PRELOAD_BY_URL = 1207;

        public static final int MIET_ADD_PRELOAD = 1200;

        //-------------------------------------------------------------------

    }
}
