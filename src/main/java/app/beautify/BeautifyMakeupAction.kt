package app.beautify

import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.ArkUtils

/**
 * Ignores context and request, and posts a SmartAssistAction on every call.
 */
class BeautifyMakeupAction : ActionHandler {
    override fun handle(context: Context?, request: RouteRequest?) {
        ArkUtils.send(SmartAssistAction())
    }
}
