/*
 * Wraps a native audio clip, held as the handle mAddr, and turns its decoded audio into
 * effect-processed frames for a player. The constructor builds the native clip either quickly from
 * cached fast-create info or with a full create, then starts a dedicated decode thread whose
 * AudioClipHandler receives MSG_DECODE and MSG_RELEASE messages. handleDecode is the producer: it
 * pulls native frames into audioBufferForDecode, cuts them into chunks of 1764, runs each chunk
 * through svAudioFxes under the read lock, and offers it to audioBufferResult. pollFrame is the
 * consumer, reading chunks from audioBufferResult. The two sides wake each other through
 * mBufferCacheFullLock and mBufferCacheEmptyLock, while seek and release flags make the producer
 * stop early through shouldInterruptPlay.
 */
package com.dallevex.svkit.edit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.Keep;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.svkit.basic.entity.SvVolume;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.gl.AudioClipHandler;
import com.dallevex.svkit.gl.FastCreateCache;
import com.dallevex.svkit.gl.IdGenerator;
import com.dallevex.svkit.drawable.CaptionTask;
import com.dallevex.svkit.cache.AudioBuffer;
import com.dallevex.svkit.source.audio.AudioSource;
import com.dallevex.svkit.middle.SpeFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
public class SvAudioClip implements AudioSource {

    public static final int MSG_NONE = 0;
    public static final int MSG_DECODE = 2;
    public static final int MSG_RELEASE = 5;
    public static final AtomicInteger sObjectCount = new AtomicInteger();

    public static int VERSION;

    static {
        org.wysaid.nativePort.a_2.a();
        // VERSION is the first int written by getFastCreateInfo, and fastCreateNativeClip rejects
        // any cached blob whose leading int differs from it.
        VERSION = 1;
    }

    public final String TAG = "SvAudioClip@" + hashCode();
    public int mCurrentMsg = MSG_NONE;
    public SvAudioTrack mMotherTrack;

    /**
     * A value of -1 means there is no native clip, and most getters return 0 or null in that case
     * instead of calling native code.
     */
    public long mAddr = -1;

    /**
     * Assigned from idGen in the constructor and used by equals, so two clip objects with the same
     * identify compare equal.
     */
    public int mClipIdentify = -1;

    /**
     * Serializes the calls into the native clip that go through this lock, including the
     * getNextFrame call on the decode thread and the getters and setters called from other
     * threads.
     */
    public Object mLock = new Object();

    public ArrayList<SvAudioFx> svAudioFxes = new ArrayList<>(1);

    public IdGenerator idGen;

    /**
     * Both locks come from one fair ReentrantReadWriteLock: the decode loop holds the read lock
     * while running effects, and add or remove calls take the write lock, so the list never
     * changes mid-iteration.
     */
    public ReentrantReadWriteLock.ReadLock mReadLock;
    public ReentrantReadWriteLock.WriteLock mWriteLock;

    public volatile HandlerThread mDecodeThread;
    public final Handler mDecoderHandler;

    /**
     * The decoder waits on the full lock when audioBufferResult refuses a chunk, and pollFrame
     * waits on the empty lock when no chunk is ready; each side notifies the other's lock after
     * making progress.
     */
    public final Object mBufferCacheFullLock = new Object();
    public final Object mBufferCacheEmptyLock = new Object();

    public long lastRequestSeekTrackTimeUs = Long.MIN_VALUE;
    /**
     * Records the audio time of the last requested decode so that repeated seek or pre-roll calls
     * for the same audio time do not queue duplicate decode messages; pollFrame resets it to
     * Long.MIN_VALUE after each read.
     */
    public long lastHandleSeekAudioTimeUs = Long.MIN_VALUE;

    public AtomicBoolean isRelease = new AtomicBoolean(false);

    /**
     * Once set by requestDecode, this makes shouldInterruptPlay true, so a running handleDecode
     * loop exits at its next check instead of filling buffers with audio from the old position.
     */
    public AtomicBoolean hasSeek = new AtomicBoolean(false);

    public AudioBuffer audioBufferResult;
    public AudioBuffer audioBufferForDecode;

    public boolean initSuc = false;
    /**
     * A fast-created clip leaves initSuc false, which is why callers check initSuc || isFastCreate
     * before using the clip.
     */
    public boolean isFastCreate = false;

