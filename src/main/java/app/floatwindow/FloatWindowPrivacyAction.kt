package app.floatwindow

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils
import model.FloatWindowPrivacyEvent

/**
 * Ignores context and request, and posts a FloatWindowPrivacyEvent on every call.
 */
class FloatWindowPrivacyAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(FloatWindowPrivacyEvent())
    }
}
