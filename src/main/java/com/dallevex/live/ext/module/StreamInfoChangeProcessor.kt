/*
 * Sends the current stream size and mix stream name to the web side under the onStreamInfoChange
 * event when an enabled processor is notified of an extension change.
 */
package com.dallevex.live.ext.module

import androidx.lifecycle.LifecycleOwner
import com.duowan.auk.util.L
import com.dallevex.live.api.INewPkService
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider
import app.core.LiveConfigManager
import app.live2.StreamNames

/**
 * 主播设置主播端混流布局改变回调处理类
 */
class StreamInfoChangeProcessor(
    context: BaseMiniAppModule,
    lifecycle: LifecycleOwner,
    provider: IProcessorInfoProvider
) :
    BaseChangeProcessor(context, lifecycle, provider), INewPkService.IChangeExtCallback {

    override fun getEventName(): String {
        return "message.NMExtPkModule.onStreamInfoChange"
    }

    /**
     * The incoming payload is ignored; each call rebuilds {"data": {width, height, streamName}}
     * from current config, with width from the long side and height from the short side, matching
     * NMExtPkModule.getStreamInfo, so the result is never null.
     */
    override fun buildEventData(data: Any?): Map<String, Any> {
        val map = HashMap<String, Any>()
        val rtnData: MutableMap<String, Any> = HashMap()
        rtnData["width"] = LiveConfigManager.getInstance().getLongSide()
        rtnData["height"] = LiveConfigManager.getInstance().getShortSide()
        val mixStreamName = StreamNames.getMixStreamName()
        rtnData["streamName"] = mixStreamName
        map["data"] = rtnData
        L.info(logTag, "StreamInfoChangeProcessor-> $map")
        return map
    }

    override val logTag: String
        get() = "StreamInfoChangeProcessor"
}
