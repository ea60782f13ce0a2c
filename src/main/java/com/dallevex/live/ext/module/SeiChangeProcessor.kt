/*
 * Forwards SEI data changes to the web side under the onSeiChange event, wrapping map payloads and
 * logging each one.
 */
package com.dallevex.live.ext.module

import androidx.lifecycle.LifecycleOwner
import com.duowan.auk.util.L
import com.dallevex.live.api.INewPkService
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider

/**
 * 通知sei数据变更的处理类
 */
class SeiChangeProcessor(context: BaseMiniAppModule, lifecycle: LifecycleOwner, provider: IProcessorInfoProvider) : BaseChangeProcessor(context, lifecycle, provider),
    INewPkService.IChangeExtCallback {
    override fun getEventName(): String {
        return "message.NMExtPkModule.onSeiChange"
    }

    /**
     * A map payload m yields {"data": m} and is logged; any other payload, null included, returns
     * null so the base class sends nothing.
     */
    override fun buildEventData(data: Any?): Map<String, Any>? {
        val map = HashMap<String, Any>()
        if (data is Map<*, *>) {
            map["data"] = data
            L.info(logTag, "SeiChangeProcessor-> $data")
        } else {
            L.info(logTag, "onStreamChanged info is not map")
            return null
        }
        return map
    }

    override val logTag: String
        get() = "SeiChangeProcessor"
}
