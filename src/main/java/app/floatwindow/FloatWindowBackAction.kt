/*
 * Ignores context and request, reports a fixed click event with its Chinese description, then
 * posts an AudioDeviceUtil on every call.
 */
package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.auk.ArkUtils
import model.AudioDeviceUtil

class FloatWindowBackAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ReportUtils2.reportEventWithValue("SY/Click/SmallWindow/Back", "手游/点击/悬浮窗/返回手游")
        ArkUtils.send(AudioDeviceUtil())
    }
}
