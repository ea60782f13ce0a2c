/*
 * Decodes an MP3 file on a background thread and feeds its PCM to a YYAudio session, while a Timer
 * reports elapsed playback time in 100 ms steps to a Listener. start() launches the decoder thread
 * with a file path, and pause(), resume() and stop() only set flags that the thread polls. When
 * decoding ends, fails or is stopped, the thread clears the session's music, drops its own
 * reference and posts a MusicEnd event with the path and a PlayResult. startPlayer(), play() and
 * stopPlayer() manage an AudioTrack that plays PCM chunks directly on the device.
 */
package com.duowan.live.live.living.music;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.audio.MP3;
import com.yy.hymedia.audio.YYAudio;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

public class MusicTrack {
    public static enum PlayResult {
        RESULT_OK,
        FILE_NAME_ERROR,
        DECODER_ERROR,
        OPEN_FILE_ERROR,
    };

    private static final String TAG = "MusicTrack";

    /**
     * Timer period and step: each tick adds 100 ms to mTimeStamp.
     */
    private static final int MS_ONE_TIME = 100;

    private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;

    private static final int DEFAULT_SAMPLE_RATE = 44100;

    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_STEREO;

    private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private static final int DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM;
    private AudioTrack mAudioTrack; // PCM播放类
    private boolean mIsPlayStarted = false;
    /**
     * Minimum AudioTrack buffer for the chosen format; play() rejects chunks smaller than this.
     */
    private int mMinBufferSize = 0;

    /**
     * Held weakly; each use checks get() for null before calling the session.
     */
    private WeakReference<YYAudio> mAudioSession = null;

    private DecoderThread mDecoderThread = null;
    private String mFilePath = null;

    private Timer mTimer = null;
    private Listener mListener = null;
    /**
     * Elapsed playback ms reported to the listener; advanced by the timer thread and reset to 0 at
     * the start and end of each file.
     */
    private long mTimeStamp = 0;
    private MP3TimerTask mMP3TimerTask = null;

    public interface Listener {
        public void update(long timestamp);
    }

