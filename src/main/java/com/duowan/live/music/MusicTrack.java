/*
 * Plays one file at a time on a DecoderThread, which idles until it has a file path, decodes the
 * file through Mp3Jni and hands each PCM chunk to the Callback as a music or atmosphere frame.
 * While frames flow, a Timer task adds 100 to curPlayMs every 100 ms and reports the total to the
 * position Listener; the StateListener hears start and stop. When decoding ends, the thread clears
 * mDecoderThread if it is still current and posts a MusicPlayEvent with the result. A stopped
 * thread is discarded, so start2 after stop builds a new one.
 */
package com.duowan.live.music;

import android.os.SystemClock;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.ciku.mp3.Mp3Jni;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import app.report4.ReportUtils2;

/**
 * The music player.
 * create mp3 decoder and start thread to play mp3 file or atmosphere audio file.
 * callbacks PCM data to {@link Callback}
 */
public class MusicTrack {

    /**
     * Null when idle; set by start2 and cleared by stop or by the thread itself when run ends.
     */
    public DecoderThread mDecoderThread = null;

    public Timer mPositionTimer = null;

    public StateListener mListener = null;

    public Listener mPositionListener = null;

    /**
     * Held for the whole decode in run; nothing else in this class takes it.
     */
    public Object lock = new Object();

    // 是否播放氛围
    public boolean isAtmosphere = false;

    public Callback mCallback;

    // 播放进度
    public long curPlayMs = 0;

    public enum PlayResult {
        RESULT_OK,
        FILE_NAME_ERROR,
        DECODER_ERROR,
        OPEN_FILE_ERROR,
    }

    public interface Callback {
        int onMusicFrame(ByteBuffer frame, int nLen, int nSamplerate, int nChannel, int nBitsPerSample, boolean firstFrame);

        int onBgmFrame(ByteBuffer frame, int nLen, int nSamplerate, int nChannel, int nBitsPerSample, boolean firstFrame);
    }

    public interface StateListener {
        void onStart();
        void onStop();
    }

    public interface Listener {
        void onPosition(long position);
    }

    /**
     * 播放器构造MusicTrack
     * @param callback 当前frame的数据会由callback传回，必须提供个类
     */
    public MusicTrack(Callback callback) {
        mCallback = callback;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mDecoderThread != null) {
            mDecoderThread.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (mDecoderThread != null) {
            mDecoderThread.resumePlay();
        }
    }

    /**
     * 是否播放氛围，默认播放音乐
     *
     * @param isAtmosphere 是否播放氛围
     */
    public void setAtmosphere(boolean isAtmosphere) {
        this.isAtmosphere = isAtmosphere;
    }

    public void setPositionListener(Listener listener) {
        this.mPositionListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.mListener = listener;
    }

    /**
     * Swallows InterruptedException, so it is the closed flag, not an interrupt, that ends the
     * decoder loops.
     */
    public final void sleepMs(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void start2(String filePath) {

        // A Thread can start only once, so the call is ignored while the current thread has been
        // started. After stop or a finished run the field is null, and a fresh DecoderThread is
        // made.
        if (mDecoderThread != null && mDecoderThread.isStarted()) {
            return;
        }

        if (mDecoderThread == null) {
            mDecoderThread = new DecoderThread();
        }

        // The path is set before start so run finds a source on its first check. If the path is
        // empty, run keeps sleeping in 100 ms steps until closed.
        mDecoderThread.setFilePath(filePath);
        ShadowThread.setThreadName(mDecoderThread, "\u200bcom.duowan.live.music.MusicTrack").start();
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mDecoderThread != null) {
            // Returns without waiting. The thread sees closed at its next check, then fires
            // onStop, destroys the decoder and posts MusicPlayEvent.
            mDecoderThread.doStop();

            mDecoderThread = null;
        }
    }


    public class DecoderThread extends Thread {
        /**
         * Written from caller threads and read in the decode loop, hence volatile.
         */
        public volatile boolean closed = false;
        public volatile boolean paused = false;
        /**
         * decode sets an error code on an early exit and RESULT_OK after the loop; run reports it
         * in the MusicPlayEvent.
         */
        public PlayResult result = PlayResult.RESULT_OK;
        public String  filePath = null;

        public DecoderThread() {
            super("\u200bcom.duowan.live.music.MusicTrack$DecoderThread");
        }

