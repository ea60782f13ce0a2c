/*
 * Turns raw PCM chunks into AAC-LC frames (44.1 kHz, stereo) with an Android MediaCodec encoder
 * and hands each frame to a Listener. start stops any running codec, creates a new one and caches
 * its input and output buffer arrays. pushPcmData must follow a successful start; it queues one
 * chunk and then polls out whatever encoded output is ready, all on the caller's thread. stop
 * releases the codec, and start may be called again afterwards. Timestamps come in as
 * milliseconds, go to the codec as microseconds and return to the listener as milliseconds.
 */
package com.duowan.live.one.library.media.manager;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.duowan.auk.util.L;

import java.nio.ByteBuffer;

public class AndroidAudioEncode {

    private static final String TAG = "AndroidAudioEncode";

    public interface Listener {
        void onEncodeData(byte[] aacData, int size, long time, boolean IDR);
    }

    private Listener mListener;

    private MediaCodec encoder;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    /**
     * Bits per second; start overwrites it before the codec is configured.
     */
    private int mBitrate = 24000;

    /**
     * Calling this again while running tears down the old codec first; if creation fails, encoder
     * stays null and the buffer arrays are not refreshed.
     */
    public void start(int bitrate){
        if (encoder != null){
            stop();
        }
        mBitrate = bitrate;
        createAudioMediaCodec();
        if (encoder == null) {
            return;
        }
        inputBuffers = encoder.getInputBuffers();
        outputBuffers = encoder.getOutputBuffers();
    }

    public void pushPcmData(byte[] data, int dataLen, long time) throws IllegalStateException {
        if (dataLen <= 0){
            L.error(TAG, "pushPcmData, len <= 0");
            return;
        }
        
        if (encoder != null) {
            // A timeout of -1 waits with no limit for a free input buffer, so a stalled codec
            // blocks the caller here.
            int inputBufferIndex = encoder.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data, 0, dataLen);
                inputBuffer.flip();
                // Converts the millisecond time to microseconds, e.g. 40 ms becomes 40000.
                encoder.queueInputBuffer(inputBufferIndex, 0, dataLen, time * 1000, 0);
            } else {
                Log.e(TAG, "inputBufferIndex < 0, inputBufferIndex=" + inputBufferIndex);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A timeout of 0 only polls, so output that is not ready yet is picked up on a later
            // push.
            int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
            while (outputBufferIndex >= 0 || outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Later indices refer to the new array, so it must be fetched before any
                    // buffer is read.
                    outputBuffers = encoder.getOutputBuffers();
                    outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
                    continue;
                }
                // A codec-config buffer is released without reaching the listener, and the method
                // returns; any further output is drained on the next push.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                    return;
                }
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                // Limits the copy to the bytes the codec marked as valid.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                final byte[] pData = new byte[outputBuffer.remaining()];
                outputBuffer.get(pData);

                if (mListener != null) {
                    // Divides microseconds back to milliseconds; the keyframe flag is always false
                    // for these audio frames.
                    mListener.onEncodeData(pData, pData.length, bufferInfo.presentationTimeUs / 1000, false);
                }
                encoder.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
            }
        }else {
            L.error(TAG, "audio encoder is null");
        }
    }

    public void stop() {
        if (encoder != null) {
            // MediaCodec.reset only exists from API 21, so older devices go straight to stop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                encoder.reset();
            }
            encoder.stop();
            encoder.release();
            encoder = null;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void createAudioMediaCodec() {
        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        // Asks the codec for input buffers of at least 16384 bytes.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        L.debug(TAG, "creatingAudioEncoder,format=" + audioFormat.toString());
        try {
            encoder = MediaCodec.createEncoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
            encoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception e) {
            L.error(TAG, "can`t create audioEncoder!", e);
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
        }
    }
}
