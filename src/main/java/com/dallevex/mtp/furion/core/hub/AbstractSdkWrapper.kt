/*
 * Adapts a DSL Condition to ISDKWrapper: the thread choice comes from the Condition's inMainThread
 * and inLooperThread checks, and init() runs its action, doing nothing when the action is null.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.Condition
import com.dallevex.mtp.furiondsl.core.inLooperThread
import com.dallevex.mtp.furiondsl.core.inMainThread

abstract class AbstractSdkWrapper(val work: Condition, val affinityWrapper: String) : ISDKWrapper {
    override fun initInMainThread(): Boolean = work.inMainThread()

    override fun supportHandler(): Boolean = work.inLooperThread()

    override fun init() {
        work.action?.invoke()
    }
}
