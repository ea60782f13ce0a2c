/*
 * Decodes the first audio track of a file into raw PCM on a background thread and hands each
 * decoded chunk to the IQuadeNia sink. The constructor opens the file once, only to read the
 * sample rate and channel count. start15 launches a thread whose run calls decodeFile, which
 * builds an extractor and codec and drives the decodeFrames loop. The caller's thread and the
 * decode thread share the volatile stopRequested and paused flags. stop sets the flag, then waits
 * on lock until run marks finished. setQuadeNia, setRenderFlag and setLoopCount take effect for a
 * run only if called before start15.
 */
package audio.decode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.common.quadenia.IQuadeNia;
import com.dallevex.mint.decode.api.FrameCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import log.MintLogFacade;

/**
 * 将文件中的音频解码拿出来并播放。
 */
public class AudioDecoder implements Runnable {
    private static final String TAG = "AudioDecoder";
    /**
     * Checked in decodeFrames to add per-pass and per-buffer debug logs; it is static, so it
     * applies to every instance at once.
     */
    public static boolean verbose = false;         // lots of logging

    public final File myFile;
    /**
     * One object reused by every dequeueOutputBuffer call in decodeFrames; it holds the size,
     * flags and timestamp of the output buffer currently being handled.
     */
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Non-null from start15 until stop returns; start15 refuses to launch a second thread while it
     * is set.
     */
    public Thread thread;
    /**
     * Written by stop on the caller's thread and read at the top of each decode-loop pass;
     * volatile so the write is seen on the decode thread.
     */
    public volatile boolean stopRequested;
    /**
     * While true, each loop pass sleeps 300 ms without feeding or draining the codec, and start15
     * refuses to start.
     */
    public volatile boolean paused = false;
    /**
     * Counted down in place at each output EOS. For example, 3 rewinds to 2, then to 1, and the
     * EOS seen at 1 ends decoding, so the file plays three times. -1 never ends by itself, and 0
     * or any other value below 1 plays once. Because the field is mutated, a later start15 sees
     * the reduced count.
     */
    public int loopCount = 1;
    /**
     * Monitor on which stop waits and run notifies once decoding has ended.
     */
    public final Object lock = new Object();
    public IQuadeNia mQuadeNia;
    public final FrameCallback mCallback;
    public int mStreamId;
    /**
     * Filled by the constructor and passed to mQuadeNia.start; both stay 0 if setDataSource throws
     * IOException in the constructor.
     */
    public int channelCount;
    public int sampleRate;

    /**
     * Only forwarded to mQuadeNia.start in start15.
     */
    public boolean renderFlag;


    /**
     * 设置循环次数,不设置默认1次，设置-1无限循环
     */
    public void setLoopCount(int count) {
        loopCount = count;
    }

    public void setRenderFlag(boolean flag) {
        this.renderFlag = flag;
    }

    /**
     * A missing audio track throws RuntimeException out of the constructor, but an IOException is
     * only printed. In both cases the finally block releases the temporary extractor.
     */
    public AudioDecoder(File file, FrameCallback callback, int streamId) {
        myFile = file;
        mCallback = callback;
        mStreamId = streamId;

        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(myFile.toString());

            int trackIndex = findAudioTrack(extractor);
            if (trackIndex < 0) {
                throw new RuntimeException("No audio track found in " + myFile);
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            // 采样率
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // 声道个数
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /**
     * Returns the first audio track found in the file, or -1 if none is found.
     */
    public static int findAudioTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int ii = 0; ii < numTracks; ii++) {
            MediaFormat format = extractor.getTrackFormat(ii);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // Tracks are scanned in index order and the first MIME type starting with "audio/"
            // wins, so in a file with several audio tracks the lowest index is used.
            if (mime.startsWith("audio/")) {
                MintLogFacade.info(TAG, "Extractor selected track " + ii + " (" +
                        mime + "): " + format);
                return ii;
            }
        }
        return -1;
    }

    public void start15() {
        if (paused) {
            MintLogFacade.logError(TAG, "is pausing, not allow start.");
            return;
        }
        if (thread != null) {
            MintLogFacade.info(TAG, "thread has start. can't start.");
            return;
        }
        // Clearing finished here matters: without it, stop would see the true value left by an
        // earlier run and return before the new thread ends.
        mCallback.resetFirstFrame();
        stopRequested = false;
        finished = false;
        thread = new ShadowThread(this, TAG, "\u200bcom.huya.mint.decode.hard.AudioPlayer");
        ShadowThread.setThreadName(thread, "\u200bcom.huya.mint.decode.hard.AudioPlayer").start();

        if (mQuadeNia != null) {
            // Called after the decode thread has been launched, with the format values the
            // constructor read.
            mQuadeNia.start(mStreamId, sampleRate, channelCount, renderFlag);
        }
    }

