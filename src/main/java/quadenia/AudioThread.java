package quadenia;

import android.os.Looper;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.client.base.audio.AudioHandler;

import log.MintLogFacade;

public class AudioThread extends Thread {
    public boolean ready;
    public volatile AudioHandler handler;
    public final Object lock = new Object();
    private boolean finished;


    public AudioThread(String name) {
        // The thread name is replaced by setName right after.
        super("\u200bcom.huya.mint.client.base.audio.AudioThread");
        setName(ShadowThread.makeThreadName(name, "\u200bcom.huya.mint.client.base.audio.AudioThread"));
        ready = false;
    }

    public AudioHandler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            // The handler is created before ready is set, so anyone returning from waitReady sees
            // a non-null handler.
            handler = new AudioHandler(Looper.myLooper());
            synchronized (lock) {
                ready = true;
                lock.notify();
            }
            Looper.loop();
        } catch (Throwable t) {
            MintLogFacade.logError("AudioThread", "run throwable=" + Log.getStackTraceString(t));
            Log.e("AudioThread", "run throwable=" + Log.getStackTraceString(t));
            t.printStackTrace();
        } finally {
            // Runs even when the loop ends by an exception. ready goes back to false and finished
            // is set, so current and later waiters return.
            stopStream();

            synchronized (lock) {
                ready = false;
                finished = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Exceptions are only logged, including when run never got to create the handler.
     */
    public final void stopStream() {
        try {
           handler.stopStream();
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("AudioThread", "stopStream exception=%s", e);
            e.printStackTrace();
        }
    }

    public void waitReady() {
        synchronized (lock) {
            // The loop guards against spurious wakeups. Interrupts are swallowed, so this only
            // returns once ready is true or run has finished.
            while (!ready && !finished) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
