/*
 * Sends a click event when a streamer presses the invite button in the PK invite list, packing the
 * fields into a JSON string.
 */
package com.dallevex.live.link.helper

import report.ReportUtils
import com.duowan.auk.util.L
import org.json.JSONObject

object PkInviteReporter {
    @JvmStatic
    fun reportInviteClick(anchor_uid: String, tab_name: String, type: String?) {
        try {
            val msg = JSONObject()
            msg.put("method", "4")
            msg.put("anchor_uid", anchor_uid)
            msg.put("tab_name", tab_name)
            msg.put("type", type)
            // The fields go in as one JSON text. Any exception from building or sending is only
            // logged, so a failed report never reaches the caller.
            ReportUtils.reportEventWithFields("click/pk_invite_list", "点击PK邀请主播列表邀请按钮", "", msg.toString());
        } catch (e: Exception) {
            L.error(e.message)
        }
    }
}
