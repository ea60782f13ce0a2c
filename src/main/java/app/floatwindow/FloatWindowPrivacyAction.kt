package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import model.PrivacyModeToolEvent

/**
 * Ignores context and request, and posts a PrivacyModeToolEvent on every call.
 */
class FloatWindowPrivacyAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(PrivacyModeToolEvent())
    }
}
