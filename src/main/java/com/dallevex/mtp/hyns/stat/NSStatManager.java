/*
 * Process-wide singleton holding shared statistics state: a pool of reusable NSStatData objects,
 * LRU caches of monitor reports and per-id event counts, and a background handler thread for
 * checks. It counts started activities to detect switches between foreground and background. While
 * in background, a repeating timer records tick times, so a gap of over 10000 ms between ticks is
 * recorded as a pause. computeDuration returns that pause when it falls inside a request's time
 * span.
 */
package com.dallevex.mtp.hyns.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.LruCache;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mtp.api.MTPApi;

import util3.EasyTimer2;
import util3.SynchronizedObjectPool;

public class NSStatManager {

    /**
     * Static and created with size 200; obtainData falls back to a new object when the pool yields
     * null, and recycleData returns objects to it.
     */
    public static SynchronizedObjectPool<NSStatData> dataPool = new SynchronizedObjectPool<NSStatData>(200);

    public int tickCount;
    public long lastActiveTime;
    public long sessionStartTime;
    /**
     * Both caches are keyed by the same id and hold up to 300 entries, dropping the least recently
     * used; removeReportCache clears an id from both.
     */
    public LruCache<String, monitor.MonitorReport> reportCache = new LruCache<>(300);
    public LruCache<String, Integer> eventCounts = new LruCache<>(300);
    /**
     * Count of started but not yet stopped activities; only its 0-to-1 and 1-to-0 transitions
     * change foreground state.
     */
    public int activeActivities = 0;
    public final EasyTimer2 scheduler = new EasyTimer2();
    public HandlerThread checkerThread;
    public Handler checkerHandler;
    public static volatile NSStatManager instance;
    public static volatile Object lock = new Object();

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the check inside the lock stops two threads from both constructing one.
     */
    public static NSStatManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NSStatManager();
                }
            }
        }
        return instance;
    }

    public NSStatManager() {
        // 统计检查在单独的线程中进行
        checkerThread = new ShadowHandlerThread("hyns-report-checker", "\u200bcom.huya.mtp.hyns.stat.NSStatManager");
        // The thread is started before getLooper so the handler gets this thread's looper.
        ShadowThread.setThreadName(checkerThread, "\u200bcom.huya.mtp.hyns.stat.NSStatManager").start();
        checkerHandler = new Handler(checkerThread.getLooper());
        MTPApi.CONTEXT.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //Activity创建时调用
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activeActivities == 0) {
                    //应用变为前台
                    onForegroundChanged(true);
                }
                activeActivities++;

            }

            @Override
            public void onActivityResumed(Activity activity) {
                //Activity获取焦点时调用
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //Activity失去焦点时调用
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivities--;
                if (activeActivities == 0) {
                    //应用退到后台
                    onForegroundChanged(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                //Activity保存状态时调用
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //Activity销毁时调用
            }

        });
    }

    public final void onForegroundChanged(boolean foreground) {
        if (foreground) {
            scheduler.stop();
        } else {
            tickCount = 0;
            // Ticks are counted from 0 again, so the first tick is skipped and the second stores
            // lastActiveTime as the baseline.
            scheduler.start16(5000, new Runnable() {
                @Override
                public void run() {
                    tickCount++;
                    if (tickCount == 1) {
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    if (NSStatManager.this.tickCount == 2) {
                        NSStatManager.this.lastActiveTime = currentTime;
                    }
                    // A gap over 10000 ms means the timer was held up: the resume time becomes
                    // sessionStartTime, and tickCount restarts so that a later tick sets a new
                    // baseline. E.g. last tick 1000, now 16000 gives a gap of 15000 and
                    // sessionStartTime 16000.
                    if (currentTime - NSStatManager.this.lastActiveTime > 10000) {
                        NSStatManager.this.sessionStartTime = currentTime;
                        NSStatManager.this.tickCount = 0;
                    } else {
                        NSStatManager.this.lastActiveTime = currentTime;
                    }
                }
            });
        }
    }

    public void putReportCache(String id, monitor.MonitorReport monitorBuilder) {
        reportCache.put(id, monitorBuilder);
    }

    public void removeReportCache(String id) {
        reportCache.remove(id);
        eventCounts.remove(id);
    }

    public NSStatData obtainData() {
        NSStatData data = dataPool.obtain();
        if (data == null) {
            data = new NSStatData();
        }
        return data;
    }

    public Handler getHandler() {
        return checkerHandler;
    }

    public monitor.MonitorReport getReportCache(String id) {
        return reportCache.get(id);
    }

    public long computeDuration(long startTime, long endTime) {
        long session_time = 0;
        // Only a pause that has not yet been re-baselined, began after startTime and ended before
        // endTime counts. E.g. lastActiveTime 1000, sessionStartTime 20000, start 500 and end
        // 25000 give 19000; otherwise the result is 0.
        if (lastActiveTime < sessionStartTime && lastActiveTime > startTime && sessionStartTime < endTime) {
            session_time = sessionStartTime - lastActiveTime;
        }
        return session_time;
    }

    public void recycleData(NSStatData data) {
        if (data != null) {
            data.reset();
            dataPool.recycle(data);
        }
    }

    public boolean checkRateLimit(String id) {
        // Allows the first 10 calls per id: the 10th gives true, the 11th false. The count
        // restarts once the id is evicted or removed.
        Integer count = eventCounts.get(id);
        int newCount = 1;
        if (count == null) {
            eventCounts.put(id, newCount);
        } else {
            newCount = count + 1;
            eventCounts.put(id, newCount);
        }
        return newCount <= 10;
    }

}