    public SvAudioClip(IdGenerator idGen,
                SvAudioTrack svAudioTrack,
                boolean loop,
                String filePath,
                long inPointMs,
                long outPointMs,
                float speedRatio,
                byte[] fastCreateInfo) {
        this.idGen = idGen;
        mMotherTrack = svAudioTrack;
        mClipIdentify = this.idGen.nextId();

        // An explicit fastCreateInfo argument takes priority, and the per-path FastCreateCache is
        // consulted only when it is null or empty.
        byte[] cacheFastCreate = fastCreateInfo;
        if (cacheFastCreate == null || cacheFastCreate.length == 0) {
            cacheFastCreate = FastCreateCache.getPrimary(filePath);
        }

        if (cacheFastCreate != null && cacheFastCreate.length > 0) {
            // The fast path counts only if parsing succeeded and the native call returned a real
            // handle; otherwise the full nativeCreate below runs.
            if (fastCreateNativeClip(loop, filePath, inPointMs, outPointMs, speedRatio, 1, cacheFastCreate) && mAddr != -1) {
                isFastCreate = true;
            }
        }

        if (!isFastCreate) {
            long stamp = System.currentTimeMillis();
            // Public times are in milliseconds and the native layer works in microseconds, so an
            // inPointMs of 1500 is passed as 1_500_000.
            mAddr = nativeCreate(loop, filePath, inPointMs * 1000, outPointMs * 1000, speedRatio, 1);
            ALog.i(TAG, filePath + ";nativeCreate,cost:" + (System.currentTimeMillis() - stamp));

            synchronized (mLock) {
                initSuc = initedSuccess(mAddr);
            }

            // After a full create, the clip's metadata is stored under its file path so that a
            // later clip on the same unchanged file can take the fast path.
            byte[] bytes = getFastCreateInfo();
            if (bytes != null && bytes.length > 0) {
                FastCreateCache.putPrimary(filePath, bytes);
            }
        }

        ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
        mReadLock = lock.readLock();
        mWriteLock = lock.writeLock();
        audioBufferForDecode = new AudioBuffer(2, 44_100, 50);
        audioBufferResult = new AudioBuffer(2, 44_100, 250);
        mDecodeThread = new ShadowHandlerThread("AudioDecodeThread-" + hashCode(),
                "\u200bcom.huya.svkit.edit.SvAudioClip");
        ShadowThread.setThreadName(mDecodeThread, "\u200bcom.huya.svkit.edit.SvAudioClip").start();
        // Spins until the decode thread is running, so getLooper below can return that thread's
        // looper for the handler.
        while (!mDecodeThread.isAlive()) {
        }
        mDecoderHandler = new AudioClipHandler(this, mDecodeThread.getLooper());
        ALog.i(TAG, "SvAudioClip <init> object count = " + sObjectCount.incrementAndGet());
    }


    /**
     * Reads the layout written by getFastCreateInfo in the same order: a version int, then file
     * modification time, file length, trim start and clip duration as longs. It returns false
     * without creating a native clip when the version differs or the file on disk has changed.
     */
    private boolean fastCreateNativeClip(boolean loop, String
            filePath, long inPointMs, long outPointMs, float speedRatio, int strategy, byte[] fastCreateInfo) {
        ByteArrayInputStream byteInput = new ByteArrayInputStream(fastCreateInfo);
        DataInputStream cacheInfo = new DataInputStream(byteInput);

        try {
            if (cacheInfo.readInt() != VERSION) {
                return false;
            }
            long last_modification = cacheInfo.readLong();
            long fileLength = cacheInfo.readLong();
            long trimStart = cacheInfo.readLong();
            long clip_duration = cacheInfo.readLong();

            File file = new File(filePath);

            // If the file's modification time or length no longer matches the cached values, the
            // cached trim start and duration may be stale, so the fast path is refused.
            if (file.lastModified() != last_modification ||
                    file.length() != fileLength) {
                return false;
            }

            long stamp = System.currentTimeMillis();
            // trimStart and clip_duration are passed exactly as read, in the units getTrimStart
            // and getClipDuration returned when they were cached.
            mAddr = nativeFastCreate(loop, filePath, inPointMs * 1000, outPointMs * 1000, speedRatio, strategy, trimStart, clip_duration);
            ALog.i(TAG, filePath + ";nativeCreate,cost:" + (System.currentTimeMillis() - stamp));
        } catch (Exception e) {
            ALog.e(TAG, e);
            return false;
        } finally {
            try {
                cacheInfo.close();
            } catch (IOException e) {
                ALog.e(TAG, e);
            }
        }
        // A true result only means that no check failed and nothing threw; the constructor still
        // checks mAddr != -1 itself.
        return true;
    }


