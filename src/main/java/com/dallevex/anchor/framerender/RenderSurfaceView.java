/*
 * A transparent SurfaceView that renders on a RenderThread it starts when its surface is created.
 * Each request, whether adding, updating or removing a render object by integer key, setting the
 * frame rate, resizing, stopping or releasing, becomes a Message posted to that thread's Handler,
 * so the thread handles them in posting order. The lock guards renderThread and handler; each
 * request checks isStopped under it and logs and drops the call when no thread is running.
 * surfaceDestroyed posts release and clears both fields, so a later surfaceCreated starts a new
 * thread.
 */
package com.dallevex.anchor.framerender;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.ArrayList;

import renderer.PropData;
import renderer.RenderBase;

import render.log.RenderLogger;

import renderthread.RenderThread;

public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 渲染线程
     */
    public RenderThread renderThread;

    /**
     * Handler of renderThread, set in initRenderThread and cleared together with it in
     * surfaceDestroyed.
     */
    public Handler handler;
    public final Object lock = new Object();
    public ArrayList<RenderListener> listeners = new ArrayList<>();
    /**
     * When true, onAttachedToWindow asks for media overlay placement; the constructor sets it
     * before init runs.
     */
    public boolean mediaOverlay = false;

    public RenderSurfaceView(Context context) {
        this(context, null, false);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs, boolean mediaOverlay) {
        this(context, attrs, 0, mediaOverlay);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, boolean mediaOverlay) {
        super(context, attrs, defStyleAttr);
        this.mediaOverlay = mediaOverlay;
        init();
    }

    public void addRenderListener(RenderListener listener) {
        if (null != listeners) {
            listeners.add(listener);
        }
    }

    /**
     * z is logged as the key and travels in arg1, with the render object in obj.
     */
    public void addRenderObject(int z, RenderBase renderObject) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "addRenderObject, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderSurfaceView", "send addRenderObject, key=%d", z);

            handler.sendMessage(Message.obtain(handler, 7, z, 0, renderObject));
        }
    }

    public final void init() {
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public final void initRenderThread(Surface surface) {
        synchronized (lock) {
            // A repeated call while a thread exists keeps that thread and posts nothing.
            if (null != renderThread) {
                RenderLogger.error("RenderSurfaceView", "init, mThread has start.");
                return;
            }

            RenderLogger.info("RenderSurfaceView", "init");
            renderThread = new RenderThread();
            ShadowThread.setThreadName(renderThread,"\u200bcom.huya.anchor.framerender.RenderSurfaceView").start();
            renderThread.waitUntilReady();

            handler = renderThread.getHandler();
            // The Surface is the first message this view posts, because the lock is held from
            // thread start until it is sent.
            handler.sendMessage(Message.obtain(handler, 0, surface));
        }
    }

    public void removeRender(int z) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "removeRender, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderSurfaceView", "send removeRender, key=%d", z);

            // Here the key travels boxed in obj, not in arg1 as for add and update.
            handler.sendMessage(Message.obtain(handler, 9, Integer.valueOf(z)));
        }
    }

    public void removeRenderListener(RenderListener listener) {
        if (null != listeners) {
            listeners.remove(listener);
        }
    }

    public void stopRender() {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "stopRender, mThread has stop.");
                return;
            }

            RenderLogger.info("RenderSurfaceView", "stopRender");
            // Only the message is posted; renderThread and handler stay set, so isStopped stays
            // false and later requests are still sent.
            handler.sendMessage(Message.obtain(handler, 4));
        }
    }

    public final boolean isStopped() {
        // Either field being null counts as stopped; surfaceDestroyed clears both.
        return (null == renderThread || null == handler);
    }

    public void updateRenderData(int z, PropData renderData) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "updateRenderData, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderSurfaceView", "send updateRenderData, key=%d", z);

            handler.sendMessage(Message.obtain(handler, 8, z, 0, renderData));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mediaOverlay) {
            setZOrderMediaOverlay(true);
        }
    }

    /**
     * 设置帧率
     */
    public void setFPS(int fps) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "setFPS, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderSurfaceView", "send setFPS, key=%d", fps);

            handler.sendMessage(Message.obtain(handler, 12, Integer.valueOf(fps)));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "updateSize, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderSurfaceView", "send updateSize, width=%d, height=%d", width, height);

            // Width and height travel in arg1 and arg2. No size is posted at start, so this
            // callback, which follows each creation, supplies the first one.
            handler.sendMessage(Message.obtain(handler, 5, width, height, null));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Listeners hear onRenderReady only after the thread exists and the surface is posted, so
        // requests they make then are accepted; they are also called when a thread was already
        // running.
        initRenderThread(holder.getSurface());

        if (null != listeners && listeners.size() > 0) {
            for (RenderListener listener : listeners) {
                listener.onRenderReady();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderSurfaceView", "release, mThread has stop.");
                return;
            }

            RenderLogger.info("RenderSurfaceView", "send release");

            handler.sendMessage(Message.obtain(handler, 1));

            // Cleared under the lock right after posting release, so later requests fail isStopped
            // instead of reaching the old thread.
            renderThread = null;
            handler = null;

            // Listeners run while lock is held; calls they make back into this view re-enter the
            // same lock on this thread.
            if (null != listeners && listeners.size() > 0) {
                for (RenderListener listener : listeners) {
                    listener.onRenderSurfaceDestroy();
                }
            }
        }
    }

    public interface RenderListener {
        /**
         * render ready
         */
        void onRenderReady();

        void onRenderSurfaceDestroy();
    }
}