    private void sleepMilli(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private class MP3TimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so the listener is called off the decoder thread.
            mTimeStamp += MS_ONE_TIME;
            if (mListener != null) {
                mListener.update(mTimeStamp);
            }
        }
    }

    public MusicTrack(YYAudio audioSession) {
        mAudioSession = new WeakReference<>(audioSession);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean startPlayer() {
        return startPlayer(DEFAULT_STREAM_TYPE, DEFAULT_SAMPLE_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
    }

    /**
     * Creates a stream-mode AudioTrack whose buffer is the platform minimum; fails when already
     * started, when getMinBufferSize rejects the format, or when the track does not initialize.
     */
    public boolean startPlayer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mIsPlayStarted) {
            L.error(TAG, "Player already started !");
            return false;
        }

        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (mMinBufferSize == AudioTrack.ERROR_BAD_VALUE) {
            L.error(TAG, "Invalid parameter !");
            return false;
        }
        L.debug(TAG, "getMinBufferSize = " + mMinBufferSize + " bytes !");

        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat
                , mMinBufferSize, DEFAULT_PLAY_MODE);// 创建AudioTrack
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            L.error(TAG, "AudioTrack initialize fail !");
            return false;
        }

        mIsPlayStarted = true;
        L.debug(TAG, "Start audio player success !");

        return true;
    }

    public void stopPlayer() {
        if (!mIsPlayStarted) {
            return;
        }

        if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            mAudioTrack.stop();
        }
        mAudioTrack.release();// 释放资源

        mIsPlayStarted = false;

        L.debug(TAG, "Stop audio player success !");
    }

    /**
     * Writes one chunk and calls AudioTrack.play() each time; a short write is only logged and
     * still returns true.
     */
    public boolean play(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (!mIsPlayStarted) {
            L.error(TAG, "Player not started !");
            return false;
        }

        if (sizeInBytes < mMinBufferSize) {
            L.error(TAG, "audio data is not enough !");
            return false;
        }

        if (mAudioTrack.write(audioData, offsetInBytes, sizeInBytes) != sizeInBytes) {
            L.error(TAG, "Could not write all the samples to the audio device !");
        }
        mAudioTrack.play();

        L.debug(TAG, "OK, Played " + sizeInBytes + " bytes !");
        return true;
    }

    /**
     * Starts decoding only if there is no thread or the current one was never started; while a
     * thread runs, calls with another path are ignored. A Thread can be started only once, so the
     * finished thread nulls mDecoderThread itself, and stop() nulls it at once, letting the next
     * call build a new one.
     */
    public void start(String filePath) {
        if (mDecoderThread == null || !mDecoderThread.hasStarted()) {
            if (mDecoderThread == null) {
                mDecoderThread = new DecoderThread();
            }
            mFilePath = filePath;
            mDecoderThread.start();
        }

    }

    /**
     * Only sets the close flag; the thread ends its current round, cleans up and posts MusicEnd on
     * its own.
     */
    public void stop() {
        if (mDecoderThread != null) {
            mDecoderThread.doStop();
            mDecoderThread = null;
        }
    }

    public void pause() {
        if (mDecoderThread != null) {
            mDecoderThread.doPause();
        }
    }

    public void resume() {
        if (mDecoderThread != null) {
            mDecoderThread.doResume();
        }
    }

    private class DecoderThread extends Thread {
        /**
         * Volatile because caller threads write them while the decoder thread polls them.
         */
        private volatile boolean isClosed = false;
        private volatile boolean isPaused = false;
        private PlayResult playResult = PlayResult.RESULT_OK;

        public void doStop() {
            isClosed = true;
        }

        public void doPause() {
            isPaused = true;
        }

        public void doResume() {
            isPaused = false;
        }

        /**
         * True once start() has run, including after the thread has finished.
         */
        boolean hasStarted() {
            return getState() != State.NEW;
        }

        public void markResult(PlayResult result) {
            playResult = result;
        }

        /**
         * Waits in 100 ms steps until a path is set and playback is not paused, decodes the whole
         * file once, then cleans up.
         */
        public void run() {
            try {
                while (!isClosed) {
                    if (!hasData() || isPaused) {
                        sleepMilli(100);
                        continue;
                    }

                    doStart(mFilePath);
                    isClosed = true;
                }

                if (mAudioSession.get() != null) {
                    mAudioSession.get().clearMusic();
                }

                // Clears the shared reference only if no newer thread has replaced this one.
                if (mDecoderThread == this) {
                    mDecoderThread = null;
                }

                ArkUtils.send(new MusicEvent.MusicEnd(mFilePath, playResult));
                // The path is left alone when another thread has taken over, since it now belongs
                // to that thread's playback.
                if (mDecoderThread == null) {
                    mFilePath = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each failure before decoding records its PlayResult, stops the thread and returns; a
         * normal end or a stop records RESULT_OK. Opens the decoder, primes the session with
         * silence, then loops reading PCM and handing it to the session at a paced rate until the
         * file ends or the thread is closed.
         */
        private void doStart(String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                markResult(PlayResult.FILE_NAME_ERROR);
                doStop();
                return;
            }

            long decoder = MP3.createDecoder();
            if (decoder == 0) {
                markResult(PlayResult.DECODER_ERROR);
                doStop();
                return;
            }

            boolean bRet = MP3.open(decoder, filePath);
            if (!bRet) {
                MP3.destroyDecoder(decoder);
                markResult(PlayResult.OPEN_FILE_ERROR);
                doStop();
                return;
            }

            boolean test = false;
            if (test && !startPlayer()) {
                return;
            }

            int sampleRate = MP3.getSampleRate(decoder);
            int channelCount = MP3.getChannelCount(decoder);

            //每10毫秒PCM数据的字节数
            final int nFrameLen = sampleRate * channelCount * 16 * 10 / 8000;
            // For 44100 Hz stereo, nFrameLen is 44100*2*16*10/8000 = 1764 bytes, so 20 frames make
            // a 35280-byte buffer, 200 ms of audio per read.
            byte[] outBuffer = new byte[test ? mMinBufferSize : nFrameLen * 20];

            if (!test && MusicTrack.this.mAudioSession != null && mAudioSession.get() != null) {
                mAudioSession.get().startOnOutAudio();
            }

            int defaultSampleRate = DEFAULT_SAMPLE_RATE;
            //上一帧送出的时间
            long time = SystemClock.elapsedRealtime();

            if (!test && MusicTrack.this.mAudioSession != null && mAudioSession.get() != null) {
                // Silence of musicDelayMs milliseconds at 44100 Hz, bytes = ms * 44100 * channels
                // * 16 / 8000; 100 ms stereo gives 100*1411200/8000 = 17640 zero bytes, sent once
                // before any decoded data.
                int nSleepLen = Properties.musicDelayMs.get() * (defaultSampleRate * channelCount * 16) / 8000;
                ByteBuffer buffer = ByteBuffer.allocateDirect(nSleepLen);
                //手动指定bytebuffer的字节序，防止出现混杂现象
                buffer.order(ByteOrder.nativeOrder());
                buffer.put(new byte[nSleepLen],0,nSleepLen);
                mAudioSession.get().setMusicAudio(buffer, nSleepLen, defaultSampleRate, channelCount, 16, true);
            }

            //已送出的帧数，暂停时清零
            int nSleepCount = 0;
            ByteBuffer byteBuffer = null;
            boolean bOver = false;
            int nRet = 0;
            mTimeStamp = 0;
            while (!isClosed) {
                // Pausing stops the timer so the reported time freezes, and resets the count so
                // the first rounds after resume go out without waiting.
                if (isPaused) {
                    sleepMilli(100);
                    nSleepCount = 0;
                    stopTimer();
                    continue;
                }

                if (test) {
                    nRet = MP3.getPCMData(decoder, outBuffer, outBuffer.length);
                    if (nRet == 0) {
                        break;
                    }

                    play(outBuffer, 0, nRet);
                } else if (MusicTrack.this.mAudioSession != null && mAudioSession.get() != null) {
                    if (!bOver) {
                        nRet = MP3.getPCMData(decoder, outBuffer, outBuffer.length);
                        if (nRet == 0) {
                            break;
                        }

                        //容量不足时重新分配buffer
                        if (byteBuffer == null || nRet > byteBuffer.capacity()) {
                            byteBuffer = ByteBuffer.allocateDirect(nRet);
                            byteBuffer.order(ByteOrder.nativeOrder());
                        }

                        byteBuffer.clear();
                        byteBuffer.put(outBuffer, 0, nRet);
                    }

                    // After the first seven rounds, each round waits until 190 ms after the
                    // previous hand-off; one read holds up to 200 ms of audio, so supply stays
                    // slightly ahead of playback. Example: last send at 1000 ms, now 1050 ms, so
                    // it sleeps 140 ms.
                    if (nSleepCount > 6) {
                        long calculateTime = time + 190 - SystemClock.elapsedRealtime();
                        if (calculateTime > 0) {
                            sleepMilli(calculateTime);
                        }
                    }

                    time = SystemClock.elapsedRealtime();

                    int isDropped = mAudioSession.get().setMusicAudio(byteBuffer, nRet, sampleRate, channelCount, 16, false);

                    //未写入时下一轮重发同一帧
                    bOver = (isDropped == 0);
                }
                // Restarted after every round and a no-op while already running; its ticks count
                // wall time, not how much audio the session accepted.
                startTimer();
                ++nSleepCount;
            }

            // Cleanup runs whether the loop ended at end of file or by a stop.
            if (test) {
                stopPlayer();
            } else if (MusicTrack.this.mAudioSession != null && mAudioSession.get() != null) {
                mAudioSession.get().stopOnOutAudio();
            }

            MP3.destroyDecoder(decoder);

            stopTimer();

            mTimeStamp = 0;

            markResult(PlayResult.RESULT_OK);
        }


    }

    /**
     * Creates a new Timer after each stop, firing at once and then every 100 ms; mTimeStamp keeps
     * its value, so time continues from the pause point.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mMP3TimerTask = new MP3TimerTask();
            mTimer.scheduleAtFixedRate(mMP3TimerTask, 0, MS_ONE_TIME);
        }
    }

    /**
     * Cancels the timer and drops both references so startTimer can create fresh ones.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mMP3TimerTask = null;
        }
    }


    /**
     * The decoder thread waits until a non-empty file path is set.
     */
    private boolean hasData() {
        return !TextUtils.isEmpty(mFilePath);
    }

}
