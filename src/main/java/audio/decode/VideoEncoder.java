/*
 * Plays a file's video track into a Surface. The constructor probes the first video track for its
 * size and duration, and start() runs run() on a new thread. run() builds a MediaCodec decoder fed
 * by a MediaExtractor and hands the loop to decodeFrames. Each frame that has data is first held
 * by frameCallback.preRender for pacing, then released to the Surface and reported through
 * decodeCallback.onFrameCall. At the end of the stream, while plays remain, the extractor seeks
 * back and the codec is flushed. Pause and stop work through volatile flags that the decode loop
 * polls, and onDecodeEnd is called however run ends.
 */
package audio.decode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.decode.api.DecodeCallback;
import com.dallevex.mint.decode.api.FrameCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import log.MintLogFacade;

/**
 * Decodes the video track of a file into a Surface on its own thread, paced by a FrameCallback
 * (EncoderConfig), looping as set by setLoopCount.
 */
public class VideoEncoder implements Runnable {
    private static final String TAG = "VideoDecoder";

    public final File sourceFile;
    public final Surface outputSurface;
    public final FrameCallback frameCallback;
    public final DecodeCallback decodeCallback;
    /**
     * Reused for every dequeued output buffer; only the decode thread uses it.
     */
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    public int videoWidth;
    public int videoHeight;
    /**
     * Duration of the video track in ms.
     */
    public long durationMs;
    /**
     * 1 plays once (the default), n plays n times, -1 loops until stopped.
     */
    public volatile int loopCount = 1;
    /**
     * Checked at the top of each pass of decodeFrames; a frame already waiting in preRender
     * finishes first.
     */
    public volatile boolean stopRequested;
    /**
     * While set, the loop sleeps in 100 ms steps and keeps calling resetFirstFrame. With
     * EncoderConfig, the first frame after resume is therefore shown at once instead of being
     * hurried to catch up.
     */
    public volatile boolean paused;
    public Thread thread;

