/*
 * Ignores context and request and picks a path by the main module name. If it equals
 * "AudienceSdk", it launches MultiDeviceHelper with the global ArkValue context. Otherwise it
 * posts a LanleViaEvent and reports the excerpt click event.
 */
package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.dallevex.liveconfig.api.LiveProperties
import carousel.MultiDeviceHelper
import model.LanleViaEvent

class FloatWindowExcerptSwitchAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        if ("AudienceSdk" == LiveProperties.mainModuleName.get()) {
            MultiDeviceHelper.launch(ArkValue.gContext)
        } else {
            ArkUtils.send(LanleViaEvent())
            ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Excerpt", "手游/点击/悬浮窗/直播节选")
        }
    }
}
