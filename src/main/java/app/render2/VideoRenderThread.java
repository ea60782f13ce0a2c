/*
 * Runs a Looper on its own thread and builds a LinkRenderHandler on it. Other threads call
 * waitForReady to block until the handler exists, then call getHandler to reach it.
 */
package app.render2;

import android.os.Looper;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;

import log.MintLogFacade;

public class VideoRenderThread extends Thread {
    public final Object lock = new Object();
    public volatile LinkRenderHandler handler;
    /**
     * Guarded by lock, and true from handler creation until the loop ends.
     */
    public boolean ready = false;

    public VideoRenderThread(String name) {
        super("\u200bcom.huya.live.zennorio.render.VideoRenderThread");
        setName(ShadowThread.makeThreadName(name, "\u200bcom.huya.live.zennorio.render.VideoRenderThread"));
    }

    public LinkRenderHandler getHandler() {
        // Returns null until run has created the handler.
        return handler;
    }

    public void waitForReady() {
        synchronized (lock) {
            // Loops to cope with spurious wakeups. Interrupts are swallowed and waiting continues.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ignore) {
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            // The looper must exist before the handler is built on it.
            Looper.prepare();
            handler = new LinkRenderHandler(Looper.myLooper());
            synchronized (lock) {
                ready = true;
                lock.notifyAll();
            }
            // Blocks here, dispatching messages, until the looper quits.
            Looper.loop();
        } catch (Throwable t) {
            MintLogFacade.logErrorArgs("VideoRenderThread", "run throwable=%s", Log.getStackTraceString(t));
        } finally {
            // Cleared when the loop ends or throws, while handler stays set.
            synchronized (lock) {
                ready = false;
            }
        }
    }
}
