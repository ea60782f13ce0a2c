package com.dallevex.ciku.mp3;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the maker's native MP3 decoder library (JNI, not published): the same handle-based
 * calls, decoding with the platform's MediaExtractor and MediaCodec into 16-bit PCM.
 */
public class Mp3Jni {
    private static final long TIMEOUT_US = 10000;
    private static final Map<Long, Decoder> DECODERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public static long createDecoder() {
        long handle = NEXT_HANDLE.getAndIncrement();
        DECODERS.put(handle, new Decoder());
        return handle;
    }

    public static boolean open(long decoder, String path) {
        Decoder d = DECODERS.get(decoder);
        return d != null && d.open(path);
    }

    public static int getSampleRate(long decoder) {
        Decoder d = DECODERS.get(decoder);
        return d == null ? 0 : d.sampleRate;
    }

    public static int getChannelCount(long decoder) {
        Decoder d = DECODERS.get(decoder);
        return d == null ? 0 : d.channelCount;
    }

    public static long getTotalPlayLengthMS(long decoder) {
        Decoder d = DECODERS.get(decoder);
        return d == null ? 0 : d.durationMs;
    }

    /** Fills out with up to length bytes of PCM; 0 means the end of the file (or an error). */
    public static int getPCMData(long decoder, byte[] out, int length) {
        Decoder d = DECODERS.get(decoder);
        return d == null ? 0 : d.read(out, Math.min(length, out.length));
    }

    public static void destroyDecoder(long decoder) {
        Decoder d = DECODERS.remove(decoder);
        if (d != null) {
            d.release();
        }
    }

    private static final class Decoder {
        private MediaExtractor extractor;
        private MediaCodec codec;
        private boolean inputDone;
        private boolean outputDone;
        private byte[] pending = new byte[0];
        private int pendingOffset;
        int sampleRate;
        int channelCount;
        long durationMs;

        boolean open(String path) {
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(path);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        extractor.selectTrack(i);
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        durationMs = format.containsKey(MediaFormat.KEY_DURATION)
                                ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
                        codec = MediaCodec.createDecoderByType(mime);
                        codec.configure(format, null, null, 0);
                        codec.start();
                        return true;
                    }
                }
            } catch (Exception e) {
                release();
                return false;
            }
            release();
            return false;
        }

        int read(byte[] out, int length) {
            int written = 0;
            try {
                while (written < length) {
                    if (pendingOffset < pending.length) {
                        int n = Math.min(length - written, pending.length - pendingOffset);
                        System.arraycopy(pending, pendingOffset, out, written, n);
                        pendingOffset += n;
                        written += n;
                        continue;
                    }
                    if (outputDone || codec == null) {
                        break;
                    }
                    decodeOnce();
                }
            } catch (Exception e) {
                outputDone = true;
            }
            return written;
        }

        private void decodeOnce() {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                pending = new byte[info.size];
                pendingOffset = 0;
                if (buffer != null && info.size > 0) {
                    buffer.position(info.offset);
                    buffer.get(pending, 0, info.size);
                }
                codec.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
        }

        void release() {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
                codec = null;
            }
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        }
    }
}
