package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;
import java.util.Vector;

/**
 * Builds the payloads for events sent to the media layer. Each marshalled payload begins with the
 * same type code that its factory method stores in MediaInvokeEvent.evtType, so a code changed in
 * a nested class must also be changed in the matching factory.
 */
public class MediaInvoke {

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
     * evtType defaults to 0 and data to a one-byte array, so an event whose payload was never
     * built still has non-null data.
     */
    public static class MediaInvokeEvent {
        public int evtType = 0;
        public byte[] data = new byte[1];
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
}
