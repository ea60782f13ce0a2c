package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.ArrayList;
import java.util.Map;
import app.render7.VideoRenderItem;

/**
 * Factory for MediaInvokeEvent objects. Each method pairs a numeric evtType with a payload from an
 * HPMarshaller subclass whose first pushed field is that same code.
 */
public class MediaInvoke {
    /**
     * Carries an event code together with its marshalled payload.
     */
    public static class MediaInvokeEvent {
        public int evtType = 0;
        /**
         * Starts as a one-byte array rather than null. An event built without a payload, such as
         * the one from videoLiveCloseInfo, still carries non-null data.
         */
        public byte[] data = new byte[1];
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

}
