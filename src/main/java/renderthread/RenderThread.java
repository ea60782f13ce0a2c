/*
 * A looper thread that a view starts, waits on with waitUntilReady, then drives only through
 * getHandler(); every message is handled on this thread, so the renders, EGL objects, size and fps
 * need no locking. Message 0 builds the EGL surface and starts a self-repeating draw message,
 * which clears the surface and draws each enabled render in ascending z, then swaps buffers.
 * Message 1 quits the looper, after which run() releases every render and then the EGL objects.
 */
package renderthread;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.dallevex.anchor.gles.DecoderMessage;

import java.util.TreeMap;

import egl.EglCore2;
import egl.EglWindowSurface;
import render.log.RenderLogger;
import renderer.PropData;
import renderer.RenderBase;

/**
 * The GL thread of a render view: it owns the EGL surface of the view and the renders drawn into
 * it, keyed by z (lower first), and draws them at the set fps. The view talks to it with the
 * messages of its handler: 0 init(surface), 1 release, 4 stop, 5 size(w, h), 7 add(z, render),
 * 8 update(z, data), 9 remove(z), 12 fps.
 */
public class RenderThread extends Thread {
    private static final String TAG = "RenderThread";
    /**
     * Internal message: posted once by init, then by itself after each frame, so one init yields
     * one repeating draw chain.
     */
    private static final int MSG_DRAW = 2;

    /**
     * Guards ready, and is what waitUntilReady sleeps on until run() notifies.
     */
    private final Object lock = new Object();
    private boolean ready = false;
    private Handler handler;

    /**
     * A TreeMap iterates its values in ascending key order, so the render with the lowest z is
     * drawn first and higher ones are drawn over it.
     */
    private final TreeMap<Integer, RenderBase> renders = new TreeMap<>();
    /**
     * Carries the view size set by message 5 and is handed to each render as both its global and
     * local message.
     */
    private final DecoderMessage globalMessage = new DecoderMessage();
    private EglCore2 eglCore;
    private EglWindowSurface windowSurface;
    private int width;
    private int height;
    /**
     * The frame delay is 1000 / fps with integer division: 30 gives 33 ms, 60 gives 16 ms.
     */
    private int fps = 30;

    public Handler getHandler() {
        return handler;
    }

    /** Returns once run() has made the handler. */
    public void waitUntilReady() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, so getHandler() may still return null
                    // afterwards.
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        // The looper must exist on this thread before a Handler can be bound to it.
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        // Set only after handler is assigned, so a caller released from waitUntilReady sees a
        // non-null handler.
        synchronized (lock) {
            ready = true;
            lock.notifyAll();
        }
        // Blocks until message 1 quits the looper; cleanup then runs on this thread, where the EGL
        // context was made current.
        Looper.loop();
        releaseAll();
        synchronized (lock) {
            ready = false;
        }
    }

    private void handle(Message msg) {
        switch (msg.what) {
            case 0:
                // The EGL surface is made current on this thread so later GL calls draw into the
                // view's Surface; drawing starts only after this.
                eglCore = new EglCore2(null, 0);
                windowSurface = new EglWindowSurface(eglCore, (Surface) msg.obj, false);
                windowSurface.makeCurrent();
                handler.sendEmptyMessage(MSG_DRAW);
                break;
            case 1:
                Looper.myLooper().quit();
                break;
            case MSG_DRAW:
                drawFrame();
                // The delay is read at each frame, so an fps change takes effect from the next
                // frame.
                handler.sendEmptyMessageDelayed(MSG_DRAW, 1000L / fps);
                break;
            case 4:
                // Drops every render but keeps the surface and the draw chain, which goes on
                // clearing to transparent.
                for (RenderBase render : renders.values()) {
                    render.release();
                }
                renders.clear();
                break;
            case 5:
                width = msg.arg1;
                height = msg.arg2;
                globalMessage.width = width;
                globalMessage.height = height;
                break;
            case 7: {
                // Replacing a render at the same z releases the old one, unless the same object is
                // added again, which would release a render still in the map.
                RenderBase old = renders.put(msg.arg1, (RenderBase) msg.obj);
                if (old != null && old != msg.obj) {
                    old.release();
                }
                break;
            }
            case 8: {
                // A data update restarts the render already at that z with the new PropData;
                // nothing is created for an empty z.
                RenderBase render = renders.get(msg.arg1);
                if (render != null) {
                    render.startRender((PropData) msg.obj);
                } else {
                    RenderLogger.error(TAG, "updateRenderData, no render at " + msg.arg1);
                }
                break;
            }
            case 9: {
                // Unlike add and update, remove takes z from obj as an Integer, not from arg1.
                RenderBase render = renders.remove((Integer) msg.obj);
                if (render != null) {
                    render.release();
                }
                break;
            }
            case 12:
                int value = (Integer) msg.obj;
                // Zero or negative values are ignored, which also keeps the 1000 / fps delay from
                // dividing by zero.
                if (value > 0) {
                    fps = value;
                }
                break;
            default:
                break;
        }
    }

    private void drawFrame() {
        // Before init or a positive size nothing is drawn, but message 2 still reschedules, so
        // drawing begins on its own once both are set.
        if (windowSurface == null || width <= 0 || height <= 0) {
            return;
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        for (RenderBase render : renders.values()) {
            if (render.isEnabled()) {
                render.drawFrame(globalMessage, globalMessage, width, height);
            }
        }
        windowSurface.swapBuffers();
    }

    private void releaseAll() {
        // Renders are released first, while the surface and context they drew with still exist.
        for (RenderBase render : renders.values()) {
            render.release();
        }
        renders.clear();
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }
}
