/*
 * Tracks delayed Runnables posted to a Handler so they can be cancelled one at a time or all
 * together. postDelayed gives the task a weak back-reference to this stack, records it, then posts
 * it. When the task runs it removes itself from the stack before execute, so the stack holds only
 * pending tasks. Without a handler argument the shared main handler is used.
 */
package com.dallevex.live.utils

import android.os.Handler
import com.duowan.auk.ArkValue
import java.lang.ref.WeakReference
import java.util.Stack

class RunStack {

    private var handler: Handler? = null

    private val stack: Stack<RunStackTask> = Stack()

    constructor() {
        handler = ArkValue.gMainHandler
    }

    constructor(handler: Handler?) {
        this.handler = handler ?: ArkValue.gMainHandler
    }

    abstract class RunStackTask : Runnable {

        /**
         * The weak reference lets the stack be collected while the task is still queued.
         */
        private var owner: WeakReference<RunStack>? = null

        fun attach(runStack: RunStack) {
            this.owner = WeakReference(runStack)
        }

        override fun run() {
            // Drop this task from its owner's pending stack before executing it
            owner?.get()?.let {
                it.remove(this)
            }
            owner?.clear()
            owner = null
            execute()
        }

        abstract fun execute()
    }

    fun postDelayed(item: RunStackTask, l: Long) {
        item.attach(this)
        push(item)
        handler?.postDelayed(item, l)
    }

    fun push(task: RunStackTask) {
        stack.push(task)
    }

    private fun remove(task: RunStackTask) {
        stack.remove(task)
    }

    fun cancel(run: RunStackTask) {
        handler?.removeCallbacks(run)
        stack.remove(run)
    }

    /**
     * Tasks added through push alone are only popped, since no handler callbacks exist for them.
     */
    fun cancelAll() {
        while (!stack.empty()) {
            val task = stack.pop()
            if (task != null) {
                handler?.removeCallbacks(task)
            }
        }
    }

}
