/*
 * Reports the recent-live click and opens the foreshow activity through its service. A null
 * context returns before the report, and a missing service skips only the opening.
 */
package action

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.live.foreshow.api.IForeshowService
import com.dallevex.live.service.ServiceManager

class RecentLiveAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        context ?: return
        ReportUtils2.reportEventWithValue("Click/Personal/RecentLive", "点击/我的/最近直播")
        ServiceManager.instance().getService(IForeshowService::class.java)?.run {
            openForeshowActivity(context)
        }
    }
}