    /**
     * Reads the size and duration of the file's video track; throws when the file has none.
     */
    public VideoEncoder(File sourceFile, Surface outputSurface, FrameCallback frameCallback, DecodeCallback decodeCallback) throws IOException {
        this.sourceFile = sourceFile;
        this.outputSurface = outputSurface;
        this.frameCallback = frameCallback;
        this.decodeCallback = decodeCallback;

        // This extractor only probes the format and is released here; run opens its own.
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourceFile.toString());
            int trackIndex = findVideoTrack(extractor);
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + sourceFile);
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                // KEY_DURATION is in microseconds, so 12,345,678 us becomes 12345 ms. durationMs
                // stays 0 when the format has no duration.
                durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000;
            }
            MintLogFacade.info(TAG, "Video size is " + videoWidth + "x" + videoHeight + ", duration " + durationMs);
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /**
     * Returns the first video track of the file, or -1 when it has none.
     */
    public static int findVideoTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // The first track whose mime starts with video/ is taken, such as video/avc; audio
            // tracks are skipped.
            if (mime != null && mime.startsWith("video/")) {
                MintLogFacade.info(TAG, "Extractor selected track " + i + " (" + mime + "): " + format);
                return i;
            }
        }
        return -1;
    }

    public int getWidth() {
        return videoWidth;
    }

    public int getHeight() {
        return videoHeight;
    }

    public long getDuration() {
        return durationMs;
    }

    /**
     * The decode thread decrements loopCount at each rewind, so a value set during playback counts
     * the plays left, the current one included. For 3: the first end of stream leaves 2 and
     * rewinds, the second leaves 1 and rewinds, and the third ends the output.
     */
    public void setLoopCount(int count) {
        loopCount = count;
    }

    /**
     * Also clears pause, but does not start the thread.
     */
    public void prepare(int loopCount) {
        setLoopCount(loopCount);
        paused = false;
    }

    public void startDecode() {
        start();
    }

    /**
     * Starts the decode thread; ignored while one runs.
     */
    public void start() {
        // A thread that is still running keeps this decoder; stop() must end it before a restart.
        if (thread != null && thread.isAlive()) {
            MintLogFacade.info(TAG, "thread has start. can't start.");
            return;
        }
        if (frameCallback != null) {
            // So that the first frame of the new run sets the pacing time base.
            frameCallback.resetFirstFrame();
        }
        // Cleared before the thread starts, so a stop from an earlier run doesn't end this one at
        // once.
        stopRequested = false;
        thread = new ShadowThread(this, TAG, "\u200baudio.decode.VideoEncoder");
        ShadowThread.setThreadName(thread, "\u200baudio.decode.VideoEncoder").start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Asks the decode thread to end and waits for it.
     */
    public void stop() {
        stopRequested = true;
        Thread t = thread;
        // The decode thread can't join itself, for instance when stop is called from a
        // DecodeCallback; then only the flag is set, and the loop exits on its next check.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the decode thread may still be running when thread
                // is cleared.
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    @Override
    public void run() {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        try {
            // Failures from here on are caught below and still end with onDecodeEnd.
            if (!sourceFile.canRead()) {
                throw new FileNotFoundException("Unable to read " + sourceFile);
            }
            extractor = new MediaExtractor();
            extractor.setDataSource(sourceFile.toString());
            int trackIndex = findVideoTrack(extractor);
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + sourceFile);
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // Decoded frames go to outputSurface, so releaseOutputBuffer with render set to true
            // is what shows a frame.
            decoder.configure(format, outputSurface, null, 0);
            decoder.start();
            decodeFrames(extractor, trackIndex, decoder);
        } catch (Exception e) {
            MintLogFacade.logError(TAG, "decode error, e=" + e);
        } finally {
            if (decoder != null) {
                try {
                    // Any exception from stop is ignored, so release and onDecodeEnd still run.
                    decoder.stop();
                } catch (Exception ignored) {
                }
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (decodeCallback != null) {
                decodeCallback.onDecodeEnd();
            }
        }
    }

    public final void decodeFrames(MediaExtractor extractor, int trackIndex, MediaCodec decoder) {
        boolean inputDone = false;
        boolean outputDone = false;
        // Ends at an end of stream with no plays left; stop or an interrupt during pause returns
        // early.
        while (!outputDone) {
            if (stopRequested) {
                MintLogFacade.info(TAG, "Stop requested");
                return;
            }
            if (paused) {
                if (frameCallback != null) {
                    frameCallback.resetFirstFrame();
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }

            if (!inputDone) {
                // The timeout is 10,000 us, so this waits up to 10 ms for a free input buffer;
                // when none is free, the pass goes straight to output.
                int inputBufIndex = decoder.dequeueInputBuffer(10000);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoder.getInputBuffers()[inputBufIndex];
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    // A negative size means the extractor is past its last sample. One empty
                    // buffer flagged end of stream is queued, and input stops until a rewind.
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            MintLogFacade.warn(TAG, "got sample from track " + extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }

            int decoderStatus = decoder.dequeueOutputBuffer(info, 10000);
            if (decoderStatus < 0) {
                // No output yet, or a format / buffer change: nothing to render.
                continue;
            }
            boolean rewind = false;
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // -1 is never decremented, so it rewinds every time.
                if (loopCount == -1) {
                    rewind = true;
                } else if (loopCount > 1) {
                    loopCount--;
                    rewind = true;
                } else {
                    outputDone = true;
                }
            }
            // The end-of-stream buffer may be empty; it is released without rendering and without
            // preRender.
            boolean doRender = info.size != 0;
            if (doRender && frameCallback != null) {
                // preRender may sleep to pace the frame before the frame is released for display.
                frameCallback.preRender(info.presentationTimeUs);
            }
            decoder.releaseOutputBuffer(decoderStatus, doRender);
            if (doRender && decodeCallback != null) {
                decodeCallback.onFrameCall(info.presentationTimeUs);
            }
            if (rewind) {
                // Seeks to the first sync frame and flushes the codec, dropping queued input;
                // inputDone is reset so feeding starts again.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                decoder.flush();
                inputDone = false;
                if (frameCallback != null) {
                    // With EncoderConfig, the next frame is placed one frame (1/30 s) after the
                    // last one instead of jumping back to time 0.
                    frameCallback.loopReset();
                }
                if (decodeCallback != null) {
                    decodeCallback.onOneLoopEnd();
                }
            }
        }
    }
}
