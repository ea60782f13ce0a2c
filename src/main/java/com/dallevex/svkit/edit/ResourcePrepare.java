/*
 * Keeps time-ranged drawable effects (`DrawableEffect`) prepared or released as playback moves
 * through the timeline. Each entry point walks the registered set `mQueue` under its monitor.
 * `onFrame` only posts prepare and release tasks to the shared GL thread. `onFrameBlock` does the
 * same work inline and then polls until every effect drawn at that time has a recent enough cache
 * frame. `prepareBlock` posts seek, re-prepare or resource tasks and waits on them, using the
 * player context's seek state to decide how far behind a cache frame may lag.
 */
package com.dallevex.svkit.edit;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.d.DrawableEffect;
import com.dallevex.svkit.drawable.PreparableVideoResource;
import com.dallevex.svkit.gl.EglShareThread;
import com.dallevex.svkit.gl.PrepareCacheTask;
import com.dallevex.svkit.gl.ReleaseCacheTask;
import com.dallevex.svkit.gl.ResetLatchTask;
import com.dallevex.svkit.gl.PrepareVideoSeekTask;
import com.dallevex.svkit.gl.RePrepareVideoTask;
import com.dallevex.svkit.gl.PrepareResourceTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class ResourcePrepare {

    /**
     * An effect counts as "near" when timeMs lies strictly inside (start − 2000, end + 80); for an
     * effect spanning 5000–8000 that is 3000 < timeMs < 8080.
     */
    public static final int PRE_TIME_MS = 2000;
    public static final int RELEASE_TIME_MS = 80;
    /**
     * Guarded by its own monitor; registration, clearing and every frame pass lock it, so the set
     * never changes during iteration.
     */
    public HashSet<DrawableEffect> mQueue;
    public EglShareThread glShareEnvironment;

    /**
     * Reused by each `onFrameBlock` call for the effects still being waited on, and cleared at the
     * start of each call.
     */
    public HashSet<DrawableEffect> tempSet = new HashSet<>();

    public PlayerContext mPlayerContext;

    public ResourcePrepare(PlayerContext mPlayerContext, EglShareThread eglShareThread) {
        this.glShareEnvironment = eglShareThread;
        this.mPlayerContext = mPlayerContext;
        mQueue = new HashSet<>();
    }

    /**
     * Non-blocking pass: near effects in status -3 get a `PrepareCacheTask`, and other effects not
     * in status -3 get a `ReleaseCacheTask`; both run later on the GL thread.
     */
    public void onFrame(long timeMs) {
        synchronized (mQueue) {
            for (DrawableEffect caption : mQueue) {
                if (timeMs > caption.getStartTimeMs() - PRE_TIME_MS && timeMs < caption.getEndTimeMs() + RELEASE_TIME_MS) {
                    if(caption.getPrepareStatus() == -3){
                        glShareEnvironment.post(new PrepareCacheTask(ResourcePrepare.this, caption));
                    }
                } else {
                    if(caption.getPrepareStatus() != -3){
                        glShareEnvironment.post(new ReleaseCacheTask(ResourcePrepare.this, caption));
                    }
                }
            }
        }
    }

    /**
     * Blocking variant that prepares and releases on the calling thread, then waits for cache
     * frames.
     */
    public void onFrameBlock(long timeMs) {
        int waitTime = 0;

        synchronized (mQueue) {
            tempSet.clear();
            for (DrawableEffect caption : mQueue) {
                if (timeMs > caption.getStartTimeMs() - PRE_TIME_MS && timeMs < caption.getEndTimeMs() + RELEASE_TIME_MS) {
                    if(caption.getPrepareStatus() == -3){
                        // Prepares from the effect's start time rather than from timeMs.
                        caption.prepareCache(caption.getStartTimeMs());
                    }
                } else {
                    if(caption.getPrepareStatus() != -3){
                        caption.releaseCache();
                    }
                }

                if (caption.hasDraw(timeMs)) {
                    long cacheTime = caption.getCacheFrame(timeMs);
                    // A cache frame more than 40 ms behind timeMs, or a negative one, means the
                    // effect is not ready; e.g. timeMs 1000 with cache 950 is waited on, while
                    // cache 960 is accepted.
                    if (cacheTime + 40 < timeMs || cacheTime < 0) {
                        ALog.i_detail("ResourcePrepare", "onFrameBlock getCacheTime:" + cacheTime+" timeMs:"+timeMs);
                        tempSet.add(caption);
                    }
                }
            }

            // Polls every 2 ms until all pending effects are ready or 2400 ms of sleep have
            // accumulated; time spent in the checks themselves is not counted.
            while (tempSet.size() > 0 && waitTime < 2400) {
                boolean needWait = false;
                HashSet<DrawableEffect> iteratorSet = tempSet;
                for (Iterator<DrawableEffect> iterator = iteratorSet.iterator(); iterator.hasNext(); ) {
                    DrawableEffect caption = iterator.next();
                    long cacheTime = caption.getCacheFrame(timeMs);

                    if (cacheTime + 40 >= timeMs && cacheTime >= 0) {
                        ALog.i_detail("ResourcePrepare", "onFrameBlock getCacheTime:" + cacheTime+" timeMs:"+timeMs);
                        iterator.remove();
                    } else {
                        needWait = true;
                    }
                }
                //如果需要等待 则睡眠k毫秒
                if (needWait) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        ALog.e("ResourcePrepare", e);
                    }
                    waitTime = waitTime + 2;
                }

            }
        }
    }

    /**
     * Classifies the effects drawn at timeMs into a local wait set, posting setup tasks where
     * needed, and releases far-away undrawn ones; onFrame picks the tolerance rules used while
     * waiting.
     */
    public void prepareBlock(long timeMs, boolean onFrame) {
        int waitTime = 0;

        synchronized (mQueue) {
            // A local set that shadows the `tempSet` field, so calls from different threads do not
            // share it.
            HashSet<DrawableEffect> tempSet = new HashSet<>();
            for (DrawableEffect caption : mQueue) {
                if(caption.hasDraw(timeMs)){
                    if(caption instanceof PreparableVideoResource){
                        if(caption.getPrepareStatus() == -3){
                            tempSet.add(caption);
                            glShareEnvironment.post(new PrepareVideoSeekTask(ResourcePrepare.this, caption, timeMs));
                        } else if(caption.getPrepareStatus() == -1) {
                            tempSet.add(caption);
                            glShareEnvironment.post(new RePrepareVideoTask(ResourcePrepare.this, caption, timeMs));
                        } else {
                            // Already-prepared effects are still waited on when the player state
                            // is 5.
                            if(mPlayerContext.getState() == 5){
                                tempSet.add(caption);
                            }
                        }
                    } else {
                        if(caption.getPrepareStatus() == -3){
                            tempSet.add(caption);
                            glShareEnvironment.post(new PrepareResourceTask(ResourcePrepare.this, caption, timeMs));
                        } else {
                            if(mPlayerContext.getState() == 5){
                                tempSet.add(caption);
                            }
                        }
                    }
                } else {
                    // Undrawn effects are released only outside the preparation window, and the
                    // release runs on the GL thread with its exceptions logged.
                    if((timeMs < caption.getStartTimeMs() - PRE_TIME_MS || timeMs > caption.getEndTimeMs() + RELEASE_TIME_MS)
                        && caption.getPrepareStatus() != -3){
                        glShareEnvironment.post(()->{
                            try {
                                caption.releaseCache();
                            } catch (Exception e) {
                                ALog.e("ResourcePrepare", e);
                            }
                        });
                    }
                }

            }

            while (tempSet.size() > 0 && waitTime < 2400) {
                Iterator<DrawableEffect> iterator = tempSet.iterator();
                while (iterator.hasNext()) {
                    DrawableEffect caption = iterator.next();
                    long cacheTime = caption.getCacheFrame(timeMs);

                    if(!onFrame){
                        long check;
                        if(mPlayerContext.isSeekingWaiting()){
                            // While seeking, a cache frame may lag by up to 305 ms; e.g. timeMs
                            // 10000 with cache 9700 is accepted (9700 + 305 ≥ 10000) but would
                            // fail the 40 ms rule.
                            check = 305;
                        } else {
                            check = 40;
                        }

                        if (cacheTime + check >= timeMs && cacheTime >= 0) {
                            ALog.i_detail("ResourcePrepare", "1 getCacheTime:" + cacheTime+" timeMs:"+timeMs);
                            iterator.remove();
                        }else if(cacheTime >= 0 && mPlayerContext.isSeekingWaiting() && mPlayerContext.hasStartPlayMsg()){
                            ALog.i_detail("ResourcePrepare", "2 getCacheTime:" + cacheTime+" timeMs:"+timeMs);
                            iterator.remove();
                        }
                    }else {
                        if (cacheTime + 40 >= timeMs && cacheTime >= 0) {
                            ALog.i_detail("ResourcePrepare", "3 getCacheTime:" + cacheTime+" timeMs:"+timeMs);
                            iterator.remove();
                        }else if(cacheTime >= 0 && mPlayerContext.isSeekingWaiting()){
                            ALog.i_detail("ResourcePrepare", "4 getCacheTime:" + cacheTime+" timeMs:"+timeMs);
                            iterator.remove();
                        }
                    }
                }

                //如果需要等待 则睡眠k毫秒
                if (tempSet.size() > 0 && mPlayerContext.mNeedWaitSeek.get()) {
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        ALog.e("ResourcePrepare", e);
                    }
                    waitTime = waitTime + 15;
                }else {
                    break;
                }
            }
        }
    }

    /**
     * Null is ignored; because mQueue is a set, registering the same effect twice keeps one entry.
     */
    public void regist(DrawableEffect caption) {
        synchronized (mQueue) {
            if (caption != null)
                mQueue.add(caption);
        }
    }

    public void release() {
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    /**
     * Blocks until the GL thread counts the latch down in `ResetLatchTask`, but for no more than 3
     * seconds; a timeout or interrupt simply lets the caller continue.
     */
    public void reset() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        glShareEnvironment.post(new ResetLatchTask(ResourcePrepare.this, countDownLatch));
        try {
            countDownLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            ALog.e("ResourcePrepare", e);
        }
    }

    public void unRegist(DrawableEffect caption) {
        synchronized (mQueue) {
            if (caption != null)
                mQueue.remove(caption);
        }
    }
}
