/*
 * Callable task that runs an already built TaskForest on the kernel without adding it to
 * FurionRuntime.forests.
 */
package com.dallevex.mtp.furion.core

import com.dallevex.mtp.furion.core.hub.Kernel
import com.dallevex.mtp.furiondsl.core.TaskForest

internal class RunForest(private val forest: TaskForest) : () -> Unit {
    override fun invoke() {
        Kernel.instance.runForest(forest)
    }
}
