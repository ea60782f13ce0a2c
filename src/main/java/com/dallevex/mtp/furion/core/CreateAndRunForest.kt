/*
 * Callable task that wraps func's result in a single-root TaskForest, records it in
 * FurionRuntime.forests, then has the kernel run it.
 */
package com.dallevex.mtp.furion.core

import com.dallevex.mtp.furion.core.hub.Kernel
import com.dallevex.mtp.furiondsl.core.TaskForest

internal class CreateAndRunForest(private val func: () -> Any) : () -> Unit {
    override fun invoke() {
        val forest = TaskForest(listOf(func()))
        FurionRuntime.forests.add(forest)
        Kernel.instance.runForest(forest)
    }
}
