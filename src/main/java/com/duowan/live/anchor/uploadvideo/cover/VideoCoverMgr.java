/*
 * Lazily creates and holds one player context and one timeline, used to grab still frames from a
 * video, and shares them process-wide through a holder-class singleton. init builds them on a new
 * thread under the instance lock. It copies a timeline, binds it to the context with no window,
 * and then calls back. release clears and tears them down on another thread under the same lock.
 * captureFrame runs init and saves the frame at the given time once a context exists.
 */
package com.duowan.live.anchor.uploadvideo.cover;

import android.graphics.Bitmap;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkValue;
import com.dallevex.svkit.basic.base.IResultListener;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;

import app.player.TimelineTracker;
import app.video.util.TimelineUtil;

public class VideoCoverMgr {

    /**
     * The instance is created the first time getInstance touches this holder class.
     */
    public static class InstanceHolder {
        public static final VideoCoverMgr INSTANCE = new VideoCoverMgr();
    }

    public static VideoCoverMgr getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * volatile so the unlocked null check in init sees a context published by the worker thread.
     */
    public volatile PlayerContext playerContext;
    public SvTimeline timeline;

    public VideoCoverMgr() {
    }

    public PlayerContext getPlayerContext() {
        return playerContext;
    }

    public SvTimeline getTimeline() {
        return timeline;
    }

    public interface InitCallback {
        void onReady();
    }

    public void init(InitCallback callback) {
        // Fast path: with a context already present, the callback runs at once on the calling
        // thread, with no new thread and no lock.
        if (playerContext != null) {
            callback.onReady();
            return;
        }
        ShadowThread.setThreadName(new ShadowThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked under the lock so two overlapping init calls create only one context;
                // the later one just calls back.
                synchronized (VideoCoverMgr.this) {
                    if (playerContext == null) {
                        PlayerContext context = new PlayerContext(ArkValue.gContext);
                        // Registered under the context's hash code; release removes it with the
                        // same key.
                        TimelineTracker.getInstance().addPlayerContext(context.hashCode(), "VideoCover");
                        SvTimeline newTimeline = TimelineUtil.copyTimeline(context);
                        context.bindTimeLineToSvPlayerWindow(null, newTimeline);
                        // timeline is assigned before playerContext, so a caller that sees a
                        // non-null playerContext also finds its timeline set.
                        timeline = newTimeline;
                        playerContext = context;
                    }
                    // Runs while the lock is held, so a release started meanwhile waits until the
                    // callback returns.
                    callback.onReady();
                }
            }
        }, "\u200bcom.duowan.live.anchor.uploadvideo.cover.VideoCoverMgr"),
                "\u200bcom.duowan.live.anchor.uploadvideo.cover.VideoCoverMgr").start();
    }

    public void release() {
        ShadowThread.setThreadName(new ShadowThread(new Runnable() {
            @Override
            public void run() {
                synchronized (VideoCoverMgr.this) {
                    PlayerContext context = playerContext;
                    // Fields are cleared before the captured objects are released, so a later init
                    // builds a fresh pair.
                    playerContext = null;

                    SvTimeline timeline = VideoCoverMgr.this.timeline;
                    VideoCoverMgr.this.timeline = null;
                    if (context != null) {
                        if (timeline != null) {
                            // The timeline is unbound and released before the context itself is
                            // released.
                            context.unBind(timeline);
                            TimelineUtil.releaseTimeline(timeline);
                        }
                        context.release(null);
                        TimelineTracker.getInstance().removePlayerContext(context.hashCode());
                    }
                }
            }
        }, "\u200bcom.duowan.live.anchor.uploadvideo.cover.VideoCoverMgr"),
                "\u200bcom.duowan.live.anchor.uploadvideo.cover.VideoCoverMgr").start();
    }

    public void captureFrame(long time, IResultListener<Bitmap> listener) {
        init(new InitCallback() {
            @Override
            public void onReady() {
                // playerContext is read when the callback runs, after init has set it.
                playerContext.saveFrame(time, listener);
            }
        });
    }
}
