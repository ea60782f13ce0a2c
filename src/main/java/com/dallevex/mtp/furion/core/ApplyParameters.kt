/*
 * Callable task that reads the current FurionConfig only when invoked and passes it to the shared
 * kernel's applyParameters.
 */
package com.dallevex.mtp.furion.core

import com.dallevex.mtp.furion.core.hub.Kernel

internal class ApplyParameters(
    private val getParameters: () -> FurionConfig,
) : () -> Unit {
    override fun invoke() {
        Kernel.instance.applyParameters(getParameters())
    }

}
