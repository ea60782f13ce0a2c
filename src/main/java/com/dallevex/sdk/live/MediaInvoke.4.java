package com.dallevex.sdk.live;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;
import java.util.Vector;

/**
 * Builds MediaInvokeEvent objects for the media engine. Each one pairs an event type number with a
 * marshalled payload. Every factory returns null when marshalling throws, except releaseInfo, so
 * callers must check for null before sending.
 */
public class MediaInvoke {
    public static class MediaInvokeEvent {

        /**
         * Stays 0 until a factory sets it. Each factory sets the same number its marshaller pushes
         * first, and the two must stay equal.
         */
        public int evtType = 0;
        /**
         * Defaults to a one-element array holding a single zero byte. Factories replace it on
         * success, but releaseInfo leaves it as is, so an event is never sent with a null payload.
         */
        public byte[] data = new byte[1];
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

}
