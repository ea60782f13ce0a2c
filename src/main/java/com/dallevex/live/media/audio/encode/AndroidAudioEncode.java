/*
 * Encodes PCM chunks to AAC with a platform MediaCodec encoder and forwards each encoded frame to
 * a listener. start creates and starts the encoder and caches its buffer arrays. Each pushPcmData
 * call queues one input chunk, then drains whatever output is already ready without waiting. stop
 * stops and releases the codec and clears the field, after which pushes are logged and dropped
 * until start runs again.
 */
package com.dallevex.live.media.audio.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.duowan.auk.util.L;

import java.nio.ByteBuffer;

public class AndroidAudioEncode implements IAudioEncode {

    private static final String TAG = "AndroidAudioEncode";

    private MediaCodec mEncoder;

    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;

    private Listener mListener;

    @Override
    public void start() {
        createAudioMediaCodec();
        if (mEncoder == null) {
            return;
        }
        // Indexes returned by dequeueInputBuffer and dequeueOutputBuffer point into these arrays;
        // the output array is refreshed when the codec reports that its buffers changed.
        mInputBuffers = mEncoder.getInputBuffers();
        mOutputBuffers = mEncoder.getOutputBuffers();
    }

    @Override
    public void pushPcmData(byte[] bytes, int len, long nowTime) {
        if (len <= 0) {
            L.error(TAG, "pushPcmData, len <= 0");
            return;
        }
        if (mEncoder == null) {
            L.error(TAG, "pushPcmData, encoder not available");
            return;
        }

        // A timeout of -1 blocks the calling thread until the codec frees an input buffer.
        int inputBufferIndex = mEncoder.dequeueInputBuffer(-1);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = mInputBuffers[inputBufferIndex];
            inputBuffer.clear();
            // len must not exceed the input buffer's capacity, or put throws
            // BufferOverflowException before anything is queued.
            inputBuffer.put(bytes, 0, len);
            inputBuffer.flip();
            // Dividing a nanosecond stamp by 1000 gives the microseconds MediaCodec expects;
            // 5,000,000,000 ns becomes 5,000,000 us.
            mEncoder.queueInputBuffer(inputBufferIndex, 0, len, nowTime/1000, 0);
        } else {
            Log.e(TAG, "inputBufferIndex < 0, inputBufferIndex=" + inputBufferIndex);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A zero timeout polls; a buffers-changed result refreshes the array, any other negative
        // result ends draining until the next push.
        int bufferIndex = mEncoder.dequeueOutputBuffer(bufferInfo, 0);
        while (bufferIndex >= 0 || bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mOutputBuffers = mEncoder.getOutputBuffers();
                bufferIndex = mEncoder.dequeueOutputBuffer(bufferInfo, 0);
                continue;
            }
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Codec config data is not passed on to the listener.
                mEncoder.releaseOutputBuffer(bufferIndex, false);
                // Returns from the whole method, so any further ready output stays in the codec
                // until the next push drains it.
                return;
            }

            ByteBuffer outputBuffer = mOutputBuffers[bufferIndex];
            // Restricts the view to the bytes the codec reported, starting at offset and running
            // for size bytes.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
            byte[] outData = new byte[outputBuffer.remaining()];
            outputBuffer.get(outData);
            if (mListener != null) {
                // The timestamp goes out in milliseconds: 5,000,000 us becomes 5000.
                mListener.onEncodeData(outData, outData.length, bufferInfo.presentationTimeUs / 1000, false);
            }
            // Hands the buffer back to the codec, which otherwise runs out of output buffers.
            mEncoder.releaseOutputBuffer(bufferIndex, false);

            bufferIndex = mEncoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    @Override
    public void stop() {
        try {
            if (mEncoder != null) {
                mEncoder.stop();
            }
        } catch (Exception e) {
            L.error(TAG, "release" + e.getMessage());
        } catch (Throwable e) {
            Log.e(TAG, "release" + e.getMessage());
        } finally {
            // Runs even when stop throws, so the codec is still released and a later start builds
            // a new one.
            if (mEncoder != null) {
                mEncoder.release();
            }
            mEncoder = null;
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Configures create audioMediaCodec.
     */
    private void createAudioMediaCodec() {
        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Fixed output format: 44.1 kHz stereo AAC-LC at 128 kbps, with input chunks of up to 8192
        // bytes.
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);

        L.debug(TAG, "creatingAudioEncoder,format=" + audioFormat.toString());
        try {
            // Create a MediaCodec encoder, and configure it with our format.
            mEncoder = MediaCodec.createEncoderByType(audioFormat.getString(MediaFormat.KEY_MIME));

            mEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mEncoder.start();
        } catch (Exception e) {
            L.error(TAG, "can`t create audioEncoder!", e);
            // On any failure the encoder is released and left null, so start skips caching buffers
            // and pushPcmData drops its input.
            if (mEncoder != null) {
                mEncoder.release();
                mEncoder = null;
            }
        }
    }
}
