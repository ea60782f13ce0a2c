/*
 * Plays or saves a timeline's audio by mixing all tracks into PCM frames on a dedicated handler
 * thread and passing each frame to a PlaybackStrategy. Public calls such as start, seekTo, save
 * and release post messages, and handleMessage runs them in order on that thread. handlePlay loops
 * until interrupted or the duration is reached. In playback it keeps the audio position near the
 * timeline clock by sleeping or re-seeking. For saving, the strategy is swapped for a muxer-backed
 * one and progress is reported. The track list is guarded by its own monitor; the pause and
 * release flags are atomics read from both threads.
 */
package com.dallevex.svkit.edit;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.svkit.audioMix.PcmMixer;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.basic.utils.StatisticsUtils;
import com.dallevex.svkit.cache.AudioBuffer;
import com.dallevex.svkit.cache.AudioFrame;
import com.dallevex.svkit.drawable.CaptionTask;
import com.dallevex.svkit.gl.AudioPlayHandler;
import com.dallevex.svkit.gl.IdGenerator;
import com.dallevex.svkit.gl.MediaMuxerWrapper;
import com.dallevex.svkit.gl.PlayerIdGenerator;
import com.dallevex.svkit.gl.Timeline;
import com.dallevex.svkit.edit.videosave.TimelineSaveCallBack;
import com.dallevex.svkit.playback.DefaultPlaybackStrategy;
import com.dallevex.svkit.playback.MuxerPlaybackStrategy;
import com.dallevex.svkit.playback.api.PlaybackStrategy;
import com.dallevex.svkit.playback.api.PlayerApi;
import com.dallevex.svkit.middle.SpeFrame;
import com.dallevex.svkit.videomerge.SvErrorDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class SvAudioPlayer implements PlayerApi {
    public final String TAG = "SvAudioPlayer";
    /**
     * The output is fixed at 16-bit stereo PCM at 44100 Hz, and every pts calculation below
     * assumes this.
     */
    public static final int OUT_CHANNELS = 2;
    public static final int OUT_FMT = AudioFormat.ENCODING_PCM_16BIT;
    public static final int OUT_SAMPLE_RATE = 44100;
    public IdGenerator svIdGen;
    //混音器，负责处理左右声道数
    public PcmMixer mPcmMixer;
    public List<SvAudioTrack> mTracks = new ArrayList<>();
    public Timeline mTimeline;
    public boolean isPlaying = false;
    /**
     * This is set from the caller's thread before MSG_RELEASE is queued, so a running play loop
     * stops at its next check.
     */
    public AtomicBoolean isRelease = new AtomicBoolean(false);
    /**
     * This starts paused. start() and save() clear it, while stop() and pause() set it.
     */
    public AtomicBoolean mPaused = new AtomicBoolean(true);
    public AudioFrame audioFramePool = new AudioFrame();
    /**
     * The position, in microseconds, of the next frame to be produced, advanced by each frame's
     * duration.
     */
    public long lastPts = 0;
    /**
     * The position, in microseconds, where the next MSG_PLAY resumes: a seek target, or where the
     * last play loop stopped.
     */
    public long lastHandleSeekTimeUs = 0;
    public volatile HandlerThread mPlayThread;
    public Handler mPlayHandler;
    public static final int MSG_NONE = 0, MSG_PLAY = 1, MSG_SEEK = 2, MSG_STOP = 4, MSG_RELEASE = 5,MSG_SAVE = 6;
    /**
     * The message currently being handled on the play thread. It is read by shouldInterruptPlay to
     * detect a cancelled save.
     */
    public int mCurrentMsg = MSG_NONE;
    //10ms数据大小，目前采样率默认走44100，单位为Byte。
    public static final int AudioSize10Ms = (int) (OUT_SAMPLE_RATE * 2 * 2 * 0.01);
    public long markTime = 0;
    /*保存相关*/
    //播放控制
    public PlaybackStrategy mStrategy;
    //保存回调
    public TimelineSaveCallBack mSaveCallBack;
    //保存音频时长
    public long mSaveDurationMs;
    /**
     * This is volatile so that stopSave() on another thread is seen by the play loop, which treats
     * MSG_SAVE with this flag false as finished.
     */
    public volatile boolean mIsSaving = false;
    //保存用复合器
    public MediaMuxerWrapper svMediaMuxer;

    static {
        org.wysaid.nativePort.a_2.a();
    }

    public interface PollFrameInterface {
        boolean isInterrupted();
    }

    /**
     * Passed to each track's getNextFrame so that a blocking frame poll can give up when play
     * should stop.
     */
    public PollFrameInterface svAudioPlayerPollFrameInterface = this::shouldInterruptPlay;

    /**
     * Starts the play thread and waits for it before building the handler, so the looper is ready
     * when the first message is sent.
     */
    public SvAudioPlayer(@Nullable IdGenerator idGen, @NonNull Timeline timeline) {
        svIdGen = idGen == null ? new PlayerIdGenerator(this) : idGen;
        mTimeline = timeline;
        mPcmMixer = new PcmMixer();
        mPlayThread = new ShadowHandlerThread("AudioPlayer", "\u200bcom.huya.svkit.edit.SvAudioPlayer");
        ShadowThread.setThreadName(mPlayThread, "\u200bcom.huya.svkit.edit.SvAudioPlayer").start();
        // Busy-waits until the thread is running, then builds the handler on its looper.
        while (!mPlayThread.isAlive()) {
        }
        mPlayHandler = new AudioPlayHandler(this, mPlayThread.getLooper());
        mStrategy = new DefaultPlaybackStrategy();
        mStrategy.onInit();
    }

    /**
     * Runs on the play thread and blocks it until interrupted, until the duration is reached, or
     * until onFrame fails in save mode.
     * Pending seek and release messages are noticed only through shouldInterruptPlay().
     */
    private void handlePlay() {
        // Resumes from the last seek target or stop point, not from the timeline clock.
        lastPts = lastHandleSeekTimeUs;

        mStrategy.resetPts(lastPts);

        boolean needSyncElapseTime = false;

        // The limit is the requested save length when saving, otherwise the longest track,
        // converted from milliseconds to microseconds.
        long totalDurationUs = (mStrategy.isSaveMode() ? mSaveDurationMs : SvAudioPlayer.this.getDuration()) * 1000L;
        while (!isRelease.get()) {
            if (shouldInterruptPlay()) {
                mStrategy.onFlush();
                return;
            }

            SpeFrame lastFrame = null;
            SpeFrame currentFrame;

            // Frames from all tracks are folded pairwise into lastFrame. A null frame from a track
            // after the first is skipped. When the mixer returns a pts other than -1, lastFrame is
            // replaced by a frame obtained from the pool for that pts.
            synchronized (mTracks) {
                for (int i = 0; i < mTracks.size(); i++) {
                    currentFrame = mTracks.get(i).getNextFrame(lastPts, svAudioPlayerPollFrameInterface);

                    if (lastFrame != null) {
                        if (currentFrame != null) {
                            long pts = mPcmMixer.mixFrames(lastFrame, currentFrame);
                            if (pts != -1) {
                                lastFrame = getAudioFramePool().obtain(pts);
                            }
                        }
                    } else {
                        lastFrame = currentFrame;
                    }
                }
                if (lastFrame == null) {
                    // When no track yields a frame, a 1764-byte frame is produced from the pool
                    // instead, so time still advances.
                    lastFrame = AudioBuffer.obtain(AudioSize10Ms, audioFramePool);
                } else {
                    // A frame whose left or right volume is not 1 goes through applyMix even when
                    // only one track contributed.
                    if (lastFrame.getLeftVolume() != 1 || lastFrame.getRightVolume() != 1) {
                        lastFrame = mPcmMixer.applyMix(lastFrame, null);
                    }
                }
            }
            if (lastFrame.getLength() > 0) {
                // Converts bytes to microseconds, with OUT_FMT (2) as the bytes per sample. For
                // example, 1764 bytes × 1,000,000 / 2 / 44100 / 2 = 10,000 µs.
                lastPts += lastFrame.getLength() * 1000000 / OUT_FMT / OUT_SAMPLE_RATE / OUT_CHANNELS;

                try {
                    mStrategy.onFrame(lastFrame);

                } catch (Exception e) {
                    //调用失败回调
                    if (mStrategy.isSaveMode() && mSaveCallBack != null) {
                        mSaveCallBack.onCompileFailed(1016, "音频编码出错:" + lastPts, e);
                    }
                    StatisticsUtils.onError(SvErrorDefine.ERROR_AUDIO_DECODE_FAILED, "音频编码出错:" + lastPts);
                    if (mStrategy.isSaveMode()) {
                        audioFramePool.recycle(lastFrame);
                        return;
                    }
                }

                audioFramePool.recycle(lastFrame);

                markTime = System.currentTimeMillis();
                if (mStrategy.isSaveMode() && mSaveCallBack != null) {
                    if (totalDurationUs > 0) {
                        // Progress is a percentage of the save length. For example, 5,000,000 µs
                        // of 20,000,000 µs reports 25.
                        mSaveCallBack.onCompileProgress((int) (lastPts * 100 / totalDurationUs));
                    }
                }
            } else {
                audioFramePool.recycle(lastFrame);
                ALog.i(TAG, "onFrame: lastFrame.getLength() == 0");
            }

            // Drift control applies only to playback. A positive difference means the audio sink
            // is behind the timeline clock.
            if (!mStrategy.isSaveMode()) {
                long timelinePts = mTimeline.getCurrentTimeNs() / 1000;

                long ptsBehindTimeline = timelinePts - mStrategy.getCurrentPtsUs();

                // More than 200 ms behind: the tracks are re-seeked to the timeline position and
                // the strategy's pts is reset.
                if (ptsBehindTimeline > 200 * 1000) {

                    lastHandleSeekTimeUs = timelinePts;
                    handleSeek(lastHandleSeekTimeUs / 1000);
                    lastPts = lastHandleSeekTimeUs;

                    mStrategy.resetPts(lastPts);
                } else if (ptsBehindTimeline < -150 * 1000) {

                    // Between 150 and 400 ms ahead: the loop sleeps 13 ms per frame and marks that
                    // catching up has started. At 400 ms or more ahead, it re-seeks instead.
                    if (ptsBehindTimeline > -400 * 1000) {

                        try {
                            Thread.sleep(13);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        needSyncElapseTime = true;

                    } else {
                        lastHandleSeekTimeUs = timelinePts;
                        handleSeek(lastHandleSeekTimeUs / 1000);
                        lastPts = lastHandleSeekTimeUs;

                        mStrategy.resetPts(lastPts);
                    }
                } else if (needSyncElapseTime) {
                    // After a catch-up has started, the loop keeps sleeping 10 ms per frame until
                    // the audio is within 20 ms ahead, then clears the flag.
                    if (ptsBehindTimeline < -20 * 1000) {

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {
                        needSyncElapseTime = false;
                    }
                }

            }

            // On reaching the limit, save mode finishes and releases the muxer strategy before
            // reporting completion. Playback simply stops.
            if (lastPts >= totalDurationUs) {
                if (mStrategy.isSaveMode()) {
                    mStrategy.finish();
                    mStrategy.release();
                    if (mSaveCallBack != null) {
                        mSaveCallBack.onCompileFinish();
                    }
                }
                break;
            }
        }

        // Stores the stop point so that the next MSG_PLAY continues from here.
        lastHandleSeekTimeUs = lastPts;

    }

    /**
     * Takes milliseconds and passes microseconds to the tracks.
     */
    private void handleSeek(long timeMs) {
        synchronized (mTracks) {
            for (int i = 0; i < mTracks.size(); i++) {
                mTracks.get(i).seekTo(timeMs * 1000);
            }
        }
    }

    /**
     * Releases every resource, then drops pending messages and quits the looper, so no message
     * posted afterwards is handled.
     */
    private void handleRelease() {
        audioFramePool.clear();
        mPcmMixer.release();
        mStrategy.release();
        synchronized (mTracks) {
            for (int i = 0; i < mTracks.size(); i++) {
                mTracks.get(i).release();
            }
        }

        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayThread.quit();
        ALog.i(TAG, "handleRelease");
    }

    /**
     * Polled by the play loop and by blocked track polls. It checks queued seek or release
     * messages, the pause and release flags, and a save that stopSave() has cancelled.
     */
    public boolean shouldInterruptPlay() {
        boolean hasSeek = mPlayHandler.hasMessages(MSG_SEEK);
        boolean hasRelease = mPlayHandler.hasMessages(MSG_RELEASE);
        boolean saveFinish = mCurrentMsg == MSG_SAVE && !mIsSaving;
        boolean shouldInterrupt = isRelease.get() || hasSeek || hasRelease || mPaused.get() || saveFinish;
        if (shouldInterrupt) {
            ALog.d(TAG, "shouldInterruptPlay: " + isRelease + "," + hasSeek + ", " + hasRelease
                    + ", " + mPaused + "," + saveFinish);
        }
        return shouldInterrupt;
    }

    /**
     * Posts a message with arg1 set to 0 and does not wait.
     */
    private void sendMsg(int what, CaptionTask info) {
        if (mPlayHandler != null)
            mPlayHandler.obtainMessage(what, 0, 0, info).sendToTarget();
        else
            ALog.i(TAG, "mDecoderHandler == null");
    }

    /**
     * Posts a message with arg1 set to 1, then blocks the caller on info.lock until something
     * notifies it. An interrupt is only logged.
     */
    private void runMsg(int what, CaptionTask info) {
        Message message = mPlayHandler.obtainMessage(what, 1, 0, info);
        synchronized (info.lock) {
            message.sendToTarget();
            try {
                info.lock.wait();
            } catch (InterruptedException e) {
                ALog.e(TAG, "runMsg ", e);
            }
        }
    }

    public long getCurrentTimeUs() {
        if (mTimeline != null)
            return mTimeline.getCurrentTimeNs() / 1000;
        return 0;
    }

    public void handleMessage(Message msg) {
        mCurrentMsg = msg.what;
        ALog.i(TAG, "handleMessage start:" + mCurrentMsg);
        switch (msg.what) {
            case MSG_PLAY:
                handlePlay();
                break;
            case MSG_SEEK:
                CaptionTask info = (CaptionTask) msg.obj;
                // Records the target so that the next MSG_PLAY starts there, then repositions the
                // tracks.
                lastHandleSeekTimeUs = info.seekTimeMs * 1000;
                handleSeek(info.seekTimeMs);
                break;
            case MSG_RELEASE:
                handleRelease();
                break;
            case MSG_SAVE: {
                // The muxer strategy is used only for this save. The finally block restores the
                // playback strategy and clears the save fields even if handlePlay throws.
                PlaybackStrategy originStrategy = mStrategy;
                try {
                    CaptionTask captionTask = (CaptionTask) msg.obj;
                    svMediaMuxer = (MediaMuxerWrapper) captionTask.muxer;
                    mStrategy = new MuxerPlaybackStrategy(svMediaMuxer);
                    mStrategy.onInit();
                    handlePlay();
                    mStrategy.release();
                } finally {
                    svMediaMuxer = null;
                    mSaveCallBack = null;
                    mStrategy = originStrategy;
                }
            }
            break;
        }
        ALog.i(TAG, "handleMessage end");
    }

    public int getTrackSize() {
        synchronized (mTracks) {
            return mTracks.size();
        }
    }

    public int getTotalClipSize() {
        int totalClipSize = 0;
        synchronized (mTracks) {
            for (SvAudioTrack track : mTracks) {
                totalClipSize += track.getClipCount();
            }
        }
        return totalClipSize;
    }

    public int getTrackIndex(@NonNull SvAudioTrack track) {
        synchronized (mTracks) {
            // Returns the position of the first track equal to the given one, or -1 when the list
            // is empty, the track is null, or it is not found.
            if (mTracks.size() > 0 && track != null) {
                for (int i = 0; i < mTracks.size(); i++) {
                    if (track.equals(mTracks.get(i))) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    @Nullable
    public SvAudioTrack getExistAudioTrack(int index) {
        synchronized (mTracks) {
            // An out-of-range index returns null instead of throwing.
            if (index >= 0 && index < mTracks.size()) {
                return mTracks.get(index);
            } else {
                return null;
            }
        }
    }

    public SvAudioTrack appendAudioTrack() {
        synchronized (mTracks) {
            // New tracks share this player's id generator and are appended last, so they are mixed
            // after existing ones.
            SvAudioTrack track = new SvAudioTrack(svIdGen, this);
            mTracks.add(track);
            return track;
        }
    }

    @Deprecated
    public SvAudioTrack removeAudioTrack(int index) {
        synchronized (mTracks) {
            if (index >= 0 && index < mTracks.size()) {
                ALog.i(TAG, "removeAudioTrack:" + index);
                // The removed track is returned without being released, so the caller then owns
                // its resources.
                return mTracks.remove(index);
            } else {
                return null;
            }
        }
    }

    public void removeAudioTrackWithRelease(int index) {
        synchronized (mTracks) {
            if (index >= 0 && index < mTracks.size()) {
                ALog.i(TAG, "removeAudioTrackWithRelease:" + index);
                // Removes and releases the track while holding the list lock, so the play loop
                // never reads it afterwards. An out-of-range index is ignored.
                mTracks.remove(index).release();
            }
        }
    }

    public AudioFrame getAudioFramePool() {
        return audioFramePool;
    }

    public void seekTo(long ms) {
        ALog.i(TAG, "seekTo:" + ms);
        // Only the latest seek stays queued. A queued seek also interrupts a running play loop
        // through shouldInterruptPlay.
        mPlayHandler.removeMessages(MSG_SEEK);
        sendMsg(MSG_SEEK, new CaptionTask(ms));
    }


    @Override
    public void release() {
        ALog.i(TAG, "release");
        // The flag is set before posting so that the play loop and blocked polls stop before
        // MSG_RELEASE is reached. Earlier release messages are dropped so that it runs once.
        isRelease.set(true);
        mPlayHandler.removeMessages(MSG_RELEASE);
        mPlayHandler.sendEmptyMessage(MSG_RELEASE);
    }

    @Override
    public void start() {
        // Clears the pause flag and replaces any queued play request. Playback resumes from
        // lastHandleSeekTimeUs.
        mPaused.set(false);
        mPlayHandler.removeMessages(MSG_PLAY);
        sendMsg(MSG_PLAY, new CaptionTask());
    }

    @Override
    public void stop() {
        ALog.i(TAG, "stop");
        // This only raises the pause flag. The play loop notices it at its next check and returns.
        mPaused.compareAndSet(false, true);
    }

    @Override
    public long getDuration() {
        long curTotalDuration = 0;
        synchronized (mTracks) {
            for (SvAudioTrack tr : mTracks) {
                long duration = tr.getDuration();
                if (duration > curTotalDuration) {
                    curTotalDuration = duration;
                }
            }
        }
        return curTotalDuration;
    }


    @Override
    public void save(MediaMuxerWrapper mediaMuxer, long maxDuration, TimelineSaveCallBack callBack) {
        // The save state is set before MSG_SAVE is posted, so the play thread sees the callback
        // and length when the message runs.
        mIsSaving = true;
        mSaveCallBack = callBack;
        mSaveDurationMs = maxDuration;
        mPaused.set(false);
        mPlayHandler.removeMessages(MSG_PLAY);
        CaptionTask task = new CaptionTask();
        task.muxer = mediaMuxer;
        sendMsg(MSG_SAVE, task);
    }

    @Override
    public void pause() {
        ALog.i(TAG, "pause");
        // Behaves like stop(): only the pause flag is set.
        mPaused.compareAndSet(false, true);
    }

    @Override
    public void setMute(boolean mute) {
        // Applies to the current strategy only. During a save, the strategy swap in handleMessage
        // means a playback mute is not forwarded to the muxer strategy.
        mStrategy.setMute(mute);
    }

    public void stopSave() {
        // Clearing the flag makes shouldInterruptPlay report the save as finished. The muxer
        // strategy is also cancelled if it is the current one.
        mIsSaving = false;
        ALog.i(TAG, "stopSave");
        if (mStrategy instanceof MuxerPlaybackStrategy) {
            ((MuxerPlaybackStrategy) mStrategy).cancel();
        }
    }
}