    /**
     * Producer loop run on the decode thread. It keeps fetching native frames until release,
     * native end of file, a fetch error or an interrupt. On a zero-length frame it flushes the
     * decode buffer and marks audioBufferResult as ended so that pollFrame stops waiting.
     */
    public final void handleDecode() {
        if (shouldInterruptPlay()) {
            return;
        }

        // Clears any end mark left by an earlier pass, because a fresh decode after a seek can
        // produce frames again.
        audioBufferResult.setEndOfStream(false);

        while (true) {
            if (isRelease.get() || isEof(mAddr)) {
                return;
            }
            long addr;

            synchronized (mLock) {
                addr = this.getNextFrame(mAddr);
            }

            // getNextFrame returns -1 on failure, which ends this decode pass without marking end
            // of stream.
            if (addr == -1) {
                ALog.e(TAG, "handleDecode error");
                break;
            }

            SpeFrame slice = mMotherTrack.getAudioFramePool().fromNative(addr);
            // A frame of length 0 or less marks the end of native data, so the leftover samples in
            // audioBufferForDecode are drained into the result buffer.
            if (slice.getLength() <= 0) {
                // end of stream: flush what is left in the decode buffer
                boolean needSliceEnd = false;
                do {
                    // Full 1764-sized chunks are drained first. When fewer remain, readRemaining
                    // takes the tail and needSliceEnd ends the loop after this final chunk.
                    if (!audioBufferForDecode.read(slice, 1764)) {
                        audioBufferForDecode.readRemaining(slice);
                        needSliceEnd = true;
                    }

                    if (shouldInterruptPlay()) {
                        return;
                    }

                    mReadLock.lock();
                    try {
                        for (SvAudioFx audioFx : svAudioFxes) {
                            audioFx.process(slice);
                        }
                    } finally {
                        mReadLock.unlock();
                    }

                    boolean isSuccess;
                    // Retries the offer until it succeeds, sleeping up to 2 seconds on the full
                    // lock between attempts. pollFrame's notify or a seek or release can wake it
                    // early, and the interrupt check after each wait lets a seek or release
                    // abandon the chunk.
                    do {
                        isSuccess = audioBufferResult.offer(slice, mMotherTrack.getAudioFramePool());
                        if (!isSuccess) {
                            synchronized (mBufferCacheFullLock) {
                                try {
                                    mBufferCacheFullLock.wait(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (shouldInterruptPlay()) {
                                mMotherTrack.getAudioFramePool().recycle(slice);
                                return;
                            }
                        } else {
                            // Wakes a pollFrame call that may be waiting for data.
                            synchronized (mBufferCacheEmptyLock) {
                                mBufferCacheEmptyLock.notifyAll();
                            }
                        }
                    } while (!isSuccess);

                    if (shouldInterruptPlay()) {
                        mMotherTrack.getAudioFramePool().recycle(slice);
                        return;
                    }

                } while (!needSliceEnd);
                // Set only after the final chunk was offered, so pollFrame sees end of stream only
                // when nothing more will arrive.
                audioBufferResult.setEndOfStream(true);
            } else {
                // The native frame goes into the decode buffer first, so that output chunks of
                // exactly 1764 can be cut from it regardless of native frame sizes.
                audioBufferForDecode.write(slice, mMotherTrack.getAudioFramePool());
                if (shouldInterruptPlay()) {
                    break;
                }

                boolean ok;
                // Drains every complete chunk now available. When read fails because less than
                // 1764 remain, the unused frame is released and the outer loop fetches more native
                // data.
                do {
                    SpeFrame dst = mMotherTrack.getAudioFramePool().obtain();
                    ok = audioBufferForDecode.read(dst, 1764);
                    if (ok) {
                        mReadLock.lock();
                        try {
                            for (SvAudioFx audioFx : svAudioFxes) {
                                audioFx.process(dst);
                            }
                        } finally {
                            mReadLock.unlock();
                        }

                        boolean isSuccess;
                        do {
                            isSuccess = audioBufferResult.offer(dst, mMotherTrack.getAudioFramePool());
                            if (!isSuccess) {
                                synchronized (mBufferCacheFullLock) {
                                    try {
                                        mBufferCacheFullLock.wait(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (shouldInterruptPlay()) {
                                    mMotherTrack.getAudioFramePool().recycle(dst);
                                    return;
                                }
                            } else {
                                synchronized (mBufferCacheEmptyLock) {
                                    mBufferCacheEmptyLock.notifyAll();
                                }
                            }
                        } while (!isSuccess);
                    } else {
                        dst.release();
                    }

                    if (shouldInterruptPlay()) {
                        return;
                    }

                } while (ok);
            }
        }
    }

    /**
     * Both buffers are cleared before the native seek so that no audio from the old position is
     * returned after it.
     */
    public final void handleSeek(long trackTimeUs) {
        audioBufferForDecode.clear();
        audioBufferResult.clear();
        seekTo(mAddr, trackTimeUs);
    }

    /**
     * Cancels any decode still queued and wakes both waiting sides so they re-check
     * shouldInterruptPlay, then queues a new decode for trackTimeUs. Any decode pass still in
     * progress sees hasSeek and returns.
     */
    private void requestDecode(long trackTimeUs) {
        lastHandleSeekAudioTimeUs = translateToAudioTimeUs(mAddr, trackTimeUs);
        lastRequestSeekTrackTimeUs = trackTimeUs;
        hasSeek.set(true);
        mDecoderHandler.removeMessages(MSG_DECODE);

        synchronized (mBufferCacheFullLock) {
            mBufferCacheFullLock.notifyAll();   // give wait out
        }
        synchronized (mBufferCacheEmptyLock) {
            mBufferCacheEmptyLock.notifyAll();
        }

        CaptionTask task = new CaptionTask(trackTimeUs);
        sendMsg(MSG_DECODE, task);
    }

    /**
     * Posts a message with arg1 1 and blocks until task.lock is notified. The message is sent
     * while the lock is held, so the receiver cannot notify before this thread is inside wait; the
     * wait has no timeout.
     */
    private void runMsg(int msg, CaptionTask task) {
        Message message = mDecoderHandler.obtainMessage(msg, 1, 0, task);
        synchronized (task.lock) {
            message.sendToTarget();
            try {
                task.lock.wait();
            } catch (InterruptedException e) {
                ALog.e(TAG, "runMsg ", e);
            }
        }
    }

    /**
     * Posts without blocking and with arg1 0, which tells these messages apart from those sent by
     * runMsg.
     */
    private void sendMsg(int msg, CaptionTask task) {
        if (mDecoderHandler != null) {
            mDecoderHandler.obtainMessage(msg, 0, 0, task).sendToTarget();
        } else {
            ALog.i(TAG, "mDecoderHandler == null");
        }
    }

    /**
     * A queued MSG_RELEASE also counts, so decoding stops as soon as release is requested rather
     * than when the message is handled.
     */
    private boolean shouldInterruptPlay() {
        boolean hasRelease = mDecoderHandler.hasMessages(MSG_RELEASE);
        boolean flag = isRelease.get() ||
                hasSeek.get() ||
                hasRelease;

        if (flag) {
            ALog.d(TAG, "shouldInterruptPlay: " + isRelease + "," + hasSeek.get() + ", " + hasRelease);
        }
        return flag;
    }

    public SvAudioFx addAudioFx() {
        SvAudioFx svAudioFx = new SvAudioFx(idGen);
        mWriteLock.lock();
        try {
            svAudioFxes.add(svAudioFx);
        } finally {
            mWriteLock.unlock();
        }
        return svAudioFx;
    }

    /**
     * Only acts on an initialised clip and skips the native call when the ratio is unchanged.
     */
    public void changeSpeed(float ratio) {
        synchronized (mLock) {
            if (initSuc || isFastCreate) {
                float oldRatio = getSpeed(mAddr);
                if (oldRatio != ratio) {
                    this.speedUp(mAddr, ratio);
                }
            }
        }
    }

    /**
     * Converts milliseconds to microseconds for the native call; the returned value is always 0.
     */
    public long changeTrimInPoint(long inPointMs, boolean needSort) {
        synchronized (mLock) {
            setTrimIn(mAddr, inPointMs * 1000, needSort);
            return 0;
        }
    }

    public long changeTrimOutPoint(long outPointMs, boolean needSort) {
        synchronized (mLock) {
            setTrimOut(mAddr, outPointMs * 1000, needSort);
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests solely on the identify; a clip with a negative identify is equal to
        // nothing, not even itself.
        if (obj != null && obj instanceof SvAudioClip) {
            SvAudioClip clip = (SvAudioClip) obj;
            if (this.mClipIdentify >= 0) {
                return clip.getIdentify() == this.mClipIdentify;
            }
        }
        return false;
    }

    public SvAudioFx getAudioFxByIndex(int index) {
        mReadLock.lock();
        try {
            return svAudioFxes.get(index);
        } finally {
            mReadLock.unlock();
        }
    }

    public int getAudioFxCount() {
        mReadLock.lock();
        try {
            return svAudioFxes.size();
        } finally {
            mReadLock.unlock();
        }
    }

    /**
     * The native duration is in microseconds, so 4_200_000 is returned as 4200 ms; a missing
     * native clip gives 0.
     */
    public long getClipDuration() {
        synchronized (mLock) {
            if (mAddr != -1) {
                return getClipDuration(mAddr) / 1000;
            }
            return 0;
        }
    }

    public long getDuration() {
        synchronized (mLock) {
            if (mAddr != -1) {
                return getDuration(mAddr) / 1000;   // us->ms
            }
            return 0;
        }
    }

    /**
     * Produces the blob read by fastCreateNativeClip. It returns null when there is no native
     * clip, the file is missing or empty, or writing throws; the byte array is returned only from
     * inside the success branch.
     */
    public byte[] getFastCreateInfo() {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DataOutputStream cacheInfo = new DataOutputStream(byteOutput);

        try {
            cacheInfo.writeInt(VERSION);

            String filePath = getFilePath();
            File file = new File(filePath);
            synchronized (mLock) {
                // File metadata is captured with the native trim start and duration under the same
                // lock, so they describe one consistent clip state.
                if (mAddr != -1 && file.exists()) {
                    long last_modification = file.lastModified();
                    long fileLength = file.length();
                    if (fileLength > 0) {
                        cacheInfo.writeLong(last_modification);
                        cacheInfo.writeLong(fileLength);
                        cacheInfo.writeLong(getTrimStart(mAddr));
                        cacheInfo.writeLong(getClipDuration(mAddr));
                        return byteOutput.toByteArray();
                    }
                }
            }
        } catch (Exception e) {
            ALog.e(TAG, e);
        } finally {
            try {
                cacheInfo.close();
            } catch (IOException e) {
                ALog.e(TAG, e);
            }
        }

        return null;
    }

    public String getFilePath() {
        synchronized (mLock) {
            if (mAddr != -1) {
                return getFilePath(mAddr);
            }
            return null;
        }
    }


    public int getIdentify() {
        return mClipIdentify;
    }

    public long getInPoint() {
        synchronized (mLock) {
            if (mAddr != -1) {
                return getInPoint(mAddr) / 1000;
            }
            return 0;
        }
    }

    public int getIndex() {
        return mMotherTrack != null ? mMotherTrack.getClipIndex(this) : -1;
    }

    public long getOutPoint() {
        synchronized (mLock) {
            if (mAddr != -1) return getOutPoint(mAddr) / 1000;
            return 0;
        }
    }

    public float getSpeed() {
        synchronized (mLock) {
            return getSpeed(mAddr);
        }
    }

    public long getTrimIn() {
        synchronized (mLock) {
            if (mAddr != -1) return getTrimIn(mAddr) / 1000;
            return 0;
        }
    }

    public long getTrimOut() {
        synchronized (mLock) {
            if (mAddr != -1) return getTrimOut(mAddr) / 1000;
            return 0;
        }
    }

    public long getTrimStart() {
        synchronized (mLock) {
            if (mAddr != -1) return getTrimStart(mAddr) / 1000;
            return 0;
        }
    }

    /**
     * Returns null without a native clip; otherwise the left and right gains come from the native
     * side.
     */
    public SvVolume getVolumeGain() {
        synchronized (mLock) {
            if (mAddr != -1) {
                float[] volumes = new float[]{1.0f, 1.0f};
                volumes[0] = getLeftVolume(mAddr);
                volumes[1] = getRightVolume(mAddr);
                return new SvVolume(volumes[0], volumes[1]);
            }
            return null;
        }
    }

    /**
     * A fast-created clip is reported as initialised without asking native code; otherwise
     * initedSuccess decides.
     */
    public boolean isInited() {
        synchronized (mLock) {
            if (mAddr != -1) {
                if (isFastCreate) {
                    return true;
                }
                return initedSuccess(mAddr);
            }
            return false;
        }
    }

    public boolean isLoop() {
        synchronized (mLock) {
            return isLoop(mAddr);
        }
    }


    /**
     * Consumer side, called with the track time in microseconds. Outside the clip's in/out range
     * it returns null. Inside the range it blocks until a 1764-sized chunk is available, end of
     * stream is reached, or the listener reports an interrupt.
     */
    public SpeFrame pollFrame(long trackTimeUs, final SvAudioPlayer.PollFrameInterface listener) {
        if (!initSuc && !isFastCreate) {
            return null;
        }

        long inPoint = getInPoint(mAddr);
        long outPoint = getOutPoint(mAddr);

        if (trackTimeUs < inPoint || trackTimeUs >= outPoint) {
            // Pre-roll: for a time less than 500_000 us before the in point, a decode is requested
            // early. With an in point of 10_000_000, a time of 9_600_000 triggers a request but
            // 9_400_000 does not, and both return null.
            if (trackTimeUs < inPoint && (trackTimeUs > inPoint - 500_000)) {
                if (lastHandleSeekAudioTimeUs != translateToAudioTimeUs(mAddr, trackTimeUs)) {
                    requestDecode(trackTimeUs);
                }
            }
            return null;
        }

        final SpeFrame dst = mMotherTrack.getAudioFramePool().obtain();
        boolean ok;
        do {
            ok = audioBufferResult.read(dst, 1764);
            // Any read clears the dedup marker, so a later seek to the same audio time is honoured
            // again.
            lastHandleSeekAudioTimeUs = Long.MIN_VALUE;
            if (!ok) {
                // At end of stream with no full chunk left, the loop stops instead of waiting for
                // data that will not come.
                if (audioBufferResult.isEndOfStream()) {
                    break;
                }
                synchronized (mBufferCacheEmptyLock) {
                    // Checked under the empty lock just before waiting, so an interrupted player
                    // returns null instead of sleeping up to 2 seconds.
                    if (listener.isInterrupted()) {
                        mMotherTrack.getAudioFramePool().recycle(dst);
                        return null;
                    }
                    try {
                        mBufferCacheEmptyLock.wait(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (!ok);

        // Reading freed space in the result buffer, so a decoder blocked on a full buffer is
        // woken.
        synchronized (mBufferCacheFullLock) {
            mBufferCacheFullLock.notifyAll();   // give wait out
        }

        if (ok) {
            // The clip's current gain is attached to each returned frame, so a volume change
            // applies to the next polled frame.
            dst.setVolume(getLeftVolume(mAddr), getRightVolume(mAddr));
        } else {
            mMotherTrack.getAudioFramePool().recycle(dst);
            return null;
        }

        return dst;
    }

    public void release() {
        ALog.i(TAG, "release");
        // Set before posting the message, so the decode loop and shouldInterruptPlay see the
        // release at once.
        isRelease.set(true);
        CaptionTask task = new CaptionTask();
        sendMsg(MSG_RELEASE, task);
    }

    /**
     * Each effect is released before the list is cleared, under the write lock, so the decode
     * thread never processes a released effect.
     */
    public void removeAllAudioFx() {
        mWriteLock.lock();
        try {
            for (SvAudioFx audioFx : svAudioFxes) {
                audioFx.release();
            }
            svAudioFxes.clear();
        } finally {
            mWriteLock.unlock();
        }
    }

    public boolean removeAudioFxByID(int id) {
        mWriteLock.lock();
        try {
            Iterator<SvAudioFx> iter = svAudioFxes.iterator();
            while (iter.hasNext()) {
                SvAudioFx audioFx = iter.next();
                if (audioFx.getId() == id) {
                    // Only the first effect with a matching id is removed and released.
                    iter.remove();
                    audioFx.release();
                    return true;
                }
            }
        } finally {
            mWriteLock.unlock();
        }
        return false;
    }

    public boolean removeAudioFxByIndex(int index) {
        mWriteLock.lock();
        try {
            // An index outside 0 to size-1 returns false instead of throwing.
            if (index >= svAudioFxes.size()) {
                return false;
            }
            if (index < 0) {
                return false;
            }
            SvAudioFx audioFx = svAudioFxes.remove(index);
            audioFx.release();
            return true;
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Requests a decode for a time between 500_000 us before the in point and the out point,
     * skipping any time that maps to the audio time of the last request.
     */
    public void seekTo(long trackTimeUs) {
        if (!initSuc && !isFastCreate) {
            return;
        }
        synchronized (mLock) {
            if (mAddr == -1) {
                return;
            }
            long inPoint = getInPoint(mAddr);
            long outPoint = getOutPoint(mAddr);
            if (!(trackTimeUs >= inPoint - 500_000 && trackTimeUs < outPoint)) {
                return;
            }
        }

        if (lastHandleSeekAudioTimeUs != translateToAudioTimeUs(mAddr, trackTimeUs)) {
            requestDecode(trackTimeUs);
        }
    }

    public void setInPoint(long inPointMs, boolean needSort) {
        synchronized (mLock) {
            setInPoint(mAddr, inPointMs * 1000);
        }
    }

    public void setLoop(boolean loop) {
        synchronized (mLock) {
            setLoop(mAddr, loop);
        }
    }

    public void setOutPoint(long OutPointMs, boolean needSort) {
        synchronized (mLock) {
            setOutPoint(mAddr, OutPointMs * 1000);
        }
    }

    public void setVolumeGain(float left, float right) {
        synchronized (mLock) {
            setVolume(mAddr, left, right);
        }
    }

    /**
     * The one-argument overloads pass needSort as true.
     */
    public void setInPoint(long inPointMs) {
        setInPoint(inPointMs, true);
    }

    public void setOutPoint(long outPointMs) {
        setOutPoint(outPointMs, true);
    }

    /**
     * Each native method takes the handle mAddr, and times cross this boundary in microseconds, as
     * the /1000 and *1000 conversions in the Java wrappers show.
     */
    private native long getClipDuration(long addr);

    private native long getDuration(long addr);

    private native String getFilePath(long addr);

    private native long getInPoint(long addr);

    private native float getLeftVolume(long addr);

    private native long getNextFrame(long addr);

    private native long getNextFrame2(long addr, long timeUs);

    private native long getOutPoint(long addr);

    private native float getRightVolume(long addr);

    private native float getSpeed(long addr);

    private native long getTrimIn(long addr);

    private native long getTrimOut(long addr);

    private native long getTrimStart(long addr);

    public final native boolean initedSuccess(long addr);

    private native boolean isEof(long addr);

    private native boolean isLoop(long addr);

    private native long nativeCreate(boolean loop, String filePath, long inPointUs, long outPointUs, float speedRatio, int strategy);

    private native long nativeFastCreate(boolean loop, String filePath, long inPointUs, long outPointUs, float speedRatio, int strategy, long trimStart, long clipDuration);

    public final native void nativeFastCreateCheckInit(long addr);

    public final native void release(long addr);

    private native void seekTo(long addr, long timeUs);

    private native void setInPoint(long addr, long inPointUs);

    private native void setLoop(long addr, boolean loop);

    private native void setOutPoint(long addr, long outPointUs);

    private native void setTrimIn(long addr, long trimInUs, boolean needSort);

    private native void setTrimOut(long addr, long trimOutUs, boolean needSort);

    private native void setVolume(long addr, float left, float right);

    private native boolean speedUp(long addr, float ratio);

    public final native long translateToAudioTimeUs(long addr, long trackTimeUs);
}
