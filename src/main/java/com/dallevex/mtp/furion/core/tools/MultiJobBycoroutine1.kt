/*
 * Runs a batch of task/wrapper pairs and returns only once every task has finished. Two or more
 * tasks each run in their own coroutine, on a dispatcher picked from the task's wrapper. A single
 * task runs inline on the caller, and an empty list does nothing.
 */
package com.dallevex.mtp.furion.core.tools

import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun CoroutineScope.multiJobBycoroutine1(mTasks:MutableList<Pair<Runnable,ISDKWrapper>>) {

    if (mTasks.size > 1) {
        val jobList: MutableList<Job> = ArrayList(mTasks.size)
        for (i in 0 until mTasks.size) {
            // Any answer but true from initInMainThread falls through to supportHandler, and then
            // to Dispatchers.IO.
            val job = launch(
                if (mTasks[i].second.initInMainThread() == true) { Dispatchers.Main }
                else if (mTasks[i].second.supportHandler() == true) {
                    LoopThread.instance.getDispatcher()
                } else {
                    Dispatchers.IO
                }
            ) {
                mTasks[i].first.run()
            }
            jobList.add(job)
        }
        jobList.forEach {job -> job.join() }
    } else if (mTasks.size == 1) {
        mTasks[0].first.run()
    }
}
