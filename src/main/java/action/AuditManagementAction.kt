/*
 * Route handler for the room-management entry that chooses between two screens by a stored
 * preference. With the extension switch on, it opens a global extension page in the host's
 * fragment manager and sends an audit click report. Otherwise it starts the native supervise
 * activity and reports a click event. Both paths need a FragmentActivity context.
 */
package action

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.live.anchor.SuperviseActivity
import com.duowan.live.anchor.data.AnchorPreferences
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.userinfo.api.AuditReport
import com.dallevex.live.service.ServiceManager
import java.util.HashMap

class AuditManagementAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        context?.run {
            val fragmentActivity = context as FragmentActivity

            val enableExt = AnchorPreferences.enableAuditExt.get()
            if (enableExt) {
                ServiceManager.instance().getService(IReactService::class.java)?.let {
                    val extras: MutableMap<String, Any> = HashMap()
                    // Extras go to the extension as string values, height "1.0" and
                    // "hadNativeNavBar" "true", together with the configured extension id.
                    extras["containerHeight"] = "1.0"
                    extras["hadNativeNavBar"] = "true"
                    it.globalExtManager?.openGlobalExt(
                        fragmentActivity.supportFragmentManager,
                        AnchorPreferences.roomManagerExtUuid.get(), true, extras
                    )
                }
                AuditReport.reportUsrClickMyManager()
            } else {
                SuperviseActivity.start(context as Activity)
                ReportUtils2.reportEventWithValue("Click/Personal/Management", "点击/我的/我的房管")
            }
        }
    }
}
