/*
 * Callable task that runs the optional reassignment callback when one is given, and only then
 * calls getParameters and applies the result to the kernel.
 */
package com.dallevex.mtp.furion.core

import com.dallevex.mtp.furion.core.hub.Kernel

internal class ReassignAndApplyParameters(
    private val reAssignWareHouse: (() -> Unit)?,
    private val getParameters: () -> FurionConfig,
) : () -> Unit {
    override fun invoke() {
        reAssignWareHouse?.invoke()
        val config = getParameters()
        Kernel.instance.applyParameters(config)
    }
}
