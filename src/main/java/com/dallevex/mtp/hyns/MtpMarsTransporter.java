package com.dallevex.mtp.hyns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The NS transport's dispatching side: NS calls that run in the background (NSCall.enqueue) go
 * through {@link DispatcherThread}, whose pool the app may replace with its own
 * (AppMonitor.setNsThreadPool).
 */
public class MtpMarsTransporter {

    /** Builds the pool that NS requests are dispatched on. */
    public interface ThreadPoolFactory {
        ThreadPoolExecutor a();
    }

    /** Dispatches NS requests on one pool: a cached pool until a factory is set. */
    public static class DispatcherThread {
        private static final DispatcherThread INSTANCE = new DispatcherThread();

        private ExecutorService mExecutor;

        public static DispatcherThread getInstance() {
            return INSTANCE;
        }

        /**
         * Replaces the pool with one built by the factory; the old pool finishes the tasks it
         * holds and takes no more.
         */
        public synchronized void setThreadPoolFactory(ThreadPoolFactory factory) {
            ExecutorService old = mExecutor;
            mExecutor = factory.a();
            if (old != null) {
                old.shutdown();
            }
        }

        public void execute(Runnable task) {
            ExecutorService executor;
            synchronized (this) {
                if (mExecutor == null) {
                    mExecutor = Executors.newCachedThreadPool();
                }
                executor = mExecutor;
            }
            executor.execute(task);
        }
    }
}
