/*
 * Sends order events to the APM reporter as a six-field user-data map. The IOrderReport entry
 * point takes only oid, type and content and fills the rest from live config. The full overload
 * builds the map and reports it under OrderType.current.
 */
package com.duowan.liveroom.live.living.livecheck

import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.ordercover.report.IOrderReport
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import app.core.LiveConfigManager
import order.OrderType
import util.SafeMaps

@InitServiceType
class OrderReportService : BaseService(), IOrderReport {
    override fun report(oid: Long, type: String, content: String) {
        // gid is the last label id, and livetime is whole seconds since sessionId, read as a
        // millisecond timestamp (125,400 ms elapsed gives 125). liveid is passed refreshInterval
        // from the same config instance.
        report(oid, type, content, ChannelInfoConfig.getLastLabelId().toLong(), (System.currentTimeMillis() - LiveConfigManager.getInstance().sessionId) / 1000, LiveConfigManager.getInstance().refreshInterval)
    }

    fun report(oid: Long, type: String, content: String, gid: Long, livetime: Long, liveid: Long) {
        // Each value goes in through SafeMaps.put, and the key names are the field names the
        // report payload carries.
        val userdata = hashMapOf<String, Any>().also {
            SafeMaps.put(it, "oid", oid)
            SafeMaps.put(it, "type", type)
            SafeMaps.put(it, "gid", gid)
            SafeMaps.put(it, "content", content)
            SafeMaps.put(it, "livetime", livetime)
            SafeMaps.put(it, "liveid", liveid)
        }
        Func.report(OrderType.current, userdata)
    }
}
