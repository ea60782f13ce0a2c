/*
 * Sets up a translucent OpenGL ES 2 surface that HeartPresentRenderer draws on every frame, and
 * passes batched like and combo counts to that renderer. A trigger method runs on the caller's
 * thread: it increments the task's atomic counter, then queues the task on the GL thread with
 * queueEvent. The task drains the counter with getAndSet(0), so several triggers queued before the
 * GL thread runs are delivered as one batch, and the later runs pass zero. The two-argument
 * constructor reads isOnTop before init, because init chooses the Z order from it; the
 * one-argument constructor leaves isOnTop false.
 */
package com.duowan.live.heartpresent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.duowan.live.R;

import render.HeartPresentRenderer;

import java.util.concurrent.atomic.AtomicInteger;

public class HeartPresentView extends GLSurfaceView {
    public HeartPresentRenderer renderer;
    /**
     * When true, the surface is placed above the whole window; otherwise it sits only above other
     * media surfaces.
     */
    public boolean isOnTop = false;

    public HeartPresentView(Context context) {
        super(context);
        init();
    }

    public HeartPresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.isOnTop});

        // Index 0 is the position of R.attr.isOnTop in the one-element array passed above.
        isOnTop = typedArray.getBoolean(0, false);

        typedArray.recycle();
    }

    public final void init() {
        if (isOnTop) {
            setZOrderOnTop(true);
        } else {
            setZOrderMediaOverlay(true);
        }
        setEGLContextClientVersion(2);
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; together with the translucent format, this lets content under the surface show
        // through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        likeFlushTask = new LikeFlushTask(this);
        giftFlushTask = new GiftFlushTask(this);
        comboFlushTask = new ComboFlushTask(this);

        renderer = new HeartPresentRenderer(getContext());
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public FlushCounter likeFlushTask;

    /**
     * For example, three calls before the GL thread runs queue three runs: the first passes 3 to
     * addLikes and the next two pass 0.
     */
    public void triggerLike() {
        likeFlushTask.count.incrementAndGet();
        queueEvent(likeFlushTask);
    }

    // Accumulates events until the queued task hands them to the renderer on the GL thread.
    public abstract class FlushCounter implements Runnable {
        /**
         * Incremented by triggers on the caller's thread and drained on the GL thread, hence the
         * atomic type.
         */
        public AtomicInteger count = new AtomicInteger(0);

        public int getCount() {
            return count.get();
        }

        public void setCount(int t) {
            count.set(t);
        }
    }

    public static class LikeFlushTask extends FlushCounter {
        public final HeartPresentView heartPresentView;

        public LikeFlushTask(HeartPresentView heartPresentView) {
            // FlushCounter is an inner class, so this static subclass must bind it to an enclosing
            // view through a qualified super call.
            heartPresentView.super();
            this.heartPresentView = heartPresentView;
        }

        @Override
        public void run() {
            if (heartPresentView.renderer != null) {
                heartPresentView.renderer.addLikes(count.getAndSet(0));
            }
        }
    }

    public FlushCounter giftFlushTask;

    public static class GiftFlushTask extends FlushCounter {
        public final HeartPresentView heartPresentView;

        public GiftFlushTask(HeartPresentView heartPresentView) {
            heartPresentView.super();
            this.heartPresentView = heartPresentView;
        }

        @Override
        public void run() {
            if (heartPresentView.renderer != null) {
                heartPresentView.renderer.addGifts(getCount());
                setCount(0);
            }
        }
    }

    public FlushCounter comboFlushTask;

    public void triggerCombo() {
        comboFlushTask.count.incrementAndGet();
        queueEvent(comboFlushTask);
    }

    public static class ComboFlushTask extends FlushCounter {
        public final HeartPresentView heartPresentView;

        public ComboFlushTask(HeartPresentView heartPresentView) {
            heartPresentView.super();
            this.heartPresentView = heartPresentView;
        }

        @Override
        public void run() {
            if (heartPresentView.renderer != null) {
                heartPresentView.renderer.addCombos(count.getAndSet(0));
            }
        }
    }
}
