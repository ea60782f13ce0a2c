/*
 * Route handler for the anchor announcement screen. It clears that entry's "new" flag, launches
 * the announcement activity and reports a click event, and does all of this only when the context
 * is non-null.
 */
package action

import android.app.Activity
import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.live.anchor.AnchorAnnouncementActivity
import com.duowan.live.anchor.data.AnchorConfig

class AnnouncementAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        context?.run {
            AnchorConfig.setNewFlag(AnchorConfig.NewFlag.Anchor_Announcement, false)
            // The context must be an Activity here, since launch receives it by cast.
            AnchorAnnouncementActivity.launch(context as Activity)
            ReportUtils2.reportEventWithValue("Click/Personal/Notice", "点击/我的/主播公告")
        }
    }
}
