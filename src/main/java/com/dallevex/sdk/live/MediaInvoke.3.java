package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds MediaInvokeEvent values for the media layer. Each factory pairs a numeric event type with
 * a payload serialized by its matching marshaller. The type numbers are fixed protocol identifiers
 * and must stay in step with the receiving side. Nothing in this class derives them.
 */
public class MediaInvoke {

    /**
     * Plain holder of an event type and its serialized payload. Both fields are public and
     * mutable, so whoever receives an event can replace either one.
     */
    public static class MediaInvokeEvent {

        /**
         * Stays 0 only until a factory sets it. Every factory in this class overwrites it.
         */
        public int evtType = 0;
        public byte[] data;

        public MediaInvokeEvent() {
            // Data starts as a one-element array rather than null. An event built without a
            // payload, such as the one from onServiceLinkConnectedInfo, still carries a non-null
            // array of length 1.
            this.data = new byte[1];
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

}
