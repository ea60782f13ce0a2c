/*
 * Defines the sealed job hierarchy that the scheduler hands out. AffinityWrapperTask and
 * PendingWrapperTask are the before-action and after-action jobs. Each belongs to a WrapperJob
 * through affinity, takes that job's priority and keeps its own list of message classes to wait
 * for.
 */
package com.dallevex.mtp.furion.core.hub

import com.dallevex.mtp.furion.core.message.IMessage
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.ThreadMode2

class AffinityWrapperTask(
    wrapperName: String,
    wrapperClass: Class<out ISDKWrapper>,
    wrapperInstance: ISDKWrapper,
    thread: ThreadMode2,
    tag: String,
    val affinity: WrapperJob,
    val pendingMessages: MutableList<Class<out IMessage>> = mutableListOf(),
) : WrapperTask(wrapperName, wrapperClass, wrapperInstance, thread, tag, affinity.priority) {

    override fun toString(): String {
        return this.wrapperName.split(".").first()
    }
}


class PendingWrapperTask(
    wrapperName: String,
    wrapperClass: Class<out ISDKWrapper>,
    wrapperInstance: ISDKWrapper,
    thread: ThreadMode2,
    tag: String,
    val affinity: WrapperJob,
    val pendingMessages: MutableList<Class<out IMessage>> = mutableListOf(),
) : WrapperTask(wrapperName, wrapperClass, wrapperInstance, thread, tag, affinity.priority) {

    override fun toString(): String {
        return this.wrapperName.split(".").first()
    }
}

sealed class WrapperTask(
    open val wrapperName: String,
    val wrapperClass: Class<out ISDKWrapper>,
    open val wrapperInstance: ISDKWrapper,
    open val thread: ThreadMode2,
    open val tag: String,
    open val priority: Int,
) {

    /**
     * Set by MainBusyScheduler when the job is handed out; after that, released messages no longer
     * change its lists.
     */
    var scheduled: Boolean = false
    /**
     * Set by initWrapper after a WrapperJob's action or init has run.
     */
    var initialized: Boolean = false

}
