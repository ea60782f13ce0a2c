/*
 * Runs SDK wrapper initialisation as a loop on the main thread, sending extra ready tasks to a
 * looper thread and an executor. Wrappers arrive through submitTasks and are wrapped as
 * prioritised Tasks. runLoop is started once, from the main thread. It repeatedly claims undone
 * tasks under the write lock and routes them through runTaskOnThread. After each init, the tasks
 * getTaskToRun returns for that wrapper go back into submitTasks from whichever thread ran it. The
 * loop ends only when submitTasks finds no new, unclaimed or unfinished work and clears
 * keepRunning.
 */
package com.dallevex.mtp.furion.core.tools

import android.os.Looper
import android.util.Log
import com.dallevex.mtp.furion.core.hub.AbstractSdkWrapper
import com.dallevex.mtp.furion.core.hub.WrapperTask
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.ThreadMode2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantReadWriteLock

class KeepMainBusyScheduler constructor(
    private val initWrapper: (ISDKWrapper) -> Unit,
    private val getTaskToRun: (ISDKWrapper) -> List<WrapperTask>,
    private val noTaskToRun: () -> Boolean,
) {
    /**
     * Cleared by submitTasks once nothing is left to run, and never set back to true. runLoop
     * exits after its current pass once this is false.
     */
    @Volatile
    private var keepRunning = true
    /**
     * Every task received so far. Entries are only marked, never removed, so the filters over this
     * list pick out what is still pending.
     */
    private val tasks = CopyOnWriteArrayList<Task>()

    /**
     * True while runLoop is active, so a recursive submitTasks call from a main-thread task does
     * not start a second loop.
     */
    @Volatile
    private var running = false
    /**
     * False while the main thread is working through claimed tasks. When it is false, submitTasks
     * dispatches new looper and executor tasks at once instead of leaving them for the next loop
     * pass.
     */
    @Volatile
    private var mainThreadIdle = true
    /**
     * Only the write lock is used. It makes the find-and-mark of undone tasks atomic, so runLoop
     * and a submitTasks call on another thread cannot both claim the same task.
     */
    private val lock = ReentrantReadWriteLock()
    private val writeLock = lock.writeLock()

    /**
     * Total init time in milliseconds across all threads, added under synchronized(this). It is
     * read only by the stop log.
     */
    @Volatile
    private var allTaskCostTime = 0L

    /**
     * 接收新任务；无任务可运行时停止循环，在主线程上且循环未运行时启动循环
     */
    fun submitTasks(tasks: List<WrapperTask>) {
        // Tasks whose init has not finished yet. Such an init can still return follow-up tasks, so
        // the loop must not stop while any remain.
        val uncompletedTask = this.tasks.filter {
            !it.isPosted
        }
        // Stopping needs all three conditions at once: no new tasks, noTaskToRun reporting true,
        // and no init still in flight.
        if (tasks.isEmpty() && noTaskToRun.invoke() && uncompletedTask.isEmpty()) {
            keepRunning = false
            Log.i(
                TAG,
                "Thead:${Thread.currentThread().id} no task to run , keepRunning:${keepRunning}, allTaskCostTime: $allTaskCostTime"
            )
            running = false
            return
        }

        writeLock.lock()
        val toTaskList = tasks.toTaskList()
        toTaskList.forEach {
            Log.i(
                TAG,
                "mainThreadIsIdle:$mainThreadIdle, task:[${it.wrapper}, ${it.thread}, ${it.priority}] received"
            )
        }
        this.tasks.addAll(toTaskList)
        // Only looper and executor tasks are pulled out here. Main-thread tasks stay unclaimed
        // until runLoop's next pass.
        if (!mainThreadIdle) {
            val undoneTaskOnThreadAbsent = this.tasks.filter {
                !it.isDone && it.thread != MainThreadType
            }
            undoneTaskOnThreadAbsent.forEach {
                it.isDone = true
            }
            dispatchRemaining(undoneTaskOnThreadAbsent)
        }
        writeLock.unlock()
        // Only the main thread starts the loop. Calls from the looper or executor threads just add
        // tasks for the running loop to pick up.
        if (!running && Thread.currentThread() == Looper.getMainLooper().thread) {
            Log.e(TAG, "keepRunning == ${keepRunning}, KeepMainBusyScheduler begin to run thread id: ${Thread.currentThread()}")
            runLoop()
        }
    }

    /**
     * Maps LooperThreadMode to LooperThreadType, MainThreadMode to MainThreadType and any other
     * mode to ChildThreadType. A priority of -1 is kept as is and sorts ahead of every
     * non-negative priority.
     */
    private fun List<WrapperTask>.toTaskList(): List<Task> {
        return map {
            var priority = it.priority
            if (priority == -1) {
                Log.i(TAG, "fail to assign $it priority, assign -1 instead")
            } else {
                Log.i(TAG, "task: $it, priority is: $priority")
            }
            val threadType = when (it.thread) {
                ThreadMode2.LooperThreadMode -> {
                    LooperThreadType
                }
                ThreadMode2.MainThreadMode -> {
                    MainThreadType
                }
                else -> {
                    ChildThreadType
                }
            }
            Task(it.wrapperInstance, priority, threadType, tag = it.tag)
        }
    }

    /**
     * Each pass claims all undone tasks and routes them. With nothing undone, the next pass starts
     * straight away, so the main thread stays inside this loop until keepRunning is cleared.
     */
    private fun runLoop() {
        running = true
        do {
            writeLock.lock()
            // The sort is ascending, so a lower value comes first. Filtering keeps that order, so
            // each per-thread list in dispatchByThread is sorted as well.
            val undone = tasks.filter {
                !it.isDone
            }.sortedWith(TaskPriorityComparator())
            undone.forEach {
                it.isDone = true
            }
            writeLock.unlock()
            // A single undone task runs on the main thread whatever thread type it asked for.
            when (undone.size) {
                0 -> {
                    mainThreadIdle = true
                }
                1 -> {
                    mainThreadIdle = false
                    runTaskOnThread(undone[0], MainThreadType)  // 只运行一个任务也不需要切换线程
                }
                else -> {
                    //如果有多个线程可运行，则按照第一个主线程，第二个Looper线程，其余在子线程运行的模式
                    mainThreadIdle = false
                    dispatchByThread(undone)
                }
            }
        } while (keepRunning)
    }

    /**
     * Receives at least two tasks. Executor tasks are always handed off before any main-thread
     * work, so they run in parallel with the synchronous inits below.
     */
    private fun dispatchByThread(tasks: List<Task>) {
        val runOnMainThread = tasks.filter {
            it.thread == MainThreadType
        }
        val runOnLooperThread = tasks.filter {
            it.thread == LooperThreadType
        }
        val runOnChildThread = tasks.filter {
            it.thread == ChildThreadType
        }
        when {
            // Every task here is an executor task, and there are at least two of them. Index 0
            // (the highest priority) is therefore always present and runs on main.
            runOnMainThread.isEmpty() && runOnLooperThread.isEmpty() -> {
                // main, looper都为空，第一个任务放到主线程， 其余放到子线程
                runTaskOnThread(runOnChildThread[0], MainThreadType)
                for (index in 1 until runOnChildThread.size) {
                    runTaskOnThread(runOnChildThread[index], DispatcherHolder.gInstance)
                }
            }
            // Executor tasks start first so they are not held up by the main-thread inits that
            // follow.
            runOnMainThread.isNotEmpty() && runOnLooperThread.isEmpty() -> {
                runOnChildThread.forEach {
                    runTaskOnThread(it, DispatcherHolder.gInstance)
                }
                runOnMainThread.forEach {
                    runTaskOnThread(it, MainThreadType)
                }
            }
            // Example with looper tasks [A, B, C]: B is posted to the looper, A runs on main, then
            // C is queued behind B on the looper.
            runOnMainThread.isEmpty() && runOnLooperThread.isNotEmpty() -> {
                runOnChildThread.forEach {
                    runTaskOnThread(it, DispatcherHolder.gInstance)
                }
                if (runOnLooperThread.size > 1) {
                    runTaskOnThread(runOnLooperThread[1], LooperThreadType)
                    runTaskOnThread(runOnLooperThread[0], MainThreadType)
                    if (runOnLooperThread.size > 2) {
                        for (index in 2 until runOnLooperThread.size) {
                            runTaskOnThread(runOnLooperThread[index], LooperThreadType)
                        }
                    }
                } else {
                    runTaskOnThread(runOnLooperThread[0], MainThreadType)
                }
            }
            else -> {
                //所有线程里都有任务 - 都运行
                runOnChildThread.forEach {
                    runTaskOnThread(it, DispatcherHolder.gInstance)
                }
                runOnLooperThread.forEach {
                    runTaskOnThread(it, LooperThreadType)
                }
                runOnMainThread.forEach {
                    runTaskOnThread(it, MainThreadType)
                }
            }
        }
    }

    /**
     * Called while the main thread is busy, with only looper and executor tasks. Executor tasks go
     * out first, then looper tasks in ascending priority.
     */
    private fun dispatchRemaining(remaining: List<Task>) {
        val customList = remaining.filter {
            it.thread == LooperThreadType
        }.sortedWith(TaskPriorityComparator2())
        val childThreadList = remaining.filter {
            it.thread == ChildThreadType
        }.sortedWith(TaskPriorityComparator3())
        childThreadList.forEach {
            runTaskOnThread(it, DispatcherHolder.gInstance)
        }
        customList.forEach {
            runTaskOnThread(it, LooperThreadType)
        }
    }

    /**
     * A MainThreadType target runs the init synchronously on the calling thread. Looper and
     * executor targets run it asynchronously. Every path marks the task finished and then feeds
     * its follow-up tasks back into submitTasks.
     */
    private fun runTaskOnThread(task: Task, whichThread: ThreadType) {
        var SDK = ""
        var NAME = ""
        when (whichThread) {
            MainThreadType -> {
                NAME = Thread.currentThread().name
                val threadId = Thread.currentThread().id
                val wrapperTag = if (task.wrapper is AbstractSdkWrapper) {
                    "tag:[${task.tag}][${(task.wrapper as AbstractSdkWrapper).affinityWrapper}]"
                } else ""
                Log.i(
                    TAG,
                    "SDK in $NAME: $SDK-$wrapperTag init Done, thread id:${threadId}"
                )
                val timeMills = System.currentTimeMillis()
                initWrapper(task.wrapper)
                SDK = task.wrapper.javaClass.simpleName
                NAME = "MainThread"
                val cost = System.currentTimeMillis() - timeMills
                synchronized(this) { this.allTaskCostTime += cost }
                // isPosted is set only after init returns, so until then submitTasks counts this
                // task as unfinished.
                task.isPosted = true
                val taskToRun = getTaskToRun(task.wrapper)
                // The main thread is marked free before the follow-ups are submitted. Those tasks
                // then wait for the loop's next pass instead of being dispatched immediately.
                mainThreadIdle = true
                submitTasks(taskToRun) // 递归提交任务执行。或者直接执行
            }
            LooperThreadType -> {
                // Runs on the LoopThread handler's thread. Follow-ups submitted from there join
                // the list for the main loop, or go out at once if the main thread is busy.
                LoopThread.instance.handler.post {
                    val timeMills = System.currentTimeMillis()
                    initWrapper(task.wrapper)
                    SDK = task.wrapper.javaClass.simpleName
                    NAME = "LooperThread"
                    val cost = System.currentTimeMillis() - timeMills
                    synchronized(this) { this.allTaskCostTime += cost }
                    val threadId = Thread.currentThread().id
                    val wrapperTag = if (task.wrapper is AbstractSdkWrapper) {
                        "tag:[${task.tag}][${(task.wrapper as AbstractSdkWrapper).affinityWrapper}]"
                    } else ""
                    Log.i(
                        TAG,
                        "SDK in $NAME: $SDK-$wrapperTag init Done, thread id:${threadId}, execute time is $cost"
                    )
                    task.isPosted = true
                    val taskToRun = getTaskToRun(task.wrapper)
                    submitTasks(taskToRun)
                }
            }
            else -> {
                // Runs on the Furion executor. Follow-ups take the same path as the looper branch.
                MultiTask.instance.getFurionExecutor().execute {
                    val timeMills = System.currentTimeMillis()
                    initWrapper(task.wrapper)
                    SDK = task.wrapper.javaClass.simpleName
                    NAME = "ChildThread"
                    val cost = System.currentTimeMillis() - timeMills
                    synchronized(this) { this.allTaskCostTime += cost }
                    val threadId = Thread.currentThread().id
                    val wrapperTag = if (task.wrapper is AbstractSdkWrapper) {
                        "tag:[${task.tag}][${(task.wrapper as AbstractSdkWrapper).affinityWrapper}]"
                    } else ""
                    Log.i(
                        TAG,
                        "SDK in FurionExecutor: $SDK-$wrapperTag init Done, thread id:${threadId}, execute time is $cost"
                    )
                    task.isPosted = true
                    val taskToRun = getTaskToRun(task.wrapper)
                    submitTasks(taskToRun)
                }
            }
        }
    }

    /**
     * Orders tasks by ascending priority. The unchecked casts mean it works only on lists of Task.
     */
    private class TaskPriorityComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            val task1 = t1 as Task
            val task2 = t2 as Task
            return task1.priority.compareTo(task2.priority)
        }
    }

    private class TaskPriorityComparator2<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            val task1 = t1 as Task
            val task2 = t2 as Task
            return task1.priority.compareTo(task2.priority)
        }
    }

    private class TaskPriorityComparator3<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            val task1 = t1 as Task
            val task2 = t2 as Task
            return task1.priority.compareTo(task2.priority)
        }
    }

    /**
     * whichThread is the thread the task asks for. The dispatch rules above may still run it on
     * the main thread.
     */
    class Task constructor(
        val wrapper: ISDKWrapper,
        val priority: Int,//值越小则优先级越高
        private val whichThread: ThreadType,
        val sampleRuntimeMillis: Int = 0,
        val tag: String = ""
    ) {
        @Volatile
        private var posted = false
        @Volatile
        private var done = false

        val thread: ThreadType
            get() = whichThread

        /**
         * Becomes true once the task's init has finished.
         */
        var isPosted: Boolean
            get() = done
            set(value) {
                done = value
            }

        /**
         * Becomes true once the task has been claimed for dispatch.
         */
        var isDone: Boolean
            get() = posted
            set(value) {
                posted = value
            }

        /**
         * Equality covers the constructor values only, not the claimed or finished flags.
         */
        override fun equals(other: Any?): Boolean {
            return this === other ||
                    (other is Task &&
                            wrapper == other.wrapper &&
                            priority == other.priority &&
                            whichThread == other.whichThread &&
                            sampleRuntimeMillis == other.sampleRuntimeMillis &&
                            tag == other.tag)
        }

        /**
         * Combines the same fields as equals, using the usual multiply-by-31 scheme.
         */
        override fun hashCode(): Int {
            var result = wrapper.hashCode()
            result = 31 * result + priority
            result = 31 * result + whichThread.hashCode()
            result = 31 * result + sampleRuntimeMillis
            result = 31 * result + tag.hashCode()
            return result
        }

        override fun toString(): String {
            return "Task(wrapper=$wrapper, priority=$priority, whichThread=$whichThread, sampleRuntimeMillis=$sampleRuntimeMillis, tag=$tag)"
        }
    }

    companion object {
        private const val TAG = "KeepMainBusyScheduler"
    }
}
