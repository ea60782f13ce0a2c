/*
 * Runs a Looper on its own thread and exposes the handler bound to it. The creator starts the
 * thread, then calls awaitReady, which blocks on lock until run has built the VideoRenderHandler
 * and set ready. After the loop ends, normally or through a throwable, run sets ready back to
 * false.
 */
package app.render8;

import android.os.Looper;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;

import log.MintLogFacade;

public class VideoRenderThread extends Thread
{
    public final Object lock = new Object();

    public volatile VideoRenderHandler handler;

    /**
     * Written and read only while holding lock, so it needs no volatile.
     */
    public boolean ready = false;

    public VideoRenderThread(String name)
    {
        super("\u200bcom.huya.mint.client.render.VideoRenderThread");
        setName(ShadowThread.makeThreadName(name, "\u200bcom.huya.mint.client.render.VideoRenderThread"));
    }

    public VideoRenderHandler getHandler()
    {
        return handler;
    }

    public void awaitReady()
    {
        synchronized (this.lock)
        {
            // The loop handles spurious wakeups. An interrupt is swallowed and the wait resumes,
            // so this returns only once ready is true.
            while (!ready)
            {
                try
                {
                    this.lock.wait();
                }
                catch (InterruptedException interruptedException) {}
            }
            return;
        }
    }

    @Override
    public void run()
    {
        try
        {
            // prepare must come before myLooper, which otherwise returns null. The handler must
            // exist before ready is published.
            Looper.prepare();
            handler = new VideoRenderHandler(Looper.myLooper());
            synchronized (this.lock)
            {
                ready = true;
                lock.notifyAll();
            }
            Looper.loop();
        }
        catch (Throwable throwable)
        {
            MintLogFacade.logErrorArgs("VideoRenderThread", "run throwable=%s", Log.getStackTraceString(throwable));
        }
        finally
        {
            synchronized (this.lock)
            {
                ready = false;
            }
        }
    }
}
