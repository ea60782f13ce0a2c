/*
 * Runs func1 through FurionRuntime.runInitBlock, so any Exception surfaces as FurionException.
 */
package com.dallevex.mtp.furion.core

internal fun runInitJob1(func1: () -> Unit) {
    FurionRuntime.runInitBlock(func1)
}
