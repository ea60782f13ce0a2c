/*
 * Starts a GlobalScope job running the six-second delay, then suspends the caller until it
 * finishes.
 */
package com.dallevex.mtp.furion.core.hub.proxy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.safeHandlerInvoke1() {

    val job = GlobalScope.launch {
        safeHandlerInvoke1Job1()
    }

    job.join()
}
