/*
 * Forwards beauty kit log lines to the app log and controls how much the kit logs by changing
 * BKLogConfig's level from a private HandlerThread. Every 10 seconds startCollectTask lowers the
 * level to 0, and 100 ms later finishCollectTask raises it to WARN if errors arrived during that
 * time, or INFO if none did. It then schedules the next cycle. The first error seen by onLog also
 * opens a 100 ms level-0 window that errorCollectTask closes at WARN. The three flags and counter
 * are shared between onLog's caller and the worker thread.
 */
package app.beauty2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;

import app.beauty.BKLogConfig;

public class BeautyLogMonitor {
    /**
     * Set once an error window has been scheduled, so later errors do not open another. It is
     * cleared only by finishCollectTask, and only when no error window is running.
     */
    private boolean errorLogged = false;
    private boolean errorCollecting = false;
    private int errorCount = 0;
    private Handler handler;
    private HandlerThread workerThread;

    public BeautyLogMonitor() {
        // Start at INFO until the first timed collection runs.
        BKLogConfig.setLogLevel(Log.INFO);
        workerThread = new ShadowHandlerThread("beauty_monitor_thread", "\u200bcom.duowan.live.logger.BeautyLogMonitor");
        ShadowThread.setThreadName(workerThread, "\u200bcom.duowan.live.logger.BeautyLogMonitor").start();
        handler = new Handler(workerThread.getLooper());
        // The first collection starts 10 seconds after construction. Each finishCollectTask then
        // schedules the next one.
        handler.postDelayed(startCollectTask, 10000L);
    }

    public void onLog(String log, int priority) {
        // priority 4 is the beauty kit's error level
        if (priority == 4) {
            L.error("TorriTix", log);
            // Counts errors since startCollectTask last reset it. finishCollectTask uses it to
            // choose between WARN and INFO.
            errorCount++;
        } else {
            L.info("TorriTix", log);
        }
        Handler workHandler = handler;
        // Only the first error since errorLogged was last cleared opens a window. Later errors are
        // still logged and counted above.
        if (priority == 4 && workHandler != null && !errorLogged) {
            L.error("BeautyLogMonitor", "onBeautyError");
            BKLogConfig.setLogLevel(0);
            errorLogged = true;
            errorCollecting = true;
            // The error window lasts 100 ms. Until errorCollectTask runs, errorCollecting stops
            // finishCollectTask from overriding the level.
            workHandler.postDelayed(errorCollectTask, 100);
        }
    }

    private Runnable startCollectTask = new Runnable() {
        @Override
        public void run() {
            Handler workHandler = handler;
            if (workHandler == null) {
                return;
            }
            L.info("BeautyLogMonitor", "start collect beauty log");
            BKLogConfig.setLogLevel(0);
            // Reset here so the count covers only the current cycle.
            errorCount = 0;
            // Level 0 stays in effect for 100 ms, then finishCollectTask restores a higher level.
            workHandler.postDelayed(finishCollectTask, 100);
        }
    };

    private Runnable finishCollectTask = new Runnable() {
        @Override
        public void run() {
            Handler workHandler = handler;
            if (workHandler == null) {
                return;
            }
            L.info("BeautyLogMonitor", "beauty log collect finish");
            if (!errorCollecting) {
                //如果不在收集异常log，会恢复之前的设置
                BKLogConfig.setLogLevel(errorCount > 0 ?
                        Log.WARN : Log.INFO);
                errorLogged = false;
            }
            // Example timeline: level 0 at 10.0 s, restored at 10.1 s, next lowering at 20.1 s,
            // and so on.
            workHandler.postDelayed(startCollectTask, 10000L);
        }
    };

    private Runnable errorCollectTask = new Runnable() {
        @Override
        public void run() {
            Handler workHandler = handler;
            if (workHandler == null) {
                return;
            }
            L.info("BeautyLogMonitor", "beauty error log collect finish");
            // Leaves the kit at WARN. Keeping errorLogged true blocks further error windows until
            // a finishCollectTask runs with no window open.
            BKLogConfig.setLogLevel(Log.WARN);
            errorLogged = true;
            errorCollecting = false;
        }
    };
}
