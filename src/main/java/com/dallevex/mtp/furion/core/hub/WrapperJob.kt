/*
 * A WrapperJob is a top-level wrapper node that carries its Task plus two waiting lists: message
 * classes it needs released, and one entry per unfinished before-action.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.IMessage
import com.dallevex.mtp.furion.core.message.INecessaryMessage
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.Task
import com.dallevex.mtp.furiondsl.core.ThreadMode2

class WrapperJob constructor(
    wrapperString: String,
    clazz: Class<out ISDKWrapper>,
    wrapperInstance: ISDKWrapper,
    inWhichThread: ThreadMode2,
    tag: String,
    priority: Int,
    val job: Task,
    val pendingMessages: MutableList<Class<out IMessage>> = mutableListOf(),
    val beforeActionMessages: MutableList<INecessaryMessage> = mutableListOf(),
) : WrapperTask(wrapperString, clazz, wrapperInstance, inWhichThread, tag, priority) {

    /**
     * Keeps the text before the first dot, so com.example.Foo prints as com.
     */
    override fun toString(): String {
        return this.wrapperName.split(".").first()
    }
}
