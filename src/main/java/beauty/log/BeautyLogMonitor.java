/*
 * Toggles the beauty SDK log level through BKLogConfig, opening full logging in short bursts and
 * widening it after errors. A dedicated handler thread repeats a cycle: every 10 seconds it sets
 * level 0 and resets the error counter, then 100 ms later restores level 5 if errors were counted
 * or 4 if not. log() writes each message to L; unless enableAllBkLog is set, it counts level-4
 * messages, and the first one seen while not collecting opens level 0 for 100 ms before leaving
 * level 5. The flags collecting and errorPending keep the periodic cycle from closing an error
 * burst early. stop() cancels all three tasks and quits the thread; any task that still runs sees
 * the null handler and returns.
 */
package beauty.log;

import android.os.Handler;
import android.os.HandlerThread;

import app.beauty.BKLogConfig;
import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;
import com.dallevex.liveconfig.api.LiveProperties;

public class BeautyLogMonitor {
    public final String tag = "TorriTixTag";

    /**
     * True from an error burst until the next finishCollectTask clears it; while set, further
     * errors do not start another burst.
     */
    public boolean collecting = false;
    /**
     * True only during the 100 ms error burst; it makes finishCollectTask leave the level alone.
     */
    public boolean errorPending = false;

    public int errorCount = 0;

    public HandlerThread monitorThread;
    public Handler handler;

    public BeautyLogMonitor() {
        // With enableAllBkLog on, the level stays 0 and log() skips all counting and bursts.
        if (LiveProperties.enableAllBkLog.get()) {
            BKLogConfig.setLogLevel(0);
        } else {
            BKLogConfig.setLogLevel(4);
        }

        final int collectDuration = 10 * 1000;
        monitorThread = new ShadowHandlerThread("beauty_monitor_thread",
                "\u200bcom.huya.live.sdk.logger.BeautyLogMonitor");
        // The thread must be started before the next line, because getLooper waits for the
        // thread's looper to be ready.
        ShadowThread.setThreadName(monitorThread, "\u200bcom.huya.live.sdk.logger.BeautyLogMonitor").start();
        handler = new Handler(monitorThread.getLooper());
        handler.postDelayed(startCollectTask, collectDuration);
    }

    public Runnable startCollectTask = new Runnable() {
        @Override
        public void run() {
            Handler handler = BeautyLogMonitor.this.handler;
            if (handler == null) {
                return;
            }

            L.info("BeautyLogMonitor", "start collect beauty log");
            BKLogConfig.setLogLevel(0);
            // Errors are counted per cycle; this reset makes the next finish decide only from the
            // last 100 ms plus later calls.
            errorCount = 0;
            handler.postDelayed(finishCollectTask, 100L);
        }
    };

    public Runnable finishCollectTask = new Runnable() {
        @Override
        public void run() {
            final int collectDuration = 10 * 1000;
            Handler handler = BeautyLogMonitor.this.handler;
            if (handler == null) {
                return;
            }

            L.info("BeautyLogMonitor", "beauty log collect finish");

            // Example: if errorCount is 2 at finish, the level becomes 5; if it is 0, the level
            // becomes 4.
            if (!errorPending && !LiveProperties.enableAllBkLog.get()) {
                int logLevel;
                if (errorCount > 0) {
                    logLevel = 5;
                } else {
                    logLevel = 4;
                }
                BKLogConfig.setLogLevel(logLevel);
                collecting = false;
            }

            // Reschedules itself through startCollectTask, so the cycle repeats every 10 seconds
            // plus 100 ms until stop().
            handler.postDelayed(startCollectTask, collectDuration);
        }
    };

    public Runnable errorFinishTask = new Runnable() {
        @Override
        public void run() {
            Handler handler = BeautyLogMonitor.this.handler;
            if (handler == null) {
                return;
            }

            L.info("BeautyLogMonitor", "beauty error log collect finish");
            BKLogConfig.setLogLevel(5);
            // collecting stays true, so later errors do not reopen level 0 until a normal finish
            // resets it.
            collecting = true;
            errorPending = false;
        }
    };

    public void stop() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(finishCollectTask);
            handler.removeCallbacks(startCollectTask);
            handler.removeCallbacks(errorFinishTask);
            // Clearing the field makes tasks already dequeued and log() calls see null and skip
            // scheduling.
            this.handler = null;
        }

        if (monitorThread != null) {
            monitorThread.quit();
            monitorThread = null;
        }
    }

    // level 4 is treated as an error log
    public void log(String content, int level) {
        if (LiveProperties.enableAllBkLog.get()) {
            if (level == 4) {
                L.error(tag, content);
            } else {
                L.info(tag, content);
            }
        } else {
            if (level == 4) {
                L.error(tag, content);
                errorCount++;
            } else {
                L.info(tag, content);
            }

            Handler handler = this.handler;
            // Only the first error while not collecting starts a burst; the handler check keeps
            // log() from scheduling after stop().
            if (level == 4 && handler != null && !collecting) {
                L.error("BeautyLogMonitor", "onBeautyError");
                BKLogConfig.setLogLevel(0);
                collecting = true;
                errorPending = true;
                handler.postDelayed(errorFinishTask, 100L);
            }
        }
    }
}
