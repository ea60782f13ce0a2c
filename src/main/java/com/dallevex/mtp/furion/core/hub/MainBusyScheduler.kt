/*
 * Holds the job graph built by JobGraphBuilder and hands out jobs once their waiting lists are
 * empty. Callers register a forest, then report each finished wrapper through getJobsToRun or
 * releaseOnMessage, and get back the jobs that have just become runnable. One lock guards all
 * shared lists.
 */
package com.dallevex.mtp.furion.core.hub

import android.util.Log
import com.dallevex.mtp.furion.core.message.IMessage
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.TaskForest

object MainBusyScheduler {


    private val lock = Any()
    private val wrappers = mutableMapOf<String, WrapperJob>()
    private val beforeActionJobs = mutableListOf<AffinityWrapperTask>()
    private val afterActionJobs = mutableListOf<PendingWrapperTask>()


    private fun registerForest(forest: TaskForest) {
        synchronized(lock) {
            val triple = JobGraphBuilder.build(forest)
            wrappers.putAll(triple.first)
            beforeActionJobs.addAll(triple.second)
            afterActionJobs.addAll(triple.third)
        }
    }


    /**
     * Reached only from code that already holds the lock. A WrapperJob is ready when nothing is
     * pending and all its before-actions are done. Every returned job is marked scheduled, so it
     * is returned only once.
     */
    private fun collectReadyJobs(): List<WrapperTask> {
        val list = mutableListOf<WrapperTask>()
        val wrapperJobs = wrappers.values.filter { it.scheduled.not() && it.pendingMessages.isEmpty() && it.beforeActionMessages.isEmpty() }
        val beforeActionJobs = beforeActionJobs.filter { it.pendingMessages.isEmpty() && it.scheduled.not() }
        val afterActionJobs = afterActionJobs.filter { it.pendingMessages.isEmpty() && it.scheduled.not() }
        list.addAll(wrapperJobs)
        list.addAll(beforeActionJobs)
        list.addAll(afterActionJobs)
        list.forEach { it.scheduled = true }
        return list
    }


    private fun onBeforeActionDone(done: BeforeActionDone): List<WrapperTask> {
        // Removes one beforeActionMessages entry from the named wrapper. For example, a wrapper
        // with two before-actions becomes ready after the second call, provided its
        // pendingMessages is empty. first() throws if the list is already empty.
        wrappers.values.filter { it.scheduled.not() && done.affinityWrapper == it.wrapperName }.forEach {
            val firstMsg = it.beforeActionMessages.first()
            it.beforeActionMessages.remove(firstMsg)
        }
        return collectReadyJobs()
    }

    fun getJobsToRun(sdkWrapper: ISDKWrapper): List<WrapperTask> {
        val jobToRunList = synchronized(lock) {
            // Any wrapper that is neither a before-action nor an after-action releases its
            // init-done message class to all waiting jobs.
            when (sdkWrapper) {
                //Attention: 以下为DSL一部分的重要协议,改了你就得评估是否需要停更一段时间修复其他wrapper
                is BeforeActionWrapper -> onBeforeActionDone(sdkWrapper.initDoneMsg as BeforeActionDone)
                is AfterActionWrapper -> emptyList<WrapperTask>()//todo 需要设计AFTERACTION-DONE
                else -> releaseOnMessage(sdkWrapper.initDoneMsg::class.java)
            }
        }
        Log.d("KeepMainBusyScheduler", "thread[${Thread.currentThread().id}] get Jobs to Run $jobToRunList")
        return jobToRunList
    }

    /**
     * when message send ,call it
     */
    fun releaseOnMessage(msgClass: Class<out IMessage>) = synchronized(lock) {
        // remove drops one occurrence of the class from each list, and jobs that are already
        // scheduled are left untouched. The JVM lock is reentrant, so calling this from inside
        // getJobsToRun's synchronized block does not deadlock.
        beforeActionJobs.filter { it.scheduled.not() }.forEach { it.pendingMessages.remove(msgClass) }
        afterActionJobs.filter { it.scheduled.not() }.forEach { it.pendingMessages.remove(msgClass) }
        wrappers.values.filter { it.scheduled.not() }.forEach {
            it.pendingMessages.remove(msgClass)
        }
        collectReadyJobs()
    }


    fun register(forest: TaskForest) {
        registerForest(forest)
    }

    fun isAllDone(): Boolean {
        return synchronized(lock) {
            // True once every job has been handed out, not necessarily once it has finished
            // running.
            wrappers.values.all { it.scheduled } && beforeActionJobs.all { it.scheduled } && afterActionJobs.all { it.scheduled }
        }
    }

    fun initWrapper(instance: ISDKWrapper) =
        synchronized(lock) {
            val wrapperJob: WrapperJob = wrappers.values.first { it.wrapperInstance == instance }
            // Runs the task's action when set. The elvis operator falls back to instance.init()
            // when action is null or its result is null. first throws if no WrapperJob owns the
            // instance. This runs under the lock, so other scheduler calls wait for it.
            wrapperJob.job.action?.invoke() ?: instance.init()
            wrapperJob.initialized = true
        }
}
