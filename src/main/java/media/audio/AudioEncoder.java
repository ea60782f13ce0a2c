/*
 * Encodes PCM audio to AAC-LC with the platform MediaCodec and hands each encoded frame to the
 * listener from the base class. start configures and starts the codec and caches its buffer
 * arrays. pushPcmData then feeds one PCM chunk per call and drains whatever output is ready, and
 * stop releases the codec. pushPcmData and stop lock on the same object around the shared codec
 * field, so a release cannot happen in the middle of an encode.
 */
package media.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.dallevex.mint.encode.api.audio.IAudioEncode;

import java.nio.ByteBuffer;

import log.MintLogFacade;

public class AudioEncoder extends IAudioEncode {
    private final static String AUDIO_TAG2 = "AndroidAudioEncode";

    public MediaCodec mediaCodec;
    /**
     * Bits per second. start overwrites this before configureEncoder reads it.
     */
    public int bitrate = 24000;

    /**
     * Cached from the codec in start and indexed by the indices that dequeue returns. The output
     * array is refreshed whenever the codec reports that its output buffers changed.
     */
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;

    /**
     * Guards mediaCodec between pushPcmData and stop.
     */
    public final Object lock = new Object();

    @Override
    public void pushPcmData(byte[] input, int len, long pts) {
        if (len <= 0) {
            MintLogFacade.logError(AUDIO_TAG2, "pushPcmData, len <= 0");
            return;
        }

        try {
            synchronized (lock) {
                // The codec is null before start, after stop, or when configureEncoder failed; PCM
                // pushed at those times is dropped.
                if (mediaCodec == null) {
                    MintLogFacade.info(AUDIO_TAG2, "pushPcmData, mEncoder is null");
                    return;
                }
                encode(input, len, pts);
            }
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(AUDIO_TAG2, "encodePcmData, exception=%s", e);
        }
    }

    @Override
    public void start(int mediaBitrate, boolean softwareFecEnabled, int redundantTransmit) {
        MintLogFacade.infoArgs(AUDIO_TAG2, "start, bitrateInbps=%d", mediaBitrate);
        bitrate = mediaBitrate;
        configureEncoder();
        // configureEncoder leaves the codec null on failure, and the encoder stays inert until
        // start is called again.
        if (mediaCodec == null) {
            return;
        }
        inputBuffers = mediaCodec.getInputBuffers();
        outputBuffers = mediaCodec.getOutputBuffers();
    }

    @Override
    public void stop() {
        MintLogFacade.info(AUDIO_TAG2, "stop");
        synchronized (lock) {
            try {
                if (mediaCodec != null) {
                    mediaCodec.stop();
                }
            } catch (Throwable e) {
                MintLogFacade.errorThrowable(AUDIO_TAG2, e);
            } finally {
                // Release runs in finally, so the codec is freed even if stop() throws. Nulling
                // the field makes later pushPcmData calls return early.
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
                mediaCodec = null;
                MintLogFacade.info(AUDIO_TAG2, "stop mEncoder is release");
            }
        }
    }

    public final void configureEncoder() {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 44.1 kHz stereo AAC-LC: PCM passed to pushPcmData is encoded as this layout.
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);

        MintLogFacade.info(AUDIO_TAG2, "creatingAudioEncoder, format=" + mediaFormat);

        try {
            mediaCodec = MediaCodec.createEncoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // If any step here fails, a partly built codec is released and the field is reset to
            // null.
            mediaCodec.start();
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(AUDIO_TAG2, "can`t create audioEncoder!", e);
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }
        }
    }

    public final void encode(byte[] input, int len, long pts) {
        // A timeout of -1 blocks until an input buffer is free, so this call can wait while the
        // caller holds the lock.
        int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);

        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(input, 0, len);
            inputBuffer.flip();
            // pts is multiplied by 1000 into microseconds for the codec, and presentationTimeUs is
            // divided by 1000 on output. Listeners therefore get the caller's unit back: pts 40
            // goes in as 40000 µs and comes out as 40.
            mediaCodec.queueInputBuffer(inputBufferIndex, 0, len, pts * 1000, 0);
        } else {
            Log.e(AUDIO_TAG2, "inputBufferIndex < 0, inputBufferIndex=" + inputBufferIndex);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A timeout of 0 polls without waiting. The loop drains every frame that is ready now and
        // ends on any other negative status, such as no output yet or a format change. Output not
        // drained here is collected on a later call.
        int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        while (outputBufferIndex >= 0 || outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = mediaCodec.getOutputBuffers();
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                continue;
            }
            // Codec-specific config data is released without reaching the listener, and draining
            // stops until the next push.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                break;
            }

            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            // offset and size from bufferInfo bound the valid bytes. They are copied into a fresh
            // array because the buffer is handed back to the codec below.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
            byte[] encodeData = new byte[outputBuffer.remaining()];
            outputBuffer.get(encodeData);

            if (mListener != null) {
                mListener.onEncodedData(encodeData, encodeData.length, bufferInfo.presentationTimeUs / 1000, false);
            }

            mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
    }
}
