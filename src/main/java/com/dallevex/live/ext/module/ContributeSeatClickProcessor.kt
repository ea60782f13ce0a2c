/*
 * Forwards contribute-seat click data to the web side under the onContributeSeatClick event,
 * wrapping a map payload unchanged.
 */
package com.dallevex.live.ext.module

import androidx.lifecycle.LifecycleOwner
import com.dallevex.live.api.INewPkService
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider

/**
 * 贡献小队点击后返回数据
 */
class ContributeSeatClickProcessor(context: BaseMiniAppModule, lifecycle: LifecycleOwner, provider: IProcessorInfoProvider) : BaseChangeProcessor(context, lifecycle, provider), INewPkService.IChangeExtCallback {
    override fun getEventName(): String {
        return "message.NMExtPkModule.onContributeSeatClick"
    }

    /**
     * Only map payloads pass: a map becomes {"data": map}, while a list, string or null returns
     * null and BaseChangeProcessor drops the event.
     */
    override fun buildEventData(data: Any?): Map<String, Any>? {
        val map = HashMap<String, Any>()
        if (data is Map<*, *>) {
            map["data"] = data
        } else {
            return null
        }
        return map
    }

    override val logTag: String
        get() = "ContributeSeatClickProcessor"
}
