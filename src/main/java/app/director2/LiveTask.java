/*
 * Base for one-shot tasks that register with SignalCenter when built and unregister in finish.
 * fail and markFinish both check the finished flag first, so neither runs its callback once the
 * task is finished.
 */
package app.director2;

import com.duowan.auk.asignal.SignalCenter;
import com.dallevex.live.tracker.constant.ErrorCode;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LiveTask {
    public AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Countdown for markFinish: at 0 a single call finishes the task; at 2 the first call brings
     * it to 1 and the second finishes.
     */
    public int refCount = 0;

    public LiveTask() {
        SignalCenter.register(this);

    }

    public void cancel() {
        finish();
    }

    public void finish() {
        finished.set(true);
        SignalCenter.unregister(this);
    }


    public synchronized boolean isFinished() {
        return finished.get();
    }

    public abstract void execute2();

    public void onFinish() {
    }

    public void onFail(ErrorCode errorCode) {
    }

    public void fail(ErrorCode errorCode) {
        // A task that already finished, for example after success, ignores any later failure.
        if (finished.get()) {
            return;
        }
        finish();
        onFail(errorCode);
    }

    public void markFinish() {
        if (finished.get()) {
            return;
        }
        refCount--;
        if (refCount <= 0) {
            finish();
            onFinish();
        }
    }
}
