/*
 * Keeps an ordered list of video clips, the transitions between them and a companion audio track,
 * and lays them all out on one timeline. Public edit calls are handed to the GL handler's thread.
 * There, insert, delete and transition changes run under the write lock and end with refresh(),
 * which recomputes every clip's in and out points, its audio clip's range and each transition's
 * window. Audio clips sit at the same indices as video clips so refresh can pair them by index.
 * draw() and the getters take the read lock; draw renders the first clip covering the time,
 * blending it with the next clip while that clip's transition is active.
 */
package com.dallevex.svkit.edit;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.TransitionEntity;
import com.dallevex.svkit.basic.utils.StatisticsUtils;
import com.dallevex.svkit.gl.ClipRemoveTask;
import com.dallevex.svkit.gl.FastCreateCache;
import com.dallevex.svkit.gl.RenderLock;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.gl.buffer.FrameBuffer;
import com.dallevex.svkit.gl.filter.TransitionFilter;
import com.dallevex.svkit.cache.GlThreadHelper;
import com.dallevex.svkit.videomerge.SvErrorDefine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
public class SvVideoTrack {
    public final String TAG = "SvVideoTrack";
    public SvTimeline2 svTimeline;

    public PlayerContext2 playerContext;
    /**
     * Playback order; positions in this list are the indices used by insert, remove, transitions
     * and the audio track.
     */
    public ArrayList<SvVideoClip> svVideoClips = new ArrayList<>();
    public SvAudioTrack audioTrack;//保存该视频的音频配置
    /**
     * Maps a clip to the transition that leads into it from the previous clip, so the first clip
     * never has one.
     */
    public HashMap<SvVideoClip, SvVideoTransitionFx> svVideoTransitions = new HashMap<>();
    public ReentrantReadWriteLock.ReadLock mReadLock;
    public ReentrantReadWriteLock.WriteLock mWriteLock;

    public SvVideoTrack(PlayerContext2 playerContext, SvTimeline2 svTimeline) {
        this.playerContext = playerContext;
        this.svTimeline = svTimeline;
        // Goes through the lazy getter, so the audio track is appended to the timeline during
        // construction.
        audioTrack = getAudioTrack();
        // Fair mode grants the lock to waiting threads roughly in arrival order. The write lock is
        // reentrant, which lets edit methods call refresh() while they already hold it.
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
        mReadLock = lock.readLock();
        mWriteLock = lock.writeLock();
    }


    @WorkerThread
    private SvVideoClip appendClip(@NonNull String videoPath) {
        return appendInner(videoPath, 0, -1, null);
    }

    @WorkerThread
    private SvVideoClip appendClipBytes(@NonNull String videoPath, @Nullable byte[] extraInfo) {
        return appendInner(videoPath, 0, -1, extraInfo);
    }

