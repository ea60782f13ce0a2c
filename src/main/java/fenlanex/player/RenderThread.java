/*
 * Runs a looper thread whose messages go to a RenderHandler created inside run. waitUntilReady
 * blocks another thread until that handler is published, after which getHandler returns it. When
 * the loop ends, through a quit or a thrown error, the finally block releases the handler's render
 * resources and resets ready.
 */
package fenlanex.player;

import android.os.Handler;
import android.os.Looper;

import com.didiglobal.booster.instrument.ShadowThread;

import log.Logger;
import util.TagUtil;

public class RenderThread extends Thread {

    public static final String TAG = TagUtil.create("RenderThread");

    public final Object lock = new Object();
    public volatile RenderHandler handler;
    public boolean ready = false;

    public RenderThread() {
        super(ShadowThread.makeThreadName(TAG, "\u200bcom.huya.anchor.fenlanex.player.RenderThread"));
    }

    public Handler getHandler() {
        return handler;
    }

    public void waitUntilReady() {
        synchronized (lock) {
            // Rechecks ready after each wake-up; an interrupt is ignored, so the caller keeps
            // waiting.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            Logger.info(TAG, "run, Looper.prepare");
            Looper.prepare();
            handler = new RenderHandler(Looper.myLooper());
            synchronized (lock) {
                Logger.info(TAG, "run, mReady true");
                ready = true;
                lock.notifyAll();
            }
            Looper.loop();
        } catch (Throwable ee) {
            Logger.errorFormat(TAG, "run, RenderThread Throwable e=%s", ee);
            ee.printStackTrace();
        } finally {
            Logger.info(TAG, "run, RenderThread quit finally");
            handler.releaseRender();
            handler = null;
            synchronized (lock) {
                ready = false;
            }
        }
    }
}
