/*
 * Runs Tasks strictly one at a time. sendTask pushes into a channel that a single coroutine
 * consumes, locking one shared mutex before each task, so the next task waits until the previous
 * one unlocks. A task with a nonzero delay is unlocked after that delay. A zero-delay task must
 * call unlock itself, otherwise the queue stalls. close cancels the loop, and a later sendTask
 * rebuilds it.
 */
package com.dallevex.gallery.facedetect.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class TaskQueue() {

    private var taskChannel: Channel<Task>? = null

    private var scope: CoroutineScope? = null

    //利用互斥锁控制任务，lock()：在前一个任务解锁之前，都会阻塞等待
    private val mutex = Mutex()

    companion object {
        //利用by lazy 实现单例
        val instance:TaskQueue by lazy { TaskQueue() }
    }

    init {
        initLoop()
    }

    fun close() {
        taskChannel?.close()
        taskChannel = null
        scope?.cancel()
        scope = null
    }

    private fun initLoop() {
        taskChannel = Channel<Task>()
        scope =
            CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope?.launch {
            taskChannel?.consumeEach {
                tryHandleTask(it)
            }
        }
    }

    fun sendTask(task: Task) {
        // Both are null only after close, so this restarts the loop.
        if (scope == null && taskChannel == null) {
            initLoop()
        }
        // Sending in a launched coroutine keeps sendTask from suspending its caller.
        scope?.launch {
            taskChannel?.send(task)
        }
    }

    private suspend fun tryHandleTask(task: Task) {
        try {
            task.setMutex(mutex)
            mutex.lock()
            if (task.isBackground()) {
                withContext(Dispatchers.IO) {
                    task.execute()
                }
            } else {
                task.execute()
            }
            // A task without delay keeps the lock and releases it itself
            if (task.getDelay() == 0L) {
                return
            }
            delay(task.getDelay())
            task.unlock()
        } catch (throwable: Exception) {
            // Unlocking on failure lets the next queued task proceed.
            throwable.printStackTrace(); task.unlock()
        }
    }

}
