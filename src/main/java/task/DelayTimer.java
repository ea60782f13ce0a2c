package task;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.gallery.base.logger.GalleryLogger;

/**
 * A one-task timer on the main thread: schedule runs the task once after the delay, replacing a
 * task still pending; cancel drops the pending task. The timer can be scheduled again after a
 * cancel or after its task ran.
 */
public class DelayTimer {

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public DelayTimer(String name) {
        this.name = name;
    }

    public synchronized void schedule(long delayMs, Runnable task) {
        cancel();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (DelayTimer.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                GalleryLogger.d(name, "run after " + delayMs + "ms");
                task.run();
            }
        };
        pending = run;
        handler.postDelayed(run, delayMs);
    }

    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
