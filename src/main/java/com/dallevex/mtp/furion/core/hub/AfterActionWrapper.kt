/*
 * Condition-backed wrapper whose done message is a new AfterActionDone carrying its
 * affinityWrapper name.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.INecessaryMessage
import com.dallevex.mtp.furiondsl.core.Condition

internal class AfterActionWrapper(work: Condition, affinityWrapper: String) : AbstractSdkWrapper(work, affinityWrapper) {
    override fun getInitDoneMsg(): INecessaryMessage = AfterActionDone(affinityWrapper)
}
