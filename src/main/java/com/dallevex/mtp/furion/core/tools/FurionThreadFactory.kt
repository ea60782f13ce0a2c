/*
 * Builds maximum-priority threads named from a prefix and a running number. Before the task runs,
 * each thread's body updates a counter under a lock when the Kernel is enabled. That counter is
 * shared by all threads from this factory. It then prepares a Looper if requested.
 */
package com.dallevex.mtp.furion.core.tools

import android.os.Looper
import android.util.Log
import com.didiglobal.booster.instrument.ShadowThread
import com.dallevex.mtp.furion.core.hub.Kernel
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FurionThreadFactory(
    threadName: String,
    private val looperThread: Boolean = false
) :
    ThreadFactory {
    private val name = threadName
    private val count = AtomicInteger(1)

    private val lock = ReentrantLock()
    @Volatile
    private var cpuCount = -1
    private var calculate = 0
    override fun newThread(r: Runnable): Thread {
        // count is read here before getAndIncrement below, so the log and the name carry the same
        // number: the first thread is logged and named "furion-Thread-1", and count then becomes
        // 2.
        Log.i(
            Kernel.instance.logTag,
            "FurionThreadFactory new thread, name is--->" + name + "-Thread-" + count
        )
        val thread = ShadowThread({
            val kernel = Kernel.instance
            if (kernel.isEnabled) {
                lock.withLock {
                    val sdkState = kernel.sdkState
                    if (calculate % cpuCount == sdkState && cpuCount > 1) {
                        ++calculate % cpuCount
                        calculate++
                    } else {
                        calculate++
                    }
                }
            }
            // This runs on the new thread before the task, so code in the task finds a Looper
            // bound to its own thread.
            if (looperThread){
                Looper.prepare()
            }
            r.run()
        }, name + "-Thread-" + count.getAndIncrement(), "\u200bcom.huya.mtp.furion.core.tools.FurionThreadFactory")
        thread.priority = Thread.MAX_PRIORITY
        return thread
    }

}
