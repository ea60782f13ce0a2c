/*
 * Runs queued AbsLoadTask items one at a time: sendTask pushes each task into a rendezvous
 * channel, and one coroutine drains it, locking a shared Mutex before each task. The lock is
 * handed to the task and never released in this class, so the next task waits until that Mutex is
 * unlocked. clear discards the channel, scope and lock, and the next sendTask rebuilds them.
 */
package com.dallevex.live.talnoto.task

import com.duowan.auk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class DelayTaskQueue {
    companion object {
        const val TAG = "DelayTaskQueue"
        val instance: DelayTaskQueue by lazy {
            DelayTaskQueue()
        }
        /**
         * Set by startQueue and read by sendTask and ExtLoadPopUpTask to log time elapsed since
         * the queue started.
         */
        var mStartTime = 0L
    }

    private var mLock = Mutex()
    private var mFirst = true

    // 通道
    private var mChannel: Channel<AbsLoadTask>? = null
    private var mCoroutineScope: CoroutineScope? = null

    init {
        // 启动延迟组件投递监听
        initLoop()
    }

    private fun initLoop() {
        mChannel = Channel()
        mCoroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Default
        )
        mCoroutineScope?.launch {
            mChannel?.consumeEach { loadTask ->
                tryHandleTask(loadTask)
            }
        }
    }

    // 尝试执行事件
    private suspend fun tryHandleTask(loadTask: AbsLoadTask) {
        try {
            loadTask.setMutexLock(mLock)
            // Suspends until the Mutex taken for the previous task is unlocked, and this is what
            // keeps tasks from overlapping.
            mLock.lock()
            if (loadTask.getCallInMainThread()) { // 表示需要在主线程中执行的
                withContext(Dispatchers.Main) {
                    loadTask.doTask()
                }
            } else {
                loadTask.doTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 清除通道
    fun clear() {
        mChannel?.close()
        mChannel = null
        mCoroutineScope?.cancel()
        mCoroutineScope = null
        // A fresh Mutex, so a lock still held by a task from before clear cannot block tasks sent
        // afterwards.
        mLock = Mutex()
        mFirst = true
    }

    // 发送任务
    fun sendTask(task: AbsLoadTask) {
        if (mCoroutineScope == null && mChannel == null) {
            initLoop()
        }
        if (mFirst){
            mFirst = false
            L.info(TAG, "sendTask start use time ${System.currentTimeMillis() - mStartTime}")
        }
        // UNDISPATCHED starts send on the caller's thread, and send suspends until the consumer
        // takes the task, so sendTask itself returns without waiting.
        mCoroutineScope?.launch(start = CoroutineStart.UNDISPATCHED) {
            mChannel?.send(task)
        }
    }

    fun startQueue(){
        mStartTime = System.currentTimeMillis()
        mFirst = true
    }
}
