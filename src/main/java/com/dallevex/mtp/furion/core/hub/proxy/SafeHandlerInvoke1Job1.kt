/*
 * Suspends the calling coroutine for 6000 ms without blocking its thread.
 */
package com.dallevex.mtp.furion.core.hub.proxy

import kotlinx.coroutines.delay

suspend fun safeHandlerInvoke1Job1() {
    delay(6000)
}