    public void stop() {
        if (thread == null) {
            MintLogFacade.logError(TAG, "thread has stop.");
            return;
        }
        // 停止audio解码线程
        stopRequested = true;
        // 等待audio解码线程执行完毕
        synchronized (lock) {
            // Waits until run's finally block sets finished. The wait lasts at most about one loop
            // pass: two 10 ms dequeue timeouts, or one 300 ms pause sleep.
            while (!this.finished) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Cleared only after the thread has finished, which allows a later start15 to launch a new
        // one.
        thread = null;
        if (mQuadeNia != null) {
            mQuadeNia.stop(mStreamId);

        }
    }

    public void pause() {
        if (paused) {
            return;
        }
        // pause and resume only flip the flag; the decode loop reads it once per pass.
        paused = true;
    }

    public void resume() {
        if (paused) {
            paused = false;
        }
    }

    /**
     * Set true under lock in run's finally block, even when decodeFile throws; start15 sets it
     * back to false.
     */
    public boolean finished = false;

    @Override
    public void run() {
        try {
            // Any exception, such as a missing track or an unexpected codec status, is caught and
            // logged here, so the finally block still wakes stop.
            decodeFile();
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(TAG, "run, catch %s", e);
            e.printStackTrace();
        } finally {
            synchronized (lock) {
                this.finished = true;
                lock.notifyAll();
            }
        }
    }

    public void setVolume(int volume) {
        // Has no effect when no sink is set.
        if (mQuadeNia != null) {
            mQuadeNia.setVolume(mStreamId, volume);
        }
    }

    public void setQuadeNia(IQuadeNia quadeNia) {
        this.mQuadeNia = quadeNia;
    }

    public final void decodeFile() throws IOException {
        // The MediaExtractor error messages aren't very useful.  Check to see if the input
        // file exists so we can throw a better one if it's not there.
        if (!myFile.canRead()) {
            throw new FileNotFoundException("Unable to read " + myFile);
        }
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(myFile.toString());

            int trackIndex = findAudioTrack(extractor);
            if (trackIndex < 0) {
                throw new RuntimeException("No video track found in " + myFile);
            }
            extractor.selectTrack(trackIndex);

            MediaFormat format = extractor.getTrackFormat(trackIndex);
            // The decoder is chosen from the track's MIME type and configured with no surface and
            // no crypto. Flags 0 make it a decoder, not an encoder.
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();

            decodeFrames(extractor, trackIndex, decoder, mCallback);
        } finally {
            // release everything we grabbed
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }


    /**
     * Work loop.  We execute here until we run out of audio or are told to stop.
     */
    public final void decodeFrames(MediaExtractor extractor, int trackIndex, MediaCodec decoder, FrameCallback callback) {
        // Uses the array-based buffer API, so indexes returned by the dequeue calls index these
        // arrays; the output array is fetched again when the codec reports a change.
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        ByteBuffer[] decoderOutputBuffers = decoder.getOutputBuffers();

        int inputChunk = 0;
        // -1 means no input has been queued yet. The first queued input stores the time, and the
        // first output resets it to 0, so the startup lag is logged once per decodeFrames call.
        long firstInputTimeNsec = -1;

        boolean outputDone = false;
        boolean inputDone = false;
        for (; ; ) {
            if (verbose) {
                MintLogFacade.debug(TAG, "loop");
            }
            // Check for stop condition.
            if (stopRequested) {
                MintLogFacade.info(TAG, "Stop requested");
                return;
            }
            if (outputDone) {
                MintLogFacade.info(TAG, "Decode finished");
                return;
            }
            // 暂停
            if (paused) {
                if (callback != null) {
                    // The callback's first-frame state is reset on every paused pass. Buffers
                    // already queued in the codec stay there until decoding resumes.
                    callback.resetFirstFrame();
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // Feed more data to the decoder.
            if (!inputDone) {
                // The timeout is in microseconds, so 10000 waits up to 10 ms for a free input
                // buffer.
                int inputBufIndex = decoder.dequeueInputBuffer(10000);
                if (inputBufIndex >= 0) {
                    if (firstInputTimeNsec == -1) {
                        firstInputTimeNsec = System.nanoTime();
                    }
                    ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
                    // Read the sample data into the ByteBuffer.
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    // A negative size means the extractor has no samples left. An empty buffer
                    // flagged EOS is queued, and inputDone stops further feeding until a rewind
                    // clears it.
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                        MintLogFacade.info(TAG, "sent input EOS");
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            MintLogFacade.warn(TAG, "WEIRD: got sample from track " +
                                    extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        // The sample time in microseconds is passed through, so it comes back as
                        // info.presentationTimeUs on the matching output.
                        long presentationTimeUs = extractor.getSampleTime();
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                                presentationTimeUs, 0 /*flags*/);

                        if (verbose) {
                            MintLogFacade.debug(TAG, "submitted frame " + inputChunk + " to dec, size=" +
                                    chunkSize);
                        }
                        inputChunk++;
                        extractor.advance();
                    }
                } else {
                    MintLogFacade.info(TAG, "input buffer not available");
                }
            }

            if (!outputDone) {
                int decoderStatus = decoder.dequeueOutputBuffer(info, 10000);
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    MintLogFacade.info(TAG, "no output from decoder available");
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    decoderOutputBuffers = decoder.getOutputBuffers();
                    MintLogFacade.info(TAG, "decoder output buffers changed");
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    decoderOutputBuffers = decoder.getOutputBuffers();
                    MediaFormat newFormat = decoder.getOutputFormat();
                    MintLogFacade.info(TAG, "decoder output format changed: " + newFormat);
                } else if (decoderStatus < 0) {
                    // Any other negative status ends decodeFile with an exception, which run
                    // catches.
                    throw new RuntimeException(
                            "unexpected result from decoder.dequeueOutputBuffer: " +
                                    decoderStatus);
                } else { // decoderStatus >= 0
                    if (firstInputTimeNsec != 0) {
                        // Log the delay from the first buffer of input to the first buffer
                        // of output.
                        long nowNsec = System.nanoTime();

                        MintLogFacade.debug(TAG, "startup lag " + ((nowNsec - firstInputTimeNsec) / 1000000.0) + " ms");
                        firstInputTimeNsec = 0;
                    }
                    boolean doRender = true;
                    // whether to rewind and decode again after this buffer
                    boolean rewind = false;

                    if (verbose) {
                        MintLogFacade.debug(TAG, "surface decoder given buffer " + decoderStatus +
                                " (size=" + info.size + "), presentationTimeUs=" +
                                info.presentationTimeUs);
                    }

                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        MintLogFacade.info(TAG, "output EOS");
                        // Only the output-side EOS decides between looping and finishing, so all
                        // decoded data is drained before a rewind.
                        if (loopCount == -1) {
                            // loop 到解码结束,重新seek 到 0,继续解码
                            rewind = true;
                        } else if (loopCount > 1) {
                            loopCount--;
                            // loop 到解码结束,重新seek 到 0,继续解码
                            rewind = true;
                        } else if (loopCount <= 1) {
                            outputDone = true;
                        }

                    }

                    // A zero-size buffer, such as a bare EOS buffer, skips preRender, but an empty
                    // write is still made to the sink.
                    if (info.size == 0) {
                        doRender = false;
                    }
                    long desiredPts = info.presentationTimeUs;
                    if (doRender && callback != null) {
                        callback.preRender(desiredPts);
                    }

                    if (mQuadeNia != null) {
                        ByteBuffer outputBuffer = decoderOutputBuffers[decoderStatus];

                        // Copies info.size bytes from the buffer's current position into a fresh
                        // array, then clears the buffer before it is returned to the codec.
                        byte[] pcmData = new byte[info.size];
                        outputBuffer.get(pcmData);
                        outputBuffer.clear();

                        mQuadeNia.write(mStreamId, pcmData, 0, info.size);
                    }
                    // Returns the buffer to the codec; its index and array entry must not be used
                    // after this call.
                    decoder.releaseOutputBuffer(decoderStatus, doRender);
                    if (rewind) {
                        MintLogFacade.info(TAG, "Reached EOS, looping");
                        // Seeks to the sync point nearest 0. flush discards every buffer still
                        // pending in the codec, and clearing inputDone lets the loop feed input
                        // again from the start.
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        decoder.flush();
                        if (callback != null) {
                            callback.loopReset();
                        }
                        inputDone = false;
                    }
                }
            }
        }
    }


}
