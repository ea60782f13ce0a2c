/*
 * Base for processors that forward extension change notifications from INewPkService to the web
 * side as JS events. On create each subclass registers itself with the service under its event
 * name, and on destroy it unregisters by that same name. In between, each change is filtered by
 * the enable flag and shaped by buildEventData before it is dispatched.
 */
package com.dallevex.live.ext.module

import androidx.lifecycle.LifecycleOwner
import com.duowan.auk.util.L
import com.dallevex.live.api.INewPkService
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.talnoto.common.base.BaseProcessor
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider
import com.dallevex.live.service.ServiceManager

abstract class BaseChangeProcessor(context: BaseMiniAppModule, lifecycle: LifecycleOwner, provider: IProcessorInfoProvider) : BaseProcessor(context, lifecycle, provider), INewPkService.IChangeExtCallback {
    override fun onCreate() {
        super.onCreate()
        L.info(logTag, "onCreate")
        // Without the service no callback is registered for this event name.
        val service = ServiceManager.getInstance().getService(INewPkService::class.java) ?: return
        service.addChangeExtCallback(getEventName(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        L.info(logTag, "onDestroy")
        val service = ServiceManager.getInstance().getService(INewPkService::class.java) ?: return
        service.removeChangeExtCallback(getEventName())
    }

    override fun onExtChanged(data: Any?) {
        if (!isEnable) {
            return
        }
        // A null result from the subclass drops this change silently.
        val eventData = buildEventData(data) ?: return
        dispatchJSEvent(getEventName(), eventData)
    }

    /**
     * 获取本次事件的名称
     */
    abstract fun getEventName(): String

    /**
     * 封装发送到web端的事件数据
     */
    abstract fun buildEventData(data: Any?): Map<String, Any>?

    /**
     * 获取log tag
     */
    abstract val logTag: String
}
