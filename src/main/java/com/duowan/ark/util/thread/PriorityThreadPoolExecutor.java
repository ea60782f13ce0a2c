/*
 * Runs background work on a lazily created normal-priority thread pool and keeps tasks the pool
 * rejects instead of dropping them. A rejected task is posted to sRejectHandler, which parks it in
 * a 128-slot bounded overflow queue or an unbounded one, then posts sFillTask on sFillHandler.
 * sFillTask feeds parked tasks back into the pool while its 10-slot work queue has room, and
 * norm-pool execute, submit and afterExecute post it again. The before/after hooks time each
 * wrapped task, count queue pressure, report results to KRunnable tasks and count failures per
 * task class. Busy queues and rejections trigger rate-limited thread-stack dumps to the log.
 */
package com.duowan.ark.util.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.didiglobal.booster.instrument.NamedThreadFactory;

import app.trace.LogDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Counts dump checks that found a trigger; sDumpRunnable stops dumping once this passes 5.
     */
    public static int sDumpId;

    public static String TAG = "KThreadPoolExecutor";

    public static volatile ThreadPoolExecutor sInstance;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * With 8 processors this is 9 core threads, and MAX_POOL_SIZE below is 17.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;

    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    public static int EXCEPTION_THRESHOLD = 5;

    public static int FILL_THRESHOLD = 10;

    /**
     * Bounded overflow queue; its capacity of 128 matches the literal 128 checked in sFillTask and
     * createRejectedTask.
     */
    public static ArrayBlockingQueue<Runnable> sArrayBlockingQueue = new ArrayBlockingQueue<>(128);

    /**
     * Catches overflow once the bounded queue is full, so rejected tasks are never dropped here.
     */
    public static LinkedBlockingQueue<Runnable> sLinkedBlockingQueue = new LinkedBlockingQueue<>();

    /**
     * Work queue of the norm pool; its capacity of 10 matches the literal 10 in sFillTask. With 8
     * processors the pool holds 9 core threads, then 10 queued tasks, then grows to 17 threads, so
     * the 28th task in flight is rejected.
     */
    public static LinkedBlockingQueue<Runnable> sRest2core = new LinkedBlockingQueue<>(10);

    public static Handler sRejectHandler = ThreadUtils.createHandler("RejectQuene");

    public static Handler sFillHandler = ThreadUtils.createHandler("FillQuene");

    public static boolean traceEnabled = false;

    public static boolean debugLog = false;

    /**
     * Set at class load, so enablePrintStackTrace cannot fire during the first
     * sTraceIntervalMillis after load.
     */
    public static long sLastTraceTime = System.currentTimeMillis();

    public static long sTraceIntervalMillis = 6000L;

    public static int sNormQueueLimit = 42;

    /**
     * 5 times the core size, e.g. 45 with 8 processors; checkQueueBusy and countQueuePressure
     * compare against it.
     */
    public static int sMinQueueLimit = CORE_POOL_SIZE * 5;

    public static int sMaxQueueLimit = CORE_POOL_SIZE * 5;

    public static boolean printStackTrace = false;

    // Moves overflowed tasks back into the normal-priority pool while it has room.
    public static Runnable sFillTask = new Runnable() {
        public void run() {
            // Loops until both overflow queues are empty. It stops early when the pool is shut
            // down or its 10-slot work queue is full; a later rejection, norm-pool execute/submit
            // or finished norm-pool task posts this task again.
            while (PriorityThreadPoolExecutor.getUnboundedQueue().size() > 0 || PriorityThreadPoolExecutor.getBoundedQueue().size() > 0) {
                if (PriorityThreadPoolExecutor.getOrCreatePool().isShutdown() || PriorityThreadPoolExecutor.getRest2core().size() >= 10) {
                    return;
                }
                // Hands bounded-queue tasks to the pool until its work queue reaches 10; a task
                // the pool rejects again goes back through the rejection handler.
                while (PriorityThreadPoolExecutor.getRest2core().size() < 10 && PriorityThreadPoolExecutor.getBoundedQueue().size() > 0) {
                    Runnable runnable = (Runnable) PriorityThreadPoolExecutor.getBoundedQueue().poll();
                    if (runnable != null) {
                        PriorityThreadPoolExecutor.getOrCreatePool().execute(runnable);
                        LogDelegate.debugWithArgs(PriorityThreadPoolExecutor.getTag(), "fill task to sLinkedBlockingQueue, sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s, workQueueSize:%s", Integer.valueOf(PriorityThreadPoolExecutor.getBoundedQueue().size()), Integer.valueOf(PriorityThreadPoolExecutor.getUnboundedQueue().size()), Integer.valueOf(PriorityThreadPoolExecutor.getRest2core().size()), Integer.valueOf(PriorityThreadPoolExecutor.getOrCreatePool().getQueue().size()));
                    }
                }
                // Refills the bounded queue from the unbounded one. A task whose offer fails is
                // re-added at the tail of the unbounded queue, so it loses its place in line.
                while (PriorityThreadPoolExecutor.getBoundedQueue().size() < 128) {
                    if (PriorityThreadPoolExecutor.getUnboundedQueue().size() <= 0) {
                        break;
                    }
                    Runnable runnable = (Runnable) PriorityThreadPoolExecutor.getUnboundedQueue().poll();
                    if (!(runnable == null || PriorityThreadPoolExecutor.getBoundedQueue().offer(runnable))) {
                        PriorityThreadPoolExecutor.getUnboundedQueue().offer(runnable);
                    }
                }
            }
        }
    };

    public static String sStackTag = "stacktrace";

    /**
     * Posted on sRejectHandler after rejections and busy queues; the printStackTrace flag it
     * clears means one dump per enablePrintStackTrace call.
     */
    public static Runnable sDumpRunnable = new Runnable() {
        public void run() {
            if (new File("/storage/emulated/0/Android/data/com.duowan.kiwi/files/debug_trace").exists() || PriorityThreadPoolExecutor.isTraceEnabled() || PriorityThreadPoolExecutor.isPrintStackTrace()) {
                PriorityThreadPoolExecutor.setPrintStackTrace(false);
                PriorityThreadPoolExecutor.incrementDumpCount();
                // The counter starts at 0 and is incremented just before this check, so the first
                // five qualifying runs dump and later runs only advance it.
                if (PriorityThreadPoolExecutor.getExceptionCount() <= 5) {
                    PriorityThreadPoolExecutor.dumpStacks();
                }
            }
        }
    };

    /**
     * Incremented by beforeExecute each time the queue it checks is at or over the priority's
     * limit.
     */
    public Long pressureCount = Long.valueOf(0);

    /**
     * Exceptions per task class since the last rethrow; handleTaskException resets an entry to 0
     * when it rethrows.
     */
    public ConcurrentHashMap<Class, Integer> sExceptionCounts = new ConcurrentHashMap<>();

    // Per task class: {max run time, run count, total run time}
    public ConcurrentHashMap<Class, long[]> timeStats = new ConcurrentHashMap<>();

    /**
     * One wait time in milliseconds per task that ran wrapped in a TimedRunnable.
     */
    public CopyOnWriteArrayList<Long> delays = new CopyOnWriteArrayList<>();

    public final AtomicLong sequencer = new AtomicLong(0);

    public final HashMap<Class, Float> classWeights = new LinkedHashMap<>();

    public final int mPrio;

    /**
     * Delegates to the seven-argument constructor; the first argument is the priority, not the
     * core size.
     */
    public PriorityThreadPoolExecutor(int i, int i2, int i3, long j, final TimeUnit timeUnit, final BlockingQueue blockingQueue, final KThreadFactory kThreadFactory, final PoolCallback poolCallback) {
        this(i, i2, i3, j, timeUnit, blockingQueue, kThreadFactory);
    }

    public static void dumpAllThreadStacks() {
        LogDelegate.info(sStackTag, "------------- collect all thread stack start --------");
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        // Climbs to the root thread group so that the enumeration covers threads of every group.
        while (true) {
            ThreadGroup parent = threadGroup.getParent();
            if (parent == null) {
                break;
            }
            threadGroup = parent;
        }
        // activeCount is only an estimate, so enumerate may leave trailing slots null; the loop
        // skips them.
        Thread[] threadArr = new Thread[threadGroup.activeCount()];
        threadGroup.enumerate(threadArr);
        for (int i = 0; i < threadArr.length; i++) {
            if (threadArr[i] != null) {
                LogDelegate.info(sStackTag, String.format("\n[thread %s, tid %d, state %s]", threadArr[i].getName(), Long.valueOf(threadArr[i].getId()), threadArr[i].getState().toString()));
                StackTraceElement[] stackTrace = threadArr[i].getStackTrace();
                if (stackTrace != null) {
                    // At most 20 frames per thread keep each dump bounded.
                    for (int i2 = 0; i2 < stackTrace.length && i2 < 20; i2++) {
                        LogDelegate.info(sStackTag, stackTrace[i2].toString());
                    }
                }
            }
        }
        // The main thread is logged again on its own, so it appears in the dump even if the
        // enumeration missed it.
        Thread thread = Looper.getMainLooper().getThread();
        LogDelegate.info(sStackTag, String.format("\n[mainThread %s, tid %d]", thread.getName(), Long.valueOf(thread.getId())));
        StackTraceElement[] stackTrace2 = thread.getStackTrace();
        if (stackTrace2 != null) {
            for (int i3 = 0; i3 < stackTrace2.length && i3 < 20; i3++) {
                LogDelegate.info(sStackTag, stackTrace2[i3].toString());
            }
        }
        LogDelegate.info(sStackTag, "------------- collect all thread stack end --------");
    }

    public static LinkedBlockingQueue getUnboundedQueue() {
        return sLinkedBlockingQueue;
    }

    public static ArrayBlockingQueue getBoundedQueue() {
        return sArrayBlockingQueue;
    }

    public static ThreadPoolExecutor getInstance() {
        return sInstance;
    }

    public static ThreadPoolExecutor setInstance(ThreadPoolExecutor threadPoolExecutor) {
        sInstance = threadPoolExecutor;
        return threadPoolExecutor;
    }

    public static Runnable getFillTask() {
        return sFillTask;
    }

    public static Handler getFillHandler() {
        return sFillHandler;
    }

    public static int getNormalQueueLimit() {
        return sNormQueueLimit;
    }

    public static Runnable getTraceCheckTask() {
        return sDumpRunnable;
    }

    public static LinkedBlockingQueue getRest2core() {
        return sRest2core;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static boolean isPrintStackTrace() {
        return printStackTrace;
    }

    public static boolean setPrintStackTrace(boolean z) {
        printStackTrace = z;
        return z;
    }

    public static int getExceptionCount() {
        return sDumpId;
    }

    public static int incrementDumpCount() {
        return sDumpId++;
    }

    public static void dumpStacks() {
        dumpAllThreadStacks();
    }

    public static Runnable wrapRunnable(Runnable runnable) {
        return createRejectedTask(runnable);
    }

    public static Handler getRejectHandler() {
        return sRejectHandler;
    }

    /**
     * The first two arguments are not read; only the time since the last enable decides. For
     * example, calls at 10000 ms and 14000 ms after a previous enable at 5000 ms: the first one
     * sets the flag, and the second one is ignored because 4000 ≤ 6000.
     */
    public static void enablePrintStackTrace(int i, int i2, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - sLastTraceTime > sTraceIntervalMillis) {
            sLastTraceTime = currentTimeMillis;
            printStackTrace = true;
            LogDelegate.info(TAG, "enable to printStackTrace2Log from " + str);
        }
    }

    /**
     * Double-checked locking over the volatile sInstance creates the pool once, with priority 2
     * (normal) and sRest2core as its work queue.
     */
    public static ThreadPoolExecutor getOrCreatePool() {
        if (sInstance == null) {
            synchronized (PriorityThreadPoolExecutor.class) {
                if (sInstance == null) {
                    sInstance = new PriorityThreadPoolExecutor(2, CORE_POOL_SIZE, MAX_POOL_SIZE, 30, KEEP_ALIVE_UNIT, sRest2core, new KThreadFactory(new Thread.UncaughtExceptionHandler() {
                        public void uncaughtException(Thread thread, Throwable th) {
                            LogDelegate.errorWithArgs(PriorityThreadPoolExecutor.getTag(), "NormInstance uncaughtException, thread=%s, throwable=%s", (Object) thread, (Object) th);
                        }
                    }, 5));
                }
            }
        }
        // Runs on every call, so an instance installed through setInstance also gets core-thread
        // timeout and the rejection handler the next time this is called.
        if (sInstance != null) {
            sInstance.allowCoreThreadTimeOut(true);
            sInstance.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                    if (threadPoolExecutor.isShutdown()) {
                        LogDelegate.info(PriorityThreadPoolExecutor.getTag(), "instanceNorm ThreadPoolExecutor is shutdown");
                    }
                    // Parking is deferred to sRejectHandler's looper rather than done inside the
                    // executing call.
                    PriorityThreadPoolExecutor.getRejectHandler().post(PriorityThreadPoolExecutor.wrapRunnable(runnable));
                }
            });
        }
        return sInstance;
    }

    // Parks a rejected task in the overflow queues and schedules the refill.
    public static Runnable createRejectedTask(final Runnable runnable) {
        return new Runnable() {
            public void run() {
                // A pool that reports shutdown is replaced with a fresh one built on the same
                // sRest2core queue; the next getOrCreatePool call installs its rejection handler.
                if (PriorityThreadPoolExecutor.getOrCreatePool().isShutdown()) {
                    PriorityThreadPoolExecutor.setInstance(new PriorityThreadPoolExecutor(2, PriorityThreadPoolExecutor.CORE_POOL_SIZE, PriorityThreadPoolExecutor.MAX_POOL_SIZE, 30, PriorityThreadPoolExecutor.KEEP_ALIVE_UNIT, PriorityThreadPoolExecutor.getRest2core(), new KThreadFactory(new Thread.UncaughtExceptionHandler() {
                        public void uncaughtException(Thread thread, Throwable th) {
                            LogDelegate.errorWithArgs(PriorityThreadPoolExecutor.getTag(), "NormInstance uncaughtException, thread=%s, throwable=%s", (Object) thread, (Object) th);
                        }
                    }, 5), null));
                    LogDelegate.info(PriorityThreadPoolExecutor.getTag(), String.format("NormInstance ThreadPoolExecutor is shutdown, and the new instanceNorm = %s", new Object[]{PriorityThreadPoolExecutor.getInstance()}));
                }
                // The size check and the offer are separate steps, so the offer can still fail if
                // the queue fills in between; the task then goes to the unbounded queue.
                if (PriorityThreadPoolExecutor.getBoundedQueue().size() < 128) {
                    if (!PriorityThreadPoolExecutor.getBoundedQueue().offer(runnable)) {
                        PriorityThreadPoolExecutor.getUnboundedQueue().offer(runnable);
                    }
                } else {
                    PriorityThreadPoolExecutor.getUnboundedQueue().offer(runnable);
                }
                LogDelegate.infoWithArgs(PriorityThreadPoolExecutor.getTag(), "rejectedExecution sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s", Integer.valueOf(PriorityThreadPoolExecutor.getBoundedQueue().size()), Integer.valueOf(PriorityThreadPoolExecutor.getUnboundedQueue().size()), Integer.valueOf(PriorityThreadPoolExecutor.getRest2core().size()));
                // removeCallbacks before post leaves at most one pending copy of each runnable on
                // its handler.
                PriorityThreadPoolExecutor.getFillHandler().removeCallbacks(PriorityThreadPoolExecutor.getFillTask());
                PriorityThreadPoolExecutor.getFillHandler().post(PriorityThreadPoolExecutor.getFillTask());
                PriorityThreadPoolExecutor.enablePrintStackTrace(PriorityThreadPoolExecutor.getBoundedQueue().size(), PriorityThreadPoolExecutor.getNormalQueueLimit(), "NormPrioInstance");
                PriorityThreadPoolExecutor.getRejectHandler().removeCallbacks(PriorityThreadPoolExecutor.getTraceCheckTask());
                PriorityThreadPoolExecutor.getRejectHandler().post(PriorityThreadPoolExecutor.getTraceCheckTask());
            }
        };
    }

    /**
     * Priority 2 is normal; getPriorityName maps 1 to minimum and 4 to maximum.
     */
    public boolean isNormPriority(int i) {
        return 2 == i;
    }

    /**
     * The first argument is the pool size, used as the lower bound. For example, with a
     * maximum-priority pool on 8 processors it is 17 with a limit of 45: a queue of 20 only logs
     * when debugLog is set, while a queue of 46 enables stack tracing and posts a dump check.
     */
    public void checkQueueBusy(int i, int i2) {
        int size = getQueue().size();
        if (size > i && size <= i2 && debugLog) {
            LogDelegate.info(TAG, "printLogWhenBusyQueue " + getPriorityName(this.mPrio) + " workQueueSize = " + size);
        } else if (size > i2) {
            enablePrintStackTrace(size, i2, getPriorityName(this.mPrio));
            sRejectHandler.removeCallbacks(sDumpRunnable);
            sRejectHandler.post(sDumpRunnable);
        }
    }

    /**
     * Priorities 1 and 4 measure their own work queue; any other priority measures the shared
     * bounded overflow queue, where its excess work is parked.
     */
    public final void countQueuePressure(int i, int i2) {
        int size = getQueue().size();
        int size2 = sArrayBlockingQueue.size();
        if (i == 1 || i == 4) {
            if (size >= i2) {
                this.pressureCount = Long.valueOf(this.pressureCount.longValue() + 1);
            }
        } else if (size2 >= i2) {
            this.pressureCount = Long.valueOf(this.pressureCount.longValue() + 1);
        }
    }

    /**
     * Receives run time as j and wait time as j2; non-KRunnable tasks get no callback.
     */
    public final void notifyTaskResult(boolean z, Runnable runnable, Throwable th, long j, long j2) {
        KRunnable kRunnable = (KRunnable) unwrapKRunnable(runnable);
        if (kRunnable != null) {
            kRunnable.onTaskFinished(z, th, j, j2);
        }
    }

    public final void rethrow(Throwable th) {
        if (th != null) {
            throw new RuntimeException(th);
        }
    }

    /**
     * OutOfMemoryError is always rethrown. Other failures are counted per task class and swallowed
     * until the count reaches EXCEPTION_THRESHOLD, unless the build is debuggable or a test
     * environment. With a threshold of 5, the fifth failure of one class in a release build is
     * rethrown from afterExecute, which ends the worker thread, and the count starts again at 0.
     */
    public final void handleTaskException(Runnable runnable, Throwable th) {
        if (th instanceof OutOfMemoryError) {
            rethrow(th);
            return;
        }
        // Counts by the wrapped task's class so that all timed tasks are not lumped under
        // TimedRunnable.
        Class<?> cls = runnable instanceof TimedRunnable ? ((TimedRunnable) runnable).task.getClass() : runnable.getClass();
        Integer num = this.sExceptionCounts.get(cls);
        if (num == null) {
            this.sExceptionCounts.put(cls, 1);
        } else {
            this.sExceptionCounts.put(cls, Integer.valueOf(num.intValue() + 1));
        }
        KRunnable kRunnable = (KRunnable) unwrapKRunnable(runnable);
        // In release builds an exception from a cancelled KRunnable is only logged, and the count
        // stays raised.
        if (kRunnable != null && kRunnable.isCancelled() && !ThreadUtils.isDebuggable() && !ThreadUtils.isTestEnv()) {
            LogDelegate.infoWithThrowable(TAG, "shouldCatchException" + getPriorityName(this.mPrio) + ", Runnable= " + runnable + "Throwable= " + th, th);
            return;
        }
        if (this.sExceptionCounts.get(cls).intValue() >= EXCEPTION_THRESHOLD || ThreadUtils.isDebuggable() || ThreadUtils.isTestEnv()) {
            LogDelegate.errorWithArgs(TAG, getPriorityName(this.mPrio) + ", the number(%s) of runnableClass throw Exception reaches threshold(%s), throwable=%s", this.sExceptionCounts.get(cls), Integer.valueOf(EXCEPTION_THRESHOLD), th);
            this.sExceptionCounts.put(cls, 0);
            rethrow(th);
        }
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable th) {
        long j;
        long j2;
        super.afterExecute(runnable, th);
        // A finished norm-pool task frees room, so the fill task is posted again while the
        // overflow queues hold tasks.
        nudgeFillTask();
        if (runnable instanceof TimedRunnable) {
            TimedRunnable timedRunnable = (TimedRunnable) runnable;
            // Run time is end minus start and wait time is start minus queued. For example, queued
            // at 1000, started at 1250 and ended at 1400 gives a wait of 250 ms and a run of 150
            // ms.
            timedRunnable.markRunEnd();
            j = timedRunnable.getRunTime();
            j2 = timedRunnable.getWaitTime();
            this.delays.add(Long.valueOf(j2));
            recordRunTime(timedRunnable.task.getClass(), j);
            if (debugLog) {
                LogDelegate.infoWithArgs(TAG, "afterExecute: " + getPriorityName(this.mPrio) + " Runnable=%s, Throwable=%s, costRun=%s, delayRun=%s", timedRunnable.task, th, Long.valueOf(j), Long.valueOf(j2));
            }
        } else {
            if (debugLog) {
                LogDelegate.infoWithArgs(TAG, "afterExecute: " + getPriorityName(this.mPrio) + " Runnable=%s, Throwable=%s", runnable, th);
            }
            j2 = 0;
            j = 0;
        }
        // For submitted work the outer TimedRunnable's task is the FutureTask, so timing stats are
        // kept under the FutureTask class and the Future branch below applies.
        Runnable future = runnable instanceof TimedRunnable ? ((TimedRunnable) runnable).task : runnable;
        if (th == null && (future instanceof Future)) {
            // A FutureTask catches its task's exception, so th arrives null; get on a finished
            // future returns at once, and an ExecutionException yields the real cause.
            try {
                ((Future) future).get();
            } catch (CancellationException unused) {
                LogDelegate.debugWithArgs(TAG, getPriorityName(this.mPrio) + "Executing %s runnable task appears CancellationException", runnable.toString());
            } catch (ExecutionException e) {
                th = e.getCause();
            } catch (InterruptedException unused2) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
        notifyTaskResult(th == null, runnable, th, j, j2);
        if (th != null) {
            handleTaskException(runnable, th);
        }
    }

    @Override
    public void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        if (runnable instanceof TimedRunnable) {
            ((TimedRunnable) runnable).markRunStart();
        }
        // Only the minimum and maximum pools check for a busy queue; the norm pool relies on the
        // rejection path instead.
        if (!isNormPriority(this.mPrio)) {
            checkQueueBusy(getPriorityPoolSize(this.mPrio), getQueueLimit(this.mPrio));
        }
        countQueuePressure(this.mPrio, getQueueLimit(this.mPrio));
    }

    @Override
    public final void execute(Runnable runnable) {
        // Wrapping stamps the queued time here; a task that is already a TimedRunnable keeps its
        // original stamp.
        super.execute(runnable instanceof TimedRunnable ? runnable : new TimedRunnable(runnable));
        nudgeFillTask();
        if (runnable != null && debugLog) {
            LogDelegate.info(TAG, "execute " + getPriorityName(this.mPrio) + ",Runnable: " + runnable + ", workQueueSize: " + getQueue().size());
        }
    }

    /**
     * Does not call super, so the shared instance keeps running; only a log line is written.
     */
    @Override
    public void shutdown() {
        String tag = TAG;
        LogDelegate.info(tag, getPriorityName(this.mPrio) + " is Singleton, can not shutdown");
    }

    @Override
    public List<Runnable> shutdownNow() {
        List<Runnable> arrayList = new ArrayList<>();
        // toArray is a copy, so the returned tasks stay queued and will still run.
        Object[] array = getQueue().toArray();
        if (array.length > 0) {
            for (Object obj : array) {
                if (obj instanceof Runnable) {
                    arrayList.add((Runnable) obj);
                }
            }
        }
        String tag = TAG;
        LogDelegate.info(tag, getPriorityName(this.mPrio) + " is Singleton, can not shutdownNow");
        return arrayList;
    }

    /**
     * Does nothing for minimum and maximum pools, which never feed from the overflow queues.
     */
    private void nudgeFillTask() {
        if (isNormPriority(this.mPrio) && (sLinkedBlockingQueue.size() > 0 || sArrayBlockingQueue.size() > 0)) {
            sFillHandler.removeCallbacks(sFillTask);
            sFillHandler.post(sFillTask);
        }
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        // super.submit builds a FutureTask and passes it to the overridden execute, which wraps it
        // again, so the task runs inside two TimedRunnables and the fill task is posted twice.
        Future<?> submit = super.submit(new TimedRunnable(runnable));
        nudgeFillTask();
        if (runnable != null && debugLog) {
            LogDelegate.info(TAG, "submit " + getPriorityName(this.mPrio) + ",Runnable: " + runnable + ", workQueueSize: " + getQueue().size());
        }
        return submit;
    }

    /**
     * Locked on the map so that concurrent updates to one class's array do not lose counts. For
     * example, {120, 3, 300} with a run of 80 becomes {120, 4, 380}, and with a run of 200 becomes
     * {200, 4, 500}.
     */
    public void recordRunTime(Class cls, long j) {
        synchronized (this.timeStats) {
            long[] jArr = this.timeStats.get(cls);
            if (jArr != null) {
                jArr[1] = jArr[1] + 1;
                if (jArr[0] < j) {
                    jArr[0] = j;
                }
                jArr[2] = jArr[2] + j;
            } else {
                jArr = new long[]{j, 1, j};
            }
            this.timeStats.put(cls, jArr);
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", mPrio=" + this.mPrio;
    }

    /**
     * Returns only a KRunnable or null, which lets callers cast the result directly.
     */
    public final Runnable unwrapKRunnable(Runnable runnable) {
        if (runnable instanceof KRunnable) {
            return runnable;
        }
        if ((runnable instanceof TimedRunnable) && (((TimedRunnable) runnable).task instanceof KRunnable)) {
            return ((TimedRunnable) runnable).task;
        }
        return null;
    }

    public String getPriorityName(int i) {
        if (i == 1) {
            return "MinPriorInst";
        }
        if (i == 2) {
            return "NormPriorInst";
        }
        return i != 4 ? "PriorInst" : "MaxPriorInst";
    }

    /**
     * Only priority 4 gets the maximum thread count; every other priority gets the core size.
     */
    public int getPriorityPoolSize(int i) {
        return i != 4 ? CORE_POOL_SIZE : MAX_POOL_SIZE;
    }

    /**
     * Priority 1 uses sMinQueueLimit, 4 uses sMaxQueueLimit, and any other value, including 2,
     * uses sNormQueueLimit.
     */
    public int getQueueLimit(int i) {
        if (i == 1) {
            return sMinQueueLimit;
        }
        return i != 4 ? sNormQueueLimit : sMaxQueueLimit;
    }

    @SuppressLint({"NewApi"})
    public PriorityThreadPoolExecutor(int i, int i2, int i3, long j, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, KThreadFactory kThreadFactory) {
        // The superclass gets core size i2, maximum size i3 and keep-alive j; threads come from
        // kThreadFactory wrapped by NamedThreadFactory, and i is kept only as the priority.
        super(i2, i3, j, timeUnit, blockingQueue, NamedThreadFactory.newInstance(kThreadFactory, "\u200bcom.duowan.ark.util.thread.KThreadPoolExecutor"));
        this.mPrio = i;
        LogDelegate.infoWithArgs(getTag(), "new KThreadPoolExecutor:mPriority=%s, CORE_THREAD_COUNT=%s, MAX_THREAD_COUNT=%s, SURPLUS_THREAD_LIFE=%s, this=%s", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Long.valueOf(j), this);
    }

    /**
     * Carries a task through the pool with three timestamps that execute, beforeExecute and
     * afterExecute fill in that order.
     */
    public static class TimedRunnable implements Runnable {
        // {queued, run start, run end} in milliseconds
        public long[] times = new long[3];
        public Runnable task;

        public TimedRunnable(Runnable runnable) {
            this.task = runnable;
            markQueued();
        }

        /**
         * Valid only after both markRunStart and markRunEnd have been called for this run.
         */
        public long getRunTime() {
            long[] jArr = this.times;
            return jArr[2] - jArr[1];
        }

        public long getWaitTime() {
            long[] jArr = this.times;
            return jArr[1] - jArr[0];
        }

        public void markRunEnd() {
            this.times[2] = System.currentTimeMillis();
        }

        public void markRunStart() {
            this.times[1] = System.currentTimeMillis();
        }

        public void markQueued() {
            this.times[0] = System.currentTimeMillis();
        }

        /**
         * Exceptions from the task propagate unchanged, so afterExecute still receives them.
         */
        @Override
        public void run() {
            this.task.run();
        }
    }
}
