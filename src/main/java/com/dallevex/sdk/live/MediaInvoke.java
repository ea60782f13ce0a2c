package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;
import java.util.Vector;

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
}
