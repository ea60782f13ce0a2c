/*
 * Lazily creates one instance under a lock; its map of Long-keyed stacks is a plain HashMap, so
 * concurrent callers must coordinate access.
 */
package com.dallevex.mtp.furion.core.quality

import java.util.Stack
import kotlin.LazyThreadSafetyMode

class MethodInvokeDetect private constructor() {
    val stacksByThread = HashMap<Long, Stack<Any>>()

    companion object{
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MethodInvokeDetect()
        }

    }
}
