/*
 * Owns one lazily created, maximum-priority handler thread and exposes it as a Handler or as a
 * coroutine dispatcher. Work posted through either one runs one item at a time on that thread.
 */
package com.dallevex.mtp.furion.core.tools

import android.os.Handler
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlin.LazyThreadSafetyMode

class LoopThread private constructor() {

    companion object{
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoopThread()
        }

        val instance:LoopThread get() = instanceLazy
    }

    private lateinit var handler:Handler

    init {
        val thread = ShadowHandlerThread("furion delay thread", "\u200bcom.huya.mtp.furion.core.tools.LoopThread")
        thread.priority = Thread.MAX_PRIORITY
        ShadowThread.setThreadName(thread, "\u200bcom.huya.mtp.furion.core.tools.LoopThread").start()
        // The looper is read only after the thread is started, so the handler binds to that
        // started thread's Looper.
        handler = Handler(thread.looper)
    }
    /**
     * Each call wraps the same handler in a new dispatcher, so all of them share the one thread.
     */
    fun getDispatcher():CoroutineDispatcher{
        return handler.asCoroutineDispatcher()
    }

    fun getHandler():Handler = handler
}
