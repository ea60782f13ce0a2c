/*
 * Keeps one TextureEncoder and one StreamListener per stream id. createEncoder replaces any
 * encoder for the id and builds a config whose encode size equals the preview size;
 * pushVideoTexture, forceKeyFrame and changeBitrate look the encoder up by id and do nothing, or
 * return false, when there is none. Both maps are guarded by this object's lock. Each
 * StreamListener keeps the latest codec header, copies every frame into a fresh array and hands it
 * to ChannelSession.pushEncodedVideoData, also appending it to a dump file while dumping is on.
 */
package com.dallevex.sdk.live.video.encode;

import android.graphics.SurfaceTexture;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.TextureMovieEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The texture encoders of one ChannelSession, one per raw video stream: startRawVideoPublish
 * creates one, pushVideoTexture feeds it, and the encoded frames go back into the session as
 * encoded video data of that stream (the codec header is put before each key frame).
 */
public class VideoEncoderCenter {
    private static final String TAG = "VideoEncoderCenter";

    private final ChannelSession mSession;
    /**
     * Both maps share one key; createEncoder and destroyEncoder always change them together under
     * the lock.
     */
    private final Map<Long, TextureEncoder> mEncoders = new HashMap<>();
    private final Map<Long, StreamListener> mListeners = new HashMap<>();
    /**
     * Volatile so enableDump from any thread is seen by the encode thread on its next frame.
     */
    private volatile boolean mDump = false;

    public VideoEncoderCenter(ChannelSession session) {
        mSession = session;
    }

    public synchronized void createEncoder(final long streamId, int videoCodeType, int fps, final int width, final int height,
                                           boolean udpMode, boolean supportResize, boolean hardAccel, boolean isUseSdk) {
        // A second create for the same id first releases the old encoder and closes its dump file.
        destroyEncoder(streamId);
        TextureMovieEncoder.VideoConfig config = new TextureMovieEncoder.VideoConfig();
        config.mStreamId = streamId;
        config.mCodecType = videoCodeType;
        config.mPreviewWidth = width;
        config.mPreviewHeight = height;
        config.mEncodeWidth = width;
        config.mEncodeHeight = height;
        config.mFrameRate = fps;
        // Until the session sets a bitrate, about 0.1 bit per pixel and frame.
        config.mBitRateKbps = Math.max(100, (int) ((long) width * height * fps / 10000));
        YCLog.info(TAG, "createEncoder " + config + " udp:" + udpMode + " resize:" + supportResize + " hw:" + hardAccel);
        StreamListener listener = new StreamListener(streamId, width, height);
        mListeners.put(streamId, listener);
        mEncoders.put(streamId, new TextureEncoder(config, listener));
    }

    public synchronized void destroyEncoder(long streamId) {
        // Removed before release, so other threads stop finding it.
        TextureEncoder encoder = mEncoders.remove(streamId);
        if (encoder != null) {
            encoder.release();
        }
        StreamListener listener = mListeners.remove(streamId);
        if (listener != null) {
            listener.closeDump();
        }
    }

    public boolean pushVideoTexture(long streamId, int textureId, int width, int height, int rotation, long timestampNs,
                                    float[] matrix, byte[] extraData) {
        TextureEncoder encoder;
        synchronized (this) {
            // The lock is held only for the lookup, so encoding a frame does not block calls for
            // other streams.
            encoder = mEncoders.get(streamId);
        }
        // False when no encoder exists for the id or the encoder refuses the frame.
        return encoder != null && encoder.encodeFrame(textureId, width, height, rotation, timestampNs, matrix, extraData);
    }

    public synchronized void forceKeyFrame(long streamId) {
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            encoder.forceKeyFrame();
        }
    }

    public synchronized void changeBitrate(long streamId, int bitrate) {
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            encoder.setBitrate(bitrate);
        }
    }

    /** While on, each stream's encoded output is also written to an Annex-B file in the temp folder. */
    public void enableDump(boolean enable) {
        mDump = enable;
    }

    private class StreamListener implements EncoderListener {
        private final long mStreamId;
        private final int mWidth;
        private final int mHeight;
        /**
         * Empty until the first header arrives; a key frame before then is sent without one.
         */
        private byte[] mHeader = new byte[0];
        private FileOutputStream mDumpFile;
        /**
         * Once set, dump never reopens the file for this listener.
         */
        private boolean mDumpClosed;

        StreamListener(long streamId, int width, int height) {
            mStreamId = streamId;
            mWidth = width;
            mHeight = height;
        }

        @Override
        public void onEncodeError(String error, long streamId, int errorCode) {
            YCLog.error(TAG, "encode error stream:" + mStreamId + " code:" + errorCode + " " + error);
        }

        @Override
        public void onEncodedDataAvailable(ByteBuffer buffer, int offset, int len, long pts, long dispPts, long ntpTimeMs,
                                           boolean isKeyFrame, long naluCount, byte[] nalus) {
            // Only key frames get the header, e.g. a 20-byte header and a 5000-byte key frame give
            // a 5020-byte array with the header at index 0.
            int headerLen = isKeyFrame ? mHeader.length : 0;
            byte[] data = new byte[headerLen + len];
            System.arraycopy(mHeader, 0, data, 0, headerLen);
            // A duplicate has its own position, so reading here leaves the codec buffer's position
            // and limit untouched.
            ByteBuffer src = buffer.duplicate();
            src.position(offset);
            src.get(data, headerLen, len);
            dump(data);
            mSession.pushEncodedVideoData(mStreamId, data, data.length, (int) naluCount, isKeyFrame ? 1 : 0, mWidth, mHeight,
                    new HashMap<Integer, Integer>(), new ArrayList<HYConstant.HYVDelayNodeInfo>());
        }

        @Override
        public void onEncodedHeaderAvailable(ByteBuffer buffer, int offset, int len, long ntpTimeMs) {
            // Copied because the codec's buffer is reused once it is released.
            byte[] header = new byte[len];
            ByteBuffer src = buffer.duplicate();
            src.position(offset);
            src.get(header, 0, len);
            mHeader = header;
        }

        @Override
        public void onPreviewTextureAvailable(SurfaceTexture preTex) {
        }

        /**
         * Synchronized with dump, so closing never interleaves with a write.
         */
        synchronized void closeDump() {
            // A drain still running on the encode thread must not reopen the file.
            mDumpClosed = true;
            dump(null);
        }

        private synchronized void dump(byte[] data) {
            try {
                // Turning dumping off closes an open file on the next frame.
                if (!mDump || mDumpClosed) {
                    if (mDumpFile != null) {
                        mDumpFile.close();
                        mDumpFile = null;
                    }
                    return;
                }
                if (mDumpFile == null) {
                    // Opened in append mode as hyenc_<streamId>.h26x in java.io.tmpdir, so a
                    // restarted stream with the same id adds to the same file.
                    mDumpFile = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "hyenc_" + mStreamId + ".h26x"), true);
                }
                mDumpFile.write(data);
            } catch (IOException e) {
                // Write errors are only logged; the frame is still pushed to the session.
                YCLog.error(TAG, "dump failed: " + e);
            }
        }
    }
}
