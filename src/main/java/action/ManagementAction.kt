/*
 * Opens the native supervise activity and reports a management click. It needs an Activity context
 * and does nothing when the context is null.
 */
package action

import android.app.Activity
import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.live.anchor.SuperviseActivity

class ManagementAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        context?.run {
            SuperviseActivity.start(this as Activity)
            ReportUtils2.reportEventWithValue("Click/Personal/Management", "点击/我的/我的房管")
        }
    }
}