    /**
     * Passes the append to GlThreadHelper.callOnThread with the GL handler and returns what it
     * yields, which is null when the clip could not be created.
     */
    public SvVideoClip append(@NonNull String videoPath) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> appendClip(videoPath));
    }

    /**
     * extraInfo is unpacked by FastCreateCache; its first part goes to the video clip and its
     * second to the matching audio clip.
     */
    public SvVideoClip append(@NonNull String videoPath, @Nullable byte[] extraInfo) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> appendClipBytes(videoPath, extraInfo));

    }


    @WorkerThread
    private SvVideoClip appendClipRange(@NonNull String videoPath, long startTime, long endTime) {
        return appendInner(videoPath, startTime, endTime, null);
    }

    @WorkerThread
    private SvVideoClip appendClipRangeBytes(@NonNull String videoPath, long startTime, long endTime, @Nullable byte[] extraInfo) {
        return appendInner(videoPath, startTime, endTime, extraInfo);
    }

    /**
     * Takes the same path as the plain append, with startTime and endTime passed to both the video
     * and the audio clip.
     */
    public SvVideoClip append(@NonNull String videoPath, long startTime, long endTime) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> appendClipRange(videoPath, startTime, endTime));

    }

    public SvVideoClip append(@NonNull String videoPath, long startTime, long endTime, @Nullable byte[] extraInfo) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> appendClipRangeBytes(videoPath, startTime, endTime, extraInfo));

    }

    private SvVideoClip appendInner(@NonNull String videoPath, long startTime, long endTime, @Nullable byte[] bFastCache) {
        // Appending is inserting at the current clip count.
        return insertInner(videoPath, svVideoClips.size(), startTime, endTime, bFastCache);
    }


    @WorkerThread
    private SvVideoClip insertClipAt(@NonNull String videoPath, int index, long startTime, long endTime) {
        return insertInner(videoPath, index, startTime, endTime, null);
    }

    @WorkerThread
    private SvVideoClip insertClipBytesAt(@NonNull String videoPath, int index, long startTime, long endTime, @Nullable byte[] extraInfo) {
        return insertInner(videoPath, index, startTime, endTime, extraInfo);
    }

    /**
     * index must lie between 0 and the clip count, as ArrayList.add requires.
     */
    public SvVideoClip insert(int index, @NonNull String videoPath, long startTime, long endTime) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> insertClipAt(videoPath, index, startTime, endTime));

    }

    public SvVideoClip insert(int index, @NonNull String videoPath, long startTime, long endTime, @Nullable byte[] extraInfo) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> insertClipBytesAt(videoPath, index, startTime, endTime, extraInfo));

    }

    private SvVideoClip insertInner(@NonNull String videoPath, int index, long startTime, long endTime, @Nullable byte[] bFastCache) {
        // Makes the GL context current before the new clip sets up its drawing resources.
        playerContext.makeCurrent();
        mWriteLock.lock();
        try {
            byte[][] cache = FastCreateCache.unpack(bFastCache);

            SvVideoClip videoClip = new SvVideoClip(playerContext, svTimeline, this, videoPath, startTime, endTime, cache[0]);
            // A clip is added only when its drawing setup succeeds; on failure neither track
            // changes, an error is reported and null is returned.
            boolean result = videoClip.createDrawCorrect();
            if (result) {
                svVideoClips.add(index, videoClip);
                // Inserting the audio clip at the same index keeps the two lists aligned, which
                // refresh() relies on.
                getAudioTrack().insertClip(videoPath, startTime, endTime, index, cache[1]);
                // Every later clip shifts by the new clip's length, so the whole track is
                // re-timed.
                refresh();
                return videoClip;
            } else {
                StatisticsUtils.onError(SvErrorDefine.ERROR_ADD_VIDEO_CLIP_FAILED);
                return null;
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    @WorkerThread
    private void delInner(int index) {
        playerContext.makeCurrent();
        mWriteLock.lock();
        try {
            SvVideoClip remove = null;
            // An out-of-range index is ignored without error.
            if (index >= 0 && index < svVideoClips.size()) {
                remove = svVideoClips.remove(index);
                // The audio clip at the same index is removed too, keeping the lists aligned.
                getAudioTrack().removeAndReleaseClip(index, false);
                refresh();
                // The removed clip is handed to a ClipRemoveTask on the task queue only after the
                // list and timing have been updated.
                playerContext.getTaskQueue().post(new ClipRemoveTask(this, remove));
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Returns at once; the deletion itself runs on the GL handler's thread.
     */
    public void removeClip(int index) {
        GlThreadHelper.runOnThread(playerContext.getGlHandler(), () -> deleteClip(index));
    }

    @WorkerThread
    private void deleteClip(int index) {
        delInner(index);
    }

    @WorkerThread
    private SvVideoTransitionFx setTransitionInner(int indexOfTransition, TransitionEntity entity, boolean acrossVideo) {
        playerContext.makeCurrent();
        mWriteLock.lock();
        try {
            // Index 0 is rejected because a transition joins a clip to the one before it; indices
            // past the end are rejected as well.
            if (indexOfTransition <= 0 || indexOfTransition >= svVideoClips.size()) {//错误参数
                StatisticsUtils.onError(SvErrorDefine.ERROR_SET_TRANS_FAILED);
                return null;
            } else {
                SvVideoClip clip = svVideoClips.get(indexOfTransition);
                // Any existing transition on the clip is taken out and released first, so at most
                // one transition is kept per clip.
                SvVideoTransitionFx tmp = svVideoTransitions.remove(clip);
                if (tmp != null) {
                    tmp.releaseInner();
                    tmp = null;
                }
                // A null entity only clears the transition, and the method then returns null.
                if (entity != null) {
                    tmp = new SvVideoTransitionFx(playerContext, svTimeline, this, entity.getTransitions(), entity.getDurationTime(), acrossVideo);
                    svVideoTransitions.put(clip, tmp);
                }
                refresh();
                return tmp;
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    @WorkerThread
    private SvVideoTransitionFx setTransitionPackageInner(int indexOfTransition, String filterConfigDir, long durationTime, boolean acrossVideo) {
        playerContext.makeCurrent();
        mWriteLock.lock();
        try {
            if (indexOfTransition <= 0 || indexOfTransition >= svVideoClips.size()) {//错误参数
                StatisticsUtils.onError(SvErrorDefine.ERROR_SET_TRANS_FAILED);
                return null;
            } else {
                SvVideoClip clip = svVideoClips.get(indexOfTransition);
                SvVideoTransitionFx tmp = svVideoTransitions.remove(clip);
                //释放svVideoClip上一个的过渡效果
                if (tmp != null) {
                    tmp.releaseInner();
                    tmp = null;
                }
                // A new transition is created only from a non-empty path that exists; otherwise
                // the call just removes the old one and returns null.
                if (!TextUtils.isEmpty(filterConfigDir) && new File(filterConfigDir).exists()) {
                    tmp = new SvVideoTransitionFx(playerContext, svTimeline, this, filterConfigDir, durationTime, acrossVideo);
                    svVideoTransitions.put(clip, tmp);
                }
                refresh();
                return tmp;
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    @MainThread
    public SvVideoTransitionFx setTransition(int indexOfFilter, TransitionEntity transition) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> setClipTransition(indexOfFilter, transition));

    }

    @WorkerThread
    private SvVideoTransitionFx setClipTransition(int indexOfFilter, TransitionEntity transition) {
        return setTransitionInner(indexOfFilter, transition, false);
    }

    @WorkerThread
    private SvVideoTransitionFx setClipTransitionEx(int indexOfFilter, TransitionEntity transition, boolean acrossVideo) {
        return setTransitionInner(indexOfFilter, transition, acrossVideo);
    }

    @MainThread
    public SvVideoTransitionFx setTransition(int indexOfFilter, TransitionEntity transition, boolean acrossVideo) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> setClipTransitionEx(indexOfFilter, transition, acrossVideo));
    }

    @MainThread
    public SvVideoTransitionFx setTransitionPackage(int indexOfFilter, String filterConfigDir, long durationTime) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> setClipTransitionPackage(indexOfFilter, filterConfigDir, durationTime));
    }

    @MainThread
    public SvVideoTransitionFx setTransitionPackage(int indexOfFilter, String filterConfigDir, long durationTime, boolean acrossVideo) {
        return GlThreadHelper.callOnThread(playerContext.getGlHandler(), () -> setClipTransitionPackageEx(indexOfFilter, filterConfigDir, durationTime, acrossVideo));
    }

    @WorkerThread
    private SvVideoTransitionFx setClipTransitionPackage(int indexOfFilter, String filterConfigDir, long durationTime) {
        return setTransitionPackageInner(indexOfFilter, filterConfigDir, durationTime, false);
    }

    @WorkerThread
    private SvVideoTransitionFx setClipTransitionPackageEx(int indexOfFilter, String filterConfigDir, long durationTime, boolean acrossVideo) {
        return setTransitionPackageInner(indexOfFilter, filterConfigDir, durationTime, acrossVideo);
    }


    @CallSuper
    public void initDrawable() {
        mWriteLock.lock();
        try {
            for (SvVideoClip svVideoClip : svVideoClips) {
                svVideoClip.initDrawable();
                SvVideoTransitionFx transition = svVideoTransitions.get(svVideoClip);
                if (null != transition) {
                    transition.getFilter().init();
                }
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    @CallSuper
    public void refresh() {
        System.nanoTime();
        mWriteLock.lock();
        try {
            int count = svVideoClips.size();
            int i = 0;
            long offset = 0;
            for (SvVideoClip clip : svVideoClips) {
                clip.setIndex(i);
                SvVideoTransitionFx transitionFx = svVideoTransitions.get(clip);
                SvVideoTransitionFx transitionFx1 = null;
                if (i != count - 1) {//不是最后一个
                    // 取下一个片段的过渡
                    SvVideoClip clip1 = svVideoClips.get(i + 1);
                    transitionFx1 = svVideoTransitions.get(clip1);
                }
                long nextOffset;
                if (transitionFx1 != null) {
                    // Crossing mode overlaps the clips. Clip A of length 4000 at offset 0, with a
                    // 1000 transition into B, still ends at 4000, but B starts at 3000, so the
                    // transition window from 3000 to 4000 covers both clips and the track is 1000
                    // shorter.
                    if (transitionFx1.getOverlapVideo()) {//跨越模式
                        nextOffset = (long) ((clip.getTrimOut() - clip.getTrimIn()) / clip.getSpeed()) + offset - transitionFx1.getDuration();
                        long endOfClip = nextOffset + transitionFx1.getDuration();
                        clip.changeInOutPointInner(offset, endOfClip);
                        SvAudioClip svAudioClip = getAudioTrack().getAudioClipByIndex(i);
                        if (svAudioClip != null) {
                            svAudioClip.setInPoint(offset);
                            svAudioClip.setOutPoint(endOfClip);
                        }
                    } else {//非跨越模式
                        // Non-crossing mode keeps the full length. With the same numbers B starts
                        // at 4000, A's video out point becomes 5000 to overlap the transition from
                        // 4000 to 5000, and A's audio still stops at 4000.
                        nextOffset = (long) ((clip.getTrimOut() - clip.getTrimIn()) / clip.getSpeed()) + offset;
                        clip.changeInOutPointInner(offset, nextOffset + transitionFx1.getDuration());

                        SvAudioClip svAudioClip = getAudioTrack().getAudioClipByIndex(i);
                        if (svAudioClip != null) {
                            svAudioClip.setInPoint(offset);
                            svAudioClip.setOutPoint(nextOffset);
                        }
                    }
                } else {
                    // For the last clip, or when the next clip has no transition, video and audio
                    // both span exactly the clip's length.
                    nextOffset = (long) ((clip.getTrimOut() - clip.getTrimIn()) / clip.getSpeed()) + offset;
                    clip.changeInOutPointInner(offset, nextOffset);

                    SvAudioClip svAudioClip = getAudioTrack().getAudioClipByIndex(i);
                    if (svAudioClip != null) {
                        svAudioClip.setInPoint(offset);
                        svAudioClip.setOutPoint(nextOffset);
                    }
                }

                //有过渡效果的，设置过渡效果
                if (transitionFx != null) {
                    // A clip's own transition starts where the clip starts and lasts for its
                    // duration.
                    transitionFx.setTimeInner(offset, offset + transitionFx.getDuration());
                }
                offset = nextOffset;
                i++;
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Every clip is seeked with the same track time.
     */
    public void seekTo(long timeUs, boolean seekKeyFrame) {
        mReadLock.lock();
        try {
            for (SvVideoClip clip : svVideoClips) {
                clip.seekTo(timeUs, seekKeyFrame);
            }
        } finally {
            mReadLock.unlock();
        }
    }

    public int getClipCount() {
        mReadLock.lock();
        try {
            if (svVideoClips == null)
                return 0;
            int size = svVideoClips.size();
            return size;
        } finally {
            mReadLock.unlock();
        }
    }


    /**
     * The last clip's out point, which refresh() sets to the end of the laid-out track; 0 when the
     * track is empty.
     */
    public long getDuration() {//轨道的总长度
        mReadLock.lock();
        try {
            long result = 0;
            int size = svVideoClips.size();
            if (size <= 0) {
                return result;
            }
            SvVideoClip clip = svVideoClips.get(svVideoClips.size() - 1);
            return clip.getOutPoint();
        } finally {
            mReadLock.unlock();
        }
    }

    public SvAudioTrack getAudioTrack() {
        // On first use, appends an audio track to the underlying timeline and marks it as serving
        // video.
        if (audioTrack == null) {//延迟初始化
            audioTrack = svTimeline.getSvTimeline().appendAudioTrack();
            audioTrack.setForVideo(true);
        }
        return audioTrack;
    }

    /**
     * Skipped while no audio track exists; getTrackVolume reports 0 in that case.
     */
    public void setTrackVolume(float volume, float volume2) {
        if (audioTrack != null) {
            audioTrack.setVolume(volume, volume2);
        }
    }

    public float getTrackVolume() {
        if (audioTrack != null) {
            return audioTrack.getVolume();
        }
        return 0;
    }

    @CallSuper
    @WorkerThread
    public void onVideoSizeChange() {
        mWriteLock.lock();
        try {
            for (int i = 0; i < svVideoClips.size(); i++) {
                svVideoClips.get(i).onVideoSizeChange();
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * These audio playback hooks have empty bodies, so calling them does nothing.
     */
    public void startPlayAudio() {
    }

    public void playAudioAt(long timeUS) {
    }

    public void stopPlayAudio() {
    }


    /**
     * Linear search by clip id; null when no clip matches.
     */
    public SvVideoClip getClipById(int id) {
        mReadLock.lock();
        try {
            for (SvVideoClip clip : svVideoClips) {
                if (id == clip.getId()) {
                    return clip;
                }
            }
            return null;
        } finally {
            mReadLock.unlock();
        }
    }

    public SvVideoClip getClipAtIndex(int index) {
        mReadLock.lock();
        try {
            if (index < 0 || index >= svVideoClips.size()) {
                return null;
            }
            SvVideoClip clip = svVideoClips.get(index);
            return clip;
        } finally {
            mReadLock.unlock();
        }
    }

    /**
     * Returns the first clip whose range holds timeUS, with the out point excluded; where crossing
     * transitions overlap two clips, the earlier one wins.
     */
    public SvVideoClip getClipByTime(long timeUS) {//get by video time
        mReadLock.lock();
        try {
            for (SvVideoClip clip : svVideoClips) {
                if (clip.getInPoint() <= timeUS && clip.getOutPoint() > timeUS) {
                    return clip;
                }
            }
            return null;
        } finally {
            mReadLock.unlock();
        }
    }

    /**
     * Follows the same index rule as setting a transition: index 0 and out-of-range indices give
     * null.
     */
    public SvVideoTransitionFx getTransitionInner(int indexOfTransition) {
        mReadLock.lock();
        try {
            if (indexOfTransition <= 0 || indexOfTransition >= svVideoClips.size()) {//错误参数
                return null;
            } else {
                return svVideoTransitions.get(svVideoClips.get(indexOfTransition));
            }
        } finally {
            mReadLock.unlock();
        }
    }

    /**
     * 释放视频轨道
     */
    public void release() {
        // Returns at once; the release itself runs on the GL handler's thread.
        GlThreadHelper.runOnThread(playerContext.getGlHandler(), this::releaseInner);
    }

    @WorkerThread
    public void releaseInner() {
        mWriteLock.lock();
        try {
            // Does nothing when the track has no clips or the context has no task queue.
            if (null != svVideoClips && svVideoClips.size() > 0 && playerContext.getTaskQueue() != null) {
                // Works from a copy so the live list and audio clips can be cleared before the
                // clips and transition filters are released.
                ArrayList<SvVideoClip> tmp = new ArrayList<>(svVideoClips);
                //提取出transition
                ArrayList<SvVideoTransitionFx> trans = new ArrayList<>();
                for (SvVideoClip clip : tmp) {
                    SvVideoTransitionFx tx = svVideoTransitions.remove(clip);
                    if (tx != null) {
                        trans.add(tx);
                    }
                }
                svVideoClips.clear();
                getAudioTrack().clearClips();

                for (SvVideoClip clip : tmp) {
                    clip.releaseInner();
                }
                //释放效果
                for (SvVideoTransitionFx tx : trans) {
                    tx.getFilter().release();
                }
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    @CallSuper
    @WorkerThread
    public boolean draw(long timeUS, FrameBuffer frameBuffer) {
        boolean r1 = true;
        mReadLock.lock();
        // The track read lock is taken first and then the shared RenderLock read lock; they are
        // released in reverse order.
        RenderLock.LOCK.readLock().lock();
        try {
            int i = 0;
            for (final int count = svVideoClips.size(); i < count; i++) {
                SvVideoClip active = svVideoClips.get(i);
                // Only the first clip covering timeUS is used; the break below ends the loop
                // there.
                if (active.hasDraw(timeUS)) {
                    int nextVideoIndex = i + 1;
                    TransitionFilter transition = null;
                    SvVideoClip nextVideo = null;
                    if (nextVideoIndex < count) {
                        nextVideo = svVideoClips.get(nextVideoIndex);
                        SvVideoTransitionFx videoTransition = svVideoTransitions.get(nextVideo);
                        if (null != videoTransition) {
                            transition = videoTransition.getFilter();
                        }
                    }

                    // Blending needs the next clip's transition to be active and the next clip to
                    // be drawable now. Both clips are drawn into pooled buffers of the render
                    // texture size, and the first texture of each becomes one of the transition's
                    // two inputs.
                    if (null != transition && transition.isActive(timeUS) && nextVideo.hasDraw(timeUS)) {
                        FrameBuffer fromBuffer = playerContext.getFrameBufferPool().obtain(svTimeline.getRenderInfo().textureSize);
                        fromBuffer.bind();
                        fromBuffer.clear();
                        boolean r11 = active.draw(timeUS, fromBuffer);

                        FrameBuffer toBuffer = playerContext.getFrameBufferPool().obtain(svTimeline.getRenderInfo().textureSize);
                        toBuffer.bind();
                        toBuffer.clear();
                        // Because && short-circuits, the next clip is not drawn when the first
                        // draw fails, and the result is then false.
                        r1 = r11 && nextVideo.draw(timeUS, toBuffer);

                        transition.setInputTexture(fromBuffer.textures[0]);
                        transition.setSecondInputTexture(toBuffer.textures[0]);
                        transition.draw(timeUS, frameBuffer);

                        // The buffers go back to the pool only after the transition has drawn from
                        // their textures.
                        playerContext.getFrameBufferPool().recycle(toBuffer);
                        playerContext.getFrameBufferPool().recycle(fromBuffer);

                    } else {
                        //还没有到下一个片段的转场阶段
                        if (nextVideo != null && nextVideo.hasDraw(timeUS)) {//转场以后
                            r1 = nextVideo.draw(timeUS, frameBuffer);
                        } else {//转场以前
                            r1 = active.draw(timeUS, frameBuffer);
                        }
                    }
                    break;//重要，跳出视频片段
                }
            }//for
        } finally {
            RenderLock.LOCK.readLock().unlock();
            mReadLock.unlock();
        }
        return r1;
    }

    /**
     * Empties the map and re-runs refresh() so the clips are laid out without transitions, then
     * posts the old filters to the task queue for release.
     */
    private void clearTransitionsInner() {
        mWriteLock.lock();
        try {
            playerContext.makeCurrent();
            ArrayList<SvVideoTransitionFx> tx = new ArrayList<>(svVideoTransitions.values());
            svVideoTransitions.clear();
            refresh();
            //效果释放
            playerContext.getTaskQueue().post(() -> {
                for (SvVideoTransitionFx t : tx) {
                    t.getFilter().release();
                }
            });
        } finally {
            mWriteLock.unlock();
        }
    }

    @MainThread
    public void removeAllTransition() {
        GlThreadHelper.runOnThread(playerContext.getGlHandler(), this::clearTransitionsInner);
    }

    private void removeAllFilters() {
        // Asks each clip to drop its effects through removeAllFxInner.
        for (int i = 0; i < svVideoClips.size(); i++) {
            svVideoClips.get(i).removeAllFxInner();
        }
    }

    @Deprecated
    @MainThread
    public void removeAllFilter() {
        GlThreadHelper.runOnThread(playerContext.getGlHandler(), this::removeAllFilters);
    }

}
