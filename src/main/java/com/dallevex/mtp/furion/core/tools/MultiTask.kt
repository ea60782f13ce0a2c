/*
 * Builds two shared thread pools and their coroutine dispatchers, sized from the CPU count. Both
 * pools hand each task straight to a thread through a SynchronousQueue. Their threads, core ones
 * included, exit after eight idle seconds. A task that neither pool can take is posted to
 * LoopThread's handler thread instead of failing.
 */
package com.dallevex.mtp.furion.core.tools

import com.didiglobal.booster.instrument.ShadowThread
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

object MultiTask{
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * With 4 CPUs the core size is max(2, 5) = 5 and the maximum is 4*2+1 = 9. A single CPU still
     * gets at least 2 core threads.
     */
    private val corePoolSizeLazy by lazy {
        max(2, cpuCount + 1)
    }
    val corePoolSize get() = corePoolSizeLazy
    private val maximumPoolSizeLazy by lazy {
        cpuCount * 2 + 1
    }
    val maximumPoolSize get() = maximumPoolSizeLazy
    /**
     * This queue holds no tasks. A submit succeeds only if a thread is idle or the pool can still
     * grow; otherwise rejectedHandler runs.
     */
    private val taskQueue: BlockingQueue<Runnable> = SynchronousQueue<Runnable>()
    private val threadFactory = object : ThreadFactory {
        private val mCount = AtomicInteger(1)
        override fun newThread(runnable: Runnable): Thread {
            return ShadowThread(runnable, "FurionThread#" + mCount.getAndIncrement(),
                "\u200bcom.huya.mtp.furion.core.tools.MultiTask\$threadFactory\$1")
        }
    }

    /**
     * This is read when the executors below are built, so reassigning it later does not change
     * them.
     */
    var rejectedHandler:RejectedExecutionHandler = MainThreadRejectHandler

    val furionExecutor: ThreadPoolExecutor = ShadowThreadPoolExecutor(
        corePoolSize, maximumPoolSize, 8, TimeUnit.SECONDS,
        taskQueue, FurionThreadFactory("furion"), rejectedHandler,
        "\u200bcom.huya.mtp.furion.core.tools.MultiTask", true)

    /**
     * Starts with no threads and grows to CPU count + 1, and each of its threads prepares a Looper
     * before running its task.
     */
    private val looperExecutor: ThreadPoolExecutor = ShadowThreadPoolExecutor(
        0, cpuCount + 1, 8, TimeUnit.SECONDS,
        SynchronousQueue(), FurionThreadFactory("furion-looper", true), rejectedHandler,
        "\u200bcom.huya.mtp.furion.core.tools.MultiTask", true)

    val furionDispatcher:CoroutineDispatcher
    val looperDispatcher:CoroutineDispatcher

    init {
        furionExecutor.allowCoreThreadTimeOut(true)
        looperExecutor.allowCoreThreadTimeOut(true)
        furionDispatcher = furionExecutor.asCoroutineDispatcher()
        looperDispatcher = looperExecutor.asCoroutineDispatcher()
    }

    object MainThreadRejectHandler : RejectedExecutionHandler {
        override fun rejectedExecution(runnable: Runnable, e: ThreadPoolExecutor) {
            LoopThread.instance.getHandler().post(runnable)
        }
    }

}
