/*
 * WrapperTask bound to a WrapperJob that, unlike AffinityWrapperTask, always passes priority 0 to
 * WrapperTask whatever the job's priority is. pendingMessage defaults to a new empty list for each
 * instance.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.IMessage
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.ThreadMode2

internal class PendingWrapperTask(
        wrapperString: String,
        clazz: Class<out ISDKWrapper>,
        wrapperInstance: ISDKWrapper,
        inWhichThread: ThreadMode2,
        tag: String,
        val affinityWrapper: WrapperJob,
        val pendingMessage: MutableList<Class<out IMessage>> = mutableListOf()
) : WrapperTask(wrapperString, clazz, wrapperInstance, inWhichThread, tag, 0)
