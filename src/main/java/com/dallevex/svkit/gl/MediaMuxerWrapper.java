/*
 * Shares one MPEG-4 MediaMuxer among several writers through a reference count. Each writer adds
 * its track, then calls start; the muxer starts only on the call that brings the count to
 * startTrackCount, and samples are written only while the count is positive. Each stop lowers the
 * count, and the call that reaches zero stops and releases the muxer and notifies the listener.
 * All state is guarded by lock.
 */
package com.dallevex.svkit.gl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.preview.recorder.interfaces.IEncoder;
import com.dallevex.svkit.preview.recorder.interfaces.IMuxer;
import com.dallevex.svkit.preview.recorder.interfaces.IMuxerListener;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaMuxerWrapper implements IMuxer {

    public String outputPath;
    public MediaMuxer mediaMuxer;
    public IMuxerListener muxerListener;
    /**
     * Number of start calls needed before the muxer starts; 2 by default, and 0 or less means it
     * never starts.
     */
    public int startTrackCount = 2;
    public int refCount;

    public Object lock = new Object();
    public boolean started;
    public long startTimeMs = 0;

    public MediaMuxerWrapper(String outputPath) {
        synchronized (lock) {
            this.outputPath = outputPath;
            refCount = 0;
            started = false;
            try {
                // If creation throws, mediaMuxer stays null and the error is only logged.
                mediaMuxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                ALog.e("SvMediaMuxer", e);
            }
        }
    }

    public void setStartTrackCount(int startTrackCount) {
        this.startTrackCount = startTrackCount;
    }

    /**
     * Does nothing; writers are counted through start instead.
     */
    @Override
    public void addEncoder(IEncoder encoder) {

    }

    @Override
    public boolean start() {
        synchronized (lock) {
            refCount++;
            // Only the exact count starts the muxer: with startTrackCount 2 the first call returns
            // false, the second starts it and returns true, and a third returns true without
            // starting again.
            if (startTrackCount > 0 && refCount == startTrackCount) {
                mediaMuxer.start();
                if (muxerListener != null) {
                    muxerListener.onStart(outputPath);
                }
                started = true;
                startTimeMs = System.currentTimeMillis();
            }
            return started;
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // Each stop undoes one start. At zero or below the muxer is stopped (if it was started),
            // released and set to null, so this happens only once.
            refCount--;
            if (refCount <= 0) {
                if (mediaMuxer != null) {
                    if (started) {
                        mediaMuxer.stop();
                    }
                    mediaMuxer.release();
                    if (muxerListener != null) {
                        muxerListener.onStop(outputPath);
                    }
                    Log.i("SvMediaMuxer", "mux finished in " +
                            (System.currentTimeMillis() - startTimeMs) + ";" + outputPath);
                    mediaMuxer = null;
                    started = false;
                }
            }
        }
    }

    @Override
    public void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        synchronized (lock) {
            // Writes are dropped once every start has been matched by a stop.
            if (refCount > 0) {
                mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
            }
        }
    }

    @Override
    public String getOutputPath() {
        synchronized (lock) {
            return outputPath;
        }
    }

    @Override
    public void setMuxerListener(IMuxerListener muxerListener) {
        synchronized (lock) {
            this.muxerListener = muxerListener;
        }
    }

    @Override
    public int addTrack(MediaFormat mediaFormat) {
        synchronized (lock) {
            // Tracks must be added before the muxer starts; afterwards this throws.
            if (started) {
                throw new IllegalStateException("muxer already started");
            }
            return mediaMuxer.addTrack(mediaFormat);
        }
    }

    @Override
    public boolean isStarted() {
        synchronized (lock) {
            return started;
        }
    }
}
