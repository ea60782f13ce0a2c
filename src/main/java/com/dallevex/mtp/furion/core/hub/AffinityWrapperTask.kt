/*
 * WrapperTask tied to a WrapperJob, whose priority it passes on to WrapperTask. It also carries
 * its own list of message classes, which starts empty for each instance.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.IMessage
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.ThreadMode2

internal class AffinityWrapperTask(
        wrapperString: String,
        clazz: Class<out ISDKWrapper>,
        wrapperInstance: ISDKWrapper,
        inWhichThread: ThreadMode2,
        tag: String,
        val affinityWrapper: WrapperJob,
        val pendingMessage: MutableList<Class<out IMessage>> = mutableListOf()
) : WrapperTask(
        wrapperString,
        clazz,
        wrapperInstance,
        inWhichThread,
        tag,
        affinityWrapper.priority
)
