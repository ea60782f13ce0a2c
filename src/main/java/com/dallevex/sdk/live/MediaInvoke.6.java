package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;
import java.util.Vector;

/**
 * Builds the byte messages for media commands. Each nested class writes its event-type id first
 * and then its fields, and the order of the push calls is the message layout. Reordering,
 * inserting or dropping a push changes what the receiving side reads.
 */
public class MediaInvoke
{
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

    /**
     * Holder handed to the media layer. The defaults (type 0 and a one-byte array) mean data is
     * never null even before a builder fills it; every builder overwrites both fields.
     */
    public static class MediaInvokeEvent
    {
        public int evtType = 0;
        public byte[] data = new byte[1];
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

}
