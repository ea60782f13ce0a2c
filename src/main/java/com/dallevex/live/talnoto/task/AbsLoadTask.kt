/*
 * Base for tasks run in turn: doTask runs execute, waits, then releases the Mutex given by
 * setMutexLock so a waiting task may go on.
 */
package com.dallevex.live.talnoto.task

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex

abstract class AbsLoadTask {
    private val cancelSignal = Channel<Unit>(Channel.CONFLATED)

    private var mutex: Mutex? = null

    /**
     * 是否在主线程执行
     */
    abstract fun getCallInMainThread(): Boolean

    /**
     * 延迟执行的超时时间
     */
    abstract fun getDelayTimeout(): Long

    /**
     * 任务执行的耗时时间
     */
    abstract fun getDurationTimeMillis(): Long

    abstract fun execute()

    /**
     * 允许在外部传入时间间隔执行下一步，直到超过delayTimeout延迟强制执行
     */
    private suspend fun cancellableDelay(timeMillis: Long) {
        // Ends at the timeout or on a cancelDelay signal, whichever comes first; the conflated
        // channel keeps one pending signal, so a cancelDelay sent early shortens the next wait.
        select {
            onTimeout(timeMillis) {
            }
            cancelSignal.onReceive {
            }
        }
    }

    fun cancelDelay() {
        cancelSignal.trySend(Unit)
    }

    fun doNextTask() {
        mutex?.let {
            if (it.isLocked) {
                it.unlock()
            }
        }
        // Clearing the field makes later calls do nothing.
        mutex = null
    }

    suspend fun doTask() {
        try {
            execute()
            // A non-positive duration returns with the mutex still held until doNextTask is
            // called.
            if (getDurationTimeMillis() <= 0) {
                return
            }
            cancellableDelay(getDelayTimeout())
            delay(getDurationTimeMillis())
            doNextTask()
        } catch (ex: Exception) {
            ex.printStackTrace()
            //一旦出现这个错误， 立刻顺延到下一次任务
            doNextTask()
        }
    }

    fun setMutexLock(mutex: Mutex) {
        this.mutex = mutex
    }
}
