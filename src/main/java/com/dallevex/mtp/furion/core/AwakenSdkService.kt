/*
 * Sends the shared Kernel instance a new RootInitDone message through postMessage; it takes
 * nothing and returns nothing.
 */
package com.dallevex.mtp.furion.core

import com.dallevex.mtp.furion.core.hub.Kernel
import com.dallevex.mtp.furion.core.hub.RootInitDone

/**
 * 通知Kernel根初始化已完成
 */
internal fun awakenSdkService() {
    Kernel.instance.postMessage(RootInitDone())
}