        public final void decode(String assetsName) {
            // Each early exit sets its error code and closes the thread, so run leaves its loop
            // and reports that code without any onStart or onStop.
            if (TextUtils.isEmpty(assetsName)) {
                L.error("MusicTrack", "doStart, fileName is null or empty.");
                setResult(PlayResult.FILE_NAME_ERROR);
                doStop();
                ReportUtils2.reportEventWithValue("Click/Live2/MusicPlayerError", "点击/直播间/音乐播放器加载失败");
                return;
            }

            L.info("MusicTrack", "doStart, fileName is %s", assetsName);
            long decoder = Mp3Jni.createDecoder();
            if (decoder == 0) {
                L.error("MusicTrack", "doStart, createDecoder fail.");
                setResult(PlayResult.DECODER_ERROR);
                doStop();
                ReportUtils2.reportEventWithValue("Click/Live2/MusicPlayerError", "点击/直播间/音乐播放器加载失败");
                return;
            }

            if (!Mp3Jni.open(decoder, assetsName)) {
                L.error("MusicTrack", "doStart, mp3 open fail.");

                // The decoder exists by this point, so it is destroyed here; the normal path
                // destroys it after the loop.
                Mp3Jni.destroyDecoder(decoder);

                setResult(PlayResult.OPEN_FILE_ERROR);
                doStop();
                ReportUtils2.reportEventWithValue("Click/Live2/MusicPlayerError", "点击/直播间/音乐播放器加载失败");
                return;
            } else {
                ReportUtils2.reportEventWithValue("Click/Live2/MusicPlayerSuccess", "点击/直播间/音乐播放器加载成功");
            }

            int sampleRate = Mp3Jni.getSampleRate(decoder);
            int numChannels = Mp3Jni.getChannelCount(decoder);

            long totalPlayTime = Mp3Jni.getTotalPlayLengthMS(decoder);

            L.info("MusicTrack", "doStart() %d, %d, %d", sampleRate, numChannels, totalPlayTime);

            // 计算20ms的buffer
            int bufferSize = sampleRate * numChannels * 160 / 8000 ;
            // The product above is samples per 20 ms across all channels: 44100 Hz stereo gives
            // 1764. chunkCount requests up to 20 times that in bytes, 35280, which is 200 ms of
            // 16-bit stereo at that rate.
            int chunkCount = bufferSize * 20;

            ByteBuffer byteBuffer = null;
            int remainByteLen = 0;

            byte[] byteChunkData = new byte[chunkCount];
            int pcmBufferSize = 0;

            if (mListener != null) mListener.onStart();

            long timeMs = SystemClock.elapsedRealtime();

            L.info("MusicTrack", "doStart, mp3 start play. isClosed=%b", closed);

            // curPlayMs restarts at 0 for each file; the timer task advances it, not the decoded
            // length.
            curPlayMs = 0;
            int frameCount = 0;
            boolean firstFrame = true;
            while (!closed) {
                // Pausing stops the timer so the position freezes, and resets frameCount so the
                // first seven frames after resuming go out without pacing.
                if (paused) {
                    sleepMs(100);
                    stopTimer();
                    frameCount = 0;
                    continue;
                }

                if (mCallback == null) {
                    L.error("MusicTrack", "doStart, mAudioSession or mAudioSession.get() is null");

                    startTimer();

                    frameCount++;

                    continue;
                }

                //没有buffer的情况再取
                if (remainByteLen == 0) {
                    Arrays.fill(byteChunkData, (byte)0);
                    // A return of 0 is taken as the end of the file and leaves the loop normally,
                    // giving RESULT_OK.
                    pcmBufferSize = Mp3Jni.getPCMData(decoder, byteChunkData, chunkCount);

                    if (pcmBufferSize == 0) {
                        L.error( "MusicTrack", "doStart, mp3 frameLen length is 0.");
                        break;
                    }

                    // byteBuffer is null or not large enough, recreate it
                    if (null == byteBuffer || pcmBufferSize > byteBuffer.capacity()) {
                        // The buffer only grows; smaller chunks reuse it, with pcmBufferSize
                        // passed along as the valid length.
                        byteBuffer = ByteBuffer.allocateDirect(pcmBufferSize);
                        byteBuffer.order(ByteOrder.nativeOrder());
                    }

                    byteBuffer.clear();
                    byteBuffer.put(byteChunkData, 0, pcmBufferSize);
                }



                // After seven frames, each dispatch waits until 190 ms of elapsed real time have
                // passed since the previous dispatch.
                if (frameCount > 6) {
                    // Example: if the last dispatch was at 1000 ms and it is now 1120 ms, the
                    // thread sleeps 70 ms; if 190 ms have already passed, it sends at once.
                    long deltaTime = timeMs + 190 - SystemClock.elapsedRealtime();
                    if (deltaTime > 0) {
                        sleepMs(deltaTime);
                    }
                }

                // Checked again after the sleep so a stop during the wait sends no further frame.
                if (closed) {
                    break;
                }

                timeMs = SystemClock.elapsedRealtime();
                int ret = dispatchFrame(byteBuffer, pcmBufferSize, sampleRate, numChannels, 16, firstFrame);
                firstFrame = firstFrame ? false : firstFrame;
                // nothing consumed: keep the current chunk and send it again
                if (0 == ret) {
                    remainByteLen = pcmBufferSize;
                } else {
                    remainByteLen = 0;
                }

                // Does nothing while the timer already runs; after a pause it restarts position
                // reporting.
                startTimer();

                frameCount ++;
            }

            // onStop fires on both end of file and stop, after the last frame.
            if (mListener != null) {
                mListener.onStop();
            }

            Mp3Jni.destroyDecoder(decoder);

            stopTimer();
            curPlayMs = 0;
            setResult(PlayResult.RESULT_OK);
        }

