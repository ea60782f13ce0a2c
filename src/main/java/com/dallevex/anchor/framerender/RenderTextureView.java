/*
 * A non-opaque TextureView on a hardware layer that renders through a RenderThread started once
 * its SurfaceTexture is available. It wraps the texture in a Surface and posts it with the
 * starting size; render object, frame rate, size, stop and release requests then go to the
 * thread's Handler as Messages. renderThread and handler are read and written only under lock, and
 * any request made while either is null is logged and dropped. Destroying the texture posts
 * release, clears both fields and tells the listeners.
 */
package com.dallevex.anchor.framerender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.ArrayList;

import renderer.PropData;
import renderer.RenderBase;

import render.log.RenderLogger;

import renderthread.RenderThread;

public class RenderTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * 渲染线程
     */
    public RenderThread renderThread;

    /**
     * Set in initRenderThread after renderThread and cleared together with it in
     * onSurfaceTextureDestroyed.
     */
    public Handler handler;
    public final Object lock = new Object();
    public ArrayList<RenderListener> listeners = new ArrayList<>();

    public RenderTextureView(Context context) {
        super(context);
        init();
    }

    public RenderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RenderTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void addRenderListener(RenderListener listener) {
        if (null != listeners) {
            listeners.add(listener);
        }
    }

    public void addRenderObject(int z, RenderBase renderObject) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "addRenderObject, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderTextureView", "send addRenderObject, key=%d", z);
            // z is logged as the key and sent in arg1, with the render object in obj.
            handler.sendMessage(Message.obtain(handler, 7, z, 0, renderObject));
        }
    }


    public final void init() {
        // A hardware layer and the non-opaque setting let transparent rendered pixels show the
        // views underneath.
        setLayerType(TextureView.LAYER_TYPE_HARDWARE, null);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public final void initRenderThread(Surface surface, int w, int h) {
        synchronized (lock) {
            // A thread that is already running is kept and nothing is posted.
            if (null != renderThread) {
                RenderLogger.error("RenderTextureView", "init, mThread has start.");
                return;
            }

            RenderLogger.info("RenderTextureView", "init");
            renderThread = new RenderThread();
            ShadowThread.setThreadName(renderThread,"\u200bcom.huya.anchor.framerender.RenderTextureView").start();
            renderThread.waitUntilReady();

            handler = renderThread.getHandler();
            handler.sendMessage(Message.obtain(handler, 0, surface));
            // The starting size is posted right after the Surface, because
            // onSurfaceTextureSizeChanged only reports later changes; both precede any other
            // request since the lock is held throughout.
            handler.sendMessage(Message.obtain(handler, 5, w, h, null));
        }
    }

    public void removeRender(int z) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "removeRender, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderTextureView", "send removeRender, key=%d", z);

            // The key travels boxed in obj here, not in arg1.
            handler.sendMessage(Message.obtain(handler, 9, Integer.valueOf(z)));
        }
    }

    public void stopRender() {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "stopRender, mThread has stop.");
                return;
            }

            RenderLogger.info("RenderTextureView", "stopRender");

            // Only the message is posted; both fields stay set, so isStopped remains false.
            handler.sendMessage(Message.obtain(handler, 4));
        }
    }

    public final boolean isStopped() {
        // Either field being null counts as stopped.
        return (null == renderThread || null == handler);
    }

    public void updateRenderData(int z, PropData renderData) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "updateRenderData, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderTextureView", "send updateRenderData, key=%d", z);

            handler.sendMessage(Message.obtain(handler, 8, z, 0, renderData));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wrapping the texture is made here and passed to the render thread; this view
        // keeps no reference to it.
        initRenderThread(new Surface(surface), width, height);

        // Listeners are told only after the thread is running and has the surface and size, and
        // also when a thread was already running.
        if (null != listeners && listeners.size() > 0) {
            for (RenderListener listener : listeners) {
                listener.onRenderReady();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "updateSize, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderTextureView", "send updateSize, width=%d, height=%d", width, height);

            // Width goes in arg1 and height in arg2, the same message as the starting size.
            handler.sendMessage(Message.obtain(handler, 5, width, height, null));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "release, mThread has stop.");
                return true;
            }

            RenderLogger.info("RenderTextureView", "send release");

            handler.sendMessage(Message.obtain(handler, 1));

            // Cleared under the lock right after posting release, so a later request fails
            // isStopped instead of reaching the old thread.
            renderThread = null;
            handler = null;

            // Listeners run with lock held; calls they make back into this view re-enter it on the
            // same thread.
            if (null != listeners && listeners.size() > 0) {
                for (RenderListener listener : listeners) {
                    listener.onRenderSurfaceDestroy();
                }
            }
            // Returning true, here and in the early return, lets TextureView release the
            // SurfaceTexture.
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 设置帧率
     */
    public void setFPS(int fps) {
        synchronized (lock) {
            if (isStopped()) {
                RenderLogger.error("RenderTextureView", "setFPS, mThread has stop.");
                return;
            }

            RenderLogger.infoFormat("RenderTextureView", "send setFPS, key=%d", fps);

            // The frame rate travels boxed in obj.
            handler.sendMessage(Message.obtain(handler, 12, Integer.valueOf(fps)));
        }
    }


    /**
     * Callbacks fired after the thread starts and gets the surface, and after release is posted.
     */
    public interface RenderListener {
        /**
         * render ready
         */
        void onRenderReady();

        void onRenderSurfaceDestroy();
    }
}
