/*
 * Decodes a report event from script and passes its id, description and properties to the
 * reporting helper.
 */
package ability

import app.component.Component
import app.report4.ReportUtils2
import com.duowan.HUYA.LuaReportEvent
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper

class LuaReportEventAbility : Ability() {
    override fun handle(data: ByteArray, component: Component) {
        val req = WupHelper.parseJce(data, LuaReportEvent())
        // The event id and description are required: if either is null, the event is logged as an
        // error and dropped. sProp may be null.
        if (req.sEventId == null || req.sDesc == null) {
            L.error("LuaReportEventAbility", "req.sEventId = " + req.sEventId + ", req.sDesc = " + req.sDesc)
            return
        }
        L.debug("LuaReportEventAbility", "req.sEventId = " + req.sEventId + ", req.sDesc = "
                + req.sDesc + ", req.sProp = " + req.sProp)
        ReportUtils2.reportEventWithFields(req.sEventId, req.sDesc, "", req.sProp)
    }
}
