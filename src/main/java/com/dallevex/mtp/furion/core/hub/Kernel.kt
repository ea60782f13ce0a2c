/*
 * Hub that copies FurionConfig into Warehouse, registers TaskForests with MainBusyScheduler, and
 * relays init-done messages through the default EventBus. Posted messages come back to
 * onMessageReceiver wrapped in MessageWrapper. There the message's runtime class is passed to
 * MainBusyScheduler.releaseOnMessage, and the wrappers it returns go to a KeepMainBusyScheduler.
 * That scheduler runs each wrapper through initWrapper.
 */
package com.dallevex.mtp.furion.core.hub

import android.app.Application
import android.util.Log
import com.dallevex.mtp.furion.core.FurionConfig
import com.dallevex.mtp.furion.core.cache.Warehouse
import com.dallevex.mtp.furion.core.message.INecessaryMessage
import com.dallevex.mtp.furion.core.tools.KeepMainBusyScheduler
import com.dallevex.mtp.furion.core.tools.ProcessUtils
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.dallevex.mtp.furiondsl.core.TaskForest
import message.MessageWrapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal object Kernel {
    lateinit var application: Application

    @Volatile
    var enabled = false

    var logTag = "SDKWrapper"

    /**
     * The bound references to MainBusyScheduler.instance are captured when Kernel is initialized,
     * so that instance must be usable before Kernel is first accessed.
     */
    private val scheduler = KeepMainBusyScheduler(
            ::initWrapper,
            MainBusyScheduler.instance::getWrappers2RunByMsg,
            MainBusyScheduler.instance::noTasks2Run
    )

    fun applyParameters(parameters: FurionConfig) {
        Warehouse.setAppId(parameters.clientTag)
        Warehouse.setAppChannel(parameters.extraInfo)
        // Volatile, so a flag applied on one thread is seen by readers on other threads.
        enabled = parameters.isEnabled
    }

    fun initWrapper(iSdkWrapper: ISDKWrapper) {
        // Before and after action wrappers run their Condition action directly on the calling
        // thread and skip MainBusyScheduler; a null action does nothing.
        when (iSdkWrapper) {
            is AfterActionWrapper -> {
                iSdkWrapper.work.action?.invoke()
            }
            is BeforeActionWrapper -> {
                iSdkWrapper.work.action?.invoke()
            }
            else -> {
                MainBusyScheduler.instance.initWrapper(iSdkWrapper)
            }
        }
    }

    fun runForest(forest: TaskForest) {
        MainBusyScheduler.instance.register(forest)
    }

    fun postMessage(iNecessaryMessage: INecessaryMessage) {
        Log.i(logTag, "postMessage--->${iNecessaryMessage::class.java}")
        // Wrapping lets one subscriber type receive every INecessaryMessage; the payload's class,
        // such as AfterActionDone, decides which wrappers are released.
        EventBus.getDefault().post(MessageWrapper(iNecessaryMessage))
    }

    @Subscribe
    fun onMessageReceiver(wrapperMessage: MessageWrapper) {
        //找到这个类可能会接受的wrapper
        scheduler.submitTasks(
                MainBusyScheduler.instance.releaseOnMessage(wrapperMessage.message::class.java)
        )
    }

    private val mCurrentProcessName: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Reading this needs application to be set first, or the lateinit access throws; a null
        // process name becomes "".
        ProcessUtils.getProcessName(application) ?: ""
    }

    var sdkState = -1
}
