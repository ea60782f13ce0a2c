/*
 * Keeps the callbacks a feedback run needs (log source, file list, client command, init) plus the
 * executor that runs its work. A null or empty id maps to one shared INSTANCE; any other id gets
 * its own instance, created on first request and stored in instances. Every new instance starts on
 * DEFAULT_EXECUTOR, a bounded thread pool that is shared by all of them. Its core threads may also
 * time out after 30 idle seconds. getInitCallback fails until setInitCallback has supplied a
 * callback.
 */
package com.dallevex.mtp.feedback.utils;

import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.api.FeedbackInitCallback;
import com.dallevex.mtp.feedback.api.IClientCmdCallback;
import com.dallevex.mtp.feedback.api.IFeedbackFileListCallback;
import com.dallevex.mtp.feedback.api.IGetLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按 id 保存反馈所需的回调和执行线程池
 */
public class FeedbackTransfer
{
    
    public IGetLog log;
    public IFeedbackFileListCallback fileListCallback;
    public IClientCmdCallback clientCmdCallback;
    /**
     * Reads DEFAULT_EXECUTOR, so an instance created before that static field is initialized would
     * get null here.
     */
    public Executor executor = DEFAULT_EXECUTOR;

    public FeedbackInitCallback initCallback;
    
    public static FeedbackTransfer INSTANCE;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    
    /**
     * Example: with 8 CPUs, core is max(2, min(7, 4)) = 4 and max is 17; with 2 CPUs, core is
     * max(2, min(1, 4)) = 2 and max is 5.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory()
    {
        
        // The counter starts at 1, so threads are named AsyncTask #1, #2, and so on.
        private final AtomicInteger mCount = new AtomicInteger(1);
        
        @Override
        public Thread newThread(Runnable r)
        {
            return new ShadowThread(r, "AsyncTask #" + mCount.getAndIncrement(),
                    "\u200bcom.huya.mtp.feedback.utils.FeedbackTransfer$1");
        }
    };

    /**
     * Only 128 tasks can wait here. The pool adds threads beyond the core count only once this
     * queue is full. When MAX_POOL_SIZE threads are busy as well, new tasks go to the rejection
     * handler, which logs them and does not run them.
     */
    public static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);
    
    public static final Executor DEFAULT_EXECUTOR = new ShadowThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS, POOL_QUEUE, THREAD_FACTORY, new RejectedExecutionHandler()
    {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
        {
            MTPApi.LOGGER.error("feedback", "rejected execution");
        }
    }, "\u200bcom.huya.mtp.feedback.utils.FeedbackTransfer", true);

    public static Map<String,FeedbackTransfer> instances;

    static {
        ((ThreadPoolExecutor) DEFAULT_EXECUTOR).allowCoreThreadTimeOut(true);

        // Created here, after DEFAULT_EXECUTOR is set, so the shared instance gets a non-null
        // executor.
        INSTANCE = new FeedbackTransfer();

        instances = new HashMap<>();
    }

    public static FeedbackTransfer getInstance(String logFeedbackId) {
        // TextUtils.isEmpty covers both null and an empty string.
        if (TextUtils.isEmpty(logFeedbackId)) {
            return INSTANCE;
        }

        // Holding the map lock makes the lookup and insert one step, so concurrent callers with
        // the same id receive the same instance.
        synchronized(instances) {
            if (!instances.containsKey(logFeedbackId)) {
                FeedbackTransfer instance = new FeedbackTransfer();

                instances.put(logFeedbackId, instance);

                return instance;
            } else {
                return instances.get(logFeedbackId);
            }
        }

    }
    
    public IClientCmdCallback getClientCmdCallback()
    {
        return clientCmdCallback;
    }
    
    public IFeedbackFileListCallback getFileListCallback()
    {
        return fileListCallback;
    }
    
    public FeedbackInitCallback getInitCallback()
    {
        if (initCallback == null)
        {
            // Thrown unchecked, so callers are not forced to handle it.
            throw new RuntimeException("should call FeedbackManager init method");
        }
        return initCallback;
    }
    
    public IGetLog getLog()
    {
        return log;
    }
    
    public void execute(Runnable runnable)
    {
        // If setExecutor was given null, this call throws NullPointerException.
        executor.execute(runnable);
    }

    public void setClientCmdCallback(IClientCmdCallback clientCmdCallback)
    {
        this.clientCmdCallback = clientCmdCallback;
    }
    
    
    public void setLog(IGetLog log)
    {
        this.log = log;
    }
    
    public void setExecutor(Executor executor)
    {
        this.executor = executor;
    }
    
    public void setFileListCallback(IFeedbackFileListCallback fileListCallback)
    {
        this.fileListCallback = fileListCallback;
    }
    
    public void setInitCallback(FeedbackInitCallback initCallback)
    {
        this.initCallback = initCallback;
    }
    
}