        public void doStop() {
            L.info("MusicTrack", "doStop");
            closed = true;
        }

        /**
         * if the thread has started
         * @return true the thread has been started, otherwise false
         */
        public boolean isStarted() {
            // True once start has been called, including after the thread has finished.
            return (getState() != Thread.State.NEW);
        }

        public void pause() {
            paused = true;
        }

        public void resumePlay() {
            paused = false;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public void setResult(PlayResult result) {
            this.result = result;
        }

        @Override
        public void run() {
            try {
                while (!closed) {
                    // This wait covers start2 with an empty path and a pause that comes before
                    // decoding begins.
                    if (!hasSource() || paused) {// no source or paused, wait.
                        sleepMs(100);
                        continue;
                    } else {
                        synchronized (lock) {
                            decode(this.filePath);
                        }
                        // One file per thread: after decode the loop ends even without a stop.
                        closed = true;
                    }
                }

                // Checks identity so an old thread finishing late does not null a newer thread
                // started after stop.
                if (mDecoderThread == this) {
                    mDecoderThread = null;
                }

                // send event
                ArkUtils.send(new MusicPlayEvent(filePath, result, !isAtmosphere));

                this.filePath = null;
            } catch (Exception e) {
                L.error("MusicTrack", "run exception e=%s", e);
                e.printStackTrace();
            }
        }

        public final int dispatchFrame(ByteBuffer frame, int len, int sampleRate, int nChannels, int nBitsPerSample, boolean firstFrame) {
            int ret = 0;
            // Returns 0 when closed or without a callback, which the loop reads as nothing
            // consumed.
            if (!closed && mCallback!= null) {
                if (isAtmosphere) {
                    ret = mCallback.onBgmFrame(frame, len, sampleRate, nChannels, nBitsPerSample, firstFrame);
                } else {
                    ret = mCallback.onMusicFrame(frame, len, sampleRate, nChannels, nBitsPerSample, firstFrame);
                }
            }
            return ret;
        }
    }

    /**
     * Runs on the timer's thread and adds to curPlayMs, which the decoder thread also resets to 0.
     */
    public class PositionTask extends TimerTask {

        @Override
        public void run() {
            // 每隔0.1s更新一次播放进度
            curPlayMs += 100;

            if (mPositionListener != null) {
                mPositionListener.onPosition(curPlayMs);
            }
        }
    }
    public PositionTask task = null;

    /**
     * The delay is 0, so each start adds 100 at once: a resume at 2000 ms reports 2100
     * immediately.
     */
    public final void startTimer() {
        if (mPositionTimer == null) {
            mPositionTimer = new ShadowTimer("\u200bcom.duowan.live.music.MusicTrack");
            task = new PositionTask();
            mPositionTimer.scheduleAtFixedRate(task, 0, 100);
        }
    }

    public final void stopTimer() {
        if (mPositionTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled and the next
            // startTimer builds a new one.
            mPositionTimer.cancel();
            mPositionTimer = null;

            task = null;
        }
    }

    public final boolean hasSource() {
        // Reads the field once into a local so a concurrent stop that nulls it cannot strike
        // between the null check and getFilePath.
        DecoderThread thread = mDecoderThread;
        return thread != null && !TextUtils.isEmpty(thread.getFilePath());
    }
}
