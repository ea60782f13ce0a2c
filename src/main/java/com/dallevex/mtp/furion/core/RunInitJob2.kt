/*
 * Runs func2 through FurionRuntime.runInitBlock, so any Exception surfaces as FurionException.
 */
package com.dallevex.mtp.furion.core

internal fun runInitJob2(func2: () -> Unit) {
    FurionRuntime.runInitBlock(func2)
}
